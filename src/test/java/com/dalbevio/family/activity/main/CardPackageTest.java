package com.dalbevio.family.activity.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.setting.SelectOrCaptureHeadPhotoActivity;
import com.dalbevio.family.activity.user.ProfileTest;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.Arrays;
import java.util.List;

/** The member card package that the Mine tab opens. */
@RunWith(RobolectricTestRunner.class)
public class CardPackageTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/** Taps the picture of the card that shows this name, as the user taps a card. */
	private void tapCard(String name) {
		// Only rows drawn on screen are children of the ListView, so a card scrolled out of view
		// is not found.
		ListView cards = (ListView) app.current().findViewById(R.id.vipcard_listview);
		for (int i = 0; i < cards.getChildCount(); i++) {
			View card = cards.getChildAt(i);
			for (int id : new int[] {R.id.card_name, R.id.merchant_name}) {
				// A row shows its name in either card_name or merchant_name, and either view may
				// be absent, hence the null check.
				if (card.findViewById(id) != null && name.equals(((TextView) card.findViewById(id)).getText().toString())) {
					// The click goes to the card's background, not to the row itself.
					card.findViewById(R.id.card_bg).performClick();
					return;
				}
			}
		}
		throw new AssertionError("no card " + name);
	}

	/**
	 * Each test starts signed in, on the card package.
	 */
	@Before
	public void openCardPackage() throws Exception {
		app.signIn();
		assertTrue(app.openFromMine("会员卡包") instanceof CardPackageActivity);
	}

	@Test
	public void showsABoundCardAndARefusedOneWhichIsDeleted() throws Exception {
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("达贝维奥超市( 金卡 )", "全部门店通用", "京华家居")));

		tapCard("达贝维奥超市( 金卡 )");
		assertTrue(app.follow(5000) instanceof VipCardAuditSuccess);
		app.settle(1500);
		texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("DB20150001", "有效期：2030-12-31", "张达", "解除绑定")));
		app.back();
		app.settle(1500);

		// the merchant refused the other one: its comment shows, and it can be deleted
		tapCard("京华家居");
		// The refused card's screen class is not asserted. Only its comment and its delete button
		// are used.
		app.follow(5000);
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("卡号与姓名不符"));
		app.tap("删除");
		app.tap("确定");
		app.settle(1500);
		// Going back reloads the package without the deleted card.
		app.back();
		app.settle(1500);
		texts = app.texts();
		assertTrue(texts.toString(), texts.contains("达贝维奥超市( 金卡 )"));
		assertFalse(texts.toString(), texts.contains("京华家居"));
	}

	@Test
	public void aCardAppliedForAtAMerchantWaitsForItsReview() throws Exception {
		// The title's right button starts an application for a new card.
		app.tap(R.id.title_right_image_button_view);
		assertTrue(app.follow(5000) instanceof BindMerchantChoiceActivity);
		// the user types into the search field and presses the keyboard's enter key
		View search = app.current().findViewById(R.id.search_edittext);
		// (Robolectric's activity reports the focused view only when told, as a phone's does by itself)
		search.requestFocus();
		shadowOf(app.current()).setCurrentFocus(search);
		app.type(R.id.search_edittext, "京华");
		// Only ACTION_DOWN of the enter key is sent, and the merchant search must start on it.
		search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		app.settle(1500);
		app.tap("京华家居");
		app.tap("确定");
		assertTrue(app.follow(5000) instanceof BindNewCardActivity);
		assertTrue(app.texts().toString(), app.texts().contains("京华家居"));
		// a photo of each side of the card, taken with the camera and uploaded (the phone's storage and media store)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The media store must be registered before the first photo, or the camera's picture has
		// nowhere to go.
		Robolectric.setupContentProvider(ProfileTest.MediaStoreProvider.class, MediaStore.AUTHORITY);
		takePhoto("正面");
		takePhoto("反面");
		app.type(R.id.userfullname, "张达");
		app.type(R.id.userphoneno, "13800138000");
		app.type(R.id.memberno, "JH0099");
		app.tap("提交申请");
		assertTrue(app.follow(5000) instanceof BindCardApplySuccessActivity);
		assertTrue(app.texts().toString(), app.texts().contains("请等待商户审核"));
		app.tap("确定");
		// the card screen goes, and sends the merchant choice under it away too, down to the card package
		app.awaitReturn(5000);
		// The merchant choice finishes itself after the card screen goes, which leaves the card
		// package on top.
		assertTrue(app.follow(5000) instanceof BindMerchantChoiceActivity);
		assertTrue(app.awaitReturn(5000) instanceof CardPackageActivity);
		app.settle(1500);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("京华家居", "绑卡申请审核中...")));
		tapCard("京华家居");
		app.follow(5000);
		app.settle(1500);
		// A card still under review offers cancelling the application.
		assertTrue(app.texts().toString(), app.texts().contains("取消申请"));
	}

	/** Takes the photo of that side of the card with the camera. */
	private void takePhoto(String side) throws Exception {
		app.tap(side);
		assertTrue(app.follow(5000) instanceof SelectOrCaptureHeadPhotoActivity);
		app.takePhoto();
	}
}
