/*
 * Builds the account page of the main screen. It picks one of three panels (company user, normal
 * user, logged out) from the locally stored user record and the login flag. It asks the host
 * activity for wallet points and a summary report, and fills the favourites counts, message dot
 * and order badges when results come back through setSummaryReport and updateIntegralInfo.
 * isCompanyUserflag is set by setUserInfo and then read to decide whether a wallet request goes
 * out. Every view field and mDbHelper is assigned only in onCreateView, so no other method may run
 * before it. One onClick routes taps to other screens, and most targets require a login check
 * first.
 */
package com.dalbevio.family.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.collection.CollectionActivity;
import com.dalbevio.family.activity.main.CardPackageActivity;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.activity.main.GoodReceiptAddressActivity;
import com.dalbevio.family.activity.main.MessageListActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.setting.AccountMergeActivity;
import com.dalbevio.family.activity.setting.AccountSecurityActivity;
import com.dalbevio.family.activity.setting.DalbevioSettingActivity;
import com.dalbevio.family.activity.user.EditPersonInfoActivity;
import com.dalbevio.family.activity.user.DalbevioLoginActivity;
import com.dalbevio.family.activity.user.SwitchRoleActivity;
import com.dalbevio.family.activity.wallet.WalletDetailActivity;
import com.dalbevio.family.activity.webview.DalbevioWebviewActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.report.GetSummaryReportRequest;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.embedded.user.User;
import com.dalbevio.family.entity.response.report.GetSummaryReportResponse;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.volleywrapper.PropertyHelper;

/**
 * Registers itself as the click listener for every tappable view, so all navigation passes through
 * the single switch in onClick.
 */
public class MineFragment extends BaseFragment implements android.view.View.OnClickListener{

	private final String TAG = "MineFragment";
	/**
	 * Gates the debug logs in the lifecycle methods; updateIntegralInfo logs without checking it.
	 */
	private final boolean LOG = true;
	
	private View mRootView = null;
	private TextView mMessageCount = null;
	private ImageView mUserPhoto = null;
	
	private LinearLayout mCompanyUserView = null;
	private TextView mCompanyUserName = null;
	private TextView mCompanyUserCompany = null;
	private TextView mCompanyUserPoints = null;
	/**
	 * Wallet total rounded to hundredths and kept as a whole number, e.g. a total of 3.456 becomes
	 * 346 and is shown as 3.46.
	 */
	private long igatUsable;
	
	private LinearLayout mNormalUserView = null;
	private TextView mNormalUserName = null;
	
	private LinearLayout mLogoutView = null;
	
	private TextView mCollectProductCount = null;
	private TextView mCollectStoreCount = null;
	private TextView mCollectMerchantCount = null;
	
	private LinearLayout mWaitingPayView = null;
	private TextView mWaitingPayCount = null;
	private LinearLayout mWaitingDeceiveView = null;
	private TextView mWaitingDeceiveCount = null;
	
	private LinearLayout mIdentificationExchangeView = null;
	private DatabaseHelper mDbHelper = null;
	
