/*
 * Shows the amount of money the user is about to spend on points, loads the online payment ways
 * into a single-choice list, and runs the purchase as a chain of JSON requests. onCreate sends the
 * payment-type request, and its answer fills PaymentAdapter, whose rows change selection through
 * markSelect. Pressing the buy button with a way selected sends a recharge request for
 * mBuyAmountDouble. The order id and business type in that response go to getAlipayParam, and the
 * pay-parameter response that follows is handed to PayBaseActivity. onAlipayResult then broadcasts
 * a possible order-status change and opens the point history page.
 */
package com.dalbevio.family.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.PayBaseActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.wallet.PointHistoryListActivity;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.integral.CreateIntegralRechargeRequest;
import com.dalbevio.family.entity.request.payment.GetPaymentTypesRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.payment.OnlinePaymentWay;
import com.dalbevio.family.entity.response.integral.CreateIntegralRechargeResponse;
import com.dalbevio.family.entity.response.payment.GetPaymentTypesResponse;
import com.dalbevio.family.view.TitleView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class BuyNowActivity extends PayBaseActivity {

    /**
     * Row icons for selected and unselected payment ways, read by PaymentAdapter.getView through
     * the activity reference.
     */
    private Drawable selectDrawable = null;
    private Drawable unselectDrawable = null;

    private TextView mBuyAmountView = null;
    private TextView mBuyScoreView = null;
    private Intent mIntent = null;
    private String mBuyAmountString = null;
    /**
     * Parsed from mBuyAmountString and sent as the recharge amount, so the shown price and the
     * charged amount come from the same value.
     */
    private Double mBuyAmountDouble = null;

    private Button buyNowButton;
    private ListView paymenWayListView;
    private PaymentAdapter adapter;
    private View progressBarLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_now_layout);
        mIntent = getIntent();

        selectDrawable = getResources().getDrawable(R.drawable.ic_selected_cy);
        unselectDrawable = getResources().getDrawable(R.drawable.ic_selected_cg);
        // Both icons get bounds taken from the selected icon's minimum size, so the two states
        // take up the same space.
        Rect r = new Rect(0, 0, selectDrawable.getMinimumWidth(), selectDrawable.getMinimumHeight());
        selectDrawable.setBounds(r);
        unselectDrawable.setBounds(r);

        buyNowButton = (Button) findViewById(R.id.buynow_button);
        buyNowButton.setOnClickListener(this);

        paymenWayListView = (ListView) findViewById(R.id.payment_list);
        adapter = new PaymentAdapter(this);

        progressBarLayout = findViewById(R.id.progress);

        mBuyAmountView = (TextView) findViewById(R.id.pay_amount);
        mBuyScoreView = (TextView) findViewById(R.id.pay_score);

        // The amount comes as text from BuyPointValueActivity, whose input filter allows at most
        // two decimals and at most 500; text that is not a number would make Double.valueOf throw.
        mBuyAmountString = mIntent.getStringExtra("buyScoreAmount");

        // A missing or empty extra becomes "0.00", so the page shows a zero price instead of
        // failing to parse.
        if(mBuyAmountString == null || "".equals(mBuyAmountString)){
            mBuyAmountString = "0.00";
        }
        mBuyAmountDouble = Double.valueOf(mBuyAmountString);

        DecimalFormat df = new DecimalFormat("####0.00");
        mBuyAmountView.setText(String.valueOf(df.format(mBuyAmountDouble))+"元");
        // Points are the amount in yuan times 100, rounded to a whole number; for example 12.5
        // shows as "12.50元" and "(1250积分)".
        mBuyScoreView.setText("("+String.valueOf(Math.round((double)mBuyAmountDouble* 100.00))+"积分)");


        GetPaymentTypesRequest request = new GetPaymentTypesRequest();
        // The list stays hidden behind the progress layout until handleSuccessResponse,
        // handleExceptionResponse or handleVolleyError answers this request.
        makeJSONRequest(request);

        initConfirmDialog(1);
        // After the confirm dialog is dismissed, the user goes to the point history page and this
        // page closes.
        setConfirmDialogOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismissConfirmDialog();
                Intent intent = new Intent(BuyNowActivity.this, PointHistoryListActivity.class);
                startActivity(intent);
                finish();
            }
        });

        DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseConfirmDialog();
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader requestHeader, BaseResponseEntity responseBody) {
        // Responses are told apart by request id: payment types fill the list, the recharge order
        // starts payment, and pay parameters go to the base class.
        if ("getPaymentTypes".equals(requestHeader.getRequestId())) {
            GetPaymentTypesResponse response = GetPaymentTypesResponse.class.cast(responseBody);
            List<OnlinePaymentWay> paymentTypes = response.getPaymentTypes();
            progressBarLayout.setVisibility(View.GONE);
            paymenWayListView.setVisibility(View.VISIBLE);
            // Both a null list and an empty list show the same no-payment-way message in place of
            // the list.
            if (paymentTypes == null || paymentTypes.size() <= 0) {
                progressBarLayout.setVisibility(View.GONE);
                TextView nodata = (TextView) findViewById(R.id.nodata);
                nodata.setVisibility(View.VISIBLE);
                paymenWayListView.setVisibility(View.GONE);
                nodata.setText("没有支持的支付方式");
            } else {
                // The adapter is attached only once data has arrived; until then the list has no
                // adapter.
                adapter.setData(paymentTypes);
                adapter.notifyDataSetChanged();
                paymenWayListView.setAdapter(adapter);
            }
        }else if ("createIntegralRecharge".equals(requestHeader.getRequestId())) {
            // The "generating order" dialog is swapped for a "preparing payment" one, which stays
            // up until the pay-parameter response dismisses it.
            dismissWaitingDialog();
            showWaitingDialog("准备进行支付");
            CreateIntegralRechargeResponse response =(CreateIntegralRechargeResponse)responseBody;
            OnlinePaymentWay onlinePaymentWay = adapter.getSelectPaymentWay();
            // If the selection was cleared while the order was being created, payment stops here
            // and the waiting dialog stays up. The selected way is only checked for null; it is
            // not passed to getAlipayParam.
            if(onlinePaymentWay!=null){
            	  getAlipayParam(response.getBusinessType(),response.getOrderId());
            }
        } else if ("getPayParameter".equals(requestHeader.getRequestId())) {
            dismissWaitingDialog();
            super.handleSuccessResponse(requestHeader, responseBody);
        }
    }


    @Override
    public boolean handleExceptionResponse(CommonResponseHeader requestHeader, JSONObject exceptionResponse) {

        // A failed payment-type request shows the no-data message, but the base class still
        // handles the error and its return value is passed back.
        if ("getPaymentTypes".equals(requestHeader.getRequestId())) {
            progressBarLayout.setVisibility(View.GONE);
            TextView nodata = (TextView) findViewById(R.id.nodata);
            nodata.setVisibility(View.VISIBLE);
            paymenWayListView.setVisibility(View.GONE);
            nodata.setText("没有支持的支付方式");
        }

        return super.handleExceptionResponse(requestHeader, exceptionResponse);
    }

    @Override
    public void handleVolleyError(VolleyError error) {
        // When payment ways are already listed, a network error keeps the list and only the base
        // handling runs.
        if (adapter.getCount() > 0) {
            super.handleVolleyError(error);
            return;
        }
        paymenWayListView.setVisibility(View.GONE);

        progressBarLayout.setVisibility(View.GONE);
        // This path finds the no-data text inside the buy_now_nodata layout, while the response
        // handlers look it up on the whole activity.
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.buy_now_nodata);
        TextView nodata = (TextView) layout.findViewById(R.id.nodata);
        nodata.setVisibility(View.VISIBLE);
        nodata.setText("没有支持的支付方式");

        super.handleVolleyError(error);
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.buy_now_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView titleView) {
        titleView.setLButtonDrawableResoure(R.drawable.back_vector);
        titleView.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back returns to the amount page with the current amount as "startBuyPointPage",
                // which BuyPointValueActivity puts back into its input.
                Intent creditScoreIntent = new Intent(BuyNowActivity.this, BuyPointValueActivity.class);
                creditScoreIntent.putExtra("startBuyPointPage", String.valueOf(mBuyAmountString));
                startActivity(creditScoreIntent);
                finish();
            }
        });
        titleView.setRButtonVisibility(View.GONE);
        titleView.setTitleName("立即购买");
    }

    @Override
    protected void handleClicked(View view) {
        switch(view.getId()){
            case R.id.buynow_button:
                OnlinePaymentWay onlinePaymentWay = adapter.getSelectPaymentWay();
                // Without a selected way, no request is sent and the user gets a hint instead.
                if(onlinePaymentWay!=null){
                    showWaitingDialog("正在生成订单");
                    CreateIntegralRechargeRequest createIntegralRechargeRequest = new CreateIntegralRechargeRequest();
                    createIntegralRechargeRequest.setRechargeAmount(mBuyAmountDouble);
                    makeJSONRequest(createIntegralRechargeRequest);
                }else{
                    showPopupHint("请选择一种支付方式");
                }
                break;
        }

    }


    /**
     * ListView Data Adapter
     */
    final class PaymentAdapter extends BaseAdapter {
        /**
         * Holds the activity weakly; getView returns null once the activity has been collected.
         */
        private WeakReference<BuyNowActivity> activityRef;
        private ArrayList<OnlinePaymentWay> dataList;

        public PaymentAdapter(BuyNowActivity cashHanselActivity) {
            activityRef = new WeakReference<BuyNowActivity>(cashHanselActivity);
            dataList = new ArrayList<OnlinePaymentWay>(0);
        }

        public void setData(final List<OnlinePaymentWay> sourceList) {
            if (sourceList != null) {
                // Replaces the list only for non-null input, so setData(null) keeps the old rows.
                dataList = new ArrayList<OnlinePaymentWay>(sourceList.size());
                dataList.clear();
                dataList.addAll(sourceList);
            }
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        public OnlinePaymentWay getSelectPaymentWay() {
            // Returns the first selected way, or null when none is selected; markSelect keeps at
            // most one selected.
            Iterator<OnlinePaymentWay> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                OnlinePaymentWay item = iterator.next();
                if (item.isSelect()) {
                    return item;
                }
            }
            return null;
        }

        public void markSelect(int position) {
            // Positions past the end are ignored; negative positions are not checked here.
            if (position > getCount() - 1) {
                //should never occur, touch a position number exceed the range
                return;
            }
            for (int i = 0; i < getCount(); i++) {
                OnlinePaymentWay currentEntity = dataList.get(i);
                if (position == i) {
                    // Tapping the selected row again deselects it, which leaves nothing selected
                    // and makes the buy button show a hint.
                    currentEntity.setSelect(!currentEntity.isSelect());
                } else {
                    currentEntity.setSelect(false);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids depend only on position, so position 2 gives 1000002 whatever way is shown
            // there.
            return 1000000 + position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (activityRef.get() == null) {
                return null;
            }
            final BuyNowActivity activity = activityRef.get();
            final OnlinePaymentWay data = (OnlinePaymentWay) getItem(position);
            // New rows are inflated once and keep their views in a ViewHolder tag; recycled rows
            // reuse the tag and only update the name and icon.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.mixed_payment_list_item, null);
                TextView paymentNameTextView = (TextView) convertView.findViewById(R.id.mixed_payment_item_name);
                paymentNameTextView.setText(data.getPayName());
                ImageView selectImageView = (ImageView) convertView.findViewById(R.id.mixed_payment_item_select);
                selectImageView.setImageDrawable(data.isSelect() ? activity.selectDrawable : activity.unselectDrawable);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.paymenName = paymentNameTextView;
                viewHolder.select = selectImageView;
                convertView.setTag(viewHolder);
            } else {
                ViewHolder viewHolder = (ViewHolder) convertView.getTag();
                TextView paymentNameTextView = viewHolder.paymenName;
                paymentNameTextView.setText(data.getPayName());
                ImageView selectImageView = viewHolder.select;
                selectImageView.setImageDrawable(data.isSelect() ? activity.selectDrawable : activity.unselectDrawable);
                convertView.invalidate();
            }
            // The listener is set again on every bind so a recycled row toggles its current
            // position and not the one it was first made for.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markSelect(position);
                }
            });
            return convertView;
        }

    }

    /**
     * Caches the name and icon views of a payment row so getView avoids repeated findViewById
     * calls on recycled rows.
     */
    final class ViewHolder {
        public TextView paymenName;
        public ImageView select;
    }

    /**
     * Alipay Sdk callback
     * @param resultStatus alipay status
     * @param result alipay Result
     */
    @Override
    protected void onAlipayResult(int resultStatus, AliPayResult result) {
        // Statuses 0, 1 and 2 are handled the same way; any other status leaves the user on this
        // page.
        switch (resultStatus) {
            case 0:
            case 1:
            case 2:
                // notify order pages, then switch to the point history page
                Intent intent = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
                // Receivers of this broadcast can tell from the "NEED_FINISH_PAGE" extra that they
                // should close their page.
                intent.putExtra("NEED_FINISH_PAGE", "NEED_FINISH_PAGE");
                sendBroadcast(intent);
                Intent statusIntent = new Intent(BuyNowActivity.this, PointHistoryListActivity.class);
                startActivity(statusIntent);
                finish();
                break;
            default:
                break;
        }
    }

}
