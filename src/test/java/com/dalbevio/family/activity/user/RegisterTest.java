/*
 * Walks a guest through registration. It asks for a code, is refused with a wrong code, and then
 * uses the right one. It activates the company employee record tied to the number with a password,
 * and draws the same gesture twice. A relaunch then proves the gesture guards the next start.
 */
package com.dalbevio.family.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.activity.start.SplashActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A guest registers from the Mine tab with the code the server texts, activates the account and sets a gesture. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void startApp() throws Exception {
		app.startAtHome();
	}

	@Test
	public void aGuestRegistersAsTheEmployeeOnRecordAndTheGestureSetThenGuardsTheNextStart() throws Exception {
		app.tap(R.id.main_fifth_tab_view);
		app.settle(500);
		app.tap(R.id.mine_login_btn);
		app.follow(5000);
		app.tap(R.id.registe_button);
		assertTrue(app.follow(5000) instanceof UserRegisterOrForgetPasswordActivity);
		app.type(R.id.account_edittext, "13900139000");
		app.tap(R.id.user_register_get_code);
		app.settle(3000);
		String code = app.server().verifyCode("13900139000");
		// A code that surely differs from the real one is typed: "1111" if the real code is
		// "0000", otherwise "0000". For a real code of "4821" that is "0000", which the server
		// must refuse with 200203.
		app.type(R.id.verify_code_edittext, code.equals("0000") ? "1111" : "0000");
		app.tap(R.id.user_register_button);
		app.settle(1000);
		assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("200203:验证码错误"));

		app.type(R.id.verify_code_edittext, code);
		app.tap(R.id.user_register_button);
		assertTrue(app.follow(5000) instanceof SignupSuccessActivity);
		// the company's record for this number: its name and the employee's, which the user activates as
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("达贝维奥", "李华")));
		app.type(R.id.signup_success_psd_edit, "lihua2015");
		app.type(R.id.signup_success_comfirm_psd_edit, "lihua2015");
		app.tap(R.id.signup_success_confirm_btn);
		assertTrue(app.follow(5000) instanceof GestureEditActivity);
		// The gesture editor needs the same four-point pattern drawn twice before it saves it and
		// moves on.
		app.drawGesture(R.id.gesture_edit_container, 1, 2, 3, 6);
		app.drawGesture(R.id.gesture_edit_container, 1, 2, 3, 6);
		assertTrue(app.follow(5000) instanceof DalbevioMainActivity);

		app.launch(SplashActivity.class);
		// Since a gesture is saved, the splash leads to the verify screen, which shows the number
		// with its middle four digits masked: 13900139000 becomes "139****9000".
		assertTrue(app.follow(15000) instanceof GestureVerifyActivity);
		assertTrue(app.texts().contains("139****9000"));
		app.drawGesture(R.id.gesture_verify_container, 1, 2, 3, 6);
		assertTrue(app.follow(5000) instanceof DalbevioMainActivity);
		app.settle(1000);
		app.tap(R.id.main_fifth_tab_view);
		app.settle(1000);
		texts = app.texts();
		assertTrue(texts.toString(), texts.contains("李华"));
	}
}
