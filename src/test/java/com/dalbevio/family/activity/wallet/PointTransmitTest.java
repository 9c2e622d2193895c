/*
 * Walks a points transfer from one user's wallet to another's. It goes through the receiver form,
 * the form for the code and the amount, and the success screen, then signs in as the receiver to
 * find the incoming record. Each wrong input is tried first, a name that does not match the number
 * and an amount over the balance. Its dialog is checked before the right value goes into the same
 * field. The texted code is read back from the server by the giver's number.
 */
package com.dalbevio.family.activity.wallet;

import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Points given from the wallet to another user, confirmed with the code texted to the giver. */
@RunWith(RobolectricTestRunner.class)
public class PointTransmitTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void pointsGoToTheReceiverAndLeaveTheGiverButNotMoreThanTheGiverHas() throws Exception {
		app.signIn();
		app.openFromMine("我的钱包");
		app.tap(R.id.wallet_detail_point_view);
		app.follow(5000);
		app.settle(1500);
		app.tap("积分转移");
		assertTrue(app.follow(5000) instanceof PointTransmitActivity);
		// the receiver's name must go with the number
		app.type(R.id.point_transmit_person_name, "王五");
		app.type(R.id.point_transmit_person_phone, "13700137000");
		app.tap(R.id.point_transmit_next_button);
		app.settle(1500);
		assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("200109:没有这个用户"));
		// This waits out the hint before the name is retyped; dialogTexts() reads the last dialog
		// shown even once it has closed.
		app.settle(2500);
		app.type(R.id.point_transmit_person_name, "王贝");
		app.tap(R.id.point_transmit_next_button);
		assertTrue(app.follow(5000) instanceof TransmitPersonInfoActivity);

		app.tap(R.id.transmit_person_info_getcode);
		app.settle(1500);
		app.type(R.id.transmit_person_info_vertify_number, app.server().verifyCode("13800138000"));
		app.type(R.id.transmit_person_info_point_count, "2000");
		app.tap(R.id.transmit_person_info_confirm_button);
		app.tap("确定");
		app.settle(1500);
		assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("可用积分不足"));
		app.settle(2500);
		app.type(R.id.transmit_person_info_point_count, "");
		app.type(R.id.transmit_person_info_point_count, "16.90");
		app.type(R.id.transmit_person_info_remark_info, "生日快乐");
		app.tap(R.id.transmit_person_info_confirm_button);
		assertTrue(app.texts().toString(), app.texts().contains("确定向王贝转让16.90积分吗？"));
		app.tap("确定");
		app.follow(5000);
		assertTrue(app.texts().toString(), app.texts().contains("积分转让成功"));
		app.tap("关闭");
		// Each call waits for the top screen to finish on its own, then brings the one below to
		// the front. Three screens are stacked over the points detail by now: the point transmit
		// form, the code form and the screen that follow() opened.
		app.awaitReturn(5000);
		app.awaitReturn(5000);
		app.awaitReturn(5000);
		app.settle(1500);
		assertTrue(app.current() instanceof PointDetailActivity);
		// The 1280.50 balance that WalletTest reads, less the 16.90 given, leaves 1263.60.
		assertTrue(app.texts().toString(), app.texts().contains("1263.60"));

		app.signIn("13700137000", "dalbevio456");
		app.openFromMine("我的钱包");
		assertTrue(app.texts().toString(), app.texts().contains("316.90"));
		app.tap(R.id.wallet_detail_point_view);
		app.follow(5000);
		app.settle(1500);
		app.tap(R.id.title_right_text_button);
		app.follow(5000);
		app.settle(1500);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("积分转入", "+16.90")));
	}
}
