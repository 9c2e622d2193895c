package com.dalbevio.family.activity.order;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalbevio.family.R;
import com.dalbevio.family.start.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/** The user's orders: the list's filters, and what the detail screens of each kind of order do. */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest {

	@Rule
	public final AppDriver app = new AppDriver();

	/**
	 * Picks a choice under a filter tab. The tab then takes that choice's label, which is why
	 * later calls name the tab by its last choice.
	 */
	private List<String> filter(String tab, String choice) throws Exception {
		app.tap(tab);
		app.settle(300);
		app.tap(choice);
		app.settle(1500);
		return app.texts();
	}

	/** Deletes the order shown, after the confirmation; back on the list. */
	private List<String> delete(String button) throws Exception {
		app.tap(button);
		app.tap("确定");
		// Deleting closes the detail and returns to the list.
		app.awaitReturn(5000);
		app.settle(1500);
		return app.texts();
	}

	@Test
	public void theListFiltersAndTheDetailsReceiveCancelAndDelete() throws Exception {
		app.signIn();
		app.tap(R.id.main_fifth_tab_view);
		app.settle(1000);
		app.tap(R.id.mine_order_all_view);
		assertTrue(app.follow(5000) instanceof OrderListActivity);
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("西湖龙井", "浦东店到店消费")));

		// waiting for receipt: the delivered tea and the nuts to pick up; within a week: none of these old orders
		List<String> texts = filter("全部状态", "待收货");
		assertTrue(texts.toString(), texts.containsAll(Arrays.asList("西湖龙井", "坚果礼盒")));
		assertFalse(texts.toString(), texts.contains("浦东店到店消费"));
		texts = filter("全部时间", "一周内");
		// Every sample order is older than a week, so the list is empty.
		assertTrue(texts.toString(), texts.contains("暂无订单") && !texts.contains("西湖龙井"));
		// The time tab now reads 一周内, and this puts it back to all.
		filter("一周内", "全部时间");

		// the tea is received, then deleted as a finished order
		app.tap("西湖龙井");
		assertTrue(app.follow(5000) instanceof StandardOrderDetailActivity);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("待收货", "SF1000000001（顺丰速运）")));
		app.tap("确认收货");
		app.tap("确定");
		app.settle(1500);
		assertTrue(app.texts().toString(), app.texts().contains("已完成"));
		texts = delete("删除订单");
		assertFalse(texts.toString(), texts.contains("西湖龙井"));

		// the offline order is cancelled at its store, then deleted
		filter("待收货", "全部状态");
		app.tap("浦东店到店消费");
		assertTrue(app.follow(5000) instanceof OfflineOrderDetailActivity);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().containsAll(Arrays.asList("待确认", "浦东店", "9002")));
		app.tap("取消订单");
		app.settle(1500);
		// The cancelled status text ends with a space.
		assertTrue(app.texts().toString(), app.texts().contains("已取消 "));
		texts = delete("删除订单");
		assertFalse(texts.toString(), texts.contains("浦东店到店消费"));

		// the finished non-standard order is deleted from its detail
		app.tap("全屋定制方案");
		assertTrue(app.follow(5000) instanceof NonStandardOrderDetailActivity);
		app.settle(1000);
		assertTrue(app.texts().toString(), app.texts().contains("已完成"));
		texts = delete("删除订单");
		assertFalse(texts.toString(), texts.contains("全屋定制方案"));
	}
}
