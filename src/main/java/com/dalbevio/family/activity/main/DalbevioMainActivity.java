/*
 * Hosts the app's bottom tab bar. Four tabs swap fragments inside one content frame, and a centre
 * button opens the scanner. mLastStatus records the selected tab: a click restores the old tab's
 * look, highlights the new one, creates its fragment if needed and switches to it. JSON responses
 * come back through handleSuccessResponse and handleExceptionResponse and go, by request id, to
 * whichever fragment is visible. onCreate registers a receiver that re-fetches wallet data when an
 * order status may change, routes push intents and requests the system cache.
 */
package com.dalbevio.family.activity.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.order.ConfirmOrderActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.app.DalbevioFamilyApplication;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.system.GetSystemCacheRequest;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.region.OpenCity;
import com.dalbevio.family.entity.response.favorite.AddFavoriteProductResponse;
import com.dalbevio.family.entity.response.report.GetSummaryReportResponse;
import com.dalbevio.family.entity.response.system.GetMainPageInfoResponse;
import com.dalbevio.family.entity.response.system.GetSystemCacheResponse;
import com.dalbevio.family.entity.response.userinfo.GetCartListResponse;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.fragment.BaseFragment;
import com.dalbevio.family.fragment.MainFragment;
import com.dalbevio.family.fragment.MineFragment;
import com.dalbevio.family.fragment.ProductCategoryFragment;
import com.dalbevio.family.fragment.ShoppingTrolleyFragment;
import com.dalbevio.family.scanner.activity.CaptureActivity;
import com.dalbevio.family.view.TitleView;

import org.json.JSONObject;

public class DalbevioMainActivity extends HasJSONRequestActivity
{
	private final String TAG = "DalbevioMainActivity";
	/**
	 * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no main
	 * activity is alive.
	 */
	private static DalbevioMainActivity instance;
	private final boolean LOG = true;
	private FragmentManager mFragmentManager;
	/**
	 * onActivityResult skips all handling when this request code comes back with RESULT_OK.
	 */
	private final int REQUEST_TAKE_OR_SELECT_HEAD_PHOTO = 1234;
    private int OPEN_CITY_REQUEST_CODE = 10001;
    /**
     * Passed to startActivityForResult when ConfirmOrderActivity is opened; onActivityResult has
     * no branch keyed on it.
     */
    private int START_CONFIRM_ORDER_REQUEST_CODE = 2000;
	/**
	 * Only 0, 1, 3 and 4 are ever stored. The third tab starts an activity instead of a fragment,
	 * so 2 is never set.
	 */
	public int mLastStatus = 0;//0 : main page is first   1 : secondfragment  2: third  3:fourth  4:fifth  
	
	private LinearLayout mMainFirstTabView;
	private ImageView mMainFirstTabIcon;
	private TextView mMainFirstTabText;
	
	private LinearLayout mMainSecondTabView;
	private ImageView mMainSecondTabIcon;
	private TextView mMainSecondTabText;
	
	private FrameLayout mMainFourthTabView;
	private ImageView mMainFourthTabIcon;
	private TextView mMainFourthTabText;
	
	private LinearLayout mMainFifthTabView;
	private ImageView mMainFifthTabIcon;
	private TextView mMainFifthTabText;
	
	/**
	 * The third tab has only an icon, and that icon is itself the click target.
	 */
	private ImageView mMainThirdTabIcon;
	
    private BaseFragment mFirstFragment = null;
    private BaseFragment mSecondFragment = null;
    private BaseFragment mFourthFragment = null;
    private BaseFragment mFifthFragment = null;
	/**
	 * The fragment currently shown in main_content_frame. changeFragment compares against it to
	 * decide whether to replace, add or show.
	 */
	private Fragment mContent = null;
	/**
	 * Holds the last intent handed to parseIntent, whether from launch or from onNewIntent.
	 */
	private Intent mPushIntent = null;
	private BroadcastReceiver mScoreUpdateReceiver = null;
	
