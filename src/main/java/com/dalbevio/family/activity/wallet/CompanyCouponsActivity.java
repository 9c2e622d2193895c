/*
 * Shows the company voucher wallet as two swipeable pages, usable and unusable vouchers, each with
 * a pull-to-refresh list that loads more items on demand. onResume fetches the counts shown in the
 * tab labels and reloads the current page. Page switches, pull gestures and retry taps all go
 * through getListData, which keeps at most one list request in flight and records in
 * mCurrentRequestPage which page it serves, so replies and errors update that page even after a
 * swipe. Each page keeps a start index that grows by the items received, and a flag saying it
 * still needs loading since the last resume; setViewStatus switches a page between its loading,
 * empty, list and network-error views.
 */
package com.dalbevio.family.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.webview.DalbevioWebviewActivity;
import com.dalbevio.family.adapter.CompanyCouponsAdapter;
import com.dalbevio.family.entity.request.wallet.GetCompanyVoucherListRequest;
import com.dalbevio.family.entity.request.wallet.GetCompanyVoucherStatRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.wallet.CompanyVoucherItem;
import com.dalbevio.family.entity.response.wallet.GetCompanyVoucherListResponse;
import com.dalbevio.family.entity.response.wallet.GetCompanyVoucherStatResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;
import com.dalbevio.family.volleywrapper.PropertyHelper;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The activity is the click listener for both tabs and both error views, whose clicks are handled
 * in handleClicked. It is also the XListView listener for both lists, through onRefresh and
 * onLoadMore.
 */
public class CompanyCouponsActivity extends HasJSONRequestActivity implements XListView.IXListViewListener {

    private final String TAG = "CompanyCouponsActivity";
    /**
     * Gates the debug logging in onCreate, onResume and setViewStatus.
     */
    private final boolean LOG = true;
    
	private TitleView mTitle = null;
	
	private TextView mAvailableTab = null;
	private TextView mUnavailableTab = null;
	/**
	 * Cursor image under the tabs; it slides to the selected tab when the page changes.
	 */
	private ImageView mPagerCursor;
	private ViewPager mPager = null;
	private LinearLayout mAvailableView = null;
    private LinearLayout mUnavailableView = null;
    
    private XListView mAvailableListView = null;
    private View mAvailableRefreshView = null;
    private View mAvailableNoDataView = null;
    private View mAvailableNetworkErrorView = null;
    
    private XListView mUnavailableListView = null;
    private View mUnavailableRefreshView = null;
    private View mUnavailableNoDataView = null;
    private View mUnavailableNetworkErrorView = null;
	
	/**
	 * Page views in pager order: index 0 is the usable page and index 1 the unusable one, matching
	 * mPageIndex and mCurrentRequestPage.
	 */
	private List<View> mViewList = null;
	
	/**
	 * Left margin in pixels that centers the cursor within the first half of the screen;
	 * initCursorView sets it.
	 */
	private int mPagerOffset = 0;
	
	private final int mPageSize = 10;
	/**
	 * Start index of the next list request for each page. A value of 0 makes the next reply
	 * replace the list; any other value makes it append.
	 */
	private int mAvailableStartIdx = 0;
    private int mUnavailableStartIdx = 0;
	/**
	 * Page shown now (0 usable, 1 unusable); getListData uses it to choose which list to ask for.
	 */
	private int mPageIndex = 0;
	/**
	 * Page the last sent list request belongs to. Reply and error handling use this value, not
	 * mPageIndex, because the user may have swiped since the request went out.
	 */
	private int mCurrentRequestPage = 0;
	private boolean mListRequestPending = false;
	/**
	 * Set when getListData is called while a request is pending. listRequestDone then sends one
	 * request for whatever page is shown at that time, so several held calls collapse into one.
	 */
	private boolean mListRequestWaiting = false;
	
	/**
	 * True until the page gets a successful list reply. onResume sets both back to true, and
	 * onPageSelected loads a page only while its flag is set.
	 */
	private boolean mAvailableNeedRefrash = true;
	private boolean mUnavailableNeedRefrash = true;
	
	private CompanyCouponsAdapter mAvailableAdapter = null;
	private CompanyCouponsAdapter mUnavailableAdapter = null;
	
