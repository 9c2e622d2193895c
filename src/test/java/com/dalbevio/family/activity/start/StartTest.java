/*
 * Walks the app from a cold launch through the splash screen to the guide, then on to the main
 * activity, whose home tab must show the selected city and the menu and advert labels. A second
 * launch in the same test must skip the guide, so the first pass has to leave its state behind.
 */
package com.dalbevio.family.activity.start;

import static org.junit.Assert.assertTrue;

import com.dalbevio.family.activity.main.DalbevioMainActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Test
	public void freshInstallGoesThroughTheGuideToHomeAndASecondStartStraightHome() throws Exception {
		app.launch(SplashActivity.class);
		assertTrue(app.follow(15000) instanceof GuideActivity);
		app.passGuide();
		assertTrue(app.follow(5000) instanceof DalbevioMainActivity);
		app.settle(2000);
		// the home tab: the selected city, the stand-in's menus and its middle advert block
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("上海市", "商品", "门店", "公益", "精选好物")));

		// This relaunch runs inside the same test, so it still sees what the first pass saved, and
		// so it expects the main activity instead of the guide.
		app.launch(SplashActivity.class);
		assertTrue(app.follow(15000) instanceof DalbevioMainActivity);
	}
}
