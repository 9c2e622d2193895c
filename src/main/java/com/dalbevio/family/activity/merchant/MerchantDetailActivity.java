/*
 * Shows one merchant's detail screen: its profile, favourite state, coupon balance, nearest stores
 * and a few recommended products, plus entry points to dialing, card binding, recharge, coupon
 * history, the product list, order sync and external web pages. onCreate reads the merchant id
 * from the launching Intent, fires three JSON requests (merchant info, stores, products) and
 * builds the popups. Each reply comes back through handleSuccessResponse, which picks a branch by
 * request id and fills the views. Merchant-info replies go through updateMerchantData, which also
 * derives mMerchantType, the value the skip button and confirm dialog branch on later.
 * Order-change notifications arrive in onOrderMightChange and re-request merchant info, either at
 * once or on the next onResume.
 */
package com.dalbevio.family.activity.merchant;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.BindNewCardActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.product.ProductListActivity;
import com.dalbevio.family.activity.wallet.CouponsHistoryListActivity;
import com.dalbevio.family.activity.wallet.MerchantRechargeActivity;
import com.dalbevio.family.activity.webview.DalbevioWebviewActivity;
import com.dalbevio.family.adapter.ProductListAdapter;
import com.dalbevio.family.adapter.StoreListAdapter;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.favorite.AddFavoriteMerchantRequest;
import com.dalbevio.family.entity.request.favorite.RemoveFavoriteMerchantRequest;
import com.dalbevio.family.entity.request.merchant.GetMerchantInfoRequest;
import com.dalbevio.family.entity.request.product.GetProductListRequest;
import com.dalbevio.family.entity.request.store.GetStoresByMerchantRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.combine.StoreAndDiscount;
import com.dalbevio.family.entity.response.embedded.merchant.Discount;
import com.dalbevio.family.entity.response.embedded.merchant.Merchant;
import com.dalbevio.family.entity.response.embedded.product.ProductList;
import com.dalbevio.family.entity.response.favorite.AddFavoriteMerchantResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteMerchantResponse;
import com.dalbevio.family.entity.response.merchant.GetMerchantInfoResponse;
import com.dalbevio.family.entity.response.product.GetProductListResponse;
import com.dalbevio.family.entity.response.store.GetStoresByMerchantResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.WrapContentListView;
import com.dalbevio.family.view.dialog.PopupWindowView;
import com.dalbevio.family.view.dialog.SharePopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;
import com.dalbevio.family.volleywrapper.PropertyHelper;

import java.util.ArrayList;

/**
 * Calls makeJSONRequest, the waiting, confirm and hint dialogs, getImage and gotoHomePage as
 * inherited members of OrderDetailBaseActivity or its ancestors. Clickable views are registered
 * with this activity as their listener.
 */
public class MerchantDetailActivity extends OrderDetailBaseActivity {
	private final String TAG = "MerchantDetailActivity";
	private final boolean LOG = true;
	// title
	private TitleView mTitle = null;
	// merchant info
	private ImageView mMerchantLogo = null;
	private TextView mMerchantName = null;
	private TextView mFullName = null;
	private TextView mMerchantLabel = null;
	private TextView mProductCount = null;
	private TextView mStoreCount = null;
	private ImageView mCollectionImage = null;
	private TextView mCollectionText = null;
	// phone
	private RelativeLayout mPhoneView = null;
	private TextView mPhoneText = null;
	// agreement
	private LinearLayout mAgreementView = null;
	private TextView mAgreementText = null;
	// bind card
	private RelativeLayout mAddCardView = null;
	// coupons
	private RelativeLayout mCouponsView = null;
	private TextView mCouponsLabel = null;
	private TextView mCouponsAmount = null;
	// recharge
	private LinearLayout mRechargeView = null;
	private Button mRechargeBtn = null;
	// store list
	private LinearLayout mNearestStoreView = null;
	private WrapContentListView mStoreListView = null;
	private RelativeLayout mMoreStoreView = null;
	private TextView mMoreStoreText = null;
	private ImageView mMoreStoreIcon = null;
	// recommend product
	private LinearLayout mRecommendProductView = null;
	private WrapContentListView mProductListView = null;
	private RelativeLayout mMoreProductView = null;
	// function btn
	private RelativeLayout mFunctionBtnView = null;
	private Button mSkipBtn = null;
	private Button mOrderBtn = null;

	private StoreListAdapter mStoreAdapter = null;
	private ProductListAdapter mProductAdapter = null;

