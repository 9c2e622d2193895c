/*
 * Checks the city choice opened from the home tab's title. The located city comes from the address
 * the test gives the geocoder. The open cities are listed, and choosing one changes the home tab's
 * first banner. Each test binds location and starts at home, and the teardown puts the geocoder's
 * Shanghai address back.
 */
package com.dalbevio.family.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mapapi.search.geocode.GeoCoder;
import com.dalbevio.family.R;
import com.dalbevio.family.entity.response.embedded.adv.MainPageTopAdvItem;
import com.dalbevio.family.start.AppDriver;
import com.dalbevio.family.view.MainScreenImageGallery;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The city choice, opened from the home tab's title. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseActivityTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void startApp() throws Exception {
		app.bindLocationService();
		app.startAtHome();
	}

	@After
	public void resetAddress() {
		// GeoCoder.setAddress is a static call, so without this reset the next test would still be
		// located in Beijing.
		GeoCoder.setAddress("上海市浦东新区世纪大道100号", "上海市");
	}

	private String firstBanner() {
		MainScreenImageGallery banner = (MainScreenImageGallery) app.current().findViewById(R.id.banner_view_gallery);
		// Takes the first banner item's image path and strips everything up to its last slash, so
		// ".../ads/banner_1001.png" becomes "banner_1001.png".
		return ((MainPageTopAdvItem) banner.getAdapter().getItem(0)).getImage().replaceAll(".*/", "");
	}

	@Test
	public void showsTheLocatedAndOpenCitiesAndTheChosenCityChangesTheHomeTab() throws Exception {
		GeoCoder.setAddress("北京市朝阳区建国路88号", "北京市");
		assertEquals("banner_1001.png", firstBanner());
		app.tap(R.id.title_main_left_view);
		app.follow(3000);
		app.settle(1500);
		assertEquals("北京市", ((TextView) app.current().findViewById(R.id.city_choose_location_text)).getText().toString());
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("上海市", "北京市")));

		// the open cities' list (the located city above it is a label)
		ListView cities = (ListView) app.current().findViewById(R.id.city_choose_list_view);
		// performItemClick takes the row view, its position and its id. Position 1 is the list's
		// second row, and the checks below expect it to bring the home tab back with Beijing shown
		// and a different first banner.
		cities.performItemClick(cities.getChildAt(1), 1, 1);
		app.awaitReturn(1000);
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("北京市"));
		assertEquals("banner_m102.png", firstBanner());
	}
}
