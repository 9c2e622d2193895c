package com.dalbevio.family.activity.merchant;

import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.order.OfflineOrderDetailActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * A store's 我要优惠: the member card a user shows at the till of a store that takes no orders through the app, and
 * the discount applied for at a store whose cashier gives it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowPlatformCardTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void theUsersCardAtTheStoresMerchantIsShownWithItsNumberAndTerms() throws Exception {
		// Location is bound so the store list can load around the user.
		app.bindLocationService();
		app.signIn();
		app.tap("门店");
		app.follow(5000);
		app.settle(1500);
		// This store's merchant takes no orders through the app, so 我要优惠 shows the card.
		app.tap("达贝维奥超市(徐汇店)");
		assertTrue(app.follow(5000) instanceof StoreDetailActivity);
		app.settle(2000);
		app.tap(R.id.store_detail_want_favorable_btn);
		assertTrue(app.follow(5000) instanceof ShowPlatformCardActivity);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("金卡", "DB20150001", "全部门店通用", "2030-12-31", "张达",
				"达贝维奥", "持卡消费享会员价")));
	}

	@Test
	public void aDiscountAppliedForWithThePlatformCardWaitsForTheCashierAndIsCancelled() throws Exception {
		// the favourite store's cashier gives the discount its merchant agreed with the company of the user's platform card
		app.signIn();
		// The favourite store is reached from the Mine tab, not from the store list.
		app.openFromMine("门店收藏");
		app.tap("京华家居(海淀店)");
		assertTrue(app.follow(5000) instanceof StoreDetailActivity);
		app.settle(2000);
		assertTrue(app.texts().toString(), app.texts().contains("达贝维奥集团企业协议：达贝维奥集团员工凭家庭卡到店享九折"));
		app.tap(R.id.store_detail_want_favorable_btn);
		// At this store the same button opens an offline order waiting for the cashier, not the
		// card.
		assertTrue(app.follow(5000) instanceof OfflineOrderDetailActivity);
		app.settle(1000);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("待确认", "张达", "海淀店", "达贝维奥集团企业协议")));
		app.tap("取消订单");
		app.settle(1500);
		// The cancelled status text ends with a space and is matched exactly.
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("已取消 ", "删除订单")));
	}
}
