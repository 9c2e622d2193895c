/*
 * Shows one public-welfare campaign and lets the user pick or type a donation amount before
 * handing off to the payment screen. onCreate builds the donation popup and the title menu first,
 * then requests the campaign detail by the ID from the start intent. handleSuccessResponse fills
 * the header, web detail, protocol row and option grid, and enables the donation entry only for
 * status 1. Inside the popup, the grid selection and the typed amount exclude each other, and
 * checkDonationsStatus recomputes whether the donate button is clickable after every change to
 * either one or to the agreement toggle.
 */
package com.dalbevio.family.activity.publicwelfare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.payment.PublicWelfarePayActivity;
import com.dalbevio.family.activity.webview.DalbevioWebview;
import com.dalbevio.family.activity.webview.DalbevioWebviewActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.entity.request.publicwelfare.GetPublicWelfareDetailRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.publicwelfare.PublicWelfareOption;
import com.dalbevio.family.entity.response.publicwelfare.GetPublicWelfareDetailResponse;
import com.dalbevio.family.view.NoScrollGridView;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.PopupWindowView;
import com.dalbevio.family.view.dialog.SharePopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public class PublicWelfareDetailActivity extends HasJSONRequestActivity {

	private final String	TAG						= "PublicWelfareDetailActivity";
	private final boolean LOG						= true;

	private LinearLayout	mDetailDonationsView	= null;
	private ImageView		mFunctionBtn			= null;

	private ImageView		mDetailImage			= null;
	private TextView		mTitleText				= null;
	private TextView		mDescriptionText		= null;

	private TextView		mTotalPerson			= null;
	private TextView		mTotalAmount			= null;

	private LinearLayout	mDetailView				= null;
	/**
	 * Receives the campaign's detail URL; its container mDetailView is hidden when the response
	 * has no URL.
	 */
	private DalbevioWebview		mWebview				= null;

	private EditText		mDialogDonationsAmountEdit = null;
	private TextView		mDialogDonationsBtn		= null;
	private LinearLayout	mDialogProtocolView		= null;
	private ImageView		mDialogProtocolImg		= null;
	private TextView		mDialogProtocolText		= null;
	private NoScrollGridView mOptionGridView		= null;
	private PopupWindowView	mDonationsDialog		= null;

	/**
	 * Null until the detail request succeeds; the protocol link, donate button and option amounts
	 * all read from it.
	 */
	private GetPublicWelfareDetailResponse mResponse = null;
	private OptionListAdapter mOptionListAdapter	= null;

	/**
	 * Starts true, so the donate button can be enabled without the user touching the agreement
	 * toggle; each tap on the toggle image flips it and swaps the image.
	 */
	private boolean			mAgreeDonationProtocol	= true;

	private SharePopupDialog mShareDialog			= null;
	private String			mShareUrl				= null;

	/**
	 * Stays -1 only until onCreate reads the start intent; a missing extra yields 1.
	 */
	private long			mDetailID				= -1;

	private TitleSelectPopupDialog	mTitlePopUpWindow = null;
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (LOG)
			Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.activity_public_welfare_detail_layout);

		mDetailImage = (ImageView) this.findViewById(R.id.public_welfare_detail_image);
		this.findViewById(R.id.public_welfare_detail_back_btn).setOnClickListener(this);
		mFunctionBtn = (ImageView) this.findViewById(R.id.public_welfare_detail_function_btn);
		mFunctionBtn.setOnClickListener(this);
		mTitleText = (TextView) this.findViewById(R.id.public_welfare_detail_title);
		mDescriptionText = (TextView) this.findViewById(R.id.public_welfare_detail_description);
		mTotalPerson = (TextView) this.findViewById(R.id.public_welfare_total_users);
		mTotalAmount = (TextView) this.findViewById(R.id.public_welfare_total_amount);

		mDetailDonationsView = (LinearLayout) this.findViewById(R.id.public_welfare_detail_donations_view);
		mDetailDonationsView.setOnClickListener(this);
		// Kept unclickable until a successful response with status 1, so the popup cannot open
		// before options and campaign data exist.
		mDetailDonationsView.setClickable(false);

		mDetailView = (LinearLayout) this.findViewById(R.id.public_welfare_detail_content_view);
		mWebview = (DalbevioWebview) this.findViewById(R.id.public_welfare_detail_content_webview);

		mShareDialog = new SharePopupDialog(this);

		// Both popups must be built before the request is sent, because handleSuccessResponse
		// writes to mDialogProtocolView and mOptionListAdapter.
		initDonationsDialog();
		initTitlePopwindow();

		mDetailID = this.getIntent().getLongExtra("StartPublicWelfareDetail_PublicWelfareID", 1L);

		GetPublicWelfareDetailRequest request = new GetPublicWelfareDetailRequest();
		request.setPublicWelfareId(mDetailID);
		this.makeJSONRequest(request);
		this.showWaitingDialog(R.string.marked_words_loading);
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.public_welfare_detail_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {

	}

	@Override
	protected void handleClicked(View view) {
		if (LOG)
			Log.d(TAG, "handleClicked Enter");
		switch (view.getId()) {
			case R.id.dialog_donation_back_btn:
				this.dismissDonationsDialog();
				break;
			case R.id.public_welfare_detail_function_btn:
				this.showTitlePopUpWindow();
				break;
			case R.id.public_welfare_detail_back_btn:
				this.finish();
				break;
			case R.id.public_welfare_detail_donations_view:
				this.showDonationsDialog();
				break;
			case R.id.dialog_donation_protocol_text:
				Intent webIntent = new Intent(this, DalbevioWebviewActivity.class);
				webIntent.putExtra("loadUrl", mResponse.getPublicWelfare().getProtocolUrl());
				webIntent.putExtra("WebViewTitle", "晨光公益用户协议");
				this.startActivity(webIntent);
				break;
			case R.id.dialog_donation_protocol_img:
				if (mAgreeDonationProtocol) {
					mAgreeDonationProtocol = false;
					mDialogProtocolImg.setImageResource(R.drawable.ic_selected_cg);
				}
				else {
					mAgreeDonationProtocol = true;
					mDialogProtocolImg.setImageResource(R.drawable.ic_selected_cy);
				}
				this.checkDonationsStatus();
				break;
			case R.id.dialog_donation_btn:
				Intent intent = new Intent(this, PublicWelfarePayActivity.class);
				// A selected grid option takes priority; otherwise the typed text is parsed, which
				// checkDonationsStatus has already required to be a number above zero for the
				// button to be clickable.
				if (mOptionListAdapter.getSelectedPosition() >= 0) {
					intent.putExtra("StartPublicWelfarePay_Amount", mResponse.getOptionList().get(mOptionListAdapter.getSelectedPosition()).getAmount());
				}
				else {
					intent.putExtra("StartPublicWelfarePay_Amount", Double.valueOf(mDialogDonationsAmountEdit.getText().toString()));
				}
				intent.putExtra("StartPublicWelfarePay_PublicWelfareID", mResponse.getPublicWelfare().getPublicWelfareId());
				intent.putExtra("StartPublicWelfarePay_MerchantName", mResponse.getPublicWelfare().getMerchantName());
				this.startActivity(intent);
				// Dismissing also clears the grid selection, so reopening the popup starts with no
				// option chosen.
				this.dismissDonationsDialog();
				break;
			default:
				break;
		}
	}

	@Override
	protected void handleSuccessResponse(CommonResponseHeader header, BaseResponseEntity body) {
		this.dismissWaitingDialog();
		// Responses to other request IDs are ignored here, and the waiting dialog is dismissed
		// before this check, so it closes for them too.
		if ("getPublicWelfareDetail".equals(header.getRequestId())) {
			mResponse = (GetPublicWelfareDetailResponse) GetPublicWelfareDetailResponse.class.cast(body);
			this.getImage(mResponse.getPublicWelfare().getLogo(), mDetailImage, R.drawable.default_adv_banner, R.drawable.default_adv_banner);
			mTitleText.setText(mResponse.getPublicWelfare().getName());
			mDescriptionText.setText(mResponse.getPublicWelfare().getDescription());
			mTotalPerson.setText(String.valueOf(mResponse.getPublicWelfare().getTotalUsers()));
			// Two decimals, e.g. a total of 1234.5 shows as "1234.50".
			mTotalAmount.setText(String.format("%.2f", mResponse.getPublicWelfare().getTotalAmount()));

			if (Utils.isNullText(mResponse.getPublicWelfare().getDetailUrl())) {
				mDetailView.setVisibility(View.GONE);
			}
			else {
				mDetailView.setVisibility(View.VISIBLE);
				mWebview.setUrl(mResponse.getPublicWelfare().getDetailUrl());
			}

			if (Utils.isNullText(mResponse.getPublicWelfare().getProtocolUrl())) {
				mDialogProtocolView.setVisibility(View.GONE);
			}
			else {
				mDialogProtocolView.setVisibility(View.VISIBLE);
			}

			// status 1: the activity still accepts donations
			if (mResponse.getPublicWelfare().getStatus() == 1) {
				mDetailDonationsView.setBackgroundColor(this.getResources().getColor(R.color.color_button_bg_normal));
				mDetailDonationsView.setClickable(true);
			}
			else {
				this.showPopupHint("公益活动已结束，不能再捐赠 ");
			}
			// Replaces any previous options and redraws the grid; a null option list leaves the
			// grid empty.
			mOptionListAdapter.updateDate(mResponse.getOptionList());
			// Stored for handleShare, which shows an error hint instead of the share dialog while
			// this is empty.
			mShareUrl = mResponse.getShareUrl();
		}
	}

	@Override
	protected boolean handleExceptionResponse(CommonResponseHeader header, JSONObject response) {
		super.handleExceptionResponse(header, response);
		// A failed detail request greys out the donation entry and disables it, keeping the popup
		// unreachable.
		if ("getPublicWelfareDetail".equals(header.getRequestId())) {
			mDetailDonationsView.setBackgroundColor(this.getResources().getColor(R.color.color_text_label));
			mDetailDonationsView.setClickable(false);
		}
		// Returns true for every exception response, after the base class has handled it.
		return true;
	}

	/**
	 * Feeds the amount grid in the donation popup and holds the single selected index, with -1
	 * meaning none.
	 */
	private class OptionListAdapter extends BaseAdapter {
		private PublicWelfareDetailActivity mContext		= null;
		private ArrayList<PublicWelfareOption> mData = new ArrayList<PublicWelfareOption>();
		private int mSelectedPosition					= -1;

		public OptionListAdapter(PublicWelfareDetailActivity context) {
			super();
			mContext = context;
		}

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports ID 0, so row IDs cannot tell the options apart.
			return 0;
		}

		/**
		 * Copies the entries into its own list, so later changes to the caller's list do not
		 * affect the grid until this is called again.
		 */
		public void updateDate(ArrayList<PublicWelfareOption> data) {
			mData.clear();
			if (data != null) {
				mData.addAll(data);
			}
			this.notifyDataSetChanged();
		}

		/**
		 * Called when the user types an amount and when the popup is dismissed, so a typed amount
		 * and a selected option are never active together.
		 */
		public void resetSelectedPosition() {
			mSelectedPosition = -1;
			this.notifyDataSetChanged();
		}

		public int getSelectedPosition() {
			return mSelectedPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Only new rows get a holder; recycled rows keep theirs, and bindView rebinds
				// text, background and listener for the current position.
				convertView = createView(position);
			}
			bindView(convertView, position);
			return convertView;
		}

		@SuppressLint("InflateParams")
		private View createView(int position) {
			View convertView = null;
			convertView = LayoutInflater.from(mContext).inflate(R.layout.public_welfare_option_item, null);
			ViewHolder viewHolder = new ViewHolder();
			viewHolder.mOptionText = (TextView) convertView.findViewById(R.id.public_welfare_option_item_text);
			convertView.setTag(viewHolder);
			return convertView;
		}

		public void bindView(View view, final int position) {
			ViewHolder viewHolder = (ViewHolder) view.getTag();
			// Shows the option amount with two decimals, e.g. 10 becomes "10.00".
			viewHolder.mOptionText.setText(String.format("%.2f", mData.get(position).getAmount()));
			if (mSelectedPosition == position) {
				viewHolder.mOptionText.setBackgroundResource(R.drawable.ic_btm_selected);
			}
			else {
				viewHolder.mOptionText.setBackgroundResource(R.drawable.smallapple_bg);
			}
			// The listener is replaced on every bind because a recycled view may now show a
			// different position.
			viewHolder.mOptionText.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Tapping a different option selects it; tapping the selected one again clears
					// it back to -1.
					if (mSelectedPosition != position) {
						mSelectedPosition = position;
					}
					else {
						mSelectedPosition = -1;
					}
					// The activity clears the typed amount and rechecks the button, then the grid
					// redraws to move the highlight.
					mContext.setListChoosePosition(mSelectedPosition);
					OptionListAdapter.this.notifyDataSetChanged();
				}
			});
		}

		private class ViewHolder {
			private TextView mOptionText = null;
		}
	}

	/**
	 * Sets the donate button's colour and clickability from the agreement flag, the grid selection
	 * and the typed amount.
	 */
	private void checkDonationsStatus() {
		try {
			// Enabled only when the agreement is on and either an option is selected or the text
			// parses to a number above zero, e.g. "5" enables, while "0" and "" disable.
			if (mAgreeDonationProtocol && (mOptionListAdapter.getSelectedPosition() >= 0 || (!Utils.isNullText(mDialogDonationsAmountEdit.getText().toString()) && !(Double.valueOf(mDialogDonationsAmountEdit.getText().toString()) <= 0)))) {
				mDialogDonationsBtn.setBackgroundColor(this.getResources().getColor(R.color.color_button_bg_normal));
				mDialogDonationsBtn.setClickable(true);
			}
			else {
				mDialogDonationsBtn.setBackgroundColor(this.getResources().getColor(R.color.color_text_label));
				mDialogDonationsBtn.setClickable(false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			mDialogDonationsBtn.setBackgroundColor(this.getResources().getColor(R.color.color_text_label));
			mDialogDonationsBtn.setClickable(false);
		}
	}

	@SuppressLint("InflateParams")
	public void initDonationsDialog() {
		View dialogView = null;
		dialogView = this.getLayoutInflater().inflate(R.layout.dialog_public_welfare_donation_view, null);
		dialogView.findViewById(R.id.dialog_donation_back_btn).setOnClickListener(this);
		mOptionGridView = (NoScrollGridView) dialogView.findViewById(R.id.dialog_donation_option_gridview);
		mOptionListAdapter = new OptionListAdapter(this);
		mOptionGridView.setAdapter(mOptionListAdapter);
		mDialogDonationsAmountEdit = (EditText) dialogView.findViewById(R.id.dialog_donation_amount_edit);
		// allow only one decimal point and at most two decimal places
		InputFilter[] filters = {new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Checks against the current field text with the edit range replaced by the input;
				// an empty field lets any input through, including a first ".".
				String text = mDialogDonationsAmountEdit.getText().toString();
				if(!("".equals(text))) {
					String stringStart = text.substring(0, dstart);
					String stringEnd = text.substring(dend, text.length());
					String str = stringStart + source + stringEnd;
					// With "12.3" in the field, typing "4" gives "12.34", 5 - 2 = 3, and is kept;
					// typing "5" into "12.34" gives "12.345", 6 - 2 = 4 > 3, and is dropped, as is
					// any second ".".
					if (text.contains(".")) {
						if (".".equals(source)){
							source = "";
						} else {
							if(str.length()-str.indexOf(".") >3){
								source ="";
							}
						} 
					}
				}
				return source;
			}
		} };
		mDialogDonationsAmountEdit.setFilters(filters);
		mDialogDonationsAmountEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable editable) {
				// Only non-empty text clears the grid selection, because setListChoosePosition
				// itself empties the field and that change must not undo the option just chosen.
				if (!Utils.isNullText(editable.toString())) {
					mOptionListAdapter.resetSelectedPosition();
				}
				checkDonationsStatus();
				
			}
			
		});
		
		mDialogProtocolView = (LinearLayout) dialogView.findViewById(R.id.dialog_donation_protocol_view);
		mDialogProtocolImg = (ImageView) dialogView.findViewById(R.id.dialog_donation_protocol_img);
		mDialogProtocolImg.setOnClickListener(this);
		mDialogProtocolText = (TextView) dialogView.findViewById(R.id.dialog_donation_protocol_text);
		mDialogProtocolText.setOnClickListener(this);

		mDialogDonationsBtn = (TextView) dialogView.findViewById(R.id.dialog_donation_btn);
		mDialogDonationsBtn.setOnClickListener(this);
		// Starts disabled; checkDonationsStatus decides its state from here on.
		mDialogDonationsBtn.setClickable(false);

		mDonationsDialog = new PopupWindowView(this, dialogView);
		mDonationsDialog.setDismissViewId(R.id.dialog_donation_content_view);
	}

	private void showDonationsDialog() {
		// Dismissing first clears any earlier selection, then the button state is recomputed
		// before the popup appears at the bottom of the root layout.
		this.dismissDonationsDialog();
		this.checkDonationsStatus();
		mDonationsDialog.showPopupWindow(this.findViewById(R.id.public_welfare_detail_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}

	private void dismissDonationsDialog() {
		// The typed amount is not cleared here, so it is still in the field the next time the
		// popup opens.
		mDonationsDialog.dismissPopupWindow();
		mOptionListAdapter.resetSelectedPosition();
	}

	@Override
	public void setListChoosePosition(int position) {
		mDialogDonationsAmountEdit.setText("");
		this.checkDonationsStatus();
	}

	private void handleShare() {
		if (!Utils.isNullText(mShareUrl)) {
			mShareDialog.setShareMessage(this.getResources().getString(R.string.share_public_welfare_title), this.getResources().getString(R.string.share_public_welfare_content),
					mShareUrl);
			mShareDialog.showPopupWindow(this.findViewById(R.id.public_welfare_detail_layout));
		}
		else {
			this.showPopupHint(R.string.share_get_url_error);
		}
	}

	@SuppressLint("InflateParams")
	private void initTitlePopwindow(){
		
		TitleSelectPopupEntity shareEntity = new TitleSelectPopupEntity();
		shareEntity.setDrawableID(R.drawable.ic_share_b);
		shareEntity.setTitle(this.getResources().getString(R.string.string_share));
		
		TitleSelectPopupEntity homeEntity = new TitleSelectPopupEntity();
		homeEntity.setDrawableID(R.drawable.ic_home_b);
		homeEntity.setTitle(this.getResources().getString(R.string.main_first_tab));

		// List order fixes the item positions used by the click listener: share at 0, home at 1.
		mTitleData.add(shareEntity);
		mTitleData.add(homeEntity);
		
		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mTitlePopUpWindow.dismissTitlePopUpDialog();
				if (position == 0) {
					handleShare();
				}else if (position == 1) {
					gotoHomePage();
				}
			}
		});
	}
	
	private void showTitlePopUpWindow(){
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(this.findViewById(R.id.public_welfare_detail_function_btn));
		// The same list is passed in each time the menu is shown.
		mTitlePopUpWindow.setListData(mTitleData);
	}
	
}
