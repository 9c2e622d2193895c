/*
 * Favourites the tea from its detail screen and then removes it, checking the detail's mark and
 * the collection's goods count and order each time. The favourites helper takes the detail back to
 * the main screen, opens the collection from the Mine tab, reads it and backs out. The next step
 * therefore starts on the main screen.
 */
package com.dalbevio.family.activity.product;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.collection.CollectionActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** A product's detail screen adds it to the favourites and takes it out; the collection screen's goods tab follows. */
@RunWith(RobolectricTestRunner.class)
public class ProductFavouriteTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Opens the tea from its category and returns the detail's texts.
	 */
	private List<String> openTea() throws Exception {
		assertTrue(app.openProduct("茶饮冲调", "西湖龙井") instanceof ProductDetailActivity);
		return app.texts();
	}

	private List<String> favourites() throws Exception {
		app.back();
		app.back();
		app.tap(R.id.main_fifth_tab_view);
		app.settle(1000);
		app.tap(R.id.mine_collect_product_view);
		assertTrue(app.follow(5000) instanceof CollectionActivity);
		app.settle(1500);
		List<String> texts = app.texts();
		app.back();
		return texts;
	}

	@Test
	public void theDetailScreenAddsAndRemovesAFavourite() throws Exception {
		app.signIn();
		List<String> texts = openTea();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("西湖龙井", "238.00", "268.00", "库存: 20", "收藏")));
		app.tap(R.id.detail_collection_view);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().contains("已收藏"));
		// the latest favourite comes first, with the two the user had
		texts = favourites();
		// Three goods are the tea plus the two the user had, with the tea, the newest, listed
		// above 纯棉四件套.
		assertTrue(texts.toString(), texts.contains("商品 （3）") && texts.indexOf("西湖龙井") < texts.indexOf("纯棉四件套"));

		assertTrue(openTea().contains("已收藏"));
		app.tap(R.id.detail_collection_view);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().contains("收藏"));
		texts = favourites();
		// Back to two goods, with the nuts still listed.
		assertTrue(texts.toString(), texts.contains("商品 （2）") && texts.contains("坚果礼盒"));
		assertFalse(texts.toString(), texts.contains("西湖龙井"));
	}
}
