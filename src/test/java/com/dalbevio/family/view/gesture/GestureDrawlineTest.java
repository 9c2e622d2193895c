/*
 * Drives GestureContentView with touches over a 3x3 grid sized from ScreenUtils.getWidth and
 * records each GestureCallBack call as a string in mCalls. One test checks the code reported while
 * setting a gesture. The other checks verification against a password, including the pause until
 * clearDrawlineState lets input count again.
 */
package com.dalbevio.family.view.gesture;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dalbevio.family.common.utils.ScreenUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureDrawlineTest {

    private final List<String> mCalls = new ArrayList<String>();
    private Activity mActivity;
    private GestureContentView mContentView;

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        // draw reads ScreenUtils.getWidth, so ScreenUtils must be initialised with this window's
        // manager first.
        ScreenUtils.init(mActivity.getWindowManager());
    }

    private void show(boolean isVerify, String passWord) {
        FrameLayout container = new FrameLayout(mActivity);
        mActivity.setContentView(container);
        mContentView = new GestureContentView(mActivity, isVerify, passWord, new GestureDrawline.GestureCallBack() {
            @Override
            public void onGestureCodeInput(String inputCode) {
                mCalls.add(inputCode);
            }

            @Override
            public void checkedSuccess() {
                mCalls.add("success");
            }

            @Override
            public void checkedFail() {
                mCalls.add("fail");
            }
        });
        mContentView.setParentView(container);
        // Runs what is pending on the main looper before any touch is sent.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws through the given points of the 3x3 grid: 1 to 9, row by row. */
    private void draw(int... points) {
        float block = ScreenUtils.getWidth() / 3f;
        for (int i = 0; i < points.length; i++) {
            // For example, point 8 is column 7 % 3 = 1 and row 7 / 3 = 2, so its centre is (1.5
            // block, 2.5 block).
            float x = ((points[i] - 1) % 3 + 0.5f) * block;
            float y = ((points[i] - 1) / 3 + 0.5f) * block;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            mContentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
            // 两点之间的空白处不经过任何点
            mContentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + block / 2, y, 0));
        }
        mContentView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void reportsThePointsPassedInOrderOnce() {
        show(false, "");
        // Point 4 is passed a second time at the end, yet the expected code 1478 lists it only
        // once.
        draw(1, 4, 7, 8, 4);
        assertEquals("[1478]", mCalls.toString());
    }

    @Test
    public void verifiesAgainstThePasswordAndWaitsForClear() {
        show(true, "2583");
        draw(2, 5, 8, 7);
        // This second attempt comes right after the failure, and no callback is recorded for it.
        draw(2, 5, 8, 3);
        assertEquals("[fail]", mCalls.toString());

        mContentView.clearDrawlineState(1000L);
        // Advancing the main looper's clock by the 1000 ms given to clearDrawlineState lets the
        // delayed clear run before the next attempt.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        draw(2, 5, 8, 3);
        assertEquals("[fail, success]", mCalls.toString());
    }
}
