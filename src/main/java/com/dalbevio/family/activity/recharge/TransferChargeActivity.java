/*
 * Runs the recharge screen: pick a tab, load merchants for it, pick a merchant, load its options,
 * then submit one option as a member card or phone recharge. switchRechargeType asks for
 * merchants, and the merchant reply calls setMerchant, which asks for options. The options reply
 * fills the grid and the flat member list through setRechargeOptions. A tapped option becomes a
 * RechargeRequest or a RechargeForPhoneRequest. After a successful submit, closing the hint dialog
 * opens the order list and ends this screen. Every request reply arrives in handleSuccessResponse
 * and is routed by its request id.
 */
package com.dalbevio.family.activity.recharge;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.adapter.RechargeFeeListAdapter;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.merchant.GetMerchantsByRechargeRequest;
import com.dalbevio.family.entity.request.recharge.GetRechargeOptionsRequest;
import com.dalbevio.family.entity.request.recharge.RechargeForPhoneRequest;
import com.dalbevio.family.entity.request.recharge.RechargeRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.membercard.RechargeMemberInfo;
import com.dalbevio.family.entity.response.embedded.merchant.MerchantRecharge;
import com.dalbevio.family.entity.response.embedded.recharge.RechargeMerchantCards;
import com.dalbevio.family.entity.response.embedded.recharge.RechargeOptions;
import com.dalbevio.family.entity.response.merchant.GetMerchantsByRechargeResponse;
import com.dalbevio.family.entity.response.recharge.GetRechargeOptionsResponse;
import com.dalbevio.family.view.NoScrollGridView;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.ListChooseDialog;

import java.util.ArrayList;

/*************************************************
 * @说明：转账/话费充值界面（1=会员卡充值，2=话费充值）
 ************************************************/
public class TransferChargeActivity extends HasJSONRequestActivity {

	private final String TAG = TransferChargeActivity.class.getSimpleName();
	private final boolean LOG = true;

	/**
	 * Tags the merchant list screen started from handleClicked, so onActivityResult only takes a
	 * merchant back from that screen.
	 */
	private final int REQUEST_CODE_RECHARGE_MERCHANT = 10000;

	private TextView mCardTab = null;
	private TextView mPhoneTab = null;
	private TextView mMerchantName = null;
	private View mCardView = null;
	private TextView mCardText = null;
	private View mPhoneView = null;
	private EditText mPhoneEdit = null;
	private EditText mNameEdit = null;
	private TextView mPromptText = null;

	private RechargeFeeListAdapter mOptionsAdapter = null;
	private ListChooseDialog mCardDialog = null;

	/** 充值类型 */
	private int mRechargeType = 1;
	/** 选中的商户 */
	private MerchantRecharge mMerchant = null;
	/** 商户列表响应对象 */
	private GetMerchantsByRechargeResponse mMerchantResponse = null;

	/**
	 * Options of the current merchant, in the same order as the grid adapter, so a grid position
	 * indexes this list directly.
	 */
	private ArrayList<RechargeOptions> mRechargeList = new ArrayList<RechargeOptions>();
	/**
	 * Upper limit from the options reply; options whose sale price is above it are passed to the
	 * adapter with this value and ignored when tapped.
	 */
	private double mMaxAmount = 0;

	/** 会员卡下的会员及其卡名 */
	private ArrayList<RechargeMemberInfo> mMemberList = new ArrayList<RechargeMemberInfo>();
	/**
	 * Parallel to mMemberList: the same index gives that member's card name, which is sent with a
	 * card recharge.
	 */
	private ArrayList<String> mMemberCardNames = new ArrayList<String>();
	/**
	 * Also parallel to mMemberList: "card name + space + member number", shown in mCardText and in
	 * the card dialog.
	 */
	private ArrayList<String> mMemberLabels = new ArrayList<String>();
	/**
	 * Index into the three member lists; -1 means there is no member to charge, and recharge then
	 * refuses card recharges.
	 */
	private int mSelectedMember = -1;