	/**
	 * mDbHelper stays null until onCreateView runs, so setUserInfo and setSummaryReport depend on
	 * that call having happened.
	 */
	public MineFragment(){
		super();
		mDbHelper = null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (LOG){
			Log.d(TAG, "onCreateView Enter|");
		}
		// Shared helper that supplies both the user record read by setUserInfo and the local
		// unread-message count read by setSummaryReport.
		mDbHelper = DatabaseHelper.getInstance(getActivity(), DatabaseHelper.BUSENISS);
		// attachToRoot is false because the fragment framework adds the returned view to the
		// container itself.
		mRootView = inflater.inflate(R.layout.fragment_mine_layout, container, false);
		
		mMessageCount = (TextView)mRootView.findViewById(R.id.mine_msg_count);
		mRootView.findViewById(R.id.mine_setting_btn).setOnClickListener(this);
		mRootView.findViewById(R.id.mine_msg_view).setOnClickListener(this);
		
		mUserPhoto = (ImageView)mRootView.findViewById(R.id.mine_photo_img);
		mUserPhoto.setOnClickListener(this);
		
		mCompanyUserView = (LinearLayout)mRootView.findViewById(R.id.mine_login_company_user_info);
		mCompanyUserName = (TextView)mRootView.findViewById(R.id.mine_company_user_name);
		mCompanyUserCompany = (TextView)mRootView.findViewById(R.id.mine_company_user_company);
		mCompanyUserPoints = (TextView)mRootView.findViewById(R.id.mine_user_points);
		// The whole info row is clickable, not just the name text, and it leads to the same edit
		// screen as the normal-user row.
		mRootView.findViewById(R.id.mine_company_user_data_info).setOnClickListener(this);
		
		mNormalUserView = (LinearLayout)mRootView.findViewById(R.id.mine_login_normal_user_info);
		mNormalUserName = (TextView)mRootView.findViewById(R.id.mine_normal_user_name);
		mRootView.findViewById(R.id.mine_normal_user_label).setOnClickListener(this);
		mRootView.findViewById(R.id.mine_normal_user_data_info).setOnClickListener(this);
		
		mLogoutView = (LinearLayout)mRootView.findViewById(R.id.mine_logout_view);
		mRootView.findViewById(R.id.mine_login_btn).setOnClickListener(this);
		
		mCollectProductCount = (TextView)mRootView.findViewById(R.id.mine_collect_product_count);
		mCollectStoreCount = (TextView)mRootView.findViewById(R.id.mine_collect_store_count);
		mCollectMerchantCount = (TextView)mRootView.findViewById(R.id.mine_collect_merchant_count);
		mRootView.findViewById(R.id.mine_collect_product_view).setOnClickListener(this);
		mRootView.findViewById(R.id.mine_collect_store_view).setOnClickListener(this);
		mRootView.findViewById(R.id.mine_collect_merchant_view).setOnClickListener(this);
	
		mWaitingPayView = (LinearLayout)mRootView.findViewById(R.id.mine_order_wait_pay_view);
		mWaitingPayCount = (TextView)mRootView.findViewById(R.id.mine_order_wait_pay_count);
		mWaitingDeceiveView = (LinearLayout)mRootView.findViewById(R.id.mine_order_wait_deceive_view);
		mWaitingDeceiveCount = (TextView)mRootView.findViewById(R.id.mine_order_wait_deceive_count);
		mWaitingPayView.setOnClickListener(this);
		mWaitingDeceiveView.setOnClickListener(this);
		mRootView.findViewById(R.id.mine_order_all_view).setOnClickListener(this);
		mRootView.findViewById(R.id.mine_web_order_view).setOnClickListener(this);
		mRootView.findViewById(R.id.mine_vip_card_view).setOnClickListener(this);
		mRootView.findViewById(R.id.mine_my_wallet_view).setOnClickListener(this);
		mRootView.findViewById(R.id.mine_my_address_layout).setOnClickListener(this);
		
		mIdentificationExchangeView = (LinearLayout)mRootView.findViewById(R.id.mine_identification_exchange_view);
		mIdentificationExchangeView.setOnClickListener(this);
		mRootView.findViewById(R.id.mine_account_security_view).setOnClickListener(this);
		mRootView.findViewById(R.id.mine_account_merge_view).setOnClickListener(this);
		mRootView.findViewById(R.id.mine_help_view).setOnClickListener(this);
		
		// Chooses the visible panel before the view is first shown; the network requests are left
		// to onResume and onHiddenChanged.
		setUserInfo();
		
		return mRootView;
	}
	
