/*
 * Merges a second account into the signed-in one in two steps tracked by mPageIndex. On step 0 the
 * saved phone number sits in a disabled field. The user gets an SMS code (type 9) and submits it
 * as a VerifyOldPhoneNoRequest; success stores nothing new but switches to step 1, with
 * mMainAccount already captured at submit time. On step 1 the user enters the other account and
 * its code. The confirm dialog's left button then sends a MergeAccountRequest, whose success opens
 * TransactionSuccessActivity and closes this screen. The code button's countdown runs through
 * RetriveVerifyCodeHandler messages, and it is cancelled on page switches, on a failed code
 * request and in onDestroy.
 */
package com.dalbevio.family.activity.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.product.TransactionSuccessActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.user.GetVerifyCodeRequest;
import com.dalbevio.family.entity.request.user.MergeAccountRequest;
import com.dalbevio.family.entity.request.userInfo.VerifyOldPhoneNoRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * @说明：账户合并界面
 */
@SuppressWarnings("deprecation")
public class AccountMergeActivity extends HasJSONRequestActivity {
    
    /** 日志对象 */
    private final String TAG = AccountMergeActivity.class.getSimpleName();
    /** 日志开关 */
    private final boolean LOG = true;
    
    /** 获取验证码最大秒数*/
    private final int MAXSECOND = 120;

    /** 获取验证码消息 */
    private final int MSG_GET_VERIFY_CODE_TICK = 0;
    
    /** 标题对象*/
    private TitleView mTitle = null;
	/** 账号合并说明标签*/
	private TextView mAccountMergeLabel = null;
	/** 账号编辑框*/
	private EditText mAccountEdit = null;
	/** 清空账号*/
	private ImageView mAccountClearBtn = null;
	/** 验证码编辑框*/
	private EditText mCodeEdit = null;
    /** 清空验证码 */
    private ImageView mCodeClearBtn = null;
    /** 获取验证码按钮*/
    private Button mGetVerifyCodeBtn = null;
    /** 确定按钮*/
    private Button mConfirmButton = null;
    /** 获取验证码对象 */
    private RetriveVerifyCodeHandler mRetriveVerifyCodeHandler = null;
    /** 账号是否获得焦点 */
    private boolean mAccountEditFocus = false;
    /** 验证码是否获得焦点 */
    private boolean mCodeEditFocus = false;
    /** 页码(0:主账号1:副账号) */
    private int mPageIndex = 0;
    /** 主账号*/
    private String mMainAccount = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	
    	if (LOG) {
    		Log.d(TAG, "onCreate Enter|");
    	}
    	
    	setContentView(R.layout.activity_account_merge);
    	
        //账号合并说明标签
    	mAccountMergeLabel = (TextView) findViewById(R.id.account_merge_label_text);
    	
    	//验证账号编辑框
    	mAccountEdit = (EditText) findViewById(R.id.account_merge_account);
    	
    	//清除账号
    	mAccountClearBtn = (ImageView) findViewById(R.id.account_merge_clear_account);
    	// Clicks on the two clear buttons, the code button and the confirm button are handled in
    	// handleClicked, which switches on these view ids.
    	mAccountClearBtn.setOnClickListener(this);
    	
    	//验证码编辑框
    	mCodeEdit = (EditText) findViewById(R.id.account_merge_code);
    	
    	//清除验证码
    	mCodeClearBtn = (ImageView) findViewById(R.id.account_merge_clear_code);
    	mCodeClearBtn.setOnClickListener(this);
        
        //获取验证码按钮
    	mGetVerifyCodeBtn = (Button) findViewById(R.id.account_merge_get_code_btn);
    	mGetVerifyCodeBtn.setOnClickListener(this);
    	
        //确认按钮
    	mConfirmButton = (Button) findViewById(R.id.account_merge_button);
    	mConfirmButton.setOnClickListener(this);
        
    	//账户合并说明
        TextView ruleText = (TextView) findViewById(R.id.account_merge_rule_text);
        // The rule heading is shown in the button colour and the rule body in the label colour.
        // Each colour is inserted as the integer that getColor returns.
        ruleText.setText(Html.fromHtml("<font color=\"" + getResources().getColor(R.color.color_button_bg_normal) + "\">"
         		+ getResources().getString(R.string.account_merge_rule_label) + "</font>" +
         			"<font color=\"" + getResources().getColor(R.color.color_text_label) + "\">"
         			+ getResources().getString(R.string.account_merge_rule_content) + "</font>"));
        
