/*
 * Collects and checks a user's personal details (name, gender, ID type and number, email) before a
 * finance product or merchant is pursued, prefilling the form from the locally stored user record.
 * When launched to complete the profile, submitting sends an update only if a field changed, then
 * refreshes user info and asks for confirmation before opening the third-party page in a web view.
 * When launched otherwise, submitting builds a create-order request from the product and order
 * bundles passed in, then refreshes user info and moves on to a payment or success page based on
 * the created order. Server replies arrive through handleSuccessResponse keyed by request id,
 * which chains each request to the next.
 */
package com.dalbevio.family.activity.product;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.order.OrderDetailBaseActivity;
import com.dalbevio.family.activity.payment.NonStandardProductPayActivity;
import com.dalbevio.family.activity.webview.DalbevioWebviewActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.embedded.order.OrderInfoReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderPostReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderProductReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderReceiptReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.OrderReuqestEntity;
import com.dalbevio.family.entity.request.embedded.order.UserInfoReuqestEntity;
import com.dalbevio.family.entity.request.order.CreateOrderFromOnlineRequest;
import com.dalbevio.family.entity.request.user.GetUserInfoRequest;
import com.dalbevio.family.entity.request.user.UpdateUserInfoRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.order.Order;
import com.dalbevio.family.entity.response.embedded.order.OrderListItem;
import com.dalbevio.family.entity.response.embedded.user.User;
import com.dalbevio.family.entity.response.order.CreateOrderFromOnlineResponse;
import com.dalbevio.family.entity.response.product.GetProductDetailResponse;
import com.dalbevio.family.entity.response.user.GetUserInfoResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.ListChooseDialog;
import com.dalbevio.family.volleywrapper.PropertyHelper;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Relies on the base activity's hooks: it supplies the root layout id, receives the inflated title
 * view, handles clicks through handleClicked and receives JSON responses by request id.
 */
public class PersonInfoForFinanceActivity extends HasJSONRequestActivity 
{
    private final String            TAG                                     = "PersonInfoForFinanceActivity";
    private final boolean           LOG                                     = true;
	
	private TitleView               mTitle                                  = null;
    
    private EditText                mName                                   = null;
    private ImageView               mWomanImg                               = null;
    private ImageView               mManImg                                 = null;
    
    private LinearLayout            mCredentialsTypeView                    = null;
    private TextView                mCredentialsType                        = null;
    
    private EditText                mCredentialsNum                         = null;
    private TextView                mPhoneNum                               = null;
    private EditText                mMail                                   = null;
    
    private TextView                mPromptText                             = null;
    private TextView                mButton                                 = null;
    
    private LinearLayout            mDescriptionView                        = null;
    private EditText                mDescription                            = null;
    
    /**
     * True selects the profile-update then third-party-page path; false selects the order-creation
     * path. It defaults to true when the launching intent has no such extra.
     */
    private boolean                 mIsCompleteInfo                         = true;
    /**
     * Only 9 and 10 change behaviour: they decide which extras are read in onCreate and which web
     * view title is passed on.
     */
    private int                     mFormType                               = 0;
    
    private long                    mMerchantId                             = 0;
    private String                  mExUrl                                  = null;
    
    private User                    mUserInfo                               = null;
    // 1: not selected, 2: male, 3: female
    private int                     mGender                                 = 1;
    /**
     * Keys are the numeric ID types as strings, so a stored int type is looked up with
     * Integer.toString.
     */
    private HashMap<String, String> IdTypeMap;
    private int                     mIdType                                 = 0;
    private ListChooseDialog        mIdTypeDialog                           = null;
    /**
     * Index i holds the label for ID type i + 1; setListChoosePosition and the dialog preselection
     * both rely on this ordering.
     */
    private ArrayList<String>       mIdTypeList                             = new ArrayList<String>();
    
