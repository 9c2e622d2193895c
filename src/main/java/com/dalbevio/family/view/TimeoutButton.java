/*
 * Button that locks itself for a countdown after each click and shows the seconds left on its
 * label. startTiming records an absolute end time and posts a message to the inner handler at
 * once. The handler re-posts itself every second while at least one second remains, and it
 * restores the button's normal look once the time runs out. The handler and the button share only
 * endTime and the message code. reinitStatus cancels any pending tick and restores the button at
 * once.
 */
package com.dalbevio.family.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import com.dalbevio.family.R;

import java.lang.ref.WeakReference;

/**
 * Button that counts down before it can be clicked again
 */
public class TimeoutButton extends Button {

    /**
     * Absolute end of the countdown in wall-clock milliseconds; the handler recomputes the
     * remaining time from it on each tick, so a late message cannot make the count drift.
     */
    private long endTime;

    /**
     * Created lazily on the first countdown and reused afterwards, so at most one chain of tick
     * messages exists per button.
     */
    private TimeoutButtonHandler handler = null;

    private final int MSG_TIMING = 0x00;

    private Context context;
    /**
     * Countdown length in seconds used by performClick and startTiming(); 120 seconds gives an end
     * time 120000 ms after the click.
     */
    private int DEFAULT_TIMEOUT = 120;

    /**
     * These four fields hold resource ids, not color values: text colors are resolved through
     * getColor, while backgrounds are set as resources.
     */
    private int origTextColor = R.color.color_white;
    private int origButtonBg = R.color.color_button_bg_normal;

    private int blackButtonBg = R.color.color_text_hint;
    private int blackTextColor = R.color.color_text_label;

    public TimeoutButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public TimeoutButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public TimeoutButton(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        this.context = context;
    }

    public void startTiming() {
        startTiming(DEFAULT_TIMEOUT);
    }

    /**
     * Removing pending ticks first stops a queued message from overwriting the restored label with
     * a stale count.
     */
    public void reinitStatus() {

        if (handler != null) {
            handler.removeMessages(MSG_TIMING);
        }

        setClickable(true);

        setTextColor(getResources().getColor(origTextColor));
        setBackgroundResource(origButtonBg);
        setText(R.string.get_verify_code);
    }

    /**
     * Non-positive timeouts are ignored, leaving the button clickable and unchanged.
     */
    @SuppressLint("NewApi")
    protected void startTiming(int timeoutInSeconds) {
        if (timeoutInSeconds > 0) // just protect...
        {

            setKeepScreenOn(true);

            if (null == this.handler) {
                this.handler = new TimeoutButtonHandler(this, context);
            }

            // 设置结束时间
            //
            this.endTime = System.currentTimeMillis() + timeoutInSeconds * 1000;
            // A zero delay makes the first label update happen on the next looper pass instead of
            // one second later.
            this.handler.sendEmptyMessageDelayed(MSG_TIMING, 0);

            // Once unclickable, performClick skips both the restart and the listener, so repeated
            // taps during the countdown do nothing.
            setClickable(false);

            setTextColor(getResources().getColor(blackTextColor));
            setBackgroundResource(blackButtonBg);
        }
    }

    /**
     * The countdown starts before the click listener runs, so a listener that calls reinitStatus
     * can undo it. While locked, the click is still reported as handled.
     */
    @Override
    public boolean performClick() {

        boolean result = true;
        if (isClickable()) {
            startTiming(DEFAULT_TIMEOUT);
            result = super.performClick();
        }

        return result;
    }

    /**
     * Holds the button weakly so that pending delayed messages do not keep a detached button
     * alive; ticks arriving after it is collected are dropped.
     */
    class TimeoutButtonHandler extends Handler {

        private WeakReference<TimeoutButton> button;
        private Context c;

        public TimeoutButtonHandler(TimeoutButton b, Context context) {
            c = context;
            this.button = new WeakReference<TimeoutButton>(b);
        }

        @SuppressLint("NewApi")
        @Override
        public void handleMessage(Message msg) {
            if (null != button && null != button.get()) {
                switch (msg.what) {
                    case MSG_TIMING:
                        long remainTime = button.get().endTime - System.currentTimeMillis();
                        // With 120 s left, remainTime is about 120000 and the label shows 120; the
                        // integer division shows 1 until fewer than 1000 ms remain, and then the
                        // else branch restores the button.
                        if (remainTime >= 1000) {
                            sendEmptyMessageDelayed(MSG_TIMING, 1000);
                            button.get().setText(String.format(
                                    c.getResources().getString(R.string.get_verify_code_after_seconds), remainTime / 1000));
                        } else {
                            // 操作结束，调用完成处理
                            button.get().setClickable(true);

                            button.get().setTextColor(button.get().getResources().getColor(button.get().origTextColor));
                            button.get().setBackgroundResource(button.get().origButtonBg);
                            button.get().setText(c.getResources().getString(R.string.get_verify_code));

                            removeMessages(MSG_TIMING);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
