/*
 * Both tests start at home with location bound and the user signed in, then share one path. They
 * open the Pudong store, check that 2500 leaves the flash pay button off, pay 1700, confirm with
 * the code on the mixed pay screen, and follow to where Alipay's answer leads. Unpaid, that is the
 * order list with the order waiting and the store's wallet figure unchanged. Paid, set for one
 * test only, it is the success screen and a finished order.
 */
package com.dalbevio.family.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.merchant.FlashSuccessActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.start.AppDriver;

import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Flash pay of more than the wallet holds: the store's detail sends it to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class MixedFlashPayActivityTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void startApp() throws Exception {
		app.bindLocationService();
		app.startAtHome();
		app.signIn();
	}

	/** Flash pays 1700 at the store (1615.00 at its card's discount) through the mixed pay screen. */
	private void flashPayOverTheWallet() throws Exception {
		app.tap("门店");
		app.follow(3000);
		app.settle(1500);
		app.tap("达贝维奥超市(浦东店)");
		app.follow(3000);
		app.settle(1500);
		// over the store's flash pay limit the button stays off
		app.type(R.id.store_detail_flash_pay_edit, "2500");
		assertFalse(app.current().findViewById(R.id.store_detail_flash_pay_btn).isClickable());
		// 1700 at the card's 9.5折 is 1615.00, more than the wallet's 1540.50
		app.type(R.id.store_detail_flash_pay_edit, "1700");
		app.tap(R.id.store_detail_flash_pay_btn);
		app.follow(3000);
		app.settle(1000);
		assertEquals(MixedFlashPayActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("1615.00", "支付宝")));

		app.type(R.id.mixed_pay_verify_pay_verdify_edit, "3721");
		app.tap(R.id.mixed_pay_verify_pay_button);
		app.follow(5000);
		app.settle(1500);
	}

	@Test
	public void alipayLeavesTheOrderUnpaidAndTheWalletUntouched() throws Exception {
		flashPayOverTheWallet();
		assertEquals(OrderListActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("达贝维奥超市(浦东店)", "待付款", "1615.00")));

		app.back();
		app.settle(1500);
		// 1540.50 is the same wallet figure as before the flash pay, so nothing was taken for the
		// unpaid order.
		assertEquals("1540.50", ((TextView) app.current().findViewById(R.id.store_detail_balance_total)).getText().toString());
	}

	@Test
	public void alipayPaidCompletesTheFlashPayAndItsOrder() throws Exception {
		// The paid answer is set before the shared path and cleared in finally, so a failure
		// inside the path cannot leave it set for later tests.
		PayTask.answerPaidInTest(true);
		try {
			flashPayOverTheWallet();
		} finally {
			PayTask.answerPaidInTest(false);
		}
		assertEquals(FlashSuccessActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("闪付成功", "1615.00")));
		app.tap("查看订单");
		assertEquals(OrderListActivity.class, app.follow(5000).getClass());
		app.settle(1500);
		// The same 1615.00 order, now paid, is listed as finished.
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("达贝维奥超市(浦东店)", "已完成 ", "1615.00")));
	}
}
