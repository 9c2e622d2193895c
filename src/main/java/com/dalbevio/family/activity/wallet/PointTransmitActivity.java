/*
 * Collects the recipient's name and phone for a point transfer and checks them with the server
 * before moving on. The balance arrives as an intent extra in hundredths and is shown with two
 * decimals, and two text watchers keep the Next button enabled only while both fields hold
 * non-blank text. Next rejects the user's own saved phone number and otherwise sends a verify
 * request. A successful reply opens TransmitPersonInfoActivity for a result, passing the name,
 * phone and raw balance. When that screen reports BACK_MINE, this activity finishes as well, so
 * the whole transfer chain closes.
 */
package com.dalbevio.family.activity.wallet;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.entity.request.integral.ToIntegralTransferVerifyRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.util.ArrayList;

public class PointTransmitActivity extends HasJSONRequestActivity
{
    private final String         TAG                              = "PointTransmitActivity";
    private final boolean        LOG                              = true;
    
    /**
     * 用于转到转赠信息页面取得结果
     */
    private final int            REQUEST_CODE_POINT_TRANSMIT      = 1000;
    
    private TitleView            mTitle                           = null;
    
    private TextView             mPointText                       = null;
    private EditText             mTransmitPersonName              = null;                          // 被赠送人姓名
    private EditText             mTransmitPhoneNo                 = null;                          // 被赠送人电话
    private Button               mNextButton                      = null;                          // 下一步按钮
    
    /**
     * Title popup menu; it is created once in initTitlePopwindow and must exist before the title's
     * right button is tapped.
     */
    private TitleSelectPopupDialog mTitlePopUpWindow              = null;
    /**
     * Rows for the popup, filled once in initTitlePopwindow and handed to the dialog each time it
     * is shown.
     */
    private ArrayList<TitleSelectPopupEntity> mTitleData          = new ArrayList<TitleSelectPopupEntity>();
    
    /**
     * Balance in hundredths of a point as received from the launching intent, e.g. 12345 displays
     * as 123.45; it is passed on unchanged to the next screen.
     */
    private long                 mPointAvailable                  = 0l;                            //可用积分
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        if (LOG) Log.d(TAG, "onCreate Enter|");
        
        setContentView(R.layout.point_transmit_layout);
        
        mPointText = (TextView)findViewById(R.id.point_transmit_balance_text);
        mTransmitPersonName = (EditText)findViewById(R.id.point_transmit_person_name);
        mTransmitPhoneNo = (EditText)findViewById(R.id.point_transmit_person_phone);
        
        mNextButton = (Button)findViewById(R.id.point_transmit_next_button);
        mNextButton.setOnClickListener(this);
        // Starts disabled because both fields are empty at creation; only the watchers below
        // enable it.
        mNextButton.setClickable(false);
        
        mTransmitPersonName.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                String sText = "";
                sText = null == s.toString() ? "" : s.toString().trim();
                
