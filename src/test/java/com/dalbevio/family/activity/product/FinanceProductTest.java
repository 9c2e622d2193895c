package com.dalbevio.family.activity.product;

import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.order.NonStandardOrderDetailActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.payment.NonStandardProductPayActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** A finance product: applied for with the user's details, its deposit paid from the wallet. */
@RunWith(RobolectricTestRunner.class)
public class FinanceProductTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void theApplicationsDepositIsPaidFromTheWalletAndGoesBackWhenTheOrderIsCancelled() throws Exception {
		app.signIn();
		assertTrue(app.openProduct("厨房用品", "全屋定制方案") instanceof ProductDetailActivity);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("定金：500.00", "申请购买")));
		app.tap(R.id.detail_buy_now_btn);
		// the user's details on record (a man, an identity card), its number typed in
		assertTrue(app.follow(5000) instanceof PersonInfoForFinanceActivity);
		app.type(R.id.finance_credentials_num, "110105199001011234");
		app.tap(R.id.person_info_button);
		assertTrue(app.follow(5000) instanceof NonStandardProductPayActivity);
		app.settle(1000);
		// 1490.50 is what may pay the deposit: points 1280.50, company vouchers 200.00 and welfare
		// 10.00.
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("京华家居", "500.00", "1490.50")));
		app.tap(R.id.pay_button);
		assertTrue(app.follow(5000) instanceof TransactionSuccessActivity);
		// the company vouchers (200.00), the welfare (10.00), then the points paid it
		assertTrue(app.wallet().containsAll(Arrays.asList("1040.50", "990.50")));

		// the order waits for the merchant, its deposit paid; cancelled, the deposit goes back where it came from
		app.tap(R.id.transaction_success_back_button);
		app.awaitReturn(3000);
		// Back out of the screens left over from the purchase before opening the orders from Mine.
		app.back();
		app.back();
		assertTrue(app.openFromMine("全部订单") instanceof OrderListActivity);
		app.tap("全屋定制方案");
		assertTrue(app.follow(5000) instanceof NonStandardOrderDetailActivity);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("待确认", "已付定金：", "500.00")));
		app.tap("取消订单");
		app.tap("确定");
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("已取消"));
		// Each part is back where it was: total 1540.50, points 1280.50, vouchers 200.00 and
		// 10.00.
		assertTrue(app.wallet().containsAll(Arrays.asList("1540.50", "1280.50", "200.00", "10.00")));
	}
}
