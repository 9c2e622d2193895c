/*
 * Shows the order-confirmation screen for an order that arrives already applied for. The user
 * picks delivery or store pickup, an address or store, a pickup date, invoice details and a
 * payment method, then submits the order. onCreate unpacks an ApplyOrderFromOnlineResponse from
 * the intent and seeds every choice from it. Taps in handleClicked and the two pickers answered in
 * onActivityResult then update the m-prefixed selection fields. A changed delivery region sends a
 * calculatePostMoney request, the confirm button validates and sends createOrderFromOnline, and
 * handleSuccessResponse routes each reply by its request id.
 */
package com.dalbevio.family.activity.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Time;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.main.GoodReceiptAddressActivity;
import com.dalbevio.family.activity.payment.NewOrderMixedPayActivity;
import com.dalbevio.family.activity.product.PickUpAddressListActivity;
import com.dalbevio.family.activity.product.TransactionSuccessActivity;
import com.dalbevio.family.adapter.ConfirmOrderInvoiceContentAdapter;
import com.dalbevio.family.adapter.ConfirmOrderProductAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.embedded.order.OrderInfoReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderPostReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderProductReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderReceiptReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.UserInfoReuqestEntity;
import com.dalbevio.family.entity.request.order.CalculatePostMoneyRequest;
import com.dalbevio.family.entity.request.order.CreateOrderFromOnlineRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.OrderProduct;
import com.dalbevio.family.entity.response.embedded.order.OrderReceiptContent;
import com.dalbevio.family.entity.response.embedded.pickup.PickUpAddressEntity;
import com.dalbevio.family.entity.response.embedded.user.UserAddress;
import com.dalbevio.family.entity.response.order.ApplyOrderFromOnlineResponse;
import com.dalbevio.family.entity.response.order.CalculatePostMoneyResponse;
import com.dalbevio.family.entity.response.order.CreateOrderFromOnlineResponse;
import com.dalbevio.family.view.NoScrollGridView;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The base class supplies makeJSONRequest, showWaitingDialog, dismissWaitingDialog and
 * showPopupHint used below, and handleClicked, handleSuccessResponse and handleTitleInflated are
 * overridden from it.
 */
public class ConfirmOrderActivity extends HasJSONRequestActivity{
	private final String TAG = "ConfirmOrderActivity";
	/**
	 * Gates the debug log in onCreate; as a constant true, that log line is always written.
	 */
	private final boolean LOG = true;
	/**
	 * Filled in place by fromBundle in onCreate; when the intent carries no bundle it stays a
	 * freshly constructed response.
	 */
	private ApplyOrderFromOnlineResponse mApplyOrderResponse = new ApplyOrderFromOnlineResponse();
	/**
	 * Shared with mAdapter, which is built on this list; filled once in onCreate from the
	 * response's products.
	 */
	private ArrayList<OrderProduct> mProductList = new ArrayList<OrderProduct>();
	private ConfirmOrderProductAdapter mAdapter = null;
	private TitleView mTitleView = null;
	
	private TextView mPickUpText = null;
	private TextView mDeliveryText = null;
	private LinearLayout mDeliveryAddressView = null;
	private TextView mNoDeliveryAddressText = null;
	private RelativeLayout mDeliveryDetailView= null;
	private TextView mDeliveryAddressNameText = null;
	private TextView mDeliveryAddressPhoneText = null;
	private TextView mDeliveryAddressDetailText = null;
	
	private LinearLayout mPickupAddressView = null;
	private TextView mNoPickupAddressText = null;
	private RelativeLayout mPickupDetailView= null;
	private TextView mPickupAddressNameText = null;
	private TextView mPickupAddressPhoneText = null;
	private TextView mPickupOpenTimeText = null;
	private TextView mPickupAddressDetailText = null;
	private LinearLayout mPickupTimeView = null;
	private TextView mPickupTimeText = null;
	
	private LinearLayout mInvoiceLabelView = null;
	private ImageView mInvoiceOnoff = null;
	private LinearLayout mInvoiceDetailView = null;
	private LinearLayout mInvoiceTypePersonalView = null;
	private ImageView mInvoiceTypePersonalIcon = null;
	private LinearLayout mInvoiceTypeCompanyView = null;
	private ImageView mInvoiceTypeCompanyIcon = null;
	private EditText mInvoiceTitleEdit = null;
	private NoScrollGridView mInvoiceContentGridView = null;
	private ConfirmOrderInvoiceContentAdapter mInvoiceContentAdapter = null;
	
	private TextView mOnlinePayText = null;	
	private TextView mCashOnDeliveryText = null;	
	private ListView mProductListView = null;
	private TextView mProductAmountText = null;	
	private TextView mPostMoneyText = null;	
	private EditText mMessageEdit = null;	
	private TextView mTotalAmountText = null;
	private TextView mConfirmButton = null;
	
