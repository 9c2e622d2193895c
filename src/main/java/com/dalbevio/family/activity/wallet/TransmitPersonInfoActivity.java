/*
 * Second step of a point transfer: shows the recipient passed in from PointTransmitActivity,
 * fetches an SMS code for the user's saved phone, and submits the transfer amount. Pressing the
 * get-code button starts a countdown on RetriveVerifyCodeHandler and registers an SMS receiver
 * that fills the code field from an incoming message. It then sends a GetVerifyCodeRequest. The
 * amount field is filtered while typing to at most two decimals and at most the balance. Confirm
 * validates the code and the amount and opens a dialog whose left button sends the transfer in
 * hundredths; success opens TransactionSuccessActivity, and its BACK_MINE result is passed back up
 * before finishing.
 */
package com.dalbevio.family.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.product.TransactionSuccessActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.integral.ToIntegralTransferRequest;
import com.dalbevio.family.entity.request.user.GetVerifyCodeRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

import java.lang.ref.WeakReference;

public class TransmitPersonInfoActivity extends HasJSONRequestActivity
{
    private final String         TAG                    = "TransmitPersonInfoActivity";
    private final boolean        LOG                    = true;
    
    /**
     * 用于转到交易成功页面取得结果
     */
    public final int             REQUEST_CODE_TRANSMIT_PERSON_INFO = 1000;
    
    private TextView             mTransmitPersonName              = null;                          // 被赠送人姓名
    private TextView             mTransmitPersonPhone             = null;                             // 被赠送人电话
    private TextView             mUserPhoneNo                     = null;
    private Button               mGetCodeBtn                      = null;                          // 获取验证码按钮
    private EditText             mVertifyNumber                   = null;                          // 验证码
    private TextView             mPointBalance                    = null;                          // 赠送积分余额总数
    private EditText             mPointCountEdit                  = null;                          // 赠送积分输入
    private EditText             mRemarkInfo                      = null;                          // 备注信息
    private Button               mConfirmButton					  = null;                          // 确认
    
    // 获取验证码倒计时处理
    private RetriveVerifyCodeHandler mRetriveVerifyCodeHandler = null;
    /**
     * The only message code the countdown handler uses; both the countdown end and onDestroy
     * remove pending messages by it so no tick stays queued.
     */
    private final int            MSG_GET_VERIFY_CODE_TICK         = 0;
    /**
     * Countdown length in seconds; the first tick is sent with one more than this so the first
     * label shows the full value.
     */
    private final int            MAXSECOND                        = 120;                           // 代表120秒
    /**
     * Non-null only between registerSMSReceiver and unregisterSMSReceiver, which nulls it so later
     * unregister calls do nothing.
     */
    private VerifyCodeSMSReceiver mSMSReceiver                     = null;
    
    /**
     * Blocks a second countdown and code request while one runs; the handler resets it when the
     * countdown reaches 0.
     */
    private boolean              isPressedGetCodeButton           = false;
    
    private String				 mStrPersonName					  = null;							// 接收人姓名
    private String				 mStrPersonPhone				  = null;							// 接收人手机号
    /**
     * Balance in hundredths of a point, e.g. 12345 means 123.45; the amount filter uses it as the
     * upper limit.
     */
    private long				 mStrPointBalance				  = 0;								// 接收人积分余额
    
    /**
     * 测试用验证码开关
     */
    private final boolean        DEBUG_VERIFY_CODE              = false;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        if (LOG) Log.d(TAG, "onCreate Enter|");
        
        setContentView(R.layout.point_transmit_person_info_layout);
        
        mTransmitPersonName = (TextView)findViewById(R.id.transmit_person_info_name);
        mTransmitPersonPhone = (TextView)findViewById(R.id.transmit_person_info_phone);
        mUserPhoneNo = (TextView)findViewById(R.id.transmit_person_info_user_phone);
        mGetCodeBtn = (Button)findViewById(R.id.transmit_person_info_getcode);
        mGetCodeBtn.setOnClickListener(this);
        mGetCodeBtn.setClickable(true);
        
        mVertifyNumber = (EditText)findViewById(R.id.transmit_person_info_vertify_number);
        mPointBalance = (TextView)findViewById(R.id.transmit_person_info_point_balance);
        mPointCountEdit = (EditText)findViewById(R.id.transmit_person_info_point_count);
        mRemarkInfo = (EditText)findViewById(R.id.transmit_person_info_remark_info);
        mConfirmButton = (Button)findViewById(R.id.transmit_person_info_confirm_button);
        mConfirmButton.setOnClickListener(this);
        