	/**
	 * Backing lists shared with the adapters; list replies clear and refill them or append to
	 * them.
	 */
	private ArrayList<CompanyVoucherItem> mAvailableList = new ArrayList<CompanyVoucherItem>();
	private ArrayList<CompanyVoucherItem> mUnavailableList = new ArrayList<CompanyVoucherItem>();
	
	private TitleSelectPopupDialog mTitlePopUpWindow = null;
	
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
	
	/**
	 * Fixed two-view pager adapter. instantiateItem adds the view to the container and returns the
	 * view itself as the page key, so isViewFromObject compares by identity and destroyItem
	 * removes the same view.
	 */
	public class CouponsViewPagerAdapter extends PagerAdapter {
	    public List<View> mListViews = null;
	    
	    public CouponsViewPagerAdapter(List<View> listViews) {
	        mListViews = listViews;
	    }
	    
	    @Override
	    public void destroyItem(View container, int position, Object object) {
	        ((ViewPager) container).removeView(mListViews.get(position));
	    }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mListViews.get(position), 0);
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, and restoreState ignores what it receives.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
	}
	
	/**
	 * On a page change, recolors the tabs, slides the cursor and starts the first load of a page
	 * not yet loaded since the last resume.
	 */
	public class CouponsOnPageChangeListener implements ViewPager.OnPageChangeListener{

        private int xDelta = 0;
        
        public CouponsOnPageChangeListener(){
            // Distance between the two cursor positions: the margin on both sides of the cursor
            // plus its width. Example: screen 1080, cursor 200, offset (540-200)/2=170, so
            // xDelta=340+200=540, half the screen.
            xDelta = mPagerOffset * 2 + mPagerCursor.getWidth();
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset,  int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            Animation animation = null;

            switch (position) {
            case 0:
                mUnavailableTab.setTextColor(getResources().getColor(R.color.color_black));
                mAvailableTab.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                animation = new TranslateAnimation(xDelta, 0, 0, 0);
                // mPageIndex is set before getListData so the request asks for this page's type
                // and start index.
                mPageIndex = 0;
                if(mAvailableNeedRefrash) {
                    getListData();
                    // Comes after getListData because setViewStatus acts on mCurrentRequestPage.
                    // If another request was already in flight, this call shows loading on that
                    // page instead, and listRequestDone later shows loading for this page when the
                    // held request goes out.
                    setViewStatus(true);
                }
                break;
            case 1:
                mUnavailableTab.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                mAvailableTab.setTextColor(getResources().getColor(R.color.color_black));
                animation = new TranslateAnimation(0, xDelta, 0, 0);
                mPageIndex = 1;
                if(mUnavailableNeedRefrash) {
                    getListData();
                    setViewStatus(true);
                }
                break;
            default:
                break;
            }
            // TranslateAnimation only draws the move; fillAfter keeps the cursor at its end
            // position.
            animation.setFillAfter(true);
            animation.setDuration(100);
            mPagerCursor.startAnimation(animation);
        }

	}

	@SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    if(LOG) Log.d(TAG, "onCreate Enter|");
	    setContentView(R.layout.company_coupons_layout);
	    
		mAvailableTab = (TextView)findViewById(R.id.company_coupons_available_tab);
		// A tab click only switches the pager; onPageSelected does the loading.
		mAvailableTab.setOnClickListener(this);
		
		mUnavailableTab = (TextView)findViewById(R.id.company_coupons_unavailable_tab);
		mUnavailableTab.setOnClickListener(this);
		
		mPagerCursor = (ImageView) findViewById(R.id.company_coupons_cursor);
		
		mPager = (ViewPager)findViewById(R.id.company_coupons_pager);
		
		// Must run before the page change listener is created below, because that listener reads
		// mPagerOffset in its constructor.
		initCursorView();
		
		initTitlePopwindow();
		
		// Labels show a count of 0 until the stat reply writes the real counts.
		mAvailableTab.setText(getResources().getString(R.string.company_coupons_available_label) + "(0)");
		
		mUnavailableTab.setText(getResources().getString(R.string.company_coupons_unavailable_label) + "(0)");
		
		mViewList = new ArrayList<>();
	    // Inflated without a parent; the pager adapter attaches these views when it instantiates
	    // pages.
	    mAvailableView = (LinearLayout)getLayoutInflater().inflate(R.layout.company_coupons_available_view, null);
	    mUnavailableView = (LinearLayout)getLayoutInflater().inflate(R.layout.company_coupons_unavailable_view, null);
	    
	    mViewList.add(mAvailableView);
	    mViewList.add(mUnavailableView);
	    
	    mPager.setAdapter(new CouponsViewPagerAdapter(mViewList));
	    
	    mPager.setCurrentItem(0);
	    // The listener is attached after setCurrentItem(0), so the first load comes from onResume
	    // and not from onPageSelected.
	    mPager.setOnPageChangeListener(new CouponsOnPageChangeListener());
	    
	    mAvailableRefreshView = mAvailableView.findViewById(R.id.coupons_available_list_refresh_data);
	    mAvailableNoDataView = mAvailableView.findViewById(R.id.coupons_available_list_nodata);
	    mAvailableNetworkErrorView = mAvailableView.findViewById(R.id.coupons_available_list_network_error);
	    // The error view doubles as a retry button, handled in handleClicked.
	    mAvailableNetworkErrorView.setOnClickListener(this);
	    mAvailableListView = (XListView)mAvailableView.findViewById(R.id.coupons_available_list_view);
	    mAvailableListView.setXListViewListener(this);
	    // Load-more starts enabled; each list reply turns it on or off from its hasMore value.
	    mAvailableListView.setPullLoadEnable(true);
	    // The adapter is given the same list object that the reply handler fills.
	    mAvailableAdapter = new CompanyCouponsAdapter(this, mAvailableList);
	    mAvailableListView.setAdapter(mAvailableAdapter);
	    
	    mUnavailableRefreshView = mUnavailableView.findViewById(R.id.coupons_unavailable_list_refresh_data);
        mUnavailableNoDataView = mUnavailableView.findViewById(R.id.coupons_unavailable_list_nodata);
        mUnavailableNetworkErrorView = mUnavailableView.findViewById(R.id.coupons_unavailable_list_network_error);
        mUnavailableNetworkErrorView.setOnClickListener(this);
        mUnavailableListView = (XListView)mUnavailableView.findViewById(R.id.coupons_unavailable_list_view);
        mUnavailableListView.setXListViewListener(this);
        mUnavailableListView.setPullLoadEnable(true);
        mUnavailableAdapter = new CompanyCouponsAdapter(this, mUnavailableList);
        mUnavailableListView.setAdapter(mUnavailableAdapter);
	}
	
	/**
	 * Each time the activity returns to the front, it refreshes the counts, marks both pages
	 * stale, restarts both from index 0 and reloads only the current page. The other page loads
	 * when it is selected.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        
        if(LOG) Log.d(TAG, "onResume Enter|");
        
        // Reply is recognized by the request id "getCompanyVoucherStat" in handleSuccessResponse.
        GetCompanyVoucherStatRequest request = new GetCompanyVoucherStatRequest();
        makeJSONRequest(request);
        
        mAvailableNeedRefrash = true;
        mUnavailableNeedRefrash = true;
        
        mAvailableStartIdx = 0;
        mUnavailableStartIdx = 0;
        
        getListData();
        setViewStatus(true);
        
    }
	
	/**
	 * Centers the cursor in the first tab's half of the screen. Example: screen 720, cursor 120,
	 * giving an offset of (360-120)/2=120 pixels.
	 */
	private void initCursorView() {
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        mPagerOffset = (screenW / 2 - mPagerCursor.getWidth()) / 2;
        Matrix matrix = new Matrix();
        matrix.postTranslate(mPagerOffset, 0);
        mPagerCursor.setImageMatrix(matrix);
	}
	
	/**
	 * Dispatches on the request id. A stat reply rewrites both tab labels; a list reply fills the
	 * page named by mCurrentRequestPage, then releases any held list request.
	 */
	@Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity response) {
	    dismissWaitingDialog();
		if("getCompanyVoucherStat".equals(header.getRequestId())) {
			GetCompanyVoucherStatResponse mResponse = GetCompanyVoucherStatResponse.class.cast(response);
			mAvailableTab.setText(getResources().getString(R.string.company_coupons_available_label) + "(" + mResponse.getUsableCount() + ")");
			mUnavailableTab.setText(getResources().getString(R.string.company_coupons_unavailable_label) + "(" + mResponse.getUnableCount() + ")");
		} else if("getCompanyVoucherList".equals(header.getRequestId())) {
			GetCompanyVoucherListResponse mResponse = GetCompanyVoucherListResponse.class.cast(response);
			// The page chosen when the request was sent, not necessarily the page shown now.
			if(mCurrentRequestPage == 0) {
				// Marks the page as loaded, so returning to it by swipe keeps the list instead of
				// reloading it.
				mAvailableNeedRefrash = false;
				if(!mResponse.isHasMore()) {
				    mAvailableListView.setPullLoadEnable(false);
				} else {
				    mAvailableListView.setPullLoadEnable(true);
				}
				// With a null list, the items and start index stay as they were, but the view
				// status and pull indicators are still updated.
				if (mResponse.getList() != null) {
                    // Index 0 covers a resume, a pull-refresh or a retry: the list is replaced and
                    // scrolled to the top. Otherwise, from load-more, the items are appended.
                    if (mAvailableStartIdx == 0) {
                        mAvailableList.clear();
                        mAvailableList.addAll(mResponse.getList());
                        mAvailableAdapter.setData(mAvailableList);
                        mAvailableListView.setSelection(0);
                    } else {
                        mAvailableList.addAll(mResponse.getList());
                        mAvailableAdapter.setData(mAvailableList);
                    }
                    // Example: two replies of 10 items move the index from 0 to 10 to 20, so the
                    // next load-more asks from 20.
                    mAvailableStartIdx += mResponse.getList().size();
                }
				// Runs while mCurrentRequestPage still names the answered page. listRequestDone,
				// called later, may send a held request and change it.
				setViewStatus(false);
				mAvailableListView.stopRefresh();
                mAvailableListView.stopLoadMore();
			} else {
				// Same handling as the usable branch, applied to the unusable page's list, flags
				// and index.
				mUnavailableNeedRefrash = false;
                if(!mResponse.isHasMore()) {
                    mUnavailableListView.setPullLoadEnable(false);
                } else {
                    mUnavailableListView.setPullLoadEnable(true);
                }
                if (mResponse.getList() != null) {
                    if (mUnavailableStartIdx == 0) {
                        mUnavailableList.clear();
                        mUnavailableList.addAll(mResponse.getList());
                        mUnavailableAdapter.setData(mUnavailableList);
                        mUnavailableListView.setSelection(0);
                    } else {
                        mUnavailableList.addAll(mResponse.getList());
                        mUnavailableAdapter.setData(mUnavailableList);
                    }
                    mUnavailableStartIdx += mResponse.getList().size();
                }
                setViewStatus(false);
                mUnavailableListView.stopRefresh();
                mUnavailableListView.stopLoadMore();
			}
			listRequestDone();
		}
	}
	
	/**
	 * Server error reply for a list: stops the pull indicators and shows the list or empty view
	 * from the data already held. The page's refresh flag stays set, so it reloads when selected
	 * again. Other request ids are left to the base class.
	 */
	@Override
	public boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response) {
	    if("getCompanyVoucherList".equals(header.getRequestId())) {
	        if(mCurrentRequestPage == 0) {
	            mAvailableListView.stopRefresh();
	            mAvailableListView.stopLoadMore();
	        } else {
	            mUnavailableListView.stopRefresh();
	            mUnavailableListView.stopLoadMore();
	        }
	        setViewStatus(false);
	        listRequestDone();
	    }
        return super.handleExceptionResponse(header, response);
    }
	
	/**
	 * Transport failure: shows the network error view on the page named by mCurrentRequestPage,
	 * whose click retries from index 0, then releases the pending flag so a held request can go.
	 */
	@Override
	protected void handleVolleyError(VolleyError error) {
	    super.handleVolleyError(error);
	    if(mCurrentRequestPage == 0) {
	        mAvailableListView.stopRefresh();
	        mAvailableListView.stopLoadMore();
	        mAvailableListView.setVisibility(View.GONE);
	        mAvailableRefreshView.setVisibility(View.GONE);
	        mAvailableNoDataView.setVisibility(View.GONE);
	        mAvailableNetworkErrorView.setVisibility(View.VISIBLE);
	    } else {
	        mUnavailableListView.stopRefresh();
	        mUnavailableListView.stopLoadMore();
	        mUnavailableListView.setVisibility(View.GONE);
	        mUnavailableRefreshView.setVisibility(View.GONE);
	        mUnavailableNoDataView.setVisibility(View.GONE);
	        mUnavailableNetworkErrorView.setVisibility(View.VISIBLE);
	    }
	    listRequestDone();
	}
	
	/**
	 * Switches the views of page mCurrentRequestPage. With true, only the loading view shows; with
	 * false, the list shows if the adapter has items, otherwise the empty view. The network error
	 * view is hidden in both cases.
	 */
	private void setViewStatus(boolean refreshData) {
	    if(LOG) Log.d(TAG, "setViewStatus Entre|refreshData = " + refreshData);
        if (mCurrentRequestPage == 0)
        {
            mAvailableNetworkErrorView.setVisibility(View.GONE);
            if (refreshData == true)
            {
                mAvailableNoDataView.setVisibility(View.GONE);
                mAvailableListView.setVisibility(View.GONE);
                mAvailableRefreshView.setVisibility(View.VISIBLE);
            }
            else
            {
                // A page with no items shows the empty view, including after a reply that carried
                // a null list.
                if (mAvailableAdapter == null || mAvailableAdapter.getCount() == 0)
                {
                    mAvailableRefreshView.setVisibility(View.GONE);
                    mAvailableListView.setVisibility(View.GONE);
                    mAvailableNoDataView.setVisibility(View.VISIBLE);
                }
                else
                {
                    mAvailableNoDataView.setVisibility(View.GONE);
                    mAvailableRefreshView.setVisibility(View.GONE);
                    mAvailableListView.setVisibility(View.VISIBLE);
                }
            }
        }
        else
        {
            mUnavailableNetworkErrorView.setVisibility(View.GONE);
            if (refreshData == true)
            {
                mUnavailableNoDataView.setVisibility(View.GONE);
                mUnavailableListView.setVisibility(View.GONE);
                mUnavailableRefreshView.setVisibility(View.VISIBLE);
            }
            else
            {
                if (mUnavailableAdapter == null || mUnavailableAdapter.getCount() == 0)
                {
                    mUnavailableRefreshView.setVisibility(View.GONE);
                    mUnavailableListView.setVisibility(View.GONE);
                    mUnavailableNoDataView.setVisibility(View.VISIBLE);
                }
                else
                {
                    mUnavailableNoDataView.setVisibility(View.GONE);
                    mUnavailableRefreshView.setVisibility(View.GONE);
                    mUnavailableListView.setVisibility(View.VISIBLE);
                }
            }
        }
	}

    /**
     * Root layout id handed to the base class.
     */
    @Override
    protected int getRootLayoutId() {
        return R.id.company_coupons_layout;
    }
    
    /**
     * Title bar: the left button closes the activity and the right one opens the popup menu.
     */
    @Override
    protected void handleTitleInflated(TitleView title){
        mTitle = title;
        mTitle.setTitleName(R.string.mine_company_coupons_label);
        mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
        mTitle.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setRButtonDrawableResoure(R.drawable.ic_more_b);
        mTitle.setRButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTitlePopUpWindow();
            }
        });
    }
    
    /**
     * Builds the two popup entries and their click handling. Position 0 opens the coupon history
     * list and position 1 opens the usage rules page, loaded from the H5 service base URL.
     */
    @SuppressLint("InflateParams")
    private void initTitlePopwindow() {
        TitleSelectPopupEntity mPopupEntityGift = new TitleSelectPopupEntity();
        mPopupEntityGift.setDrawableID(R.drawable.ic_mx_black);
        mPopupEntityGift.setTitle(getResources().getString(R.string.string_detail));

        TitleSelectPopupEntity mPopupEntityMyGift = new TitleSelectPopupEntity();
        mPopupEntityMyGift.setDrawableID(R.drawable.ic_gz_black);
        mPopupEntityMyGift.setTitle(getResources().getString(R.string.string_use_rules));

        mTitleData.add(mPopupEntityGift);
        mTitleData.add(mPopupEntityMyGift);

        mTitlePopUpWindow = new TitleSelectPopupDialog(this);

        mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The popup is dismissed before another activity starts.
                mTitlePopUpWindow.dismissTitlePopUpDialog();
                if (position == 0) {
                    Intent intent = new Intent(CompanyCouponsActivity.this, CouponsHistoryListActivity.class);
                    intent.putExtra("StartCouponsHistoryList_Type", 5);
                    startActivity(intent);
                } else if(position == 1) {
                    Intent intent = new Intent(CompanyCouponsActivity.this, DalbevioWebviewActivity.class);
                    intent.putExtra("WebViewTitle", "企业券卡券说明");
                    intent.putExtra("loadUrl", PropertyHelper.getH5ServiceBaseUrl() + "/corporatebond/corporateBond.shtml?from=app");
                    startActivity(intent);
                }
            }
        });
    }
    
    /**
     * Anchored to the title's right button; the entries are set after the popup is shown.
     */
    private void showTitlePopUpWindow() {
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(findViewById(mTitle.getRightImageButtonId()));
        mTitlePopUpWindow.setListData(mTitleData);
    }
    
    /**
     * Tab clicks switch the pager. Error-view clicks show loading directly and reload that page
     * from index 0.
     */
    @Override
    protected void handleClicked(View view) {

        switch (view.getId()) {
        case R.id.coupons_available_list_network_error:
            // Because the error view belongs to the page on screen, getListData, driven by
            // mPageIndex, reloads this same page.
            mAvailableRefreshView.setVisibility(View.VISIBLE);
            mAvailableNetworkErrorView.setVisibility(View.GONE);
            mAvailableStartIdx = 0;
            getListData();
            break;
        case R.id.company_coupons_available_tab:
            mPager.setCurrentItem(0);
            break;
        case R.id.company_coupons_unavailable_tab:
            mPager.setCurrentItem(1);
            break;
        case R.id.coupons_unavailable_list_network_error:
            mUnavailableRefreshView.setVisibility(View.VISIBLE);
            mUnavailableNetworkErrorView.setVisibility(View.GONE);
            mUnavailableStartIdx = 0;
            getListData();
            break;
        default:
            break;
        }
    }
    
    /**
     * Builds the list request for page mPageIndex: page 0 sends type 1 and page 1 sends type 0,
     * each with its own start index and the fixed page size. Example: the usable page holding 10
     * items sends type 1, start 10, size 10.
     */
    private void getListData() {
        if (mListRequestPending) {
            // one list request at a time: this one goes when the reply on its way comes
            mListRequestWaiting = true;
            return;
        }
        GetCompanyVoucherListRequest request = new GetCompanyVoucherListRequest();

        if (mPageIndex == 0) {
            request.setType(1);
            request.setStartIdx(mAvailableStartIdx);
        } else {
            request.setType(0);
            request.setStartIdx(mUnavailableStartIdx);
        }
        request.setPageSize(mPageSize);
        makeJSONRequest(request);
        // Recorded so the reply, exception and error handlers know which page this request belongs
        // to.
        mCurrentRequestPage = mPageIndex;
        mListRequestPending = true;
    }

    /**
     * The list reply has come (or failed): a list request held back meanwhile goes now, for the tab shown now, which
     * shows that its list is coming if it is not the tab just answered.
     */
    private void listRequestDone() {
        mListRequestPending = false;
        if (mListRequestWaiting) {
            mListRequestWaiting = false;
            // Saved because getListData overwrites mCurrentRequestPage. If the held request is for
            // the page just answered, its view status is already set and no loading view is
            // forced.
            int answeredPage = mCurrentRequestPage;
            getListData();
            if (mCurrentRequestPage != answeredPage) {
                setViewStatus(true);
            }
        }
    }
    
    /**
     * Pull-down resets the current page's index to 0, so the reply replaces the list.
     */
    @Override
    public void onRefresh() {
        if (mPageIndex == 0) {
            mAvailableStartIdx = 0;
        } else {
            mUnavailableStartIdx = 0;
        }
        getListData();
    }

    /**
     * Keeps the current start index, so the reply is appended after the items already loaded.
     */
    @Override
    public void onLoadMore() {
        getListData();
    }
}
