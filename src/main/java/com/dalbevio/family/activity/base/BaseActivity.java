/*
 * Abstract base screen that registers itself with the application, records the screen size and
 * keeps an isActive flag so each show method does nothing while the screen is paused or destroyed.
 * It owns reusable dialogs: a waiting spinner, a timed hint, a confirm box, a "please log in"
 * prompt, an app-update prompt, and a bottom popup hint. A shared Handler dismisses the hint
 * dialog and the popup after 2500 ms, and the dismiss callbacks cancel that timer. Subclasses
 * supply the root layout id, title setup and click handling; clicks reach handleClicked only after
 * a 500 ms debounce. The confirm, login-hint and update dialogs must be built with their init
 * method before their show method, because show uses their fields directly.
 */
package com.dalbevio.family.activity.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalbevio.family.BuildConfig;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.user.DalbevioLoginActivity;
import com.dalbevio.family.app.DalbevioFamilyApplication;
import com.dalbevio.family.common.utils.UserUtils;
import com.dalbevio.family.view.TitleView;

import java.lang.ref.WeakReference;

/**
 * The activity itself is the cancel, dismiss, popup-dismiss, title-inflate and click listener, so
 * subclasses can pass "this" to views and dialogs.
 */
public abstract class BaseActivity extends FragmentActivity implements
		OnCancelListener, OnDismissListener, PopupWindow.OnDismissListener,
		TitleView.OnInflateFinishListener, OnClickListener {

	/**
	 * Built from the runtime class, so log lines show the concrete subclass name.
	 */
	private final String TAG = this.getClass().getName();
	private final boolean LOG = BuildConfig.DEBUG;

	/**
	 * Filled in onCreate from the default display; the width sizes the popup hint to span the full
	 * screen.
	 */
	public int mSreenHeight = 0;
	public int mSreenWidth = 0;

	/**
	 * Set true in onCreate and onResume, false in onPause and onDestroy; every show method checks
	 * it first.
	 */
	private boolean isActive;

	private Dialog mWaitingDialog = null;

	private Dialog hintDialog = null;

	private Dialog confirmDialog = null;
	private TextView confirmDialogContent = null;
	private TextView confirmDialogBtn = null;
	private TextView confirmDialogLeftBtn = null;
	private TextView confirmDialogRightBtn = null;

	private Dialog hintLoginDialog = null;
	private TextView hintLoginDialogContent = null;
	private TextView hintLoginDialogLeftBtn = null;
	private TextView hintLoginDialogRightBtn = null;

	private Dialog appUpdateDialog = null;
	private TextView appUpdateDialogContent = null;
	private TextView appUpdateDialogLeftBtn = null;
	private TextView appUpdateDialogRightBtn = null;

	/**
	 * Created lazily by the first showPopupHint and reused afterwards.
	 */
	private PopupWindow popupHitWindow;
	/**
	 * Shared by the hint dialog and the popup; it is normally created in initHintDialog during
	 * onCreate.
	 */
	private AutoDismissHandler autoDismissHandler = null;

	/**
	 * Message codes for the two delayed dismissals; each can be removed on its own.
	 */
	private final static int POPUP_DISMISS = 0;
	private final static int HINT_DIALOG_DISMISS = 1;

	/**
	 * Time of the last click, whether it was accepted or rejected.
	 */
	private long mLastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Paired with removeRunningActivity in onDestroy.
		DalbevioFamilyApplication.instance().addRunningActivity(this);

		WindowManager wm = this.getWindowManager();
		Display d = wm.getDefaultDisplay();

		DisplayMetrics dm = new DisplayMetrics();
		d.getMetrics(dm);
		mSreenHeight = dm.heightPixels;
		mSreenWidth = dm.widthPixels;

		isActive = true;

		// Both dialogs are built eagerly, so showWaitingDialog and showHintDialog can use them
		// without a null check.
		initWaitingDialog();
		initHintDialog();
	}

	protected abstract int getRootLayoutId();

	protected abstract void handleTitleInflated(TitleView contentView);

	protected abstract void handleClicked(View v);

	public void setListChoosePosition(int position) {

	}

	public void handleConfirmLogin() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		isActive = true;
		Log.d(TAG, "onResume Enter| isActive = " + isActive);
	}

	@Override
	protected void onPause() {
		super.onPause();
		isActive = false;
		Log.d(TAG, "onPause Enter| isActive = " + isActive);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (popupHitWindow != null) {
			popupHitWindow.dismiss();
			popupHitWindow = null;
		}

		if (mWaitingDialog != null) {
			mWaitingDialog.dismiss();
			mWaitingDialog = null;
		}

		if (hintDialog != null) {
			hintDialog.dismiss();
			hintDialog = null;
		}

		// Removes pending timeouts so none fires into a destroyed screen.
		if (autoDismissHandler != null) {
			autoDismissHandler.removeMessages(POPUP_DISMISS);
			autoDismissHandler.removeMessages(HINT_DIALOG_DISMISS);
		}

		// Nulls the lazily built dialogs so their views are no longer held.
		releaseConfirmDialog();
		releaseHintLoginDialog();
		releaseAppUpdateDialog();

		DalbevioFamilyApplication.instance().removeRunningActivity(this);
		isActive = false;
	}

	@SuppressLint("InflateParams")
	private void initWaitingDialog() {
		mWaitingDialog = new Dialog(this, R.style.WAITING_GB);
		LayoutInflater ind = getLayoutInflater();
		View view = ind.inflate(R.layout.dialog_waiting_view, null);
		mWaitingDialog.setContentView(view);
		Window dialogWindow = mWaitingDialog.getWindow();
		LayoutParams p = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		p.width = this.getResources().getDimensionPixelSize(
				R.dimen.dimen200_0dp);
		p.height = this.getResources().getDimensionPixelSize(
				R.dimen.dimen180_0dp);
		p.alpha = 0.7f; // 透明度
		dialogWindow.setAttributes(p);

		View indImageView = mWaitingDialog.findViewById(R.id.ind_image);
		// 36000 degrees is 100 turns over 200000 ms, so one turn every 2000 ms, repeated 100 more
		// times.
		RotateAnimation animation = new RotateAnimation(0, 36000,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setRepeatCount(100);
		animation.setDuration(200000);
		// Started once at build time, not on each show.
		indImageView.startAnimation(animation);

		// Cancelling by back key reaches onCancel, which dismisses it.
		mWaitingDialog.setOnCancelListener(this);
	}

	public void showWaitingDialog(int textId) {
		// A textId of 0 shows the dialog with empty text.
		String indicationText = "";
		if (textId != 0) {
			indicationText = this.getResources().getString(textId);
		}
		showWaitingDialog(indicationText);
	}

	@SuppressLint("InflateParams")
	public void showWaitingDialog(String indicationText) {

		if (isActive) {
			// Dismisses any current display first, so a second call just replaces the text and
			// shows it again.
			dismissWaitingDialog();

			TextView textView = (TextView) mWaitingDialog
					.findViewById(R.id.ind_text);
			textView.setText(indicationText);
			mWaitingDialog.show();
		}
	}

	public void dismissWaitingDialog() {
		if (mWaitingDialog != null && mWaitingDialog.isShowing())
			mWaitingDialog.dismiss();
	}

	public void showNotCancelWaitingDialog(String indicationText) {
		showWaitingDialog(indicationText);
		// Applied after show on the shared dialog; showWaitingDialog itself never sets cancelable
		// back.
		mWaitingDialog.setCancelable(false);
	}

	public void showNotCancelWaitingDialog(int textId) {
		String indicationText = this.getResources().getString(textId);
		showNotCancelWaitingDialog(indicationText);
	}

	@SuppressLint("InflateParams")
	private void initHintDialog() {
		// Uses the same layout as the waiting dialog, but its image is not animated and it closes
		// by timer or outside touch.
		hintDialog = new Dialog(this, R.style.WAITING_GB);
		LayoutInflater ind = getLayoutInflater();
		View view = ind.inflate(R.layout.dialog_waiting_view, null);
		hintDialog.setContentView(view);
		Window dialogWindow = hintDialog.getWindow();
		LayoutParams p = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		p.width = this.getResources().getDimensionPixelSize(
				R.dimen.dimen200_0dp);
		p.height = this.getResources().getDimensionPixelSize(
				R.dimen.dimen180_0dp);
		p.alpha = 0.7f; // 透明度
		dialogWindow.setAttributes(p);

		// The dismiss listener clears a pending HINT_DIALOG_DISMISS, so a hint closed early leaves
		// no timer behind.
		hintDialog.setOnDismissListener(this);
		hintDialog.setOnCancelListener(this);
		hintDialog.setCanceledOnTouchOutside(true);
		autoDismissHandler = new AutoDismissHandler(BaseActivity.this);

	}

	@SuppressLint("InflateParams")
	public void showHintDialog(int indicationImageId, String indicationText) {
		if (isActive) {
			// Dismissing a visible hint triggers onDismiss, which removes the old timer before a
			// new one is scheduled below.
			dismissHintDialog();
			TextView textView = (TextView) hintDialog
					.findViewById(R.id.ind_text);
			textView.setText(indicationText);
			// An image id of 0 leaves whatever image the view already holds.
			if (indicationImageId != 0) {
				ImageView indImage = (ImageView) hintDialog
						.findViewById(R.id.ind_image);
				indImage.setImageResource(indicationImageId);
			}
			hintDialog.show();

			// Example: a hint shown now is closed by the handler after 2500 ms unless it is
			// dismissed sooner.
			autoDismissHandler.sendEmptyMessageDelayed(HINT_DIALOG_DISMISS,
					2500);
		}
	}

	public void showHintDialog(int indicationImageId, int indicationTextId) {
		String indicationText = "";
		if (indicationTextId != 0) {
			indicationText = this.getResources().getString(indicationTextId);
		} else {
			indicationText = this.getResources().getString(
					R.string.hint_dialog_network_error);
		}
		showHintDialog(indicationImageId, indicationText);
	}

	public void dismissHintDialog() {
		if (hintDialog != null && hintDialog.isShowing())
			hintDialog.dismiss();
	}

	@SuppressLint("InflateParams")
	public void initConfirmDialog(int type) {
		// The Dialog object is reused across calls; only its content view is swapped.
		if (confirmDialog == null) {
			confirmDialog = new Dialog(this, R.style.Confirm_Dialog);
		}
		// Type 1 uses a one-button layout and type 2 a two-button layout; any other value keeps
		// the current content view.
		if (type == 1) {
			LayoutInflater ind = getLayoutInflater();
			View view = ind.inflate(R.layout.dialog_confirm_single_btn, null);
			confirmDialog.setContentView(view);
			confirmDialogBtn = (TextView) confirmDialog
					.findViewById(R.id.confirm_btn);
		} else if (type == 2) {
			LayoutInflater ind = getLayoutInflater();
			View view = ind.inflate(R.layout.dialog_confirm_mutil_btn, null);
			confirmDialog.setContentView(view);
			confirmDialogLeftBtn = (TextView) confirmDialog
					.findViewById(R.id.left_btn);
			confirmDialogRightBtn = (TextView) confirmDialog
					.findViewById(R.id.right_btn);
		}

		Window w = confirmDialog.getWindow();
		w.setGravity(Gravity.CENTER);

		// Looked up after the layout is set; both layouts provide confirm_content.
		confirmDialogContent = (TextView) confirmDialog
				.findViewById(R.id.confirm_content);
	}

	/*
	 * 供外部调用
	 */
	public void setConfirmDialogOnClick(OnClickListener listen) {
		// Null until initConfirmDialog(1) has run, so the listener is then silently not set.
		if (confirmDialogBtn != null) {
			confirmDialogBtn.setOnClickListener(listen);
		}
	}

	public void setConfirmDialogLeftBtnOnClick(OnClickListener listen) {
		if (confirmDialogLeftBtn != null) {
			confirmDialogLeftBtn.setOnClickListener(listen);
		}
	}

	public void setConfirmDialogRightBtnOnClick(OnClickListener listen) {
		if (confirmDialogRightBtn != null) {
			confirmDialogRightBtn.setOnClickListener(listen);
		}
	}

	/**
	 * Needs initConfirmDialog first. With two buttons, the left one gets btnText and the right one
	 * always gets the cancel label.
	 */
	public void showConfirmDialog(String contentText, String btnText) {
		if (isActive) {
			dismissConfirmDialog();

			confirmDialogContent.setText(contentText);
			if (confirmDialogBtn != null) {
				confirmDialogBtn.setText(btnText);
			}
			if (confirmDialogLeftBtn != null) {
				confirmDialogLeftBtn.setText(btnText);
			}
			if (confirmDialogRightBtn != null) {
				confirmDialogRightBtn.setText(R.string.string_cancel);
			}
			confirmDialog.show();
			// Set after show so the user must press a button; back and outside touches do nothing.
			confirmDialog.setCancelable(false);
			confirmDialog.setCanceledOnTouchOutside(false);
		}
	}

	public void showConfirmDialog(int contentTextId, int btnTextId) {
		String contentText = this.getResources().getString(contentTextId);
		String btnText = this.getResources().getString(btnTextId);
		showConfirmDialog(contentText, btnText);
	}

	public void showConfirmDialog(Spanned contentText, String btnText) {
		// The String overload sets up and shows the dialog, then the styled text replaces the
		// empty placeholder.
		showConfirmDialog("", btnText);
		confirmDialogContent.setText(contentText);
	}

	public void dismissConfirmDialog() {
		if (confirmDialog != null && confirmDialog.isShowing())
			confirmDialog.dismiss();
	}

	/**
	 * After release, the next initConfirmDialog builds a fresh dialog.
	 */
	public void releaseConfirmDialog() {
		dismissConfirmDialog();
		confirmDialog = null;
		confirmDialogContent = null;
		confirmDialogBtn = null;
		confirmDialogRightBtn = null;
		confirmDialogLeftBtn = null;
	}

	public void showPopupHint(int textId) {
		showPopupHint(this.getResources().getString(textId));
	}

	@SuppressLint("InflateParams")
	public void showPopupHint(String text) {
		if (isActive) {
			if (popupHitWindow == null) {
				View view = getLayoutInflater().inflate(R.layout.popup_hint,
						null);
				// The popup is the full screen width and as tall as the dimen70_0dp resource.
				popupHitWindow = new PopupWindow(
						view,
						mSreenWidth,
						getResources().getDimensionPixelSize(
								R.dimen.dimen70_0dp));
				popupHitWindow.setContentView(view);
				popupHitWindow.setOnDismissListener(this);
			} else if (popupHitWindow.isShowing()) {
				popupHitWindow.dismiss();
			}

			TextView indication = (TextView) popupHitWindow.getContentView()
					.findViewById(R.id.indication);
			indication.setText(text);
			popupHitWindow.update();
			// A 300 ms fade-in of the text.
			AlphaAnimation alpha = new AlphaAnimation(0, 1);
			alpha.setDuration(300);
			indication.startAnimation(alpha);

			// If the subclass's root id is not found, nothing is shown, but the timeout below is
			// still scheduled.
			View rootView = getRootLayout();
			if (rootView != null) {
				popupHitWindow.showAtLocation(rootView, Gravity.LEFT
						| Gravity.BOTTOM, 0, 0);
			}

			// Normally already created in initHintDialog; this covers the case where it is null.
			if (autoDismissHandler == null) {
				autoDismissHandler = new AutoDismissHandler(BaseActivity.this);
			}
			autoDismissHandler.sendEmptyMessageDelayed(POPUP_DISMISS, 2500);
		}
	}

	private View getRootLayout() {
		return findViewById(getRootLayoutId());
	}

	@Override
	public void onBackPressed() {
		Log.d(TAG, "onBackPressed Enter|");
		// A visible popup takes the first back press and fades out; only the next one leaves the
		// screen.
		if (popupHitWindow != null && popupHitWindow.isShowing()) {
			popupHintAboutToDismiss();
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Fades the text out over 300 ms, then dismisses the popup when the animation ends, which in
	 * turn clears its timer through onDismiss().
	 */
	private void popupHintAboutToDismiss() {
		if (popupHitWindow != null) {
			View rootView = popupHitWindow.getContentView().findViewById(
					R.id.indication);
			AlphaAnimation alpha = new AlphaAnimation(1, 0);
			alpha.setDuration(300);
			rootView.startAnimation(alpha);
			alpha.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					popupHitWindow.dismiss();
				}

			});
		}
	}

	@SuppressLint("HandlerLeak")
	final class AutoDismissHandler extends Handler {
		private WeakReference<BaseActivity> activityRef = null;

		public AutoDismissHandler(BaseActivity activity) {
			this.activityRef = new WeakReference<BaseActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			if (activityRef != null && activityRef.get() != null) {
				if (msg.what == POPUP_DISMISS) {
					activityRef.get().popupHintAboutToDismiss();
				} else if (msg.what == HINT_DIALOG_DISMISS) {
					activityRef.get().dismissHintDialog();
				}
			}
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		dialog.dismiss();
	}

	@Override
	public void onDismiss() {
		if (autoDismissHandler != null)
			autoDismissHandler.removeMessages(POPUP_DISMISS);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Only the hint dialog has a timer to clear; other dialogs are ignored here.
		if (dialog.equals(hintDialog)) {
			if (autoDismissHandler != null)
				autoDismissHandler.removeMessages(HINT_DIALOG_DISMISS);
		}
	}

	/*
	 * 判断网络是否连接
	 */
	public boolean isNetworkAvailable() {
		// True only when there is an active network and it reports connected.
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	@Override
	public void onInflateFinished(TitleView contentView) {
		handleTitleInflated(contentView);
	}

	/*
	 * 隐藏软键盘
	 */
	public void hideSoftKeyboard() {
		View focusView = BaseActivity.this.getCurrentFocus();
		// With no focused view there is no window token, so there is nothing to hide.
		if (focusView == null) {
			return;
		}
		IBinder iBinder = focusView.getWindowToken();
		InputMethodManager mInputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (mInputMethodManager != null) {
			mInputMethodManager.hideSoftInputFromWindow(iBinder,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Any click within 500 ms of the previous one is rejected, and rejected clicks also reset the
	 * time. Example: clicks at 1000, 1400 and 1800 ms: the first passes, then 400 < 500 and 400 <
	 * 500 reject both others.
	 */
	private synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - mLastClickTime < 500) {
			mLastClickTime = time;
			return true;
		} else {
			mLastClickTime = time;
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		if (isFastClick()) {
			Log.d(TAG, "onClick Enter| isFastClick");
			return;
		} else {
			handleClicked(v);
		}
	}

	/*
	 * 未登录提示窗口
	 */
	@SuppressLint("InflateParams")
	public void initHintLoginDialog() {
		// Built once and reused until onDestroy releases it.
		if (hintLoginDialog == null) {
			hintLoginDialog = new Dialog(this, R.style.Confirm_Dialog);

			LayoutInflater ind = getLayoutInflater();
			View view = ind.inflate(R.layout.dialog_confirm_mutil_btn, null);
			hintLoginDialog.setContentView(view);

			hintLoginDialogContent = (TextView) hintLoginDialog
					.findViewById(R.id.confirm_content);
			hintLoginDialogLeftBtn = (TextView) hintLoginDialog
					.findViewById(R.id.left_btn);
			hintLoginDialogRightBtn = (TextView) hintLoginDialog
					.findViewById(R.id.right_btn);

			Window w = hintLoginDialog.getWindow();
			w.setGravity(Gravity.CENTER);

			// Confirm closes the prompt, opens the login screen with a source extra, then calls
			// the handleConfirmLogin hook, which does nothing by default.
			hintLoginDialogLeftBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissHintLoginDialog();
					Intent intent = new Intent(BaseActivity.this,
							DalbevioLoginActivity.class);
					intent.putExtra("StartDalbevioLogin_FromPage",
							"FromTouristLogin");
					startActivity(intent);
					handleConfirmLogin();
				}
			});

			hintLoginDialogRightBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dismissHintLoginDialog();
				}
			});
		}
	}

	/**
	 * Needs initHintLoginDialog first; checkLoginStatus calls both in that order.
	 */
	public void showHintLoginDialog() {
		if (isActive) {
			dismissHintLoginDialog();

			hintLoginDialogContent.setText(R.string.need_login_label);

			hintLoginDialogLeftBtn.setText(R.string.string_ok);
			hintLoginDialogRightBtn.setText(R.string.string_cancel);

			hintLoginDialog.show();
			hintLoginDialog.setCancelable(false);
			hintLoginDialog.setCanceledOnTouchOutside(false);
		}
	}

	public void dismissHintLoginDialog() {
		if (hintLoginDialog != null && hintLoginDialog.isShowing())
			hintLoginDialog.dismiss();
	}

	private void releaseHintLoginDialog() {
		dismissHintLoginDialog();
		hintLoginDialog = null;
		hintLoginDialogContent = null;
		hintLoginDialogRightBtn = null;
		hintLoginDialogLeftBtn = null;
	}

	/*
	 * App版本升级提示窗口
	 */
	@SuppressLint("InflateParams")
	public void initAppUpdateDialog() {
		// Built once; buttons have no listeners until the setAppUpdateDialog*OnClick methods are
		// called.
		if (appUpdateDialog == null) {
			appUpdateDialog = new Dialog(this, R.style.Confirm_Dialog);

			LayoutInflater ind = getLayoutInflater();
			View view = ind.inflate(R.layout.dialog_confirm_mutil_btn, null);
			appUpdateDialog.setContentView(view);
			appUpdateDialogLeftBtn = (TextView) appUpdateDialog
					.findViewById(R.id.left_btn);
			appUpdateDialogRightBtn = (TextView) appUpdateDialog
					.findViewById(R.id.right_btn);
			appUpdateDialogContent = (TextView) appUpdateDialog
					.findViewById(R.id.confirm_content);

			Window w = appUpdateDialog.getWindow();
			w.setGravity(Gravity.CENTER);
		}
	}

	public void showAppUpdateDialog(String contentText) {
		// Needs initAppUpdateDialog first. If already showing, the call is ignored, so the shown
		// text is not replaced.
		if (isActive && !appUpdateDialog.isShowing()) {

			appUpdateDialogContent.setText(contentText);

			if (appUpdateDialogLeftBtn != null) {
				appUpdateDialogLeftBtn.setText(R.string.string_ok);
			}
			if (appUpdateDialogRightBtn != null) {
				appUpdateDialogRightBtn.setText(R.string.string_cancel);
			}
			appUpdateDialog.show();
			appUpdateDialog.setCancelable(false);
			appUpdateDialog.setCanceledOnTouchOutside(false);
		}
	}

	/**
	 * Must follow initAppUpdateDialog; before that the button is null and the listener is dropped.
	 */
	public void setAppUpdateDialogLeftBtnOnClick(OnClickListener listen) {
		if (appUpdateDialogLeftBtn != null) {
			appUpdateDialogLeftBtn.setOnClickListener(listen);
		}
	}

	public void setAppUpdateDialogRightBtnOnClick(OnClickListener listen) {
		if (appUpdateDialogRightBtn != null) {
			appUpdateDialogRightBtn.setOnClickListener(listen);
		}
	}

	public void showAppUpdateDialog(int contentTextId) {
		String contentText = this.getResources().getString(contentTextId);
		showAppUpdateDialog(contentText);
	}

	public void dismissAppUpdateDialog() {
		if (appUpdateDialog != null && appUpdateDialog.isShowing())
			appUpdateDialog.dismiss();
	}

	public void releaseAppUpdateDialog() {
		dismissAppUpdateDialog();
		appUpdateDialog = null;
		appUpdateDialogContent = null;
		appUpdateDialogRightBtn = null;
		appUpdateDialogLeftBtn = null;
	}

	public void gotoHomePage() {
		DalbevioFamilyApplication.instance().gotoHomePage();
	}

	@SuppressLint("NewApi")
	public boolean checkLoginStatus() {
		if (UserUtils.getIsLogin(BaseActivity.this)) {
			return true;
		} else {
			// 弹出提示dialog
			initHintLoginDialog();
			showHintLoginDialog();
			return false;
		}
	}
}
