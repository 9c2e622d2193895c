/*
 * Shows the detail of one standard order, fetched by id, and offers only the actions its status
 * allows. onCreate reads the order id from the intent, binds the views of a separately inflated
 * content layout and sends an order-detail request. handleSuccessResponse stores the reply in
 * mResponse, and initOrderView fills every section from it, choosing pickup or delivery sections
 * and bottom buttons by post type and order status. Clicks go through handleClicked, which sends
 * delete, cancel, quick-pickup or confirm-receive requests or opens other screens, and replies are
 * routed back by request id. A nested Handler ticks the payment countdown once a second and asks
 * for the order again when it runs out.
 */
package com.dalbevio.family.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.merchant.FlashSuccessActivity;
import com.dalbevio.family.activity.merchant.MerchantDetailActivity;
import com.dalbevio.family.activity.payment.NewOrderMixedPayActivity;
import com.dalbevio.family.activity.product.ProductDetailActivity;
import com.dalbevio.family.adapter.OrderProductsAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.order.CancelOrderRequest;
import com.dalbevio.family.entity.request.order.ConfirmReceiveRequest;
import com.dalbevio.family.entity.request.order.DeleteOrderRequest;
import com.dalbevio.family.entity.request.order.GetOrderDetailByIdRequest;
import com.dalbevio.family.entity.request.pickup.DoQuickPickupRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.OrderListItem;
import com.dalbevio.family.entity.response.embedded.order.OrderPost;
import com.dalbevio.family.entity.response.embedded.order.OrderProduct;
import com.dalbevio.family.entity.response.embedded.pickup.PickUpAddressEntity;
import com.dalbevio.family.entity.response.order.GetOrderDetailByIdResponse;
import com.dalbevio.family.entity.response.pickup.DoQuickPickupResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 普通订单详情Activity
 */
public class StandardOrderDetailActivity extends OrderDetailBaseActivity{
	private final String TAG = "StandardOrderDetailActivity";
	/**
	 * Gates the debug logging in onCreate and onDestroy.
	 */
	private final boolean LOG = true;
	/**
	 * Values for mPayBtnStatus: initOrderView stores one of them when it labels the pay button,
	 * and handleClicked reads it to decide what a pay-button tap does.
	 */
	private final int PAY_BUTTON_STATUS_PAY_NOW = 0;
	private final int PAY_BUTTON_STATUS_CONFIRM_RECEIVE = 1;
	
	private View mNodataView;
	private View mOrderDataRootView;
	private TitleView mTitle = null;
	private GetOrderDetailByIdResponse mResponse = null;
	
	private ViewGroup mOrderDataViewGroup = null;
	private View mOrderDataView;
	
	//btn
	private RelativeLayout mBottomView = null;
	
	//pickup
	private LinearLayout mBottomPickupView = null;				// 自提快速自提栏
	private EditText mBottomPickupEdit = null;					// 输入自提号编辑区
	private Button mBottomPickupBtn = null;						// 自提按钮
	
	//pay
	private LinearLayout mBottomPayView = null;					// 支付栏
	private Button mBottomDeleteBtn = null;						// 删除按钮
	private Button mBottomCancelBtn = null;						// 取消订单
	private Button mBottomPayBtn = null;						// 立即支付
	
	//订单状态
	private TextView mOrderStatusText = null;			//订单状态
	
	//倒计时
	private LinearLayout mCountdownView = null;			//倒计时
	private TextView mCountdownTime = null;				//倒计时时间
	
	//快递服务信息
	private LinearLayout mDeliveryInfoView = null;		//快递服务信息栏
	private TextView mDeliveryPersonName = null;		//快递服务联系人
	private TextView mDeliveryPersonPhone = null;		//快递服务电话
	private TextView mDeliveryAddress = null;			//快递服务地址
	
	//运单号
	private LinearLayout mDeliverNumberView = null;		//运单号栏view
	private TextView mDeliverNumberText = null;			//运单号
	
	//自提门店
	private View mPickupInfoView = null;				//自提门店信息栏
	private TextView mPickupStoreName = null;			//自提门店名称
	private TextView mPickupPhoneNo = null;				//电话号码
	private TextView mPickupOpenTime = null;			//门店营业时间
	private TextView mPickupAddress = null;				//自提门店地址
	private TextView mPickupTime = null;				//自提时间
	private TextView mPickupStatus = null;				//自提状态
	
	private View mPickUpCodeView = null;				//自提码view
	private TextView mPickUpCode = null;				//自提码
	
	//商家
	private TextView mMerchantName = null;				//商铺名称
	
	//商品列表
	private ListView mProductListView = null;			//商品列表view
	private RelativeLayout mProductMoreView = null;		//更多view
	private TextView mProductMoreText = null;			//更多
	private ImageView mProductMoreIcon = null;			//更多图标
	
	//添加商家电话
	private LinearLayout mStorePhoneView = null;		//拨打电话按钮
	private TextView mStorePhone = null;				//电话号码
	
	//添加发票信息
	private LinearLayout mInvoiceView = null;			//添加发票信息栏
	private TextView mInvoiceType = null;				//发票类型
	private TextView mInvoiceTitle = null;				//发票抬头
	private TextView mInvoiceContent = null;			//发票内容
	
	//订单信息
	private TextView mOrderIdText = null;				//订单编号
	private TextView mOrderTimeLabel = null;			//下单时间/取消订单时间
	private TextView mOrderTimeText= null;				//下单时间
	private LinearLayout mPaymentTimeView = null;		//付款时间view
	private TextView mPaymentTimeText= null;			//付款时间
	private LinearLayout mDeliveryTimeView = null;		//发货时间view
	private TextView mDeliveryTimeText= null;			//发货时间
	private LinearLayout mCompleteTimeView = null;		//确认收货view
	private TextView mCompleteTimeText= null;			//确认收货时间
	private TextView mPaymentText= null;				//支付方式
	private TextView mDeliverWayText= null;				//配送方式
	private TextView mMerchantMessageText= null;		//商家留言
	private TextView mMyMessageText= null;				//我的留言
	
	//支付信息
	private TextView mTotalAmountText= null;			//商品总额 
	private TextView mMerchantPaidAmount= null;			//商家代金券支付额
	private TextView mScorePaidAmount= null;			//积分支付额
	private LinearLayout mProVoucherPaidView = null;	//商品代金券支付额栏
	private TextView mProVoucherPaidAmount= null;		//商品代金券支付额
	private TextView mDeliverFeeAmount= null;			//配送费
	private TextView mActualTotalAmount= null;			//实付款
	private LinearLayout mScoreRewardView = null;		//积分奖励View
	private TextView mScoreRewardText = null;			//积分奖励
	
