/*
 * Drives the favourites screen through AppDriver against the backend server that the rule starts
 * for each test. Each test signs in, opens the store favourites from the fifth tab, and checks the
 * screen's texts before and after removing entries in edit mode. The tab labels carry the counts,
 * so a removal shows as the store label going from 1 to 0.
 */
package com.dalbevio.family.activity.collection;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The user's store and merchant favourites, opened from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * JUnit runs this inside the rule's before() and after(), so the backend server is already
	 * answering when the app starts.
	 */
	@Before
	public void startApp() throws Exception {
		app.startAtHome();
	}

	/** Signs in and opens the favourite stores from the mine tab. */
	private void openFavouriteStores() throws Exception {
		app.signIn();
		app.tap(R.id.main_fifth_tab_view);
		app.settle(1000);
		app.tap(R.id.mine_collect_store_view);
		app.follow(3000);
		app.settle(1500);
	}

	@Test
	public void listsTheFavouriteStoresAndMerchantsAndRemovesTheChosenOnes() throws Exception {
		openFavouriteStores();
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("门店 （1）", "商户 （1）", "京华家居(海淀店)")));

		app.tap("编辑");
		app.tap("京华家居(海淀店)");
		app.tap("取消收藏");
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("门店 （0）"));
		assertFalse(app.texts().toString(), app.texts().contains("京华家居(海淀店)"));

		app.tap("商户 （1）");
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("达贝维奥超市"));
	}

	@Test
	public void theSelectAllMarkChoosesEveryFavouriteForRemoval() throws Exception {
		openFavouriteStores();
		app.tap("编辑");
		app.tap(R.id.collection_select_all);
		app.tap("取消收藏");
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("门店 （0）"));
	}
}