	/**
	 * mStoreAllData holds the full store list when more than three stores came back, and
	 * mStorePartData holds its first three entries. The "more" row switches the adapter between
	 * the two lists, and mIsShowAllStore records which one is showing.
	 */
	private ArrayList<StoreAndDiscount> mStorePartData = null;
	private ArrayList<StoreAndDiscount> mStoreAllData = null;
	private boolean mIsShowAllStore = false;

	/**
	 * Set only from a merchant-info reply whose isDisplay is true; until then both stay null,
	 * which is why several click cases check mMerchant first.
	 */
	private Merchant mMerchant = null;
	private Discount mDiscount = null;
	/**
	 * Read once from the launching Intent and used for every request and for matching order-change
	 * notifications.
	 */
	private long mMerchantId = 0;
	/**
	 * Share link from the last merchant-info reply; handleShare refuses to share while it is null
	 * or empty.
	 */
	private String mShareUrl = null;
	/**
	 * The collection click sends an add request when this is false and a remove request when it is
	 * true; only a reply with a true result flips it.
	 */
	private boolean mIsFavorited = false;
	private int mMerchantType; // 0 内部商户;1 外部跳转商户;2 外部账户跳转商户
	// 退出详情页面时，从订单页面获取到需要刷新时，保存标记，onResume时来刷新
	private boolean mNeedRefreshWhenResume = false;

	private SharePopupDialog mShareDialog = null;

	private TitleSelectPopupDialog mTitlePopUpWindow = null;
	/**
	 * Backing list for the title menu; its order fixes the positions the item listener checks (0
	 * share, 1 home).
	 */
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();

