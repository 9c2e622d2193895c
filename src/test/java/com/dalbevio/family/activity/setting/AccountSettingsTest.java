/*
 * Each test signs in and opens the Mine tab, then works one account setting. A password change
 * refuses a wrong current password with a dialog and accepts the right one. The role switch lists
 * the user's companies and returns to the main screen under the chosen one. The gesture lock is
 * drawn twice to set it, and turning it off asks for the login password in a dialog. An account
 * merge takes server codes for both numbers, then the joined balance and favourites are checked,
 * and the merged account can no longer sign in.
 */
package com.dalbevio.family.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.activity.product.TransactionSuccessActivity;
import com.dalbevio.family.activity.user.DalbevioLoginActivity;
import com.dalbevio.family.activity.user.GestureEditActivity;
import com.dalbevio.family.activity.user.SwitchRoleActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** A signed-in employee's account from the Mine tab: password, role, gesture lock, account merge and feedback. */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void signIn() throws Exception {
		app.signIn();
		app.tap(R.id.main_fifth_tab_view);
		app.settle(1000);
	}

	@Test
	public void theLoginPasswordChangedServesTheRoleSwitchThatSignsInAgain() throws Exception {
		app.tap(R.id.mine_account_security_view);
		assertTrue(app.follow(5000) instanceof AccountSecurityActivity);
		app.tap(R.id.account_security_modify_login_psd);
		assertTrue(app.follow(5000) instanceof DalbevioSettingChangePasswordActivity);
		// dalbevio12 is not the current password, so the server's 200204 dialog appears;
		// dalbevio123, the sign-in password, then goes through.
		app.type(R.id.current_password, "dalbevio12");
		app.type(R.id.new_password, "dalbevio789");
		app.type(R.id.confirm_password, "dalbevio789");
		app.tap(R.id.change_pwd_sure);
		app.settle(1000);
		assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("200204:旧密码不正确"));
		app.type(R.id.current_password, "dalbevio123");
		app.tap(R.id.change_pwd_sure);
		app.awaitReturn(5000);
		// back returns the screen it lands on, here the main screen behind account security.
		assertTrue(app.back() instanceof DalbevioMainActivity);

		app.tap(R.id.mine_identification_exchange_view);
		assertTrue(app.follow(5000) instanceof SwitchRoleActivity);
		app.settle(1000);
		// Both companies the employee belongs to are offered.
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("达贝维奥集团", "北京京华家居有限公司")));
		app.tap("北京京华家居有限公司");
		app.tap(R.id.role_confirm);
		assertTrue(app.awaitReturn(5000) instanceof DalbevioMainActivity);
		app.settle(1000);
		// The Mine tab now labels the user with the chosen company's short name and the employee
		// role.
		assertTrue(app.texts().toString(), app.texts().contains("京华家居 - 企业员工"));
	}

	@Test
	public void theGestureLockIsSetFromAccountSecurityAndOnlyTheLoginPasswordTurnsItOff() throws Exception {
		app.tap(R.id.mine_account_security_view);
		assertTrue(app.follow(5000) instanceof AccountSecurityActivity);
		// While the lock is off, the modify-gesture entry is hidden.
		assertEquals(View.GONE, app.current().findViewById(R.id.account_security_modify_gesture_psd).getVisibility());
		app.tap(R.id.account_security_gesture_psd_switch);
		assertTrue(app.follow(5000) instanceof GestureEditActivity);
		// The same four points are drawn twice, once to set the gesture and once to confirm it.
		app.drawGesture(R.id.gesture_edit_container, 1, 5, 9, 8);
		app.drawGesture(R.id.gesture_edit_container, 1, 5, 9, 8);
		assertTrue(app.awaitReturn(5000) instanceof AccountSecurityActivity);
		assertEquals(View.VISIBLE, app.current().findViewById(R.id.account_security_modify_gesture_psd).getVisibility());

		app.tap(R.id.account_security_gesture_psd_switch);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.dialog_input_edit)).setText("dalbevio12");
		app.settle(600);
		dialog.findViewById(R.id.dialog_input_left_btn).performClick();
		// A wrong login password shows only a toast and keeps the dialog open for another try.
		assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.dialog_input_edit)).setText("dalbevio123");
		app.settle(600);
		dialog.findViewById(R.id.dialog_input_left_btn).performClick();
		// The right password turns the lock off and hides the modify entry again.
		assertEquals(View.GONE, app.current().findViewById(R.id.account_security_modify_gesture_psd).getVisibility());
		// the switch is kept off
		app.back();
		app.tap(R.id.mine_account_security_view);
		app.follow(5000);
		// A fresh visit to the screen still finds the lock off.
		assertEquals(View.GONE, app.current().findViewById(R.id.account_security_modify_gesture_psd).getVisibility());
	}

	@Test
	public void aMergedAccountsPointsAndFavouritesJoinTheMainAccountAndItCanNoLongerSignIn() throws Exception {
		app.tap(R.id.mine_account_merge_view);
		assertTrue(app.follow(5000) instanceof AccountMergeActivity);
		app.tap(R.id.account_merge_get_code_btn);
		app.settle(1500);
		// The first code is for the signed-in number and is read from the test server; submitting
		// it leads to the step where the number to merge is typed.
		app.type(R.id.account_merge_code, app.server().verifyCode("13800138000"));
		app.tap(R.id.account_merge_button);
		app.settle(1000);
		app.type(R.id.account_merge_account, "13700137000");
		app.tap(R.id.account_merge_get_code_btn);
		app.settle(1500);
		app.type(R.id.account_merge_code, app.server().verifyCode("13700137000"));
		app.tap(R.id.account_merge_button);
		// The merge is confirmed in a dialog before its result screen appears.
		app.tap("确认");
		assertTrue(app.follow(5000) instanceof TransactionSuccessActivity);
		app.settle(1000);
		app.tap(R.id.transaction_success_back_button);
		assertTrue(app.awaitReturn(5000) instanceof DalbevioMainActivity);
		app.settle(1000);
		// 13700137000's 300 points and 20 in vouchers; its favourite merchant 102 (its product 1001 is one already)
		assertTrue(app.texts().toString(), app.texts().contains("1860.50"));
		// The balance above is 1540.50 + 300 + 20 = 1860.50; the merchant count is one held before
		// plus merchant 102.
		assertEquals("2", ((TextView) app.current().findViewById(R.id.mine_collect_merchant_count)).getText().toString());
		assertEquals("2", ((TextView) app.current().findViewById(R.id.mine_collect_product_count)).getText().toString());

		app.launch(DalbevioLoginActivity.class);
		app.type(R.id.account_edittext, "13700137000");
		app.type(R.id.password_edittext, "dalbevio456");
		app.tap(R.id.login_button);
		app.settle(1000);
		// The merged number is no longer a user, so signing in with its own password gets 200109.
		assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("200109:没有这个用户"));
	}

	@Test
	public void feedbackIsSentFromTheSettings() throws Exception {
		app.tap(R.id.mine_setting_btn);
		app.follow(5000);
		app.tap(R.id.menu_feedback);
		assertTrue(app.follow(5000) instanceof DalbevioSettingFeedbackActivity);
		// The title and the body are both typed before sending.
		app.type(R.id.feed_back_title, "配送");
		app.type(R.id.feed_back, "希望周末也能送货");
		app.tap(R.id.setting_feedback_send_btn);
		// the feedback screen closes once the server has taken it
		assertTrue(app.awaitReturn(5000) instanceof DalbevioSettingActivity);
	}
}
