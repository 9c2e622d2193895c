/*
 * Collects a feedback title and body from two text fields and submits them as one JSON request.
 * Tapping the send button runs handleClicked, which checks both trimmed inputs, builds a
 * SettingFeedbackRequest, hands it to makeJSONRequest and shows a waiting dialog. The base class
 * later calls handleSuccessResponse, which closes the screen with RESULT_OK once the reply's
 * request ID is "feedback".
 */
package com.dalbevio.family.activity.setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.request.feedback.SettingFeedbackRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

/**
 * 设置---反馈  界面
 */
public class DalbevioSettingFeedbackActivity extends HasJSONRequestActivity
{
    private final String TAG = "DalbevioSettingFeedbackActivity";
    private final boolean LOG = true;
    private TitleView mTitle;

    /**意见标题输入*/
    private EditText mFeedbackTitle;

    /**意见内容输入*/
    private EditText mFeedbackContent;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        if (LOG)
            Log.d( TAG, "onCreate Enter|" );
        setContentView( R.layout.activity_setting_feedback_layout );

        mFeedbackTitle = (EditText) findViewById( R.id.feed_back_title );

        mFeedbackContent = (EditText) findViewById( R.id.feed_back );

        // The activity itself is the listener, and handleClicked matches the button ID to act on
        // the tap.
        findViewById( R.id.setting_feedback_send_btn ).setOnClickListener( this );
    }


    @Override
    protected int getRootLayoutId()
    {
        return R.id.activity_setting_feedback_layout;
    }


    @Override
    protected void handleTitleInflated( TitleView title )
    {
        mTitle = title;
        mTitle.setTitleName( getResources().getString( R.string.setting_feedback ) );
        mTitle.setRButtonVisibility( View.GONE );
        mTitle.setLButtonDrawableResoure( R.drawable.back_vector );
        mTitle.setLButtonOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                finish();
            }
        } );
    }


    @Override
    protected void handleClicked( View view )
    {
        switch (view.getId())
        {
            case R.id.setting_feedback_send_btn:
                //标题为空
                String title = mFeedbackTitle.getText().toString().trim();
                // Trimming first means a title made only of spaces counts as empty, so a hint is
                // shown and nothing is sent.
                if (title.isEmpty())
                {
                    showPopupHint( R.string.setting_feedback_title_null );
                    return;
                }

                //内容为空
                String feedback = mFeedbackContent.getText().toString().trim();
                if (feedback.isEmpty())
                {
                    showPopupHint( R.string.setting_feedback_null );
                    return;
                }
                // Both values reach here already trimmed, so the request never carries leading or
                // trailing whitespace.
                SettingFeedbackRequest body = new SettingFeedbackRequest();
                body.setTitle( title );
                body.setComment(feedback);
                makeJSONRequest( body );
                showWaitingDialog( R.string.setting_feedback_submit );
                break;
        }
    }


    @Override
    protected void handleSuccessResponse( CommonResponseHeader header, BaseResponseEntity body )
    {
        // The dialog is dismissed for any successful reply, and a reply with another request ID
        // leaves the screen open.
        dismissWaitingDialog();
        if ("feedback".equals( header.getRequestId() ))
        {

            // RESULT_OK tells the starting screen that the feedback was accepted, and no extras
            // are attached.
            setResult( RESULT_OK );
            finish();
        }
    }
}