	/**
	 * True when store pickup is the chosen post type; set only through setPostTypeStatus and read
	 * by the confirm button to decide whether a store and date or a delivery address is required.
	 */
	private boolean mIsPickUp = false;
	/**
	 * Whether the invoice switch is on; it can only be turned on when the response carries receipt
	 * data.
	 */
	private boolean mIsInvoice = false;
	/**
	 * Boxed flag where true means cash on delivery and false means online payment; onCreate
	 * chooses false whenever online payment is offered.
	 */
	private Boolean mIsCashOnDelivery = false;
	private int mInvoiceType = 1;// 1 for personal , 2 for company
	/**
	 * Stays -1 until setListChoosePosition is called; the confirm button refuses an invoice while
	 * it is negative.
	 */
	private int mInvoiceContent = -1;// index of choosing content list
	/**
	 * Holds the picked date as yyyy-MM-dd, written by both date pickers and put back into
	 * mPickupTimeText when returning to pickup mode.
	 */
	private String mPickUpTime = "";
	/**
	 * Region of the delivery address now shown, -1 until one is known; a newly picked address
	 * whose region differs triggers a postage recalculation.
	 */
	private int mSelectedReceiptRegionId = -1;
	/**
	 * Postage for delivery, seeded from the response and replaced by each calculatePostMoney
	 * answer; added to the discount amount for the total and sent as postMoney for delivery
	 * orders.
	 */
	private double mSelectedReceiptMoney = 0.0;
	/**
	 * Chosen pickup store, null until the store picker returns one; a pickup order cannot be
	 * confirmed while it is null.
	 */
	private PickUpAddressEntity mSelectedPickUpAddress = null;
	/**
	 * Chosen delivery address, null until known; built from the response's address in onCreate or
	 * from the address picker's bundle.
	 */
	private UserAddress mSelectedOrderPost = null;
	/**
	 * Built on the first pickup-time tap on API 11 and above, then reused, so its starting date is
	 * fixed by that first tap.
	 */
	private DatePickerDialog mPickerDialog = null;
	/**
	 * DatePicker months are zero-based, so one is added before padding: monthOfYear 2 becomes
	 * "03", and dayOfMonth 5 becomes "05".
	 */
	private DatePickerDialog.OnDateSetListener mProbationDateSetListener = new DatePickerDialog.OnDateSetListener(){
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			String month = LeftPad_Tow_Zero(monthOfYear+1);
			String day = LeftPad_Tow_Zero(dayOfMonth);
			mPickUpTime = year + "-" + month + "-" + day;
			mPickupTimeText.setText(mPickUpTime);
		}
	};
	
	/**
	 * Builder for the path below API 11, created once with its title; its buttons and view are set
	 * again on every show.
	 */
	private AlertDialog.Builder mDateBuilder = null;
	private TitleSelectPopupDialog mTitlePopUpWindow = null;
	/**
	 * Title-bar menu entries filled by initTitlePopwindow; the click handler there switches on
	 * each entry's index.
	 */
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(LOG){
			Log.d(TAG, "onCreate Entre|");
		}
		// The layout must be set before any of the findViewById calls below.
		setContentView(R.layout.confirm_order_layout);
		
		// Each clickable view registers this activity as its listener; handleClicked switches on
		// these same ids.
		mPickUpText = (TextView)findViewById(R.id.confirm_order_pick_up_img);
		mPickUpText.setOnClickListener(this);
		mDeliveryText = (TextView)findViewById(R.id.confirm_order_delivery_img);
		mDeliveryText.setOnClickListener(this);
		mDeliveryAddressView = (LinearLayout)findViewById(R.id.confirm_order_delivery_address_view);
		mNoDeliveryAddressText = (TextView)findViewById(R.id.confirm_order_no_delivery_address);
		mNoDeliveryAddressText.setOnClickListener(this);
		mDeliveryDetailView = (RelativeLayout)findViewById(R.id.confirm_order_delivery_address_detail);
		mDeliveryDetailView.setOnClickListener(this);
		mDeliveryAddressNameText = (TextView)findViewById(R.id.confirm_order_delivery_address_name_text);
		mDeliveryAddressPhoneText = (TextView)findViewById(R.id.confirm_order_delivery_address_phone_text);
		mDeliveryAddressDetailText = (TextView)findViewById(R.id.confirm_order_delivery_address_detail_text);
		
		mPickupAddressView = (LinearLayout)findViewById(R.id.confirm_order_pickup_address_view);
		mNoPickupAddressText = (TextView)findViewById(R.id.confirm_order_no_pickup_address);
		mNoPickupAddressText.setOnClickListener(this);
		mPickupDetailView = (RelativeLayout)findViewById(R.id.confirm_order_pickup_address_detail);
		mPickupDetailView.setOnClickListener(this);
		mPickupAddressNameText = (TextView)findViewById(R.id.confirm_order_pickup_address_name_text);
		mPickupAddressPhoneText = (TextView)findViewById(R.id.confirm_order_pickup_address_phone_text);
		mPickupOpenTimeText = (TextView)findViewById(R.id.confirm_order_pickup_open_time_text);
		mPickupAddressDetailText = (TextView)findViewById(R.id.confirm_order_pickup_address_detail_text);
		mPickupTimeView = (LinearLayout)findViewById(R.id.confirm_order_pickup_time_view);
		mPickupTimeView.setOnClickListener(this);
		mPickupTimeText = (TextView)findViewById(R.id.confirm_order_pickup_time_text);
		
		mInvoiceLabelView = (LinearLayout)findViewById(R.id.confirm_order_invoice_label_view);
		mInvoiceOnoff = (ImageView)findViewById(R.id.confirm_order_invoice_on_off);
		mInvoiceOnoff.setOnClickListener(this);
		mInvoiceDetailView = (LinearLayout)findViewById(R.id.confirm_order_invoice_detail_view);
		mInvoiceTypePersonalView = (LinearLayout)findViewById(R.id.confirm_order_invoice_personal_view);
		mInvoiceTypePersonalView.setOnClickListener(this);
		mInvoiceTypePersonalIcon = (ImageView)findViewById(R.id.confirm_order_invoice_personal_icon);
		mInvoiceTypeCompanyView = (LinearLayout)findViewById(R.id.confirm_order_invoice_company_view);
		mInvoiceTypeCompanyView.setOnClickListener(this);
		mInvoiceTypeCompanyIcon = (ImageView)findViewById(R.id.confirm_order_invoice_company_icon);
		mInvoiceTitleEdit = (EditText)findViewById(R.id.confirm_order_invoice_title_edit);
		mInvoiceContentGridView = (NoScrollGridView)findViewById(R.id.confirm_order_invoice_content_grid);
		// The grid starts empty and is filled later in onCreate from the response's receipt
		// content list, when there is one.
		mInvoiceContentAdapter = new ConfirmOrderInvoiceContentAdapter(this);
		mInvoiceContentGridView.setAdapter(mInvoiceContentAdapter);
		
		mProductListView = (ListView)findViewById(R.id.confirm_order_product_list_view);
		mOnlinePayText = (TextView)findViewById(R.id.confirm_order_payment_online_pay);
		mCashOnDeliveryText = (TextView)findViewById(R.id.confirm_order_payment_cash_on_delivery);
		mProductAmountText = (TextView)findViewById(R.id.confirm_order_product_amount);
		
		// The adapter is built on mProductList, which is filled later in onCreate and handed over
		// again through setData.
		mAdapter = new ConfirmOrderProductAdapter(this,mProductList);
		mProductListView.setAdapter(mAdapter);
		
		mPostMoneyText = (TextView)findViewById(R.id.confirm_order_post_money);
		mMessageEdit = (EditText)findViewById(R.id.confirm_order_message_text);
		mTotalAmountText = (TextView)findViewById(R.id.comfirm_order_total_amount_text);
		mConfirmButton = (TextView)findViewById(R.id.comfirm_order_button);
		mConfirmButton.setOnClickListener(this);
		
		// Prepares the menu entries and the popup once; showTitlePopUpWindow only displays them.
		initTitlePopwindow();
		// The applied order arrives as a bundle under this key; without it the response stays
		// empty and the order block below is skipped when getOrder() is null.
		Bundle productInfoBundle = getIntent().getBundleExtra("ProductDetail_ApplyOrderResponse");
		if (productInfoBundle != null){
			mApplyOrderResponse.fromBundle(productInfoBundle);
		}
		if (mApplyOrderResponse.getOrder() != null){
			// Postage from the server seeds mSelectedReceiptMoney, while the product amount shows
			// the discount amount alone.
			mSelectedReceiptMoney = mApplyOrderResponse.getOrder().getPostMoney();
			double totalAmount = mApplyOrderResponse.getOrder().getDiscountAmount();
			mProductAmountText.setText(String.format("%.2f", totalAmount));
			// Post type 1 allows only delivery and 3 allows both (see setPostTypeStatus); either
			// way delivery is selected first and postage is added, so discount 100.00 with postage
			// 8.00 shows a total of 108.00.
			if (mApplyOrderResponse.getOrder().getPostType() == 1
					|| mApplyOrderResponse.getOrder().getPostType() == 3){
				setPostTypeStatus(false);
				if (mApplyOrderResponse.getAddress() != null){
					mSelectedOrderPost = new UserAddress();
					// The address copied from the response gets id -1, which is what the address
					// picker receives as the current id when it is opened.
					mSelectedOrderPost.setAddressId(-1L);
					mSelectedOrderPost.setAddress(mApplyOrderResponse.getAddress().getAddress());
					mSelectedOrderPost.setFullName(mApplyOrderResponse.getAddress().getFullName());
					mSelectedOrderPost.setPhoneNo(mApplyOrderResponse.getAddress().getPhoneNo());
					mSelectedOrderPost.setPostcode(mApplyOrderResponse.getAddress().getPostcode());
					mSelectedOrderPost.setRegionFullName(mApplyOrderResponse.getAddress().getRegionFullName());
					mSelectedOrderPost.setRegionId(mApplyOrderResponse.getAddress().getRegionId());
					// Remembering this region means a later pick in the same region reuses this
					// postage instead of requesting it again.
					mSelectedReceiptRegionId = mApplyOrderResponse.getAddress().getRegionId();
				}
				// initDeliveryAddressView writes the total too, and the setText after this branch
				// overwrites it with this same sum.
				totalAmount += mSelectedReceiptMoney;
				initDeliveryAddressView();
			}else if (mApplyOrderResponse.getOrder().getPostType() == 2){
				mPickUpText.setVisibility(View.VISIBLE);
				mDeliveryText.setVisibility(View.GONE);
				setPostTypeStatus(true);
				mDeliveryAddressView.setVisibility(View.GONE);
				mPickupAddressView.setVisibility(View.VISIBLE);
				mNoPickupAddressText.setVisibility(View.VISIBLE);
				mPickupDetailView.setVisibility(View.GONE);
				mPostMoneyText.setText("0.00");
			}
			mTotalAmountText.setText(String.format("%.2f", totalAmount));
		}
		if (mApplyOrderResponse.getReceipt() != null){
			// These are the invoice contents offered; the confirm button later reads the chosen
			// name by index from this same list.
			mInvoiceContentAdapter.updateDate(mApplyOrderResponse.getReceipt().getReceiptContentList());
		}
		if (mApplyOrderResponse.getOrderProducts() != null){
			mProductList.addAll(mApplyOrderResponse.getOrderProducts());
			mAdapter.setData(mApplyOrderResponse.getOrder().getMerchantName(),mProductList);
		}
		// Online pay is selected and clickable when offered; otherwise it is greyed out with no
		// listener and cash on delivery becomes the choice.
		if (mApplyOrderResponse.getOrder().isPayOnline()){
			mOnlinePayText.setBackgroundResource(R.drawable.ic_btm_selected);
			mOnlinePayText.setTextColor(getResources().getColor(R.color.color_black));
			mOnlinePayText.setOnClickListener(this);
			mIsCashOnDelivery = false;
		}else{
			mOnlinePayText.setBackgroundColor(getResources().getColor(R.color.color_page_space_bg));
			mOnlinePayText.setTextColor(getResources().getColor(R.color.color_text_label));
			mOnlinePayText.setOnClickListener(null);
			mIsCashOnDelivery = true;
		}
		// Cash on delivery is clickable only when the order allows it, and its style follows the
		// default chosen just above.
		if (mApplyOrderResponse.getOrder().isCashOnDelivery()){
			if (mIsCashOnDelivery){
				mCashOnDeliveryText.setBackgroundResource(R.drawable.ic_btm_selected);
				mCashOnDeliveryText.setTextColor(getResources().getColor(R.color.color_black));
			}else{
				mCashOnDeliveryText.setBackgroundResource(R.drawable.ic_btm_white);
				mCashOnDeliveryText.setTextColor(getResources().getColor(R.color.color_black));
			}
			mCashOnDeliveryText.setOnClickListener(this);
		}else{
			mCashOnDeliveryText.setBackgroundColor(getResources().getColor(R.color.color_page_space_bg));
			mCashOnDeliveryText.setTextColor(getResources().getColor(R.color.color_text_label));
			mCashOnDeliveryText.setOnClickListener(null);
		}
		// Runs after the products were added, so the measured height covers every row.
		setListViewHeightBasedOnChildren(mProductListView);
	}
	
	/**
	 * Records the chosen post type and restyles the two mode buttons. Visibility follows the
	 * order's post type: 1 shows only delivery, 2 only pickup, 3 both. The chosen button gets the
	 * selected background and the normal button colour, the other the white background and black
	 * text. Address views and totals are left to the callers.
	 */
	private void setPostTypeStatus(boolean isPickUp){
		mIsPickUp = isPickUp;
		if (mApplyOrderResponse.getOrder().getPostType() == 3){
			mPickUpText.setVisibility(View.VISIBLE);
			mDeliveryText.setVisibility(View.VISIBLE);
		}else if (mApplyOrderResponse.getOrder().getPostType() == 1){
			mPickUpText.setVisibility(View.GONE);
			mDeliveryText.setVisibility(View.VISIBLE);
		}else if (mApplyOrderResponse.getOrder().getPostType() == 2){
			mPickUpText.setVisibility(View.VISIBLE);
			mDeliveryText.setVisibility(View.GONE);
		}
		if (mIsPickUp){
			mDeliveryText.setBackgroundResource(R.drawable.ic_btm_white);
			mDeliveryText.setTextColor(getResources().getColor(R.color.color_black));
			mPickUpText.setBackgroundResource(R.drawable.ic_btm_selected);
			mPickUpText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
		}else{
			mDeliveryText.setBackgroundResource(R.drawable.ic_btm_selected);
			mDeliveryText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
			mPickUpText.setBackgroundResource(R.drawable.ic_btm_white);
			mPickUpText.setTextColor(getResources().getColor(R.color.color_black));
		}
	}
	
	/**
	 * Both pickers share request code 1200 and are told apart by result code: 1203 returns a
	 * delivery address and 1204 a pickup store. A null intent or any other code leaves all state
	 * unchanged.
	 */
	@Override
	public void onActivityResult(int requestCode,int resultCode,Intent data){
		if (data != null){
			if (requestCode == 1200){
				// Codes 1201 and 1202 do nothing, just like any code other than 1203 and 1204.
				if (resultCode != 1201 && resultCode != 1202){
					if (resultCode == 1203){
						mNoDeliveryAddressText.setVisibility(View.GONE);
						mDeliveryDetailView.setVisibility(View.VISIBLE);
						Bundle bundle = data.getBundleExtra("GoodReceiptAddress_PostInfo");
						// Cleared first so that a result without a bundle leaves no address, and
						// initDeliveryAddressView then shows the empty prompt.
						mSelectedOrderPost = null;
						if (bundle != null){
							mSelectedOrderPost = new UserAddress();
							mSelectedOrderPost.fromBundle(bundle);
							// A new region may change the postage, so the region is remembered and
							// a calculatePostMoney request is sent with every product; the address
							// text and totals are redrawn only when handleSuccessResponse gets the
							// answer.
							if (mSelectedReceiptRegionId != mSelectedOrderPost.getRegionId()){
								mSelectedReceiptRegionId = mSelectedOrderPost.getRegionId();
								CalculatePostMoneyRequest request = new CalculatePostMoneyRequest();
								request.setRegionId(mSelectedReceiptRegionId);
								ArrayList<OrderProductReuqestEntity> list = new ArrayList<OrderProductReuqestEntity>();
								for (int i = 0;i < mApplyOrderResponse.getOrderProducts().size();i ++){
									OrderProductReuqestEntity orderProductEntity = new OrderProductReuqestEntity();
									orderProductEntity.setProductId(mApplyOrderResponse.getOrderProducts().get(i).getProductId());
									orderProductEntity.setDiscountPrice(mApplyOrderResponse.getOrderProducts().get(i).getDiscountPrice());
									orderProductEntity.setIntegralGivingRule(mApplyOrderResponse.getOrderProducts().get(i).getIntegralGivingRule());
									orderProductEntity.setIntegralGivingRuleDetail(mApplyOrderResponse.getOrderProducts().get(i).getIntegralGivingRuleDetail());
									orderProductEntity.setAmount(mApplyOrderResponse.getOrderProducts().get(i).getAmount());
									// Bargain is sent as zero for each product, as it is in the
									// order submission.
									orderProductEntity.setBargain(0.00d);
									list.add(orderProductEntity);
								}
								request.setProducts(list);
								makeJSONRequest(request);
								showWaitingDialog(R.string.marked_words_loading);
							}else{
								mDeliveryAddressNameText.setText(mSelectedOrderPost.getFullName() + "(" + mSelectedOrderPost.getTagName() + ")");
								mDeliveryAddressPhoneText.setText(mSelectedOrderPost.getPhoneNo());
								if (mSelectedOrderPost.getPostcode() != null && !"".equals(mSelectedOrderPost.getPostcode())){
									mDeliveryAddressDetailText.setText(mSelectedOrderPost.getRegionFullName() 
											+ " " + mSelectedOrderPost.getAddress() + " " + mSelectedOrderPost.getPostcode());
								}else{
									mDeliveryAddressDetailText.setText(mSelectedOrderPost.getRegionFullName() 
											+ " " + mSelectedOrderPost.getAddress());
								}
							}
						}else{
							initDeliveryAddressView();
						}
					}else if (resultCode == 1204){
						// A chosen store is shown at once; no postage request is made because
						// pickup orders carry zero postage.
						Bundle bundle = data.getBundleExtra("PickUpAddress_PickUpInfo");
						if (bundle != null){
							mSelectedPickUpAddress = new PickUpAddressEntity();
							mSelectedPickUpAddress.fromBundle(bundle);
							mNoPickupAddressText.setVisibility(View.GONE);
							mPickupDetailView.setVisibility(View.VISIBLE);
							mPickupAddressNameText.setText(mSelectedPickUpAddress.getName());
							mPickupAddressPhoneText.setText(mSelectedPickUpAddress.getPhoneNums());
							mPickupOpenTimeText.setText(mSelectedPickUpAddress.getOpenTime());
							// The location is state, city and address joined without a separator,
							// while the pickup-mode tap shows only the address part.
							mPickupAddressDetailText.setText(mSelectedPickUpAddress.getState() 
											+ mSelectedPickUpAddress.getCity() 
											+ mSelectedPickUpAddress.getAddress());
						}
					}
				}
			}
		}
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,BaseResponseEntity response) {
		// Closed before routing, so the waiting dialog goes away whichever of the two replies
		// arrives.
		dismissWaitingDialog();
		if ("createOrderFromOnline".equals(header.getRequestId())){
			CreateOrderFromOnlineResponse temp = CreateOrderFromOnlineResponse.class.cast(response);
			
			//send broadcast after place order successfully, and order's status may change
			Intent intent = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
			// The order id is attached only when the reply contains an order, but the broadcast is
			// sent either way.
			if (temp.getOrderInfo() != null && temp.getOrderInfo().getOrder() != null){
				intent.putExtra("OrderStatusChangeBroadcast_OrderId", temp.getOrderInfo().getOrder().getOrderId());
			}
			sendBroadcast(intent);
			
			if (temp.getOrderInfo() != null){
				// Without pay info nothing more happens and the screen stays open.
				if (temp.getOrderInfo().getPayInfo() != null){
					// Online payment leads to the mixed-pay screen; cash on delivery goes to the
					// success page with 15 under startTransmitSuccessPage. Both receive the order
					// and pay info as bundles.
					if (mIsCashOnDelivery == false){
						Intent intent1 = new Intent(ConfirmOrderActivity.this,NewOrderMixedPayActivity.class);
						intent1.putExtra("ConfirmOrder_OrderInfo",temp.getOrderInfo().getOrder().toBundle());
						intent1.putExtra("ConfirmOrder_OrderPayInfo",temp.getOrderInfo().getPayInfo().toBundle());
						startActivity(intent1);
					}else{
						Intent intent1 = new Intent(ConfirmOrderActivity.this,TransactionSuccessActivity.class);
						intent1.putExtra("startTransmitSuccessPage", 15);
						intent1.putExtra("TransactionSuccess_OrderInfo",
								temp.getOrderInfo().getOrder().toBundle());
						intent1.putExtra("TransactionSuccess_OrderPayInfo",
								temp.getOrderInfo().getPayInfo().toBundle());
						startActivity(intent1);
					}
					// Reports RESULT_OK to the starting activity and closes this screen.
					setResult(RESULT_OK);
					ConfirmOrderActivity.this.finish();
				}
			}
		}else if ("calculatePostMoney".equals(header.getRequestId())){
			// Answer to the region change made in onActivityResult; initDeliveryAddressView then
			// redraws address, postage and total together.
			CalculatePostMoneyResponse result = CalculatePostMoneyResponse.class.cast(response);
			mSelectedReceiptMoney = result.getPostMoney();
			initDeliveryAddressView();
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.comfirm_order_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView) {
		// Kept because showTitlePopUpWindow anchors the popup on this title's right button; the
		// left button simply closes the screen.
		mTitleView = titleView;
		mTitleView.setTitleName(R.string.title_confirm_order);
		mTitleView.setLButtonDrawableResoure(R.drawable.back_vector);
		mTitleView.setLButtonOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				ConfirmOrderActivity.this.finish();
			}
			
		});
		mTitleView.setRButtonDrawableResoure(R.drawable.ic_more_b);
		mTitleView.setRButtonOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showTitlePopUpWindow();
			}
			
		});
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void handleClicked(View v) {
		switch(v.getId()){
		case R.id.confirm_order_pick_up_img:
			// Switching modes only works when both are allowed (post type 3); otherwise the tap
			// does nothing. The total drops back to the discount amount because pickup has no
			// postage.
			if (mApplyOrderResponse.getOrder().getPostType() == 3){
				setPostTypeStatus(true);
				mPickupAddressView.setVisibility(View.VISIBLE);
				mDeliveryAddressView.setVisibility(View.GONE);
				mPostMoneyText.setText("0.00");
				if (mSelectedPickUpAddress == null){
					mPickupDetailView.setVisibility(View.GONE);
					mNoPickupAddressText.setVisibility(View.VISIBLE);
				}else{
					mNoPickupAddressText.setVisibility(View.GONE);
					mPickupDetailView.setVisibility(View.VISIBLE);
					mPickupAddressNameText.setText(mSelectedPickUpAddress.getName());
					mPickupAddressPhoneText.setText(mSelectedPickUpAddress.getPhoneNums());
					mPickupOpenTimeText.setText(mSelectedPickUpAddress.getOpenTime());
					// Only the address part is shown here, unlike the picker result, which
					// prefixes state and city.
					mPickupAddressDetailText.setText(mSelectedPickUpAddress.getAddress());
				}
				mPickupTimeText.setText(mPickUpTime);
				double total = mApplyOrderResponse.getOrder().getDiscountAmount();
				mTotalAmountText.setText(String.format("%.2f", total));
			}
			break;
		case R.id.confirm_order_delivery_img:
			// Going back to delivery redraws the saved address and adds the postage back into the
			// total.
			if (mApplyOrderResponse.getOrder().getPostType() == 3){
				setPostTypeStatus(false);
				initDeliveryAddressView();
			}
			break;
		case R.id.confirm_order_no_delivery_address: 
		// Opens the address picker with the current address id, or -2 when none is selected; its
		// result comes back as code 1203.
		case R.id.confirm_order_delivery_address_detail:{
			Intent intent = new Intent(ConfirmOrderActivity.this,GoodReceiptAddressActivity.class);
			if (mSelectedOrderPost != null){
				intent.putExtra("ConfirmOrder_ReceiptAddressId", mSelectedOrderPost.getAddressId());
			}else{
				intent.putExtra("ConfirmOrder_ReceiptAddressId", -2);
			}
			startActivityForResult(intent, 1200);
		}
			break;
		case R.id.confirm_order_no_pickup_address:
		// Opens the store list for this merchant with 15 under startPickUpAddressListPage and the
		// current store id if any; its result comes back as code 1204.
		case R.id.confirm_order_pickup_address_detail:{
			Intent intent = new Intent(ConfirmOrderActivity.this,PickUpAddressListActivity.class);
			intent.putExtra("startPickUpAddressListPage", 15);
			intent.putExtra("ConfirmOrder_MerchantId",
					mApplyOrderResponse.getOrder().getMerchantId());
			if (mSelectedPickUpAddress != null){
				intent.putExtra("ConfirmOrder_PickUpId",mSelectedPickUpAddress.getId());
			}
			startActivityForResult(intent, 1200);
		}
			break;
		// Shows a date picker limited to the pickup window from the response, starting at the
		// chosen date or else the window's first day. Without pickup window data the tap is
		// ignored.
		case R.id.confirm_order_pickup_time_view:{
			Date chooseDate = getDate(mPickupTimeText.getText().toString());// chosen pick up time, or null if none yet
			Time today = new Time();
			if (mApplyOrderResponse.getPickUpSel() == null){
				break;
			}
			String temp1 = mApplyOrderResponse.getPickUpSel().getStartDate();
			String temp2 = mApplyOrderResponse.getPickUpSel().getEndDate();
			// Keeps the first ten characters, the length of yyyy-MM-dd, so any time part after the
			// date is dropped before parsing.
			String startDate = temp1.substring(0, 10);
			String endDate = temp2.substring(0,10);
			if (chooseDate == null){
				today.set(getDate(startDate).getTime());
			}else{
				today.set(chooseDate.getTime());
			}
			// DatePicker min and max limits exist from API 11, so newer platforms clamp inside the
			// picker, while older ones check the range when OK is tapped.
			if(Build.VERSION.SDK_INT>=11){
				if (mPickerDialog == null){
					// The starting date is used only when the dialog is first built; later taps
					// reuse it with whatever date it last held.
					mPickerDialog = new DatePickerDialog(this, 
							R.style.Time_Dialog, mProbationDateSetListener, 
							today.year,today.month, today.monthDay);
				}
				DatePicker dp = mPickerDialog.getDatePicker();
				// Limits are set again on every show from the current window.
				dp.setMinDate(getDate(startDate).getTime());
				dp.setMaxDate(getDate(endDate).getTime());
				mPickerDialog.show();
			}else{
				// A new picker is made for every show and handed to the reused builder together
				// with a new OK handler bound to it.
				final DatePicker dp = new DatePicker(this);
				if (mDateBuilder == null){
					mDateBuilder = new AlertDialog.Builder(this);
					mDateBuilder.setTitle(R.string.popup_hint_choose_pickup_time);
				}
				mDateBuilder.setPositiveButton(R.string.string_ok, 
						new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Same zero-based month handling as the dialog listener: getMonth() 2
						// becomes "03".
						String month = LeftPad_Tow_Zero(dp.getMonth()+1);
						String day = LeftPad_Tow_Zero(dp.getDayOfMonth());
						String selectTime = String.valueOf(dp.getYear())
								+"-"+month+"-"+day;
						// Both ends are inclusive, so a choice equal to the start or end date is
						// accepted; anything outside shows the valid window and keeps the previous
						// time.
						if ((getDate(selectTime).getTime()<=getDate(endDate).getTime())
								&&(getDate(selectTime).getTime()>=getDate(startDate).getTime())) {
							mPickUpTime = selectTime;
							mPickupTimeText.setText(mPickUpTime);
						} else {
							showPopupHint("自提时间的有效期为"+startDate+"至"+endDate);
						}
					}
				});
				mDateBuilder.setNegativeButton(R.string.string_cancel, null);
				mDateBuilder.setView(dp);
				mDateBuilder.show();
			}
		}
			break;
		case R.id.confirm_order_invoice_on_off:
			// The switch flips mIsInvoice and shows or hides the invoice details, but only when
			// the response carries receipt data.
			if (mApplyOrderResponse.getReceipt() != null){
				if (mIsInvoice == true){
					mIsInvoice = false;
					mInvoiceDetailView.setVisibility(View.GONE);
					mInvoiceOnoff.setImageResource(R.drawable.switch_off);
				}else{
					mIsInvoice = true;
					mInvoiceDetailView.setVisibility(View.VISIBLE);
					mInvoiceOnoff.setImageResource(R.drawable.switch_on);
				}
			}else{
				showPopupHint(R.string.popup_hint_not_supporting_invoices);
			}
			break;
		case R.id.confirm_order_invoice_personal_view:
			// The type changes only on an actual change and the selected icon moves to the tapped
			// type; type 1 is later sent as the personal string resource and 2 as the company one.
			if (mInvoiceType != 1){
				mInvoiceType = 1;
				mInvoiceTypePersonalIcon.setImageResource(R.drawable.ic_selected_cy);
				mInvoiceTypeCompanyIcon.setImageResource(R.drawable.ic_selected_cg);
			}
			break;
		case R.id.confirm_order_invoice_company_view:
			if (mInvoiceType != 2){
				mInvoiceType = 2;
				mInvoiceTypeCompanyIcon.setImageResource(R.drawable.ic_selected_cy);
				mInvoiceTypePersonalIcon.setImageResource(R.drawable.ic_selected_cg);
			}
			break;
		case R.id.confirm_order_payment_online_pay:
			// These two buttons act as a pair: each selects itself only if not already chosen and
			// resets the other to the white style. A button whose listener onCreate set to null
			// never reaches here.
			if (mIsCashOnDelivery){
				mIsCashOnDelivery = false;
				mOnlinePayText.setBackgroundResource(R.drawable.ic_btm_selected);
				mOnlinePayText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
				mCashOnDeliveryText.setBackgroundResource(R.drawable.ic_btm_white);
				mCashOnDeliveryText.setTextColor(getResources().getColor(R.color.color_black));
			}
			break;
		case R.id.confirm_order_payment_cash_on_delivery:{
			if (mIsCashOnDelivery == false){
				mIsCashOnDelivery = true;
				mCashOnDeliveryText.setBackgroundResource(R.drawable.ic_btm_selected);
				mCashOnDeliveryText.setTextColor(getResources().getColor(R.color.color_button_bg_normal));
				mOnlinePayText.setBackgroundResource(R.drawable.ic_btm_white);
				mOnlinePayText.setTextColor(getResources().getColor(R.color.color_black));
			}
		}
			break;
		// Checks run in this order and the first failure shows its hint: pickup store, pickup
		// time, delivery address, invoice title, invoice content, then whether the order offers
		// any payment method. Only when all pass is the request built and sent.
		case R.id.comfirm_order_button:
			if ( mIsPickUp && mSelectedPickUpAddress == null){
				showPopupHint(R.string.popup_hint_choose_pickup_address);
		    }else if (mIsPickUp &&
		    		(mPickupTimeText.getText().toString() == null || "".equals(mPickupTimeText.getText().toString()))){
				showPopupHint(R.string.popup_hint_choose_pickup_time);
			}else if (!mIsPickUp && mSelectedOrderPost == null){
				showPopupHint(R.string.popup_hint_choose_delivery_address);
			}else if (mIsInvoice == true && Utils.isNullText(
					mInvoiceTitleEdit.getText().toString().trim())){// null invoice title
				showPopupHint(R.string.input_hint_invoice_title);
			}else if (mIsInvoice == true && mInvoiceContent < 0){
				showPopupHint(R.string.popup_hint_choose_invoice_content);
			}else if (mApplyOrderResponse.getOrder().isCashOnDelivery() || 
					mApplyOrderResponse.getOrder().isPayOnline()){
				// Merchant data and amounts are copied from the applied order as received; only
				// message, payment method, receipt flag, post type and postage come from this
				// screen.
				OrderReuqestEntity order = new OrderReuqestEntity();
				order.setMerchantId(mApplyOrderResponse.getOrder().getMerchantId());
				order.setMerchantName(mApplyOrderResponse.getOrder().getMerchantName());
				order.setBargain(mApplyOrderResponse.getOrder().getBargain());
				order.setDiscountAmount(mApplyOrderResponse.getOrder().getDiscountAmount());
				order.setTotalAmount(mApplyOrderResponse.getOrder().getTotalAmount());
				order.setOrderType(mApplyOrderResponse.getOrder().getOrderType());
				if (mMessageEdit.getText().toString() == null){
					order.setMessage("");
				}else{
					order.setMessage(mMessageEdit.getText().toString());
				}
				order.setCashOnDelivery(mIsCashOnDelivery);
				// Receipt flag 1 means no invoice and 2 means an invoice is attached.
				if (mIsInvoice == false){
					order.setReceipt(1);
				}else{
					order.setReceipt(2);
				}
				// post type in order
				if (mIsPickUp){
					// Pickup sends post type 2 with zero postage; delivery sends type 1 with the
					// last calculated postage.
					order.setPostType(2);
					order.setPostMoney(0.0);
				}else{
					order.setPostType(1);
					order.setPostMoney(mSelectedReceiptMoney);
				}
				// Same product fields as in the postage request, plus the cart id.
				ArrayList<OrderProductReuqestEntity> list = new ArrayList<OrderProductReuqestEntity>();
				for (int i = 0;i < mApplyOrderResponse.getOrderProducts().size();i ++){
					OrderProductReuqestEntity orderProductEntity = new OrderProductReuqestEntity();
					orderProductEntity.setProductId(mApplyOrderResponse.getOrderProducts().get(i).getProductId());
					orderProductEntity.setDiscountPrice(mApplyOrderResponse.getOrderProducts().get(i).getDiscountPrice());
					orderProductEntity.setIntegralGivingRule(mApplyOrderResponse.getOrderProducts().get(i).getIntegralGivingRule());
					orderProductEntity.setIntegralGivingRuleDetail(mApplyOrderResponse.getOrderProducts().get(i).getIntegralGivingRuleDetail());
					orderProductEntity.setAmount(mApplyOrderResponse.getOrderProducts().get(i).getAmount());
					orderProductEntity.setCartId(mApplyOrderResponse.getOrderProducts().get(i).getCartId());
					orderProductEntity.setBargain(0.0); 
					list.add(orderProductEntity);
				}
				OrderInfoReuqestEntity orderInfo = new OrderInfoReuqestEntity();
				orderInfo.setProducts(list);
				orderInfo.setOrder(order);
				OrderReceiptReuqestEntity receiptReuqest = new OrderReceiptReuqestEntity();
				// With no invoice, the info type is set to 2 and an empty receipt object is still
				// attached; with an invoice, the title, type label and chosen content name fill
				// it.
				if (mIsInvoice == false){
					orderInfo.setType(2);
				}else{
					receiptReuqest.setReceiptTitle(mInvoiceTitleEdit.getText().toString().trim());
					if (mInvoiceType == 2){
						receiptReuqest.setReceiptType(getResources().
								getString(R.string.confirm_order_invoice_company));
					}else{
						receiptReuqest.setReceiptType(getResources().
								getString(R.string.confirm_order_invoice_personal));
					}
					// mInvoiceContent indexes the receipt content list that filled the invoice
					// grid in onCreate.
					receiptReuqest.setReceiptContent(mApplyOrderResponse.getReceipt().
							getReceiptContentList().get(mInvoiceContent).getName());
				}
				orderInfo.setReceipt(receiptReuqest);
				
				// Post details follow the mode: store id and pickup date text for pickup, or the
				// full delivery address for delivery.
				OrderPostReuqestEntity postReuqest = new OrderPostReuqestEntity();
				if (mIsPickUp){
					postReuqest.setType(2);
					postReuqest.setStoreId(mSelectedPickUpAddress.getId());
					postReuqest.setPickUpTimeStr(mPickupTimeText.getText().toString());
				}else{
					postReuqest.setType(1);
					postReuqest.setRegionId(mSelectedOrderPost.getRegionId());
					postReuqest.setAddress(mSelectedOrderPost.getAddress());
					postReuqest.setRegionFullName(mSelectedOrderPost.getRegionFullName());
					postReuqest.setFullName(mSelectedOrderPost.getFullName());
					postReuqest.setPhoneNo(mSelectedOrderPost.getPhoneNo());
					postReuqest.setPostcode(mSelectedOrderPost.getPostcode());
				}
				orderInfo.setPost(postReuqest);
				// Request type 1 with an empty user info; the reply is matched in
				// handleSuccessResponse by the id createOrderFromOnline.
				CreateOrderFromOnlineRequest request = new CreateOrderFromOnlineRequest();
				request.setType(1);
				request.setUserInfo(new UserInfoReuqestEntity());
				request.setOrderInfo(orderInfo);
				makeJSONRequest(request);
				showWaitingDialog("正在生成订单，请稍候…");
			}else{
				showPopupHint(R.string.popup_hint_confirm_order_error);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void setListChoosePosition(int position) {
		// Stores the index of the invoice content chosen in the grid; the confirm button uses it
		// to look up the content name.
		mInvoiceContent = position;
	}
	
	/**
	 * Puts the screen in delivery mode and redraws address, postage and total from
	 * mSelectedOrderPost and mSelectedReceiptMoney. The name gets the tag in parentheses only when
	 * a tag is present, and the postcode is appended only when not blank. Zero postage shows a
	 * no-postage text instead of 0.00; discount 100.00 plus postage 8.00 gives 108.00.
	 */
	private void initDeliveryAddressView(){
		mDeliveryAddressView.setVisibility(View.VISIBLE);
		mPickupAddressView.setVisibility(View.GONE);
		if (mSelectedOrderPost == null){
			mDeliveryDetailView.setVisibility(View.GONE);
			mNoDeliveryAddressText.setVisibility(View.VISIBLE);
		}else{
			mNoDeliveryAddressText.setVisibility(View.GONE);
			mDeliveryDetailView.setVisibility(View.VISIBLE);
			if (mSelectedOrderPost.getTagName() != null && !"".equals(mSelectedOrderPost.getTagName())){
				mDeliveryAddressNameText.setText(mSelectedOrderPost.getFullName() 
						+"("+ mSelectedOrderPost.getTagName() + ")");
			}else{
				mDeliveryAddressNameText.setText(mSelectedOrderPost.getFullName());
			}
			mDeliveryAddressPhoneText.setText(mSelectedOrderPost.getPhoneNo());
			if (Utils.isNullText(mSelectedOrderPost.getPostcode())){
				mDeliveryAddressDetailText.setText(mSelectedOrderPost.getRegionFullName()
						+ " " + mSelectedOrderPost.getAddress() );
			}else{
				mDeliveryAddressDetailText.setText(mSelectedOrderPost.getRegionFullName()
						+ " " + mSelectedOrderPost.getAddress() + " "
						+ mSelectedOrderPost.getPostcode());
			}
		}
		if (mSelectedReceiptMoney == 0.00){
			mPostMoneyText.setText(R.string.confirm_order_no_post_money);
		}else{
			mPostMoneyText.setText(String.format("%.2f", mSelectedReceiptMoney));
		}
		double total = mApplyOrderResponse.getOrder().getDiscountAmount()
				+ mSelectedReceiptMoney;
		mTotalAmountText.setText(String.format("%.2f", total));
	}
	
	/**
	 * Gives the list a fixed height equal to all rows plus the dividers between them, so every row
	 * shows without the list scrolling on its own. Three rows of 40 px with 1 px dividers give 120
	 * + 1 × 2 = 122. Rows are measured without constraints, so each reports its natural height.
	 */
	private void setListViewHeightBasedOnChildren(ListView listView) {
		// 获取ListView对应的Adapter
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
			return;
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {// listAdapter.getCount()返回数据项的数目
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View 的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// params.height最后得到整个ListView完整显示需要的高度
		listView.setLayoutParams(params);
	}
	@SuppressLint("SimpleDateFormat")
	private Date getDate (String strDate){
		Date date = null;
		if (Utils.isNullText(strDate)){
			return null;
		}
		String format = "yyyy-MM-dd";
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * Formats an int to at least two digits with pattern 00: 3 gives "03" and 12 stays "12".
	 */
	private String LeftPad_Tow_Zero(int str) {
		DecimalFormat format = new DecimalFormat("00");
		return format.format(str);
	}
	
	@SuppressLint("InflateParams")
	private void initTitlePopwindow(){
		TitleSelectPopupEntity temp = null;
		
		temp = new TitleSelectPopupEntity();
		temp.setDrawableID(R.drawable.ic_home_b);
		temp.setTitle(getResources().getString(R.string.main_first_tab));
		mTitleData.add(temp);
		
		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				mTitlePopUpWindow.dismissTitlePopUpDialog();
				if (position == 0){
					gotoHomePage();
				}
			}
			
		});
	}
	
	/**
	 * Anchors the popup on the title's right button, which needs mTitleView from
	 * handleTitleInflated; the list data is set after the popup is shown.
	 */
	private void showTitlePopUpWindow(){
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(
				findViewById(mTitleView.getRightImageButtonId()));
		mTitlePopUpWindow.setListData(mTitleData);
	}
 }