	public static final DalbevioMainActivity getInstance()
	{
		return instance;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
        if (LOG)
        {
            Log.d(TAG, "onCreate Enter|");
        }

        setContentView(R.layout.activity_main_layout);
        // Published before initFragment and the view lookups, so getInstance returns this activity
        // for the rest of onCreate.
        instance = this;
		mFragmentManager = getSupportFragmentManager();
		// mContent is still null on this first call, so changeFragment takes its replace path.
		initFragment();
		
		mMainFirstTabView = (LinearLayout)findViewById(R.id.main_first_tab_view);
		mMainFirstTabView.setOnClickListener(this);
		
		mMainSecondTabView = (LinearLayout)findViewById(R.id.main_second_tab_view);
		mMainSecondTabView.setOnClickListener(this);
		
		mMainFourthTabView = (FrameLayout)findViewById(R.id.main_fourth_tab_view);
		mMainFourthTabView.setOnClickListener(this);

		mMainFifthTabView = (LinearLayout)findViewById(R.id.main_fifth_tab_view);
		mMainFifthTabView.setOnClickListener(this);
		
		mMainThirdTabIcon = (ImageView)findViewById(R.id.main_third_tab_view);
		mMainThirdTabIcon.setOnClickListener(this);
		
		mMainFirstTabIcon = (ImageView)findViewById(R.id.main_first_tab_icon);
		mMainSecondTabIcon = (ImageView)findViewById(R.id.main_second_tab_icon);
		mMainFourthTabIcon = (ImageView)findViewById(R.id.main_fourth_tab_icon);
		mMainFifthTabIcon = (ImageView)findViewById(R.id.main_fifth_tab_icon);
		
		mMainFirstTabText = (TextView)findViewById(R.id.main_first_tab_text);
		mMainSecondTabText = (TextView)findViewById(R.id.main_second_tab_text);
		mMainFourthTabText = (TextView)findViewById(R.id.main_fourth_tab_text);
		mMainFifthTabText = (TextView)findViewById(R.id.main_fifth_tab_text);

        initConfirmDialog(2);

		mScoreUpdateReceiver = new ScoreUpdateReceiver(); 
		// Paired with unregisterReceiver in onDestroy; removing either side leaks the receiver or
		// makes the unregister call throw.
		registerReceiver(mScoreUpdateReceiver, new IntentFilter(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE));
		
		// Must run after the tab views are looked up, because type 25 changes the home tab's icon
		// and text.
		parseIntent(getIntent());
		
		GetSystemCacheRequest getSystemCache = new GetSystemCacheRequest();
		getSystemCache.setTimeStamp(0L);
		// The success branch for "getSystemCache" records the current time through Utils and fills
		// the category and merchant-type tables.
		makeJSONRequest(getSystemCache);
	}
	
	public void onResume()
	{
		super.onResume();
		if (LOG)
        {
            Log.d(TAG, "onResume Enter|");
        }

		// Refreshes category data when the user comes back while the category tab is showing.
		// Hidden tabs are left alone.
		if(mSecondFragment != null && mSecondFragment.isVisible()){
            ((ProductCategoryFragment)mSecondFragment).updateProductCategoryData();
        }
	}
	
    @Override
    public void onNewIntent(Intent intent)
    {
		super.onNewIntent(intent);
		if (LOG)
        {
            Log.d(TAG, "onNewIntent Enter|");
        }

    
		// The activity is reused here rather than recreated, so push routing has to run again on
		// the new intent.
		parseIntent(intent);
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (LOG)
        {
            Log.d(TAG, "onDestroy Enter|");
        }

        // Cleared before the receiver is unregistered so that getInstance stops handing out a
        // dying activity.
        instance = null;
		unregisterReceiver(mScoreUpdateReceiver);
		mScoreUpdateReceiver = null;
    }
    
    
    public void parseIntent(Intent intent)
    {
		if (LOG)
        {
            Log.d(TAG, "parseIntent Enter|");
        }

    
    	mPushIntent = intent;
    	// A missing extra gives -1 and falls to default, so ordinary launches do nothing here.
    	// Type 24 opens the message list on top; type 25 returns to the home tab.
    	int intentType = mPushIntent.getIntExtra("StartActivityType", -1);
    	Intent startIntent = null;
    	switch(intentType){
    		case 24:
    			startIntent = new Intent(this, MessageListActivity.class);
    			startActivity(startIntent);
    		break;

    		case 25 : 
    			// Unlike the tab click, this path does not check whether home is already selected.
    			// If it is, status 0 is reset and then re-highlighted, and changeFragment does
    			// nothing because mContent is already mFirstFragment.
    			reductBottomButtonStatus(getLastStatus());
    			mMainFirstTabIcon.setImageResource(R.drawable.ic_home_sel);
    			mMainFirstTabText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
    			setLastStatus(0);
    			changeFragment(mFirstFragment, true);
    			break;
    		default:
    			break;
    	}
    	
    }
	
