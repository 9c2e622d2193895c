package com.dalbevio.family.activity.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.server.BackendServer;
import com.dalbevio.family.start.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The member card package that the Mine tab opens. */
@RunWith(RobolectricTestRunner.class)
public class CardPackageTest {

	/** Taps the picture of the card that shows this name, as the user taps a card. */
	private static void tapCard(AppDriver app, String name) {
		ListView cards = (ListView) app.current().findViewById(R.id.vipcard_listview);
		for (int i = 0; i < cards.getChildCount(); i++) {
			View card = cards.getChildAt(i);
			for (int id : new int[] {R.id.card_name, R.id.merchant_name}) {
				if (card.findViewById(id) != null && name.equals(((TextView) card.findViewById(id)).getText().toString())) {
					card.findViewById(R.id.card_bg).performClick();
					return;
				}
			}
		}
		throw new AssertionError("no card " + name);
	}

	@Test
	public void showsABoundCardAndARefusedOneWhichIsDeleted() throws Exception {
		BackendServer server = BackendServer.start();
		try {
			AppDriver app = new AppDriver();
			app.signIn();
			app.settle(1000);
			app.dismissNewUserGuide();
			app.tap("我的");
			app.settle(1000);
			app.tap("会员卡包");
			assertTrue(app.follow(5000) instanceof CardPackageActivity);
			app.settle(1500);
			List<String> texts = app.texts();
			assertTrue(texts.toString(), texts.containsAll(Arrays.asList("达贝维奥超市( 金卡 )", "全部门店通用", "京华家居")));

			tapCard(app, "达贝维奥超市( 金卡 )");
			assertTrue(app.follow(5000) instanceof VipCardAuditSuccess);
			app.settle(1500);
			texts = app.texts();
			assertTrue(texts.toString(), texts.containsAll(Arrays.asList("DB20150001", "有效期：2030-12-31", "张达", "解除绑定")));
			app.back();
			app.settle(1500);

			// the merchant refused the other one: its comment shows, and it can be deleted
			tapCard(app, "京华家居");
			app.follow(5000);
			app.settle(1500);
			assertTrue(app.texts().toString(), app.texts().contains("卡号与姓名不符"));
			app.tap("删除");
			app.tap("确定");
			app.settle(1500);
			app.back();
			app.settle(1500);
			texts = app.texts();
			assertTrue(texts.toString(), texts.contains("达贝维奥超市( 金卡 )"));
			assertFalse(texts.toString(), texts.contains("京华家居"));
		} finally {
			server.stop();
		}
	}
}
