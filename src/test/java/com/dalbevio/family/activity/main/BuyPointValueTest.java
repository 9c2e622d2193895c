/*
 * Buys points from the wallet by typing 19.99, choosing the Alipay option and paying. It checks
 * that the unpaid outcome lands on the points history with no entry for this purchase, and that
 * the screen under the history still shows 1280.50.
 */
package com.dalbevio.family.activity.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.wallet.PointHistoryListActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Buying points from the wallet with Alipay, whose stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class BuyPointValueTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void anUnpaidPurchaseEndsOnThePointsHistoryWithoutNewPoints() throws Exception {
		app.signIn();
		app.openFromMine("我的钱包");
		app.tap("购买积分");
		assertTrue(app.follow(5000) instanceof BuyPointValueActivity);
		app.type(R.id.edittext, "19.99");
		app.tap(R.id.button);
		assertTrue(app.follow(5000) instanceof BuyNowActivity);
		app.settle(1500);
		// The typed amount appears as points at 100 to each unit: 19.99 × 100 = 1999.
		assertTrue(app.texts().toString(), app.texts().contains("(1999积分)"));
		app.tap("支付宝");
		app.tap(R.id.buynow_button);
		// the order is made, Alipay is asked and answers unpaid: the app shows the points history
		assertTrue(app.follow(10000) instanceof PointHistoryListActivity);
		app.settle(1500);
		List<String> texts = app.texts();
		// The history keeps its +1500.00 entry, but no +19.99 entry appears for this unpaid
		// purchase.
		assertTrue(texts.toString(), texts.contains("+1500.00"));
		assertFalse(texts.toString(), texts.contains("+19.99"));
		app.back();
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("1280.50"));
	}
}
