/*
 * A ScrollView that passes each new vertical scroll offset to one optional listener after the
 * normal scroll handling. Setting a listener replaces the previous one, and null turns the
 * callback off.
 */
package com.dalbevio.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 报告滚动位置的ScrollView
 */
public class OverScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    private OnScrollListener mOnScrollListener = null;

    public OverScrollView(Context context) {
        super(context);
    }

    public OverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollListener != null) {
            // Only the new top offset t is passed on; the horizontal and old offsets are dropped.
            mOnScrollListener.onScroll(t);
        }
    }
}
