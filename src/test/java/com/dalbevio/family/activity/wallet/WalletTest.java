/*
 * Checks the wallet hub and the screens it opens, each test starting on the hub after signing in.
 * A screen is opened by clicking its view on the hub and waiting for the started screen. Every
 * text it shows, pop-ups and dialogs included, is then read as one list of strings for the asserts
 * to search. The last test races a refresh of one coupons list against a switch to the other tab.
 */
package com.dalbevio.family.activity.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.dalbevio.family.R;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The wallet hub that the Mine tab opens, the points and the coupons, for the stand-in's signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void openWallet() throws Exception {
		app.signIn();
		assertTrue(app.openFromMine("我的钱包") instanceof WalletDetailActivity);
	}

	/**
	 * This clicks the view directly, without tap()'s gap between taps. It waits up to 5 s for the
	 * screen the click starts and 1.5 s for its data. If no screen starts, it returns the texts of
	 * the screen already showing.
	 */
	private List<String> open(int view) throws Exception {
		app.current().findViewById(view).performClick();
		app.follow(5000);
		app.settle(1500);
		return app.texts();
	}

	@Test
	public void walletShowsItsPartsAndThePointsHistoryWithADetail() throws Exception {
		// total 1540.50: points, the usable company vouchers, the merchant voucher and welfare
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("1540.50", "1280.50", "200.00", "50.00", "10.00")));
		assertTrue(open(R.id.wallet_detail_point_view).contains("1280.50"));
		texts = open(R.id.title_right_text_button);
		// The history's +1500.00 less 219.50 leaves the 1280.50 balance asserted above.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("+1500.00", "-219.50", "积分消费")));
		app.tap("-219.50");
		app.follow(5000);
		texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("-219.50", "积分消费", "达贝维奥超市购物")));
	}

	@Test
	public void couponsListUsableAndUnusableVouchersTheirDetailAndHistory() throws Exception {
		List<String> texts = open(R.id.wallet_detail_company_coupons_view);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("可用(2)", "不可用(1)", "春节福利券", "午餐补贴券")));
		assertFalse(texts.contains("中秋福利券"));
		app.tap("春节福利券");
		app.follow(5000);
		texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("QY2015001", "适用商户(2家商户)", "达贝维奥超市", "京华家居")));
		app.back();
		app.settle(1500);
		app.tap("不可用(1)");
		app.settle(1500);
		texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("中秋福利券", "[已过期余额]")));

		app.back();
		texts = open(R.id.wallet_detail_merchant_coupons_view);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("达贝维奥超市", "50.00")));
		app.tap("明细");
		app.follow(5000);
		app.settle(1500);
		texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("达贝维奥超市商户券", "+50.00")));
	}

	@Test
	public void theUnusableTabChosenWhileTheUsableListIsOnItsWayListsOnlyItsOwnVoucher() throws Exception {
		open(R.id.wallet_detail_company_coupons_view);
		// the usable list is pulled down to refresh, and the other tab chosen before its reply comes
		((CompanyCouponsActivity) app.current()).onRefresh();
		app.current().findViewById(R.id.company_coupons_unavailable_tab).performClick();
		app.settle(2000);
		ListView unusable = (ListView) app.current().findViewById(R.id.coupons_unavailable_list_view);
		// The list holds its adapter inside a HeaderViewListAdapter, so getWrappedAdapter() counts
		// only voucher rows. If the usable list's reply landed here, the count would differ from
		// 1.
		assertEquals(1, ((HeaderViewListAdapter) unusable.getAdapter()).getWrappedAdapter().getCount());
		assertTrue(app.texts().toString(), app.texts().contains("中秋福利券"));
	}
}
