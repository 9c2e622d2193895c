/*
 * Drives a merchant voucher recharge from the wallet twice. A small one is paid wholly from
 * welfare and ends on the success screen. A larger one uses the welfare left and leaves the rest
 * unpaid, so the order waits in the order list until it is cancelled. The wallet totals are then
 * checked against both.
 */
package com.dalbevio.family.activity.wallet;

import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.order.RechargeOrderDetailActivity;
import com.dalbevio.family.activity.payment.MerchantRechargePayActivity;
import com.dalbevio.family.activity.product.TransactionSuccessActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A merchant voucher recharged from the wallet's merchant vouchers, paid with welfare and the rest with Alipay, or cancelled. */
@RunWith(RobolectricTestRunner.class)
public class MerchantRechargeTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void welfarePaysASmallRechargeAtOnceAndABigOneWaitsForItsPaymentInTheOrdersUntilCancelled() throws Exception {
		app.signIn();
		app.openFromMine("我的钱包");
		app.tap(R.id.wallet_detail_merchant_coupons_view);
		app.follow(5000);
		app.settle(1500);
		app.tap("充值");
		assertTrue(app.follow(5000) instanceof MerchantRechargeActivity);
		app.settle(1500);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("达贝维奥超市", "9.50", "90.00", "说明：充值即时到账，充值后不可退款")));

		// 10.00 for 9.50: the 10.00 of welfare pay it all
		app.tap("9.50");
		assertTrue(app.follow(5000) instanceof MerchantRechargePayActivity);
		app.settle(1500);
		app.tap(R.id.mixed_pay_button);
		assertTrue(app.follow(5000) instanceof TransactionSuccessActivity);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("交易成功", "9.50")));
		app.tap("查看订单");
		assertTrue(app.follow(5000) instanceof OrderListActivity);
		app.back();
		app.awaitReturn(5000);
		app.settle(1500);
		// The merchant voucher balance goes from 50.00 to 60.00, because the 10.00 face value was
		// credited at once.
		assertTrue(app.texts().toString(), app.texts().contains("60.00"));

		// 100.00 for 90.00: the 0.50 of welfare left, then Alipay, which answers unpaid
		app.tap("充值");
		app.follow(5000);
		app.settle(1500);
		app.tap("90.00");
		app.follow(5000);
		app.settle(1500);
		app.tap(R.id.mixed_pay_button);
		// The mixed payment stays unpaid here, so instead of the success screen the app lands on
		// the order list, and the follow is given longer.
		assertTrue(app.follow(10000) instanceof OrderListActivity);
		app.settle(1500);
		app.tap("商户券充值100.00元");
		assertTrue(app.follow(5000) instanceof RechargeOrderDetailActivity);
		app.settle(1500);
		texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("充值详情", "待付款", "100.00", "0.50", "89.50", "立即支付")));
		// cancelled, nothing is paid and the 0.50 of welfare is back in the wallet
		app.tap("取消订单");
		app.settle(1500);
		texts = app.texts();
		// Once cancelled the detail must show "已取消", and the 0.50 welfare line must no longer
		// appear on it.
		assertTrue(texts.toString(), texts.contains("已取消") && !texts.contains("0.50"));
		texts = app.wallet();
		// Only the first recharge stands: 1540.50 - 9.50 paid + 10.00 credited = 1541.00, and
		// welfare is back at 0.50.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1541.00", "0.50")));
	}
}
