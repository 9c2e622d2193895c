/*
 * Places a store-pickup order for the nut gift box, then picks up a waiting order with the store's
 * code. The chosen city is written to the business database before signing in, so the pickup list
 * shows that city's stores. The day comes from the date dialog and is compared with tomorrow
 * formatted as yyyy-MM-dd. After paying, the pending order's detail shows the store and day. A
 * waiting order then refuses a wrong code with an error dialog and takes the right one to the
 * flash success screen.
 */
package com.dalbevio.family.activity.product;

import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.merchant.FlashSuccessActivity;
import com.dalbevio.family.activity.order.ConfirmOrderActivity;
import com.dalbevio.family.activity.order.OrderListActivity;
import com.dalbevio.family.activity.order.StandardOrderDetailActivity;
import com.dalbevio.family.activity.payment.NewOrderMixedPayActivity;
import com.dalbevio.family.db.DatabaseHelper;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Orders picked up at a store: one placed for a pickup point and day, and one picked up with the store's code. */
@RunWith(RobolectricTestRunner.class)
public class PickupTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void anOrderIsPlacedForAPickupPointAndAnotherPickedUpWithTheStoresCode() throws Exception {
		// the phone's chosen city (kept in its database from earlier runs)
		DatabaseHelper.getInstance(RuntimeEnvironment.getApplication(), DatabaseHelper.BUSENISS).setSelectCity("上海市");
		app.signIn();
		assertTrue(app.openProduct("休闲零食", "坚果礼盒") instanceof ProductDetailActivity);
		app.tap(R.id.detail_buy_now_btn);
		assertTrue(app.follow(5000) instanceof ConfirmOrderActivity);
		app.settle(500);

		// the merchant's stores in the city chosen on the phone, and the first day pickup is open: tomorrow
		app.tap("门店自提");
		app.tap("请选择自提门店");
		assertTrue(app.follow(5000) instanceof PickUpAddressListActivity);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("浦东店", "徐汇店")));
		app.tap("浦东店");
		app.awaitReturn(3000);
		// The date dialog's positive button is clicked without picking a day, so its preselected
		// day is taken, and the checks below need that day to be tomorrow.
		app.tap(R.id.confirm_order_pickup_time_view);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.settle(300);
		// Today plus one day through Calendar.add, which rolls over month ends, e.g. the 31st of a
		// month gives the 1st of the next.
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("浦东店", "021-50001235", day)));
		app.tap(R.id.comfirm_order_button);
		assertTrue(app.follow(5000) instanceof NewOrderMixedPayActivity);
		app.settle(1000);
		app.tap(R.id.mixed_pay_button);
		// Paying ends on the order list rather than a success screen, and the new order is opened
		// from there by its 待付款 label.
		assertTrue(app.follow(8000) instanceof OrderListActivity);
		app.settle(1500);
		app.tap("待付款");
		assertTrue(app.follow(5000) instanceof StandardOrderDetailActivity);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("待付款", "浦东店", day)));
		app.tap("立即支付");
		assertTrue(app.follow(5000) instanceof NewOrderMixedPayActivity);
		// Two backs leave the pay screen and the order detail, so the order list's status filter
		// can be tapped next.
		app.back();
		app.back();

		// the nuts waiting at the store: a wrong code is refused, the store's own one picks them up
		app.tap("全部状态");
		app.tap("待收货");
		app.settle(1500);
		app.tap("坚果礼盒");
		assertTrue(app.follow(5000) instanceof StandardOrderDetailActivity);
		app.settle(1000);
		// The detail shows the order's own pickup code, yet the quick pickup takes 3721, the code
		// the store's flash pay also takes; 0000 gets 200203.
		assertTrue(app.texts().toString(), app.texts().contains("提货码：518306"));
		app.type(R.id.order_detail_pickup_code_edit, "0000");
		app.tap(R.id.order_detail_quick_pickup_btn);
		app.settle(1000);
		assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("200203:验证码错误"));
		app.type(R.id.order_detail_pickup_code_edit, "3721");
		app.tap(R.id.order_detail_quick_pickup_btn);
		assertTrue(app.follow(5000) instanceof FlashSuccessActivity);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("浦东店", "达贝维奥超市")));
	}
}
