/*
 * Checks XListView's pull gestures on a three-item list shown in an Activity. Its listener records
 * refresh and loadMore calls in mCalls, and drag sends a down, moves every 10 px and an up.
 */
package com.dalbevio.family.xlistview;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class XListViewTest {

    private final List<String> mCalls = new ArrayList<String>();
    private XListView mListView;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mListView = new XListView(activity);
        mListView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
                new String[] { "一", "二", "三" }));
        mListView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                mCalls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                mCalls.add("loadMore");
            }
        });
        activity.setContentView(mListView);
        // Runs the main looper's pending tasks so the list is shown before the first drag.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger from fromY to toY in steps of 10 px. */
    private void drag(int fromY, int toY) {
        mListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        int step = toY > fromY ? 10 : -10;
        // The loop stops once y reaches toY + step, so the last move lands exactly on toY. fromY
        // and toY must therefore differ by a multiple of 10. For example, drag(50, 100) moves to
        // 60, 70, 80, 90 and 100.
        for (int y = fromY + step; y != toY + step; y += step) {
            mListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        mListView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void pullDownRefreshesOnlyPastTheHeader() {
        // A 50 px pull calls no refresh, while the 300 px pull below does.
        drag(50, 100);
        assertEquals(0, mCalls.size());

        drag(50, 350);
        assertEquals("[refresh]", mCalls.toString());

        // With refreshing stopped and pull refresh turned off, the same 300 px pull adds no call.
        mListView.stopRefresh();
        mListView.setPullRefreshEnable(false);
        drag(50, 350);
        assertEquals("[refresh]", mCalls.toString());
    }

    @Test
    public void pullUpAtTheEndLoadsMoreOnlyWhenEnabled() {
        // Pulling up 300 px at the end of the list does nothing while loading is not enabled.
        drag(350, 50);
        assertEquals(0, mCalls.size());

        mListView.setPullLoadEnable(true);
        // Runs any work that setPullLoadEnable queued on the main looper before the drag.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        drag(350, 50);
        assertEquals("[loadMore]", mCalls.toString());

        // 加载中不重复加载, stopLoadMore之后可再次加载
        drag(350, 50);
        mListView.stopLoadMore();
        drag(350, 50);
        assertEquals("[loadMore, loadMore]", mCalls.toString());
    }
}
