package com.dalbevio.family.activity.shoppingtrolley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.collection.CollectionActivity;
import com.dalbevio.family.activity.product.ProductDetailActivity;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The cart: filled from a product's detail screen, then its amounts, deletion and moving to the favourites. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/** Opens the product from its category on the category tab, and adds it to the cart; ends on the main screen. */
	private List<String> addToCart(String category, String product) throws Exception {
		assertTrue(app.openProduct(category, product) instanceof ProductDetailActivity);
		app.tap(R.id.detail_add_cart_btn);
		app.settle(1000);
		List<String> texts = app.texts();
		app.back();
		app.back();
		return texts;
	}

	/** Taps the select mark on the cart row of that product. */
	private void select(String product) throws InterruptedException {
		View row = find(app.current().findViewById(R.id.layout), product);
		while (!(row.getParent() instanceof AdapterView)) {
			row = (View) row.getParent();
		}
		row.findViewById(R.id.select_layout).performClick();
		app.settle(300);
	}

	private static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void addedProductsAreListedChangedMovedToFavouritesAndDeleted() throws Exception {
		app.signIn();
		// the detail screen counts the cart's products on its cart mark
		assertTrue(addToCart("休闲零食", "坚果礼盒").contains("1"));
		addToCart("茶饮冲调", "西湖龙井");
		app.tap(R.id.main_fourth_tab_view);
		app.settle(1500);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("达贝维奥超市", "坚果礼盒", "西湖龙井", "共2件商品", "337.00")));

		// one more of the first product
		app.tap(R.id.edit_addImage_layout);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("共3件商品", "436.00")));

		// the tea goes to the favourites and leaves the cart
		app.tap("编辑");
		select("西湖龙井");
		app.tap(R.id.favorite_button);
		app.settle(1500);
		texts = app.texts();
		assertFalse(texts.toString(), texts.contains("西湖龙井"));
		assertTrue(texts.toString(), texts.contains("共2件商品"));

		// still editing: the nuts are deleted after the confirmation
		select("坚果礼盒");
		app.tap(R.id.delete_button);
		app.tap("确认");
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("购物车还是空的"));

		// the favourites list the tea, and a new visit still finds the cart empty
		app.tap(R.id.main_fifth_tab_view);
		app.settle(1000);
		app.tap(R.id.mine_collect_product_view);
		assertTrue(app.follow(5000) instanceof CollectionActivity);
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("西湖龙井"));
		app.back();
		app.tap(R.id.main_fourth_tab_view);
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("购物车还是空的"));
	}

	@Test
	public void anAmountClearedFromItsFieldComesBack() throws Exception {
		app.signIn();
		addToCart("休闲零食", "坚果礼盒");
		app.tap(R.id.main_fourth_tab_view);
		app.settle(1500);
		TextView amount = (TextView) app.current().findViewById(R.id.edit_num);
		amount.setText("");
		amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
		app.settle(500);
		assertEquals("1", amount.getText().toString());
	}

	@Test
	public void anAmountOverTheStockIsListedOnceAmongTheInvalidItems() throws Exception {
		// 13700137000's cart holds 30 of the tea, of which 20 are in stock
		app.signIn("13700137000", "dalbevio456");
		app.tap(R.id.main_fourth_tab_view);
		app.settle(1500);
		List<String> texts = app.texts();
		assertTrue(texts.toString(), texts.contains("西湖龙井"));
		assertEquals(texts.toString(), 1, Collections.frequency(texts, "清空失效商品"));
	}

	@Test
	public void aGuestIsAskedToSignInAndNoMoreThanTheLimitGoesIn() throws Exception {
		app.startAtHome();
		assertTrue(app.openProduct("休闲零食", "坚果礼盒") instanceof ProductDetailActivity);
		app.tap(R.id.detail_add_cart_btn);
		app.settle(1000);
		assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("您还未登录，请先登录"));
		app.tap("确定");
		app.follow(3000);
		app.type(R.id.account_edittext, "13800138000");
		app.type(R.id.password_edittext, "dalbevio123");
		app.tap(R.id.login_button);
		app.awaitReturn(10000);

		// the nuts are limited to 3 a customer
		for (int i = 0; i < 3; i++) {
			app.tap(R.id.detail_add_cart_btn);
			app.settle(1000);
		}
		assertTrue(app.texts().toString(), app.texts().contains("3"));
		app.tap(R.id.detail_add_cart_btn);
		app.settle(1000);
		assertTrue(app.dialogTexts().toString(), app.dialogTexts().contains("超过限购数量"));
	}
}