        //用于限制输入项符合规范
        InputFilter[] filters = {new InputFilter(){

            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                    Spanned dest, int dstart, int dend) {
                // Rebuilds what the text would become after the edit by replacing dstart..dend of
                // the current text with source; returning "" rejects the edit and returning source
                // accepts it. When the field is empty the typed text is accepted without these
                // checks.
                String oldText = mPointCountEdit.getText().toString().trim();
                if(!"".equals(oldText)) //非空字符串的情况
                {
                    String leftText = oldText.substring(0, dstart);
                    String rightText = oldText.substring(dend, oldText.length());
                    String newText = leftText + source + rightText;
                    if(oldText.contains("."))
                    {
                        // A second dot is rejected when the text already has one.
                        if(".".equals(source))
                        {
                            return "";
                        } else 
                        {
                            // Counts the dot plus the digits after it, so more than 3 means more
                            // than two decimals. Example: "12.34" plus "5" gives "12.345", length
                            // 6 minus dot index 2 is 4, so the keystroke is dropped.
                            int dotBits = newText.length() - newText.indexOf(".");
                            if(dotBits > 3)
                            {
                                return "";
                            }
                        }
                    }
                    try
                    {
                        double fValue = Double.parseDouble(newText);
                        // Rejects any result above the balance in points, e.g. balance 12345
                        // allows 123.45 but not 123.46; text that fails to parse is rejected by
                        // the catch below.
                        if(fValue > mStrPointBalance/100.0)
                        {
                            return "";
                        }
                    } catch (Exception e) 
                    {
                        e.printStackTrace();
                        return "";
                    }
                }
                return source;
            }
        }};
        mPointCountEdit.setFilters(filters);
        
        mRetriveVerifyCodeHandler = new RetriveVerifyCodeHandler(this);
        
        mUserPhoneNo.setText(UserUtils.getSavedPhoneNo(this));
        mStrPersonName = getIntent().getStringExtra("StartTransmitPersonInfo_Name");
        mStrPersonPhone = getIntent().getStringExtra("StartTransmitPersonInfo_Phone");
        mStrPointBalance = getIntent().getLongExtra("StartTransmitPersonInfo_PointBalance", 0l);
        mTransmitPersonName.setText(mStrPersonName);
        mTransmitPersonPhone.setText(mStrPersonPhone);
        mPointBalance.setText(String.format("%.2f", ((double)mStrPointBalance/100.0)));
        
        initConfirmDialog(2);
        
        setConfirmDialogLeftBtnOnClick(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                dismissConfirmDialog();
                
                // Runs only after Confirm passed its checks in handleClicked; the recipient name
                // and phone come from the intent extras, not from editable fields.
                ToIntegralTransferRequest mRequest = new ToIntegralTransferRequest();
                mRequest.setFullName(mStrPersonName);
                mRequest.setPhoneNo(mStrPersonPhone);
                mRequest.setVerifyCode(mVertifyNumber.getText().toString().trim());
                mRequest.setIsSmsSend(1);
                // Converts the typed points to hundredths with rounding, e.g. "1.25" becomes 125,
                // the same unit as the balance extra.
                mRequest.setIntegral((int)Math.round(Double.parseDouble(mPointCountEdit.getText().toString().trim()) * 100));
                mRequest.setMessage(mRemarkInfo.getText().toString().trim());
                makeJSONRequest(mRequest);
                showWaitingDialog(R.string.marked_words_submit);
            }
        });
        
        setConfirmDialogRightBtnOnClick(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                // The right button only closes the dialog; nothing is sent.
                dismissConfirmDialog();
            }
        });
    }
    
    private void registerSMSReceiver()
    {
        // Standard SMS broadcast action; the receiver is registered only while a code is awaited.
        IntentFilter mFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        mSMSReceiver = new VerifyCodeSMSReceiver();
        registerReceiver(mSMSReceiver, mFilter);
    }
    
    private void unregisterSMSReceiver()
    {
        if (mSMSReceiver != null)
        {
            unregisterReceiver(mSMSReceiver);
            mSMSReceiver = null;
        }
    }
    
    private String parseVerifyCodeFromSMS(SmsMessage sms)
    {
        String msgBody = sms.getMessageBody();
        
        String vertifyCode = null;
        
        // Take the four characters after the full-width colon as the verification code
        if (msgBody != null && msgBody.contains(getResources().getString(R.string.app_name))
                && msgBody.indexOf("：") >= 0 && msgBody.length() >= msgBody.indexOf("：") + 5)
        {
            // Needs both the app name and a full-width colon, with at least four characters after
            // the first colon. Example: a colon at index 10 needs a length of at least 15, and
            // characters 11 to 14 are taken. Otherwise null is returned and the message is
            // ignored.
            vertifyCode = msgBody.substring(msgBody.indexOf("：") + 1, msgBody.indexOf("：") + 5);
        }
        
        return vertifyCode;
    }
    
    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body)
    {
        dismissWaitingDialog();
        
        // Code request success only shows a confirmation; the countdown has been running since the
        // button press.
        if ("getVerifyCode".equals(header.getRequestId()))
        {
            showHintDialog(R.drawable.success, R.string.marked_words_code_send);
        }
        else if ("toIntegralTransfer".equals(header.getRequestId()))
        {
            // Opened for a result with REQUEST_CODE_TRANSMIT_PERSON_INFO so the BACK_MINE signal
            // from the success page reaches onActivityResult.
            Intent mIntent = new Intent(TransmitPersonInfoActivity.this, TransactionSuccessActivity.class);
            mIntent.putExtra("startTransmitSuccessPage", 11);
            startActivityForResult(mIntent, REQUEST_CODE_TRANSMIT_PERSON_INFO);            
        }
    }
    
    @Override
    protected int getRootLayoutId()
    {
        return R.id.point_transmit_person_info_layout;
    }
    
    @Override
    protected void handleTitleInflated(TitleView title)
    {
        title.setTitleName(R.string.title_transmit_person_info);
        title.setLButtonDrawableResoure(R.drawable.back_vector);
        title.setRButtonVisibility(View.GONE);
        
        title.setLButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });
        
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mRetriveVerifyCodeHandler != null)
        {
            // Removes queued ticks so the handler stops rescheduling itself once the activity is
            // gone; the receiver is also unregistered here in case no code arrived.
            mRetriveVerifyCodeHandler.removeMessages(MSG_GET_VERIFY_CODE_TICK);
        }
        
        unregisterSMSReceiver();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_TRANSMIT_PERSON_INFO && resultCode == RESULT_OK && null != data && "BACK_MINE".equals(data.getStringExtra("BACK_MINE")))
        {
            // Passes BACK_MINE up to PointTransmitActivity, which finishes on it, so both steps
            // close together.
            Intent mIntent = new Intent().putExtra("BACK_MINE", "BACK_MINE");
            TransmitPersonInfoActivity.this.setResult(RESULT_OK, mIntent);
            TransmitPersonInfoActivity.this.finish();
        }
    }
    
    @Override
    protected void handleClicked(View v)
    {
        switch (v.getId())
        {
            case R.id.transmit_person_info_getcode:
                if (!isPressedGetCodeButton)
                {
                    // The code is requested for the user's saved phone shown on screen, not the
                    // recipient's; an invalid number makes the press do nothing.
                    String phoneNum = mUserPhoneNo.getText().toString().trim();
                    if (Utils.isMobileNumber(phoneNum))
                    {
                        isPressedGetCodeButton = true;
                        // Grays out and disables the button until the handler's countdown reaches
                        // 0.
                        mGetCodeBtn.setTextColor(getResources().getColor(R.color.color_text_label));
                        mGetCodeBtn.setBackgroundColor(getResources().getColor(R.color.color_page_space_bg));
                        mGetCodeBtn.setClickable(false);
                        
                        Message mMsg = Message.obtain(mRetriveVerifyCodeHandler);
                        mMsg.what = MSG_GET_VERIFY_CODE_TICK;
                        // Starts at MAXSECOND + 1 because the handler decrements before
                        // displaying, so the first label reads 120.
                        mMsg.arg1 = MAXSECOND + 1;
                        mRetriveVerifyCodeHandler.sendMessage(mMsg);
                        
                        // 注册监听短信服务
                        registerSMSReceiver();
                        // The receiver is registered before the request goes out, so an SMS that
                        // arrives quickly is still caught.
                        GetVerifyCodeRequest mRequest = new GetVerifyCodeRequest();
                        mRequest.setMobile(phoneNum);
                        mRequest.setVerifyCodeType(7);
                        makeJSONRequest(mRequest);
                        showWaitingDialog(R.string.marked_words_getting_verify_code);
                    }
                }
                break;
            case R.id.transmit_person_info_confirm_button:
            {
                // Checks in order: code present, then amount present, numeric and non-zero; each
                // failure shows a hint, and only success opens the confirm dialog whose left
                // button sends the transfer.
                if (Utils.isNullText(mVertifyNumber.getText().toString().trim()))
                {
                    showPopupHint(R.string.input_code);
                } else if(!Utils.isNullText(mPointCountEdit.getText().toString().trim()))
                {
                    try
                    {
                        double iPoint = Double.parseDouble(mPointCountEdit.getText().toString().trim());
                        if (iPoint != 0)
                        {
                            // The dialog text shows the recipient name and the amount with two
                            // decimals.
                            showConfirmDialog(String.format(getResources().getString(R.string.wallet_point_transmit_confirm_dialog), mStrPersonName,
                                    String.format("%.2f", iPoint)), getResources().getString(R.string.string_ok));
                        } else
                        {
                            showPopupHint(R.string.popup_hint_point_transmit_point_amount);
                        }
                    } catch (Exception mEx)
                    {
                        mEx.printStackTrace();
                        showPopupHint(R.string.popup_hint_point_transmit_point_amount);
                    }
                } else
                {
                    showPopupHint(R.string.popup_hint_point_transmit_point_amount);
                }
            }
                break;
        }
    }
    
    /**
     * 短信接收器，接收短信并解析验证码
     * 
     */
    final class VerifyCodeSMSReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            if ("android.provider.Telephony.SMS_RECEIVED".equals(action))
            {
                // The SMS broadcast carries the raw PDUs as an array under "pdus"; each is turned
                // into an SmsMessage.
                Object[] objs = (Object[])intent.getSerializableExtra("pdus");
                byte[][] pdus = new byte[objs.length][];
                SmsMessage[] messages = new SmsMessage[objs.length];
                for (int i = 0; i < objs.length; i++)
                {
                    pdus[i] = (byte[])objs[i];
                    messages[i] = SmsMessage.createFromPdu(pdus[i]);
                }
                
                for (SmsMessage message : messages)
                {
                    // The first message that yields a code fills the field and stops listening, so
                    // later messages cannot overwrite it.
                    String vertifyCode = parseVerifyCodeFromSMS(message);
                    if (vertifyCode != null)
                    {
                        mVertifyNumber.setText(vertifyCode);
                        unregisterSMSReceiver();
                        break;
                    }
                }
            }
        }
    }
    
    final class RetriveVerifyCodeHandler extends Handler
    {
        /**
         * Weak reference so a queued delayed message does not keep the activity alive; ticks
         * arriving after it is gone are dropped.
         */
        private WeakReference<TransmitPersonInfoActivity> activityRef;
        
        public RetriveVerifyCodeHandler(TransmitPersonInfoActivity activity)
        {
            activityRef = new WeakReference<TransmitPersonInfoActivity>(activity);
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            if (activityRef == null || activityRef.get() == null)
            {
                return;
            }
            
            // arg1 holds the remaining seconds; 0 means the countdown is over
            if (msg.arg1 == 0)
            {
                // Countdown finished: restores the button's clickability, colors and label, and
                // stops listening for the code SMS.
                activityRef.get().isPressedGetCodeButton = false;
                activityRef.get().mGetCodeBtn.setClickable(true);
                activityRef.get().mGetCodeBtn.setTextColor(activityRef.get().getResources().getColor(R.color.color_white));
                activityRef.get().mGetCodeBtn.setBackgroundColor(activityRef.get().getResources()
                        .getColor(R.color.color_button_bg_normal));
                activityRef.get().mGetCodeBtn.setText(activityRef.get().getResources().getString(R.string.get_verify_code));
                
                removeMessages(MSG_GET_VERIFY_CODE_TICK);
                activityRef.get().unregisterSMSReceiver();
            } else
            {
                // Decrements, then shows the value. Trace: 121 shows 120, and so on down to 1,
                // which shows 0; the next message with 0 resets the button about 121 seconds after
                // the press.
                msg.arg1--;
                String content = String.format(activityRef.get().getResources().getString(R.string.get_verify_code_after_seconds), msg.arg1);
                
                activityRef.get().mGetCodeBtn.setText(content);
                
                // Reposts a copy one second later; a copy is needed because the looper recycles
                // msg once handleMessage returns, and the copy keeps the decremented arg1.
                Message mTempMsg = Message.obtain(msg);
                sendMessageDelayed(mTempMsg, 1000);
            }
        }
    }
}
