package com.dalbevio.family.activity.main;

import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.order.ConfirmOrderActivity;
import com.dalbevio.family.activity.product.ProductDetailActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** Delivery addresses: a new one made with the region picker while confirming an order, then kept from the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void aNewAddressIsChosenForAnOrderThenMadeTheDefault() throws Exception {
		app.signIn();
		assertTrue(app.openProduct("休闲零食", "坚果礼盒") instanceof ProductDetailActivity);
		app.tap(R.id.detail_buy_now_btn);
		assertTrue(app.follow(5000) instanceof ConfirmOrderActivity);
		app.settle(500);

		app.tap(R.id.confirm_order_delivery_address_detail);
		assertTrue(app.follow(5000) instanceof GoodReceiptAddressActivity);
		app.settle(1000);
		app.tap("新增收货地址");
		assertTrue(app.follow(5000) instanceof AddReceiptAddressActivity);
		app.type(R.id.receipt_name_text, "李四");
		app.type(R.id.receipt_phone_text, "13912345678");
		app.type(R.id.address_detail_text, "天河路1号");
		app.tap(R.id.region_choose_view);
		assertTrue(app.follow(5000) instanceof AddressChooseActivity);
		app.tap("广东省");
		app.tap("广州市");
		app.tap("天河区");
		// The region picker closes after the third level is chosen, and the form then shows
		// province, city and district joined.
		app.awaitReturn(3000);
		assertTrue(app.texts().toString(), app.texts().contains("广东省广州市天河区"));
		app.tap(R.id.receipt_address_save);
		app.awaitReturn(5000);
		app.settle(1000);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张达(单位)", "李四(单位)", "广东省广州市天河区 天河路1号")));

		// chosen for the order: the merchant has no store in Guangzhou, so delivery costs 12.00
		app.tap("李四(单位)");
		app.awaitReturn(5000);
		app.settle(1000);
		texts = app.texts();
		// The total of 111.00 is the 99.00 product plus the 12.00 delivery fee.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("李四(单位)", "12.00", "111.00")));

		// from the Mine tab, the new address becomes the default and the old one is deleted
		app.back();
		app.back();
		app.back();
		app.tap(R.id.main_fifth_tab_view);
		app.settle(1000);
		app.tap(R.id.mine_my_address_layout);
		assertTrue(app.follow(5000) instanceof GoodReceiptAddressActivity);
		app.settle(1000);
		app.tap("设为默认");
		app.settle(1000);
		texts = app.texts();
		// The default mark follows the row it belongs to, so its index must come after the new
		// address's name.
		assertTrue(texts.toString(), texts.indexOf("默认地址") > texts.indexOf("李四(单位)"));
		app.tap("删除");
		app.tap("确定");
		app.settle(1000);
		texts = app.texts();
		// The delete removes the previous default, so only the new address is left.
		assertTrue(texts.toString(), texts.contains("李四(单位)") && !texts.contains("张达(单位)"));
	}
}
