/*
 * Custom layout that, once attached to a window, finds its descendant with id laser and runs an
 * endless vertical sweep animation on it.
 */
package com.dalbevio.family.scanner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import com.dalbevio.family.R;

public class ScannerMask extends RelativeLayout {

    private View laserView;

    public ScannerMask(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScannerMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScannerMask(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A descendant with this id must exist when the view is attached, because the animation is
        // started on it at once.
        laserView = findViewById(R.id.laser);

        // Offsets are fractions of the laser view's own height, so each cycle starts one height
        // above its laid-out position and ends one height below, with no horizontal movement.
        TranslateAnimation ta = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 1f);

        ta.setDuration(3000);
        // With the 3000 ms duration, input 0.3333 maps to about 1.0, so the sweep takes about 1 s
        // and the laser rests at the bottom for the remaining 2 s.
        ta.setInterpolator(new Interpolator() {

            @Override
            public float getInterpolation(float input) {
                // Sweep during the first third, then hold at the end
                return input <= 0.3333f ? input * 3 : 1;
            }
        });

        ta.setRepeatMode(Animation.RESTART);
        // RESTART makes each repeat jump back to the top rather than sweep back up.
        ta.setRepeatCount(Integer.MAX_VALUE);
        laserView.startAnimation(ta);
    }
}
