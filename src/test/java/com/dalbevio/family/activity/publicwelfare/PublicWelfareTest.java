/*
 * Each test signs in first. The first test walks the charity menu to a project, donates 50.00 and
 * finds the donation in the record, then sees the project's counts and the wallet change. The
 * second test opens screens directly with intents: an ended project's detail, and a pay screen
 * asking for more than the wallet holds.
 */
package com.dalbevio.family.activity.publicwelfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.payment.PublicWelfarePayActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Charity: the projects, a donation paid with the wallet's points, and the user's donations. */
@RunWith(RobolectricTestRunner.class)
public class PublicWelfareTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void signIn() throws Exception {
		app.signIn();
	}

	/**
	 * Taps a text, follows to the screen it opens, and returns that screen's texts.
	 */
	private List<String> open(String text) throws Exception {
		app.tap(text);
		app.follow(5000);
		app.settle(1000);
		return app.texts();
	}

	@Test
	public void aUserDonatesFiftyPointsFromTheHomeMenuAndFindsTheDonationInTheirRecord() throws Exception {
		List<String> texts = open("公益");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("山区儿童营养午餐", "冬衣送暖", "(2)")));
		texts = open("山区儿童营养午餐");
		// Before the gift the project has 128 donors and 12600.00 raised.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("128", "12600.00")));
		app.tap("我要捐赠");
		app.tap("50.00");
		texts = open("确认捐赠");
		// the wallet holds 1280.50 points, 200 company and 10 welfare vouchers
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("50.00", "1490.50", "受捐机构：达贝维奥公益基金会")));
		texts = open("捐赠");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张达", "欢迎成为公益伙伴")));
		texts = open("查看捐赠记录");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张达", "山区儿童营养午餐", "50.00")));
		assertTrue(texts.toString(), texts.contains("您已捐赠50.00积分，感谢您的爱心！"));
		// the project counts the new donor, and the next donation sees the wallet 50 lighter
		texts = open("山区儿童营养午餐");
		// 128 + 1 = 129 donors, and 12600.00 + 50.00 = 12650.00.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("129", "12650.00")));
		app.tap("我要捐赠");
		app.tap("10.00");
		texts = open("确认捐赠");
		// 1490.50 − 50.00 = 1440.50.
		assertTrue(texts.toString(), texts.contains("1440.50"));
	}

	@Test
	public void anEndedProjectTakesNoDonationAndTheWalletMustHoldTheAmount() throws Exception {
		// The signed-in user's donation record starts empty and shows its invitation.
		app.launch(MyDonationActivity.class);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().contains("开启您的爱心之旅吧"));

		Intent ended = new Intent(RuntimeEnvironment.getApplication(), PublicWelfareDetailActivity.class)
				.putExtra("StartPublicWelfareDetail_PublicWelfareID", 2L);
		// Built directly for project id 2, an ended one; its donate view must not be clickable.
		PublicWelfareDetailActivity detail = Robolectric.buildActivity(PublicWelfareDetailActivity.class, ended).setup().get();
		app.settle(1000);
		assertFalse(detail.findViewById(R.id.public_welfare_detail_donations_view).isClickable());

		Intent tooMuch = new Intent(RuntimeEnvironment.getApplication(), PublicWelfarePayActivity.class)
				.putExtra("StartPublicWelfarePay_Amount", 5000.0).putExtra("StartPublicWelfarePay_PublicWelfareID", 1L);
		// 5000.0 is above the 1490.50 the wallet can give, so the pay button is disabled and the
		// tip names the shortfall.
		PublicWelfarePayActivity pay = Robolectric.buildActivity(PublicWelfarePayActivity.class, tooMuch).setup().get();
		app.settle(1000);
		assertFalse(pay.findViewById(R.id.immediately_pay).isEnabled());
		assertEquals("积分余额不足", ((android.widget.TextView) pay.findViewById(R.id.immediately_pay_tips_label)).getText().toString());
	}
}