	/**
	 * Starts at 0, the pay-now value, and is rewritten only by the pay-now and confirm-receipt
	 * branches of initOrderView.
	 */
	private int mPayBtnStatus = 0;						//底部支付按钮的状态
	
	private OrderProductsAdapter mProductAdapter = null;	// 商品列表
	/**
	 * Holds the first three products when an order has more than three; it is created on first
	 * need and cleared and refilled on every redraw, so the collapse click in handleClicked can
	 * hand it back to the adapter.
	 */
	private ArrayList<OrderProduct> mProductPartData = null;// 商品列表，非全部
	/**
	 * False while only the first three products are listed; the more row flips it on each click.
	 */
	private boolean mIsShowAllProduct = false;				// 是否展示全部商品

	/**
	 * Whole minutes left to pay; the countdown handler decrements it. The seconds field only seeds
	 * the first handler message, whose arg1 then carries the running seconds.
	 */
	private int mCountdownMinute = 0;				//分钟
	private int mCountdownSecond = 0;				//秒
	
	private TitleSelectPopupDialog mTitlePopUpWindow = null;		// 标题栏弹框
	/**
	 * Entries of the title popup, filled once by initTitlePopwindow and handed to the popup each
	 * time it is shown.
	 */
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
	
	/**
	 * Created on the first countdown and reused by later redraws; onDestroy uses it to drop
	 * pending ticks.
	 */
	private PayCountDownTimeHandler mPayCountDownTimeHandler = null;
	