	// description
	private PopupWindowView mDescriptionDialog = null;
	/**
	 * Text view inside the description popup, created by initDescriptionDialog and written by
	 * updateMerchantData.
	 */
	private TextView mDescriptionText = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.activity_merchant_detail_layout);
		// merchant info
		mMerchantLogo = (ImageView) findViewById(R.id.merchant_detail_logo);
		mMerchantName = (TextView) findViewById(R.id.merchant_detail_merchant_name);
		mFullName = (TextView) findViewById(R.id.merchant_detail_full_name);
		mMerchantLabel = (TextView) findViewById(R.id.merchant_detail_merchant_label);
		mProductCount = (TextView) findViewById(R.id.merchant_detail_product_count);
		mStoreCount = (TextView) findViewById(R.id.merchant_detail_store_count);
		findViewById(R.id.merchant_detail_collection_view)
				.setOnClickListener(this);
		mCollectionImage = (ImageView) findViewById(R.id.merchant_detail_collection_icon);
		mCollectionText = (TextView) findViewById(R.id.merchant_detail_collection_text);
		findViewById(R.id.merchant_detail_description_view)
				.setOnClickListener(this);
		// phone
		mPhoneView = (RelativeLayout) findViewById(R.id.merchant_detail_phone_view);
		mPhoneView.setOnClickListener(this);
		mPhoneText = (TextView) findViewById(R.id.merchant_detail_phone_text);
		// agreement
		mAgreementView = (LinearLayout) findViewById(R.id.merchant_detail_agreement_view);
		mAgreementText = (TextView) findViewById(R.id.merchant_detail_agreement_text);
		// bind card
		mAddCardView = (RelativeLayout) findViewById(R.id.merchant_detail_bind_card_view);
		mAddCardView.setOnClickListener(this);
		// coupons
		mCouponsView = (RelativeLayout) findViewById(R.id.merchant_detail_coupons_view);
		mCouponsView.setOnClickListener(this);
		mCouponsLabel = (TextView) findViewById(R.id.merchant_detail_coupons_label);
		mCouponsAmount = (TextView) findViewById(R.id.merchant_detail_coupons_amount);
		// recharge
		mRechargeView = (LinearLayout) findViewById(R.id.merchant_detail_recharge_view);
		mRechargeBtn = (Button) findViewById(R.id.merchant_detail_recharge_btn);
		mRechargeBtn.setOnClickListener(this);
		// store list
		mNearestStoreView = (LinearLayout) findViewById(R.id.merchant_detail_nearest_store_view);
		mStoreListView = (WrapContentListView) findViewById(R.id.merchant_detail_store_list_view);
		mStoreAdapter = new StoreListAdapter(this);
		mStoreListView.setAdapter(mStoreAdapter);
		mMoreStoreView = (RelativeLayout) findViewById(R.id.merchant_detail_store_list_more_view);
		mMoreStoreView.setOnClickListener(this);
		mMoreStoreText = (TextView) findViewById(R.id.merchant_detail_store_list_more);
		mMoreStoreIcon = (ImageView) findViewById(R.id.merchant_detail_store_more_icon);
		// recommend product
		mRecommendProductView = (LinearLayout) findViewById(R.id.merchant_detail_recommend_product_view);
		mProductListView = (WrapContentListView) findViewById(R.id.merchant_detail_product_list_view);
		mProductAdapter = new ProductListAdapter(this);
		mProductListView.setAdapter(mProductAdapter);
		mMoreProductView = (RelativeLayout) findViewById(R.id.merchant_detail_product_list_more_view);
		mMoreProductView.setOnClickListener(this);
		// function btn
		mFunctionBtnView = (RelativeLayout) findViewById(R.id.merchant_detail_function_btn_view);
		mSkipBtn = (Button) findViewById(R.id.merchant_detail_skip_btn);
		mSkipBtn.setOnClickListener(this);
		mOrderBtn = (Button) findViewById(R.id.merchant_detail_order_btn);
		mOrderBtn.setOnClickListener(this);

		// The launching Intent must carry extras: getExtras() returns null for an Intent with
		// none. getLong returns 0 when MERCHANTID is absent.
		mMerchantId = getIntent().getExtras().getLong("MERCHANTID");

		// Sends the merchant-info request and shows the waiting dialog; the reply fills the header
		// section and sets mMerchantType.
		refreshMerchantInfo();

		GetStoresByMerchantRequest getStoresRequest = new GetStoresByMerchantRequest();
		getStoresRequest.setMerchantId(mMerchantId);
		DatabaseHelper dbHelper = DatabaseHelper.getInstance(
				getApplicationContext(), DatabaseHelper.BUSENISS);
		// Last position stored in the database, index 0 latitude and index 1 longitude; when none
		// is stored the request goes out without coordinates.
		double[] geoInfo = dbHelper.getLastGeoPos();
		if (geoInfo != null) {
			getStoresRequest.setLatitude(String.valueOf(geoInfo[0]));
			getStoresRequest.setLongitude(String.valueOf(geoInfo[1]));
		}
		// Asks for the first page of up to 20 stores; the reply handler shows only three until the
		// user expands the list.
		getStoresRequest.setOrderBy(1);
		getStoresRequest.setStartIdx(0);
		getStoresRequest.setPageSize(20);
		makeJSONRequest(getStoresRequest);

		GetProductListRequest productsRequest = new GetProductListRequest();
		productsRequest.setStartIdx(0);
		// Asks for up to six products in ascending order_number; the reply handler shows at most
		// three and leaves the rest to the full product list.
		productsRequest.setPageSize(6);
		productsRequest.setMerchantId(mMerchantId);
		productsRequest.setOrderBy("order_number");
		productsRequest.setDesc("asc");
		makeJSONRequest(productsRequest);

		mShareDialog = new SharePopupDialog(this);
		// 标题栏弹窗
		initTitlePopwindow();
		// Must run before a merchant-info reply reaches updateMerchantData, which writes to
		// mDescriptionText.
		initDescriptionDialog();

		// dialog
		initConfirmDialog(2);
		// Left button of the confirm dialog that the skip button opens: it leaves for the
		// merchant's site according to mMerchantType. The right button only dismisses.
		setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissConfirmDialog();
				// 启动外部商户webview
				if (mMerchantType == 1) {
					// Type 1 loads the merchant's own service URL in the web view activity.
					Intent intent = new Intent(MerchantDetailActivity.this,
							DalbevioWebviewActivity.class);
					intent.putExtra("loadUrl",
							mMerchant.getServiceUrl());
					intent.putExtra("WebViewTitle",
							getResources().getString(
									R.string.title_merchant_detail));
					startActivity(intent);
				} else if (mMerchantType == 2) {
					// Type 2 builds a page URL on the payment WAP base URL and appends the user
					// token, the merchant id and an empty platformUrl as query parameters.
					// Uri.Builder percent-encodes each value; for merchant 42 the query reads
					// token_user=<token>&merchantId=42&platformUrl=.
					Uri uri = Uri.parse(PropertyHelper.getPaymentWapBaseUrl()
							+ "/console/product/doProductDetailThird.do");
					Uri.Builder builder = uri.buildUpon();
					builder.appendQueryParameter("token_user",
							UserUtils.getUserToken(MerchantDetailActivity.this));
					builder.appendQueryParameter("merchantId",
							String.valueOf(mMerchantId));
					builder.appendQueryParameter("platformUrl", "");
					Intent intent = new Intent(MerchantDetailActivity.this,
							DalbevioWebviewActivity.class);
					intent.putExtra("loadUrl",
							builder.build().toString());
					intent.putExtra("WebViewTitle",
							getResources().getString(
									R.string.title_merchant_detail));
					// 不输出含用户token的完整地址
					Log.d(TAG, "builder = " + uri.toString());
					startActivity(intent);
				}

			}
		});

		setConfirmDialogRightBtnOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissConfirmDialog();
			}
		});
	}

	// Activity创建后并在每次进入前台时调用
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume Enter|");
		// Set by onOrderMightChange when a change arrived while another activity was on top;
		// cleared after the refresh so that one deferred change causes one request.
		if (mNeedRefreshWhenResume) {
			refreshMerchantInfo();
			mNeedRefreshWhenResume = false;
		}
	}

	/**
	 * Pushes mMerchant, mDiscount and mIsFavorited into the views. Each part checks only its own
	 * source, so a null merchant still lets the discount and favourite parts run. It also sets
	 * mMerchantType, which must be current before the skip button is tapped.
	 */
	private void updateMerchantData() {
		if (mMerchant != null) {
			// logo背景图片从服务器获取
			getImage(mMerchant.getLogoUrl(), mMerchantLogo,
					R.drawable.default_, R.drawable.default_);
			mMerchantName.setText(mMerchant.getName());
			mFullName.setText(mMerchant.getFullName());
			mMerchantLabel.setText(mMerchant.getLabel());

			// The store count is shown only when the merchant has stores and a positive count. A
			// count of 0 shows the label followed by "-".
			if (mMerchant.isExistStore() && mMerchant.getStoreCount() > 0) {
				mStoreCount.setText(getResources().getString(
						R.string.merchant_detail_store_label)
						+ mMerchant.getStoreCount());
			} else {
				mStoreCount.setText(getResources().getString(
						R.string.merchant_detail_store_label)
						+ "-");
			}

			// The product count appears only for merchants with online payment; any other merchant
			// shows a dash even when it has products.
			if (mMerchant.isOnlinePayType() && mMerchant.getProductCount() > 0) {
				mProductCount
						.setText(getResources().getString(
								R.string.merchant_detail_product_label)
								+ mMerchant.getProductCount());
			} else {
				mProductCount.setText(getResources().getString(
						R.string.merchant_detail_product_label)
						+ "-");
			}

			if (mMerchant.getPhoneNo() != null
					&& !"".equals(mMerchant.getPhoneNo())) {
				mPhoneView.setVisibility(View.VISIBLE);
				mPhoneText.setText(mMerchant.getPhoneNo());
			} else {
				mPhoneView.setVisibility(View.GONE);
			}
			// 如果商户为外部跳转或支持订单同步，则显示函数按钮模块
			if (mMerchant.isExternalForward()
					|| !Utils.isNullText(mMerchant.getOrderSyncPullUrl())) {
				mFunctionBtnView.setVisibility(View.VISIBLE);
				// Account forwarding picks type 2 (the token-bearing page built in the confirm
				// dialog) over type 1 (the plain service URL). A merchant with only an order-sync
				// URL leaves mMerchantType as it was, which is 0 on the first load.
				if (mMerchant.isExternalForward()) {
					if (mMerchant.isAccountForward()) {
						mMerchantType = 2;
					} else {
						mMerchantType = 1;
					}
					mSkipBtn.setVisibility(View.VISIBLE);
					mSkipBtn.setText(mMerchant.getForwardButtonValue());
				}
				if (!Utils.isNullText(mMerchant.getOrderSyncPullUrl())) {
					mOrderBtn.setVisibility(View.VISIBLE);
				}
			} else {
				mMerchantType = 0;
				mFunctionBtnView.setVisibility(View.GONE);
			}
			// An empty description leaves the popup text untouched, so a refresh never blanks an
			// earlier description.
			if (!Utils.isNullText(mMerchant.getDescription())) {
				mDescriptionText.setText(mMerchant.getDescription());
			}
		}

		// Only discount types 1 to 4 show the agreement line. The line is built from the trimmed
		// name, a full-width colon and the trimmed content, so " Spring " and " 10% off " give
		// "Spring：10% off".
		if (mDiscount != null
				&& (mDiscount.getDiscountType() == 1
						|| mDiscount.getDiscountType() == 2
						|| mDiscount.getDiscountType() == 3 || mDiscount
						.getDiscountType() == 4)) {
			mAgreementView.setVisibility(View.VISIBLE);
			// 优惠相关说明前面的标题
			mAgreementText.setText(mDiscount.getName().trim() + "："
					+ mDiscount.getContent().trim());
		} else {
			mAgreementView.setVisibility(View.GONE);
		}
		// 显示收藏状态
		if (mIsFavorited) {
			// The add and remove reply branches set this same icon and text pair directly, without
			// calling updateMerchantData.
			mCollectionImage.setImageResource(R.drawable.ic_star_sel);
			mCollectionText.setText(R.string.string_collected);
		} else {
			mCollectionImage.setImageResource(R.drawable.ic_star);
			mCollectionText.setText(R.string.string_collect);
		}
	}

	/**
	 * Covers the screen with an inflated "cannot visit" layout when the merchant is flagged not to
	 * display. The overlay is added to the root layout's parent only when that parent is a
	 * FrameLayout, so it stacks on top of the content; otherwise nothing is added. The overlay's
	 * own back button finishes the activity because the normal title bar lies underneath.
	 * InflateParams is suppressed because inflate gets a null root.
	 */
	@SuppressLint("InflateParams")
	private void addCanNotVisitPage() {
		View activity_merchant_detail_layout = getWindow().getDecorView()
				.findViewById(R.id.activity_merchant_detail_layout);
		if (activity_merchant_detail_layout != null) {
			View cannotVisit = LayoutInflater.from(this).inflate(
					R.layout.inframe_cannot_visit, null);
			if (cannotVisit != null) {
				ViewParent parent = activity_merchant_detail_layout
						.getParent();
				if (parent instanceof FrameLayout) {
					FrameLayout parentFrame = (FrameLayout) parent;
					((TextView) cannotVisit.findViewById(R.id.type_title_text))
							.setText(R.string.title_merchant_detail);
					ImageView leftBtn = (ImageView) cannotVisit
							.findViewById(R.id.title_left_image_button);
					leftBtn.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							MerchantDetailActivity.this.finish();
						}
					});
					parentFrame.addView(cannotVisit);
				}
			}
		}
	}

	// 根据RequestID区分返回实体
	@Override
	protected void handleSuccessResponse(CommonResponseHeader responseHeader,
			BaseResponseEntity dataEntity) {
		// Every successful reply dismisses the waiting dialog. A store or product reply that
		// arrives first therefore also removes the dialog shown for the merchant-info request.
		dismissWaitingDialog();
		if ("getMerchantInfo".equals(responseHeader.getRequestId())) {
			GetMerchantInfoResponse merchantResponse = GetMerchantInfoResponse.class
					.cast(dataEntity);
			// When the merchant is not to be displayed, only the overlay is added and none of the
			// reply's data is kept.
			if (!merchantResponse.isDisplay()) {
				addCanNotVisitPage();
			} else {
				mShareUrl = merchantResponse.getShareLink();
				mIsFavorited = merchantResponse.isFavorited();
				mMerchant = merchantResponse.getMerchant();
				mDiscount = merchantResponse.getDiscount();
				updateMerchantData();
				// The coupon row appears only when the voucher, its wallet item and a positive
				// amount are all present. The amount is shown with two decimals, so 12.5 becomes
				// "12.50".
				if (merchantResponse.getMerchantVoucher() == null
						|| merchantResponse.getMerchantVoucher()
								.getWalletItem() == null
						|| merchantResponse.getMerchantVoucher()
								.getWalletItem().getMoney() <= 0) {
					mCouponsView.setVisibility(View.GONE);
				} else {
					mCouponsView.setVisibility(View.VISIBLE);
					mCouponsLabel.setText(getResources().getString(
							R.string.merchant_coupons_cash)
							+ "-" + mMerchant.getName());
					mCouponsAmount
							.setText(String.format("%.2f", merchantResponse
									.getMerchantVoucher().getWalletItem()
									.getMoney()));
				}
				if (merchantResponse.isVoucherRecharge()) {
					mRechargeView.setVisibility(View.VISIBLE);
				} else {
					mRechargeView.setVisibility(View.GONE);
				}
			}
		} else if ("getStoresByMerchant".equals(responseHeader.getRequestId())) {
			GetStoresByMerchantResponse merchantResponse = GetStoresByMerchantResponse.class
					.cast(dataEntity);
			if (merchantResponse.getList() == null
					|| merchantResponse.getList().size() <= 0) {
				mNearestStoreView.setVisibility(View.GONE);
			} else {
				mNearestStoreView.setVisibility(View.VISIBLE);
				// Three or fewer stores go to the adapter as they are. With more, the full list is
				// kept and its first three are shown: 7 stores show 3, and the label is formatted
				// with 7 - 3 = 4. The cast requires getList to return an ArrayList.
				if (merchantResponse.getList().size() <= 3) {
					mMoreStoreView.setVisibility(View.GONE);
					mStoreAdapter.updateItems(merchantResponse.getList());
				} else {
					mMoreStoreView.setVisibility(View.VISIBLE);
					mStoreAllData = (ArrayList<StoreAndDiscount>) merchantResponse
							.getList();
					if (mStorePartData == null)
						mStorePartData = new ArrayList<StoreAndDiscount>();
					mStorePartData.add(mStoreAllData.get(0));
					mStorePartData.add(mStoreAllData.get(1));
					mStorePartData.add(mStoreAllData.get(2));
					mStoreAdapter.updateItems(mStorePartData);
					mMoreStoreIcon
							.setImageResource(R.drawable.ic_forward_vector_d_sg);
					mMoreStoreText.setText(String.format(
							getResources()
									.getString(
											R.string.merchant_detail_has_more_store_label),
							String.valueOf(mStoreAllData.size() - 3)));
					// Resets to the collapsed state to match the three items just shown.
					mIsShowAllStore = false;
				}
			}
		} else if ("getProducts".equals(responseHeader.getRequestId())) {
			GetProductListResponse merchantResponse = GetProductListResponse.class
					.cast(dataEntity);
			if (merchantResponse.getList() == null
					|| merchantResponse.getList().size() <= 0) {
				mRecommendProductView.setVisibility(View.GONE);
			} else {
				mRecommendProductView.setVisibility(View.VISIBLE);
				// Products follow the same three-item cut, but the extra items are not kept; the
				// "more" row opens ProductListActivity instead of expanding.
				if (merchantResponse.getList().size() <= 3) {
					mMoreProductView.setVisibility(View.GONE);
					mProductAdapter.setData(merchantResponse.getList());
				} else {
					mMoreProductView.setVisibility(View.VISIBLE);
					ArrayList<ProductList> list = new ArrayList<ProductList>();
					list.add(merchantResponse.getList().get(0));
					list.add(merchantResponse.getList().get(1));
					list.add(merchantResponse.getList().get(2));
					mProductAdapter.setData(list);
				}
			}
		} else if ("addFavoriteMerchant".equals(responseHeader.getRequestId())) {
			AddFavoriteMerchantResponse merchantResponse = (AddFavoriteMerchantResponse) AddFavoriteMerchantResponse.class
					.cast(dataEntity);
			// Only a true result changes the flag and the star; the server's message is shown
			// either way.
			if (merchantResponse.isResult()) {
				mCollectionImage.setImageResource(R.drawable.ic_star_sel);
				mCollectionText.setText(R.string.string_collected);
				mIsFavorited = true;
			}
			showPopupHint(merchantResponse.getMessage());
		} else if ("removeFavoriteMerchant"
				.equals(responseHeader.getRequestId())) {
			RemoveFavoriteMerchantResponse merchantResponse = RemoveFavoriteMerchantResponse.class
					.cast(dataEntity);
			// Removal mirrors addition and resets the star and flag only on a true result.
			if (merchantResponse.isResult()) {
				mCollectionImage.setImageResource(R.drawable.ic_star);
				mCollectionText.setText(R.string.string_collect);
				mIsFavorited = false;
			}
			showPopupHint(merchantResponse.getMessage());
		}
	}

	/**
	 * Root layout id. The same view anchors the share and description popups, and its parent
	 * receives the cannot-visit overlay.
	 */
	@Override
	protected int getRootLayoutId() {
		return R.id.activity_merchant_detail_layout;
	}

	/**
	 * Keeps the title bar because showTitlePopUpWindow anchors the menu on its right button; the
	 * right button opens that menu.
	 */
	@Override
	protected void handleTitleInflated(TitleView titleView) {
		mTitle = titleView;
		mTitle.setTitleName(R.string.title_merchant_detail);
		mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
		mTitle.setRButtonDrawableResoure(R.drawable.ic_more_b);
		mTitle.setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MerchantDetailActivity.this.finish();
			}
		});
		mTitle.setRButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showTitlePopUpWindow();
			}
		});
	}

	/**
	 * Dispatches clicks by view id for the views registered in onCreate and initDescriptionDialog.
	 */
	@Override
	protected void handleClicked(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.merchant_detail_collection_view:
			// Ignored until a merchant-info reply has set mMerchant.
			if (mMerchant == null) {
				break;
			}
			if (!mIsFavorited) {
				AddFavoriteMerchantRequest addRequest = new AddFavoriteMerchantRequest();
				addRequest.setMerchantId(mMerchant.getMerchantId());
				makeJSONRequest(addRequest);
			} else {
				RemoveFavoriteMerchantRequest removeRequest = new RemoveFavoriteMerchantRequest();
				// The remove request takes merchant ids as a string, here holding a single id.
				removeRequest.setMerchantIds(String.valueOf(mMerchant
						.getMerchantId()));
				makeJSONRequest(removeRequest);
			}
			break;
		case R.id.merchant_detail_description_view:
			showDescriptionDialog();
			break;
		case R.id.merchant_detail_phone_view:
			// ACTION_DIAL opens the dialer with the number filled in; the user still places the
			// call, so no call permission is involved.
			intent = new Intent(Intent.ACTION_DIAL);
			intent.setData(Uri.parse("tel:" + mMerchant.getPhoneNo()));
			startActivity(intent);
			break;
		case R.id.merchant_detail_bind_card_view:
			if (mMerchant == null) {
				break;
			}
			intent = new Intent(this, BindNewCardActivity.class);
			intent.putExtra("MerchantId", mMerchant.getMerchantId());
			intent.putExtra("MerchantName", mMerchant.getName());
			intent.putExtra("startBindNewCardType", 3);
			intent.putExtra("startBindCardSuccessType", 5);
			startActivity(intent);
			break;
		case R.id.merchant_detail_coupons_view:
			intent = new Intent(this, CouponsHistoryListActivity.class);
			intent.putExtra("StartCouponsHistoryList_Type", 6);
			// Coupon history and recharge use mMerchantId from the Intent, so they do not depend
			// on the merchant-info reply having arrived.
			intent.putExtra("StartCouponsHistoryList_MerchantId", mMerchantId);
			startActivity(intent);
			break;
		case R.id.merchant_detail_recharge_btn:
			intent = new Intent(this, MerchantRechargeActivity.class);
			intent.putExtra("StartMerchantRecharge_MerchantId", mMerchantId);
			startActivity(intent);
			break;
		case R.id.merchant_detail_store_list_more_view:
			// Toggles between all stores and the first three. The store reply makes this row
			// visible only when more than three stores came back, and it fills both lists in that
			// case. With 5 stores the collapsed label shows 2.
			if (!mIsShowAllStore) {
				mIsShowAllStore = true;
				mStoreAdapter.updateItems(mStoreAllData);
				mMoreStoreIcon
						.setImageResource(R.drawable.ic_forward_vector_up_sg);
				mMoreStoreText.setText(getResources().getString(
						R.string.merchant_detail_pack_up_label));
			} else {
				mIsShowAllStore = false;
				mStoreAdapter.updateItems(mStorePartData);
				mMoreStoreIcon
						.setImageResource(R.drawable.ic_forward_vector_d_sg);
				mMoreStoreText.setText(String.format(
						getResources().getString(
								R.string.merchant_detail_has_more_store_label),
						String.valueOf(mStoreAllData.size() - 3)));
			}
			break;
		case R.id.merchant_detail_product_list_more_view:
			if (mMerchant == null) {
				break;
			}
			intent = new Intent(this, ProductListActivity.class);
			intent.putExtra("StartProductList_MerchantId", mMerchant
					.getMerchantId());
			intent.putExtra("StartProductList_MerchantName", mMerchant.getName());
			startActivity(intent);
			break;
		case R.id.merchant_detail_order_btn:
			intent = new Intent(this, DalbevioWebviewActivity.class);
			// Opens the order-sync URL in the web view activity; updateMerchantData makes this
			// button visible only when that URL is non-empty.
			intent.putExtra("loadUrl", mMerchant.getOrderSyncPullUrl());
			intent.putExtra("WebViewTitle", getResources()
					.getString(R.string.order_detail_title));
			startActivity(intent);
			break;
		case R.id.merchant_detail_skip_btn:
			// Both forwarding types show the same confirmation, and the dialog's left button does
			// the type-specific launch set up in onCreate. Type 0 does nothing here.
			if (mMerchantType == 1) {
				showConfirmDialog(R.string.product_detail_dialog_content_goto_official,R.string.string_ok);
			} else if (mMerchantType == 2) {
				showConfirmDialog(R.string.product_detail_dialog_content_goto_official,R.string.string_ok);
			}
			break;
		// Back button inside the description popup, registered with this activity in
		// initDescriptionDialog.
		case R.id.dialog_store_detail_back_btn:
			dismissDescriptionDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * Shares the merchant name, a fixed message and the share link through the share popup
	 * anchored at the root layout. Without a link from the merchant-info reply it only shows an
	 * error hint.
	 */
	private void handleShare() {
		if (mShareUrl == null || "".equals(mShareUrl)) {
			showPopupHint(R.string.share_get_url_error);
		} else {
			mShareDialog.setShareMessage(mMerchant.getName(), getResources()
					.getString(R.string.share_merchant_content), mShareUrl);
			mShareDialog
					.showPopupWindow(findViewById(R.id.activity_merchant_detail_layout));
		}
	}

	/**
	 * Builds the title menu with share first and home second. The item listener dismisses the
	 * popup and acts by position, so any reordering of mTitleData must be matched in onItemClick.
	 * It runs once from onCreate; a second call would append both items again.
	 */
	@SuppressLint("InflateParams")
	private void initTitlePopwindow() {
		TitleSelectPopupEntity shareItem = new TitleSelectPopupEntity();
		shareItem.setDrawableID(R.drawable.ic_share_b);
		shareItem.setTitle(getResources().getString(R.string.string_share));

		TitleSelectPopupEntity homeItem = new TitleSelectPopupEntity();
		homeItem.setDrawableID(R.drawable.ic_home_b);
		homeItem.setTitle(getResources().getString(R.string.main_first_tab));

		mTitleData.add(shareItem);
		mTitleData.add(homeItem);

		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						mTitlePopUpWindow.dismissTitlePopUpDialog();
						if (position == 0) {
							handleShare();
						} else if (position == 1) {
							gotoHomePage();
						}
					}
				});
	}

	/**
	 * Shows the menu anchored at the title's right button, then hands it the item list; mTitle
	 * must already have been set by handleTitleInflated.
	 */
	private void showTitlePopUpWindow() {
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(findViewById(mTitle
				.getRightImageButtonId()));
		mTitlePopUpWindow.setListData(mTitleData);
	}

	/**
	 * Inflates the description popup once. Its back button uses this activity as click listener,
	 * so handleClicked dismisses the popup. The content view id is passed to PopupWindowView as
	 * its dismiss view.
	 */
	@SuppressLint("InflateParams")
	private void initDescriptionDialog() {
		View contentView = getLayoutInflater().inflate(
				R.layout.dialog_store_detail_desc_view, null);
		contentView.findViewById(R.id.dialog_store_detail_back_btn)
				.setOnClickListener(this);
		((TextView) contentView.findViewById(R.id.dialog_store_detail_title))
				.setText(R.string.merchant_detail_description);
		mDescriptionText = (TextView) contentView
				.findViewById(R.id.dialog_store_detail_desc_text);
		mDescriptionDialog = new PopupWindowView(this, contentView);
		mDescriptionDialog
				.setDismissViewId(R.id.dialog_store_detail_content_view);
	}

	/**
	 * Dismisses any current showing, then shows the popup at the bottom centre of the root layout.
	 */
	private void showDescriptionDialog() {
		dismissDescriptionDialog();
		mDescriptionDialog.showPopupWindow(
				findViewById(R.id.activity_merchant_detail_layout),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	private void dismissDescriptionDialog() {
		mDescriptionDialog.dismissPopupWindow();
	}

	/**
	 * Refreshes merchant info only for changes to this merchant; a missing extra reads as 0. When
	 * this activity is on top the request goes out now. Otherwise the flag defers it to onResume,
	 * so a hidden screen sends no request until it returns.
	 */
	@Override
	public void onOrderMightChange(Intent intent) {
		Log.d(TAG, "onOrderMightChange Entre|");
		if (intent != null) {
			long MerchantId = intent.getLongExtra("OrderStatusChange_MerchantId", 0);
			if (MerchantId == mMerchantId) {
				if (Utils.isTopActivity(this)) {
					refreshMerchantInfo();
				} else {
					mNeedRefreshWhenResume = true;
				}
			}
		}
	}
	
	/**
	 * Re-requests merchant info for mMerchantId and shows the waiting dialog, which
	 * handleSuccessResponse dismisses on the next successful reply. It runs at start-up, on resume
	 * after a deferred change and on a direct order change.
	 */
	private void refreshMerchantInfo() {
		GetMerchantInfoRequest getMerchantRequest = new GetMerchantInfoRequest();
		getMerchantRequest.setMerchantId(mMerchantId);
		makeJSONRequest(getMerchantRequest);
		showWaitingDialog(R.string.marked_words_loading);
	}
}
