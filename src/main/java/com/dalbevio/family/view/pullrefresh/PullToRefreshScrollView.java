/*
 * Gives PullToRefreshBase a plain ScrollView as the refreshable view, so children declared inside
 * this container end up in that ScrollView. It is ready to pull down when the ScrollView sits at
 * scroll 0, and ready to pull up when its first child has nothing left below the visible area.
 */
package com.dalbevio.family.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View child = getRefreshableView().getChildAt(0);
        // The end is reached once the scroll is at least the child height minus the viewport: a
        // 1000-pixel child in a 400-pixel view is at the end from 600. With no child, a pull up
        // never starts.
        return child != null && getRefreshableView().getScrollY() >= child.getHeight() - getRefreshableView().getHeight();
    }
}