	/**
	 * Set only when a recharge reply succeeds; onDismiss checks it to tell the success hint apart
	 * from other dialogs.
	 */
	private boolean mIsRechargeSuccess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG) Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.transfer_charge_layout);

		mCardTab = (TextView) findViewById(R.id.transfer_charge_card_tab);
		mCardTab.setOnClickListener(this);
		mPhoneTab = (TextView) findViewById(R.id.transfer_charge_phone_tab);
		mPhoneTab.setOnClickListener(this);
		mMerchantName = (TextView) findViewById(R.id.transfer_charge_merchant_name);
		findViewById(R.id.transfer_charge_merchant_view).setOnClickListener(this);
		mCardView = findViewById(R.id.transfer_charge_card_view);
		mCardView.setOnClickListener(this);
		mCardText = (TextView) findViewById(R.id.transfer_charge_card_text);
		mPhoneView = findViewById(R.id.transfer_charge_phone_view);
		mPhoneEdit = (EditText) findViewById(R.id.transfer_charge_phone_edit);
		mNameEdit = (EditText) findViewById(R.id.transfer_charge_name_edit);
		mPromptText = (TextView) findViewById(R.id.transfer_charge_prompt_text);

		mOptionsAdapter = new RechargeFeeListAdapter(this);
		NoScrollGridView optionsListView = (NoScrollGridView) findViewById(R.id.transfer_charge_options_list);
		optionsListView.setAdapter(mOptionsAdapter);
		// A tap on an option whose sale price is above mMaxAmount does nothing, with no message;
		// otherwise the option is submitted at once, without a confirm step.
		optionsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
				if (mRechargeList.get(pos).getSalePrice() <= mMaxAmount) {
					recharge(mRechargeList.get(pos));
				}
			}
		});

		mCardDialog = new ListChooseDialog(this, R.style.Choose_dialog);

		// Starts on the member card tab, which starts the merchant request chain.
		switchRechargeType(1);
	}

	/**
	 * 切换充值类型，重新取得该类型的商户
	 */
	private void switchRechargeType(int rechargeType) {
		// Resets all merchant state before asking again, so options and members of the old type
		// never stay under the new tab.
		mRechargeType = rechargeType;
		mCardTab.setTextColor(getResources().getColor(
				rechargeType == 1 ? R.color.color_button_bg_normal : R.color.color_black));
		mPhoneTab.setTextColor(getResources().getColor(
				rechargeType == 2 ? R.color.color_button_bg_normal : R.color.color_black));
		mCardView.setVisibility(rechargeType == 1 ? View.VISIBLE : View.GONE);
		mPhoneView.setVisibility(rechargeType == 2 ? View.VISIBLE : View.GONE);

		mMerchant = null;
		mMerchantResponse = null;
		mMerchantName.setText("请选择商户");
		// Passing an empty response object clears the grid, the prompt and the member lists
		// through the same path a real options reply takes.
		setRechargeOptions(new GetRechargeOptionsResponse());

		GetMerchantsByRechargeRequest request = new GetMerchantsByRechargeRequest();
		request.setRechargeType(mRechargeType);
		makeJSONRequest(request);
		showWaitingDialog(R.string.marked_words_loading);
	}

	/**
	 * Shows the merchant at once and asks for its options; until that reply arrives the previous
	 * options and members stay on screen.
	 */
	private void setMerchant(MerchantRecharge merchant) {
		mMerchant = merchant;
		mMerchantName.setText(merchant.getName());

		GetRechargeOptionsRequest request = new GetRechargeOptionsRequest();
		request.setMerchantId(merchant.getMerchantId());
		request.setRechargeType(mRechargeType);
		makeJSONRequest(request);
		showWaitingDialog(R.string.marked_words_loading);
	}

	/**
	 * Rebuilds the options and the three parallel member lists from an options reply. Cards with
	 * null members are skipped. The selection goes to the first member of the first default card
	 * that has members, else to index 0, else stays -1. Example: card A (not default, members A1
	 * and A2) and card B (default, member B1) give [A1, A2, B1], and the selection is 2.
	 */
	private void setRechargeOptions(GetRechargeOptionsResponse response) {
		mMaxAmount = response.getMaxRechargeMoney();
		mRechargeList.clear();
		if (response.getList() != null) {
			mRechargeList.addAll(response.getList());
		}
		mOptionsAdapter.setList(mRechargeList, mMaxAmount);
		mPromptText.setText(Utils.isNullText(response.getPrompt()) ? "" : response.getPrompt());

		// 会员卡：默认卡的第一个会员
		mMemberList.clear();
		mMemberCardNames.clear();
		mMemberLabels.clear();
		mSelectedMember = -1;
		if (response.getCards() != null) {
			for (RechargeMerchantCards cards : response.getCards()) {
				if (cards.getMembers() == null) {
					continue;
				}
				for (RechargeMemberInfo member : cards.getMembers()) {
					if (mSelectedMember < 0 && cards.isDefault()) {
						mSelectedMember = mMemberList.size();
					}
					mMemberList.add(member);
					mMemberCardNames.add(cards.getCard().getCardName());
					mMemberLabels.add(cards.getCard().getCardName() + " " + member.getMemberNo());
				}
			}
		}
		if (mSelectedMember < 0 && mMemberList.size() > 0) {
			mSelectedMember = 0;
		}
		mCardText.setText(mSelectedMember < 0 ? "" : mMemberLabels.get(mSelectedMember));
	}

	@Override
	public void setListChoosePosition(int position) {
		if (mCardDialog != null && mCardDialog.isShowing())
			mCardDialog.dismiss();
		mSelectedMember = position;
		mCardText.setText(mMemberLabels.get(position));
	}

	/**
	 * Builds the request for the current tab. A card recharge needs a selected member. A phone
	 * recharge needs a number that Utils.isMobileNumber accepts; the name field is sent as typed,
	 * even when empty. In both cases the option's price is sent as the total and its sale price as
	 * the discount amount.
	 */
	private void recharge(RechargeOptions option) {
		if (mRechargeType == 1) {
			if (mSelectedMember < 0) {
				showPopupHint("请选择会员卡");
				return;
			}
			RechargeMemberInfo member = mMemberList.get(mSelectedMember);
			RechargeRequest request = new RechargeRequest();
			request.setMerchantId(mMerchant.getMerchantId());
			request.setRechargeType(mRechargeType);
			request.setRechargeOptionId(option.getRechargeOptionId());
			request.setTotalAmount(option.getPrice());
			request.setDiscountAmount(option.getSalePrice());
			request.setMemberId(member.getMemberId());
			request.setMemberNo(member.getMemberNo());
			request.setMemberCardId(member.getMemberCardId());
			request.setMemberCardName(mMemberCardNames.get(mSelectedMember));
			request.setMemberName(member.getMemberName());
			makeJSONRequest(request);
		} else {
			String phoneNo = mPhoneEdit.getText().toString().trim();
			if (!Utils.isMobileNumber(phoneNo)) {
				showPopupHint(R.string.popup_hint_mobile_invalide);
				return;
			}
			RechargeForPhoneRequest request = new RechargeForPhoneRequest();
			request.setMerchantId(mMerchant.getMerchantId());
			request.setRechargeType(mRechargeType);
			request.setRechargeOptionId(option.getRechargeOptionId());
			request.setTotalAmount(option.getPrice());
			request.setDiscountAmount(option.getSalePrice());
			request.setMemberPhoneNo(phoneNo);
			request.setMemberName(mNameEdit.getText().toString().trim());
			makeJSONRequest(request);
		}
		showWaitingDialog(R.string.marked_words_submit);
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
		dismissWaitingDialog();
		// A merchant list reply picks a merchant only while none is set: the first recent
		// merchant, else the first listed one. So a merchant already returned by the list screen
		// is kept. The reply is cached in every case for the list screen.
		if ("getMerchantsByRecharge".equals(header.getRequestId())) {
			mMerchantResponse = GetMerchantsByRechargeResponse.class.cast(body);
			// 默认选中最近充值的商户
			if (mMerchant == null) {
				if (mMerchantResponse.getRecentList() != null && mMerchantResponse.getRecentList().size() > 0) {
					setMerchant(mMerchantResponse.getRecentList().get(0));
				} else if (mMerchantResponse.getList() != null && mMerchantResponse.getList().size() > 0) {
					setMerchant(mMerchantResponse.getList().get(0));
				}
			}
		} else if ("getRechargeOptions".equals(header.getRequestId())) {
			setRechargeOptions(GetRechargeOptionsResponse.class.cast(body));
		} else if ("recharge".equals(header.getRequestId())
				|| "rechargeForPhone".equals(header.getRequestId())) {
			mIsRechargeSuccess = true;
			showHintDialog(R.drawable.success, "充值已提交");
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		if (mIsRechargeSuccess) {
			Intent intent = new Intent(this, OrderListActivity.class);
			intent.putExtra("StartOrderList_FromPage", "RechargeList_toOrderList");
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.transfer_charge_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
		title.setTitleName(R.string.title_recharge);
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
	protected void handleClicked(View v) {
		switch (v.getId()) {
		case R.id.transfer_charge_card_tab:
			// A tap on the tab that is already active is ignored, so it does not clear state or
			// send the request again.
			if (mRechargeType != 1) {
				switchRechargeType(1);
			}
			break;
		case R.id.transfer_charge_phone_tab:
			if (mRechargeType != 2) {
				switchRechargeType(2);
			}
			break;
		case R.id.transfer_charge_merchant_view:
			// Hands the list screen the current type, the cached merchant reply (when there is
			// one) and the current merchant id, or 0L when no merchant is set.
			Intent intent = new Intent(this, RechargeMerchantListActivity.class);
			intent.putExtra("TransferCharge_RechargeType", mRechargeType);
			if (mMerchantResponse != null) {
				intent.putExtra("TransferCharge_MerchantResponse", mMerchantResponse.toBundle());
			}
			intent.putExtra("TransferCharge_MerchanId", mMerchant == null ? 0L : mMerchant.getMerchantId());
			startActivityForResult(intent, REQUEST_CODE_RECHARGE_MERCHANT);
			break;
		case R.id.transfer_charge_card_view:
			// The dialog is shown first and then given the labels and the current selection; with
			// no members only a hint is shown.
			if (mMemberLabels.size() > 0) {
				mCardDialog.show();
				mCardDialog.setListData(mMemberLabels, mSelectedMember);
			} else {
				showPopupHint("您在该商户没有可充值的会员卡");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Rebuilds the merchant from the returned bundle and loads its options. A canceled pick,
		// or one without data, leaves the current merchant as it is.
		if (requestCode == REQUEST_CODE_RECHARGE_MERCHANT && resultCode == RESULT_OK && data != null) {
			MerchantRecharge merchant = new MerchantRecharge();
			merchant.fromBundle(data.getBundleExtra("RechargeMerchantList_MerchantInfo"));
			setMerchant(merchant);
		}
	}
}
