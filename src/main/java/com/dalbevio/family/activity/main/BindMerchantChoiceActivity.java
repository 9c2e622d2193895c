/*
 * Lets the user find a merchant by typing a keyword and pressing Enter, which sends a
 * getMerchantsByCity request with the last stored geo position when one exists.
 * handleSuccessResponse fills the list, or shows the no-record views when the list is empty.
 * Tapping a row marks it selected in the adapter, which reports the merchant back through
 * getMerchantName, and reveals the title's OK button. OK opens BindNewCardActivity with that
 * merchant; the no-card row opens it without one. Each new result or error hides OK again and
 * clears the stored name, so a merchant must be picked again after every search.
 */
package com.dalbevio.family.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.MerchantChoiseAdapter;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.merchant.GetMerchantsByCityRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.merchant.GetMerchantsByCityResponse;
import com.dalbevio.family.view.TitleView;

import org.json.JSONObject;

public class BindMerchantChoiceActivity extends HasJSONRequestActivity
		implements MerchantChoiseAdapter.getMerchantNameItf {
	private final String TAG = BindMerchantChoiceActivity.class.getSimpleName();
	private final boolean LOG = true;
	private LinearLayout mNovipcard_bind;
	public ListView mMerchant_card_listview;
	private MerchantChoiseAdapter merchantItem;
	private String mMerchantName = null;
	private long mMerchantId;
	private LinearLayout NoRecordLayout;
	private View NoRecord_line;
	private EditText mSearch_edittext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		if (LOG)
			Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.bind_card_chioce_merchant_layout);

		mMerchant_card_listview = (ListView) findViewById(R.id.merchant_card_listview);

		// The adapter is given this activity, which implements its getMerchantNameItf interface,
		// so it can store the chosen merchant's name and id here.
		merchantItem = new MerchantChoiseAdapter(getApplicationContext());
		merchantItem.setActivityInstance(this);

		mMerchant_card_listview.setAdapter(merchantItem);
		mNovipcard_bind = (LinearLayout) findViewById(R.id.novipcard_bind);
		// The activity itself is the listener; the novipcard_bind case in handleClicked handles
		// taps on this row.
		mNovipcard_bind.setOnClickListener(this);

		mSearch_edittext = (EditText) findViewById(R.id.search_edittext);

		NoRecordLayout = (LinearLayout) findViewById(R.id.norecordlayout);
		NoRecord_line = findViewById(R.id.norecord_line);

		mMerchant_card_listview
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						merchantItem.setItemSelectedIndex(position, true);
						// OK starts hidden (see the end of onCreate) and is shown only once a row
						// has been tapped.
						View view1 = findViewById(R.id.title_right_text_button);
						view1.setVisibility(View.VISIBLE);
					}

				});

		mSearch_edittext.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				if (keyCode == KeyEvent.KEYCODE_ENTER) {
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					String text = mSearch_edittext.getText().toString();
					// Empty text sends nothing and returns false, so the Enter key is left for
					// normal handling.
					if (!"".equals(text)) {
						GetMerchantsByCityRequest merchantsByCityRequest = new GetMerchantsByCityRequest();
						String longitude;
						String latitude;
						final DatabaseHelper databaseHelpter = DatabaseHelper
								.getInstance(getApplicationContext(), DatabaseHelper.BUSENISS);
						// The stored array is read as latitude at index 0 and longitude at index
						// 1. When there is no stored position, the request is sent without
						// coordinates.
						double[] geos = databaseHelpter.getLastGeoPos();
						if (geos != null) {
							longitude = geos[1] + "";
							latitude = geos[0] + "";
							merchantsByCityRequest.setLongitude(longitude);
							merchantsByCityRequest.setLatitude(latitude);
						}
						merchantsByCityRequest.setStartIdx(0);
						merchantsByCityRequest.setPageSize(0);
						merchantsByCityRequest.setKeyword(text);

						BindMerchantChoiceActivity.this
								.makeJSONRequest(merchantsByCityRequest);
						// The dialog is dismissed when the getMerchantsByCity response arrives in
						// handleSuccessResponse.
						BindMerchantChoiceActivity.this
								.showWaitingDialog("商户加载中...");
						ret = true;

					}

				}
				return ret;
			}
		});
		mSearch_edittext.setOnEditorActionListener(null);
		// Hidden until a merchant row is tapped; INVISIBLE keeps the title layout stable.
		findViewById(R.id.title_right_text_button).setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String temp = intent.getStringExtra("CALLBACK");
		// Another screen can bring this activity back with CALLBACK set to FINISH to close it.
		if ("FINISH".equals(temp)) {
			finish();
		}
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader head,
			BaseResponseEntity response) {

		// Only the merchant search response is handled here; any other request id is ignored.
		if ("getMerchantsByCity".equals(head.getRequestId())) {
			View view = findViewById(R.id.title_right_text_button);
			view.setVisibility(View.INVISIBLE);
			dismissWaitingDialog();
			// The previous selection is dropped because the rows are about to be replaced, so OK
			// cannot send a merchant from the old list.
			mMerchantName = null;
			merchantItem.mIsChoise = false;
			GetMerchantsByCityResponse getMerchantsByCityResponse = (GetMerchantsByCityResponse) response;
			// A non-empty list shows the list and hides both no-record views; an empty one does
			// the reverse.
			if (getMerchantsByCityResponse.getList().size() != 0) {
				mMerchant_card_listview.setVisibility(View.VISIBLE);

				NoRecordLayout.setVisibility(View.GONE);
				NoRecord_line.setVisibility(View.GONE);

			} else {
				mMerchant_card_listview.setVisibility(View.GONE);
				NoRecordLayout.setVisibility(View.VISIBLE);
				NoRecord_line.setVisibility(View.VISIBLE);

			}

			// The data is passed to the adapter even when empty, which replaces the rows from any
			// earlier search.
			merchantItem.setData(getMerchantsByCityResponse.getList());

		}
	}

	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header,
			JSONObject content) {
		// The OK button is hidden on a failed request too, and the base class still handles the
		// error itself.
		View view = findViewById(R.id.title_right_text_button);
		view.setVisibility(View.INVISIBLE);
		return super.handleExceptionResponse(header, content);
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.bind_card_chioce_merchant_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setTitleName("绑卡商户选择");
		title.setRButtonText(R.string.string_ok);
		title.setRButtonTextColor(getResources().getColor(R.color.color_blue));
		title.setRButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// OK does nothing until getMerchantName has stored a non-empty name.
				if (mMerchantName != null && !"".equals(mMerchantName)) {
					final Intent intent = new Intent(
							BindMerchantChoiceActivity.this,
							BindNewCardActivity.class);
					intent.putExtra("MerchantName", mMerchantName);
					intent.putExtra("MerchantId", mMerchantId);
					// With type 4 and success type 5, BindCardApplySuccessActivity returns result
					// 8 and shows its waiting-for-audit notice.
					intent.putExtra("startBindNewCardType", 4);
					intent.putExtra("startBindCardSuccessType", 5);
					startActivity(intent);

				}
			}
		});
		title.setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void handleClicked(View v) {
		switch (v.getId()) {

		case R.id.novipcard_bind: {
			final Intent novipcardIntent = new Intent(
					BindMerchantChoiceActivity.this, BindNewCardActivity.class);
			novipcardIntent.putExtra("startBindNewCardType", 4);
			// Success type 6 makes BindCardApplySuccessActivity hide its waiting-for-audit notice,
			// unlike the merchant path from the OK button, which sends 5.
			novipcardIntent.putExtra("startBindCardSuccessType", 6);
			startActivity(novipcardIntent);
		}
			break;
		default:
			break;

		}
	}

	@Override
	public void getMerchantName(long merchantid, String merchantname) {
		// Called by the adapter with the chosen merchant; the values are read only when OK is
		// pressed, and handleSuccessResponse clears the name.
		mMerchantName = merchantname;
		mMerchantId = merchantid;

	}

}
