/*
 * Shows one product's detail page. It loads the product whose id comes in the starting intent,
 * fills the price, stock, payment, delivery and pickup rows from the reply, and lets the user
 * change the quantity, add to the cart, favorite, share or start an order. Every server call goes
 * through makeJSONRequest and comes back in handleSuccessResponse, which dispatches on the
 * header's request id and updates views and shared fields such as mProductType, mPurchaseQuantity
 * and mIsFavorite. The product type picks the purchase path: types 2 and 3 confirm and then open
 * an external page in a web view, while other types apply for an order here. An image gallery
 * auto-advances on a Handler timer and scrolling the content fades in the title background.
 */
package com.dalbevio.family.activity.product;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.dalbevio.family.activity.merchant.MerchantDetailActivity;
import com.dalbevio.family.activity.order.ConfirmOrderActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.shoppingtrolley.ShoppingTrolleyActivity;
import com.dalbevio.family.activity.webview.DalbevioWebview;
import com.dalbevio.family.activity.webview.DalbevioWebviewActivity;
import com.dalbevio.family.adapter.ProductDetailImageGalleryAdapter;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.embedded.order.OrderProductReuqestEntity;
import com.dalbevio.family.entity.request.favorite.AddFavoriteProductRequest;
import com.dalbevio.family.entity.request.favorite.RemoveFavoriteProductRequest;
import com.dalbevio.family.entity.request.order.ApplyOrderFromOnlineRequest;
import com.dalbevio.family.entity.request.product.GetProductDetailRequest;
import com.dalbevio.family.entity.request.report.GetSummaryReportRequest;
import com.dalbevio.family.entity.request.userInfo.AddToCartRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.product.ProductImageInfo;
import com.dalbevio.family.entity.response.favorite.AddFavoriteProductResponse;
import com.dalbevio.family.entity.response.favorite.RemoveFavoriteProductResponse;
import com.dalbevio.family.entity.response.order.ApplyOrderFromOnlineResponse;
import com.dalbevio.family.entity.response.product.GetProductDetailResponse;
import com.dalbevio.family.entity.response.report.GetSummaryReportResponse;
import com.dalbevio.family.view.MainScreenImageGallery;
import com.dalbevio.family.view.MainScreenImageGalleryPrompt;
import com.dalbevio.family.view.OverScrollView;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.SharePopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;
import com.dalbevio.family.volleywrapper.PropertyHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProductDetailActivity extends OrderDetailBaseActivity implements OverScrollView.OnScrollListener{
	private final String TAG = "ProductDetailActivity";
	private final boolean LOG = true;
	
	/**
	 * Milliseconds between automatic gallery advances; every postDelayed of mGalleryRunnable in
	 * this class uses it.
	 */
	private final int GALLERY_DELAY = 4000;
	/**
	 * True while auto-advance is armed. autoScrollGallery sets it and setImageView clears it when
	 * new images arrive; onResume, touch release and item selection only re-post the runnable
	 * while it is true.
	 */
	private boolean mGalleryLoaded = false;
	
	private MainScreenImageGallery mImageGallery = null;
	private MainScreenImageGalleryPrompt mImageGalleryPrompt = null;
	private ProductDetailImageGalleryAdapter mImageGalleryAdapter = null;
	/**
	 * Created lazily together with mGalleryRunnable by autoScrollGallery or initImageView, so
	 * every removeCallbacks is guarded by a null check for the case where no gallery of two or
	 * more images has been armed yet.
	 */
	private Handler mGalleryHandler = null;
	private GalleryRunnable mGalleryRunnable = null;
	private int mGalleryPos = -1;//ui view pos be restored after out of app
	private int mProductGalleryPos = -1;//ui refresh pos
	/**
	 * Backs the gallery adapter; setImageView replaces this reference with the reply's image list
	 * and passes it to the adapter.
	 */
	private ArrayList<ProductImageInfo> mImageEntitys = new ArrayList<ProductImageInfo>();
	
	/**
	 * Set in onPause and cleared in onResume; autoScrollGallery will not arm the timer while it is
	 * true.
	 */
	private boolean mIsPaused = false;
	
	private Button mAddCartButton = null;
	private Button mBuyNowButton = null;
	private ImageView mCollectionIcon = null;
	private TextView mCollectionText = null;
	
	private TextView mCartCountView = null;
	private View mTitleBgView = null;
	private View mTitleSpaceView = null;
	private OverScrollView mContentView = null;
	
	private TextView mProductName = null;
	private TextView mProductIntroduction = null;
	
	private TextView mRealPriceText = null;
	private TextView mPromotionPriceText = null;
	
	private TextView mPickupIcon = null;
	private TextView mDeliveryIcon = null;
	
	private TextView mSalesText = null;
	private TextView mInventoryText = null;
	
	private ImageView mCashOnDeliveryIcon = null;
	private ImageView mBalancePayIcon = null;
	private ImageView mThirdPayIcon = null;
	
	private LinearLayout mDetailPropertyView = null;
	private RelativeLayout mPurchaseQuantityView = null;//购买数量layout
	private TextView mPurchaseQuantityText = null;
	private ImageView mAddImage = null;
	private ImageView mReductImage = null;
	
	private RelativeLayout mDeliveryView = null;//配送layout
	private TextView mDeliveryText = null;
	private RelativeLayout mPickUpView = null;
	private RelativeLayout mPresentIntegralView = null;
	private TextView mPresentIntegralDescription = null;
	
	private LinearLayout mIntroduceView = null;
	private DalbevioWebview mIntroduceWebview = null;
	
	private TitleSelectPopupDialog mTitlePopUpWindow = null;
	/**
	 * Menu entries in display order; the popup's click handler treats position 0 as share and
	 * position 1 as home.
	 */
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
	
	/**
	 * Starts as the intent extra and is overwritten by the id in the detail reply; favorite, cart
	 * and refresh requests use it.
	 */
	private long mProductId = 0L;
	/**
	 * Chooses button labels and the purchase path; read from the intent first, then replaced by
	 * the type in the detail reply.
	 */
	private int mProductType = 0;
	/**
	 * Quantity the user will buy; reset to the product's minimum count on each detail load and
	 * changed together with mPurchaseQuantityText by the plus and minus buttons and
	 * onActivityResult.
	 */
	private int mPurchaseQuantity = 0;
	/**
	 * Unit price picked while filling the price rows: the member price when a discount exists,
	 * otherwise the sale price, and only when the list style is 1.
	 */
	private double mSalePrice = 0.00;
	/**
	 * Mirrors the favorite state so a tap on the collection button knows whether to send an add or
	 * a remove request.
	 */
	private boolean mIsFavorite = false;
	
	/**
	 * Last successful detail reply; most click handlers read the product from it, so they rely on
	 * the detail load having finished.
	 */
	private GetProductDetailResponse mProductDetailResponse = null;
	/**
	 * Set when an order change is reported while another activity is on top, so onResume reloads
	 * the detail then.
	 */
	private boolean mNeedRefreshWhenResume = false;
	private SharePopupDialog mShareDialog = null;
	/**
	 * Share link from the detail reply; handleShare refuses to open the share dialog while it is
	 * null or empty.
	 */
	private String mShareUrl = null;
	
	/**
	 * Looks up the views, wires click listeners, starts the detail request and prepares the
	 * gallery, share dialog, title menu and confirm dialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(LOG)Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.product_detail_layout);
		
		// Missing extras give id 0 and type 0; type 0 matches no branch in setButtonView, so the
		// buttons keep their layout defaults until the reply supplies a real type.
		mProductId = getIntent().getLongExtra("startProductDetailId", 0L);
		mProductType = getIntent().getIntExtra("startProductDetailType", 0);
		
		mAddCartButton = (Button)findViewById(R.id.detail_add_cart_btn);
		mAddCartButton.setOnClickListener(this);
		
		// Must come after setOnClickListener, because attaching a listener makes a view clickable;
		// the button stays inert until setButtonView enables it.
		mAddCartButton.setClickable(false);
		
		mBuyNowButton = (Button)findViewById(R.id.detail_buy_now_btn);
		mBuyNowButton.setOnClickListener(this);
		
		// Same ordering as above; handleSuccessResponse makes this button clickable only after the
		// product loads and passes the display check.
		mBuyNowButton.setClickable(false);
		
		findViewById(R.id.detail_collection_view).setOnClickListener(this);
		findViewById(R.id.detail_two_cart_view).setOnClickListener(this);
		
		mCollectionIcon = (ImageView)findViewById(R.id.detail_collection_icon);
		mCollectionText = (TextView)findViewById(R.id.detail_collection_text);
		
		mCartCountView = (TextView)findViewById(R.id.detail_cart_count);
		mTitleBgView = findViewById(R.id.product_detail_title_bg);
		mTitleSpaceView = findViewById(R.id.product_detail_title_space);
		
		findViewById(R.id.product_detail_back_btn).setOnClickListener(this);
		findViewById(R.id.product_detail_function_btn).setOnClickListener(this);
		
		mContentView = (OverScrollView)findViewById(R.id.detail_content_view);
		mContentView.setOnScrollListener(this);
		
		mProductName = (TextView)findViewById(R.id.detail_product_name);
		mProductIntroduction = (TextView)findViewById(R.id.detail_product_introduction);
		
		mRealPriceText = (TextView)findViewById(R.id.product_detail_real_price);
		mPromotionPriceText = (TextView)findViewById(R.id.detail_promotion_price_text);
		
		mPickupIcon = (TextView)findViewById(R.id.product_detail_post_type_pickup_icon);
		mDeliveryIcon = (TextView)findViewById(R.id.product_detail_post_type_delivery_icon);
		
		mSalesText = (TextView)findViewById(R.id.detail_sales_text);
		mInventoryText = (TextView)findViewById(R.id.detail_inventory_text);
		
		mCashOnDeliveryIcon = (ImageView)findViewById(R.id.product_detail_cash_delivery_icon);
		mBalancePayIcon = (ImageView)findViewById(R.id.product_detail_balance_pay_icon);
		mThirdPayIcon = (ImageView)findViewById(R.id.product_detail_third_pay_icon);
		
		mDetailPropertyView = (LinearLayout)findViewById(R.id.product_detail_property_view);
		mPurchaseQuantityView = (RelativeLayout)findViewById(R.id.detail_purchase_quantity_view);
		mPurchaseQuantityText = (TextView)findViewById(R.id.detail_purchase_quantity_text);
		
		mAddImage = (ImageView)findViewById(R.id.product_detail_add_image);
		mAddImage.setOnClickListener(this);
		mReductImage = (ImageView)findViewById(R.id.product_detail_reduce_image);
		mReductImage.setOnClickListener(this);
		
		mDeliveryView = (RelativeLayout)findViewById(R.id.product_detail_delivery_view);
		mDeliveryText = (TextView)findViewById(R.id.product_detail_delivery_text);
		
		mPickUpView = (RelativeLayout)findViewById(R.id.product_detail_pick_up_view);
		mPickUpView.setOnClickListener(this);
		
		mPresentIntegralView = (RelativeLayout)findViewById(R.id.detail_present_integral_view);
		mPresentIntegralDescription = (TextView)findViewById(R.id.detail_present_integral_description);
		
		mIntroduceView = (LinearLayout)findViewById(R.id.detail_introduce_view);
		mIntroduceWebview = (DalbevioWebview) findViewById(R.id.product_detail_content_webview);
		
		// The detail request is asynchronous, so initImageView and the rest of setup run before
		// the reply and the gallery starts with an empty list that setImageView fills later.
		getDetailData();
		initImageView();
		setButtonView();
		mShareDialog = new SharePopupDialog(this);
		
		initTitlePopwindow();
		
		
		initConfirmDialog(2);
		// This dialog is only shown by applyOrderFromOnline for types 2 and 3; its left button
		// opens the product's external page in the in-app web view.
		setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissConfirmDialog();
				
				// Type 3 goes through a page on the payment base URL, passing the user token, the
				// merchant id and the product's external URL as query parameters, which
				// Uri.Builder encodes.
				if(mProductType==3){
					String url = PropertyHelper.getPaymentWapBaseUrl() + "/console/product/doProductDetailThird.do";
			     	Uri uri = Uri.parse(url);
			     	Uri.Builder builder = uri.buildUpon();
			     	
			     	builder.appendQueryParameter("token_user", UserUtils.getUserToken(ProductDetailActivity.this));
			     	builder.appendQueryParameter("merchantId", String.valueOf(mProductDetailResponse.getProduct().getMerchantId()));
			     	builder.appendQueryParameter("platformUrl", mProductDetailResponse.getProduct().getExUrl());
			     	
			     	Intent intent = new Intent(ProductDetailActivity.this, DalbevioWebviewActivity.class);
			     	intent.putExtra("loadUrl", builder.build().toString());
			     	intent.putExtra("WebViewTitle", getResources().getString(R.string.title_product_detail));
			     	// the built url carries the user token, so only the base url is logged
			     	Log.d(TAG, "builder = " + uri.toString());
			     	startActivity(intent);
				}else if(mProductType==2){
					Intent intent = new Intent(ProductDetailActivity.this, DalbevioWebviewActivity.class);
					intent.putExtra("loadUrl", mProductDetailResponse.getProduct().getExUrl());
					intent.putExtra("WebViewTitle", getResources().getString(R.string.title_product_detail));
					startActivity(intent);
				}
			}
		});
		// The right button only closes the dialog.
		setConfirmDialogRightBtnOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismissConfirmDialog();
			}
		});
		
	}
	@Override
	public void onResume() {
		super.onResume();
		mIsPaused = false;
		if(LOG)Log.d(TAG, "onResume Enter|");
		
		// Restarts the auto-advance that onPause cancelled, but only when a gallery of two or more
		// images had been armed.
		if(mGalleryHandler != null && mGalleryLoaded){
			mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
		}
		if(mImageGalleryAdapter != null){
			mImageGalleryAdapter.notifyDataSetChanged();
		}
		// Catches up on an order change reported while this activity was not on top.
		if(mNeedRefreshWhenResume){
			getDetailData();
		}
		
		//get cartCount
		GetSummaryReportRequest request = new GetSummaryReportRequest();
		// Requested on every resume so the badge reflects cart changes made on other screens; the
		// reply is handled under getSummaryReport.
		request.setContainsShoppingCartSummary(1);
		request.setOs(String.valueOf(1));
		request.setDeviceId(Utils.getIMEICode(this));
		makeJSONRequest(request);
	}
	@Override
	public void onPause() {
		super.onPause();
		mIsPaused = true;
		if(LOG)Log.d(TAG, "onPause Enter|");
		if(mGalleryHandler != null){
			// Cancels the pending advance so the gallery does not move while hidden;
			// mGalleryLoaded stays set so onResume can re-arm it.
			mGalleryHandler.removeCallbacks(mGalleryRunnable);
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(LOG)Log.d(TAG, "onDestroy Enter|");
		if(mGalleryHandler != null){
			// Removes any pending advance so the runnable cannot touch the gallery after the
			// activity is destroyed.
			mGalleryHandler.removeCallbacks(mGalleryRunnable);
		}
		if(mImageGalleryAdapter != null){
			mImageGalleryAdapter.release(false);
		}
		mImageEntitys.clear();
		
	}
	@Override
	protected int getRootLayoutId() {
		// addCanNotVisitPage finds this view in the window and attaches its overlay to the view's
		// parent.
		return R.id.product_detail_layout;
	}
	
	/**
	 * Nothing to set up here; this screen's back and menu buttons are wired directly in onCreate.
	 */
	@Override
	protected void handleTitleInflated(TitleView title) {
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only the 1000 request code with the 1001 result carries a new quantity; if the extra is
		// missing, the current quantity is kept as the default.
		if(data != null){
			if(requestCode == 1000 && resultCode == 1001){
				mPurchaseQuantity = data.getIntExtra("PurchaseQuantity", mPurchaseQuantity);
				mPurchaseQuantityText.setText(String.valueOf(mPurchaseQuantity));
			}
		}
	}
	/**
	 * Sets the buy button label by product type and enables the add-to-cart button only for type
	 * 1; for types 2 to 4 it is greyed and not clickable, and any other type leaves both buttons
	 * unchanged.
	 */
	private void setButtonView(){
		if(mProductType == 1){
			mBuyNowButton.setText(R.string.product_detail_buy_now_btn);
			
			mAddCartButton.setBackgroundColor(getResources().getColor(R.color.color_green));
			mAddCartButton.setClickable(true);
		}else if(mProductType == 2){
			mBuyNowButton.setText(R.string.product_detail_official_buy_btn);
			mAddCartButton.setBackgroundColor(getResources().getColor(R.color.color_text_label));
			mAddCartButton.setClickable(false);
		}else if(mProductType == 3){
			mBuyNowButton.setText(R.string.product_detail_want_to_buy_btn);
			mAddCartButton.setBackgroundColor(getResources().getColor(R.color.color_text_label));
			mAddCartButton.setClickable(false);
		}else if(mProductType == 4){
			mBuyNowButton.setText(R.string.product_detail_apply_to_buy_btn);
			mAddCartButton.setBackgroundColor(getResources().getColor(R.color.color_text_label));
			mAddCartButton.setClickable(false);
		}
	}
	/**
	 * Covers the page with a not-available screen when the reply says the product is not
	 * displayed. The overlay is added only when the root's parent is a FrameLayout, so it stacks
	 * on top; otherwise nothing changes. Its own back button finishes the activity.
	 */
	@SuppressLint("InflateParams") 
	public void addCanNotVisitPage(){
		View rootView = getWindow().getDecorView().findViewById(getRootLayoutId());
		
		if(rootView != null){
			View cannotVisitPage = LayoutInflater.from(this).inflate(R.layout.inframe_cannot_visit, null);
			if(cannotVisitPage != null){
				ViewParent parent = rootView.getParent();
				if(parent instanceof FrameLayout){
					FrameLayout framelayout = (FrameLayout)parent;
					TextView title = (TextView) cannotVisitPage.findViewById(R.id.type_title_text);
					title.setText(R.string.title_product_detail);
					ImageView backButton = (ImageView) cannotVisitPage.findViewById(R.id.title_left_image_button);
					backButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
					framelayout.addView(cannotVisitPage);
				}
			}
		}
	}
	/**
	 * Dispatches each successful reply by the request id in its header. The waiting dialog is
	 * dismissed first for every reply, including ones whose requests never showed it.
	 */
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		dismissWaitingDialog();
		String requestId = header.getRequestId();
		if("getProductById".equals(requestId)){
			// Stored before the display check, so the reply is kept even when the page is blocked;
			// returning early leaves the buy button unclickable.
			mProductDetailResponse = (GetProductDetailResponse)body;
			if(!mProductDetailResponse.isDisplay()){
				addCanNotVisitPage();
				return;
			}
			
			//获取分享链接
			mShareUrl = mProductDetailResponse.getShareLink();
			
			// Id and type from the reply replace the intent values, so the setButtonView call
			// below reflects the real type.
			mProductId = mProductDetailResponse.getProduct().getProductId();
			mProductType = mProductDetailResponse.getProduct().getProductType();
			
			// The merchant row only becomes clickable here, because its click handler reads the
			// merchant id from this reply.
			findViewById(R.id.detail_merchant_view).setOnClickListener(this);
			mBuyNowButton.setClickable(true);
			setButtonView();
			// Images are replaced only when the reply has at least one; otherwise the gallery
			// keeps its current list.
			if(mProductDetailResponse.getImages() != null && mProductDetailResponse.getImages().size() > 0){
				setImageView(mProductDetailResponse.getImages());
			}
			mProductName.setText(mProductDetailResponse.getProduct().getProductName());
			mProductIntroduction.setText(mProductDetailResponse.getProduct().getIntroduction());
			
			
			if(mProductDetailResponse.getProduct().getIsFav() == 1){
				mIsFavorite = true;
				mCollectionIcon.setImageResource(R.drawable.ic_star_sel);
				mCollectionText.setText(R.string.string_collected);
			}else{
				mIsFavorite = false;
				mCollectionIcon.setImageResource(R.drawable.ic_star);
				mCollectionText.setText(R.string.string_collect);
			}
			
			// For type 4 the main price row shows the deposit label followed by the hard money
			// amount; with list style 1 the unit price follows in parentheses, e.g. hard money 50
			// and member price 199.5 show 50.00 and then 199.50 after the price label.
			if(mProductType == 4){/***债券列表显示价格**/
				mRealPriceText.setText(getResources().getString(R.string.order_detail_deposit_label)+String.format("%.2f", mProductDetailResponse.getProduct().getHardMoney()));
				
				if(mProductDetailResponse.getProduct().getListStyle() == 1){/***固定价列表显示价格**/
					if(mProductDetailResponse.getDiscount() != null){
						mSalePrice = mProductDetailResponse.getDiscount().getMemberPrice();
					}else{
						mSalePrice = mProductDetailResponse.getProduct().getSalePrice();
					}
					
					mPromotionPriceText.setText("("+getResources().getString(R.string.product_detail_price_label)+String.format("%.2f", mSalePrice)+")");
				}
			}else{/***普通商品列表显示价格**/
				// For other types with list style 1, the large price is the member price when a
				// discount exists, else the sale price, and the list price sits beside it struck
				// through; other list styles leave both price rows as they are.
				if(mProductDetailResponse.getProduct().getListStyle() == 1){/***固定价商品列表显示价格**/
					if(mProductDetailResponse.getDiscount() != null){
						mRealPriceText.setText(String.format("%.2f", mProductDetailResponse.getDiscount().getMemberPrice()));
						mSalePrice = mProductDetailResponse.getDiscount().getMemberPrice();
					}else{
						mRealPriceText.setText(String.format("%.2f", mProductDetailResponse.getProduct().getSalePrice()));
						mSalePrice = mProductDetailResponse.getProduct().getSalePrice();
					}
					
					mPromotionPriceText.setText(String.format("%.2f", mProductDetailResponse.getProduct().getPrice()));
					mPromotionPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				}
			}
			
			// The sales and stock rows show the server's display strings, not the numeric amount
			// used for the stock checks.
			mSalesText.setText(getResources().getString(R.string.product_category_sale)+": "+mProductDetailResponse.getProduct().getSaleCountContent());
			mInventoryText.setText(getResources().getString(R.string.product_category_inventory)+": "+mProductDetailResponse.getProduct().getAmountContent());
			
			// Each payment method row shows a check icon when the product allows it and a grey
			// disabled icon otherwise.
			if(mProductDetailResponse.getProduct().isCashOnDelivery()){
				mCashOnDeliveryIcon.setImageResource(R.drawable.ic_check_y);
			}else{
				mCashOnDeliveryIcon.setImageResource(R.drawable.ic_disable_gray);
			}
			if(mProductDetailResponse.getProduct().isBalancePayment()){
				mBalancePayIcon.setImageResource(R.drawable.ic_check_y);
			}else{
				mBalancePayIcon.setImageResource(R.drawable.ic_disable_gray);
			}
			if(mProductDetailResponse.getProduct().isThirdPayment()){
				mThirdPayIcon.setImageResource(R.drawable.ic_check_y);
			}else{
				mThirdPayIcon.setImageResource(R.drawable.ic_disable_gray);
			}
			
			//delivery view
			if(mProductDetailResponse.getProduct().getCanPost() == 1){
				mDeliveryIcon.setVisibility(View.VISIBLE);
				mDeliveryView.setVisibility(View.VISIBLE);
				
				mDeliveryText.setText(mProductDetailResponse.getProduct().getPostContent());
			}else{
				mDeliveryIcon.setVisibility(View.GONE);
				mDeliveryView.setVisibility(View.GONE);
			}
			// The pickup row is the only property row with a click handler; it opens the
			// merchant's pickup address list.
			if(mProductDetailResponse.getProduct().getCanPickUp() == 1){
				mPickupIcon.setVisibility(View.VISIBLE);
				mPickUpView.setVisibility(View.VISIBLE);
			}else{
				mPickupIcon.setVisibility(View.GONE);
				mPickUpView.setVisibility(View.GONE);
			}
			
			//present integral
			if(mProductDetailResponse.getProduct().getIsIntegralGiving() == 1){
				mPresentIntegralView.setVisibility(View.VISIBLE);
				mPresentIntegralDescription.setText(mProductDetailResponse.getProduct().getIntegralGivingDescription());
			}else{
				mPresentIntegralView.setVisibility(View.GONE);
			}
			
			// The starting quantity is the minimum count; the quantity row appears only for list
			// style 1 with a positive minimum and a positive list price, e.g. minimum 2 and price
			// 10 show 2.
			mPurchaseQuantity = mProductDetailResponse.getProduct().getMinCount();
			
			if(mProductDetailResponse.getProduct().getListStyle() == 1 && mPurchaseQuantity > 0 && mProductDetailResponse.getProduct().getPrice() > 0){
				mPurchaseQuantityView.setVisibility(View.VISIBLE);
				mPurchaseQuantityText.setText(String.valueOf(mPurchaseQuantity));
			}else{
				mPurchaseQuantityView.setVisibility(View.GONE);
			}
			
			// With no detail URL the introduction section is hidden; otherwise the embedded web
			// view loads that URL.
			if(Utils.isNullText(mProductDetailResponse.getProduct().getDetailUrl())){
				mIntroduceView.setVisibility(View.GONE);
			}else{
				mIntroduceView.setVisibility(View.VISIBLE);
				
				mIntroduceWebview.setUrl(mProductDetailResponse.getProduct().getDetailUrl());
			}
			
			// The property box holds the delivery, quantity and pickup rows, so it is hidden only
			// when all three are hidden.
			if(mDeliveryView.getVisibility()==View.GONE && mPurchaseQuantityView.getVisibility()==View.GONE 
					&& mPickUpView.getVisibility()==View.GONE){
				mDetailPropertyView.setVisibility(View.GONE);
			}else{
				mDetailPropertyView.setVisibility(View.VISIBLE);
			}
			
		}else if("applyOrderFromOnline".equals(requestId)){
			// Replies without an order object are ignored. With one, type 1 opens the confirm page
			// with the whole reply bundled, and type 4 opens the finance info page with the
			// merchant id, external URL, quantity, and the product and order as bundles; other
			// types do nothing.
			ApplyOrderFromOnlineResponse response = (ApplyOrderFromOnlineResponse)body;
			if(response.getOrder() != null){
				if(mProductType == 1){
					Intent intent = new Intent(this, ConfirmOrderActivity.class);
					intent.putExtra("ProductDetail_ApplyOrderResponse", response.toBundle());
					startActivity(intent);
				}else if(mProductType == 4){
					Intent intent = new Intent(this, PersonInfoForFinanceActivity.class);

					intent.putExtra("startPersonForFinanceType", 9);
					intent.putExtra("startPersonForFinancePage", false);
					intent.putExtra("ProductDetail_MerchantID", mProductDetailResponse.getProduct().getMerchantId());
					intent.putExtra("ProductDetail_ExUrl", mProductDetailResponse.getProduct().getExUrl());
					intent.putExtra("ProductDetail_PurchaseQuantity", mPurchaseQuantity);
					
					intent.putExtra("ProductDetail_ProductInfo", mProductDetailResponse.toBundle());
					intent.putExtra("ProductDetail_OrderInfo", response.getOrder().toBundle());
					
					startActivity(intent);
				}
			}
		}else if("addToCart".equals(requestId)){
			/*
			 * 首页购物车数量根据之前显示的购物车数量进行相加后再进行显示
			 */
			if(!"99+".equals(mCartCountView.getText().toString())){
				// Adds the chosen quantity to the number already on the badge, e.g. 97 shown plus
				// 5 gives 102, which shows as 99+. If the badge text does not parse, the quantity
				// alone is used, and a badge already at 99+ stays there.
				int cartCount;
				try {
					cartCount = Integer.valueOf(mCartCountView.getText().toString()) + Integer.valueOf(mPurchaseQuantityText.getText().toString());
				} catch (Exception e) {
					e.printStackTrace();
					cartCount = Integer.valueOf(mPurchaseQuantityText.getText().toString());
				}
				
				mCartCountView.setVisibility(View.VISIBLE);
				if(cartCount > 99){
					mCartCountView.setText("99+");
				}else{
					mCartCountView.setText(String.valueOf(cartCount));
				}
			} else {
				mCartCountView.setVisibility(View.VISIBLE);
				mCartCountView.setText("99+");
			}
			
			showPopupHint(R.string.product_detail_success_add_cart_hint);
		}else if("getSummaryReport".equals(requestId)){
			// Class.cast returns null for a null body, which the check below covers; a missing
			// summary or zero items hides the badge and resets its text to 0 so a later addition
			// can parse it.
			GetSummaryReportResponse response = (GetSummaryReportResponse)GetSummaryReportResponse.class.cast(body);
			if(response != null && response.getShoppingCartSummary() != null
					&& response.getShoppingCartSummary().getItemCount() > 0){
				mCartCountView.setVisibility(View.VISIBLE);
				// Counts above 99 are capped and shown as 99+.
				if(response.getShoppingCartSummary().getItemCount() > 99){
					mCartCountView.setText("99+");
				}else{
					mCartCountView.setText(String.valueOf(response.getShoppingCartSummary().getItemCount()));
				}
			}else{
				mCartCountView.setText("0");
				mCartCountView.setVisibility(View.GONE);
			}
		}else if("removeFavoriteProduct".equals(requestId)){
			// The favorite state changes only on a successful reply, so a failed request leaves
			// the star as it was; the server's message is shown as the hint.
			mIsFavorite = false;
			mCollectionIcon.setImageResource(R.drawable.ic_star);
			mCollectionText.setText(R.string.string_collect);
			
			RemoveFavoriteProductResponse response = (RemoveFavoriteProductResponse)RemoveFavoriteProductResponse.class.cast(body);
			showPopupHint(response.getMessage());
		}else if("addFavoriteProduct".equals(requestId)){
			mIsFavorite = true;
			mCollectionIcon.setImageResource(R.drawable.ic_star_sel);
			mCollectionText.setText(R.string.string_collected);
			
			AddFavoriteProductResponse response = (AddFavoriteProductResponse)AddFavoriteProductResponse.class.cast(body);
			showPopupHint(response.getMessage());
		}
	}
	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header,
			JSONObject response) {
		return super.handleExceptionResponse(header, response);
	}
	//添加到购物车
	private void sendAddCartRequest(){
		// A max count of 0 means no limit is checked; otherwise a quantity above it is refused,
		// e.g. max 3 with quantity 4. After that the product must be in sale state 1 with stock at
		// least equal to the quantity.
		if((mProductDetailResponse.getProduct().getMaxCount() != 0) && (mProductDetailResponse.getProduct().getMaxCount() < mPurchaseQuantity)){
			showPopupHint(R.string.product_detail_limit_add_cart_hint);
		}else if(mProductDetailResponse.getProduct().getProductSaleState() == 1 && mProductDetailResponse.getProduct().getAmount() >= mPurchaseQuantity){
			showWaitingDialog(R.string.marked_words_loading);
			
			AddToCartRequest request = new AddToCartRequest();
			String str = mPurchaseQuantityText.getText().toString();
			// The amount is parsed from the quantity text, which the plus and minus buttons and
			// onActivityResult update together with mPurchaseQuantity.
			request.setAmount(Integer.valueOf(str));
			request.setProductId(mProductId);
			
			makeJSONRequest(request);
		}else{
			showPopupHint(R.string.product_detail_low_stocks_hint);
		}
	}
	
	private void toShoppingTrolleyPage(){
		Intent intent = new Intent(this, ShoppingTrolleyActivity.class);
		startActivity(intent);
	}
	/**
	 * Routes every click registered in onCreate and handleSuccessResponse; the merchant,
	 * add-to-cart, buy, quantity and pickup cases read the product from mProductDetailResponse.
	 */
	@Override
	protected void handleClicked(View view) {
		switch (view.getId()) {
		case R.id.product_detail_back_btn:
			finish();
			break;
		case R.id.detail_merchant_view:
			Intent intent = new Intent(this, MerchantDetailActivity.class);
			intent.putExtra("MERCHANTID", mProductDetailResponse.getProduct().getMerchantId());
			startActivity(intent);
			break;
		case R.id.detail_collection_view:
			// Sends an add or a remove depending on mIsFavorite; the state itself changes only
			// when the reply arrives.
			if(!mIsFavorite){
				AddFavoriteProductRequest request = new AddFavoriteProductRequest();
				request.setProductIds(String.valueOf(mProductId));
	            
	            makeJSONRequest(request);
			}else{
				RemoveFavoriteProductRequest request = new RemoveFavoriteProductRequest();
				request.setProductIds(String.valueOf(mProductId));
	            
	            makeJSONRequest(request);
			}
			break;
		case R.id.detail_two_cart_view:
			toShoppingTrolleyPage();
			break;
		case R.id.detail_add_cart_btn:
			sendAddCartRequest();
			break;
		case R.id.detail_buy_now_btn:
			applyOrderFromOnline();
			break;
		case R.id.product_detail_reduce_image:
			// Decreasing needs sale state 1 and enough stock and stops at the minimum count, e.g.
			// minimum 2: from 3 it goes to 2, and at 2 the minimum hint is shown.
			if(mProductDetailResponse.getProduct().getProductSaleState() == 1 
					&& mProductDetailResponse.getProduct().getAmount() >= mPurchaseQuantity){
				if(mPurchaseQuantity > mProductDetailResponse.getProduct().getMinCount()){
					mPurchaseQuantity--;
					mPurchaseQuantityText.setText(String.valueOf(mPurchaseQuantity));
				}else{
					showPopupHint(R.string.product_detail_min_quantity_hint);
				}
			}else{
				showPopupHint(R.string.product_detail_low_stocks_hint);
			}
			break;
		case R.id.product_detail_add_image:
			if(mProductDetailResponse.getProduct().getProductSaleState() == 1 
					&& mProductDetailResponse.getProduct().getAmount() >= mPurchaseQuantity){
				// Increasing stops at the stock amount, e.g. stock 5: from 4 it goes to 5, and at
				// 5 the maximum hint is shown. When stock does not exceed the minimum count and
				// the quantity is below stock, the tap does nothing.
				if(mProductDetailResponse.getProduct().getAmount() > mProductDetailResponse.getProduct().getMinCount()
						&& mPurchaseQuantity < mProductDetailResponse.getProduct().getAmount()){
					mPurchaseQuantity++;
					mPurchaseQuantityText.setText(String.valueOf(mPurchaseQuantity));
				}else if(mPurchaseQuantity >= mProductDetailResponse.getProduct().getAmount()){
					showPopupHint(R.string.product_detail_max_quantity_hint);
				}
			}else{
				showPopupHint(R.string.product_detail_low_stocks_hint);
			}
			break;
		case R.id.product_detail_pick_up_view:
			// Opens the pickup address list for this product's merchant.
			Intent pickUpIntent = new Intent(this, PickUpAddressListActivity.class);
			pickUpIntent.putExtra("startPickUpAddressListPage", 16);
			pickUpIntent.putExtra("ConfirmOrder_MerchantId", mProductDetailResponse.getProduct().getMerchantId());
			
			startActivity(pickUpIntent);
			break;
		case R.id.product_detail_function_btn:
			showTitlePopUpWindow();
			break;
		default:
			break;
		}
		
	}
	
	private void applyOrderFromOnline(){
		// Types 2 and 3 create no order here; the confirm dialog's left button opens the external
		// page set up in onCreate.
		if(mProductType == 2 || mProductType == 3){
			showConfirmDialog(R.string.product_detail_dialog_content_goto_official, R.string.string_ok);
		}else{
			if(mProductDetailResponse.getProduct().getProductSaleState() == 1 
					&& mProductDetailResponse.getProduct().getAmount() >= mPurchaseQuantity){
				
				// Same max count rule as adding to the cart: a max of 0 skips the check.
				if((mProductDetailResponse.getProduct().getMaxCount() != 0) && (mProductDetailResponse.getProduct().getMaxCount() < mPurchaseQuantity)){
					showPopupHint(R.string.product_detail_limit_buy_hint);
				}else{
					showWaitingDialog(R.string.marked_words_loading_wait);
					
					OrderProductReuqestEntity orderProductEntity = new OrderProductReuqestEntity();
					orderProductEntity.setProductId(mProductDetailResponse.getProduct().getProductId());
					// The bargain field carries the hard money amount, and the discount price is
					// the member price when a discount exists, else the sale price, matching the
					// price shown on the page.
					orderProductEntity.setBargain(mProductDetailResponse.getProduct().getHardMoney());
					
					if(mProductDetailResponse.getDiscount() != null){
						orderProductEntity.setDiscountPrice(mProductDetailResponse.getDiscount().getMemberPrice());
					}else{
						orderProductEntity.setDiscountPrice(mProductDetailResponse.getProduct().getSalePrice());
					}
					
					//积分赠送子产品信息
					orderProductEntity.setIntegralGivingRule(mProductDetailResponse.getProduct().getGivingRule());
					orderProductEntity.setIntegralGivingRuleDetail(mProductDetailResponse.getProduct().getGivingRuleDetail());
					
					// A quantity of 0, which is what a minimum count of 0 leaves, is sent as 1.
					if(mPurchaseQuantity > 0){
						orderProductEntity.setAmount(mPurchaseQuantity);
					}else{
						orderProductEntity.setAmount(1);
					}
					
					// The request takes a list, but this page always sends exactly one product.
					ArrayList<OrderProductReuqestEntity> list = new ArrayList<OrderProductReuqestEntity>();
					list.add(orderProductEntity);
					
					ApplyOrderFromOnlineRequest request = new ApplyOrderFromOnlineRequest();
					request.setProducts(list);
					
					makeJSONRequest(request);
				}
			}else{
				//库存不足的提醒
				showPopupHint(R.string.product_detail_low_stocks_hint);
			}
		}
	}
	private void getDetailData(){
		// Cleared first because this call is the refresh that onResume may have been waiting for.
		mNeedRefreshWhenResume = false;
		
		GetProductDetailRequest request = new GetProductDetailRequest();
		request.setProductId(mProductId);
		
		makeJSONRequest(request);
		// The waiting dialog is dismissed at the top of handleSuccessResponse.
		showWaitingDialog(R.string.marked_words_loading);
	}
	
	/**
	 * Reports whether this class is the top activity of the most recent task by comparing class
	 * names; with no task information it returns false, so onOrderMightChange defers the reload to
	 * onResume.
	 */
	private boolean IamTopActivity(){
		boolean isRetValue = false;
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> info = am.getRunningTasks(1);
		if(info != null && info.size() > 0){
			ActivityManager.RunningTaskInfo taskInfo = info.get(0);
			isRetValue = getClass().getName().equals(taskInfo.topActivity.getClassName());
		}
		return isRetValue;
	}
	
	/**
	 * Wires the gallery adapter and its touch and selection listeners; the auto gallery block at
	 * the end runs only if mImageEntitys already holds two or more images at call time.
	 */
	@SuppressLint("ClickableViewAccessibility") 
	private void initImageView(){
		mImageGallery = (MainScreenImageGallery) findViewById(R.id.porduct_detail_gallery);
		mImageGalleryPrompt = (MainScreenImageGalleryPrompt) findViewById(R.id.porduct_detail_gallery_container);
		mImageGalleryAdapter = new ProductDetailImageGalleryAdapter(ProductDetailActivity.this, mImageEntitys);
		mImageGallery.setAdapter(mImageGalleryAdapter);
		mImageGallery.setOnItemClickListener(null);
		// With two or more images, a finger down cancels the pending advance and lifting or
		// cancelling re-arms it; returning false lets the gallery still handle the touch as a
		// scroll.
		mImageGallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(mImageEntitys.size() > 1){
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						if(mGalleryHandler != null){
							mGalleryHandler.removeCallbacks(mGalleryRunnable);
						}
					}else if(event.getAction() == MotionEvent.ACTION_UP 
							|| event.getAction() == MotionEvent.ACTION_CANCEL){
						if(mGalleryHandler != null && mGalleryLoaded){
							mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
						}
					}
				}
				return false;
			}
		});
		mImageGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> aView, View view,
					int iPos, long lPos) {
				// Each selection restarts the wait, so the runnable fires once and the next
				// advance is posted here after the gallery has moved.
				if(mImageEntitys.size() > 1){
					if(mGalleryHandler != null){
						mGalleryHandler.removeCallbacks(mGalleryRunnable);
					}
					
					// Gallery positions are large numbers, so the position is reduced modulo the
					// adapter's available count to a prompt index, e.g. count 3 and position 30001
					// give 1; position 0 or a count of 0 is left as is, avoiding a division by
					// zero.
					int availCount = mImageGalleryAdapter.getAvailCount();
					if(iPos != 0 && availCount != 0){
						iPos = iPos % availCount;
					}
					mImageGalleryPrompt.setPromptIcon(iPos);
					if(mGalleryHandler != null && mGalleryLoaded){
						mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
					}
					
					if(mImageGallery.getSelectedView() != null){
						ProductDetailImageGalleryAdapter.ViewHolder curVH = (ProductDetailImageGalleryAdapter.ViewHolder) mImageGallery.getSelectedView().getTag();
						if(curVH != null){
							// Records the selected index only when the selected view carries a
							// view holder.
							if(mProductGalleryPos != iPos){
								mProductGalleryPos = iPos;
							}
						}
					}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> view) {
				
			}
		});
		
		//auto gallery setting
		if(mImageEntitys.size() > 1){
			if(mGalleryPos == -1){
				// The start position is a multiple of the image count, so the modulo in
				// onItemSelected maps it to index 0, e.g. 3 images start at 30000.
				mImageGallery.setSelection(mImageEntitys.size() * 10000);
			}else{
				//restore view position
				mImageGallery.setSelection(mImageEntitys.size() * 10000 + mGalleryPos);
				// Restoring is one-shot; the saved position is cleared after use.
				mGalleryPos = -1;
			}
			
			//new timer to refresh the image in adapter
			if(mGalleryLoaded){
				// The handler and runnable are created together on first use and reused
				// afterwards; removing before posting keeps at most one advance queued.
				if(mGalleryHandler == null){
					mGalleryHandler = new Handler();
					mGalleryRunnable = new GalleryRunnable();
					mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
				}else{
					mGalleryHandler.removeCallbacks(mGalleryRunnable);
					mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
				}
			}
		}
	}
	/**
	 * Installs a new image list: it stops any pending advance and clears mGalleryLoaded before
	 * updating the adapter, then for two or more images builds the page indicator, resets the
	 * selection and arms auto-advance. With zero or one image the indicator is hidden and no timer
	 * runs. Exceptions are printed and swallowed, so the rest of the detail reply still fills the
	 * page.
	 */
	private void setImageView(ArrayList<ProductImageInfo> list){
		try {
			if(list == null){
				mImageEntitys = new ArrayList<ProductImageInfo>();
			}else{
				mImageEntitys = list;
			}
			//if new data come, pause handler
			if(mGalleryHandler != null){
				mGalleryHandler.removeCallbacks(mGalleryRunnable);
			}
			
			mGalleryLoaded = false;
			mImageGalleryAdapter.updateData(mImageEntitys, true);
			//if null, set gone
			if(mImageEntitys.size() > 0){
				if(mImageEntitys.size() > 1){
					mImageGalleryPrompt.setVisibility(View.VISIBLE);
					mImageGalleryPrompt.createGalleryPrompt(this, mImageEntitys.size());
					mImageGallery.setSelection(mImageEntitys.size() * 10000);
					autoScrollGallery();
				}else{
					mImageGalleryPrompt.setVisibility(View.GONE);
				}
			}else{
				mImageGalleryPrompt.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Arms the timer once per image list: it needs two or more images, mGalleryLoaded false and
	 * the activity not paused, then sets mGalleryLoaded and posts the runnable after
	 * GALLERY_DELAY.
	 */
	private void autoScrollGallery(){
		if(LOG)Log.d(TAG, "autoScrollGallery Enter| mImageEntitys.size() = " + mImageEntitys.size() + ", mGalleryLoaded = " + mGalleryLoaded);
		if(mImageEntitys.size() > 1){
			if(!mGalleryLoaded && !mIsPaused){//avoid double thread
				if(LOG)Log.d(TAG, "autoScrollGallery Debug|postDelayed");
				mGalleryLoaded = true;
				
				if(mGalleryHandler == null){
					if(LOG)Log.d(TAG, "autoScrollGallery Debug|Handler GalleryRunnable postDelayed");
					mGalleryHandler = new Handler();
					mGalleryRunnable = new GalleryRunnable();
					mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
				}else{
					if(LOG)Log.d(TAG, "autoScrollGallery Debug|removeCallbacks postDelayed");
					mGalleryHandler.removeCallbacks(mGalleryRunnable);
					mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
				}
			}
		}
		if(LOG)Log.d(TAG, "autoScrollGallery Leave|");
	}
	
	/**
	 * Each run sends a right key press to the gallery to move one image forward; it does not
	 * re-post itself, the selection listener does.
	 */
	private class GalleryRunnable implements Runnable{

		@Override
		public void run() {
			mImageGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
		}
	}
	/**
	 * Returns the measured gallery size, which is 0 before the first layout pass.
	 */
	public int getGalleryWidth(){
		return mImageGallery.getWidth();
	}
	public int getGalleryHeight(){
		return mImageGallery.getHeight();
	}
	
	/**
	 * Shares the product name, a fixed content string and the link from the detail reply, anchored
	 * on the page's root view.
	 */
	private void handleShare(){
		if(mShareUrl != null && !"".equals(mShareUrl)){
			mShareDialog.setShareMessage(mProductDetailResponse.getProduct().getProductName(), 
					getResources().getString(R.string.share_porduct_content), 
					mShareUrl);
			mShareDialog.showPopupWindow(findViewById(R.id.product_detail_layout));
		}else{
			showPopupHint(R.string.share_get_url_error);
		}
	}
	/**
	 * Reloads at once when this page is on top; otherwise marks the reload for onResume.
	 */
	@Override
	public void onOrderMightChange(Intent intent) {
		if(IamTopActivity()){
			getDetailData();
		}else{
			mNeedRefreshWhenResume = true;
		}
	}
	@Override
	@SuppressLint("NewApi") 
	public void onScroll(int scrollY) {
		// Fades the title background from 0 to 1 over the distance the gallery extends below the
		// title bar, e.g. gallery 600 px, title 100 px and scroll 250 px give 0.5. Values are
		// clamped to 0..1; a zero distance gives infinity and full opacity, or NaN at scroll 0,
		// which matches no branch and leaves the alpha unchanged.
		float alpha = scrollY * 1.0f / (mImageGallery.getHeight() - findViewById(R.id.product_detail_title_view).getHeight());

		if(alpha < 1.0f && alpha >= 0.0f){
			mTitleBgView.setAlpha(alpha);
			mTitleSpaceView.setAlpha(alpha);
		}else if(alpha >= 1.0f){
			mTitleBgView.setAlpha(1.0f);
			mTitleSpaceView.setAlpha(1.0f);
		}else if(alpha <= 0.0f){
			mTitleBgView.setAlpha(0.0f);
			mTitleSpaceView.setAlpha(0.0f);
		}
	}
	/**
	 * Builds the two menu entries, share then home; the click handler maps positions 0 and 1 to
	 * them, so the order of the adds must match.
	 */
	@SuppressLint("InflateParams") private void initTitlePopwindow(){
		TitleSelectPopupEntity entity = new TitleSelectPopupEntity();
		entity.setDrawableID(R.drawable.ic_share_b);
		entity.setTitle(getResources().getString(R.string.string_share));
		
		TitleSelectPopupEntity entity2 = new TitleSelectPopupEntity();
		entity2.setDrawableID(R.drawable.ic_home_b);
		entity2.setTitle(getResources().getString(R.string.main_first_tab));
		
		mTitleData.add(entity);
		mTitleData.add(entity2);
		
		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position,
					long arg3) {
				mTitlePopUpWindow.dismissTitlePopUpDialog();
				if(position == 0){
					handleShare();
				}else if(position == 1){
					gotoHomePage();
				}
				
			}
		});
	}
	
	private void showTitlePopUpWindow(){
		// Shows the menu under the function button, then supplies the entry list.
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(findViewById(R.id.product_detail_function_btn));
		mTitlePopUpWindow.setListData(mTitleData);
	}
}
