package com.dalbevio.family.activity.merchant;

import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The member card a user shows at the till of a store that takes no orders through the app. */
@RunWith(RobolectricTestRunner.class)
public class ShowPlatformCardTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void theUsersCardAtTheStoresMerchantIsShownWithItsNumberAndTerms() throws Exception {
		app.bindLocationService();
		app.signIn();
		app.tap("门店");
		app.follow(5000);
		app.settle(1500);
		app.tap("达贝维奥超市(徐汇店)");
		assertTrue(app.follow(5000) instanceof StoreDetailActivity);
		app.settle(2000);
		app.tap(R.id.store_detail_want_favorable_btn);
		assertTrue(app.follow(5000) instanceof ShowPlatformCardActivity);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("金卡", "DB20150001", "全部门店通用", "2030-12-31", "张达",
				"达贝维奥", "持卡消费享会员价")));
	}
}
