/*
 * Shows the result of redeeming a scanned voucher. It picks one of three layouts from the status
 * string in the starting intent. A successful redemption and an already-used voucher both inflate
 * the "has used" layout, then branch on the source page to show either a gift card amount or a
 * product image with its message. Any other status shows an error layout filled from an error
 * bundle. The status and the source page are read again when the main button is clicked, which
 * sends gift cards to the product list and product vouchers to an order detail page.
 */
package com.dalbevio.family.activity.productvoucher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.order.StandardOrderDetailActivity;
import com.dalbevio.family.activity.product.ProductListActivity;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.productvoucher.GiftCardUsed;
import com.dalbevio.family.entity.response.embedded.productvoucher.ProductVoucherError;
import com.dalbevio.family.entity.response.embedded.productvoucher.ProductVoucherUsed;
import com.dalbevio.family.view.TitleView;

public class VoucherResultActivity extends HasJSONRequestActivity {
    private final String TAG = "VoucherResultActivity";
    /**
     * Gates the single debug log call in onCreate.
     */
    private final boolean LOG = true;
    
    private LinearLayout mRootLayout = null;
    private TextView mErrorText = null;
    private TextView mVoucherIdText = null;
    private TextView mHelpText = null;
    /**
     * Read once in onCreate and read again in handleClicked to decide where the order id for the
     * detail page comes from.
     */
    private String mFromStatus = null;
    private ProductVoucherError mErrorEntity = null;
    /**
     * Built only on the "already used" product voucher path, which is also the only click path
     * that reads its order id.
     */
    private ProductVoucherUsed mProductVoucherUsed = null;
    private GiftCardUsed mGiftCardUsed = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        if(LOG) Log.d(TAG, "onCreate Enter|");
        
        setContentView(R.layout.product_voucher_result_layout);
        
        mRootLayout = (LinearLayout)findViewById(R.id.product_voucher_result_container);
        // Empties the container so that only the result layout inflated below sits inside it.
        mRootLayout.removeAllViews();
        
        mFromStatus = getIntent().getStringExtra("StartVoucherResult_ResultStatus");
        