    /**
     * Reads the order id, binds every view and click listener, then starts the first detail
     * request. The id comes from an "ORDER" bundle turned into an OrderListItem when present,
     * otherwise from the "ORDER_ID" long extra, with -1 as the default. requestingOrder is set
     * after sending so that a failure of this request shows the no-data view rather than the base
     * class error handling.
     */
    @SuppressLint("InflateParams")
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG) {
			Log.d(TAG, "onCreate Entre|");
		}
		setContentView(R.layout.order_online_detail_standard_layout);
		
		// 初始化包含的ID
		Bundle bundle = getIntent().getBundleExtra("ORDER");
        if (bundle != null) {
            OrderListItem order = new OrderListItem();
            order.fromBundle(bundle);
            this.mOrderId = order.getOrderId();
        } else {
            this.mOrderId = getIntent().getLongExtra("ORDER_ID", -1);
        }
        
		mNodataView = findViewById(R.id.order_online_detail_nodata);
		mOrderDataRootView = findViewById(R.id.order_online_detail_data);
		//btn
		mBottomView = (RelativeLayout)findViewById(R.id.order_online_detail_bottom_view);
		//qpick
		mBottomPickupView = (LinearLayout)findViewById(R.id.order_online_detail_pickup_view);
		mBottomPickupEdit = (EditText)findViewById(R.id.order_detail_pickup_code_edit);
		mBottomPickupBtn = (Button)findViewById(R.id.order_detail_quick_pickup_btn);
		mBottomPickupBtn.setOnClickListener(this);
		//pay
		mBottomPayView = (LinearLayout)findViewById(R.id.order_online_detail_pay_view);
		mBottomDeleteBtn = (Button)findViewById(R.id.order_online_detail_delete_btn);
		mBottomDeleteBtn.setOnClickListener(this);
		mBottomCancelBtn = (Button)findViewById(R.id.order_online_detail_cancel_btn);
		mBottomCancelBtn.setOnClickListener(this);
		mBottomPayBtn = (Button)findViewById(R.id.order_online_detail_pay_btn);
		mBottomPayBtn.setOnClickListener(this);
		
		mOrderDataViewGroup = (ViewGroup)findViewById(R.id.order_online_detail_normal_container);
		// Inflated with a null parent so it can be detached and reattached; initOrderView and
		// onOrderMightChange clear the container before it is added again, since a view can only
		// have one parent.
		mOrderDataView = getLayoutInflater().inflate(R.layout.order_online_detail_standard_content, null);
		mOrderStatusText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_order_status);
		mCountdownView = (LinearLayout) mOrderDataView.findViewById(R.id.order_online_detail_countdown_view);
		mCountdownTime = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_countdown_time);
		mDeliveryInfoView = (LinearLayout) mOrderDataView.findViewById(R.id.order_online_detail_delivery_info_view);
		mDeliveryPersonName = (TextView) mDeliveryInfoView.findViewById(R.id.order_online_detail_delivery_person_name);
		mDeliveryPersonPhone = (TextView) mDeliveryInfoView.findViewById(R.id.order_online_detail_delivery_person_phone);
		mDeliveryAddress = (TextView) mDeliveryInfoView.findViewById(R.id.order_online_detail_delivery_address);
		mDeliverNumberView = (LinearLayout) mOrderDataView.findViewById(R.id.order_online_detail_deliver_number_view);
		mDeliverNumberText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_deliver_number);
		mPickupInfoView = mOrderDataView.findViewById(R.id.order_online_detail_pickup_info_view);
		mPickupStoreName = (TextView) mPickupInfoView.findViewById(R.id.order_online_detail_pickup_store_name);
		mPickupPhoneNo = (TextView) mPickupInfoView.findViewById(R.id.order_online_detail_pickup_phone_no);
		mPickupOpenTime = (TextView) mPickupInfoView.findViewById(R.id.order_online_detail_pickup_open_time);
		mPickupAddress = (TextView) mPickupInfoView.findViewById(R.id.order_online_detail_pickup_address);
		mPickupTime = (TextView) mPickupInfoView.findViewById(R.id.order_online_detail_pickup_time);
		mPickupStatus = (TextView) mPickupInfoView.findViewById(R.id.order_online_detail_pickup_status);
		mPickUpCodeView = mPickupInfoView.findViewById(R.id.order_online_detail_pickup_code_view);
		mPickUpCode = (TextView) mPickupInfoView.findViewById(R.id.order_online_detail_pickup_code);
		
		//商铺名称
		View view = mOrderDataView.findViewById(R.id.order_online_detail_merchant_view);
		view.setOnClickListener(this);
		mMerchantName = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_merchant_name);
		
		//商品列表
		mProductListView = (ListView) mOrderDataView.findViewById(R.id.order_online_detail_product_list);
		mProductMoreView = (RelativeLayout) mOrderDataView.findViewById(R.id.order_online_detail_product_more_view);
		mProductMoreView.setOnClickListener(this);
		mProductMoreText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_product_more);
        mProductMoreIcon = (ImageView) mOrderDataView.findViewById(R.id.order_online_detail_product_more_icon);
		
        //商家电话
        mStorePhoneView = (LinearLayout) mOrderDataView.findViewById(R.id.order_online_detail_store_phone_view);
        mStorePhoneView.setOnClickListener(this);
        mStorePhone = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_store_phone);
        
		//发票信息
		mInvoiceView = (LinearLayout) mOrderDataView.findViewById(R.id.order_online_detail_invoice_view);
		mInvoiceType = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_invoice_type);
		mInvoiceTitle = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_invoice_title);
		mInvoiceContent = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_invoice_content);
		
		//订单信息
		mOrderIdText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_order_id);
		mOrderTimeLabel = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_order_time_label);
		mOrderTimeText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_order_time);
		mPaymentTimeView = (LinearLayout) mOrderDataView.findViewById(R.id.order_online_detail_payment_time_view);
		mPaymentTimeText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_payment_time);
		mDeliveryTimeView = (LinearLayout) mOrderDataView.findViewById(R.id.order_online_detail_delivery_time_view);
		mDeliveryTimeText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_delivery_time_text);
		mCompleteTimeView = (LinearLayout) mOrderDataView.findViewById(R.id.order_online_detail_complete_time_view);
		mCompleteTimeText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_complete_time);
		mPaymentText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_payment);
		mDeliverWayText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_deliver_way);
		mMyMessageText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_my_message_text);
		mMerchantMessageText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_merchant_message_text);

		//支付信息
		mTotalAmountText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_total_amount);
		mMerchantPaidAmount = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_merchant_pay_amount);
		mScorePaidAmount = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_score_pay_amount);
		mProVoucherPaidView = (LinearLayout) mOrderDataView.findViewById(R.id.order_detail_product_voucher_view);
		mProVoucherPaidAmount = (TextView) mOrderDataView.findViewById(R.id.order_detail_product_voucher_amount);
		mDeliverFeeAmount = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_delivery_fee_amount);
		mActualTotalAmount = (TextView)mOrderDataView.findViewById(R.id.order_online_detail_actual_total_amount);
		mScoreRewardView = (LinearLayout) mOrderDataView.findViewById(R.id.order_online_detail_reward_description_view);
		mScoreRewardText = (TextView) mOrderDataView.findViewById(R.id.order_online_detail_reward_description);
		
		// initOrderView later gives the adapter either the full product list or the first three.
		mProductAdapter = new OrderProductsAdapter(this);
		mProductListView.setAdapter(mProductAdapter);
		
        initTitlePopwindow();
        // Prepares the shared confirm dialog that the delete and confirm-receipt clicks later fill
        // with their own button listeners.
        initConfirmDialog(2);
        
        // handleSuccessResponse turns a "getOrderDetailById" reply into mResponse and redraws
        // through loadSuccess; failures go to handleVolleyError or handleExceptionResponse.
        GetOrderDetailByIdRequest EntityRequest = new GetOrderDetailByIdRequest();
        EntityRequest.setOrderId(mOrderId);
        makeJSONRequest(EntityRequest);
        showWaitingDialog(R.string.marked_words_loading);
        requestingOrder = true;
	}
	
	/**
	 * Every countdown tick is a message with what 0, the default of Message.obtain, so removing
	 * what 0 ends the once-a-second chain together with the activity.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(LOG) {
			Log.d(TAG, "onDestroy Entre|");
		}
		if(mPayCountDownTimeHandler != null){
			mPayCountDownTimeHandler.removeMessages(0);
		}
	}
	
	/**
	 * Swaps the no-data view for the data view and redraws; mResponse must already hold the newest
	 * reply.
	 */
	private void loadSuccess(){
		mNodataView.setVisibility(View.GONE);
		mOrderDataRootView.setVisibility(View.VISIBLE);
		initOrderView();	//设置详情界面的信息显示
	}
	
	/**
	 * Renders mResponse into the content view. It first reattaches the content view, then fills
	 * the sections shared by all orders, then a post-type block: postType 2 fills the pickup store
	 * section and the quick-pickup bar, postType 1 the recipient and express sections. Each block
	 * runs only for the status codes in its case labels; any other status or post type leaves
	 * those views as the layout or an earlier call left them. Most checks set visibility in both
	 * branches because the method runs again on every refresh.
	 */
	private void initOrderView(){
		mOrderDataViewGroup.removeAllViews();
		mOrderDataViewGroup.addView(mOrderDataView);
		
		int postType = mResponse.getOrder().getPostType();//获取配送方式
		int orderStatus = mResponse.getOrder().getOrderStatus();//获取订单状态
		
		//订单状态
		String orderStatusStr = "";
		if(orderStatus == OrderListItem.STATUS_WAIT_FOR_PAY){
			orderStatusStr = "待付款";
		} else if(orderStatus == OrderListItem.STATUS_WAIT_FOR_DELIVER){
			orderStatusStr = "待发货";
		} else if(orderStatus == OrderListItem.STATUS_WAIT_FOR_RECEIVE){
			orderStatusStr = "待收货";
		} else if(orderStatus == OrderListItem.STATUS_COMPLETE){
			orderStatusStr = "已完成";
		} else if(orderStatus == OrderListItem.STATUS_CANCELLED){
			orderStatusStr = "已取消";
		} else if(orderStatus == OrderListItem.STATUS_REFUNDED){
			orderStatusStr = "已退款";
		} else if(orderStatus == OrderListItem.STATUS_WAIT_FOR_REFUND){
			orderStatusStr = "待退款";
		}
		mOrderStatusText.setText(orderStatusStr);
		
		//倒计时，未支付
		if(orderStatus == OrderListItem.STATUS_WAIT_FOR_PAY && this.mResponse.getOrder().getPayRemainingTime() > 0 ){
			mCountdownView.setVisibility(View.VISIBLE);
			mCountdownTime.setText(String.valueOf(mResponse.getOrder().getPayRemainingTime()));
			if(mPayCountDownTimeHandler == null){
				mPayCountDownTimeHandler = new PayCountDownTimeHandler(this);	
			}
			mCountdownMinute = (int)mResponse.getOrder().getPayRemainingTime() / 60;
			mCountdownSecond = (int)mResponse.getOrder().getPayRemainingTime() % 60;
			// Message.obtain(handler) targets the handler with what 0, which onDestroy removes;
			// arg1 carries the seconds part.
			Message message = Message.obtain(mPayCountDownTimeHandler);
			message.arg1 = mCountdownSecond;
			mPayCountDownTimeHandler.sendMessage(message);
		}else{
			mCountdownView.setVisibility(View.GONE);
		}
		
		//商家
		mMerchantName.setText(mResponse.getOrder().getMerchantName());
		
		//商品列表
		if(mResponse.getOrderProducts().size() <= 3){
			mProductMoreView.setVisibility(View.GONE);
			mProductAdapter.setData(mResponse.getOrderProducts());
		} else {
			mProductMoreView.setVisibility(View.VISIBLE);
			if(mProductPartData == null) {
				mProductPartData = new ArrayList<OrderProduct>();
			}
			mProductPartData.clear();
			mProductPartData.add(mResponse.getOrderProducts().get(0));
			mProductPartData.add(mResponse.getOrderProducts().get(1));
			mProductPartData.add(mResponse.getOrderProducts().get(2));
			mProductAdapter.setData(mProductPartData);
			mProductMoreIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
			mProductMoreText.setText(String.format(getResources().getString(R.string.order_detail_has_more_product_label), String.valueOf(mResponse.getOrderProducts().size()-3)));
			mIsShowAllProduct = false;
		}
		// The item is read back from whatever list the adapter holds, so the click works for both
		// the partial and the full list; it opens the product screen by product id.
		mProductListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				OrderProduct product = (OrderProduct) parent.getAdapter().getItem(position);
                long productId = product.getProductId();
                Intent intent = new Intent(StandardOrderDetailActivity.this, ProductDetailActivity.class);
                intent.putExtra("startProductDetailId", productId);
                startActivity(intent);
				
			}
			
		});
		
		//商家电话
		if(mResponse.getMerchant() != null && !Utils.isNullText(mResponse.getMerchant().getPhoneNo())){
			mStorePhoneView.setVisibility(View.VISIBLE);
			mStorePhone.setText(mResponse.getMerchant().getPhoneNo());
		}else{
			mStorePhoneView.setVisibility(View.GONE);
		}
		
		//发票信息
		if(Utils.isNullText(mResponse.getOrderPost().getReceiptType())){
			mInvoiceView.setVisibility(View.GONE);
		}else{
			mInvoiceView.setVisibility(View.VISIBLE);
			mInvoiceType.setText(mResponse.getOrderPost().getReceiptType());
			mInvoiceTitle.setText(mResponse.getOrderPost().getReceiptTitle());
			mInvoiceContent.setText(mResponse.getOrderPost().getReceiptContent());
		}
		
		//订单信息
		mOrderIdText.setText(String.valueOf(mResponse.getOrderId()));
		// Cancelled and refunded orders show the handle time under a matching label; every other
		// status shows the creation time.
		if(orderStatus == OrderListItem.STATUS_CANCELLED){
			mOrderTimeLabel.setText(R.string.order_detail_cancel_order_time_label);
			mOrderTimeText.setText(mResponse.getOrder().getHandleTime());
		}else if(orderStatus == OrderListItem.STATUS_REFUNDED){
			mOrderTimeLabel.setText(R.string.order_detail_refund_time_label);
			mOrderTimeText.setText(mResponse.getOrder().getHandleTime());
		}else{
			mOrderTimeLabel.setText(R.string.order_detail_create_order_time_label);
			mOrderTimeText.setText(mResponse.getOrder().getOrderTime());
		}
		// The payment time row needs both a pay-info object and a non-empty time string.
		if(mResponse.getPayInfo() != null && !Utils.isNullText(mResponse.getPayInfo().getPaymentTime())){
			mPaymentTimeView.setVisibility(View.VISIBLE);
			mPaymentTimeText.setText(mResponse.getPayInfo().getPaymentTime());
		}else{
			mPaymentTimeView.setVisibility(View.GONE);
		}
		if(!Utils.isNullText(mResponse.getOrder().getDeliverDate())){
			mDeliveryTimeView.setVisibility(View.VISIBLE);
			mDeliveryTimeText.setText(mResponse.getOrder().getDeliverDate());
		}else{
			mDeliveryTimeView.setVisibility(View.GONE);
		}
		if(mResponse.getOrder().isCashOnDelivery()){
			mPaymentText.setText(R.string.product_detail_cash_on_delivery);	//如果是货到付款
		}else{
			mPaymentText.setText(R.string.confirm_order_online_pay_label);
		}
		if(Utils.isNullText(mResponse.getOrder().getMerchantMessage())){
			mMerchantMessageText.setText(R.string.order_detail_no_message_label);
		}else{
			mMerchantMessageText.setText(mResponse.getOrder().getMerchantMessage());
		}
		if(Utils.isNullText(mResponse.getOrder().getMessage())){
			mMyMessageText.setText(R.string.order_detail_no_message_label);
		}else{
			mMyMessageText.setText(mResponse.getOrder().getMessage());
		}
		
		//支付信息
		mTotalAmountText.setText(String.format("%.2f", mResponse.getOrder().getDiscountAmount()));
		if(mResponse.getPayInfo() != null){
		mMerchantPaidAmount.setText(String.format("%.2f", mResponse.getPayInfo().getPayedMerchantVoucher()));
		mScorePaidAmount.setText(String.format("%.2f", mResponse.getPayInfo().getPayedWelfare()));
		// The product-voucher row appears only for an amount above zero; zero or a negative value
		// hides it.
		if(mResponse.getPayInfo().getPayedProductVoucher() > 0){
			mProVoucherPaidView.setVisibility(View.VISIBLE);
			mProVoucherPaidAmount.setText(String.format("%.2f", mResponse.getPayInfo().getPayedProductVoucher()));
		}else{
			mProVoucherPaidView.setVisibility(View.GONE);
		}

		//待支付时实付款取nopay，其余取invoiceMoney
		if(orderStatus == OrderListItem.STATUS_WAIT_FOR_PAY){
			mActualTotalAmount.setText(String.format("%.2f", mResponse.getPayInfo().getNopay()));
		}else{
			mActualTotalAmount.setText(String.format("%.2f", mResponse.getPayInfo().getInvoiceMoney()));
		}
		}
		
		//设置积分奖励显示
		if(mResponse.getOrderIntegral() == null){
			mScoreRewardView.setVisibility(View.GONE);
		}else{
			mScoreRewardView.setVisibility(View.VISIBLE);
			mScoreRewardText.setText(mResponse.getOrderIntegral().getDescription());
		}
		
		// Pickup orders: the listed codes all share this path, and the status checks inside choose
		// the pickup-code, completion-time and bottom-bar states. A status not in the labels skips
		// the block entirely.
		if (postType == 2){ //自提
			
			switch (orderStatus) {
			case 2: //待付款
			case 6: //待收货
			case 8: //已收货
			case 100: //已取消
			case 102: //待退款
			case 101: //已退款
				
				mDeliveryInfoView.setVisibility(View.GONE); //隐藏快递信息栏
				mPickupInfoView.setVisibility(View.VISIBLE); //显示自提点信息栏
				
				//自提点信息
				PickUpAddressEntity pickup = this.mResponse.getPickUp();
				//填充自提点数据
				if (pickup != null) {
					// Only an exact empty string is replaced: name, phone and address fall back to
					// "-", opening time to empty text.
					mPickupStoreName.setText(!"".equals(pickup.getName()) ? pickup.getName() : "-"); //自提门店名称
					mPickupPhoneNo.setText(!"".equals(pickup.getPhoneNums()) ? pickup.getPhoneNums() : "-");	//电话号码
					mPickupOpenTime.setText(!"".equals(pickup.getOpenTime()) ? pickup.getOpenTime() : ""); //门店营业时间
					mPickupAddress.setText(!"".equals(pickup.getAddress()) ? pickup.getAddress():"-"); //门店地址
					// Keeps the first ten characters, the length of a yyyy-MM-dd date, so the
					// pickup time string must be at least that long.
					mPickupTime.setText(mResponse.getOrderPost().getPickUpTime().substring(0, "2011-11-11".length())); //预约提货时间
				}
				
				//提货状态UI，如果自提状态拥有数据则显示否则不显示
				if(mResponse.getOrder().getReceivStatus() == 4){	//放弃提货
					mPickupStatus.setVisibility(View.VISIBLE);
					mPickupStatus.setText(R.string.order_detail_pickup_status_giveup);
				}else if(mResponse.getOrder().getReceivStatus() == 5){	//自动确认提货
					mPickupStatus.setVisibility(View.VISIBLE);
					mPickupStatus.setText(R.string.order_detail_pickup_status_auto);
				}else{	
					mPickupStatus.setVisibility(View.GONE);
				}
				
				//自提状态UI，设置提货时间是否显示
				if (orderStatus == OrderListItem.STATUS_COMPLETE){	//已收货状态
					mCompleteTimeView.setVisibility(View.VISIBLE);	//设置提货时间UI显示
					mCompleteTimeText.setText(mResponse.getOrder().getHandleTime()); //提货时间--处理时间
				} else {	//否则不提货
					mCompleteTimeView.setVisibility(View.GONE);
				}
				
				//设置自提码（orderStatus == 6 || orderStatus == 8）
				if (orderStatus == OrderListItem.STATUS_WAIT_FOR_RECEIVE || orderStatus == OrderListItem.STATUS_COMPLETE) {
					mPickUpCodeView.setVisibility(View.VISIBLE);
					mPickUpCode.setText(getResources().getString(R.string.order_detail_pickup_code_label) + mResponse.getOrderPost().getPickUpCode());
				} else {
					mPickUpCodeView.setVisibility(View.GONE);
				}
				
				//配送方式、配送费和配送方式
				mDeliverWayText.setText(R.string.product_post_type_pickup);
				// Pickup has no delivery fee, so the fee is fixed text rather than read from the
				// order.
				mDeliverFeeAmount.setText("0.00");

				//底部按钮逻辑
				mBottomView.setVisibility(View.VISIBLE);
				
				// Finished, cancelled and refund states get only the delete button inside the pay
				// bar. Waiting for receipt swaps in the quick-pickup bar, where the user enters a
				// code for handleClicked to send. Any other listed status gets cancel and pay-now
				// and sets mPayBtnStatus so the pay button opens payment.
				if (orderStatus == OrderListItem.STATUS_COMPLETE  || orderStatus == OrderListItem.STATUS_CANCELLED || orderStatus == OrderListItem.STATUS_WAIT_FOR_REFUND || orderStatus == OrderListItem.STATUS_REFUNDED){ //已收货或已取消
					mBottomPickupView.setVisibility(View.GONE);
					mBottomPayView.setVisibility(View.VISIBLE);
					mBottomPayBtn.setVisibility(View.GONE);
					mBottomCancelBtn.setVisibility(View.GONE);
					mBottomDeleteBtn.setVisibility(View.VISIBLE); //删除按钮显示文字：删除订单
				} else if (orderStatus == OrderListItem.STATUS_WAIT_FOR_RECEIVE) {  //待收货
					mBottomPickupView.setVisibility(View.VISIBLE);
					mBottomPayView.setVisibility(View.GONE);
				} else {	//待付款
					mBottomPickupView.setVisibility(View.GONE);
					mBottomPayView.setVisibility(View.VISIBLE);
					mBottomDeleteBtn.setVisibility(View.GONE);
					mBottomCancelBtn.setVisibility(View.VISIBLE); //取消订单显示文字：取消订单
					
					//待付款显示立即支付按钮
					mBottomPayView.setVisibility(View.VISIBLE);
					mBottomPayBtn.setText(R.string.string_pay_now);
					mPayBtnStatus = PAY_BUTTON_STATUS_PAY_NOW;
				}
				
				break;
			}
		} else if (postType == 1){	//快递
			
			// Delivery orders: the listed codes fill the recipient and express sections; a status
			// outside the labels leaves them untouched.
			switch (orderStatus) {
			case 2:
			case 5:
			case 6:
			case 8:
			case 100:
			case 101:
			case 102:
				mDeliveryInfoView.setVisibility(View.VISIBLE);	//显示快递信息栏
				mPickupInfoView.setVisibility(View.GONE); //隐藏自提点信息栏

				//快递信息设置
				OrderPost post = mResponse.getOrderPost();
				mDeliveryPersonName.setText(post.getFullName());
				mDeliveryPersonPhone.setText(post.getPhoneNo());
				// The address line is the region full name, the street address, a space and the
				// postcode run together.
				mDeliveryAddress.setText(post.getRegionFullName()+post.getAddress()+" "+post.getPostcode());
				
				//快递运单号
				if(Utils.isNullText(mResponse.getOrderPost().getExpressName()) && Utils.isNullText(mResponse.getOrderPost().getExpressOrderNo())){
					mDeliverNumberView.setVisibility(View.GONE);
				}else{
					mDeliverNumberView.setVisibility(View.VISIBLE);
					mDeliverNumberText.setText(mResponse.getOrderPost().getExpressOrderNo()+"（"+mResponse.getOrderPost().getExpressName()+"）");
				}
				
				// Completed orders show the handle time with a suffix saying whether receipt was
				// automatic (receive status 5) or done by the user.
				if (orderStatus == OrderListItem.STATUS_COMPLETE){ //已收货
					mCompleteTimeView.setVisibility(View.VISIBLE); //确认收货栏显示
					if(mResponse.getOrder().getReceivStatus() == 5){
						mCompleteTimeText.setText(mResponse.getOrder().getHandleTime()+
								"("+getResources().getString(R.string.order_detail_receiver_status_auto)+")");
					}else{
						mCompleteTimeText.setText(mResponse.getOrder().getHandleTime()+
								"("+getResources().getString(R.string.order_detail_receiver_status_by_user)+")");
					}
				} else { //其他状态
					mCompleteTimeView.setVisibility(View.GONE);
				}

				//配送方式、配送费和配送方式
				mDeliverWayText.setText(R.string.product_post_type_delivery);
				mDeliverFeeAmount.setText(String.format("%.2f", mResponse.getOrder().getPostMoney()));	//配送费

				//底部按钮逻辑
				mBottomPickupView.setVisibility(View.GONE);
				mBottomPayView.setVisibility(View.VISIBLE);
				
				//设置底部按钮  
				if(orderStatus == OrderListItem.STATUS_WAIT_FOR_DELIVER){
					mBottomView.setVisibility(View.GONE); //待受理状态，不显示底部按钮布局
				}else if (orderStatus == OrderListItem.STATUS_COMPLETE  || orderStatus == OrderListItem.STATUS_CANCELLED || orderStatus == OrderListItem.STATUS_WAIT_FOR_REFUND || orderStatus == OrderListItem.STATUS_REFUNDED){ //已完成或者已取消
					mBottomView.setVisibility(View.VISIBLE);
					mBottomCancelBtn.setVisibility(View.GONE); //取消订单按钮不显示
					mBottomPayBtn.setVisibility(View.GONE); //立即支付按钮不显示
					mBottomDeleteBtn.setVisibility(View.VISIBLE); //删除按钮显示文字：删除订单
				} else if (orderStatus == OrderListItem.STATUS_WAIT_FOR_RECEIVE) {  //待收货
					mBottomView.setVisibility(View.VISIBLE);
					mBottomDeleteBtn.setVisibility(View.GONE); //删除按钮隐藏
					mBottomCancelBtn.setVisibility(View.GONE); //取消订单按钮不显示
					mBottomPayBtn.setVisibility(View.VISIBLE); //确认收货按钮显示
					mBottomPayBtn.setText(R.string.order_detail_confirm_order);
					mPayBtnStatus = PAY_BUTTON_STATUS_CONFIRM_RECEIVE;
				} else {	//待付款
					mBottomView.setVisibility(View.VISIBLE);
					mBottomDeleteBtn.setVisibility(View.GONE); //删除按钮隐藏
					mBottomCancelBtn.setVisibility(View.VISIBLE); //取消订单按钮显示
					mBottomCancelBtn.setText(R.string.order_detail_cancel_order_btn);
					mBottomPayBtn.setVisibility(View.VISIBLE); //立即支付按钮显示
					mBottomPayBtn.setText(R.string.string_pay_now);
					mPayBtnStatus = PAY_BUTTON_STATUS_PAY_NOW;
				}

				break;
			}
		}
	}
	
	/**
	 * True while the detail request sent from onCreate or onOrderMightChange is outstanding. The
	 * error handlers check it to decide on the no-data view, and detail replies and handled errors
	 * clear it.
	 */
	private boolean requestingOrder = false;
	/**
	 * Order id from the launching intent, -1 when neither extra is present. It is used for detail,
	 * delete and confirm-receipt requests and to match change broadcasts.
	 */
	private long mOrderId = 0;
	
	/**
	 * Hides the order data and shows the no-data view; it is used when a detail or confirm-receipt
	 * request fails.
	 */
	private void loadException(){
		mNodataView.setVisibility(View.VISIBLE);
		mOrderDataRootView.setVisibility(View.GONE);
	}
	
	
	/**
	 * A network failure during a detail request replaces the screen with the no-data view and
	 * clears the flag. Failures of every other request fall back to the base class handling.
	 */
	@Override
	protected void handleVolleyError(VolleyError volleyError) {
		dismissWaitingDialog();
		
		if (requestingOrder) {
			loadException();
			requestingOrder = false;
		} else {
			super.handleVolleyError(volleyError);
		}
	}
    
    
    /**
     * Errors for the detail and confirm-receipt requests show the no-data view and then still pass
     * to the base class. For delete, the base class goes first; if it reports the error as
     * unhandled, the server message from the header appears in a failure dialog, and true is
     * returned either way. Every other request id goes straight to the base class.
     */
    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader commonResponseHeader, JSONObject jsonObject) {
    	dismissWaitingDialog();
    	
    	if ("getOrderDetailById".equals(commonResponseHeader.getRequestId())
    			|| "confirmReceive".equals(commonResponseHeader.getRequestId())) {
    		loadException();
    		requestingOrder = false;
    		
    		return super.handleExceptionResponse(commonResponseHeader, jsonObject);
    	} else if ("deleteOrder".equals(commonResponseHeader.getRequestId())) {
			boolean exceptHandled = super.handleExceptionResponse(commonResponseHeader, jsonObject);
			
			//父类没处理的异常，只需弹出系统返回的消息即可
			if(!exceptHandled) {
				this.showHintDialog(R.drawable.failure, commonResponseHeader.getExeption());
			}
			return true;
		}
    	
    	return super.handleExceptionResponse(commonResponseHeader, jsonObject);
    }
	
	
	/**
	 * Routes each reply by request id. A detail reply replaces mResponse and redraws. A
	 * confirm-receipt reply broadcasts a change built from the previous mResponse, then is cast to
	 * the detail type and redraws the same way. Quick pickup opens the success screen, broadcasts
	 * and closes this screen, while delete broadcasts with mOrderId and closes. The invalidOrder
	 * reply only broadcasts.
	 */
	@Override
	protected void handleSuccessResponse(
			CommonResponseHeader commonResponseHeader, 
			BaseResponseEntity baseResponseEntity) {
		dismissWaitingDialog();
		
		if ("getOrderDetailById".equals(commonResponseHeader.getRequestId())) {
			mResponse = GetOrderDetailByIdResponse.class.cast(baseResponseEntity);
			requestingOrder = false;
			loadSuccess();
		} else if ("quickPickup".equals(commonResponseHeader.getRequestId())) {
			DoQuickPickupResponse quickPickupResponse = DoQuickPickupResponse.class.cast(baseResponseEntity);
			quickPickupResponse.equals(quickPickupResponse);
			
			Intent intent = new Intent().setClass(StandardOrderDetailActivity.this, FlashSuccessActivity.class);
			intent.putExtra("FLASHEXTRACT", "FLASHEXTRACT");	//快速自提
			String ordertime = quickPickupResponse.getHandleTime();
			// The handle time and store name are added only when present; tips, both amounts and
			// the merchant name are always added.
			if(ordertime != null){
				intent.putExtra("FlashSuccess_OrderTime", ordertime);
			}
			intent.putExtra("FlashSuccess_Tips", quickPickupResponse.getTips());
			// Both amounts go out as text with two decimals, for example 12.5 becomes "12.50".
			intent.putExtra("FlashSuccess_TotalAmount", String.format("%.2f", mResponse.getOrder().getTotalAmount()));	//订单商品总额（总计）
			intent.putExtra("FlashSuccess_DiscountAmount", String.format("%.2f", mResponse.getOrder().getDiscountAmount()));//实付金额
			if(mResponse.getPickUp() != null){
				intent.putExtra("FlashSuccess_StoreName", mResponse.getPickUp().getName()); //自提点名称
			}
			intent.putExtra("FlashSuccess_MerchantName", mResponse.getOrder().getMerchantName()); //商家名称
			startActivity(intent);
			
			//重新请求订单
			Intent invalidOrderIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
			invalidOrderIntent.putExtra("OrderStatusChangeBroadcast_OrderId", mResponse.getOrder().getOrderId());
			sendBroadcast(invalidOrderIntent);
			
			finish();
			
		} else if ("invalidOrder".equals(commonResponseHeader.getRequestId())) {
			//重新请求订单
			Intent invalidOrderIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
			invalidOrderIntent.putExtra("OrderStatusChangeBroadcast_OrderId", mResponse.getOrder().getOrderId());
			sendBroadcast(invalidOrderIntent);
		} else if("confirmReceive".equals(commonResponseHeader.getRequestId())){
			//重新刷新订单
			Intent invalidOrderIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
			invalidOrderIntent.putExtra("OrderStatusChangeBroadcast_OrderId", mResponse.getOrder().getOrderId());
			sendBroadcast(invalidOrderIntent);
			
			mResponse = GetOrderDetailByIdResponse.class.cast(baseResponseEntity);
			requestingOrder = false;
			loadSuccess();
		} else if ("deleteOrder".equals(commonResponseHeader.getRequestId())) {
			//重新刷新订单
			Intent invalidOrderIntent = new Intent(ACTION_ORDER_STATUS_MIGHT_CHANGE);
			invalidOrderIntent.putExtra("OrderStatusChangeBroadcast_OrderId", mOrderId);
			sendBroadcast(invalidOrderIntent);
			
			finish();
		}
	}

	/**
	 * Gives the base activity the id of this screen's root view.
	 */
	@Override
	protected int getRootLayoutId() {
		return R.id.order_online_detail_normal;
	}

	/**
	 * The left title button closes the screen. The right one opens the title popup, which
	 * showTitlePopUpWindow anchors to this title's right button, so mTitle is kept.
	 */
	@Override
	protected void handleTitleInflated(TitleView title) {
		mTitle = title;
		mTitle.setTitleName(R.string.order_detail_title);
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
            public void onClick(View v) {
                showTitlePopUpWindow();
            }
        });
	}

	/**
	 * Reacts only to broadcasts for this order id: it hides the no-data view, detaches the content
	 * and asks for the detail again with requestingOrder set, so the reply redraws through
	 * loadSuccess. A broadcast without an id reads as -1 and matches only when this screen also
	 * holds -1.
	 */
	@Override
	public void onOrderMightChange(Intent intent) {
		long orderStatusChangeOrderId = intent.getLongExtra("OrderStatusChangeBroadcast_OrderId", -1);
		if (orderStatusChangeOrderId == mOrderId) {
			mNodataView.setVisibility(View.GONE);
			mOrderDataViewGroup.removeAllViews();
			mOrderDataRootView = findViewById(R.id.order_online_detail_data);
			
			GetOrderDetailByIdRequest EntityRequest = new GetOrderDetailByIdRequest();
	        EntityRequest.setOrderId(mOrderId);
	        makeJSONRequest(EntityRequest);
	        showWaitingDialog(R.string.marked_words_loading);
	        requestingOrder = true;
		}
	}

	/**
	 * Dispatches clicks by view id. Delete and confirm-receipt first open the shared confirm
	 * dialog, whose left button sends the request and right button only closes it. Cancel and
	 * quick pickup send at once, and the merchant row, phone row and pay-now open other screens.
	 * Most branches read mResponse, so they need a detail reply to have arrived.
	 */
	@Override
	protected void handleClicked(View view) {
		
		switch(view.getId()){
			case R.id.order_online_detail_delete_btn:
				//底部删除按钮
				setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissConfirmDialog();
						
						DeleteOrderRequest entityRequest = new DeleteOrderRequest();
						// The request takes ids as a string; here it is the single id of this
						// order.
						entityRequest.setOrderIds(mOrderId + "");
						makeJSONRequest(entityRequest);
						showWaitingDialog(R.string.marked_words_deleting);
					}
				});
				setConfirmDialogRightBtnOnClick(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissConfirmDialog();
					}
				});
				showConfirmDialog("确定删除该订单？", "确定");
				break;
				
			case R.id.order_online_detail_merchant_view:
				//跳转商家详情
				Intent intent = new Intent(StandardOrderDetailActivity.this, MerchantDetailActivity.class);
				intent.putExtra("MERCHANTID", mResponse.getOrder().getMerchantId());
				startActivity(intent);
				break;
			// Toggles between the full list and the saved first three, flipping the icon and
			// label; on collapse the hidden count is recomputed as list size minus three.
			case R.id.order_online_detail_product_more_view:
				//查看商品
				if(!mIsShowAllProduct) {
					mIsShowAllProduct = true;
					mProductAdapter.setData(mResponse.getOrderProducts());
					mProductMoreIcon.setImageResource(R.drawable.ic_forward_vector_up_sg);
					mProductMoreText.setText(getResources().getString(R.string.merchant_detail_pack_up_label));
				} else {
					mIsShowAllProduct = false;
					mProductAdapter.setData(mProductPartData);
					mProductMoreIcon.setImageResource(R.drawable.ic_forward_vector_d_sg);
					mProductMoreText.setText(String.format(getResources().getString(R.string.order_detail_has_more_product_label), String.valueOf(mResponse.getOrderProducts().size()-3)));
				}
				break;
			case R.id.order_online_detail_store_phone_view:
				//点击商家电话栏
				Intent intentphone = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mResponse.getMerchant().getPhoneNo()));
				intentphone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intentphone);
				break;
			case R.id.order_detail_quick_pickup_btn:
				//快速自提，商家验证码+自提号验证，自提成功跳转到快速自提页面
				String  pickupCode = mBottomPickupEdit.getText().toString().trim();//获取验证码
				//验证自提号
				if(Utils.isNullText(pickupCode)){
					showPopupHint(R.string.store_detail_flash_pay_input_hint_verdify);
					return;
				}
				DoQuickPickupRequest quickPickupRequest = new DoQuickPickupRequest();
				quickPickupRequest.setOrderId(mResponse.getOrderId());
				quickPickupRequest.setVerifyCode(pickupCode);
				this.makeJSONRequest(quickPickupRequest);
				showWaitingDialog(R.string.marked_words_flash_pickup);
				break;
			case R.id.order_online_detail_cancel_btn:
				// Sent at once without a confirm dialog; its reply comes back through the response
				// handlers by request id.
				CancelOrderRequest cancelOrderRequest = new CancelOrderRequest();
				cancelOrderRequest.setOrderId(mResponse.getOrder().getOrderId());
				this.makeJSONRequest(cancelOrderRequest);
				this.showWaitingDialog(R.string.marked_words_cancel);
				break;
			case R.id.order_online_detail_pay_btn:
				// mPayBtnStatus, set by initOrderView, picks the action. Pay-now passes the order
				// bundle under two keys plus the pay-info bundle to the payment screen.
				// Confirm-receipt goes through the confirm dialog, and its reply redraws this
				// screen in handleSuccessResponse.
				if (mPayBtnStatus == PAY_BUTTON_STATUS_PAY_NOW) {
					//立即支付
					Intent intentPay = new Intent(StandardOrderDetailActivity.this, NewOrderMixedPayActivity.class);
		            intentPay.putExtra("PersonInfoForFinance_Order", mResponse.getOrder().toBundle());
		            intentPay.putExtra("ConfirmOrder_OrderInfo", mResponse.getOrder().toBundle());
		            intentPay.putExtra("ConfirmOrder_OrderPayInfo", mResponse.getPayInfo().toBundle());
		            startActivity(intentPay);
		            
		            return;
				} else if (mPayBtnStatus == PAY_BUTTON_STATUS_CONFIRM_RECEIVE) {
					setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissConfirmDialog();
							
							ConfirmReceiveRequest entityRequest = new ConfirmReceiveRequest();
							entityRequest.setOrderId(mOrderId);
							makeJSONRequest(entityRequest);
							showWaitingDialog(R.string.marked_words_loading);
						}
					});
					setConfirmDialogRightBtnOnClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dismissConfirmDialog();
						}
					});
					showConfirmDialog(R.string.dialog_content_order_detail_confirm_receive, R.string.string_ok);
					
					return;
				}

				break;
		}
		
	}
	
	/**
	 * Builds the title popup with one home entry. Position 0 is that entry and opens the home page
	 * after dismissing the popup; any other position only dismisses it.
	 */
	@SuppressLint("InflateParams")
	private void initTitlePopwindow() {
	
		TitleSelectPopupEntity homepageEntity = new TitleSelectPopupEntity();
        homepageEntity.setDrawableID(R.drawable.ic_home_b);
        homepageEntity.setTitle(getResources().getString(R.string.main_first_tab));
        mTitleData.add(homepageEntity);

        mTitlePopUpWindow = new TitleSelectPopupDialog(this);
        mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mTitlePopUpWindow.dismissTitlePopUpDialog();
                switch (position) {
                    case 0:
                        gotoHomePage();
                        break;
                }

            }

        });
    }
	
	/**
     * 弹出标题栏的弹框
     */
    private void showTitlePopUpWindow() {
        // Anchors the popup at the title's right button and then hands it the entry list.
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(mTitle.findViewById(R.id.title_right_image_button_view));
        mTitlePopUpWindow.setListData(mTitleData);
    }
	
	
	/**
     * 支付倒计时UI更新Handler
     */
	@SuppressLint("HandlerLeak")
	final class PayCountDownTimeHandler extends Handler {

		/** 获取Activity引用的弱引用 */
		private WeakReference<StandardOrderDetailActivity> activityRef;

		/**
		 * Holds the activity only through a weak reference, so pending ticks do not keep a
		 * finished activity alive; each tick checks the reference before touching views.
		 */
		public PayCountDownTimeHandler(StandardOrderDetailActivity activity) {
			this.activityRef = new WeakReference<StandardOrderDetailActivity>(activity);
		}

		/**
		 * One tick per message: arg1 is the seconds left in the current minute and
		 * mCountdownMinute the whole minutes. Above zero, arg1 drops by one and shows as
		 * minutes:two-digit seconds. At zero with minutes left, one minute is taken and arg1
		 * restarts at 59. At zero with none left, the chain stops and the detail is requested
		 * again. A copy is re-sent after 1000 ms because the handled message is recycled. Example:
		 * 2 min 5 s shows 2:04 … 2:00, then 1:59.
		 */
		@Override
		public void handleMessage(Message message) {
			if (activityRef != null && activityRef.get() != null) {
				// UI更新操作
				if (message.arg1 == 0 && activityRef.get().mCountdownMinute == 0) {
					//到达支付时间刷新订单
					GetOrderDetailByIdRequest EntityRequest = new GetOrderDetailByIdRequest();
			        EntityRequest.setOrderId(activityRef.get().mOrderId);
			        activityRef.get().makeJSONRequest(EntityRequest);
			        activityRef.get().showWaitingDialog(R.string.marked_words_loading);
				}else if(message.arg1 == 0){
					//分钟递减
					activityRef.get().mCountdownMinute--;
					//秒数重新置为60
					message.arg1 = 60;
					//秒数递减
					message.arg1--;
					activityRef.get().mCountdownTime.setText(String.valueOf(activityRef.get().mCountdownMinute) + ":" + String.valueOf(message.arg1));
					//1000毫秒后再发送
					this.sendMessageDelayed(Message.obtain(message), 1000);
				}else{
					//秒数递减
					message.arg1--;
					String timerTime = "";
					// Pads single-digit seconds, so 4 shows as "04" and the label reads like 1:04.
					if(message.arg1 < 10){
						timerTime = "0" + message.arg1;
					}else{
						timerTime = String.valueOf(message.arg1);
					}
					activityRef.get().mCountdownTime.setText(String.valueOf(activityRef.get().mCountdownMinute) + ":" + timerTime);
					//1000毫秒后再发送
					this.sendMessageDelayed(Message.obtain(message), 1000);
				}
			}
		}
	}
	
}
