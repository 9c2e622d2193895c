/*
 * Unlocks the app with the saved gesture: the stored pattern of the user found by the saved phone
 * number is passed to GestureContentView, which checks each drawing and calls checkedSuccess or
 * checkedFail. Success opens the main screen and passes on the StartActivityType extra this screen
 * was started with. Each failure uses up one of five tries; when none are left, the saved gesture
 * is cleared and the login screen opens. The header shows a masked phone number and the user's
 * photo, or a default image when no user record is found.
 */
package com.dalbevio.family.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.common.utils.ScreenUtils;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.user.User;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.gesture.GestureContentView;
import com.dalbevio.family.view.gesture.GestureDrawline;

public class GestureVerifyActivity extends HasJSONRequestActivity {
    private final String TAG = GestureVerifyActivity.class.getSimpleName();
    private final boolean LOG = true;
    private ImageView mImgUserLogo = null;
    private TextView mTextPhoneNumber = null;
    private TextView mTextTip = null;
    private FrameLayout mGestureContainer = null;
    private GestureContentView mGestureContentView = null;
    /**
     * Kept after onCreate so the same helper can look up the expected pattern by user ID.
     */
    private DatabaseHelper mHelper = null;
    private String mUserPhoneNumber = null;
    private User mUserInfo = null;
    /**
     * Remaining tries; it is decremented before the check, so the fifth wrong drawing ends
     * verification.
     */
    private int mPsdErrorCount = 5;
    /**
     * Set to -1 when the extra is absent, and forwarded unchanged to the main screen on success.
     */
    private int mIntentStartType = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LOG)
            Log.d(TAG, "onCreate Enter|");

        setContentView(R.layout.activity_gesture_verify_layout);
        ScreenUtils.init(getWindowManager());
        // 获取用户信息
        mHelper = DatabaseHelper.getInstance(this, DatabaseHelper.BUSENISS);
        mUserPhoneNumber = UserUtils.getSavedPhoneNo(this);
        // The null checks below cover the case where no user record matches: the expected pattern
        // becomes empty and the default photo is shown.
        mUserInfo = mHelper.getUserInfoByPhoneNo(mUserPhoneNumber);

        mImgUserLogo = (ImageView) findViewById(R.id.gesture_verify_user_photo);
        mTextPhoneNumber = (TextView) findViewById(R.id.gesture_verify_user_phone);
        mTextTip = (TextView) findViewById(R.id.gesture_verify_tip);
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_verify_container);
        findViewById(R.id.gesture_verify_other_account).setOnClickListener(this);
        findViewById(R.id.gesture_verify_forget_gesture).setOnClickListener(this);

        // 获取启动位置
        mIntentStartType = getIntent().getIntExtra("StartActivityType", -1);
        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(this,
                true,
                mUserInfo != null ? mHelper.getGesturePsdByID(mUserInfo.getUserId()) : "",
                new GestureDrawline.GestureCallBack() {
                    @Override
                    public void onGestureCodeInput(String inputCode) {

                    }

                    @Override
                    public void checkedSuccess() {
                        // On success, hide any earlier error tip before leaving.
                        mTextTip.setVisibility(View.INVISIBLE);
                        mGestureContentView.clearDrawlineState(0L);
                        // 跳转...
                        Intent intent = new Intent(GestureVerifyActivity.this,
                                DalbevioMainActivity.class);
                        intent.putExtra("StartActivityType", mIntentStartType);
                        startActivity(intent);
                        GestureVerifyActivity.this.finish();
                    }

                    @Override
                    public void checkedFail() {
                        // With a start of 5, the messages report 4, 3, 2 and 1 tries left, and the
                        // fifth failure reaches the else branch.
                        mPsdErrorCount--;
                        // 输错5次之后，改为普通登录方式
                        if (mPsdErrorCount > 0) {
                            mGestureContentView.clearDrawlineState(1000L);

                            mTextTip.setVisibility(View.VISIBLE);
                            // Puts the remaining count into the error string, then shakes the tip
                            // to draw attention.
                            mTextTip.setText(String.format(getResources()
                                            .getString(R.string.gesture_verify_psd_error_tips),
                                    String.valueOf(mPsdErrorCount)));
                            Animation shakeAnimation = AnimationUtils.loadAnimation(
                                    GestureVerifyActivity.this, R.anim.shake);
                            mTextTip.startAnimation(shakeAnimation);
                        } else {
                            // 取消GesturePassword(显示登陆界面)
                            DatabaseHelper.getInstance(GestureVerifyActivity.this, DatabaseHelper.BUSENISS).addOrUpdateGestureInfoByID(
                                    UserUtils.getUserID(GestureVerifyActivity.this),
                                    0,
                                    ""
                            );
                            // 登陆界面
                            Intent intent = new Intent(GestureVerifyActivity.this, DalbevioLoginActivity.class);
                            // Uses the same FromPage value as the forget-gesture link, so the
                            // login screen treats both paths alike.
                            intent.putExtra(
                                    "StartDalbevioLogin_FromPage",
                                    "FromGestureVerify_ForgetGesture"
                            );
                            startActivity(intent);
                            GestureVerifyActivity.this.finish();
                        }
                    }
                }
        );
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
        // 显示用户登陆帐户
        mTextPhoneNumber.setText(getProtectedMobile(mUserPhoneNumber));
        // 显示头像
        if(null == mUserInfo) {
            // No user record means no photo URL, so the default image is used directly.
            mImgUserLogo.setImageResource(R.drawable.ic_users_big);
        }
        else {
            getImage(
                    mUserInfo.getHeadPhotoUrl(),
                    mImgUserLogo,
                    R.drawable.ic_users_big,
                    R.drawable.ic_users_big
                    );
        }
    }

    /**
     * Masks the middle four digits of an 11-character number, for example 13812345678 becomes
     * 138****5678 (characters 0–2, four stars, characters 7–10). Any other length, null or empty
     * input returns an empty string, so the phone label is blank.
     */
    private String getProtectedMobile(String mobileStr){
        String protectedStr = "";
        if(Utils.isNullText(mobileStr) || mobileStr.length() != 11)
            return protectedStr;
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(mobileStr.subSequence(0, 3));
        strBuilder.append("****");
        strBuilder.append(mobileStr.subSequence(7, 11));
        protectedStr = strBuilder.toString();
        return protectedStr;
    }

    /**
     * Back is ignored, so this screen can only be left by a correct gesture, the two login links
     * or running out of tries.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void handleClicked(View view) {
        // Both links open the login screen and finish; they differ only in the FromPage extra, and
        // unlike the five-failure path neither one clears the saved gesture.
        Intent intent;
        switch (view.getId()) {
            case R.id.gesture_verify_other_account:
                // 使用其它账户登陆
                intent = new Intent(this, DalbevioLoginActivity.class);
                intent.putExtra("StartDalbevioLogin_FromPage","FromGestureVerify_OtherAccount");
                startActivity(intent);
                GestureVerifyActivity.this.finish();
                break;
            case R.id.gesture_verify_forget_gesture:
                intent = new Intent(this, DalbevioLoginActivity.class);
                intent.putExtra("StartDalbevioLogin_FromPage","FromGestureVerify_ForgetGesture");
                startActivity(intent);
                GestureVerifyActivity.this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader header,
                                         BaseResponseEntity bodyObject) {
    }

    @Override
    protected int getRootLayoutId() {
        return R.id.activity_gesture_verify_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title) {

    }
}
