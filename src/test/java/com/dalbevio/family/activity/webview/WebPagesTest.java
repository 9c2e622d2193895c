/*
 * Checks that each screen that opens the in-app web view reaches a page that answers: the help
 * centre, a product's official site, and a third-party mall. The mall pages must show the
 * signed-in user's name and number. Sharing a product to WeChat without its client must show a
 * toast saying so.
 */
package com.dalbevio.family.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.merchant.MerchantDetailActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The screens that open a web page reach one that answers; a product is shared. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void startApp() throws Exception {
		app.startAtHome();
	}

	@Test
	public void theHelpCentreOpensItsPage() throws Exception {
		assertTrue(app.openFromMine("帮助中心") instanceof DalbevioWebviewActivity);
		assertTrue(app.webPage().contains("<h1>帮助中心</h1>"));
	}

	@Test
	public void aProductSoldOnItsOfficialSiteOpensThatSite() throws Exception {
		app.signIn();
		app.openProduct("床上用品", "蚕丝被");
		// Leaving for an outside site asks for confirmation first, so "确定" must be tapped before
		// the web view opens.
		app.tap("去官网购买");
		app.tap("确定");
		assertTrue(app.follow(3000) instanceof DalbevioWebviewActivity);
		assertTrue(app.webPage().contains("<h1>蚕丝被</h1>"));
	}

	@Test
	public void aThirdPartyProductAndItsMerchantSignTheUserInOnTheMerchantsSite() throws Exception {
		app.signIn();
		app.openProduct("家用电器", "智能电饭煲");
		app.tap("我想要");
		app.tap("确定");
		app.follow(3000);
		String page = app.webPage();
		// The mall page must name the signed-in user and point at the product's own page, which
		// shows that the sign-in was passed on to the merchant's site.
		assertTrue(page, page.contains("<h1>优品商城</h1><p>张达（13800138000）已登录</p>") && page.contains("/h5/mall/product/3002.shtml"));

		app.back();
		app.tap(R.id.detail_merchant_view);
		assertTrue(app.follow(3000) instanceof MerchantDetailActivity);
		app.settle(1500);
		app.tap("去完成购买");
		app.tap("确定");
		app.follow(3000);
		page = app.webPage();
		assertTrue(page, page.contains("张达（13800138000）已登录") && page.contains("/h5/mall/index.shtml"));
		app.back();
		app.tap("我的订单");
		app.follow(3000);
		assertTrue(app.webPage().contains("<h1>优品商城 - 我的订单</h1>"));
	}

	@Test
	public void aProductIsSharedToWeChat() throws Exception {
		// No sign-in is done here, since sharing does not need one.
		app.openProduct("茶饮冲调", "西湖龙井");
		app.tap(R.id.product_detail_function_btn);
		app.tap("分享");
		app.tap("微信好友");
		assertEquals("您还没有安装微信客户端", ShadowToast.getTextOfLatestToast());
	}
}
