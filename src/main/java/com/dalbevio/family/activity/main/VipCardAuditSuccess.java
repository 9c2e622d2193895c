/*
 * Shows one card-binding application, chosen by the applyBindId intent extra, and lets the user
 * delete it, cancel it or unbind the card. onResume asks the server for the application's
 * progress, and handleSuccessResponse reads the returned status to switch the screen between the
 * two uploaded card images and a member-card panel with a QR code, then sets the title's
 * right-button text. That button opens a confirm dialog whose left button picks its request from
 * mStatus, so mStatus must reflect the latest response before the user taps it. A broadcast
 * receiver registered in onCreate and unregistered in onDestroy reloads or closes the screen when
 * a broadcast names the same applyBindId.
 */
package com.dalbevio.family.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.request.member.DeleteMemberInfoRequest;
import com.dalbevio.family.entity.request.member.UnBindCardRequest;
import com.dalbevio.family.entity.request.membercard.GetCardApproveProgressByApplyIdRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.user.User;
import com.dalbevio.family.entity.response.membercard.GetCardApproveProgressByApplyIdResponse;
import com.dalbevio.family.view.TitleView;
import com.google.zxing.WriterException;

public class VipCardAuditSuccess extends HasJSONRequestActivity {

	private ImageView card_before, card_after ;
	private TextView  card_no, mExpiretime,userfullname,storename,cardportal,mCardType;	
	private ImageView mErWei;
	private TitleView mTitle;
	private LinearLayout card_after_layout ,mCardPortalView;
	private FrameLayout card1Layout,card2Layout;
	/**
	 * Set only in the status 2 branch, from the first member card's limit; the field keeps its
	 * value between responses.
	 */
	private String cardLimitString ;
	private String applyBindName ;
	/**
	 * Read from the ISVALID extra, false when absent; for status 2 it decides whether the right
	 * button deletes or unbinds.
	 */
	private boolean mIsValid;
    private TextView mCardPortalTitle;
	public static final String ACTION_NEED_REFRESH_MEMBER_CARD = CardPackageActivity.ACTION_NEED_REFRESH_MEMBER_CARD;
	/**
	 * Built from CardPackageActivity's class name plus a fixed suffix, so any sender must build
	 * the same string to reach this receiver.
	 */
	public static final String ACTION_NEED_DELETE_MEMBER_CARD = new StringBuilder(CardPackageActivity.class.getName()).append("ACTION_NEED_DELETE_MEMBER_CARD").toString();
	private final String TAG = VipCardAuditSuccess.class.getSimpleName();
	private final boolean LOG = true;
	/**
	 * -1 when the extra is missing; every request sent from this screen uses this id, and
	 * broadcasts are matched against it.
	 */
	public long applyBindId;
	/**
	 * The id carried by the last broadcast's INTOAPPLYBINDID extra, or -1 if the extra is absent,
	 * so such a broadcast matches only when applyBindId is also -1.
	 */
	public long mInto_applyBindId ;
	/**
	 * Starts from the status extra (-1 by default) and is replaced by the server's status on each
	 * progress response; with -1 no branch in the title or dialog handlers fires, so the right
	 * button does nothing.
	 */
	public int mStatus;
	GetCardApproveProgressByApplyIdResponse getCardApproveProgressByApplyIdResponse = null;
	/**
	 * Set to true when a broadcast arrives while another screen is on top; onResume clears it,
	 * though it reloads either way.
	 */
	private boolean needRefresh = true;
    
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mInto_applyBindId = intent.getLongExtra("INTOAPPLYBINDID", -1L);
			// A refresh broadcast triggers an immediate reload only when this screen is on top and
			// the ids match, e.g. applyBindId 12 and INTOAPPLYBINDID 12; otherwise it just marks
			// needRefresh and onResume reloads later.
			if (intent != null
					&& ACTION_NEED_REFRESH_MEMBER_CARD.equals(intent
							.getAction())) {
				if (Utils.isTopActivity(VipCardAuditSuccess.this)) {
					if(mInto_applyBindId == applyBindId){
						GetCardApproveProgressByApplyIdRequest request = new GetCardApproveProgressByApplyIdRequest();
						request.setApplyBindId(applyBindId);
						makeJSONRequest(request);
						showWaitingDialog("详情加载中...");
					}
				} else {
					needRefresh = true;
				}
			}
			// A delete broadcast closes the screen only when it is on top and the ids match; in
			// the background it only marks needRefresh.
			if (intent != null
					&& ACTION_NEED_DELETE_MEMBER_CARD.equals(intent
							.getAction())) {
				if (Utils.isTopActivity(VipCardAuditSuccess.this)) {
					if(mInto_applyBindId == applyBindId){
					finish();
					}
				} else {
					needRefresh = true;
				}
			}
		}
	};
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate Enter|");
		setContentView(R.layout.vipcard_audit_success_layout);
		Intent intent = getIntent();
		applyBindId = intent.getLongExtra("applyBindId", -1);
		applyBindName =	intent.getStringExtra("applyBindName");
		mIsValid = intent.getBooleanExtra("ISVALID", false);
		mStatus = intent.getIntExtra("status", -1);
		card_before = (ImageView) findViewById(R.id.card_before);
		card_after  = (ImageView) findViewById(R.id.card_after);
		card1Layout = (FrameLayout)findViewById(R.id.framelayout1);
		card2Layout = (FrameLayout)findViewById(R.id.framelayout2);
		card_after_layout = (LinearLayout) findViewById(R.id.card_after_layout);
		mCardPortalView = (LinearLayout) findViewById(R.id.vipcard_portal_view);
        mCardPortalTitle = (TextView) findViewById(R.id.vipcard_portal_title);
		cardportal = (TextView) findViewById(R.id.vipcard_portal);
		card_no   = (TextView) findViewById(R.id.vipcard_no);
		mExpiretime = (TextView) findViewById(R.id.expiretime);
		userfullname = (TextView) findViewById(R.id.userfullname);
		mCardType = (TextView) findViewById(R.id.card_type);
		storename = (TextView) findViewById(R.id.storename);
		mErWei = (ImageView) findViewById(R.id.erwei);	
		initConfirmDialog(2);
		// The left button confirms the action: status 0 sends a delete request, status 1 an unbind
		// request with flag 4, status 2 or 3 an unbind request with flag 5; any other status only
		// dismisses the dialog.
		setConfirmDialogLeftBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissConfirmDialog();
                if(mStatus == 0){
                    DeleteMemberInfoRequest request = new DeleteMemberInfoRequest();
                    request.setApplyBindId(applyBindId);
                    makeJSONRequest(request);
                    showWaitingDialog("删除会员卡中...");
                }else if(mStatus == 1){
                    UnBindCardRequest request = new UnBindCardRequest();
                    request.setApplyBindId(applyBindId);
                    request.setFlag(4);
                    makeJSONRequest(request);
                    showWaitingDialog("会员卡取消中...");
                }else if(mStatus == 2 || mStatus == 3 ){
                    UnBindCardRequest request = new UnBindCardRequest();
                    request.setApplyBindId(applyBindId);
                    request.setFlag(5);
                    makeJSONRequest(request);
                    showWaitingDialog("会员卡取消中...");
                }
            }
        });
		setConfirmDialogRightBtnOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissConfirmDialog();
            }
        });
		// The title may not exist yet at this point, so this is guarded; handleTitleInflated and
		// handleSuccessResponse also set the button text.
		if(mTitle !=null && mIsValid){
			mTitle.setRButtonText("删除");
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_NEED_REFRESH_MEMBER_CARD);
		filter.addAction(ACTION_NEED_DELETE_MEMBER_CARD);
		// Registered in onCreate so it keeps listening while the screen is paused, which is why
		// onReceive checks whether this screen is on top.
		registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on the first show after onCreate and each time the screen returns to the
		// foreground, so the view always rebuilds from the latest server state.
		GetCardApproveProgressByApplyIdRequest request = new GetCardApproveProgressByApplyIdRequest();
		request.setApplyBindId(applyBindId);
		makeJSONRequest(request);
		showWaitingDialog("详情加载中...");
		needRefresh = false;
	}

	
	@Override
	protected void handleSuccessResponse(CommonResponseHeader responseHeader,
			BaseResponseEntity responseEntity) {
		dismissWaitingDialog();
		// Only this request id carries the progress response; the status it holds overwrites
		// mStatus so later dialog choices follow the server rather than the intent.
		if("getCardsByApplyBindCardId".equals(responseHeader.getRequestId())){
			getCardApproveProgressByApplyIdResponse = GetCardApproveProgressByApplyIdResponse.class.cast(responseEntity);
			mStatus= getCardApproveProgressByApplyIdResponse.getApply().getStatus();
			switch (mStatus) {
			case 0:
				card1Layout.setVisibility(View.VISIBLE);
				card2Layout.setVisibility(View.VISIBLE);
				card_before.setVisibility(View.VISIBLE);
				card_after.setVisibility(View.VISIBLE);
				card_after_layout.setVisibility(View.GONE);
				mCardPortalView.setVisibility(View.GONE);
				
				// Image 0 goes to card_before and image 1 to card_after; with a single image only
				// card_before is loaded and card_after keeps whatever it showed before.
				if(getCardApproveProgressByApplyIdResponse.getApply().getImages().size() > 0) {
					String pic0url = getCardApproveProgressByApplyIdResponse.getApply().getImages().get(0).getUrl();
					getSmallImage(pic0url, card_before);
				}
				if(getCardApproveProgressByApplyIdResponse.getApply().getImages().size() > 1) {
					String pic1url = getCardApproveProgressByApplyIdResponse.getApply().getImages().get(1).getUrl();
					getImage(pic1url, card_after, R.drawable.default_, R.drawable.default_, 
							getResources().getDimensionPixelSize(R.dimen.dimen200_0dp),
							getResources().getDimensionPixelSize(R.dimen.dimen160_0dp));
				}
				break;
				
			case 1:
				card1Layout.setVisibility(View.VISIBLE);
				card2Layout.setVisibility(View.VISIBLE);
				card_before.setVisibility(View.VISIBLE);
				card_after.setVisibility(View.VISIBLE);
				card_after_layout.setVisibility(View.GONE);
				mCardPortalView.setVisibility(View.GONE);
				if(getCardApproveProgressByApplyIdResponse.getApply().getImages().size() > 0) {
					String pic0url = getCardApproveProgressByApplyIdResponse.getApply().getImages().get(0).getUrl();
					getImage(pic0url, card_before,R.drawable.default_, R.drawable.default_, 
							getResources().getDimensionPixelSize(R.dimen.dimen200_0dp),
							getResources().getDimensionPixelSize(R.dimen.dimen160_0dp));
				}
				if(getCardApproveProgressByApplyIdResponse.getApply().getImages().size() > 1) {
					String pic1url = getCardApproveProgressByApplyIdResponse.getApply().getImages().get(1).getUrl();
					getImage(pic1url, card_after,R.drawable.default_, R.drawable.default_,getResources().getDimensionPixelSize(R.dimen.dimen200_0dp),
									getResources().getDimensionPixelSize(R.dimen.dimen160_0dp));
				}
				break;
				
			case 2:
				card_before.setVisibility(View.VISIBLE);
				card1Layout.setVisibility(View.VISIBLE);
				card2Layout.setVisibility(View.GONE);
				card_after.setVisibility(View.GONE);
				card_after_layout.setVisibility(View.VISIBLE);
				// Without a usable first member card the branch stops here, leaving the card
				// fields unchanged; the break leaves only the switch, so the title button is still
				// updated below.
				if(getCardApproveProgressByApplyIdResponse.getMemberCards() == null || getCardApproveProgressByApplyIdResponse.getMemberCards().isEmpty() || getCardApproveProgressByApplyIdResponse.getMemberCards().get(0) == null){
					break;
				}
				if(getCardApproveProgressByApplyIdResponse.getMemberCards().get(0) != null){
					cardLimitString = getCardApproveProgressByApplyIdResponse.getMemberCards().get(0).getCardLimit();	
				}
				// The limit text is written only when the value is non-null, so a null limit
				// leaves the earlier text in place.
				if(cardLimitString !=null){
					((TextView) findViewById(R.id.cardlimit)).setText(cardLimitString);
				}
					getImage(getCardApproveProgressByApplyIdResponse.getMemberCards().get(0).getCardUrl(), card_before,R.drawable.default_, R.drawable.default_,
							getResources().getDimensionPixelSize(R.dimen.dimen200_0dp),
							getResources().getDimensionPixelSize(R.dimen.dimen160_0dp));
					card_no.setText(getCardApproveProgressByApplyIdResponse.getApply().getMemberNo());
                    String ExpiretimeStr = getCardApproveProgressByApplyIdResponse.getApply().getExpireTime();
                      // A null expiry time shows a fixed placeholder instead of the date.
                      if(ExpiretimeStr!=null){
                          mExpiretime.setText("有效期："+ ExpiretimeStr);
                      }else {
                          mExpiretime.setText("有效期： 无");
                    }
					if(getCardApproveProgressByApplyIdResponse.getMemberCards().get(0) != null){
                        String cardportalStr = getCardApproveProgressByApplyIdResponse.getMemberCards().get(0).getDescription();	
                        if(cardportalStr !=null && !"".equals(cardportalStr)){
                            // The agreement block is shown only for a non-empty description, with
                            // its title visible; an empty or null description hides the whole
                            // block.
                            mCardPortalView.setVisibility(View.VISIBLE);
                            mCardPortalTitle.setVisibility(View.VISIBLE);
                            mCardPortalTitle.setText("会员卡协议：");
                            cardportal.setText(cardportalStr);
                        }else {
                            mCardPortalView.setVisibility(View.GONE);
                        }
					}
					// The holder's name comes from the local database user matched by the saved
					// phone number; if no user is found, the name and card type fields keep their
					// old text.
					DatabaseHelper mDatabaseHelper = DatabaseHelper.getInstance(VipCardAuditSuccess.this, DatabaseHelper.BUSENISS);
					User userResponse = mDatabaseHelper.getUserInfoByPhoneNo(UserUtils.getSavedPhoneNo(this));
					if (getCardApproveProgressByApplyIdResponse.getMemberCards().size() > 0
							&& userResponse != null) {
						userfullname.setText(userResponse.getFullName());
						mCardType.setText(getCardApproveProgressByApplyIdResponse
								.getMemberCards().get(0).getName());
					}
					storename.setText(getCardApproveProgressByApplyIdResponse.getApply().getMerchantName());
					if(getCardApproveProgressByApplyIdResponse.getMemberCards().get(0) != null){
                        String cardportalStr = getCardApproveProgressByApplyIdResponse.getMemberCards().get(0).getDescription();	
                        if(cardportalStr !=null && !"".equals(cardportalStr)){
                            mCardPortalView.setVisibility(View.VISIBLE);
                            mCardPortalTitle.setVisibility(View.VISIBLE);
                            mCardPortalTitle.setText("会员卡协议：");
                            cardportal.setText(cardportalStr);
                        }else {
                            mCardPortalView.setVisibility(View.GONE);
                        }
						
					}
					// QR code of the member number
					Bitmap mBitmap = null;
					// If encoding the member number throws WriterException, mBitmap stays null and
					// setImageBitmap(null) clears the QR image.
					try {
						mBitmap = Utils.Create2DCode(getCardApproveProgressByApplyIdResponse.getApply().getMemberNo());
					} catch (WriterException e) {
						e.printStackTrace();
					}
					mErWei.setImageBitmap(mBitmap);
				break;
			case 3:
				card1Layout.setVisibility(View.VISIBLE);
				card2Layout.setVisibility(View.VISIBLE);
				card_before.setVisibility(View.VISIBLE);
				card_after.setVisibility(View.VISIBLE);
				card_after_layout.setVisibility(View.GONE);
				if(getCardApproveProgressByApplyIdResponse.getApply().getImages().size() > 0) {
					String pic0url = getCardApproveProgressByApplyIdResponse.getApply().getImages().get(0).getUrl();
					getSmallImage(pic0url, card_before);
				}
				if(getCardApproveProgressByApplyIdResponse.getApply().getImages().size() > 1) {
					String pic1url = getCardApproveProgressByApplyIdResponse.getApply().getImages().get(1).getUrl();
					getImage(pic1url, card_after, R.drawable.default_, R.drawable.default_, 
							getResources().getDimensionPixelSize(R.dimen.dimen200_0dp),
							getResources().getDimensionPixelSize(R.dimen.dimen160_0dp));
				}
				// For status 3 the application's comment reuses the agreement block with its title
				// made INVISIBLE, which keeps its space; this runs only when a first member card
				// exists.
				if(getCardApproveProgressByApplyIdResponse.getMemberCards() != null && getCardApproveProgressByApplyIdResponse.getMemberCards().size()>0 && (getCardApproveProgressByApplyIdResponse.getMemberCards().get(0) != null)){
					String mRemarkStr = getCardApproveProgressByApplyIdResponse.getApply().getComment();
					if(mRemarkStr !=null && !"".equals(mRemarkStr)){
						mCardPortalView.setVisibility(View.VISIBLE);
						mCardPortalTitle.setVisibility(View.INVISIBLE);
						cardportal.setText(mRemarkStr);
					}else {
						mCardPortalView.setVisibility(View.GONE);
					}
					
				}
				break;
			}
			// Unlike handleTitleInflated, status 2 here uses mIsValid to choose between the unbind
			// and delete texts, so after a response the text matches the dialog the button will
			// open.
			if(mStatus == 1){
				mTitle.setRButtonText("取消申请");
			}else if(mStatus == 2){
				if(!mIsValid){
					mTitle.setRButtonText("解除绑定");
				}else {
					mTitle.setRButtonText("删除");
				}
			}else if(mStatus == 0 || mStatus == 3){
				mTitle.setRButtonText("删除");
			}
		}
		else if("applyBindCard".equals(responseHeader.getRequestId())){
			 // After an applyBindCard or deleteMemberInfo response, other screens are told to
			 // refresh and this one closes.
			 Intent intent = new Intent(ACTION_NEED_REFRESH_MEMBER_CARD);
			 sendBroadcast(intent);
			 finish();
		 }
		 else if("deleteMemberInfo".equals(responseHeader.getRequestId())){
			 Intent intent = new Intent(ACTION_NEED_REFRESH_MEMBER_CARD);
			 sendBroadcast(intent);
			 finish();
		 }
	}
	
	@Override
	protected int getRootLayoutId() {
		// The base activity uses this id to find the root layout of this screen.
		return R.id.vipcard_audit_success_layout;
	}
	
	@Override
	protected void handleTitleInflated(TitleView titleView) {
		// Called with the inflated title; its first button text comes from the status in the
		// intent until a progress response replaces it.
		mTitle = titleView;
		mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
		mTitle.setTitleName(applyBindName);
		if(mStatus == 1){
			mTitle.setRButtonText("取消申请");
		}else if(mStatus == 2){
			mTitle.setRButtonText("解除绑定");
		}else if(mStatus == 0 || mStatus == 3){
			mTitle.setRButtonText("删除");
		}
		// The right button only opens a confirm dialog with a message chosen by mStatus and
		// mIsValid; the request itself is sent by the left-button handler set in onCreate.
		mTitle.setRButtonOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mStatus == 1){
					showConfirmDialog("取消申请后，再次申请还需要一段时间重新审核！","确定");
				}else if (mStatus == 2){
					if(mIsValid){
						showConfirmDialog("确认删除该卡片吗？","确定");
					}else {
						showConfirmDialog("解除绑定后，再次申请还需要一段时间重新审核！","确定");
					}
				}else if(mStatus == 0 || mStatus == 3){
					showConfirmDialog("确认删除该卡片吗？","确定");
				}
			}
		});
		mTitle.setRButtonTextColor(getResources().getColor(R.color.color_red));
		// The left title button closes the screen without sending any request.
		mTitle.setLButtonOnClickListener(new View.OnClickListener() {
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