                // Enabled only when this field and the phone field are both non-empty after
                // trimming, so whitespace alone keeps the button disabled; the white versus
                // invalid text color is the only visual cue of the state.
                if (!"".equals(sText) && !"".equals(mTransmitPhoneNo.getText().toString().trim()))
                {
                    mNextButton.setTextColor(getResources().getColor(R.color.color_white));
                    mNextButton.setClickable(true);
                } else
                {
                    mNextButton.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
                    mNextButton.setClickable(false);
                }
            }
        });
        
        mTransmitPhoneNo.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            
            @Override
            public void afterTextChanged(Editable s)
            {
                String sText = "";
                sText = null == s.toString() ? "" : s.toString().trim();
                
                // Mirror of the name watcher: each watcher checks its own text plus the other
                // field's, so whichever field changes last decides the state.
                if (!"".equals(sText) && !"".equals(mTransmitPersonName.getText().toString().trim()))
                {
                    mNextButton.setTextColor(getResources().getColor(R.color.color_white));
                    mNextButton.setClickable(true);
                } else
                {
                    mNextButton.setTextColor(getResources().getColor(R.color.color_text_invalid_button));
                    mNextButton.setClickable(false);
                }
            }
        });
        
        // Builds the popup that showTitlePopUpWindow later anchors and fills.
        initTitlePopwindow();
        
        // A missing extra yields 0, which displays as 0.00.
        mPointAvailable = getIntent().getLongExtra("StartPointTransmit_PointBalance", 0l);
        mPointText.setText(String.format("%.2f", ((double)mPointAvailable/100.0)));
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // REQUEST_CODE_POINT_TRANSMIT marks results from TransmitPersonInfoActivity; BACK_MINE
        // there means the transfer finished and the user is going back, while any other result,
        // including a plain back press, leaves this screen open for another attempt.
        if(requestCode == REQUEST_CODE_POINT_TRANSMIT && resultCode == RESULT_OK && null != data && "BACK_MINE".equals(data.getStringExtra("BACK_MINE")))
        {
            finish();
        }
    }
    
    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body)
    {
        // Closes the waiting dialog shown when the verify request was sent.
        dismissWaitingDialog();
        
        if ("toIntegralTransferVerify".equals(header.getRequestId()))
        {
            // Only the verify reply advances; name and phone are read from the fields again here,
            // so the values sent on are what the fields hold when the reply arrives.
            Intent mIntent = new Intent(PointTransmitActivity.this, TransmitPersonInfoActivity.class);
            mIntent.putExtra("StartTransmitPersonInfo_Name", mTransmitPersonName.getText().toString());
            mIntent.putExtra("StartTransmitPersonInfo_Phone", mTransmitPhoneNo.getText().toString());
            mIntent.putExtra("StartTransmitPersonInfo_PointBalance", mPointAvailable);
            startActivityForResult(mIntent, REQUEST_CODE_POINT_TRANSMIT);
        }
    }
    
    @Override
    protected int getRootLayoutId()
    {
        return R.id.point_transmit_layout;
    }
    
    @Override
    protected void handleTitleInflated(TitleView title)
    {
        mTitle = title;
        mTitle.setTitleName("积分转送");
        mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
        mTitle.setLButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        // The right button opens the popup menu built in initTitlePopwindow.
        mTitle.setRButtonDrawableResoure(R.drawable.ic_more_b);
        mTitle.setRButtonOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                showTitlePopUpWindow();
            }
        });
    }
    
    @Override
    protected void handleClicked(View v)
    {
        switch (v.getId())
        {
            case R.id.point_transmit_next_button:
                // A trimmed entered phone equal to the saved one shows the self-transfer hint and
                // no request is sent.
                if(UserUtils.getSavedPhoneNo(this).equals(mTransmitPhoneNo.getText().toString().trim())) 
                {
                    showPopupHint(R.string.popup_hint_point_transmit_oneself);
                } else 
                {
                    ToIntegralTransferVerifyRequest mRequest = new ToIntegralTransferVerifyRequest();
                    mRequest.setFullName(mTransmitPersonName.getText().toString().trim());
                    mRequest.setPhoneNo(mTransmitPhoneNo.getText().toString().trim());
                    makeJSONRequest(mRequest);
                    // The waiting dialog is closed in handleSuccessResponse when the reply
                    // arrives.
                    showWaitingDialog(R.string.marked_words_validating_info);
                }
                
                break;
        }
    }
    
    @SuppressLint("InflateParams")
    private void initTitlePopwindow()
    {
        // Builds a single home entry, so list position 0 is the only row the click listener below
        // handles.
        TitleSelectPopupEntity entity = new TitleSelectPopupEntity();
        
        entity.setDrawableID(R.drawable.ic_home_b);
        entity.setTitle(getResources().getString(R.string.main_first_tab));
        mTitleData.add(entity);
        
        mTitlePopUpWindow = new TitleSelectPopupDialog(this);
        mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The dialog is dismissed before navigating so it is not left showing on top.
                mTitlePopUpWindow.dismissTitlePopUpDialog();
                
                if (position == 0)
                {
                    gotoHomePage();
                }
            }
        });
    }
    
    private void showTitlePopUpWindow()
    {
        // Anchors the dialog at the title's right image button, then sets its list data from
        // mTitleData.
        mTitlePopUpWindow.showTitlePopUpDialogAtLocation(PointTransmitActivity.this.findViewById(mTitle.getRightImageButtonId()));
        mTitlePopUpWindow.setListData(mTitleData);
    }
}
