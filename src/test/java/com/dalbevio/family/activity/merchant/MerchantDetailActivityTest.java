/*
 * Starts at home, signs in and opens the food merchants from the 美食 menu, where only one of the
 * two merchants is listed. That merchant's detail is checked for its company name, store count,
 * member discount, voucher and both stores. Recharge opens and is left with back. The favourite is
 * toggled off and on, and sharing ends with a toast saying the messaging client is not installed.
 */
package com.dalbevio.family.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.wallet.MerchantRechargeActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The merchants of a type (the home tab's 美食 menu) and a merchant's detail. */
@RunWith(RobolectricTestRunner.class)
public class MerchantDetailActivityTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void startApp() throws Exception {
		app.startAtHome();
	}

	@Test
	public void aUserOpensAFoodMerchantSeesItsOffersAndStoresAndTogglesItsFavourite() throws Exception {
		app.signIn();
		app.tap("美食");
		app.follow(3000);
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("达贝维奥超市"));
		assertFalse(app.texts().toString(), app.texts().contains("京华家居"));

		app.tap("达贝维奥超市");
		app.follow(3000);
		app.settle(1500);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("上海达贝维奥超市有限公司", "门店：2", "已收藏",
				"会员折扣：持达贝维奥会员卡消费享九五折", "绑定会员卡", "商户券-达贝维奥超市", "50.00",
				"达贝维奥超市(浦东店)", "达贝维奥超市(徐汇店)")));
		app.tap("充值");
		assertTrue(app.follow(3000) instanceof MerchantRechargeActivity);
		app.back();

		app.tap("已收藏");
		app.settle(1000);
		// Tapping 已收藏 removes the favourite, so the button reads 收藏; tapping that adds the
		// favourite back.
		assertTrue(app.texts().toString(), app.texts().contains("收藏"));
		app.tap("收藏");
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().contains("已收藏"));

		app.tap(R.id.title_right_image_button_view);
		app.tap("分享");
		app.tap("微信好友");
		assertEquals("您还没有安装微信客户端", ShadowToast.getTextOfLatestToast());
	}
}
