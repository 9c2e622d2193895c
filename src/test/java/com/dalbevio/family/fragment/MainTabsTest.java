package com.dalbevio.family.fragment;

import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The main screen's tabs, opened by a guest after a start that is not the first. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void startApp() throws Exception {
		app.startAtHome();
	}

	private List<String> open(int tab) throws InterruptedException {
		app.current().findViewById(tab).performClick();
		app.settle(1500);
		return app.texts();
	}

	@Test
	public void categoryTabShowsTheServersCategoriesOnTwoLevels() throws Exception {
		List<String> texts = open(R.id.main_second_tab_view);
		// The failure message is the whole text list, so a failed run shows what the screen held.
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("食品饮料", "休闲零食", "家居生活", "厨房用品")));
	}

	@Test
	public void cartAndMineOpenAsAGuest() throws Exception {
		List<String> texts = open(R.id.main_fourth_tab_view);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("购物车", "结算")));
		// The Mine tab is tapped on the same screen right after the cart tab, with no return to
		// home in between.
		texts = open(R.id.main_fifth_tab_view);
		assertTrue(texts.toString(), texts.contains("登录/注册"));
	}
}
