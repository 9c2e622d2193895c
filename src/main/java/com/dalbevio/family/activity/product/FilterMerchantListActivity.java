/*
 * Shows a list of merchants fetched from the server and returns the one the user taps to the
 * calling activity. onCreate wires up the list, the letter side bar and the adapter, reads the
 * filter type and the current merchant id from the starting intent, then sends the request.
 * handleSuccessResponse passes the reply to setMerchantData, which rebuilds mMerchantDateList with
 * an "all" entry first, letter-initial merchants next and the rest last. Side-bar jumps and item
 * clicks both map between list-view rows and that list with a one-row offset.
 */
package com.dalbevio.family.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.RechargeMerchantAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.merchant.GetMerchantsByProductOrStoreRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantRecharge;
import com.dalbevio.family.entity.response.merchant.GetMerchantsByRechargeResponse;
import com.dalbevio.family.view.SideBarView;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

public class FilterMerchantListActivity extends HasJSONRequestActivity
		implements XListView.IXListViewListener {
	private final String TAG = "FilterMerchantListActivity";
	private final boolean LOG = true;
	
	/**
	 * Side-bar labels in display order; the first one jumps to the top instead of to a section,
	 * and "#" matches the first letter that getMerchantListBySort gives to merchants not starting
	 * with a letter.
	 */
	private String[] mRemark = new String[] { "全部", "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z", "#" };

	private SideBarView mSideBarView = null;
	private TextView mSideDialog = null;

	private XListView mMerchantListView = null;

	private RechargeMerchantAdapter mSortAdapter = null;

	/**
	 * Refilled in place by setMerchantData; after a reply, index 0 holds mMerchantAllInfo and
	 * list-view row n shows index n - 1.
	 */
	private ArrayList<MerchantRecharge> mMerchantDateList = new ArrayList<MerchantRecharge>();

	private GetMerchantsByRechargeResponse mResponse = new GetMerchantsByRechargeResponse();
	
	/**
	 * Entry with merchant id 0 that stands for all merchants; its name and first letter come from
	 * string resources in onCreate.
	 */
	private MerchantRecharge mMerchantAllInfo = new MerchantRecharge();
	
	/**
	 * Overwritten in onCreate from the intent, where a missing extra gives 1, and sent as the
	 * request type.
	 */
	private int mFilterType = 0;
	
	/**
	 * Merchant id passed in by the caller and handed to the adapter on each refresh; 0 when the
	 * extra is absent.
	 */
	private long mMerchantId = 0;

	@Override
	protected int getRootLayoutId() {
		return R.id.recharge_merchant_list_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName(R.string.title_choose_merchants);
		title.setRButtonVisibility(View.GONE);
		title.setLButtonDrawableResoure(R.drawable.back_vector);
		title.setLButtonOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FilterMerchantListActivity.this.finish();
			}
		});
	}

	@Override
	protected void handleClicked(View view) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		if (LOG){
			Log.d(TAG, "onCreate Enter|");
		}
		
		setContentView(R.layout.recharge_merchant_list_layout);

		mMerchantListView = (XListView) findViewById(R.id.recharge_merchant_list_view);
		mMerchantListView.setXListViewListener(FilterMerchantListActivity.this);
		// Pull-to-refresh and load-more are both off, so onRefresh and onLoadMore are left empty.
		mMerchantListView.setPullRefreshEnable(false);
		mMerchantListView.setPullLoadEnable(false);

		mSideBarView = (SideBarView) findViewById(R.id.recharge_merchant_list_sidebar);
		mSideDialog = (TextView) findViewById(R.id.recharge_merchant_list_dialog);
		mSideBarView.setTextView(mSideDialog);
		// 设置右侧[A-Z]快速导航栏触摸监听
		mSideBarView.setRemarkText(mRemark);
		mSideBarView
				.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
					@Override
					public void onTouchingLetterChanged(String s) {
						// 该字母首次出现的位置
						FilterMerchantListActivity.this.mMerchantListView
								.stopRefresh();
						if ("全部".equals(s)) {
							FilterMerchantListActivity.this.mMerchantListView
									.setSelection(0);
						} else {
							// getPositionForSection returns an index into mMerchantDateList, and
							// adding one turns it into a list-view row; -1 means no merchant has
							// that letter, so the list stays put. For example, if the first "B"
							// merchant is at index 3, row 4 is selected.
							int position = mSortAdapter.getPositionForSection(s
									.charAt(0));

							if (position != -1) {
								FilterMerchantListActivity.this.mMerchantListView
										.setSelection(position + 1);
							}
						}
					}
				});

		mSortAdapter = new RechargeMerchantAdapter(this, mMerchantDateList);
		mMerchantListView.setAdapter(mSortAdapter);
		mMerchantListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (LOG){
					Log.d(TAG, "setOnItemClickListener Enter| position = " + position);
				}
				
				// Row 0 of the list view holds no entry of mMerchantDateList, so it is ignored;
				// row 1 is the "all" entry, so picking it returns merchant id 0 to the caller.
				if (position != 0) {
					Intent intent = new Intent();
					intent.putExtra(
							"FilterMerchantList_MerchantInfo",
							((MerchantRecharge) mMerchantDateList.get(position - 1))
									.toBundle());
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		});

		// A missing filter type defaults to 1 and a missing merchant id to 0.
		mFilterType = getIntent().getIntExtra("StartFilterMerchantList_FilterType", 1);
		mMerchantId = getIntent().getLongExtra("StartFilterMerchantList_MerchanId", 0);
		
		mMerchantAllInfo.setName(getResources().getString(R.string.merchant_label_all));
		mMerchantAllInfo.setMerchantId(0);
		mMerchantAllInfo.setFirstLetter(getResources().getString(R.string.string_all));
		
		// The request goes out only after mMerchantAllInfo is filled, since the reply puts that
		// entry at the head of the list.
		getMerchantsByRecharge();
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity body) {
		dismissWaitingDialog();
		// Only the merchant query is handled; for any other request id this method just closes the
		// waiting dialog.
		if ("getMerchantsByProductOrStore".equals(header
				.getRequestId())) {
			mResponse = GetMerchantsByRechargeResponse.class.cast(body);
			setMerchantData(mResponse);
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Merchants keep the server's order within each group; nothing is sorted here. For example,
	 * first letters "a", "3", "B" and "" give the order all, "a", "B", "3", "", with the last two
	 * relabelled "#".
	 */
	private void setMerchantData(GetMerchantsByRechargeResponse body) {
		mMerchantListView.stopRefresh();

		mResponse = GetMerchantsByRechargeResponse.class.cast(body);
		mMerchantDateList.clear();
		mMerchantDateList.add(mMerchantAllInfo);
		
		// 非字母开头的商户放在最后
		if (mResponse.getList() != null) {
			ArrayList<MerchantRecharge> normalList = new ArrayList<MerchantRecharge>();
			ArrayList<MerchantRecharge> otherList = new ArrayList<MerchantRecharge>();
			for (int i = 0; i < mResponse.getList().size(); i++) {
				if ("#".equals(getAlpha(mResponse.getList().get(i)
						.getFirstLetter()))) {
					otherList.add(mResponse.getList().get(i));
				} else {
					normalList.add(mResponse.getList().get(i));
				}
			}
			
			mMerchantDateList.addAll(normalList);
			getMerchantListBySort("#", otherList);
		}

		if (mMerchantDateList.size() > 0) {
			mSortAdapter.updateListView(mMerchantDateList, mMerchantId);
		}
	}

	/**
	 * Appends every merchant in sort to mMerchantDateList after overwriting its first letter with
	 * letter, which changes the response objects themselves; a null or empty list adds nothing.
	 */
	private void getMerchantListBySort(String letter,
			ArrayList<MerchantRecharge> sort) {
		if (sort == null || sort.size() == 0) {
			return;
		}
		for (int i = 0; i < sort.size(); i++) {
			sort.get(i).setFirstLetter(letter);
			mMerchantDateList.add(sort.get(i));
		}
	}
	
	/**
	 * The waiting dialog opened here is closed in handleSuccessResponse.
	 */
	private void getMerchantsByRecharge() {
		GetMerchantsByProductOrStoreRequest request = new GetMerchantsByProductOrStoreRequest();
		request.setType(mFilterType);
		makeJSONRequest(request);
		showWaitingDialog(R.string.marked_words_loading);
	}

	@SuppressLint("DefaultLocale")
	private String getAlpha(String str) {
		String sortStr;
		if (Utils.isNullText(str)) {
			sortStr = "#";
		} else {
			sortStr = str.toUpperCase();
			if (!sortStr.matches("[A-Z]")) {
				sortStr = "#";
			}
		}
		return sortStr;
	}
}
