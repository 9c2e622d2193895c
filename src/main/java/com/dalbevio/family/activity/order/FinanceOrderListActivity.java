/*
 * Shows a finance-order screen. It sets the layout in onCreate, and on every resume it builds a
 * request by chaining inComplete() and allDays() on GetMyExtOrdersRequest, then sends it through
 * makeJSONRequest. The title bar gets a fixed label, a back button that closes the screen and no
 * right button.
 */
package com.dalbevio.family.activity.order;

import android.os.Bundle;
import android.view.View;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.entity.request.order.GetMyExtOrdersRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;

public class FinanceOrderListActivity extends HasJSONRequestActivity {
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.finance_order_list);
    }

    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Built in onResume rather than onCreate, so each return to the screen sends a fresh
    	// request.
    	GetMyExtOrdersRequest body = new GetMyExtOrdersRequest().inComplete().allDays();
    	makeJSONRequest(body);
    }

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity entity) {
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.finance_order_list;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName("金融订单");
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setLButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		title.setRButtonVisibility(View.GONE);
	}

	@Override
	protected void handleClicked(View view) {
	}

}