    private GetProductDetailResponse mProductDetailInfo                     = null;
    /**
     * Set when the order is created and read later, once the follow-up user info reply arrives, to
     * choose the next page.
     */
    private CreateOrderFromOnlineResponse    mOrderFromOnlineResponse                = null;
    private Order                     mOrderInfo                              = null;
    private int                     mPurchaseQuantity                       = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        if(LOG)Log.d(TAG, "onCreate Enter|");
        
        setContentView(R.layout.activity_person_info_finance_layout);
        
        // Both extras fall back to defaults, so a bare intent yields the profile-completion path
        // with form type 0.
        mIsCompleteInfo = this.getIntent().getBooleanExtra("startPersonForFinancePage", true);
        mFormType = this.getIntent().getIntExtra("startPersonForFinanceType", 0);
        
        if(mFormType == 9)
        {
            mMerchantId = this.getIntent().getLongExtra("ProductDetail_MerchantID", 0);
            mExUrl = this.getIntent().getStringExtra("ProductDetail_ExUrl");
        
            Bundle productInfoBundle = this.getIntent().getBundleExtra("ProductDetail_ProductInfo");
            Bundle orderBundle = this.getIntent().getBundleExtra("ProductDetail_OrderInfo");
            // Product and order data are only restored on the order path with both bundles
            // present; otherwise they stay null and submitting on the order path does nothing.
            if(!mIsCompleteInfo && productInfoBundle != null && orderBundle != null)
            {
                mProductDetailInfo = new GetProductDetailResponse();
                mProductDetailInfo.fromBundle(productInfoBundle);
                
                mOrderInfo = new Order();
                mOrderInfo.fromBundle(orderBundle);
                
                // A missing quantity extra gives 0, which the submit code later turns into 1.
                mPurchaseQuantity = this.getIntent().getIntExtra("ProductDetail_PurchaseQuantity", 0);
            }
        }
        else if(mFormType == 10)
        {
            mMerchantId = this.getIntent().getLongExtra("MerchantDetail_MerchantID", 0);
            mExUrl = "";
        }
        
        // The form is filled from the locally stored record for the saved phone number; the rest
        // of onCreate reads it directly, so that record must exist.
        DatabaseHelper mDbHelper = DatabaseHelper.getInstance(getApplicationContext(), DatabaseHelper.BUSENISS);
        mUserInfo = mDbHelper.getUserInfoByPhoneNo(UserUtils.getSavedPhoneNo(getApplicationContext()));
        
        mName = (EditText)findViewById(R.id.finance_name);
        
        mWomanImg = (ImageView)findViewById(R.id.sex_woman_img);
        mWomanImg.setOnClickListener(this);
        mManImg = (ImageView)findViewById(R.id.sex_man_img);
        mManImg.setOnClickListener(this);
        
        mCredentialsTypeView = (LinearLayout)findViewById(R.id.finance_credentials_type_view);
        mCredentialsTypeView.setOnClickListener(this);
        mCredentialsType = (TextView)findViewById(R.id.finance_credentials_type_text);
        
        mCredentialsNum = (EditText)findViewById(R.id.finance_credentials_num);
        mPhoneNum = (TextView)findViewById(R.id.finance_phone_num);
        mMail = (EditText)findViewById(R.id.finance_mail);
        
        mDescriptionView = (LinearLayout)findViewById(R.id.finance_description_view);
        mDescription = (EditText)findViewById(R.id.finance_description);
        
        mPromptText = (TextView)findViewById(R.id.finance_prompt_text);
        mButton = (TextView)findViewById(R.id.person_info_button);
        mButton.setOnClickListener(this);
        
        mName.setText(mUserInfo.getFullName());
        // The name is editable only while the user is not active; the cursor is placed at the end
        // of the existing name.
        if(!mUserInfo.isActiveFlag())
        {
            mName.setEnabled(true);
            mName.setSelection(mUserInfo.getFullName().length());
        }
        else
        {
            mName.setEnabled(false);
        }
        
