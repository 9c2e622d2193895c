/*
 * Shows a donation of a fixed amount to one charity organization and pays it from the user's
 * wallet. On every resume with a logged-in user it fetches the wallet balance. The getWallet reply
 * then shows that balance and enables the donate button only when it covers the amount. Pressing
 * the button sends a createPublicWelfare request. Its success opens PublicWelfarePayFinishActivity
 * with the name, amount and donation count from the response, then finishes this screen.
 */
package com.dalbevio.family.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.publicwelfare.PublicWelfarePayFinishActivity;
import com.dalbevio.family.entity.request.publicwelfare.CreatePublicWelfareRequest;
import com.dalbevio.family.entity.request.wallet.GetWalletRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.publicwelfare.CreatePublicWelfareResponse;
import com.dalbevio.family.entity.response.wallet.GetWalletResponse;
import com.dalbevio.family.view.TitleView;

import org.json.JSONObject;

/**
 * 
 * 钱包公益消费
 * 
 */
public class PublicWelfarePayActivity extends HasJSONRequestActivity
{
    
    private TitleView mTitle;
    
    // 金额
    private TextView mMoneyText;
    
    // 公益组织名称
    private TextView mOrganization;
    
    // 钱包余额
    private TextView mCount;
    
    // 捐赠按钮
    private Button mPay;
    
    // 提示语
    private TextView mTipsLabel;
    
    /**
     * Donation amount from the intent. It is compared with the wallet balance and sent in the
     * create request.
     */
    private double mAmount;
    
    /**
     * Organization id: used as the merchant id in the wallet query and as the public welfare id in
     * the donation request.
     */
    private long mMerchantId;
    
    private String mMerchantName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // These defaults are overwritten straight after by the intent extras below.
        mAmount = 0.00;
        mMerchantId = 0;
        mMerchantName = null;
        setContentView(R.layout.activity_public_welfare_pay_layout);
        mAmount = getIntent().getDoubleExtra("StartPublicWelfarePay_Amount", 0);
        mMerchantId =
            getIntent().getLongExtra(
                "StartPublicWelfarePay_PublicWelfareID",
                0);
        mMerchantName =
            getIntent().getStringExtra("StartPublicWelfarePay_MerchantName");
        
        // 捐赠提醒语
        mTipsLabel = (TextView)findViewById(R.id.immediately_pay_tips_label);
        
        // 捐赠金额
        mMoneyText = (TextView)findViewById(R.id.immediately_pay_money);
        // 公益组织
        mOrganization = (TextView)findViewById(R.id.immediately_pay_organization);
        // 钱包余额
        mCount = (TextView)findViewById(R.id.immediately_pay_count);
        
        // 捐赠金额
        mMoneyText.setText(String.format("%.2f", mAmount));
        mOrganization.setText(getResources().getString(
            R.string.public_welfare_reciprocal_account)
            + mMerchantName);
        
        // --捐赠--
        mPay = (Button)findViewById(R.id.immediately_pay);
        mPay.setOnClickListener(this);
        // 捐赠按钮默认不可以点击
        mPay.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
        // The button stays disabled until a getWallet reply shows enough balance, so no donation
        // can be sent before the balance is known.
        mPay.setEnabled(false);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        
        // The balance is fetched again on each resume, so coming back to this screen re-checks
        // whether the button may be enabled.
        if (checkLoginStatus())
        {
            // 得到慈善钱包中现金账户的余额
            GetWalletRequest request = new GetWalletRequest();
            request.setMerchantId(mMerchantId);
            request.setType(2);
            makeJSONRequest(request);
        }
    }
    
    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity response)
    {
        if ("createPublicWelfare".equals(header.getRequestId()))
        {
            // The waiting dialog shown in handleClicked is dismissed only here, on a successful
            // donation.
            dismissWaitingDialog();
            
            CreatePublicWelfareResponse publicWelfareResponse =
                CreatePublicWelfareResponse.class.cast(response);
            
            Intent in = new Intent(this, PublicWelfarePayFinishActivity.class);
            in.putExtra(
                "StartPublicWelfarePayFinish_UserFullName",
                publicWelfareResponse.getUserFullName());
            in.putExtra(
                "StartPublicWelfarePayFinish_Amount",
                publicWelfareResponse.getAmount());
            in.putExtra(
                "StartPublicWelfarePayFinish_DonationCount",
                publicWelfareResponse.getDonationCount());
            startActivity(in);
            // Finishing means going back from the finish screen does not return to this form.
            finish();
        }
        else if ("getWallet".equals(header.getRequestId()))
        {
            // 若余额不够，需要提示余额不够，
            GetWalletResponse walletResponse = GetWalletResponse.class.cast(response);
            // The wallet total is used as the spendable balance.
            double usableBalance = walletResponse.getTotal();
            
            mCount.setText(String.format("%.2f", usableBalance));
            // 0 is View.VISIBLE; the tips label appears once a balance is known.
            mTipsLabel.setVisibility(0);
            
            // An equal amount is enough: a donation of 50.00 with a balance of 50.00 enables the
            // button, while 50.01 disables it.
            if (mAmount <= usableBalance)
            {
                mTipsLabel.setText(R.string.order_mix_pay_invoice_tips_label);
                mTipsLabel.setTextColor(getResources().getColor(R.color.color_text_label));
                mPay.setTextColor(getResources().getColor(R.color.color_white));
                mPay.setEnabled(true);
            }
            else
            {
                mTipsLabel.setText(R.string.public_welfare_total_downside_label);
                mTipsLabel.setTextColor(getResources().getColor(R.color.color_red));
                // 捐赠按钮不可以点击
                mPay.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
                mPay.setEnabled(false);
                // When funds are short, a failure dialog is shown on top of the red tip, and the
                // button stays disabled.
                showHintDialog(R.drawable.failure, getResources().getString(
                    R.string.public_welfare_total_downside));
            }
        }
    }
    
    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response)
    {
        // Only donation failures get the extra popup; a failed wallet query is left to the base
        // handler alone.
        if ("createPublicWelfare".equals(header.getRequestId()))
        {
            showPopupHint(R.string.public_welfare_pay_fail);
        }
        
        return super.handleExceptionResponse(header, response);
    }
    
    @Override
    protected int getRootLayoutId()
    {
        return R.id.activity_public_welfare_pay_layout;
    }
    
    @Override
    protected void handleTitleInflated(TitleView title)
    {
        mTitle = title;
        mTitle.setTitleName(R.string.title_public_welfare_donation);
        mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
        mTitle.setRButtonVisibility(View.GONE);
        mTitle.setLButtonOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
    }
    
    @Override
    protected void handleClicked(View view)
    {
        switch (view.getId())
        {
            // --捐赠--
            case R.id.immediately_pay:
                
                {
                    // 请求服务器端
                    CreatePublicWelfareRequest request = new CreatePublicWelfareRequest();
                    // Sends the amount from the intent unchanged, the value that the balance check
                    // approved.
                    request.setAmount(mAmount);
                    request.setPaymentType(2);
                    request.setPublicWelfareId(mMerchantId);
                    makeJSONRequest(request);
                    // The waiting dialog stays up until handleSuccessResponse dismisses it on
                    // success.
                    showWaitingDialog(R.string.marked_words_paying);
                }
                break;
            default:
                break;
        }
    }
}
