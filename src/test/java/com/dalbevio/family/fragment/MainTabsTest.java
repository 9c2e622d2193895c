package com.dalbevio.family.fragment;

import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.start.SplashActivity;
import com.dalbevio.family.common.utils.Utils;
import com.dalbevio.family.server.BackendServer;
import com.dalbevio.family.start.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The main screen's tabs, opened by a guest after a start that is not the first. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

	private BackendServer server;
	private AppDriver app;

	@Before
	public void startApp() throws Exception {
		server = BackendServer.start();
		app = new AppDriver();
		Utils.saveFirstStartFlag(RuntimeEnvironment.getApplication(), false);
		app.launch(SplashActivity.class);
		app.follow(15000);
		app.settle(1000);
		app.dismissNewUserGuide();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	private List<String> open(int tab) throws InterruptedException {
		app.current().findViewById(tab).performClick();
		app.settle(1500);
		return app.texts();
	}

	@Test
	public void categoryTabShowsTheServersCategoriesOnTwoLevels() throws Exception {
		List<String> texts = open(R.id.main_second_tab_view);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("食品饮料", "休闲零食", "家居生活", "厨房用品")));
	}

	@Test
	public void cartAndMineOpenAsAGuest() throws Exception {
		List<String> texts = open(R.id.main_fourth_tab_view);
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("购物车", "结算")));
		texts = open(R.id.main_fifth_tab_view);
		assertTrue(texts.toString(), texts.contains("登录/注册"));
	}
}