        // Must run after the views above are looked up, because it fills the edit fields, sets the
        // button text and sets mPageIndex to 0.
        setMainAccount();
        
		mAccountEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
               // The focus state is kept in a field so the TextWatcher below can use it, since
               // afterTextChanged gets no focus information. The account clear button never shows
               // on step 0, where the field is disabled and holds the saved number.
               mAccountEditFocus = hasFocus;
               if (mPageIndex != 0 && hasFocus && !Utils.isNullText(mAccountEdit.getText().toString().trim())) {
            	   mAccountClearBtn.setVisibility(View.VISIBLE);
               } else {
            	   mAccountClearBtn.setVisibility(View.GONE);
               }
            }
         });
       
        mAccountEdit.addTextChangedListener(new TextWatcher() {  
            @Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) {  
            }  
              
            @Override  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
                          
            }  
              
            @Override  
            public void afterTextChanged(Editable s) {  
            	// Uses the same rule as the focus listener: step 1 only, field focused and trimmed
            	// text not blank.
            	if (mPageIndex != 0 && mAccountEditFocus && !Utils.isNullText(s.toString().trim())) {
            	   mAccountClearBtn.setVisibility(View.VISIBLE);
                } else {
             	   mAccountClearBtn.setVisibility(View.GONE);
                }
            }  
       });
       
        mCodeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    
             @Override
             public void onFocusChange(View v, boolean hasFocus) {
            	 mCodeEditFocus = hasFocus;
                 // Unlike the account field, the code field's clear button is shown on both steps.
                 if (hasFocus && !Utils.isNullText(mCodeEdit.getText().toString().trim())) {
                	 mCodeClearBtn.setVisibility(View.VISIBLE);
                 } else {
                	 mCodeClearBtn.setVisibility(View.GONE);
                 }
              }
         });
         
         mCodeEdit.addTextChangedListener(new TextWatcher() {  
             @Override  
             public void onTextChanged(CharSequence s, int start, int before, int count) {  
             }  
               
             @Override  
             public void beforeTextChanged(CharSequence s, int start, int count, int after) {  
                           
             }  
               
             @Override  
             public void afterTextChanged(Editable s) {  
                 if (mCodeEditFocus && !Utils.isNullText(s.toString().trim())) {
                	 mCodeClearBtn.setVisibility(View.VISIBLE);
                 } else {
                	 mCodeClearBtn.setVisibility(View.GONE);
                 }
             }  
         });
         
       //合并确认框
         initConfirmDialog(2);
		 
         // 确认合并按钮点击事件
		 setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {
            // The left dialog button is the one that performs the merge; it is only reachable on
            // step 1, after the same-account check in handleClicked.
            @Override
            public void onClick(View v) {
            	
            	dismissConfirmDialog();
            	
            	// Sends mMainAccount as captured when step 0 was submitted, together with the
            	// current trimmed text of the account and code fields.
            	MergeAccountRequest request = new MergeAccountRequest();
            	request.setMainAccount(mMainAccount);
            	request.setMergeAccount(mAccountEdit.getText().toString().trim());
            	request.setMergeVerifyCode(mCodeEdit.getText().toString().trim());
           	    makeJSONRequest(request);
    			showWaitingDialog(R.string.marked_words_loading_wait);
            }
         });
		 
		 // 取消按钮点击事件
		 setConfirmDialogRightBtnOnClick(new View.OnClickListener() {
             // Cancelling only closes the dialog, so the entered account and code stay in place.
             @Override
             public void onClick(View v) {
 				dismissConfirmDialog();
             }
         });
	}
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	// The handler is only created on the first code request, so it can still be null here.
    	// Removing the pending tick stops the countdown from firing after the screen is gone.
    	if (mRetriveVerifyCodeHandler != null) {
    		mRetriveVerifyCodeHandler.removeMessages(MSG_GET_VERIFY_CODE_TICK);
    	}
    }
	
	/**
	 * @说明：设置输入主账号
	 */
	private void setMainAccount() {
		// Returns to step 0: the saved phone number is filled in and locked, the code is cleared
		// and focused, and any running countdown is cancelled. It is also used by the title's back
		// button on step 1, so anything typed on step 1 is discarded.
		mPageIndex = 0;
		mAccountMergeLabel.setText(Html.fromHtml("<font color=\"" + getResources().getColor(R.color.color_black) + "\">"
				+ getResources().getString(R.string.account_merge_validate_please) + "</font>"
				+ "<font color=\"" + getResources().getColor(R.color.color_button_bg_normal) + "\">"
				+ getResources().getString(R.string.account_merge_main_account) + "</font>"
				+ "<font color=\"" + getResources().getColor(R.color.color_black) + "\">"
				+ getResources().getString(R.string.account_merge_main_account_remark) + "</font>"));
		mAccountEdit.setHint(R.string.input_hint_main_account);
        mAccountEdit.setText(UserUtils.getSavedPhoneNo(this));
        mAccountEdit.setEnabled(false);
        mCodeEdit.setText("");
        mCodeEdit.requestFocus();
        mConfirmButton.setText(R.string.string_next);
        
        resetVerifyCodeBtn();
	}
	
	/**
	 * @说明：设置输入副账号
	 */
	private void setAssistantAccount() {
		// Switches to step 1 with an empty, editable account field. The countdown is reset so a
		// code for the second account can be requested at once.
		mPageIndex = 1;
		mAccountMergeLabel.setText(Html.fromHtml("<font color=\"" + getResources().getColor(R.color.color_black) + "\">"
				+ getResources().getString(R.string.account_merge_validate_please) + "</font>"
				+ "<font color=\"" + getResources().getColor(R.color.color_button_bg_normal) + "\">"
				+ getResources().getString(R.string.account_merge_assistant_account) + "</font>"));
		mAccountEdit.setHint(R.string.input_hint_assistant_account);
        mAccountEdit.setText("");
        mAccountEdit.setEnabled(true);
        mAccountEdit.requestFocus();
        mCodeEdit.setText("");
        mConfirmButton.setText(R.string.account_merge_comfirm);
        
        resetVerifyCodeBtn();
	}
	
    /**
     * @说明：重置验证码按钮
     */
    private void resetVerifyCodeBtn() {
         // 停止验证码倒计时
         if (mRetriveVerifyCodeHandler != null) {
             // Each tick schedules the next one, so removing the queued tick ends the countdown.
             mRetriveVerifyCodeHandler.removeMessages(MSG_GET_VERIFY_CODE_TICK);
         }
         
         // 获取短信验证码按钮
         mGetVerifyCodeBtn.setClickable(true);
         mGetVerifyCodeBtn.setTextColor(getResources().getColor(R.color.color_white));
         mGetVerifyCodeBtn.setBackgroundColor(getResources().getColor(R.color.color_button_bg_normal));
         mGetVerifyCodeBtn.setText(R.string.get_verify_code);
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
        dismissWaitingDialog();
        // On a successful code request only a hint is shown; the countdown was already started
        // before the request was sent.
        if ("getVerifyCode".equals(header.getRequestId())) {
        	showHintDialog(R.drawable.success
                     , getResources().getString(R.string.marked_words_code_send));
        } else if ("verifyOldPhoneNo".equals(header.getRequestId())) {
        	setAssistantAccount();
        } else if ("mergeAccount".equals(header.getRequestId())) {
        	Intent intent = new Intent(AccountMergeActivity.this, TransactionSuccessActivity.class);
        	 // Passes 18 as the success page type plus both account strings. The merged account is
        	 // read from the field, which still holds what was submitted.
        	 intent.putExtra("startTransmitSuccessPage"
        			 , 18);
        	 intent.putExtra("StartTransactionSuccess_MainAccount"
        			 , mMainAccount);
        	intent.putExtra("StartTransactionSuccess_MergeAccount"
       			 , mAccountEdit.getText().toString().trim());
            startActivity(intent);
            finish();
        }
    }
    
    @Override
    protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response) {
    	if ("getVerifyCode".equals(header.getRequestId())) {
    		// A failed code request sends arg1 0, which re-enables the button and clears pending
    		// ticks. what defaults to 0, which equals MSG_GET_VERIFY_CODE_TICK. The handler is
    		// never null here, because it is created before any code request is sent. Other failed
    		// requests only reach the base class.
    		Message msg = Message.obtain(mRetriveVerifyCodeHandler);
            // 为重置按钮时，设置Message对象为0
            msg.arg1 = 0;
            mRetriveVerifyCodeHandler.sendMessage(msg);
    	}
    	return super.handleExceptionResponse(header, response);
    }

    @Override
    protected int getRootLayoutId() {
    	return R.id.activity_account_merge;
    }

    @Override
    protected void handleTitleInflated(TitleView argTitle) {
    	// 赋值标题变量
    	mTitle = argTitle;
  
    	// 标题显示标题名称
    	mTitle.setTitleName(R.string.title_account_merge);
		// 标题显示返回按钮
		mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
		// 标题返回点击事件
		mTitle.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes the screen on step 0; on step 1 it returns to step 0 instead.
				if (mPageIndex == 0) {
					finish();
				} else {
					setMainAccount();
				}
			}
		});  
    } 
    
    @Override
    protected void handleClicked(View v) {
    	switch (v.getId()) {
    	// 清空账号
        case R.id.account_merge_clear_account:
        	mAccountEdit.setText("");
            break;
            // 清空验证码
        case R.id.account_merge_clear_code:
        	mCodeEdit.setText("");
            break;
        //获取验证码
        case R.id.account_merge_get_code_btn:
        	// The checks run in order: the account must not be blank, it must pass either the
        	// number check or the email check, and a value Utils treats as a number must be
        	// exactly 11 characters long. The first check that fails shows its hint and stops the
        	// request.
        	if (Utils.isNullText(mAccountEdit.getText().toString().trim())) {
        		showPopupHint(R.string.popup_hint_plesase_input_account);
        		break;
        	}
        	
            if (Utils.isNotNumber(mAccountEdit.getText().toString().trim())
                    && Utils.isNotEmail(mAccountEdit.getText().toString().trim())) {
            	showPopupHint(R.string.popup_hint_input_correct_mail);
                break;
            }
            
            // 验证手机号码是否正确
            if (!Utils.isNotNumber(mAccountEdit.getText().toString().trim())
                    && mAccountEdit.getText().toString().trim().length() != 11) {
            	showPopupHint(R.string.popup_hint_mobile_invalide);
                break;
            }
            
        	// The button is disabled before the request is sent, so repeated taps cannot send more
        	// codes while the countdown runs.
        	mGetVerifyCodeBtn.setClickable(false);		
        	mGetVerifyCodeBtn.setTextColor(getResources().getColor(R.color.color_text_label));
        	mGetVerifyCodeBtn.setBackgroundColor(getResources().getColor(R.color.color_text_hint));	
        	
        	if (mRetriveVerifyCodeHandler == null) {
        		mRetriveVerifyCodeHandler = new RetriveVerifyCodeHandler(this);
        	}
        	
        	// Starts the countdown at 120. The first tick shows 119, each later tick comes one
        	// second after the previous one, and the message that carries 0 restores the button,
        	// about 120 seconds in all.
        	Message msg = Message.obtain(mRetriveVerifyCodeHandler);
        	msg.what = MSG_GET_VERIFY_CODE_TICK;
            msg.arg1 = MAXSECOND;
            mRetriveVerifyCodeHandler.sendMessage(msg);
            
            // The account text is sent as the mobile number even if it passed only as an email.
            // Type 9 is the same value sent with the step 0 check.
            GetVerifyCodeRequest body = new GetVerifyCodeRequest();
            body.setMobile(mAccountEdit.getText().toString().trim());
            body.setVerifyCodeType(9);
        	makeJSONRequest(body);
    		showWaitingDialog(R.string.marked_words_getting_verify_code);
    		break;
    	case R.id.account_merge_button:
        	 // Both trimmed fields must be non-empty on either step before anything is sent.
        	 if ("".equals(mAccountEdit.getText().toString().trim())) {
        		 showPopupHint(R.string.popup_hint_plesase_input_account);
        		 break;
        	 }
        	 
        	 if ("".equals(mCodeEdit.getText().toString().trim())) {
        		 showPopupHint(R.string.input_code);
        		 break;
        	 }
        	 
        	 if (mPageIndex == 0) {
        		 // mMainAccount is stored before the request is sent. Step 1 can only be reached
        		 // through this request's success, so it is always set when the code further down
        		 // runs.
        		 mMainAccount = mAccountEdit.getText().toString().trim();
        		 VerifyOldPhoneNoRequest request = new VerifyOldPhoneNoRequest();
        		 request.setOldPhoneNo(mAccountEdit.getText().toString().trim());
        		 request.setVerifyCode(mCodeEdit.getText().toString().trim());
        		 request.setVerifyCodeType(9);
                 makeJSONRequest(request);
                 showWaitingDialog(getResources().getString(R.string.marked_words_check_main_account));
                 break;
        	 }
        	 
        	 // Merging an account into itself is refused before the confirm dialog opens.
        	 if (mMainAccount.equals(mAccountEdit.getText().toString().trim())) {
        		 showPopupHint(R.string.popup_hint_same_account_merge);
                 break;	 
        	 }
        	 
             // 设置确认框内容
             showConfirmDialog(Html.fromHtml("<font color=\"" + getResources().getColor(R.color.color_button_bg_normal) + "\">" + mAccountEdit.getText().toString().trim() + "</font>"
     		 		+ "<font color=\"" + getResources().getColor(R.color.color_black) + "\">" + getResources().getString(R.string.account_merge_comfirm_content_f) + "</font>"
     		 		+ "<font color=\"" + getResources().getColor(R.color.color_button_bg_normal) + "\">" + mMainAccount + "</font>"
     		 		+ "<font color=\"" + getResources().getColor(R.color.color_black) + "\">" + getResources().getString(R.string.account_merge_comfirm_content_s) + "</font>")
                     , getResources().getString(R.string.string_confirm));
        	 // The dialog text reads: merge account, first fixed part, main account, second fixed
        	 // part. Its button is labelled with the confirm string, and the merge request is sent
        	 // from the left-button listener set in onCreate.
        	 break;
        default:
        	break;
      }
	}
    
    /**
     * 
     * @说明：获取验证码的定时对象
     * 
     */
    @SuppressLint("HandlerLeak")
    final class RetriveVerifyCodeHandler extends Handler {
        /**
         * The activity is reached only through this weak reference, and messages are ignored once
         * it has been cleared.
         */
        private WeakReference<AccountMergeActivity> activityRef;

        public RetriveVerifyCodeHandler(AccountMergeActivity activity) {
            activityRef = new WeakReference<AccountMergeActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            // An arg1 of 0 marks either the end of the countdown or a failed code request; both
            // restore the button and drop any queued tick.
            if (msg.arg1 == 0) {
                // 设置获取验证码按钮为可以点击
            	activityRef.get().mGetVerifyCodeBtn.setClickable(true);
            	activityRef.get().mGetVerifyCodeBtn.setTextColor(activityRef.get().getResources().getColor(R.color.color_white));
            	activityRef.get().mGetVerifyCodeBtn.setBackgroundColor(activityRef.get().getResources().getColor(R.color.color_button_bg_normal));
                // 显示按钮文本为获取验证码
            	activityRef.get().mGetVerifyCodeBtn.setText(R.string.get_verify_code);
                // 清空对象中所有的消息
                this.removeMessages(MSG_GET_VERIFY_CODE_TICK);
            } else {
                // arg1 is decremented before it is shown, so 120 is displayed as 119. A copy is
                // posted because the message being handled goes back to the pool after this call.
                // The copy keeps what as MSG_GET_VERIFY_CODE_TICK, which is what removeMessages
                // relies on.
                String iCount = String.format(activityRef.get().getResources().
                        getString(R.string.get_verify_code_after_seconds), --msg.arg1);
                // 设置按钮内容
                activityRef.get().mGetVerifyCodeBtn.setText(iCount);
                // 每1秒发送一次信息
                this.sendMessageDelayed(Message.obtain(msg), 1000);
                // 设置不可以点击按钮
                activityRef.get().mGetVerifyCodeBtn.setClickable(false);
            }
        }
    }
}
