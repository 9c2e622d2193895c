package com.dalbevio.family.activity.order;

import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.payment.NewOrderMixedPayActivity;
import com.dalbevio.family.activity.product.ProductDetailActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** An order built from the cart, paid partly with points and merchant vouchers, the rest left to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void theCartsOrderIsPaidWithPointsWaitsForAlipayAndIsCancelledWithARefund() throws Exception {
		app.signIn();
		assertTrue(app.openProduct("休闲零食", "坚果礼盒") instanceof ProductDetailActivity);
		// The product is added to the cart, then two backs reach the main tabs.
		app.tap(R.id.detail_add_cart_btn);
		app.settle(1000);
		app.back();
		app.back();

		// the cart's product is checked out to the user's default address, delivered free in the merchant's city
		app.tap(R.id.main_fourth_tab_view);
		app.settle(1500);
		// The item is ticked before checkout.
		app.tap(R.id.select_layout);
		app.tap(R.id.ck_button);
		assertTrue(app.follow(5000) instanceof ConfirmOrderActivity);
		app.settle(500);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张达", "上海市上海市浦东新区 世纪大道100号 200120",
				"坚果礼盒", "免运费", "99.00")));

		// the merchant's vouchers (50.00) and the points the screen offers (10.00) pay 60.00, Alipay the rest
		app.tap(R.id.comfirm_order_button);
		assertTrue(app.follow(5000) instanceof NewOrderMixedPayActivity);
		app.settle(1000);
		// The order's 99.00 is covered 60.00 by vouchers and points, leaving 99.00 - 50.00 - 10.00
		// = 39.00 for Alipay.
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("99.00", "60.00", "39.00")));
		app.tap(R.id.mixed_pay_button);
		// Alipay's stand-in answers unpaid: the order waits in the list
		assertTrue(app.follow(8000) instanceof OrderListActivity);
		app.settle(1500);
		texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("坚果礼盒", "待付款", "99.00")));
		texts = app.wallet();
		// While the order waits, the wallet has already given up the 60.00. Its first figure reads
		// 1480.50, which is 60.00 under the 1540.50 it returns to on cancelling.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1480.50", "1280.50", "0.00")));

		app.tap("坚果礼盒");
		assertTrue(app.follow(5000) instanceof StandardOrderDetailActivity);
		app.settle(1000);
		texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待付款", "50.00", "10.00", "39.00", "立即支付")));
		app.tap("取消订单");
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("已取消"));
		// what was paid is back in the wallet, and the order has left the cart
		texts = app.wallet();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1540.50", "50.00", "10.00")));
	}
}