	/**
	 * When this fragment is switched with show/hide, onResume is not called again, so this is
	 * where a returning tab refreshes its data.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (LOG){
			Log.d(TAG, "onHiddenChanged Enter|hidden = " + hidden);
		}
		if (!hidden){
			// Must run before the flag check so the wallet request reflects the current user
			// rather than the previous one.
			setUserInfo();
			if (isCompanyUserflag) {
				GetWalletRequest getIntegralinfo = new GetWalletRequest();
				((DalbevioMainActivity)getActivity()).makeJSONRequest(getIntegralinfo);
				// Replaces the "0.00" written by setUserInfo with a loading text until
				// updateIntegralInfo writes the value.
				mCompanyUserPoints.setText(R.string.marked_words_loading);
			}
			getSummaryReport();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (LOG){
			Log.d(TAG, "onResume Enter| isHidden = " + isHidden());
		}
		// Skips the refresh while hidden, so a hidden tab does not send requests when the activity
		// resumes; onHiddenChanged covers it once it is shown.
		if (!isHidden()){
			setUserInfo();
			if (isCompanyUserflag) {
				GetWalletRequest getIntegralinfo = new GetWalletRequest();
				((DalbevioMainActivity)getActivity()).makeJSONRequest(getIntegralinfo);
				mCompanyUserPoints.setText(R.string.marked_words_loading);
			}
			getSummaryReport();
		}
	};
	
	/**
	 * Expects a non-null response. A missing favourite summary shows three zeros. The message dot
	 * only toggles visibility and shows no number. The order badges hide at 0, show the count
	 * below 100, and show "99+" from 100 up, e.g. 7 gives "7" and 150 gives "99+".
	 */
	public void setSummaryReport(GetSummaryReportResponse response){
		
		if (response.getFavoriteSummary() != null) {
			mCollectProductCount.setText(String.valueOf(response.getFavoriteSummary().getFavoriteProductCount()));
			mCollectStoreCount.setText(String.valueOf(response.getFavoriteSummary().getFavoriteStoreCount()));
			mCollectMerchantCount.setText(String.valueOf(response.getFavoriteSummary().getFavoriteMerchantCount()));
		} else {
			mCollectProductCount.setText("0");
			mCollectStoreCount.setText("0");
			mCollectMerchantCount.setText("0");
		}
		if (response.getMessageSummary() != null){
			// Adds unread messages stored on the device to the server's new-message count, e.g. 2
			// local and 0 new gives 2, which shows the dot.
			int totalnumber = mDbHelper.getUnreadMessageCount(UserUtils.getUserID(getActivity())) + response.getMessageSummary().getNewMessageCount();
			if (totalnumber > 0){
				mMessageCount.setVisibility(View.VISIBLE);
			}else {
				mMessageCount.setVisibility(View.GONE);
			}
		}else {
			mMessageCount.setVisibility(View.GONE);
		}
		
		if (response.getOrderSummary() != null) {
			int waitPayCount = response.getOrderSummary().getWaitPayOrderCount();
			if (waitPayCount > 0) {
				mWaitingPayCount.setVisibility(View.VISIBLE);
				if (waitPayCount < 100) {
					mWaitingPayCount.setText(String.valueOf(waitPayCount));
				}else {
					mWaitingPayCount.setText("99+");
				}
			}else {
				mWaitingPayCount.setVisibility(View.GONE);
			}
			int waitDeceiveCount = response.getOrderSummary().getWaitReceivOnlineOrderCount();
			if (waitDeceiveCount > 0) {
				mWaitingDeceiveCount.setVisibility(View.VISIBLE);
				if (waitDeceiveCount < 100) {
					mWaitingDeceiveCount.setText(String.valueOf(waitDeceiveCount));
				}else {
					mWaitingDeceiveCount.setText("99+");
				}
			}else {
				mWaitingDeceiveCount.setVisibility(View.GONE);
			}
		} else {
			// With no order summary both badges are hidden rather than keeping earlier counts.
			mWaitingPayCount.setVisibility(View.GONE);
			mWaitingDeceiveCount.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Written only by setUserInfo; onResume and onHiddenChanged read it to decide whether to
	 * request wallet points.
	 */
	private boolean isCompanyUserflag = false;
	/**
	 * Reloaded from the database on every setUserInfo call, so it reflects the stored record at
	 * the last refresh.
	 */
	public User mUserInfo = null;
	/**
	 * 根据用户的登录状态来显示相关数据
	 */
	private void setUserInfo(){
		mUserInfo = mDbHelper.getUserInfoById(UserUtils.getUserID(getActivity()));
		// Both a stored record and the login flag are needed; a record left on the device after
		// logout still gives the logged-out panel.
		if (mUserInfo != null && UserUtils.getIsLogin(getActivity())) {
			// The user's active flag alone decides between the company panel, which also shows the
			// identity-switch entry, and the normal panel.
			isCompanyUserflag = mUserInfo.isActiveFlag();
			if (isCompanyUserflag) {
				//用户处于登录状态
				mCompanyUserView.setVisibility(View.VISIBLE);
				mNormalUserView.setVisibility(View.GONE);
				mIdentificationExchangeView.setVisibility(View.VISIBLE);
				mLogoutView.setVisibility(View.GONE);
				mCompanyUserName.setText(mUserInfo.getFullName());
				// Joins the employee's company name and a localized identity label with " - ".
				mCompanyUserCompany.setText(UserUtils.getEmployeeInfo(getActivity()).getCompanyName()+
												" - "+getResources().getString(R.string.mine_identity_type_company));
				// Resets the points so a previous user's value is never left showing.
				mCompanyUserPoints.setText("0.00");
			}else {
				mNormalUserView.setVisibility(View.VISIBLE);
				mCompanyUserView.setVisibility(View.GONE);

				mIdentificationExchangeView.setVisibility(View.GONE);
				mLogoutView.setVisibility(View.GONE);
				mNormalUserName.setText(mUserInfo.getFullName());
			}
			((DalbevioMainActivity)getActivity()).getImage(mUserInfo.getHeadPhotoUrl(), mUserPhoto, R.drawable.ic_users_big, R.drawable.ic_users_big);
		}else {
			// Cleared so no wallet request is sent while logged out.
			isCompanyUserflag = false;
			mCompanyUserView.setVisibility(View.GONE);
			mNormalUserView.setVisibility(View.GONE);
			mIdentificationExchangeView.setVisibility(View.GONE);
			mLogoutView.setVisibility(View.VISIBLE);
			mUserPhoto.setImageResource(R.drawable.ic_users_big);
		}
	}

	@Override
	public void onTitleFinishedInflate(TitleView title) {
		
	}
	
	/**
	 * 弹出提示框
	 */
	@SuppressLint("NewApi")
	public void createNoticeDialog(){
		AlertDialog.Builder builder = null;
		// The builder constructor that takes a theme exists only from API 11, which is why the
		// NewApi lint warning is suppressed on this guarded call.
		if (android.os.Build.VERSION.SDK_INT > 10){
			builder = new AlertDialog.Builder(getActivity(), R.style.ProgressHUD);
		}else {
			builder = new AlertDialog.Builder(getActivity());
		}
		AlertDialog mAlertDialog = builder
				.setTitle("温馨提示")
				.setPositiveButton(R.string.string_ok, new DialogInterface.OnClickListener() {
					
					// The only button just closes the dialog; no other action follows.
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				})
				.setMessage("请与企业HR联系，如果个人信息正确，将自动变更为员工会员。").create();
		mAlertDialog.show();
	}

	@Override
	public void onClick(View v) {
		// The settings, messages, login and help targets open directly; every other target first
		// calls the activity's checkLoginStatus and opens only if it returns true.
		Intent intent = null;
		switch (v.getId()) {
		
		case R.id.mine_setting_btn:
			intent = new Intent(getActivity(),DalbevioSettingActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.mine_msg_view:
			intent = new Intent(getActivity(), MessageListActivity.class);
			getActivity().startActivity(intent);
			break;
			
		case R.id.mine_company_user_data_info:
		// Both panels' info rows lead to the same edit screen.
		case R.id.mine_normal_user_data_info:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent userIntent = new Intent(getActivity(), EditPersonInfoActivity.class);
				startActivity(userIntent);
			}
			break;
			
		case R.id.mine_login_btn:
			intent = new Intent(getActivity(),DalbevioLoginActivity.class);
			getActivity().startActivity(intent);
			break;
			
		case R.id.mine_collect_product_view:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent goodsIn = new Intent(getActivity(), CollectionActivity.class);
				// The collection screen gets 0, 1 or 2 for the product, store and merchant views
				// respectively.
				goodsIn.putExtra("Collection_Type", 0);
				getActivity().startActivity(goodsIn);
			}
			break;
			
		case R.id.mine_collect_store_view:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent storeIn = new Intent(getActivity(), CollectionActivity.class);
				storeIn.putExtra("Collection_Type", 1);
				getActivity().startActivity(storeIn);
			}
			break;
			
		case R.id.mine_collect_merchant_view:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent merchantIn = new Intent(getActivity(), CollectionActivity.class);
				merchantIn.putExtra("Collection_Type", 2);
				getActivity().startActivity(merchantIn);
			}
			break;
		case R.id.mine_order_wait_pay_view:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent orderIntent = new Intent(getActivity(), OrderListActivity.class);
				// The two badge rows open the order list with a type string; the all-orders row
				// passes none.
				orderIntent.putExtra("StartOrderList_OrderType", "OrderType_WaitToPay");
				getActivity().startActivity(orderIntent);
			}
			break;
		case R.id.mine_order_wait_deceive_view:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent orderIntent = new Intent(getActivity(), OrderListActivity.class);
				orderIntent.putExtra("StartOrderList_OrderType", "OrderType_WaitToReceive");
				getActivity().startActivity(orderIntent);
			}
			break;
		case R.id.mine_order_all_view:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent webOrderIntent = new Intent(getActivity(), OrderListActivity.class);
				getActivity().startActivity(webOrderIntent);
			}
			break;
		case R.id.mine_vip_card_view:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent cardIntent = new Intent(getActivity(), CardPackageActivity.class);
				getActivity().startActivity(cardIntent);
			}
			break;
		case R.id.mine_my_wallet_view:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent walletIntent = new Intent(getActivity(), WalletDetailActivity.class);
				getActivity().startActivity(walletIntent);
			}
			break;
		case R.id.mine_my_address_layout:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent addressListIntent = new Intent(getActivity(), GoodReceiptAddressActivity.class);
				// Tells the address screen it was opened from this page.
				addressListIntent.putExtra("ConfirmOrder_FromPage", "FromMineActivity");
				getActivity().startActivity(addressListIntent);
			}
			break;
			
		case R.id.mine_identification_exchange_view :
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent exchangeIntent = new Intent(getActivity(), SwitchRoleActivity.class);
				getActivity().startActivity(exchangeIntent);
			}
			break;
			
		case R.id.mine_account_merge_view:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent securityIntent = new Intent(getActivity(), AccountMergeActivity.class);
				startActivity(securityIntent);
			}
			break;
			
		case R.id.mine_account_security_view:
			if (((BaseActivity) getActivity()).checkLoginStatus()){
				Intent securityIntent = new Intent(getActivity(), AccountSecurityActivity.class);
				startActivity(securityIntent);
			}
			break;
		case R.id.mine_help_view:
			Intent helpIntent = new Intent(getActivity(), DalbevioWebviewActivity.class);
			helpIntent.putExtra("WebViewTitle", "帮助中心");
			// Help page address is the configured H5 base URL followed by a fixed path and query.
			helpIntent.putExtra("loadUrl", PropertyHelper.getH5ServiceBaseUrl()
							+ "/setting/helpCenter.shtml?from=app");
			getActivity().startActivity(helpIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * 根据服务器返回的钱包信息刷新会员积分显示
	 * @param getIntegralInfoResponse
	 */
	public void updateIntegralInfo(GetWalletResponse getIntegralInfoResponse){
		// A null response shows "0.00". Otherwise the total is rounded to cents and formatted with
		// two decimals, e.g. 12.5 becomes 1250 and is shown as "12.50".
		Log.d(TAG, "updateIntegralInfo Enter|");
		if (getIntegralInfoResponse != null){
			// Rounding to a whole count of hundredths first keeps floating-point noise such as 0.1
			// + 0.2 from reaching the display.
			igatUsable = Math.round(getIntegralInfoResponse.getTotal()*100);
			mCompanyUserPoints.setText(String.format("%.2f", (igatUsable*1.0/100)));
		}else{
			mCompanyUserPoints.setText("0.00");
		}
	}
	
	/**
	 * 发起获取总的报告的数量
	 */
	private void getSummaryReport(){
		// Asks for favourites, messages and orders (1) but not the shopping cart (0). It sends os
		// as "1", the device IMEI and the stored last-message time. The host activity must be a
		// HasJSONRequestActivity, or the cast fails.
		GetSummaryReportRequest request = new GetSummaryReportRequest();
		request.setContainsFavoriteSummary(1);
		request.setContainsMessageSummary(1);
		request.setContainsOrderSummary(1);
		request.setContainsShoppingCartSummary(0);
		request.setOs(String.valueOf(1));
		request.setDeviceId(Utils.getIMEICode(getActivity()));
		request.setcTimeLong(UserUtils.getLastMessageTime(getActivity()));
		((HasJSONRequestActivity) getActivity()).makeJSONRequest(request);
	}
}