	@Override
	public boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response) 
	{
		// Branches on the request id to clear or refresh the affected fragment, then always passes
		// on to the superclass handler.
		if("getWallet".equals(header.getRequestId()))
		{
			// A null wallet response is passed so the mine tab can drop its points display.
			if(mFifthFragment != null)
				((MineFragment)mFifthFragment).updateIntegralInfo(null);
		}else if("getSystemCache".equals(header.getRequestId()))
        {
            if(mSecondFragment != null && mSecondFragment.isVisible()){
                ((ProductCategoryFragment)mSecondFragment).updateProductCategoryView();
            }

        }  else if(header.getRequestId().equals("getSummaryReport")) {

            // A fresh response from the no-arg constructor takes the place of real data. Home is
            // checked before mine, so at most one fragment receives it.
            GetSummaryReportResponse getSummaryReportResponse = new GetSummaryReportResponse();
            if(mFirstFragment != null && mFirstFragment.isVisible()){
                ((MainFragment)mFirstFragment).setSummaryReport(getSummaryReportResponse);
            }else if(mFifthFragment != null && mFifthFragment.isVisible()){
                ((MineFragment)mFifthFragment).setSummaryReport(getSummaryReportResponse);
            }

		}
		return super.handleExceptionResponse(header, response);
	}
		
	/**
	 * Creates the home fragment only once, then shows it.
	 */
	public void initFragment()
	{
		Log.e(TAG, "initFragment");
        if(mFirstFragment == null){
		    mFirstFragment = new MainFragment();
        }
        changeFragment(mFirstFragment, true);
	}
	
	/**
	 * The first call replaces the frame's contents. Later calls hide the current fragment and
	 * either add the target or show it again, so every fragment that was added once stays attached
	 * and keeps its state. Example: home to cart when the cart is new runs hide(home).add(cart);
	 * cart back to home runs hide(cart).show(home). Passing the fragment already in mContent does
	 * nothing.
	 */
	private void changeFragment(Fragment f, boolean init)
	{
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		if (mContent == null)
		{
			ft.replace(R.id.main_content_frame, f).commit();
			mContent = f;
		}
		else if(mContent != f){
			if (!f.isAdded())
			{ // 先判断是否被add过
				ft.hide(mContent).add(R.id.main_content_frame, f).commit(); // 隐藏当前的fragment，add下一个到Activity中
			}
			else
			{
				ft.hide(mContent).show(f).commit(); // 隐藏当前的fragment，显示下一个
			}
			mContent = f;
		}
	}

	@Override
	protected void handleClicked(View v) 
	{
		switch(v.getId())
		{
		case R.id.main_first_tab_view:
		    if(getLastStatus() != 0)
            {
                reductBottomButtonStatus(getLastStatus());
                mMainFirstTabIcon.setImageResource(R.drawable.ic_home_sel);
                mMainFirstTabText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                setLastStatus(0);

                changeFragment(mFirstFragment, true);

            }
			break;
		case R.id.main_second_tab_view:
            if(getLastStatus() != 1)
            {
                reductBottomButtonStatus(getLastStatus());
                mMainSecondTabIcon.setImageResource(R.drawable.ic_category_sel);
                mMainSecondTabText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                setLastStatus(1);

                if(mSecondFragment == null){
                    mSecondFragment = new ProductCategoryFragment();
                    Bundle bundle = new Bundle();
                    // Tells the category fragment that it was opened from this activity.
                    bundle.putString("StartCategoryFragment", "MainActivity");
                    mSecondFragment.setArguments(bundle);
                }
                changeFragment(mSecondFragment, true);

            }
			break;
		case R.id.main_fourth_tab_view:
            if(getLastStatus() != 3)
            {
                reductBottomButtonStatus(getLastStatus());
                mMainFourthTabIcon.setImageResource(R.drawable.ic_shoppingcart_sel);
                mMainFourthTabText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                setLastStatus(3);

                if(mFourthFragment == null){
                    mFourthFragment = new ShoppingTrolleyFragment();
                }
                changeFragment(mFourthFragment, true);

            }
			break;
		case R.id.main_fifth_tab_view:
            if(getLastStatus() != 4)
            {
                reductBottomButtonStatus(getLastStatus());
                mMainFifthTabIcon.setImageResource(R.drawable.ic_user_sel);
                mMainFifthTabText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
                setLastStatus(4);

                if(mFifthFragment == null){
                    mFifthFragment = new MineFragment();
                }
                changeFragment(mFifthFragment, true);
            }

			break;
		// Opens the scanner without touching mLastStatus, so the highlight stays on the current
		// tab.
		case R.id.main_third_tab_view:
            Intent intent = new Intent(this, CaptureActivity.class);
            intent.putExtra("startCaptureType", 1);
            startActivity(intent);
			break;
		}
	}
	
	
	private void setLastStatus(int status)
	{
		mLastStatus = status;
	}
	
	public int getLastStatus()
	{		
		return mLastStatus;
	}	
	
	/**
	 * Puts the given tab back to its unselected icon and label colour. Any status other than 0, 1,
	 * 3 or 4 changes nothing.
	 */
	private void reductBottomButtonStatus(int status)
	{
		switch(status)
		{
		case 0:
			mMainFirstTabIcon.setImageResource(R.drawable.ic_home);
			mMainFirstTabText.setTextColor(getResources().getColor(R.color.color_text_label));
			break;
		case 1:
			mMainSecondTabIcon.setImageResource(R.drawable.ic_category);
			mMainSecondTabText.setTextColor(getResources().getColor(R.color.color_text_label));
			break;
		case 3:
			mMainFourthTabIcon.setImageResource(R.drawable.ic_shoppingcart);
			mMainFourthTabText.setTextColor(getResources().getColor(R.color.color_text_label));
			break;
		case 4:
			mMainFifthTabIcon.setImageResource(R.drawable.ic_user);
			mMainFifthTabText.setTextColor(getResources().getColor(R.color.color_text_label));
			break;
		}
	}
	
	@Override
	protected int getRootLayoutId()
	{
		return R.id.activity_main_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) 
	{
        // Hands the inflated title to the selected tab's fragment. Home (status 0) gets no
        // callback, and the cart uses its own method with false.
        switch (getLastStatus()) {
            case 1: 
                mSecondFragment.onTitleFinishedInflate(title);
                break;
            case 3: 
                ((ShoppingTrolleyFragment) mFourthFragment).onTitleFinishedInflateOne(title,false);
                break;
            case 4:
                mFifthFragment.onTitleFinishedInflate(title);
                break;
        }
    }
	
	@Override
	public void onAttachFragment(Fragment fragment) 
	{
		super.onAttachFragment(fragment);
		if (LOG)
        {
            Log.d(TAG, "onAttachFragment Enter|");
        }

	}
	
	@SuppressLint("NewApi")
    @Override
    public void onBackPressed() 
    {
		// Back does not finish the activity directly. It configures the confirm dialog: the left
		// button exits the whole app through the application object, and the right one only closes
		// the dialog.
		setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismissConfirmDialog();
				DalbevioFamilyApplication.instance().exit();
			}
		});

		setConfirmDialogRightBtnOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissConfirmDialog();
			}
		});

		showConfirmDialog(R.string.dialog_content_exit_app, R.string.string_ok);
    }
        
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Only the city picker, returning RESULT_OK with non-null data, gets past both checks.
    	// Example: requestCode 10001 with RESULT_OK and data present runs the city branch;
    	// requestCode 1234 with RESULT_OK fails the first test, whatever the data.
    	if((requestCode != REQUEST_TAKE_OR_SELECT_HEAD_PHOTO || resultCode != RESULT_OK) && data != null)
    	{
    		if(requestCode == OPEN_CITY_REQUEST_CODE && resultCode == RESULT_OK)
            {
                Bundle openCityBundle = data.getBundleExtra("CityChoose_City");
                OpenCity city = new OpenCity();
                city.fromBundle(openCityBundle);
                // 存储选择的城市
                DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).setSelectCity(city.getRegionName());
                ((MainFragment)mFirstFragment).changeCityRefresh();
            }
    	}
    }
    
    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body)
    {
        // Routes each response by request id. Most branches update a fragment only if it is
        // visible, so data for a hidden tab is dropped; the system cache is the exception, since
        // it is stored in the database regardless.
        if("getWallet".equals(header.getRequestId()))
        {
            GetWalletResponse getWalletResponse = (GetWalletResponse) GetWalletResponse.class.cast(body);

            if(mFifthFragment != null && mFifthFragment.isVisible()){
                ((MineFragment)mFifthFragment).updateIntegralInfo(getWalletResponse);
            }
        }else if("getSystemCache".equals(header.getRequestId()))
        {
            dismissWaitingDialog();
            // Saving the time and the two lists comes before the view refresh, so the refresh runs
            // once the new data is stored.
            Utils.setSystemCacheTimeTemp(System.currentTimeMillis());  // 保存缓存时间戳
            GetSystemCacheResponse response = (GetSystemCacheResponse) GetSystemCacheResponse.class.cast(body);
            DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).addAllProductCategory(response.getProductCategoryList());
            DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).addAllMerchantTypes(response.getMerchantTypeList());
            if(mSecondFragment != null && mSecondFragment.isVisible()){
                ((ProductCategoryFragment)mSecondFragment).updateProductCategoryView();
            }

        }else if("getMainPageInfo".equals(header.getRequestId()))
        {
            GetMainPageInfoResponse mainPageResponse = (GetMainPageInfoResponse)body;
            if(mFirstFragment != null && mFirstFragment.isVisible()){
                ((MainFragment)mFirstFragment).updateMainPageInfo(mainPageResponse);
            }

        } else if(header.getRequestId().equals("getCartList"))
        {
            dismissWaitingDialog();
            GetCartListResponse response = (GetCartListResponse) body;

            if(mFourthFragment != null && mFourthFragment.isVisible()){
                ((ShoppingTrolleyFragment)mFourthFragment).showShoppingTrolley(response);
            }
        }else if(header.getRequestId().equals("addFavoriteProduct"))
        {
            AddFavoriteProductResponse res = (AddFavoriteProductResponse) AddFavoriteProductResponse.class.cast(body);
            if(mFourthFragment != null && mFourthFragment.isVisible()){
                ((ShoppingTrolleyFragment)mFourthFragment).favoriteProductResponse(res);
            }
        }else if(header.getRequestId().equals("delCarts"))
        {
            dismissWaitingDialog();
            if(mFourthFragment != null && mFourthFragment.isVisible()){
                ((ShoppingTrolleyFragment)mFourthFragment).deleteShoppingTrolley();
            }

        } else if (header.getRequestId().equals("applyOrderFromOnline"))
        {
            // The order response is passed as a bundle to the confirm-order screen, started for a
            // result.
            dismissWaitingDialog();
            Intent buyIntent = new Intent(this, ConfirmOrderActivity.class);
            buyIntent.putExtra("ProductDetail_ApplyOrderResponse", body.toBundle());
            startActivityForResult(buyIntent, START_CONFIRM_ORDER_REQUEST_CODE);
        }else if(header.getRequestId().equals("getSummaryReport")) {
            // As in the exception path, home takes priority over mine when picking the fragment to
            // receive the report.
            GetSummaryReportResponse response = (GetSummaryReportResponse) GetSummaryReportResponse.class.cast(body);
            if (mFirstFragment != null && mFirstFragment.isVisible()) {
                ((MainFragment) mFirstFragment).setSummaryReport(response);
            } else if (mFifthFragment != null && mFifthFragment.isVisible()) {
                ((MineFragment) mFifthFragment).setSummaryReport(response);
            }
        }
    }

	/**
	 * Re-fetches wallet data only when three things hold: the action matches, this activity is on
	 * top, and the mine tab is visible. Otherwise the broadcast is ignored.
	 */
	private final class ScoreUpdateReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			if(intent != null)
			{
				String actionExtra = intent.getAction();
				if(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE.equals(actionExtra) && Utils.isTopActivity(DalbevioMainActivity.this))
				{
					if(mFifthFragment != null && mFifthFragment.isVisible())
					{
						if (LOG)
				        {
				            Log.d(TAG, "ScoreUpdateReceiver Enter|");
				        }

				        GetWalletRequest getIntegralinfo = new GetWalletRequest();
						// The reply arrives in the "getWallet" branch of handleSuccessResponse,
						// which updates the mine tab's points if that tab is still visible.
						makeJSONRequest(getIntegralinfo);
					}
				}
			}
		}
		
	}
}
