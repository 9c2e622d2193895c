/*
 * Lets the user set a gesture unlock pattern by drawing it twice on a nine-point grid placed in a
 * container view. The callback given to GestureContentView receives each drawn code, and
 * mIsFirstInput decides whether the code is stored as mFirstPassword or compared with it. A
 * matching second drawing is saved through DatabaseHelper for the current user. The activity then
 * either opens the main screen or returns the pattern as its result, depending on mFromPage. A
 * mismatch posts ResetStateRunnable on mHandler, which restores the first-input stage after one
 * second.
 */
package com.dalbevio.family.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.common.utils.ScreenUtils;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.gesture.GestureContentView;
import com.dalbevio.family.view.gesture.GestureDrawline;
import com.dalbevio.family.view.gesture.LockIndicator;

public class GestureEditActivity extends HasJSONRequestActivity {
    private final String TAG = GestureEditActivity.class.getSimpleName();
    private final boolean LOG = true;
    private LinearLayout mBackView = null;
    private LockIndicator mLockIndicator = null;// 九宫格指示器
    private TextView mTextTip = null;// 顶部提示
    private FrameLayout mGestureContainer = null;// 九宫格容器
    private GestureContentView mGestureContentView = null;// 九宫格内容视图
    private TextView mTextSkip = null;// 以后再说
    /**
     * Created with the activity, so it posts to the thread that built the activity; it only ever
     * runs mResetState, after a one-second delay.
     */
    private Handler mHandler = new Handler();// 重置手势操作状态
    /**
     * Built in onCreate after the gesture view is created, which is safe because the callback
     * posts it only on a mismatch, after onCreate has returned.
     */
    private ResetStateRunnable mResetState = null;
    /**
     * Becomes false after the first valid drawing and goes back to true only when
     * ResetStateRunnable runs.
     */
    private boolean mIsFirstInput = true; // 是否第一次输入标志
    /**
     * The first valid pattern, kept so the second drawing can be compared with it and saved when
     * they match.
     */
    private String mFirstPassword = null;
    /**
     * Read from an intent extra; it controls back/skip visibility, where a successful setup leads,
     * and whether skip or back stores the no-gesture state.
     */
    private String mFromPage = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (LOG)
            Log.d(TAG, "onCreate Enter|");

        setContentView(R.layout.activity_gesture_edit_layout);
        ScreenUtils.init(getWindowManager());
        mBackView = (LinearLayout) findViewById(R.id.gesture_edit_back_view);
        mLockIndicator = (LockIndicator)findViewById(R.id.gesture_edit_lock_indicator);
        mTextTip = (TextView)findViewById(R.id.gesture_edit_tip);
        mGestureContainer = (FrameLayout)findViewById(R.id.gesture_edit_container);
        mTextSkip = (TextView)findViewById(R.id.gesture_edit_skip);
        mTextSkip.setOnClickListener(this);
        findViewById(R.id.gesture_edit_back_btn).setOnClickListener(this);

