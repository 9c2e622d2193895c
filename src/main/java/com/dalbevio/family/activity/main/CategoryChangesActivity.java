/*
 * Shows a screen whose one button opens EditPersonInfoActivity and then closes this screen, so
 * pressing back from the edit screen does not return here. The title bar shows only a left back
 * button, which also closes the screen. handleSuccessResponse and handleClicked have empty bodies,
 * so nothing in this class reacts to request results or to clicks routed through the base class.
 */
package com.dalbevio.family.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.user.EditPersonInfoActivity;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

public class CategoryChangesActivity extends HasJSONRequestActivity {
    private Button mApplyChange = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.category_changes_layout);

        mApplyChange = (Button)findViewById(R.id.apply_change_btn);
        mApplyChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The new activity is started before finish() is called, so this screen is removed
                // from the back stack once the edit screen is on top.
                Intent intent  = new Intent(CategoryChangesActivity.this,EditPersonInfoActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
    @Override
    protected void handleSuccessResponse(CommonResponseHeader header,
            BaseResponseEntity entity) {
               
    }
    @Override
    protected int getRootLayoutId() {
        return R.id.category_changes_layout;
    }
    @Override
    protected void handleTitleInflated(TitleView title) {
        title.setTitleName("会员类别变更");
        // Only the left button is used here, so the right one is hidden.
        title.setRButtonVisibility(View.GONE);
        title.setLButtonDrawableResoure(R.drawable.back_vector);
        title.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void handleClicked(View view) {
        
    }
}
