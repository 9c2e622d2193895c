/*
 * A detail screen whose base-class hooks are all empty: it ignores replies, clicks, title setup
 * and order-change broadcasts.
 */
package com.dalbevio.family.activity.order;

import android.content.Intent;
import android.view.View;

import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

/**
 * Third party order detail
 */
public class ThirdpartyOrderDetailActivity extends OrderDetailBaseActivity {
    @Override
    protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {

    }

    @Override
    protected int getRootLayoutId() {
        // Returns 0 as the root layout id, since no layout is set up here.
        return 0;
    }

    @Override
    protected void handleTitleInflated(TitleView title) {

    }

    @Override
    protected void handleClicked(View view) {

    }

    @Override
    public void onOrderMightChange(Intent intent) {

    }
}
