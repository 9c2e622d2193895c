/*
 * A guest starts at home and reaches product lists by three routes: a category on the second tab,
 * the home menu's 商品 entry, and a keyword search. Each list step asserts that the list screen
 * opened and reads all its texts. Order checks compare the positions of two texts. The tests cover
 * a first-level category holding its children's products, a price sort in both directions, the
 * filter's price range and pickup flag, and search remembering its word.
 */
package com.dalbevio.family.activity.product;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.main.SearchActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A guest browses the products: by category, by the home menu and by search. */
@RunWith(RobolectricTestRunner.class)
public class ProductBrowseTest {

	@Rule
	public final AppDriver app = new AppDriver();

	@Before
	public void startAsGuest() throws Exception {
		app.startAtHome();
	}

	/**
	 * Expects the tap just made to have opened a product list, and returns that list's texts.
	 */
	private List<String> list() throws Exception {
		assertTrue(app.follow(5000) instanceof ProductListActivity);
		app.settle(1500);
		return app.texts();
	}

	/**
	 * True only when first is present and placed before second; a missing second gives indexOf −1,
	 * so first at 2 with second absent gives 2 < −1, false.
	 */
	private static boolean before(List<String> texts, String first, String second) {
		return texts.contains(first) && texts.indexOf(first) < texts.indexOf(second);
	}

	@Test
	public void categoriesListTheirProductsSortedAsAsked() throws Exception {
		app.tap(R.id.main_second_tab_view);
		app.settle(1000);
		app.tap("休闲零食");
		List<String> texts = list();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("坚果礼盒", "99.00", "128.00", "达贝维奥超市")));
		assertFalse(texts.toString(), texts.contains("西湖龙井"));
		app.back();

		// a first level category holds its children's products; by price, then by price from the top
		app.tap("全部");
		texts = list();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("坚果礼盒", "西湖龙井")));
		assertFalse(texts.toString(), texts.contains("不粘炒锅"));
		// The first tap sorts by price rising, putting the 99.00 nuts before the tea; the second
		// tap reverses the order.
		app.tap(R.id.pro_list_price_view);
		app.settle(1000);
		assertTrue(app.texts().toString(), before(app.texts(), "坚果礼盒", "西湖龙井"));
		app.tap(R.id.pro_list_price_view);
		app.settle(1000);
		assertTrue(app.texts().toString(), before(app.texts(), "西湖龙井", "坚果礼盒"));
		app.back();

		// the home menu lists every product, the best sold first
		app.tap(R.id.main_first_tab_view);
		app.settle(1000);
		app.tap("商品");
		texts = list();
		assertTrue(texts.toString(), before(texts, "坚果礼盒", "不粘炒锅") && before(texts, "达贝维奥超市", "京华家居"));

		// filtered: from 100 to 300 yuan, to pick up
		app.tap(R.id.pro_list_filter_view);
		assertTrue(app.follow(5000) instanceof ProductFilterActivity);
		app.type(R.id.product_price_range_min, "100");
		app.type(R.id.product_price_range_max, "300");
		app.tap(R.id.product_allow_pickup_image);
		app.tap("确定");
		app.awaitReturn(3000);
		app.settle(1500);
		texts = app.texts();
		// A 100 minimum drops the 99.00 nuts, and the pan stays ahead of the tea.
		assertTrue(texts.toString(), before(texts, "不粘炒锅", "西湖龙井") && !texts.contains("坚果礼盒"));
	}

	@Test
	public void searchListsTheMatchesAndRemembersTheWord() throws Exception {
		app.tap(R.id.main_second_tab_view);
		app.settle(1000);
		app.tap(R.id.product_category_search_keyword);
		assertTrue(app.follow(5000) instanceof SearchActivity);
		app.type(R.id.title_normal_edit_search_key_edit, "绿茶");
		app.tap(R.id.title_normal_edit_search_right_text);
		List<String> texts = list();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("绿茶", "西湖龙井")));
		assertFalse(texts.toString(), texts.contains("坚果礼盒"));
		app.back();

		// Opening search again shows the word searched before.
		app.tap(R.id.product_category_search_keyword);
		assertTrue(app.follow(5000) instanceof SearchActivity);
		assertTrue(app.texts().toString(), app.texts().contains("绿茶"));
	}
}
