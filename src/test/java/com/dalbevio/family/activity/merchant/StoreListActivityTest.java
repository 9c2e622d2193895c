/*
 * With location bound and the app at home, opens the store list from the 门店 menu. It checks that
 * the located address and the city's two stores show with their distances, and that a store of
 * another city does not. It then narrows the list by business district and back, and by a
 * flash-pay and merchant filter chosen on separate screens. Finally it opens the store map and
 * finds a map view in its container.
 */
package com.dalbevio.family.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.map.MapView;
import com.dalbevio.family.R;
import com.dalbevio.family.activity.map.StoreMapActivity;
import com.dalbevio.family.start.AppDriver;

import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The stores of the selected city (the home tab's 门店 menu): where the user is, the filters, the map. */
@RunWith(RobolectricTestRunner.class)
public class StoreListActivityTest {

	/**
	 * Two store names whose presence or absence is checked after each filter.
	 */
	private static final String PUDONG = "达贝维奥超市(浦东店)";
	private static final String XUHUI = "达贝维奥超市(徐汇店)";

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void startApp() throws Exception {
		app.bindLocationService();
		app.startAtHome();
	}

	/**
	 * Taps a view by id, then lets the screen settle for 1000 before the next step.
	 */
	private void click(int view) throws InterruptedException {
		app.tap(view);
		app.settle(1000);
	}

	@Test
	public void listsTheCitysStoresNearTheUserFiltersThemAndMapsThem() throws Exception {
		app.tap("门店");
		app.follow(3000);
		app.settle(1500);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("上海市浦东新区世纪大道100号", PUDONG, "1.7km", XUHUI, "8.1km")));
		assertFalse(texts.toString(), texts.contains("京华家居(朝阳店)"));

		click(R.id.store_list_bussiness_view);
		app.tap("徐汇区");
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().contains(XUHUI) && !app.texts().contains(PUDONG));
		click(R.id.store_list_bussiness_view);
		app.tap("全部商区");
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList(PUDONG, XUHUI)));

		// the filter: flash pay only, at the merchant chosen from the list of merchants with stores
		click(R.id.store_list_filter_view);
		app.follow(3000);
		click(R.id.store_allow_flash_pay_view);
		click(R.id.store_choose_merchant_view);
		app.follow(3000);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("全部商户", "达贝维奥超市", "京华家居")));
		app.tap("达贝维奥超市");
		// Choosing a merchant returns to the filter screen, which then shows the chosen name; its
		// 确定 returns to the store list.
		app.awaitReturn(1000);
		assertTrue(app.texts().toString(), app.texts().contains("达贝维奥超市"));
		app.tap("确定");
		app.awaitReturn(1000);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().contains(PUDONG) && !app.texts().contains(XUHUI));

		click(R.id.title_store_list_location_btn);
		app.follow(3000);
		app.settle(1000);
		assertEquals(StoreMapActivity.class, app.current().getClass());
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("门店地图", "上海市浦东新区世纪大道100号")));
		// The check looks only at the container's first child, so the map view must be the first
		// view added there.
		assertTrue(((ViewGroup) app.current().findViewById(R.id.map_container)).getChildAt(0) instanceof MapView);
	}
}
