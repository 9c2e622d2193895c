package com.dalbevio.family.activity.recharge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.order.RechargeOrderDetailActivity;
import com.dalbevio.family.activity.payment.NewOrderMixedPayActivity;
import com.dalbevio.family.activity.product.TransactionSuccessActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Recharges from the home menu's 转账: a member card or a phone at a merchant that takes them. */
@RunWith(RobolectricTestRunner.class)
public class TransferChargeTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Each test starts on the recharge screen of the signed-in user.
	 */
	@Before
	public void openRecharge() throws Exception {
		app.signIn();
		app.tap("转账");
		assertTrue(app.follow(5000) instanceof TransferChargeActivity);
		app.settle(1500);
	}

	@Test
	public void memberCardRechargeIsSubmittedAndItsMerchantIsListedAsRecent() throws Exception {
		// the user's bound card at the first merchant is chosen, with the merchant's options
		List<String> texts = app.texts();
		// 95.00 and 1800.00 are among the first merchant's recharge options.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("达贝维奥超市", "达贝维奥超市金卡 DB20150001", "95.00", "1800.00")));
		// an option over the merchant's limit is not taken
		app.tap("1800.00");
		app.settle(1000);
		// The screen still showing means the option over the limit submitted nothing.
		assertFalse(app.current().isFinishing());
		app.tap("95.00");
		// the hint that it is submitted goes, and the recharge orders come in the screen's place
		assertTrue(app.follow(8000) instanceof OrderListActivity);
		app.settle(1500);
		texts = app.texts();
		// Only recharge orders are listed, so the nuts order placed from other screens is absent.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("会员卡充值", "待付款", "95.00")) && !texts.contains("坚果礼盒"));
		app.back();
		app.tap("转账");
		app.follow(5000);
		app.settle(1500);
		app.tap("达贝维奥超市");
		app.follow(5000);
		app.settle(1500);
		texts = app.texts();
		// Only the part from 最近 on is checked, so both merchants must be listed as recent, not
		// just in the full list above it.
		assertTrue(texts.toString(), texts.subList(texts.indexOf("最近"), texts.size()).containsAll(Arrays.asList("达贝维奥超市", "京华家居")));
	}

	@Test
	public void aMerchantWithoutTheUsersCardOffersNoCardAndAPhoneRechargeNeedsAMobileNumberAndIsPaidFromTheMerchantsVouchers() throws Exception {
		app.tap("达贝维奥超市");
		app.follow(5000);
		app.settle(1500);
		app.tap("京华家居");
		app.awaitReturn(5000);
		app.settle(1500);
		app.tap("190.00");
		// With no card of the user's at 京华家居, an option only brings the hint.
		assertTrue(app.texts().toString(), app.texts().contains("请选择会员卡"));
		// Lets the hint time out before the next tap.
		app.settle(3000);

		app.tap("话费充值");
		app.settle(1500);
		app.type(R.id.transfer_charge_phone_edit, "1391234");
		app.tap("49.50");
		// 1391234 has 7 digits and is refused; the 11-digit number passes.
		assertTrue(app.texts().toString(), app.texts().contains("请输入正确的手机号码"));
		app.settle(3000);
		app.type(R.id.transfer_charge_phone_edit, "13912345678");
		app.tap("49.50");
		assertTrue(app.follow(8000) instanceof OrderListActivity);
		app.settle(1500);

		// the merchant's vouchers (50.00) pay it all: it is being made, and the vouchers' 0.50 is left
		app.tap("话费充值");
		assertTrue(app.follow(5000) instanceof RechargeOrderDetailActivity);
		app.settle(1500);
		app.tap("立即支付");
		assertTrue(app.follow(5000) instanceof NewOrderMixedPayActivity);
		app.settle(1500);
		app.tap(R.id.mixed_pay_button);
		assertTrue(app.follow(5000) instanceof TransactionSuccessActivity);
		app.tap("查看订单");
		assertTrue(app.follow(5000) instanceof OrderListActivity);
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("话费充值", "充值中 ")));
		List<String> texts = app.wallet();
		// 50.00 in merchant vouchers less the 49.50 recharge leaves 0.50.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("商户券", "0.50")));
	}
}
