/*
 * Shows the thank-you screen after a public-welfare donation, built entirely from start intent
 * extras: the user's name, the donation count and the amount. A count of 1, which is also the
 * default when the extra is missing, selects the first-donation welcome text and background; any
 * other count selects the alternate pair. The amount sentence is assembled as HTML with resource
 * colours around the formatted amount. The record button opens MyDonationActivity and closes this
 * screen, and the title button opens a menu whose only entry returns to the home page.
 */
package com.dalbevio.family.activity.publicwelfare;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.BaseActivity;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.util.ArrayList;

public class PublicWelfarePayFinishActivity extends BaseActivity {

	private TextView			mPayMoney			= null;
	private TextView			mPayUserName		= null;
	private TextView			mPayWelcome			= null;
	private LinearLayout		mPayHintLayout		= null;
	private Button				mCheckRecord		= null;

	private TitleSelectPopupDialog mTitlePopUpWindow = null;
	private ArrayList<TitleSelectPopupEntity>	mTitleData			= new ArrayList<TitleSelectPopupEntity>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_public_welfare_pay_finish_layout);

		this.findViewById(R.id.pay_finish_title_right_image_button).setOnClickListener(this);

		mPayMoney = (TextView) this.findViewById(R.id.pay_welfare_money);
		mPayUserName = (TextView) this.findViewById(R.id.pay_finish_username);
		mPayWelcome = (TextView) this.findViewById(R.id.pay_finish_welcome);
		mPayHintLayout = (LinearLayout) this.findViewById(R.id.pay_finish_hint_layout);

		mPayUserName.setText(this.getIntent().getStringExtra("StartPublicWelfarePayFinish_UserFullName"));
		// a donation count of 1 means this was the user's first donation
		if (this.getIntent().getIntExtra("StartPublicWelfarePayFinish_DonationCount", 1) == 1) {
			mPayWelcome.setText(R.string.public_welfare_welcome_become_partner);
			mPayHintLayout.setBackgroundResource(R.drawable.cezi_bg_o);
		}
		else {
			mPayWelcome.setText(R.string.public_welfare_light_up_hope);
			mPayHintLayout.setBackgroundResource(R.drawable.cezi_bg_t);
		}
		String htmlStr;
		// The amount is formatted with two decimals and defaults to 0.0, so a missing extra shows
		// "0.00"; the leading non-breaking spaces indent the first line.
		htmlStr = "<font color=\"" + this.getResources().getColor(R.color.color_black) + "\">&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
				+ this.getResources().getString(R.string.public_welfare_thank_home) + "</font>" + "<font color=\""
				+ this.getResources().getColor(R.color.color_button_bg_normal) + "\">" + String.format("%.2f", this.getIntent().getDoubleExtra("StartPublicWelfarePayFinish_Amount", 0.0)) + "</font>"
				+ "<font color=\"" + this.getResources().getColor(R.color.color_black) + "\">" + this.getResources().getString(R.string.public_welfare_thank_end) + "</font>";
		mPayMoney.setText(Html.fromHtml(htmlStr));
		mCheckRecord = (Button) this.findViewById(R.id.check_welfare_record);
		mCheckRecord.setOnClickListener(this);
		this.initTitlePopwindow();
	}

	@Override
	protected int getRootLayoutId() {
		return R.id.activity_public_welfare_pay_finish_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView title) {
	}

	@Override
	protected void handleClicked(View view) {
		switch (view.getId()) {
			case R.id.pay_finish_title_right_image_button:
				this.showTitlePopUpWindow();
				break;
			case R.id.check_welfare_record:
				// This screen is finished after starting the record list, so back navigation from
				// there does not return to it.
				Intent in = new Intent(this, MyDonationActivity.class);
				startActivity(in);
				finish();

			default:

				break;
		}
	}
	
	@SuppressLint("InflateParams")
	private void initTitlePopwindow(){
		TitleSelectPopupEntity homeEntity = new TitleSelectPopupEntity();
		homeEntity.setDrawableID(R.drawable.ic_home_b);
		homeEntity.setTitle(this.getResources().getString(R.string.main_first_tab));
		// Only one entry is added, so position 0 is the only item the listener acts on.
		mTitleData.add(homeEntity);

		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mTitlePopUpWindow.dismissTitlePopUpDialog();
				if (position == 0) {
					gotoHomePage();
				}
			}
		});
	}
	
	private void showTitlePopUpWindow(){
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(this.findViewById(R.id.pay_finish_title_right_image_button));
		mTitlePopUpWindow.setListData(mTitleData);
	}
}