        // Only 2 and 3 update the icons; any other stored value leaves both images as the layout
        // draws them, matching the not-selected state.
        if (mUserInfo.getGender() == 2) 
        {
            mManImg.setImageResource(R.drawable.ic_selected_cy);
            mWomanImg.setImageResource(R.drawable.ic_selected_cg);
        } 
        else if (mUserInfo.getGender() == 3) 
        {
            mWomanImg.setImageResource(R.drawable.ic_selected_cy);
            mManImg.setImageResource(R.drawable.ic_selected_cg);
        }
        mGender = mUserInfo.getGender();
        
        IdTypeMap = new HashMap<String, String>();
        IdTypeMap.put("1", "身份证");
        IdTypeMap.put("2", "护照");
        
        mIdTypeDialog = new ListChooseDialog(this, R.style.Choose_dialog);
        // Adds the labels in key order "1" then "2" so a list position plus one equals the ID
        // type.
        mIdTypeList.add(IdTypeMap.get("1"));
        mIdTypeList.add(IdTypeMap.get("2"));
        
        mIdType = mUserInfo.getIdType();
        // The label is shown only for a known type; an unknown stored type leaves the text as laid
        // out and keeps mIdType invalid, so submitting is refused until a type is picked.
        if(IdTypeMap.containsKey(Integer.toString(mIdType)))
        {
            mCredentialsType.setText(IdTypeMap.get(Integer.toString(mIdType)));
        }
        if(!Utils.isNullText(mUserInfo.getIdNum()))
        {
            mCredentialsNum.setText(mUserInfo.getIdNum());
        }
        mPhoneNum.setText(mUserInfo.getPhoneNo());
        mMail.setText(mUserInfo.getEmail());
        
        // The mode sets title, prompt, whether the description field is shown, and the button
        // text.
        if(mIsCompleteInfo)
        {
            mTitle.setTitleName(R.string.title_perfect_person_info);
            mPromptText.setVisibility(View.VISIBLE);
            mDescriptionView.setVisibility(View.GONE);
            
            mButton.setText(R.string.product_detail_want_to_buy_btn);
        }
        else
        {
            mTitle.setTitleName(R.string.title_add_person_info);
            mPromptText.setVisibility(View.GONE);
            mDescriptionView.setVisibility(View.VISIBLE);
            
            mButton.setText(R.string.product_detail_apply_to_commit_btn);
        }
        
