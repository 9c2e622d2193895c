/*
 * Lists the user's member cards, grouped with their merchants, in a pull-to-refresh XListView, and
 * reloads them from the server. A reload is sent on every onResume, on pull-to-refresh, and when a
 * refresh or delete broadcast comes in while this screen is on top. handleSuccessResponse and
 * handleExceptionResponse switch between the card list and the no-record view by the result. The
 * receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.dalbevio.family.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.VipCardItemAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.membercard.GetMyMemberCardsRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.combine.MerchantAndMemberCard;
import com.dalbevio.family.entity.response.membercard.GetMyMemberCardsResponse;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.xlistview.XListView;

import java.util.ArrayList;

import org.json.JSONObject;

public class CardPackageActivity extends HasJSONRequestActivity implements
		XListView.IXListViewListener {
	private final String TAG = "CardPackageActivity";
	private final boolean LOG = true;
	/**
	 * The broadcast action is prefixed with the class name so it does not clash with other apps'
	 * actions; other pages send it to ask for a reload.
	 */
	public final static String ACTION_NEED_REFRESH_MEMBER_CARD = CardPackageActivity.class
			.getName() + "ACTION_NEED_REFRESH_MEMBER_CARD";
	/**
	 * Single-character action codes for a card; they are not used for anything in this class.
	 */
	public final static String ACTION_PASS = "2";
	public final static String ACTION_REJECT = "3";
	public final static String ACTION_DELETE = "5";
	public final static String ACTION_NEED_DELETE_MEMBER_CARD = CardPackageActivity.class.getName() + "ACTION_NEED_DELETE_MEMBER_CARD";
	private XListView mCardList;
	private VipCardItemAdapter mAdapter;
	private LinearLayout mNorecordView;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both broadcasts trigger the same reload with a visible progress view; when this
			// screen is not on top, the broadcast is ignored and onResume reloads it later.
			if (intent != null
					&& ACTION_NEED_REFRESH_MEMBER_CARD
							.equals(intent.getAction())) {
				if (Utils.isTopActivity(CardPackageActivity.this)) {
					GetMyMemberCardsRequest memberCardsRequest = new GetMyMemberCardsRequest();
					makeJSONRequest(memberCardsRequest);
					mNorecordView.setVisibility(View.GONE);
					findViewById(R.id.card_layout).setVisibility(View.VISIBLE);
					findViewById(R.id.progress).setVisibility(View.VISIBLE);
					findViewById(R.id.progress).bringToFront();
				}
			}
			if(intent != null && ACTION_NEED_DELETE_MEMBER_CARD.equals(intent.getAction())){
				if (Utils.isTopActivity(CardPackageActivity.this)) {
					GetMyMemberCardsRequest memberCardsRequest = new GetMyMemberCardsRequest();
					makeJSONRequest(memberCardsRequest);
					mNorecordView.setVisibility(View.GONE);
					findViewById(R.id.card_layout).setVisibility(View.VISIBLE);
					findViewById(R.id.progress).setVisibility(View.VISIBLE);
					findViewById(R.id.progress).bringToFront();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG) {
			Log.d(TAG, "onCreate Entre|");
		}
		setContentView(R.layout.card_package_layout);
		mCardList = (XListView) findViewById(R.id.vipcard_listview);
		mCardList.setXListViewListener(this);
		// Loading more is turned off, so onLoadMore is never needed and is left empty.
		mCardList.setPullLoadEnable(false);
		mNorecordView = (LinearLayout) findViewById(R.id.no_record_layout);
		// The adapter starts with null data and is filled by setData when the card list arrives.
		mAdapter = new VipCardItemAdapter(this, null);
		mCardList.setAdapter(mAdapter);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_NEED_REFRESH_MEMBER_CARD);
		filter.addAction(ACTION_NEED_DELETE_MEMBER_CARD);
		registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen, so changes made on other pages appear without a
		// broadcast.
		GetMyMemberCardsRequest memberCardsRequest = new GetMyMemberCardsRequest();
		makeJSONRequest(memberCardsRequest);
		findViewById(R.id.card_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.progress).setVisibility(View.VISIBLE);
		findViewById(R.id.progress).bringToFront();
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader requestHeader,
			BaseResponseEntity responseBody) {
		// The member card list is matched by its request id; other successful responses are
		// ignored here.
		if ("getCardsOfMerchantStruct".equals(requestHeader.getRequestId())) {
			GetMyMemberCardsResponse memberCardsResponse = GetMyMemberCardsResponse.class
					.cast(responseBody);
			ArrayList<MerchantAndMemberCard> merchantAndMemberCards = memberCardsResponse
					.getList();
			// An empty list shows the no-record view; a null list is handled further down the same
			// way, and both also hide card_layout.
			if(merchantAndMemberCards != null && merchantAndMemberCards.size() == 0){
				mNorecordView.setVisibility(View.VISIBLE);
				mCardList.setVisibility(View.GONE);
			}
			findViewById(R.id.progress).setVisibility(View.GONE);
			if (merchantAndMemberCards != null) {
				if(merchantAndMemberCards.size() == 0){
					mNorecordView.setVisibility(View.VISIBLE);
					mCardList.setVisibility(View.GONE);
					findViewById(R.id.card_layout).setVisibility(View.GONE);
				}
				else{
					mNorecordView.setVisibility(View.GONE);
					mCardList.setVisibility(View.VISIBLE);
					mCardList.bringToFront();
				}
				// An empty list is still given to the adapter so that old cards are cleared.
				mAdapter.setData(merchantAndMemberCards);
			} else {
				mNorecordView.setVisibility(View.VISIBLE);
				mCardList.setVisibility(View.GONE);
				findViewById(R.id.card_layout).setVisibility(View.GONE);
			}
			// Stops the pull-to-refresh header whether or not the list had cards.
			mCardList.stopLoadMore();
			mCardList.stopRefresh();
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.card_package_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView) {
		titleView.setTitleName("会员卡");
		titleView.setRButtonVisibility(View.VISIBLE);
		titleView.setRButtonDrawableResoure(R.drawable.title_add_icon);
		titleView.setLButtonDrawableResoure(R.drawable.back_vector);
		titleView.setRButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CardPackageActivity.this,BindMerchantChoiceActivity.class);
				startActivity(intent);
			}
		});
		titleView.setLButtonOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});
	}

	@Override
	protected void handleClicked(View view) {

	}

	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header,
			JSONObject jsonObject) {
		boolean handled = false;
		// A failed card request shows the no-record view and returns true, so the base class does
		// not handle it; other failures go to the base class.
		if (header.getRequestId().equals("getCardsOfMerchantStruct")) {
			mNorecordView.setVisibility(View.VISIBLE);
			mCardList.setVisibility(View.GONE);
			findViewById(R.id.card_layout).setVisibility(View.GONE);
			handled = true;
		} else {
			handled = super.handleExceptionResponse(header, jsonObject);
		}
		return handled;
	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh reload does not show the progress view, because the list header
		// already shows that loading is in progress.
		requestData();
	}

	@Override
	public void onLoadMore() {
	}

	private void requestData() {
		GetMyMemberCardsRequest memberCardsRequest = new GetMyMemberCardsRequest();
		makeJSONRequest(memberCardsRequest);
	}
}
