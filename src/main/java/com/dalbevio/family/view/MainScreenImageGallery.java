/*
 * Gallery that moves by one item per fling: instead of scrolling freely, each fling is turned into
 * a single left or right D-pad key press passed to the Gallery's own key handling. Long presses
 * are swallowed.
 */
package com.dalbevio.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MainScreenImageGallery extends Gallery {
    private final String TAG = "MainScreenAdvGallery";
    private final boolean LOG = true;

    public MainScreenImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int keyCode;
        // When both touch events are present, the direction comes from the finger's horizontal
        // travel: a finger moving right (end x greater than start x) yields DPAD_LEFT.
        if (e1 != null && e2 != null) {
            if (isScrollingLeftWithAction(e1, e2)) {
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            } else {
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            }
            onKeyDown(keyCode, null);
        } else {
            // Without the events, the fallback passes velocityX and velocityY into
            // isScrollingLeft, which picks DPAD_LEFT when velocityY is greater than velocityX; for
            // example, velocityX -800 and velocityY 0 gives DPAD_LEFT.
            if (isScrollingLeft(velocityX, velocityY)) {
                keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
            } else {
                keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
            }
            onKeyDown(keyCode, null);
        }
        // super.onFling is never called and true is returned, so the Gallery's own momentum scroll
        // does not run.
        return true;
    }

    private boolean isScrollingLeft(float e1, float e2) {
        return e2 > e1;
    }

    private boolean isScrollingLeftWithAction(MotionEvent e1, MotionEvent e2) {
        return e2.getX() > e1.getX();
    }

    /**
     * Empty override swallows long presses, so the Gallery does no long-press handling of its own.
     */
    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The event is logged as null when the call comes from onFling.
        if (LOG) Log.d(TAG, "onKeyDown Debug|keyCode=" + keyCode + ",event=" + event);
        return super.onKeyDown(keyCode, event);
    }
}
