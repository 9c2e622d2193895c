/*
 * Shows a small choice panel for a profile photo and reports the option the user tapped back to
 * the screen that started it. It does not take or pick any photo itself. Each of the three buttons
 * sends its click to handleClicked, which sets RESULT_OK with a "selectResult" extra of "capture",
 * "select" or "none" and then finishes. Cancelling also reports RESULT_OK, so the caller must read
 * that extra rather than the result code.
 */
package com.dalbevio.family.activity.setting;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.view.TitleView;

/**
 * 选择或拍摄上传头像
 * 
 */
public class SelectOrCaptureHeadPhotoActivity extends BaseActivity {

    
    /**capture*/
    private TextView capture;
    
    /**select_from_gallery*/
    private TextView select_from_gallery;
    
    /**cancel*/
    private TextView cancel;
    
    
    private LinearLayout mSelect_or_capture_head_photo_layout;
    
    private TextView mText_upload;
    
    private View line_1;
    
    private View line_2;
    
    private View line_3;
    
    private View line_4;



    /**
     * 准备
     * 
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_or_capture_head_photo);
        
        
        line_1 = findViewById(R.id.upload_line_1);
        line_2 = findViewById(R.id.upload_line_2);
        line_3 = findViewById(R.id.upload_line_3);
        line_4 = findViewById(R.id.upload_line_4);

        mText_upload = (TextView) findViewById(R.id.text_upload);
        capture = (TextView) findViewById(R.id.capture);
        select_from_gallery = (TextView) findViewById(R.id.select_from_gallery);
        cancel = (TextView) findViewById(R.id.cancel);
        // Listeners are attached through fresh lookups of the same IDs, and every click arrives at
        // handleClicked, which tells the buttons apart by view ID.
        findViewById(R.id.capture).setOnClickListener(this);
        findViewById(R.id.select_from_gallery).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);


        mSelect_or_capture_head_photo_layout = (LinearLayout) findViewById(R.id.select_or_capture_head_photo_layout);
        // Visibility is set explicitly, so the panel shows whatever the layout file declares for
        // it.
        mSelect_or_capture_head_photo_layout.setVisibility(View.VISIBLE);
    }
    


    @Override
    protected int getRootLayoutId() {
        return R.id.select_or_capture_head_photo_layout;
    }


    /**
     * Left empty, so this screen adds nothing to a title bar.
     */
    @Override
    protected void handleTitleInflated(TitleView title) {
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    


    @Override
    protected void handleClicked(View v) {
        switch (v.getId()) {
            // The result intent is set before finish, so the caller receives it together with the
            // result code.
            case R.id.cancel:
                Intent intent_cancel = new Intent();
                intent_cancel.putExtra("selectResult", "none");
                setResult(RESULT_OK, intent_cancel);
                finish();
                break;
            case R.id.capture:
                Intent intent_capture = new Intent();
                intent_capture.putExtra("selectResult", "capture");
                setResult(RESULT_OK, intent_capture);
                finish();
                break;
            case R.id.select_from_gallery:
                Intent intent_select = new Intent();
                intent_select.putExtra("selectResult", "select");
                setResult(RESULT_OK, intent_select);
                finish();
                break;
            // Any other view ID is ignored, and the screen stays open.
            default:
                break;
        }

    }
    /**
     * 配置（如屏幕方向）发生变化时，系统会调用此方法
     */
    @Override  
    public void onConfigurationChanged(Configuration newConfig) {  
        super.onConfigurationChanged(newConfig);  
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
