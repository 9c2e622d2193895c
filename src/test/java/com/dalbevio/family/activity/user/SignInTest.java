/*
 * Covers the sign-in screen reached from the Mine tab. A wrong password is refused and the right
 * one signs in. Signing out from settings shows the guest login entry again. A forgotten password
 * is reset with the texted code and then works for sign-in.
 */
package com.dalbevio.family.activity.user;

import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.activity.setting.DalbevioSettingActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Signing in from the Mine tab, signing out, and a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Each test starts on the login screen, since follow waits for the screen that the login
	 * button opens.
	 */
	@Before
	public void startApp() throws Exception {
		app.startAtHome();
		app.tap(R.id.main_fifth_tab_view);
		app.settle(500);
		app.tap(R.id.mine_login_btn);
		app.follow(5000);
	}

	/**
	 * Fills both fields and taps sign in without waiting, so each caller follows or settles next,
	 * depending on whether it expects a new screen or a dialog.
	 */
	private void signIn(String phoneNo, String password) throws InterruptedException {
		app.type(R.id.account_edittext, phoneNo);
		app.type(R.id.password_edittext, password);
		app.tap(R.id.login_button);
	}

	@Test
	public void aWrongPasswordIsRefusedTheRightOneSignsInAndSigningOutLeavesAGuest() throws Exception {
		// The password is one character short of the right one, so the server must answer 200110.
		signIn("13800138000", "dalbevio12");
		app.settle(1000);
		assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("200110:密码错误"));

		signIn("13800138000", "dalbevio123");
		assertTrue(app.follow(5000) instanceof DalbevioMainActivity);
		app.settle(1000);
		app.tap(R.id.main_fifth_tab_view);
		app.settle(1000);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张达", "达贝维奥 - 企业员工", "1540.50")));

		app.tap(R.id.mine_setting_btn);
		assertTrue(app.follow(5000) instanceof DalbevioSettingActivity);
		app.tap(R.id.signout);
		assertTrue(app.awaitReturn(5000) instanceof DalbevioMainActivity);
		app.settle(1000);
		texts = app.texts();
		// After signing out the tab must offer "登录/注册" again, and the signed-in user's name must
		// be gone.
		assertTrue(texts.toString(), texts.contains("登录/注册") && !texts.contains("张达"));
	}

	@Test
	public void aForgottenPasswordIsResetWithTheCodeTextedToThePhone() throws Exception {
		// The number is typed before the tap, because the reset screen sends the code to the
		// number carried over from this field.
		app.type(R.id.account_edittext, "13800138000");
		app.tap(R.id.forget_password);
		// the code goes out as the screen opens
		assertTrue(app.follow(5000) instanceof ResetPasswordActivity);
		app.settle(1500);
		app.type(R.id.code_edittext, app.server().verifyCode("13800138000"));
		app.type(R.id.password_edittext, "dalbevio2015");
		app.type(R.id.password_confirm_edittext, "dalbevio2015");
		app.tap(R.id.login_button);
		// A successful reset returns to the login screen with the number still filled in, so
		// signIn below only overwrites it.
		assertTrue(app.follow(5000) instanceof DalbevioLoginActivity);
		assertTrue(app.texts().toString(), app.texts().contains("13800138000"));

		signIn("13800138000", "dalbevio2015");
		assertTrue(app.follow(5000) instanceof DalbevioMainActivity);
	}
}
