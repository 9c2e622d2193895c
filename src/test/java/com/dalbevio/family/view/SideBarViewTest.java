/*
 * Checks SideBarView's touch handling on a 30 px wide bar whose letters share its height evenly.
 * The listener set in createSideBar appends every reported letter to mLetters, so each test
 * compares that list with the touches it sent.
 */
package com.dalbevio.family.view;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideBarViewTest {

    private final List<String> mLetters = new ArrayList<String>();

    private SideBarView createSideBar(int height) {
        SideBarView sideBar = new SideBarView(RuntimeEnvironment.getApplication());
        // The bar is never attached to a window, so layout sets its height directly; each letter's
        // band in the tests comes from this height.
        sideBar.layout(0, 0, 30, height);
        sideBar.setOnTouchingLetterChangedListener(new SideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                mLetters.add(s);
            }
        });
        return sideBar;
    }

    private void touch(SideBarView sideBar, int action, int y) {
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 15, y, 0));
    }

    @Test
    public void reportsTheLetterUnderTheFingerOncePerLetter() {
        // 默认28项: 最近, A~Z, #, 每项10px
        SideBarView sideBar = createSideBar(280);
        TextView dialog = new TextView(RuntimeEnvironment.getApplication());
        sideBar.setTextView(dialog);

        // With 28 items over 280 px, y / 10 picks the item: 5 gives 最近, 15 and 19 both give A, 275
        // gives #, and 300 lies past the last item. So A is reported once and 300 adds nothing.
        touch(sideBar, MotionEvent.ACTION_DOWN, 5);
        touch(sideBar, MotionEvent.ACTION_MOVE, 15);
        touch(sideBar, MotionEvent.ACTION_MOVE, 19);
        assertEquals("A", dialog.getText().toString());
        assertEquals(View.VISIBLE, dialog.getVisibility());
        touch(sideBar, MotionEvent.ACTION_MOVE, 275);
        touch(sideBar, MotionEvent.ACTION_MOVE, 300);
        touch(sideBar, MotionEvent.ACTION_UP, 300);

        assertEquals("[最近, A, #]", mLetters.toString());
        assertEquals(View.INVISIBLE, dialog.getVisibility());
    }

    @Test
    public void usesTheLettersItIsGiven() {
        SideBarView sideBar = createSideBar(270);
        sideBar.setRemarkText(new String[] { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
                "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" });

        // 27 items over 270 px are still 10 px each, so y = 25 falls in index 2, C. This shows the
        // given array replaced the default one that starts with 最近.
        touch(sideBar, MotionEvent.ACTION_DOWN, 25);
        assertEquals("[C]", mLetters.toString());
    }
}
