/*
 * Shows a paged list of merchants for the city chosen in local storage, filtered through three
 * drop-down menus for sort order, merchant type and business district. onCreateView builds the
 * list and the popup, then sends the first page request. Menu clicks, pull-to-refresh and
 * load-more all end in requestData, which hands a GetMerchantsByCityRequest to the host
 * DalbevioMainActivity. Replies reach setTenantItemData, which replaces or extends the list. They
 * share state: mStartIdx, the page offset that setTenantItemData advances, and the menu positions
 * kept in mList_Tag, mCurrentTypePosition, mCurrentRegionPosition and currentPosition.
 */
package com.dalbevio.family.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.activity.merchant.OldMerchantListActivity;
import com.dalbevio.family.adapter.MerchantPopupMenuAdapter;
import com.dalbevio.family.adapter.TenantItemAdapter;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.db.entity.RegionInfo;
import com.dalbevio.family.entity.request.merchant.GetMerchantsByCityRequest;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndDiscount;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantType;
import com.dalbevio.family.entity.response.merchant.GetMerchantsByCityResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MerchantFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {
	/**
	 * Rows asked for per request; it is sent as the page size and is not used to compute the next
	 * offset.
	 */
	private final int mPageSize = 10;
	/**
	 * Offset of the next page. It is reset to 0 before any fresh query, and setTenantItemData adds
	 * the number of rows received. After a first page of 10 rows it is 10, so load-more asks from
	 * row 10.
	 */
	private int mStartIdx = 0;
	private TitleView mTitle;
	private TenantItemAdapter mAdapter;
	private XListView mTenantListView;
	private TextView noDataView = null;
	private LinearLayout progressLayout = null;
	
	/**
	 * Row last clicked in whichever menu was open, kept so onRefresh and onLoadMore repeat the
	 * same query.
	 */
	private int currentPosition = 0;
	
	public TextView mAll_bussiness;
	public ImageView mAllClassifyIcon;
	public ImageView mAllBussinessIcon;
	
	private FrameLayout mClickSort_view;
	private FrameLayout mAll_classify_view;
	private FrameLayout mAll_bussiness_view;
	private LinearLayout mClassify_layout;
	
	public TextView mClicksortText;
	public ImageView mClicksortIcon;
	public TextView mAllclassify;
	/**
	 * Set by pumpMethod from onClick: 0 is the sort menu, 1 the type menu and 2 the district menu.
	 */
	public int mList_Tag;			//指示点的哪个button发起的popupmwindow弹窗
	
	/* 当前选择城市下属的商区列表，由getAllBussinessData()填充 */
	public ArrayList<RegionInfo> mRegioninfos;
	
	/* 当前选中的商区和分类在菜单中的位置，0表示“全部” */
	private int mCurrentRegionPosition = 0;
	private int mCurrentTypePosition = 0;
	
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	    // The view is inflated without a parent, so the layout's root layout params are not
	    // resolved against the container.
	    View view = inflater.inflate(R.layout.merchant_fragment, null);
	    mTenantListView = (XListView) view.findViewById(R.id.tenant_listview);
	    mAdapter = new TenantItemAdapter(mActivity);
	    mTenantListView.setAdapter(mAdapter);
	    mTenantListView.setXListViewListener(this);
	    mTenantListView.setPullLoadEnable(true);
	    // Must run before the registerTextAndIcon call below, because initPopwindow is where
	    // menuAdapter is created.
	    initPopwindow();
	    
	    mCurrentRegionPosition = 0;
	    mCurrentTypePosition = 0;
	    mClassify_layout = (LinearLayout) view.findViewById(R.id.classify_layout);
		mClickSort_view = (FrameLayout) view.findViewById(R.id.clicksort_view);
		mAll_classify_view = (FrameLayout) view.findViewById(R.id.all_classify_view);
		mAll_bussiness_view = (FrameLayout) view.findViewById(R.id.all_bussiness_view);
		mClicksortText = (TextView) view.findViewById(R.id.clicksort_text);
		mAllclassify = (TextView) view.findViewById(R.id.all_classify);
		mAll_bussiness = (TextView) view.findViewById(R.id.all_bussiness);
		noDataView = (TextView)view.findViewById(R.id.nodata);
		progressLayout = (LinearLayout) view.findViewById(R.id.progress);
		// Shows the progress layout and hides the list and the empty text until the first reply
		// arrives.
		refreshRequestListUI();
		mClickSort_view.setOnClickListener(this);
		mAll_classify_view.setOnClickListener(this);
		mAll_bussiness_view.setOnClickListener(this);
		menuAdapter.registerTextAndIcon(mClicksortText, mClicksortIcon);
	    
	    GetMerchantsByCityRequest mcbcRequest = new GetMerchantsByCityRequest();
		// The stored position is read with index 0 as latitude and index 1 as longitude. When none
		// is stored, the request carries no coordinates.
		double[] lastGeoPos = DatabaseHelper.getInstance(getActivity().getApplicationContext(), DatabaseHelper.BUSENISS).getLastGeoPos();
		if(lastGeoPos != null){
			mcbcRequest.setLongitude(""+lastGeoPos[1]);
			mcbcRequest.setLatitude(""+lastGeoPos[0]);
		}
		// The first request always starts at row 0 and filters only by the selected city's region
		// id. It sets no merchant type, which matches the "all" entries being preselected.
		mStartIdx = 0;
		mcbcRequest.setStartIdx(mStartIdx);
	 	mcbcRequest.setPageSize(mPageSize);
	 	String currentCity = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.BUSENISS).getSelectCity();
	 	int rid = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.REGION).getRegionIdByCityName(currentCity);
	 	mcbcRequest.setRegionId(rid);
	 	((DalbevioMainActivity)getActivity()).makeJSONRequest(mcbcRequest);
	    return view;
	}
	
	
    /** 静态变量，用来标志菜单弹窗是否打开，默认为false */
    public static boolean isOpenPopupWindow = false;
    
    /** 商户筛选菜单的popwindow */
    public PopupWindow mPopUpWindow; 

	/**
	 * An empty reply still counts as a page: on the first page it shows the no-data text. A null
	 * reply or null list returns before the refresh and load-more indicators are stopped. Nothing
	 * is done while mActivity is null.
	 */
	public void setTenantItemData( GetMerchantsByCityResponse response) {
		if (response == null || response.getList() == null) {
			return;
		}
		ArrayList<MerchantAndDiscount> mads = response.getList();
		if (mActivity != null) {
			progressLayout.setVisibility(View.GONE);
			if(!response.isHasMore()){	//服务器已经数据加载完毕，设置不再显示加载更多
				mTenantListView.setPullLoadEnable(false);
			}
			// Offset 0 means a new query, so the adapter's rows are replaced and the list scrolls
			// to the top. Any other offset means a load-more page, which is appended.
			if (mStartIdx == 0)	{
				mAdapter.setData(mads);
				mTenantListView.setSelection(0);
			}
			else
				mAdapter.addData(mads);
			// Advancing by the rows actually received, not by mPageSize, keeps the offset right
			// when the last page is short.
			mStartIdx += mads.size();
			if (mAdapter == null || mAdapter.getCount() == 0) {
				progressLayout.setVisibility(View.GONE);
				mActivity.findViewById(R.id.nodata).setVisibility(View.VISIBLE);
			} else {
				progressLayout.setVisibility(View.GONE);
				mActivity.findViewById(R.id.nodata).setVisibility(View.GONE);
				mTenantListView.setVisibility(View.VISIBLE);
			}
			// Ends both the pull-down and pull-up animations, whichever one started this request.
			mTenantListView.stopRefresh();
			mTenantListView.stopLoadMore();
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onTitleFinishedInflate(TitleView title) {
		mTitle = title;
		mTitle.setTitleName("商户");
		mTitle.setLButtonVisibility(View.GONE);
		mTitle.setRButtonVisibility(View.GONE);
	}
	
			
	/**
	 * 描述：展示popwindow（popupwindow的位置）
	 */
	public void showPopupWindow() {
		if(mPopUpWindow!=null){
			// The negative vertical offset moves the popup up by the filter bar's height, so its
			// top lines up with the bar's top and covers it. The popup layout repeats the three
			// headers for this reason.
			mPopUpWindow.showAsDropDown(mClassify_layout, 0, 0-mClassify_layout.getHeight());
			mPopUpWindow.update();
			isOpenPopupWindow = true;
		}
	}
	
	/**
	 * This is a non-static inner class, so each instance holds a reference to the enclosing
	 * fragment. It sets the name field it inherits, and the no-argument form gives an empty name.
	 */
	public class Category extends OldMerchantListActivity.Category {
		public Category() {
			this("");
		}
		public Category(String mCategoryName) {
			this.mCategoryName = mCategoryName;
		}
	}
	
	/**
	 * Returns eight fixed categories, with "全部分类" at index 0.
	 */
	public ArrayList<Category> getUnrealData_2() {
		ArrayList<Category> unrealData = new ArrayList<Category>();
		
		Category category = new Category();
		category.mCategoryName = "全部分类";
		Category category2= new Category();
		category2.mCategoryName = "美食";
		Category category3= new Category();
		category3.mCategoryName = "购物";
		Category category4= new Category();
		category4.mCategoryName = "健康";
		Category category5= new Category();
		category5.mCategoryName = "健身";
		Category category6= new Category();
		category6.mCategoryName = "理财";
		Category category7= new Category();
		category7.mCategoryName = "房产";
		Category category8= new Category();
		category8.mCategoryName = "旅行";
		
		unrealData.add(category);
		unrealData.add(category2);
		unrealData.add(category3);
		unrealData.add(category4);
		unrealData.add(category5);
		unrealData.add(category6);
		unrealData.add(category7);
		unrealData.add(category8);
		
		return unrealData;
	}
	
	
	/**
	 * The sort menu's two rows. Index 0 is "点击率排序" and index 1 is "距离最近", and requestData uses
	 * these same indexes for the sort label.
	 */
	public ArrayList<Category> getUnrealData() {
		ArrayList<Category> unrealData = new ArrayList<Category>();
		Category category = new Category();
		category.mCategoryName = "点击率排序";
		Category category2= new Category();
		category2.mCategoryName = "距离最近";
		
		unrealData.add(category);
		unrealData.add(category2);
		
		return unrealData;
	}
	
	/**
	 * Besides building the menu, this refreshes mRegioninfos. requestData looks up a district at
	 * position-1 in that list, so the list must match the menu the user picked from.
	 */
	public ArrayList<Category> getAllBussinessData() {
		String currentCity = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.BUSENISS).getSelectCity();	
		int currenCityId = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.REGION).getRegionIdByCityName(currentCity);
		mRegioninfos = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.REGION).queryRegionInfoByParentId(currenCityId);
		ArrayList<Category> unrealData = new ArrayList<Category>();
		Category category2= new Category();
		category2.mCategoryName = "全部商区";
		unrealData.add(category2);
		// Districts follow in the order the database returns them, one row after the "全部商区" row at
		// index 0.
		for (int i = 0; i < mRegioninfos.size(); i++) {
			Category category3 = new Category();
			category3.mCategoryName = mRegioninfos.get(i).getRegionName();
			unrealData.add(category3);
		}
		return unrealData;
	}
	
	/**
	 * 获取所有业务商户类型
	 */
	private ArrayList<Category> getAllTypeData () {
		// Types come from local storage in database order. The "all" row is inserted at index 0
		// afterwards, which is why requestData subtracts one from a menu position to find the
		// type.
		ArrayList<Category> unrealData = new ArrayList<Category>();
		List<MerchantType> allTypes = DatabaseHelper.getInstance(mActivity,
				DatabaseHelper.BUSENISS).getAllMerchantTypes();
		for (MerchantType merchantType : allTypes) {
			Category category = new Category(merchantType.getMerchantTypeName());
			unrealData.add(category);
		}
		// For example, with types A and B in storage, the menu becomes ["全部分类", A, B], and
		// position 2 maps to allTypes.get(1), which is B.
		unrealData.add(0, new Category("全部分类"));
		return unrealData;
	}
	
	private MerchantPopupMenuAdapter menuAdapter;
	public LinearLayout mPopupWindowLayout;
	/**
	 * Builds the popup once per view creation: header click targets, the menu list and its
	 * adapter, and dismissal when the background is touched. The menu starts filled with the two
	 * sort rows.
	 */
	@SuppressLint("InflateParams")
	public void initPopwindow() {
		menuAdapter = new MerchantPopupMenuAdapter(getActivity(), new ArrayList<OldMerchantListActivity.Category>(getUnrealData()));
		LayoutInflater inflater=(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mPopupWindowLayout = (LinearLayout)inflater.inflate(R.layout.merchant_popup_list_view, null);
        
        mPopupWindowLayout.findViewById(R.id.popup_menu_third_view).setOnClickListener(this);
        mPopupWindowLayout.findViewById(R.id.popup_menu_second_view).setOnClickListener(this);
        mPopupWindowLayout.findViewById(R.id.popup_menu_first_view).setOnClickListener(this);
        
        mPopClicksortText = (TextView)mPopupWindowLayout.findViewById(R.id.popup_menu_first_text);
        mPopAllclassify = (TextView)mPopupWindowLayout.findViewById(R.id.popup_menu_second_text);
        mPopAll_bussiness = (TextView)mPopupWindowLayout.findViewById(R.id.popup_menu_third_text);
        mPopClicksortIcon = (ImageView)mPopupWindowLayout.findViewById(R.id.popup_menu_first_icon);
        mPopAllClassifyIcon = (ImageView)mPopupWindowLayout.findViewById(R.id.popup_menu_second_icon);
        mPopAllBussinessIcon = (ImageView)mPopupWindowLayout.findViewById(R.id.popup_menu_third_icon);
        // Any touch reaching the popup's root layout closes it and clears the static flag.
        // Returning false lets the event carry on to other handlers.
        mPopupWindowLayout.setOnTouchListener(new View.OnTouchListener() {
			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				isOpenPopupWindow = false;
				mPopUpWindow.dismiss();
				// The touch is not consumed.
				return false;
			}
		});
        PopupMenuList = (ListView)mPopupWindowLayout.findViewById(R.id.merchant_popup_list_view);
        PopupMenuList.setAdapter(menuAdapter);
        PopupMenuList.setFocusableInTouchMode(true);
        PopupMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selected row is recorded per menu tag in the adapter before the query is
				// rebuilt. Only type and district choices are stored here, while a sort choice
				// lives on only through currentPosition in requestData.
				mStartIdx = 0;
				menuAdapter.setItemSelectedIndex(mList_Tag, position);
				isOpenPopupWindow = false;
				Activity currentActivity = null;
				if(mActivity == null){
					currentActivity = getActivity();
				}else{
					currentActivity = mActivity;
				}
				if(currentActivity != null){
					if(mList_Tag == 2){
						mCurrentRegionPosition = position;
					}else if(mList_Tag == 1){
						mCurrentTypePosition = position;
					}
					
					// Load-more is turned back on because a new filter may have more pages, even
					// if the previous query reached its end.
					mStartIdx = 0;
					mTenantListView.setPullLoadEnable(true);
					requestData((int)position);
				}
			}
		});
        // The popup fills the screen, so touches outside the menu land on mPopupWindowLayout and
        // close it.
        mPopUpWindow = new PopupWindow(mPopupWindowLayout,ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        // The adapter gets the popup instance, so it can act on the window directly.
        menuAdapter.setPopupInstance(mPopUpWindow);
		if(getUnrealData().size() >= 8){		//设置mPopupList的大小
			ViewGroup.LayoutParams lp = PopupMenuList.getLayoutParams(); 
			lp.height = getResources().getDimensionPixelSize(R.dimen.dimen337_0dp);
			PopupMenuList.setLayoutParams(lp); 
		}
		
        mPopUpWindow.setTouchable(true);
        mPopUpWindow.setFocusable(true);
	}
	
	public ListView PopupMenuList;
	/**
	 * Opens or switches the popup to one menu. First all three popup headers are reset to black
	 * text and the plain triangle. Then the chosen header is highlighted, the popup is shown, and
	 * the adapter is pointed at that header and given the new rows tagged with the menu id. Lists
	 * of eight or more rows get a fixed height.
	 */
	public void pumpMethod(int tag,TextView txt,ImageView icon,ArrayList<Category> categorys){
		mList_Tag = tag;
		//恢复字体颜色
		mPopClicksortText.setTextColor(getResources().getColor(R.color.color_black));
		mPopAllclassify.setTextColor(getResources().getColor(R.color.color_black));
		mPopAll_bussiness.setTextColor(getResources().getColor(R.color.color_black));
		//复原上下箭头方向
    	mPopClicksortIcon.setBackgroundResource(R.drawable.triangle);
    	mPopAllClassifyIcon.setBackgroundResource(R.drawable.triangle);
    	mPopAllBussinessIcon.setBackgroundResource(R.drawable.triangle);
    	
    	// Only the chosen header keeps the highlight colour and the clicked arrow.
    	txt.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
    	icon.setBackgroundResource(R.drawable.triangle_click);
		showPopupWindow();
		menuAdapter.registerTextAndIcon(txt, icon);
		// The rows are copied into a list typed as the parent Category, which is the element type
		// the adapter takes.
		menuAdapter.setData(new ArrayList<OldMerchantListActivity.Category>(categorys), mList_Tag);
		if(categorys.size() >= 8){		//设置mPopupList的大小
			ViewGroup.LayoutParams lp = PopupMenuList.getLayoutParams(); 
			lp.height = getResources().getDimensionPixelSize(R.dimen.dimen360_0dp);
			PopupMenuList.setLayoutParams(lp); 
		}
		menuAdapter.notifyDataSetChanged();
	}
	
	public TextView mPopClicksortText;
	public ImageView mPopClicksortIcon;
	public TextView mPopAllclassify;
	public ImageView mPopAllClassifyIcon;
	public TextView mPopAll_bussiness;
	public ImageView mPopAllBussinessIcon;
	@Override
	public void onClick(View v) {
		// Header clicks in the page and the matching headers inside the popup do the same thing,
		// so switching menus while the popup is open reopens it with the other list.
		switch (v.getId()) {
		case R.id.clicksort_view:
			pumpMethod(0, mPopClicksortText, mPopClicksortIcon,getUnrealData());
			break;
		case R.id.all_classify_view:
			pumpMethod(1, mPopAllclassify, mPopAllClassifyIcon,getAllTypeData());
			break;
		case R.id.all_bussiness_view:
			pumpMethod(2, mPopAll_bussiness, mPopAllBussinessIcon,getAllBussinessData());
			break;
		case R.id.popup_menu_first_view:
			pumpMethod(0, mPopClicksortText, mPopClicksortIcon,getUnrealData());
			break;
		case R.id.popup_menu_second_view:
			pumpMethod(1, mPopAllclassify, mPopAllClassifyIcon,getAllTypeData());
			break;
		case R.id.popup_menu_third_view:
			pumpMethod(2, mPopAll_bussiness, mPopAllBussinessIcon,getAllBussinessData());
			break;
		default:
			break;
		}
	}
	
	//初始状态进入加载页面
	public void refreshRequestListUI() {
		// Entry state: the spinner is visible while the list and the empty text are hidden.
		progressLayout.setVisibility(View.VISIBLE);
		mTenantListView.setVisibility(View.GONE);
		noDataView.setVisibility(View.GONE);
	}

	//下拉刷新
	@Override
	public void onRefresh() {
		// A pull-down reloads from row 0 with the last clicked menu position.
		mStartIdx = 0;
		// 下拉刷新后，重新设置加载更多（因为有可能上次业务数据加载到最末尾时，设置不再加载）
		mTenantListView.setPullLoadEnable(true);
		requestData(currentPosition);
	}

	//上拉加载
	@Override
	public void onLoadMore() {
		// mStartIdx is left as the last reply set it, so this fetches the rows after those already
		// shown.
		requestData(currentPosition);
	}
	
	//请求类型数据
	private void requestData(int position) {
		// Rebuilds the full query from stored state on every call. The position argument only
		// drives the sort label and is remembered for refresh and load-more. The type and district
		// come from mCurrentTypePosition and mCurrentRegionPosition. The host must be a
		// DalbevioMainActivity, as the final cast requires.
		currentPosition = position;
		Activity currentActivity = null;
		if(mActivity == null){
			currentActivity = getActivity();
		}else{
			currentActivity = mActivity;
		}
		GetMerchantsByCityRequest mcbcRequest = new GetMerchantsByCityRequest();
		double[] lastGeoPos = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.BUSENISS).getLastGeoPos();
		if(lastGeoPos != null){
			mcbcRequest.setLongitude(lastGeoPos[1]+"");
			mcbcRequest.setLatitude(lastGeoPos[0]+"");
		}
		mcbcRequest.setStartIdx(mStartIdx); 
		mcbcRequest.setPageSize(mPageSize);
		//更新排序方式文字
		if(mList_Tag == 0){	
			// The label changes only while the sort menu is the open one (mList_Tag 0). A position
			// from another menu never renames the sort header.
			if(position == 0){
				mClicksortText.setText("点击率排序");
			}else{
				mClicksortText.setText("距离最近");
			}
		}

		// Type id 0 stands for all types here.
		if(mCurrentTypePosition == 0){
			mcbcRequest.setMerchantTypeId(0);
			mAllclassify.setText("全部分类");
		}else{
			List<MerchantType> allTypes = DatabaseHelper.getInstance(currentActivity, 
					DatabaseHelper.BUSENISS).getAllMerchantTypes();
			// The guard keeps position-1 within the list. When it fails, no type id is set, so the
			// request falls back to the request object's default, and the label stays unchanged.
			if (allTypes != null && allTypes.size() >= mCurrentTypePosition) {
				mcbcRequest.setMerchantTypeId(allTypes.get(mCurrentTypePosition - 1).getMerchantTypeId());
				mAllclassify.setText(allTypes.get(mCurrentTypePosition - 1).getMerchantTypeName());
			}
		}
		// "All districts" sends the city's own region id rather than a district id.
		if(mCurrentRegionPosition == 0){
			String currentCity = DatabaseHelper.getInstance(currentActivity, DatabaseHelper.BUSENISS).getSelectCity();	
			int currenCityId = DatabaseHelper.getInstance(currentActivity, DatabaseHelper.REGION).getRegionIdByCityName(currentCity);
			mcbcRequest.setRegionId(currenCityId);//全部商区
			mAll_bussiness.setText("全部商区");
		}else{
			// Position 3 maps to mRegioninfos.get(2), the third district, because index 0 of the
			// menu is "全部商区".
			mcbcRequest.setRegionId(mRegioninfos.get(mCurrentRegionPosition - 1).getID());
			mAll_bussiness.setText(mRegioninfos.get(mCurrentRegionPosition - 1).getRegionName());
		}
		((DalbevioMainActivity)currentActivity).makeJSONRequest(mcbcRequest);
	}
}
