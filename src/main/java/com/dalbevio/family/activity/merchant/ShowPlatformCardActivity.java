/*
 * Displays a member card: the holder's name and company, the card number, area and expiry, a 2D
 * code of the member number, and agreement text that depends on the card type. The user comes from
 * the database by the saved phone number and the company from the stored employee info. Card and
 * agreement data arrive as bundles in the launching intent. The title bar offers a back button and
 * a popup menu whose single entry returns to the home page.
 */
package com.dalbevio.family.activity.merchant;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.membercard.Agreement;
import com.dalbevio.family.entity.response.embedded.membercard.MemberCard;
import com.dalbevio.family.entity.response.embedded.user.Employee;
import com.dalbevio.family.entity.response.embedded.user.User;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.dialog.TitleSelectPopupDialog;
import com.dalbevio.family.view.dialog.TitleSelectPopupEntity;

import java.util.ArrayList;

//显示会员卡
public class ShowPlatformCardActivity extends HasJSONRequestActivity{

	private final String TAG = "ShowPlatformCardActivity";
	private final boolean LOG = true;
	
	private TitleView mTitle = null;
	private TextView mCardNumText = null;
	private TextView mCardAreaText = null;
	private ImageView mBarCodeImage = null;
	private TextView mUserNameText = null;
	private RelativeLayout mUserCompanyView = null;
	private TextView mUserCompanyText = null;
	private TextView mValidTimeText = null;
	private TextView mAgreementLabel = null;
	private TextView mAgreementText = null;
	
	/**
	 * Created up front so getters work even when the intent carries no bundle.
	 */
	private MemberCard mCardEntity = new MemberCard();
	private Agreement mAgreementEntity = new Agreement();
	//标题弹出
	private TitleSelectPopupDialog mTitlePopUpWindow = null;
	/**
	 * Holds a single entry, so popup position 0 is the home page.
	 */
	private ArrayList<TitleSelectPopupEntity> mTitleData = new ArrayList<TitleSelectPopupEntity>();
	
	@Override
	protected final void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		if(LOG){
			Log.d(TAG, "onCreate Enter|");
		}
		//设置页面布局
		setContentView(R.layout.activity_show_platform_card_layout);
		mCardNumText = (TextView) findViewById(R.id.show_card_num_text);
		mCardAreaText = (TextView) findViewById(R.id.show_card_area_text);
		mBarCodeImage = (ImageView) findViewById(R.id.show_card_image);
		mUserNameText = (TextView) findViewById(R.id.show_card_user_name);
		mUserCompanyView = (RelativeLayout) findViewById(R.id.show_card_company_view);
		mUserCompanyText = (TextView) findViewById(R.id.show_card_company_text);
		mValidTimeText = (TextView) findViewById(R.id.show_card_valid_time);
		mAgreementLabel = (TextView) findViewById(R.id.show_card_agreement_label);
		mAgreementText = (TextView) findViewById(R.id.show_card_agreement_content);
		//初始化标题列表数据
		initTitlePopwindow();
		
		//设置默认信息
		User user = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS).
				getUserInfoByPhoneNo(UserUtils.getSavedPhoneNo(this));
		// With no stored user, the name and company views keep their layout defaults.
		if(null != user){
			mUserNameText.setText(user.getFullName());
			Employee employee = UserUtils.getEmployeeInfo(this);
			// The company row appears only when an employee record with a non-empty company name
			// exists.
			if((null != employee)&&(!Utils.isNullText(employee.getCompanyName()))){
				mUserCompanyView.setVisibility(View.VISIBLE);
				mUserCompanyText.setText(employee.getCompanyName());
			}else{
				mUserCompanyView.setVisibility(View.GONE);
			}
		}
		
		//初始化启动参数
		Bundle card = getIntent().getBundleExtra("StartShowCard_CardEntity");
		if(null != card){
			mCardEntity.fromBundle(card);
		}
		
		// Relies on handleTitleInflated having assigned mTitle before this line runs.
		mTitle.setTitleName(mCardEntity.getName());
		mCardNumText.setText(mCardEntity.getMemberNo());
		mCardAreaText.setText(mCardEntity.getCardLimit());
		mValidTimeText.setText(mCardEntity.getExpireTime());
		//设置会员号码图片
		try {
			// A failure to build the code is swallowed, and the image stays empty.
			Bitmap bmp = Utils.Create2DCode(mCardEntity.getMemberNo());
			mBarCodeImage.setImageBitmap(bmp);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		//设置协议信息
		if(mCardEntity.getCardType() == 1){
			mAgreementLabel.setText(R.string.store_detail_card_agreement_label);
			Bundle agreement = getIntent().getBundleExtra("StartShowCard_AgreementEntity");
			if(null != agreement){
				mAgreementEntity.fromBundle(agreement);
			}
			mAgreementText.setText(mAgreementEntity.getContent());
		}else if(mCardEntity.getCardType() == 2){
			mAgreementLabel.setText(R.string.store_detail_card_merchant_agreement_label);
			mAgreementText.setText(mCardEntity.getDescription());
		}
	}
	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader header,
			BaseResponseEntity entity){
	}

	@Override
	protected int getRootLayoutId(){
		return R.id.activity_show_platform_card_layout;
	}

	@Override
	protected void handleTitleInflated(TitleView titleView){
		//设置返回按钮
		mTitle = titleView;
		mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
		mTitle.setLButtonOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});
		
		//设置弹出列表
		mTitle.setRButtonDrawableResoure(R.drawable.ic_more_b);
		mTitle.setRButtonOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				showTitlePopUpWindow();
			}
		});
	}

	/**
	 * No views here register this activity as their click listener, so there is nothing to
	 * dispatch.
	 */
	@Override
	protected void handleClicked(View v){

	}
	
	/**
	 * Built once per activity. The click listener closes the dialog before acting, and only
	 * position 0 leads anywhere.
	 */
	@SuppressLint("InflateParams")
	private void initTitlePopwindow(){
		
		TitleSelectPopupEntity item = new TitleSelectPopupEntity();
		item.setDrawableID(R.drawable.ic_home_b);
		item.setTitle(getResources().getString(R.string.main_first_tab));
		mTitleData.add(item);
		//初始弹出列表
		mTitlePopUpWindow = new TitleSelectPopupDialog(this);
		mTitlePopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3){
				mTitlePopUpWindow.dismissTitlePopUpDialog();
				if(position == 0){
					//直接返回首页
					gotoHomePage();
				}
			}
			
		});
	}
	
	//显示列表框
	private void showTitlePopUpWindow(){
		// Anchors the dialog under the title's right button, then supplies the one-item list.
		mTitlePopUpWindow.showTitlePopUpDialogAtLocation(findViewById(mTitle.getRightImageButtonId()));
		//设置数据
		mTitlePopUpWindow.setListData(mTitleData);
	}
	
}