        // 获取从哪个页面跳转过来的(SignupSuccess:注册成功界面; AccountSecurity:帐号安全界面)
        mFromPage = getIntent().getStringExtra(
                "StartGestureEdit_FromPage");
        // Only the account-security caller gets a back button; any other value, including a
        // missing extra (null), shows the skip link instead.
        if ("AccountSecurity".equals(mFromPage)) {
            mBackView.setVisibility(View.VISIBLE);
            mTextSkip.setVisibility(View.INVISIBLE);
        } else {
            mBackView.setVisibility(View.INVISIBLE);
            mTextSkip.setVisibility(View.VISIBLE);
        }

        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView( this, false, "",
                new GestureDrawline.GestureCallBack() {
                    @Override
                    public void onGestureCodeInput(String inputCode) {
                        // A code shorter than four characters is rejected before mIsFirstInput is
                        // touched, so the user stays at the same stage and simply redraws.
                        if (!isInputPassValidate(inputCode)) {
                            mTextTip.setText(Html.fromHtml("<font color='"
                                    + getResources().getColor(
                                    R.color.color_red)
                                    + "'>"
                                    + getString(R.string.gesture_edit_psd_error_tips)
                                    + "</font>"));
                            mGestureContentView.clearDrawlineState(0L);
                        } else {
                            // First valid drawing: remember it, show it on the indicator, clear
                            // the grid and ask for a repeat.
                            if (mIsFirstInput) {
                                mFirstPassword = inputCode;
                                updateCodeList(mFirstPassword);
                                mGestureContentView.clearDrawlineState(0L);
                                mTextTip.setText(R.string.gesture_edit_draw_password_again);
                            } else {
                                if (inputCode.equals(mFirstPassword)) {
                                    Toast.makeText(GestureEditActivity.this,
                                            R.string.gesture_edit_set_success,
                                            Toast.LENGTH_SHORT).show();
                                    mGestureContentView.clearDrawlineState(0L);
                                    // 保存手势密码
                                    DatabaseHelper.getInstance(GestureEditActivity.this, DatabaseHelper.BUSENISS).addOrUpdateGestureInfoByID(
                                            UserUtils.getUserID(GestureEditActivity.this),
                                            1,
                                            mFirstPassword
                                    );
                                    // 注册成功后直接创建手势密码的，跳转到主页
                                    if("SignupSuccess".equals(mFromPage))
                                    {
                                        // The signup flow goes straight to the main screen and
                                        // sets no result.
                                        Intent intent = new Intent(GestureEditActivity.this, DalbevioMainActivity.class);
                                        startActivity(intent);
                                    }
                                    else
                                    {
                                        // Other callers get the pattern back with RESULT_OK in the
                                        // FromGestureEdit_GesturePsd extra.
                                        Intent intent = new Intent();
                                        intent.putExtra("FromGestureEdit_GesturePsd", mFirstPassword);
                                        GestureEditActivity.this.setResult(RESULT_OK, intent);
                                    }
                                    GestureEditActivity.this.finish();
                                } else {
                                    mTextTip.setText(Html.fromHtml("<font color='"
                                            + getResources().getColor(
                                            R.color.color_red)
                                            + "'>"
                                            + getString(R.string.gesture_edit_comfirm_psd_error_tips)
                                            + "</font>"));
                                    Animation shakeAnimation = AnimationUtils.loadAnimation(
                                            GestureEditActivity.this, R.anim.shake);
                                    mTextTip.startAnimation(shakeAnimation);

                                    // 两次输入不一致，稍后重新开始设置
                                    mGestureContentView.clearDrawlineState(1000L);
                                    // Uses the same one-second delay as the grid clear above, so
                                    // the indicator and tip reset together with the grid.
                                    mHandler.postDelayed(mResetState, 1000L);
                                }
                            }
                            // Runs after both the first input and a mismatch; after a mismatch the
                            // flag stays false until the posted reset runs, so a drawing made
                            // within that second is compared with the old first pattern.
                            mIsFirstInput = false;
                        }
                    }

                    @Override
                    public void checkedSuccess() {

                    }

                    @Override
                    public void checkedFail() {

                    }
                });
        mResetState = new ResetStateRunnable();
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
        // Start with a blank indicator before any drawing.
        updateCodeList("");
    }

    /**
     * Shows the accepted code on the lock indicator; an empty string blanks it.
     */
    private void updateCodeList(String inputCode) {
        // 更新指示器
        mLockIndicator.setPath(inputCode);
    }

    @Override
    protected void handleClicked(View v) {
        switch (v.getId()) {
            case R.id.gesture_edit_back_btn:
                GestureEditActivity.this.finish();
                break;
            // Skip only acts in the signup flow; from account security the link is invisible, and
            // a click does nothing.
            case R.id.gesture_edit_skip:{
                // Stores the no-gesture state (flag 0, empty pattern) for the current user before
                // opening the main screen.
                if("SignupSuccess".equals(mFromPage))
                {
                    // 保存手势密码(不创建)
                    DatabaseHelper.getInstance(GestureEditActivity.this, DatabaseHelper.BUSENISS).addOrUpdateGestureInfoByID(
                            UserUtils.getUserID(GestureEditActivity.this),
                            0,
                            ""
                    );
                    Intent intent = new Intent(this, DalbevioMainActivity.class);
                    startActivity(intent);
                    this.finish();
                }
            }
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
        return R.id.activity_gesture_edit_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title) {

    }

    @Override
    public void onBackPressed() {
        // Leaving signup with back stores the same no-gesture state as the skip link and opens the
        // main screen; other callers just finish and get no result data.
        if("SignupSuccess".equals(mFromPage))
        {
            // 保存手势密码(不创建)
            DatabaseHelper.getInstance(GestureEditActivity.this, DatabaseHelper.BUSENISS).addOrUpdateGestureInfoByID(
                    UserUtils.getUserID(GestureEditActivity.this),
                    0,
                    ""
            );
            Intent intent = new Intent(this, DalbevioMainActivity.class);
            startActivity(intent);
        }
        this.finish();// 正常情况下系统都是默认finish
        super.onBackPressed();
    }

    /**
     * Rejects null or empty text and any code under four characters; for example, a
     * three-character code fails and a four-character code passes.
     */
    private boolean isInputPassValidate(String inputPassword) {
        if (Utils.isNullText(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    /**
     * Returns to the first-input stage after a mismatch: the flag goes back to true, the indicator
     * is cleared and the initial prompt is shown again.
     */
    private final class ResetStateRunnable implements Runnable {
        @Override
        public void run() {
            mIsFirstInput = true;
            updateCodeList("");
            mTextTip.setText(R.string.gesture_edit_draw_password);
        }
    }
}