        initConfirmDialog(2);
        // The confirm dialog's left button leads to the third-party web page; it is shown after a
        // profile refresh or when nothing was changed.
        setConfirmDialogLeftBtnOnClick(new View.OnClickListener(){

            @Override
            public void onClick(View v) 
            {
                dismissConfirmDialog();
                
                // The URL carries the user token, merchant id and the external platform URL as
                // query parameters; form type 10 sends an empty platform URL.
                Uri.Builder builder = Uri.parse(PropertyHelper.getPaymentWapBaseUrl() 
                        + "/console/product/doProductDetailThird.do").buildUpon();
                builder.appendQueryParameter("token_user", UserUtils.getUserToken(PersonInfoForFinanceActivity.this));
                builder.appendQueryParameter("merchantId", String.valueOf(mMerchantId));
                builder.appendQueryParameter("platformUrl", mExUrl);
                
                Intent intent = new Intent(PersonInfoForFinanceActivity.this, DalbevioWebviewActivity.class);
                intent.putExtra("loadUrl", builder.build().toString());
                // Form types other than 9 or 10 pass no title extra to the web view.
                if(mFormType == 9)
                {
                    intent.putExtra("WebViewTitle", getResources().getString(R.string.title_product_detail));
                }
                else if(mFormType == 10)
                {
                    intent.putExtra("WebViewTitle", getResources().getString(R.string.title_merchant_detail));
                }

                // the built url carries the user token, so only the merchant is logged
                if(LOG)Log.d(TAG, "builder merchantId = " + mMerchantId);
                
                PersonInfoForFinanceActivity.this.startActivity(intent);
                // Finishing removes this form from the back stack, so returning from the web view
                // does not show it again.
                PersonInfoForFinanceActivity.this.finish();
            }});
        // The right button only closes the dialog and leaves the form as it is.
        setConfirmDialogRightBtnOnClick(new View.OnClickListener(){

            @Override
            public void onClick(View v) 
            {
                dismissConfirmDialog();
            }});
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
    }

    @Override
    protected void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) 
    {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader responseHeader,BaseResponseEntity responseEntity) 
    {
        // Both a profile update and an order creation are followed by a user info request; the
        // getUserInfo branch then finishes the flow for either path.
        if ("updateUserInfo".equals(responseHeader.getRequestId())) 
        {
            GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
            makeJSONRequest(getUserInfoRequest);
        } 
        else if ("getUserInfo".equals(responseHeader.getRequestId())) 
        {
            dismissWaitingDialog();
            GetUserInfoResponse getUserInfoResponse = (GetUserInfoResponse) responseEntity;
            // Fails when no user comes back, or when an active user comes back without employee
            // data.
            if (getUserInfoResponse.getUser() == null 
              || (getUserInfoResponse.getUser() != null 
                 && getUserInfoResponse.getUser().isActiveFlag() 
                 && getUserInfoResponse.getEmployee() == null)) 
            {
                showHintDialog(R.drawable.failure, R.string.string_get_data_failed);
            } 
            else 
            {
                // Saved preferences and the local database are refreshed from the server copy so
                // later screens see the new data.
                UserUtils.saveIsActiveflag(this, getUserInfoResponse.getUser().isActiveFlag());
                UserUtils.saveFullName(this,getUserInfoResponse.getUser().getFullName());
                
                DatabaseHelper mDbHelper = DatabaseHelper.getInstance(getApplicationContext(), DatabaseHelper.BUSENISS);
                mDbHelper.addOrUpdateUserInfo(getUserInfoResponse.getUser());
                
                // Employee data is stored for active users and cleared for inactive ones, keeping
                // both stores consistent with the flag.
                if (getUserInfoResponse.getUser().isActiveFlag()) 
                {
                    UserUtils.saveEmployeeInfo(getUserInfoResponse.getEmployee(),this);
                    mDbHelper.addEmployeeInfo(getUserInfoResponse.getUser().getUserId(),getUserInfoResponse.getEmployee());
                } 
                else 
                {
                    UserUtils.clearEmployeeInfo(this);
                    mDbHelper.deleteEmployeeInfo(getUserInfoResponse.getUser().getUserId());
                }
                
                // On the profile path the flow ends in the confirmation dialog that can open the
                // third-party page.
                if(mIsCompleteInfo)
                {
                    showConfirmDialog(R.string.product_detail_dialog_content_goto_official, R.string.string_ok);
                }
                else
                {
                    // Only a created order of the non-standard type moves on; any other reply
                    // leaves the user on this form.
                    if(mOrderFromOnlineResponse != null 
                            && mOrderFromOnlineResponse.getOrderInfo()!= null
                            && mOrderFromOnlineResponse.getOrderInfo().getOrder() != null
                            && mOrderFromOnlineResponse.getOrderInfo().getOrder().getOrderType() == OrderListItem.ORDER_TYPE_NON_STANDARD)
                    {
                        // Example: status 2 with a bargain of 15.0 opens the payment page; status
                        // 1, or any bargain of 0.0, opens the success page. Other combinations,
                        // such as status 3 with a bargain of 5.0, match neither branch and stay
                        // here.
                        if(mOrderFromOnlineResponse.getOrderInfo().getOrder().getBargainStatus() == 2
                                && mOrderFromOnlineResponse.getOrderInfo().getOrder().getBargain() > 0.0) 
                        {
                            Intent intent = new Intent(this, NonStandardProductPayActivity.class);
                            intent.putExtra(
                                    "PersonInfoForFinance_Order",
                                    mOrderFromOnlineResponse.getOrderInfo().getOrder().toBundle());
                            intent.putExtra("PersonInfoForFinance_FormPage", 12);
                            startActivity(intent);
                            finish();
                        } 
                        else if (mOrderFromOnlineResponse.getOrderInfo().getOrder().getBargainStatus() == 1
                                || mOrderFromOnlineResponse.getOrderInfo().getOrder().getBargain() == 0.0) 
                        {
                            Intent intent = new Intent(this, TransactionSuccessActivity.class);
                            intent.putExtra("startTransmitSuccessPage", 12);
                            startActivity(intent);
                            finish();
                        }
                    }
                }
            }
        }
        else if("createOrderFromOnline".equals(responseHeader.getRequestId()))
        {
            // The user info request goes out first; its reply later reads the stored order
            // response to choose the next page.
            GetUserInfoRequest getUserInfoRequest = new GetUserInfoRequest();
            makeJSONRequest(getUserInfoRequest);
            
            mOrderFromOnlineResponse = (CreateOrderFromOnlineResponse)responseEntity;
            // The broadcast tells listening order screens the status may have changed; the order
            // id is attached only when the reply contains an order.
            Intent intent = new Intent(OrderDetailBaseActivity.ACTION_ORDER_STATUS_MIGHT_CHANGE);
            if (mOrderFromOnlineResponse.getOrderInfo() != null && mOrderFromOnlineResponse.getOrderInfo().getOrder() != null) {
                intent.putExtra("OrderStatusChangeBroadcast_OrderId",
                        mOrderFromOnlineResponse.getOrderInfo().getOrder().getOrderId());
            }
            sendBroadcast(intent);
        }
    }

    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader responseHeader, JSONObject responseObject) 
    {
        if("createOrderFromOnline".equals(responseHeader.getRequestId()))
        {
            // Status 301 gets no popup; every case, including this one, still goes on to the base
            // handler, whose result is returned.
            if(responseHeader.getStatus() == 301)
            {
                // no popup hint for status 301
            }
            else
            {
                showPopupHint(responseHeader.getExeption());
            }
        }
        return super.handleExceptionResponse(responseHeader, responseObject);
    }

    @Override
    protected int getRootLayoutId() 
    {
        return R.id.activity_person_info_finance_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView titleView) 
    {
        titleView.setLButtonVisibility(View.VISIBLE);
        titleView.setLButtonDrawableResoure(R.drawable.back_vector);
        titleView.setRButtonVisibility(View.GONE);
        
        titleView.setLButtonOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) 
            {
                PersonInfoForFinanceActivity.this.finish();
            }
        });
        
        // Kept so onCreate can set the title text for the chosen mode.
        mTitle = titleView;
    }

    @Override
    protected void handleClicked(View v) 
    {
        switch(v.getId())
        {
            case R.id.sex_man_img:
            {
                // Tapping the already selected option clears the choice back to 1; tapping the
                // other selects it. The opposite image is reset in both cases, so at most one
                // shows as selected.
                if (mGender == 2) 
                {
                    mManImg.setImageResource(R.drawable.ic_selected_cg);
                    mGender = 1;
                } 
                else 
                {
                    mManImg.setImageResource(R.drawable.ic_selected_cy);
                    mGender = 2;
                }
                mWomanImg.setImageResource(R.drawable.ic_selected_cg);
            }
            break;
            case R.id.sex_woman_img:
            {
                if (mGender == 3) 
                {
                    mWomanImg.setImageResource(R.drawable.ic_selected_cg);
                    mGender = 1;
                } 
                else 
                {
                    mWomanImg.setImageResource(R.drawable.ic_selected_cy);
                    mGender = 3;
                }
                mManImg.setImageResource(R.drawable.ic_selected_cg);
            }
            break;
            case R.id.finance_credentials_type_view:
            {
                mIdTypeDialog.show();
                mIdTypeDialog.setTitleVisibility(View.VISIBLE);
                mIdTypeDialog.setTitleName("选择证件类型");
                
                // The preselected row is the stored type minus one, for example type 2 gives row
                // 1; an unknown type preselects nothing with -1.
                if(IdTypeMap.containsKey(Integer.toString(mUserInfo.getIdType())))
                {
                    mIdTypeDialog.setListData(mIdTypeList, mUserInfo.getIdType() - 1);
                }
                else
                {
                    mIdTypeDialog.setListData(mIdTypeList, -1);
                }
            }
            break;
            case R.id.person_info_button:
            {
                // Checks run in order and the first failing one shows a toast and stops the
                // submit.
                if(mName.getText().toString() == null 
                   || "".equals(mName.getText().toString()))
                {
                    Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mGender != 2 && mGender != 3)
                {
                    Toast.makeText(this, "请填写性别", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only 1 and 2 are valid; these are the keys in IdTypeMap.
                if(mIdType != 1 && mIdType != 2)
                {
                    Toast.makeText(this, "请选择证件类型", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(mCredentialsNum.getText().toString() == null 
                   || "".equals(mCredentialsNum.getText().toString()))
                {
                    Toast.makeText(this, "请填写证件号码", Toast.LENGTH_SHORT).show();
                    return;
                }
                
                if(mIsCompleteInfo)
                {
                    // An update is sent only when a form field differs from the stored record;
                    // otherwise the confirmation dialog is shown at once without a server call.
                    if(checkUserInfoModified())
                    {
                        UpdateUserInfoRequest updateUserInfoRequest = new UpdateUserInfoRequest();
                        updateUserInfoRequest.setFullName(mName.getText().toString());
                        updateUserInfoRequest.setEmail(mMail.getText().toString());
                        updateUserInfoRequest.setGender(mGender);
                        updateUserInfoRequest.setIdType(mIdType);
                        updateUserInfoRequest.setIdNum(mCredentialsNum.getText().toString());
                        // Fields the form does not edit are copied from the stored record so the
                        // update keeps them.
                        updateUserInfoRequest.setNickName(mUserInfo.getNickName());
                        updateUserInfoRequest.setBirthday(mUserInfo.getBirthday());
                        updateUserInfoRequest.setHeadPhotoId(mUserInfo.getHeadPhotoId());
                        updateUserInfoRequest.setHeadPhotoUrl(mUserInfo.getHeadPhotoUrl());
            
                        makeJSONRequest(updateUserInfoRequest);
                        showNotCancelWaitingDialog("修改中...");
                    }
                    else
                    {
                        showConfirmDialog("您即将跳转到第三方的官网页面,确认跳转吗?", "确定");
                    }
                }
                else
                {
                    // Order data is present only when onCreate restored both bundles on the order
                    // path.
                    if(mProductDetailInfo == null || mOrderInfo == null)
                    {
                        return;
                    }
                    
                    // Personal data sent with the order combines form values with untouched fields
                    // from the stored record.
                    UserInfoReuqestEntity userInfoReqEntity = new UserInfoReuqestEntity();//userInfo
                    userInfoReqEntity.setFullName(mName.getText().toString());
                    userInfoReqEntity.setEmail(mMail.getText().toString());
                    userInfoReqEntity.setGender(mGender);
                    userInfoReqEntity.setIdType(mIdType);
                    userInfoReqEntity.setIdNum(mCredentialsNum.getText().toString());
                    userInfoReqEntity.setNickName(mUserInfo.getNickName());
                    userInfoReqEntity.setBirthday(mUserInfo.getBirthday());
                    userInfoReqEntity.setHeadPhotoUrl(mUserInfo.getHeadPhotoUrl());
                    
                    OrderReuqestEntity orderReqEntity = new OrderReuqestEntity();//order
                    orderReqEntity.setMerchantId(mOrderInfo.getMerchantId());
                    orderReqEntity.setMerchantName(mOrderInfo.getMerchantName());
                    orderReqEntity.setBargain(mOrderInfo.getBargain());
                    orderReqEntity.setDiscountAmount(mOrderInfo.getDiscountAmount());
                    // The description text is trimmed before being sent as the order message.
                    orderReqEntity.setMessage(mDescription.getText().toString().trim());
                    orderReqEntity.setOrderType(mOrderInfo.getOrderType());
                    orderReqEntity.setPostMoney(mOrderInfo.getPostMoney());
                    orderReqEntity.setPostType(mOrderInfo.getPostType());
                    // Receipt flag is set to 1 while the receipt entity attached below is left
                    // empty.
                    orderReqEntity.setReceipt(1);
                    orderReqEntity.setTotalAmount(mOrderInfo.getTotalAmount());
                    
                    OrderProductReuqestEntity productEntity = new OrderProductReuqestEntity();
                    productEntity.setProductId(mProductDetailInfo.getProduct().getProductId());
                    // The product's hard money is sent as its bargain value.
                    productEntity.setBargain(mProductDetailInfo.getProduct().getHardMoney());
                    // The member price from the discount is used when present; otherwise the sale
                    // price is sent as the discount price.
                    if(mProductDetailInfo.getDiscount() != null)
                    {
                        productEntity.setDiscountPrice(mProductDetailInfo.getDiscount().getMemberPrice());
                    }
                    else
                    {
                        productEntity.setDiscountPrice(mProductDetailInfo.getProduct().getSalePrice());
                    }
                    productEntity.setIntegralGivingRule(mProductDetailInfo.getProduct().getGivingRule());
                    productEntity.setIntegralGivingRuleDetail(mProductDetailInfo.getProduct().getGivingRuleDetail());
                    // A quantity of 0 or less, such as the default from a missing extra, is sent
                    // as 1.
                    if(mPurchaseQuantity > 0)
                    {
                        productEntity.setAmount(mPurchaseQuantity);
                    }
                    else
                    {
                        productEntity.setAmount(1);
                    }
                    
                    ArrayList<OrderProductReuqestEntity> productList = new ArrayList<OrderProductReuqestEntity>();
                    productList.add(productEntity);
                    
                    OrderInfoReuqestEntity orderInfoEntity = new OrderInfoReuqestEntity();//orderInfo
                    // The order carries exactly one product entry plus empty post and receipt
                    // entities.
                    orderInfoEntity.setType(1);
                    orderInfoEntity.setProducts(productList);
                    orderInfoEntity.setOrder(orderReqEntity);
                    orderInfoEntity.setPost(new OrderPostReuqestEntity());
                    orderInfoEntity.setReceipt(new OrderReceiptReuqestEntity());//空的receipt
                    
                    CreateOrderFromOnlineRequest request = new CreateOrderFromOnlineRequest();
                    request.setUserInfo(userInfoReqEntity);
                    request.setOrderInfo(orderInfoEntity);
                    
                    makeJSONRequest(request);
                    showNotCancelWaitingDialog("正在生成订单，请稍候…");
                }
            }
            break;
        }
    }
    
    @Override
    public void setListChoosePosition(int position) 
    {
        if (mIdTypeDialog != null && mIdTypeDialog.isShowing()) 
        {
            mIdTypeDialog.dismiss();
        }
        // Converts the zero-based list position to the ID type, for example position 1 gives type
        // 2 and its label from IdTypeMap.
        mIdType = position + 1;
        mCredentialsType.setText(IdTypeMap.get(Integer.toString(mIdType)));
    }
    
    private boolean checkUserInfoModified() 
    {
        // Returns true when any of name, email, gender, ID type or ID number differs from the
        // stored record; the string fields are compared exactly, so added spaces count as a
        // change.
        if (!mName.getText().toString().equals(mUserInfo.getFullName()) 
          || !mMail.getText().toString().equals(mUserInfo.getEmail())
          || mGender != mUserInfo.getGender() 
          || mIdType != mUserInfo.getIdType() 
          || !mCredentialsNum.getText().toString().equals(mUserInfo.getIdNum())) 
        {
            return true;
        } 
        else 
        {
            return false;
        }
    }
}