        // On success the amount, message and image come as plain string extras, not as a parsed
        // response bundle.
        if("ResultStatus_UsedSuccess".equals(mFromStatus)){
            getLayoutInflater().inflate(R.layout.product_voucher_result_has_used, mRootLayout);
            ((TextView)findViewById(R.id.product_voucher_has_used_status)).setText(R.string.product_voucher_exchange_success);
            findViewById(R.id.product_voucher_has_used_btn).setOnClickListener(this);
            findViewById(R.id.product_voucher_back_home_btn).setOnClickListener(this);
            
            // If the source page extra matches neither value, the layout keeps its default image,
            // label and button text.
            if("QrcodeGiftCard".equals(getIntent().getStringExtra("StartVoucherResult_FromPage"))){
                // Gift cards show an amount text in the slot the image would otherwise use.
                findViewById(R.id.product_voucher_has_used_img).setVisibility(View.GONE);
                findViewById(R.id.gift_voucher_used_amount).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.gift_voucher_used_amount)).setText(getIntent().getStringExtra("StartVoucherResult_Amount"));
                ((TextView)findViewById(R.id.product_voucher_has_used_label)).setText(getIntent().getStringExtra("StartVoucherResult_Message"));
                ((Button)findViewById(R.id.product_voucher_has_used_btn)).setText(R.string.product_voucher_check_product);
            }else if("QrcodeProductVoucher".equals(getIntent().getStringExtra("StartVoucherResult_FromPage"))){
                // Both drawable arguments are the same gift icon, so a missing or failed image URL
                // still shows that icon.
                getImage(getIntent().getStringExtra("StartVoucherResult_ProductImage"), (ImageView)findViewById(R.id.product_voucher_has_used_img), R.drawable.ic_gift_r, R.drawable.ic_gift_r);
                ((TextView)findViewById(R.id.product_voucher_has_used_label)).setText(getIntent().getStringExtra("StartVoucherResult_Message"));
                ((Button)findViewById(R.id.product_voucher_has_used_btn)).setText(R.string.product_voucher_check_order);
            }
        }else if("ResultStatus_HasUsed".equals(mFromStatus)){
            getLayoutInflater().inflate(R.layout.product_voucher_result_has_used, mRootLayout);
            ((TextView)findViewById(R.id.product_voucher_has_used_status)).setText(R.string.product_voucher_has_received);
            findViewById(R.id.product_voucher_has_used_btn).setOnClickListener(this);
            findViewById(R.id.product_voucher_back_home_btn).setOnClickListener(this);
            
            if("QrcodeGiftCard".equals(getIntent().getStringExtra("StartVoucherResult_FromPage"))){
                // The entity is created before the null check, so a missing bundle leaves its
                // fields at their defaults and the getters below read those.
                mGiftCardUsed = new GiftCardUsed();
                Bundle giftCardUsedBundle = getIntent().getBundleExtra("StartVoucherResult_UsedResponse");
                if(giftCardUsedBundle != null) {
                    mGiftCardUsed.fromBundle(giftCardUsedBundle);
                }
                
                findViewById(R.id.product_voucher_has_used_img).setVisibility(View.GONE);
                findViewById(R.id.gift_voucher_used_amount).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.gift_voucher_used_amount)).setText("" + mGiftCardUsed.getDisplayAmount() + mGiftCardUsed.getDisplayUnit());
                ((TextView)findViewById(R.id.product_voucher_has_used_label)).setText(mGiftCardUsed.getMessage());
                ((Button)findViewById(R.id.product_voucher_has_used_btn)).setText(R.string.product_voucher_check_product);
            }else if("QrcodeProductVoucher".equals(getIntent().getStringExtra("StartVoucherResult_FromPage"))){
                mProductVoucherUsed = new ProductVoucherUsed();
                Bundle productVoucherUsedBundle = getIntent().getBundleExtra("StartVoucherResult_UsedResponse");
                if(productVoucherUsedBundle != null) {
                    mProductVoucherUsed.fromBundle(productVoucherUsedBundle);
                }
                
                // The image URL comes from the parsed entity here, unlike the success path, which
                // reads it from an intent extra.
                getImage(mProductVoucherUsed.getProductImageUrl(), (ImageView)findViewById(R.id.product_voucher_has_used_img), R.drawable.ic_gift_r, R.drawable.ic_gift_r);
                
                ((TextView)findViewById(R.id.product_voucher_has_used_label)).setText(mProductVoucherUsed.getMessage());
                ((Button)findViewById(R.id.product_voucher_has_used_btn)).setText(R.string.product_voucher_check_order);
            }
            
        }else{
            // Invalid code and invalid product use separate layouts with their own view ids, but
            // both bind the same three fields, so the shared code below fills whichever layout was
            // inflated.
            if("ResultStatus_InvalidCode".equals(mFromStatus)){
                getLayoutInflater().inflate(R.layout.product_voucher_result_invaild_code, mRootLayout);
                mErrorText = (TextView) this.findViewById(R.id.result_invaild_code_error_msg);
                mVoucherIdText = (TextView) this.findViewById(R.id.result_invaild_code_voucher_id);
                mHelpText = (TextView) this.findViewById(R.id.result_invaild_code_help_mail);
            }else if("ResultStatus_InvalidProduct".equals(mFromStatus)){
                getLayoutInflater().inflate(R.layout.product_voucher_result_invaild_product, mRootLayout);
                mErrorText = (TextView) this.findViewById(R.id.result_invaild_product_error_msg);
                mVoucherIdText = (TextView) this.findViewById(R.id.result_invaild_product_voucher_id);
                mHelpText = (TextView) this.findViewById(R.id.result_invaild_product_help_mail);
            }
            
            // Same pattern as above: a missing error bundle leaves a default entity whose message
            // and email are then shown.
            mErrorEntity = new ProductVoucherError();
            Bundle errorBundle = getIntent().getBundleExtra("StartVoucherResult_ErrorResponse");
            if(errorBundle != null) {
                mErrorEntity.fromBundle(errorBundle);
            }
            mErrorText.setText(mErrorEntity.getMsg());
            // The label resource is prefixed to the raw voucher id extra, so a label "ID: " with
            // extra "A1" reads "ID: A1".
            mVoucherIdText.setText(getResources().getString(R.string.product_voucher_id_label) 
                    + getIntent().getStringExtra("StartVoucherResult_VoucherID"));
            mHelpText.setText(getResources().getString(R.string.product_voucher_help_label) 
                    + mErrorEntity.getEmail());
        }
    }
    
    /**
     * This screen sends no requests, so there is no response to handle.
     */
    @Override
    protected void handleSuccessResponse(CommonResponseHeader header,
            BaseResponseEntity response) {
    }
    
    @Override
    protected int getRootLayoutId() {
        // Supplies the root layout id that the base class asks for.
        return R.id.product_voucher_result_layout;
    }
    
    @Override
    protected void handleTitleInflated(TitleView title) {
        title.setTitleName(R.string.title_detail);
        title.setLButtonDrawableResoure(R.drawable.back_vector);
        // The back arrow only closes this screen.
        title.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VoucherResultActivity.this.finish();
            }
            
        });
    }
    
    @Override
    protected void handleClicked(View view) {
        switch (view.getId()) {
            case R.id.product_voucher_has_used_btn:
                // Branches on the source page again, because the same button leads to different
                // screens for gift cards and product vouchers.
                if("QrcodeGiftCard".equals(getIntent().getStringExtra("StartVoucherResult_FromPage"))){
                    Intent intent = new Intent(this, ProductListActivity.class);
                    this.startActivity(intent);
                }else if("QrcodeProductVoucher".equals(getIntent().getStringExtra("StartVoucherResult_FromPage"))){
                    Intent intent = new Intent(this, StandardOrderDetailActivity.class);
                    
                    // After a success the order id is a long extra that defaults to 0 when absent;
                    // for an already-used voucher it comes from the parsed entity and is boxed
                    // with Long.valueOf before being put in the intent.
                    if("ResultStatus_UsedSuccess".equals(mFromStatus)){
                        intent.putExtra("ORDER_ID", getIntent().getLongExtra("StartVoucherResult_OrderId", 0L));
                    }else if("ResultStatus_HasUsed".equals(mFromStatus)){
                        intent.putExtra("ORDER_ID", Long.valueOf(mProductVoucherUsed.getOrderId()));
                    }
                    this.startActivity(intent);
                }
                // Runs for either source page, so this result screen does not stay behind the one
                // just opened.
                this.finish();
                break;
            
            case R.id.product_voucher_back_home_btn:
                // The secondary button exists in both "used" layouts and goes straight to the home
                // page.
                gotoHomePage();
                break;
                
            default:
                break;
        }
    }
    
}
