/*
 * Screen where the user types how much money to spend on points before going to BuyNowActivity. An
 * input filter rejects each keystroke that would give more than two decimals, a second point,
 * non-numeric text or an amount above 500. A text watcher greys out the button while the value is
 * empty or zero. The continue button passes the text as "buyScoreAmount", and an amount coming
 * back as "startBuyPointPage" is put back into the field.
 */
package com.dalbevio.family.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.activity.wallet.PointHistoryListActivity;
import com.dalbevio.family.view.TitleView;

import java.util.Timer;
import java.util.TimerTask;

public class BuyPointValueActivity extends BaseActivity{

    private EditText mEditText = null;
    private Button mButton = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buy_point_value_layout);

        mEditText = (EditText)findViewById(R.id.edittext);
        // The soft keyboard is requested 100 ms later on the Timer's thread instead of right away
        // in onCreate.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                @SuppressWarnings("static-access")
                InputMethodManager inputManager = (InputMethodManager)mEditText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEditText, 0);
            }
        },100);

        mButton = (Button)findViewById(R.id.button);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored here too, because the watcher only changes the button
                // after the text has changed at least once.
                if(!"".equals(mEditText.getText().toString())){
                    Intent buyNowIntent = new Intent(BuyPointValueActivity.this, BuyNowActivity.class);
                    buyNowIntent.putExtra("buyScoreAmount",mEditText.getText().toString());
                    startActivity(buyNowIntent);
                    finish();
                }
            }
        });

        //Setting Filters for the EditText: at most two decimals, at most 500
        InputFilter[] filterChainGroup = {
            new InputFilter()
            {
                @SuppressWarnings("unused")
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
                {

                    // The candidate text is rebuilt from the current text with the replaced range
                    // dstart to dend swapped for source; when the field is empty, the first input
                    // is let through without checks.
                    String strOld = mEditText.getText().toString();
                    if(!"".equals(strOld)){
                        String strHead = strOld.substring(0, dstart);
                        String strTail = strOld.substring(dend, strOld.length());
                        String strNew = strHead + source + strTail;
                        if(strOld.contains(".")){
                            if(".".equals(source)){
                                source = "";
                                return source;
                            }else if((strNew.length() - strNew.indexOf("."))>3){
                                source = "";
                                return source;
                            }
                        }
                        try{
                            double amountNew = Double.parseDouble(strNew);
                            // For example "50" followed by "1" gives 501, so the keystroke is
                            // dropped; 500.00 itself is allowed.
                            if(amountNew > 500.00){
                                source = "";
                            }
                        }catch (Exception e){
                            source = "";
                        }
                    }
                    return source;
                }
            }
        };
        mEditText.setFilters(filterChainGroup);

        mEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s)
            {
                String strNewValue = s.toString();
                if(strNewValue == null){
                    strNewValue = "";
                }else{
                    strNewValue = strNewValue.trim();
                }
                // A leading point is prefixed with "0" only for this check, so ".5" counts as 0.5
                // and enables the button; the field itself is not changed.
                if(strNewValue.indexOf(".") == 0 ){
                    strNewValue = "0"+strNewValue;
                }
                // Zero values such as "0" or "0.00" grey out the button and make it unclickable
                // just like empty text.
                if("".equals(strNewValue) || (!"".equals(strNewValue) && Double.parseDouble(strNewValue) == 0)){
                    mButton.setBackgroundResource(R.drawable.bg_round_gray);
                    mButton.setClickable(false);
                }else{
                    mButton.setBackgroundResource(R.drawable.bg_round_button_normal);
                    mButton.setClickable(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after){} //必须重写的空方法

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){}
        });

        String strBuyScoreAmount = getIntent().getStringExtra("startBuyPointPage");
        if(strBuyScoreAmount != null && !"".equals(strBuyScoreAmount)){
            // Setting the text fires the watcher, so a returned non-zero amount enables the button
            // right away.
            mEditText.setText(strBuyScoreAmount);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.id.buy_point_value_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView titleView) {
        titleView.setTitleName("购买积分");
        titleView.setLButtonDrawableResoure(R.drawable.back_vector);
        titleView.setRButtonText("历史");
        titleView.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setRButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history page opens on top of this one, which stays open.
                Intent pointIntent = new Intent(BuyPointValueActivity.this,PointHistoryListActivity.class);
                startActivity(pointIntent);
            }
        });
    }

    @Override
    protected void handleClicked(View view) {

    }

}
