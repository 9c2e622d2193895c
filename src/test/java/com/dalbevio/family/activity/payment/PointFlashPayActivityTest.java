/*
 * Drives a signed-in user from the store tab to one store's detail and favourites the store, then
 * flash pays 100 there, checking the discounted amount and the refusal of a wrong code. It then
 * checks the success screen and the lower balance shown back on the store's detail.
 */
package com.dalbevio.family.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.merchant.FlashSuccessActivity;
import com.dalbevio.family.start.AppDriver;

import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Flash pay at a store with the wallet's points, from the store's detail. */
@RunWith(RobolectricTestRunner.class)
public class PointFlashPayActivityTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void startApp() throws Exception {
		app.bindLocationService();
		app.startAtHome();
		app.signIn();
	}

	/**
	 * Reads the shown text of a view on the current screen; the cast needs the id to be a TextView
	 * there.
	 */
	private String text(int view) {
		return ((TextView) app.current().findViewById(view)).getText().toString();
	}

	/**
	 * The code must be in the field before the pay tap, because the tap sends whatever the field
	 * holds.
	 */
	private void pay(String code) throws InterruptedException {
		app.type(R.id.verdify_edittext, code);
		app.tap(R.id.point_flash_pay_now_btn);
	}

	@Test
	public void aUserPaysAtAStoreWithTheMemberCardsDiscountAndThePointsLeaveTheWallet() throws Exception {
		app.tap("门店");
		app.follow(3000);
		app.settle(1500);
		app.tap("达贝维奥超市(浦东店)");
		app.follow(3000);
		app.settle(1500);
		assertEquals("1540.50", text(R.id.store_detail_balance_total));
		assertEquals("达贝维奥超市 金卡：闪付享9.5折持卡消费享会员价", text(R.id.store_detail_card_description));
		app.tap("收藏");
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().contains("已收藏"));

		app.type(R.id.store_detail_flash_pay_edit, "100");
		app.tap(R.id.store_detail_flash_pay_btn);
		app.follow(3000);
		// The gold card's 9.5折 on the 100 typed gives 100 × 0.95 = 95.00.
		assertEquals("95.00", text(R.id.point_flash_pay_discount_amount));
		// the code the till shows is the merchant's; another one is refused
		pay("1234");
		app.settle(1000);
		assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("200203:验证码错误"));
		pay("3721");
		app.follow(3000);
		assertEquals(FlashSuccessActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("浦东店", "达贝维奥超市", "100.00", "95.00")));

		app.tap("返回门店");
		app.awaitReturn(1000);
		app.settle(1000);
		// 1540.50 − 95.00 = 1445.50, so only the discounted amount left the wallet, not the 100
		// typed.
		assertEquals("1445.50", text(R.id.store_detail_balance_total));
	}
}
