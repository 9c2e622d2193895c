/*
 * Stacks a header LoadingLayout, the view from createRefreshableView and a footer LoadingLayout,
 * with negative top and bottom padding so only the middle view shows at rest. A vertical drag past
 * the touch slop becomes a pull when mMode allows that direction and the subclass reports the
 * inner view at its start or end. The container then scrolls itself by half the finger travel.
 * Releasing with the indicator fully exposed sets mRefreshing, shows progress, calls the listener
 * and holds the indicator until onRefreshComplete scrolls back. While refreshing, touches are
 * swallowed unless scrolling while refreshing is enabled.
 */
package com.dalbevio.family.view.pullrefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉(上拉)刷新的容器: 布局中写在它里面的视图放进可刷新的视图T中,
 * T滚动到顶部(底部)后继续拉动, 拉出LoadingLayout, 拉出足够距离后松开即刷新.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 可以拉动刷新的方向 */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /**
     * One listener gets both callbacks; which one fires depends on the direction of the pull that
     * started the refresh.
     */
    public interface OnBothRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 手指移动距离与拉出距离之比 */
    private static final float FRICTION = 2.0f;

    private Mode mMode = Mode.PULL_FROM_START;
    private T mRefreshableView = null;
    private LoadingLayout mHeaderLayout = null;
    private LoadingLayout mFooterLayout = null;
    private OnBothRefreshListener<T> mOnRefreshListener = null;
    /**
     * Off by default, so a refresh in progress blocks all touch input to this container and its
     * children.
     */
    private boolean mScrollingWhileRefreshingEnabled = false;

    /**
     * True only from the move that starts a pull until the next up or cancel.
     */
    private boolean mIsBeingDragged = false;
    private boolean mRefreshing = false;
    /** 当前拉动的方向是否为顶部 */
    private boolean mPullFromStart = true;
    /**
     * Y of the last down event; the drag distance and the pull offset are both measured from it.
     */
    private float mInitialY = 0;
    /**
     * Platform minimum movement before a gesture counts as a drag.
     */
    private int mTouchSlop = 0;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderLayout = new LoadingLayout(context);
        mFooterLayout = new LoadingLayout(context);
        // Called from this constructor, so a subclass implementation runs before the subclass's
        // own constructor body.
        mRefreshableView = createRefreshableView(context, attrs);
        // Added through super.addView because this class's addView sends children into the
        // refreshable view; index -1 appends, giving header, content and footer from top to
        // bottom.
        super.addView(mHeaderLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the content all the height left over by the header and
        // footer.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        super.addView(mFooterLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 顶部, 底部的LoadingLayout隐藏在可见区域之外
        mHeaderLayout.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        // The header is measured without constraints to get its natural height, and that height is
        // used as negative padding at both ends.
        setPadding(0, -mHeaderLayout.getMeasuredHeight(), 0, -mHeaderLayout.getMeasuredHeight());
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新的视图已滚动到顶部 */
    protected abstract boolean isReadyForPullStart();

    /** 可刷新的视图已滚动到底部 */
    protected abstract boolean isReadyForPullEnd();

    protected T getRefreshableView() {
        return mRefreshableView;
    }

    /** 布局中的子视图放进可刷新的视图中 */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public void setOnRefreshListener(OnBothRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    /** 刷新时是否仍可滚动 */
    public void setScrollingWhileRefreshingEnabled(boolean allowScrollingWhileRefreshing) {
        mScrollingWhileRefreshingEnabled = allowScrollingWhileRefreshing;
    }

    /** 刷新完成, 收起LoadingLayout */
    public void onRefreshComplete() {
        // The guard makes a call with no refresh running do nothing, leaving any current drag
        // alone.
        if (mRefreshing) {
            mRefreshing = false;
            mHeaderLayout.reset();
            mFooterLayout.reset();
            // Scroll 0 hides both indicators again behind the negative padding.
            scrollTo(0, 0);
        }
    }

    /** 同时设置顶部和底部的LoadingLayout */
    public ILoadingLayout getLoadingLayoutProxy() {
        // Each call returns a new proxy that writes to both layouts; the changed labels show at
        // their next state change.
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence pullLabel) {
                mHeaderLayout.setPullLabel(pullLabel);
                mFooterLayout.setPullLabel(pullLabel);
            }

            @Override
            public void setRefreshingLabel(CharSequence refreshingLabel) {
                mHeaderLayout.setRefreshingLabel(refreshingLabel);
                mFooterLayout.setRefreshingLabel(refreshingLabel);
            }

            @Override
            public void setReleaseLabel(CharSequence releaseLabel) {
                mHeaderLayout.setReleaseLabel(releaseLabel);
                mFooterLayout.setReleaseLabel(releaseLabel);
            }

            @Override
            public void setTextTypeface(Typeface tf) {
                mHeaderLayout.setTextTypeface(tf);
                mFooterLayout.setTextTypeface(tf);
            }

            @Override
            public void setLastUpdatedLabel(CharSequence label) {
                mHeaderLayout.setLastUpdatedLabel(label);
                mFooterLayout.setLastUpdatedLabel(label);
            }

            @Override
            public void setLoadingDrawable(Drawable drawable) {
                mHeaderLayout.setLoadingDrawable(drawable);
                mFooterLayout.setLoadingDrawable(drawable);
            }
        };
    }

    /** 手指移动超过一定距离, 且可刷新的视图已到达拉动方向的尽头时, 开始拉动 */
    private void checkDragStart(MotionEvent event) {
        // A positive diff means the finger moved down (pull from start), and a negative diff means
        // it moved up.
        float diff = event.getY() - mInitialY;
        // Once a pull has started, its direction is fixed until release. A move within the slop,
        // such as 5 pixels with an 8-pixel slop, starts nothing.
        if (mIsBeingDragged || Math.abs(diff) <= mTouchSlop) {
            return;
        }
        // A pull down needs a mode other than PULL_FROM_END and the inner view at its top, and a
        // pull up is the mirror case. A move in a direction that is not allowed leaves the inner
        // view to scroll as usual.
        if (diff > 0 && mMode != Mode.PULL_FROM_END && isReadyForPullStart()) {
            mIsBeingDragged = true;
            mPullFromStart = true;
        } else if (diff < 0 && mMode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
            mIsBeingDragged = true;
            mPullFromStart = false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While refreshing with scrolling disabled, every event is taken from the children and
        // then swallowed in onTouchEvent.
        if (mRefreshing && !mScrollingWhileRefreshingEnabled) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mInitialY = event.getY();
            // Each new gesture starts undragged, so a pull has to be detected again.
            mIsBeingDragged = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            checkDragStart(event);
        }
        // Returning true only after a pull starts lets the inner view scroll as usual until then;
        // from that move on, events come to onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mRefreshing && !mScrollingWhileRefreshingEnabled) {
            return true;
        }
        // Chosen before the switch, so the release branch uses the layout of the pull that just
        // ended.
        LoadingLayout layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                // Reached when no child took the down event; claiming it makes later moves arrive
                // here.
                return true;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                if (mIsBeingDragged) {
                    layout = mPullFromStart ? mHeaderLayout : mFooterLayout;
                    // Half the finger travel: dragging down 300 pixels from mInitialY gives
                    // round(-300/2)=-150, scrolling up 150 pixels and revealing the header.
                    int scroll = Math.round((mInitialY - event.getY()) / FRICTION);
                    // Clamped so a pull from the start never scrolls below 0 into the content, and
                    // a pull from the end never scrolls above it.
                    scrollTo(0, mPullFromStart ? Math.min(scroll, 0) : Math.max(scroll, 0));
                    if (!mRefreshing) {
                        // The text flips to the release state once the indicator is fully exposed:
                        // with an 80-pixel header, that is at scroll -80 or beyond.
                        if (Math.abs(getScrollY()) >= layout.getHeight()) {
                            layout.releaseToRefresh();
                        } else {
                            layout.reset();
                        }
                    }
                }
                return true;
            default:
                // This branch also takes up and cancel; with no pull in progress, the event is not
                // consumed.
                if (!mIsBeingDragged) {
                    return false;
                }
                mIsBeingDragged = false;
                // A refresh starts only if the pull ends at or beyond the layout's full height and
                // none is running; with an 80-pixel header, ending at -60 just springs back. A
                // cancel past the height also starts one.
                if (!mRefreshing && Math.abs(getScrollY()) >= layout.getHeight()) {
                    mRefreshing = true;
                    layout.refreshing();
                    if (mOnRefreshListener != null) {
                        if (mPullFromStart) {
                            mOnRefreshListener.onPullDownToRefresh(this);
                        } else {
                            mOnRefreshListener.onPullUpToRefresh(this);
                        }
                    }
                }
                // 刷新时停在LoadingLayout的高度, 否则收起
                scrollTo(0, !mRefreshing ? 0 : mPullFromStart ? -layout.getHeight() : layout.getHeight());
                return true;
        }
    }
}
