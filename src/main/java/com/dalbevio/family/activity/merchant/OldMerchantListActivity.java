/*
 * Shows a paged list of merchants for the user's selected city and lets the user narrow it with
 * three filter tabs: sort order, merchant category and business district. Each tab opens a
 * drop-down popup with its own copy of the tab row. pumpMethod fills that popup with options, and
 * picking one stores the choice, resets the paging offset and calls requestData to build a
 * GetMerchantsByCityRequest. Replies go through handleSuccessResponse into setTenantItemData,
 * which replaces or appends list rows depending on whether mStartIdx is zero, then advances it.
 * Pull-to-refresh and load-more on the XListView reuse requestData, and a floating button scrolls
 * back to the top.
 */
package com.dalbevio.family.activity.merchant;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.MerchantPopupMenuAdapter;
import com.dalbevio.family.adapter.TenantItemAdapter;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.db.entity.RegionInfo;
import com.dalbevio.family.entity.request.merchant.GetMerchantsByCityRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndDiscount;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantType;
import com.dalbevio.family.entity.response.merchant.GetMerchantsByCityResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class OldMerchantListActivity extends HasJSONRequestActivity implements XListView.IXListViewListener {
	
	private TenantItemAdapter mAdapter;
	private View mTitle;
	private XListView mTenantListView;
	private LinearLayout mClassify_layout;
	private RelativeLayout mClickSort_view,mAll_classify_view,mAll_bussiness_view;
	public TextView mClicksortText,mAllclassify,mAll_bussiness;
	public ImageView mClicksortIcon,mAllClassifyIcon,mAllBussinessIcon;
	private ImageView mToTopImage=null;
	private TextView noDataView = null;
	private LinearLayout progressLayout = null;
	private MerchantPopupMenuAdapter menuAdapter;
	public PopupWindow mPopUpWindow;
	public LinearLayout mPopupWindowLayout;
	public TextView mPopClicksortText,mPopAllclassify,mPopAll_bussiness;
	public ImageView mPopClicksortIcon,mPopAllClassifyIcon,mPopAllBussinessIcon;
	/**
	 * Static, so it is shared by every instance of this activity. It is set true when the
	 * drop-down is shown and false when the popup is touched or an option is picked.
	 */
	public static boolean isOpenPopupWindow ;
	public ListView PopupMenuList;
	/**
	 * Which filter tab last opened the drop-down: 0 sort, 1 category, 2 business district.
	 * pumpMethod sets it, and the list item handler and requestData branch on it.
	 */
	public int mList_Tag;
	/**
	 * Child regions of the selected city, refreshed by getAllBussinessData each time the district
	 * tab opens. requestData indexes it with mCurrentRegionPosition - 1 because entry 0 of the
	 * drop-down is the "all districts" row.
	 */
	public ArrayList<RegionInfo> mRegioninfos;
	/**
	 * Last position passed to requestData, reused by onRefresh and onLoadMore. In requestData it
	 * only picks the sort label while the sort tab is active.
	 */
	private int currentPosition = 0;
	private final int mPageSize = 10;
	/**
	 * Offset of the next page to request. It is reset to 0 for a fresh query and advanced by the
	 * number of rows each reply adds. Example: after a 10-row first page it is 10, so load-more
	 * asks for rows starting at 10.
	 */
	private int mStartIdx = 0;
	/**
	 * Drop-down positions of the chosen district and category; 0 means "all". Only the item-click
	 * handler changes them after onCreate.
	 */
	private int mCurrentRegionPosition = 0;
	private int mCurrentTypePosition = 0;
	/**
	 * True only while the finger drags the list, so onScroll updates the go-to-top button during
	 * touch scrolling and not during flings.
	 */
	private boolean mScrollFlag=false;
	
	/** 标题栏右侧的弹出窗口 */
	private TitleSelectPopupDialog mTitlePopUpWindow = null;
	/**
	 * Entries of the title-bar menu. initTitlePopwindow adds one home entry, and
	 * showTitlePopUpWindow hands the list to the dialog.
	 */
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merchant_list_layout);
		mTitle = findViewById(R.id.merchant_list_title);
		mTitle.findViewById(R.id.title_normal_search_back_button).setOnClickListener(this);
		mTitle.findViewById(R.id.title_normal_search_keyword).setOnClickListener(this);
		mTitle.findViewById(R.id.title_normal_search_right_img).setOnClickListener(this);
		
		mTenantListView = (XListView) this.findViewById(R.id.tenant_listview);
		mAdapter = new TenantItemAdapter(this);
		mTenantListView.setAdapter(mAdapter);
		mTenantListView.setXListViewListener(this);
		// Load-more starts enabled; setTenantItemData later switches it to match the server's
		// hasMore flag.
		mTenantListView.setPullLoadEnable(true);
		
		mTenantListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mScrollFlag = true;
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					mScrollFlag = false;
					// When scrolling stops, the button hides at the very top and shows once the
					// last row is reached; in between it keeps whatever onScroll last set.
					if (mTenantListView.getFirstVisiblePosition() == 0) {
						mToTopImage.setVisibility(View.GONE);
					}else if(mTenantListView.getLastVisiblePosition() == mTenantListView.getCount() - 1){
						mToTopImage.setVisibility(View.VISIBLE);
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					mScrollFlag=false;
					break;
				default:
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if(mScrollFlag){
					View c = mTenantListView.getChildAt(0);
					int firstVP = mTenantListView.getFirstVisiblePosition();
					int top = c.getTop();
					// Estimates the scrolled distance from row height, assuming one leading row
					// before the data. Example: first visible position 0 with top 0 gives (0-1)*h
					// = -h, so the button hides. Position 1 with top -20 gives 0*h + 20 = 20, so
					// it shows.
					int location = (firstVP - 1) * c.getHeight() + (-top);
					if(location < 0){
						mToTopImage.setVisibility(View.GONE);
					}else{
						mToTopImage.setVisibility(View.VISIBLE);
					}
				}
			}
		});
		initPopwindow();
		
		mCurrentRegionPosition = 0;
		mCurrentTypePosition = 0;
		
		// Assigned after the scroll listener is attached, but before any scroll event can reach
		// it.
		mToTopImage = (ImageView) findViewById(R.id.merchant_list_goto_top);
		mToTopImage.setOnClickListener(this);
		
		mClassify_layout = (LinearLayout) findViewById(R.id.classify_layout);
		mClickSort_view = (RelativeLayout) findViewById(R.id.clicksort_view);
		mAll_classify_view = (RelativeLayout) findViewById(R.id.all_classify_view);
		mAll_bussiness_view = (RelativeLayout) findViewById(R.id.all_bussiness_view);
		mClicksortText = (TextView) findViewById(R.id.clicksort_text);
		mAllclassify = (TextView) findViewById(R.id.all_classify);
		mAll_bussiness = (TextView) findViewById(R.id.all_bussiness);
		noDataView = (TextView)findViewById(R.id.nodata);
		progressLayout = (LinearLayout) findViewById(R.id.progress);
		refreshRequestListUI();
		
		mClickSort_view.setOnClickListener(this);
		mAll_classify_view.setOnClickListener(this);
		mAll_bussiness_view.setOnClickListener(this);
		
		// Connects the visible sort tab's label and icon to the adapter before the user opens any
		// drop-down.
		menuAdapter.registerTextAndIcon(mClicksortText, mClicksortIcon);
		
		initTitlePopwindow();
		
		GetMerchantsByCityRequest cityRequest=new GetMerchantsByCityRequest();
		
		// The stored position is read as latitude at index 0 and longitude at index 1. Both are
		// sent as strings, and the fields stay unset when no position is stored.
		double[] latlng=DatabaseHelper.getInstance(getApplicationContext(), DatabaseHelper.BUSENISS).getLastGeoPos();
		if (latlng!=null) {
			cityRequest.setLongitude(""+latlng[1]);
			cityRequest.setLatitude(""+latlng[0]);
		}
		
		mStartIdx = 0;
		cityRequest.setStartIdx(mStartIdx);
		cityRequest.setPageSize(mPageSize);
		String selectCity = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).getSelectCity();
		// The first page is requested for the whole selected city, with no category or district
		// filter, matching the zeroed positions above.
		int regionId = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).getRegionIdByCityName(selectCity);
		cityRequest.setRegionId(regionId);
		makeJSONRequest(cityRequest);//请求商户列表
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader responseHeader, BaseResponseEntity responseEntity) {
		String reqID = responseHeader.getRequestId();
		if ("getMerchantsByCity".equals(reqID)) {//获取商户列表
			dismissWaitingDialog();
			GetMerchantsByCityResponse getMerchantsByCityResponse = (GetMerchantsByCityResponse) responseEntity;
			setTenantItemData(getMerchantsByCityResponse);
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_merchant_list_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
	}
	
	@Override
	protected void handleClicked(View v) {
		// The bar's tabs and the matching header rows inside the popup lead to the same pumpMethod
		// calls, so either row switches the drop-down content.
		switch (v.getId()) {
		case R.id.clicksort_view:
			pumpMethod(0, mPopClicksortText, mPopClicksortIcon, getUnrealData());//Sort(点击量)
			break;
		case R.id.all_classify_view:
			pumpMethod(1, mPopAllclassify, mPopAllClassifyIcon, getAllTypeData());//All-classify(类型列表)
			break;
			
		case R.id.all_bussiness_view:
			pumpMethod(2, mPopAll_bussiness, mPopAllBussinessIcon, getAllBussinessData());//All-bussinessdistrict(商圈列表)
			break;
		case R.id.merchant_list_goto_top:
			// smoothScrollToPosition exists from API level 8; older devices jump straight to the
			// first row.
			if(Build.VERSION.SDK_INT >= 8){
				mTenantListView.smoothScrollToPosition(0);
			}else{
				mTenantListView.setSelection(0);
			}
			break;
		case R.id.popup_menu_first_view:
			pumpMethod(0, mPopClicksortText, mPopClicksortIcon, getUnrealData());
			break;
		case R.id.popup_menu_second_view:
			pumpMethod(1, mPopAllclassify, mPopAllClassifyIcon, getAllTypeData());
			break;
		case R.id.popup_menu_third_view:
			pumpMethod(2, mPopAll_bussiness, mPopAllBussinessIcon, getAllBussinessData());
			break;
		case R.id.title_normal_search_back_button:
			finish();
			break;
			
		case R.id.title_normal_search_right_img:
			showTitlePopUpWindow();
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 初始化标题栏弹出窗口
	 */
	@SuppressLint("InflateParams")
	private void initTitlePopwindow(){
		
		TitleSelectPopupEntity homeEntity = new TitleSelectPopupEntity();
		homeEntity.setDrawableID(R.drawable.ic_home_b);
		homeEntity.setTitle(getResources().getString(R.string.main_first_tab));
		mTitleData.add(homeEntity);
		
		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mTitlePopUpWindow.dismissTitlePopUpDialog();
				// The menu holds only the home entry, so position 0 is its only action.
				if(position == 0){
					gotoHomePage();
				}
				
			}
		});
	}
	
	/**
	 * 显示标题栏弹出窗口
	 */
	private void showTitlePopUpWindow(){
		// The dialog is shown anchored under the right title icon before its list data is set, and
		// the same data is set again on each open.
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(mTitle.findViewById(R.id.title_normal_search_right_img));
		mTitlePopUpWindow.setListData(mTitleData);
	}

	/**
	 * handle the tenantItem list data.
	 * @param response
	 */
	public void setTenantItemData(GetMerchantsByCityResponse response) {
		// A null response or null list is ignored entirely, so refresh and load-more indicators
		// are not stopped in that case.
		if(response != null && response.getList() != null){
			ArrayList<MerchantAndDiscount> merchantAndDiscounts = response.getList();
			if(this != null){
				progressLayout.setVisibility(View.GONE);
				mTenantListView.setPullLoadEnable(response.isHasMore());
				// A zero offset means a fresh query (first load, refresh or new filter), so rows
				// are replaced and the list jumps to the top. Otherwise the page is appended.
				if(mStartIdx == 0){
					mAdapter.setData(merchantAndDiscounts);
					mTenantListView.setSelection(0);
				}else{
					mAdapter.addData(merchantAndDiscounts);
				}
				mStartIdx += merchantAndDiscounts.size();
				// The empty-state view is shown only when the adapter holds no rows after this
				// reply; a short or empty later page still shows the existing rows.
				if(mAdapter == null || mAdapter.getCount() == 0){
					progressLayout.setVisibility(View.GONE);
					findViewById(R.id.nodata).setVisibility(View.VISIBLE);
					
				}else{
					progressLayout.setVisibility(View.GONE);
					findViewById(R.id.nodata).setVisibility(View.GONE);
					mTenantListView.setVisibility(View.VISIBLE);
				}
				// Both indicators are stopped whichever action started the request.
				mTenantListView.stopRefresh();
				mTenantListView.stopLoadMore();
			}
		}
	}

	
	/**
     * 下拉框弹出
     */
    public void showPopupWindow() {
		if (mPopUpWindow != null) {
			// The negative y-offset of the tab row's height moves the popup up so it covers the
			// tab row, letting the popup's own tab copy take its place.
			mPopUpWindow.showAsDropDown(mClassify_layout, 0, 0 - mClassify_layout.getHeight());
			mPopUpWindow.update();
			isOpenPopupWindow = true;
		}
	}
    
    /**
     * Sort options: click rate and nearest distance.
     */
    public ArrayList<Category> getUnrealData() {
		ArrayList<Category> list = new ArrayList<Category>();
		Category c1 = new Category();
		c1.mCategoryName = getResources().getString(R.string.merchant_list_click_rate);
		Category c2 = new Category();
		c2.mCategoryName = getResources().getString(R.string.merchant_list_distans_near);
		list.add(c1);
		list.add(c2);
		return list;
	}
    
    /**
     * All business districts of the selected city.
     */
    public ArrayList<Category> getAllBussinessData() {
    	// The district list is rebuilt from the database on every call, and mRegioninfos is
    	// replaced as a side effect. This keeps position p in the drop-down aligned with
    	// mRegioninfos entry p-1.
    	String selectCity = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).getSelectCity();
    	int regionId = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).getRegionIdByCityName(selectCity);
		mRegioninfos = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).queryRegionInfoByParentId(regionId);
		ArrayList<Category> list = new ArrayList<Category>();
		Category c1 = new Category();
		c1.mCategoryName = getResources().getString(R.string.merchant_list_all_business_district);
		list.add(c1);
		for (int i = 0; i < mRegioninfos.size(); i++) {
			Category c = new Category();
			c.mCategoryName = mRegioninfos.get(i).getRegionName();
			list.add(c);
		}
		return list;
	}
    

	private ArrayList<Category> getAllTypeData() {
		ArrayList<Category> list = new ArrayList<Category>();
		List<MerchantType> types = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).getAllMerchantTypes();
		for(MerchantType type : types){
			Category c = new Category(type.getMerchantTypeName());
			list.add(c);
		}
		// The "all categories" row is inserted at index 0 after the loop, so position p maps to
		// database type p-1. requestData relies on this mapping.
		list.add(0, new Category(getResources().getString(R.string.string_all_category)));
		return list;
	}
    
    /**
     * Option row shown in the drop-down; it holds only a display name. The no-argument constructor
     * leaves the name empty.
     */
    public static class Category {
    	public String mCategoryName;

    	public Category(String string) {
    		mCategoryName=string;
    	}
    	
    	public Category() {
    		this("");
    	}
		
	}
    
    @SuppressLint({ "InflateParams", "ClickableViewAccessibility" }) 
    public void initPopwindow(){
    	// The adapter starts with the sort options; pumpMethod swaps in the right list each time a
    	// tab is opened.
    	menuAdapter=new MerchantPopupMenuAdapter(this, getUnrealData());
    	mPopupWindowLayout = (LinearLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.merchant_popup_list_view, null);
    	mPopupWindowLayout.findViewById(R.id.popup_menu_third_view).setOnClickListener(this);
    	mPopupWindowLayout.findViewById(R.id.popup_menu_second_view).setOnClickListener(this);
    	mPopupWindowLayout.findViewById(R.id.popup_menu_first_view).setOnClickListener(this);
    	
    	mPopClicksortText=(TextView) mPopupWindowLayout.findViewById(R.id.popup_menu_first_text);
    	mPopAllclassify=(TextView) mPopupWindowLayout.findViewById(R.id.popup_menu_second_text);
    	mPopAll_bussiness=(TextView) mPopupWindowLayout.findViewById(R.id.popup_menu_third_text);
    	
    	mPopClicksortIcon=(ImageView) mPopupWindowLayout.findViewById(R.id.popup_menu_first_icon);
    	mPopAllClassifyIcon=(ImageView) mPopupWindowLayout.findViewById(R.id.popup_menu_second_icon);
    	mPopAllBussinessIcon=(ImageView) mPopupWindowLayout.findViewById(R.id.popup_menu_third_icon);
    	
    	mPopClicksortText.setText(R.string.merchant_list_click_rate);
    	mPopAllclassify.setText(R.string.string_all_category);
    	mPopAll_bussiness.setText(R.string.merchant_list_all_business_district);
    	
    	//手指触摸popupWindow外部，popupWindow消失
    	mPopupWindowLayout.setOnTouchListener(new View.OnTouchListener() {
    		@Override
    		public boolean onTouch(View v, MotionEvent event) {
    			isOpenPopupWindow = false;
    			mPopUpWindow.dismiss();
    			return false;
    		}
    	});
    	
		PopupMenuList = (ListView)mPopupWindowLayout.findViewById(R.id.merchant_popup_list_view);
		PopupMenuList.setAdapter(menuAdapter);
		PopupMenuList.setFocusableInTouchMode(true);
		PopupMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				// Paging restarts so setTenantItemData replaces rows instead of appending them to
				// results from the old filter. The offset is cleared again just before the
				// request.
				mStartIdx = 0;
				menuAdapter.setItemSelectedIndex(mList_Tag,position);
				isOpenPopupWindow = false;
				// Only category and district picks are stored as fields. A sort pick lives only in
				// the position passed to requestData.
				if (mList_Tag == 2) {
					mCurrentRegionPosition = position;
				}else if (mList_Tag == 1) {
					mCurrentTypePosition = position;
				}
				mStartIdx = 0;
				requestData(position);
			}
		});
		mPopUpWindow = new PopupWindow(mPopupWindowLayout,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// The adapter receives the window instance, so it can act on the popup itself.
		menuAdapter.setPopupInstance(mPopUpWindow);
		if (getUnrealData().size()>=8 ) {
			ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) PopupMenuList.getLayoutParams();
			layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen337_0dp);
			PopupMenuList.setLayoutParams(layoutParams);
		}
		mPopUpWindow.setTouchable(true);
		// Focusable lets the popup take key and touch focus while it is open.
		mPopUpWindow.setFocusable(true);
    }

    /**
     * Highlights the chosen filter tab and shows its options in the drop-down list.
     * @param list_Tag 0 sort, 1 category, 2 business district
     * @param Text label of the chosen tab
     * @param Icon arrow of the chosen tab
     * @param category options to show
     */
	public void pumpMethod(int list_Tag,TextView Text,ImageView Icon,ArrayList<Category> category) {
		mList_Tag=list_Tag;
		// Resets all three popup tabs to black with the default arrow, then highlights only the
		// chosen one. Exactly one tab looks active afterwards.
		mPopClicksortText.setTextColor(getResources().getColor(R.color.color_black));
		mPopAllclassify.setTextColor(getResources().getColor(R.color.color_black));
		mPopAll_bussiness.setTextColor(getResources().getColor(R.color.color_black));
		mPopClicksortIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
		mPopAllClassifyIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
		mPopAllBussinessIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
		Text.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
		Icon.setImageResource(R.drawable.ic_forward_vector_d_sy);
		showPopupWindow();
		menuAdapter.registerTextAndIcon(Text, Icon);
		menuAdapter.setData(category,mList_Tag);
		// Lists of eight or more options get a fixed height so the popup scrolls instead of
		// growing. Shorter lists leave the current height as it is.
		if (category.size()>=8) {
			ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) PopupMenuList.getLayoutParams();
			layoutParams.height = getResources().getDimensionPixelSize(R.dimen.dimen360_0dp);
			PopupMenuList.setLayoutParams(layoutParams);
		}
		menuAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Puts the screen in its loading state: the spinner is visible while the list and empty text
	 * are hidden until setTenantItemData decides which to show.
	 */
	public void refreshRequestListUI() {
		progressLayout.setVisibility(View.VISIBLE);
		mTenantListView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
	}

	@Override
	public void onRefresh() {
		// Refresh restarts from offset 0 and keeps the current filters. Load-more keeps mStartIdx
		// and fetches the next page.
		mStartIdx = 0;
		requestData(currentPosition);
	}

	@Override
	public void onLoadMore() {
		requestData(currentPosition);
	}

	private void requestData(int position) {
		currentPosition = position;
		GetMerchantsByCityRequest cityRequest=new GetMerchantsByCityRequest();
		double[] latlng=DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).getLastGeoPos();
		if (latlng!=null) {
			cityRequest.setLongitude(""+latlng[1]);
			cityRequest.setLatitude(""+latlng[0]);
		}
		cityRequest.setStartIdx(mStartIdx);
		cityRequest.setPageSize(mPageSize);
		// Position only changes the sort label here, and only while the sort tab is active: 0
		// shows click rate and anything else shows nearest distance.
		if (mList_Tag == 0 ) {
			if(position == 0){
				mClicksortText.setText(R.string.merchant_list_click_rate);
			}else{
				mClicksortText.setText(R.string.merchant_list_distans_near);
			}
		}
		// Type id 0 stands for all categories. For other positions the type is looked up again in
		// the database; if the list is missing or shorter than the position, no type id is set and
		// the label is left unchanged.
		if (mCurrentTypePosition == 0) {
			cityRequest.setMerchantTypeId(0);
			mAllclassify.setText(R.string.string_all_category);
		}else {
			List<MerchantType> types = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).getAllMerchantTypes();
			if(types != null && types.size() >= mCurrentTypePosition){
				cityRequest.setMerchantTypeId(types.get(mCurrentTypePosition - 1).getMerchantTypeId());
				mAllclassify.setText(types.get(mCurrentTypePosition - 1).getMerchantTypeName());
			}
		}
		// Position 0 filters by the whole city's region id. Other positions use the district from
		// mRegioninfos, which getAllBussinessData fills before the district tab's drop-down can be
		// picked from. Example: position 3 uses mRegioninfos entry 2.
		if (mCurrentRegionPosition == 0) {
			String selectCity = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).getSelectCity();
			int regionId = DatabaseHelper.getInstance(this, DatabaseHelper.REGION).getRegionIdByCityName(selectCity);
			cityRequest.setRegionId(regionId);
			mAll_bussiness.setText(R.string.merchant_list_all_business_district);
		}else{
			cityRequest.setRegionId(mRegioninfos.get(mCurrentRegionPosition - 1).getID());
			mAll_bussiness.setText(mRegioninfos.get(mCurrentRegionPosition - 1).getRegionName());
		}
		
		makeJSONRequest(cityRequest);
	}
}
