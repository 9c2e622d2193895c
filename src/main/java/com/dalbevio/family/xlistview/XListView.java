/*
 * Adds pull-to-refresh at the top of a list and pull- or tap-to-load-more at the bottom.
 * Construction adds a header row of height zero and a footer row. onTouchEvent turns finger
 * movement into header height or footer bottom margin, then decides on release whether to start a
 * refresh or a load. onRefresh and onLoadMore fire from there, and the caller must end each one
 * with stopRefresh or stopLoadMore; until then, further triggers stay blocked. Load-more stays off
 * until setPullLoadEnable(true).
 */
package com.dalbevio.family.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbevio.family.R;

/**
 * 可下拉刷新, 上拉加载更多的ListView.
 * 第0项为下拉显示的头部, 最后一项为"查看更多"的底部.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 手指移动距离与头部/底部拉出距离之比 */
    private final static float OFFSET_RADIO = 1.8f;
    /** 底部拉出超过此距离时松开即加载更多 */
    private final static int PULL_LOAD_MORE_DELTA = 50;

    /**
     * -1 means no gesture is being tracked. The next event seeds it from its raw Y, so the first
     * MOVE gives a delta of zero instead of a jump.
     */
    private float mLastY = -1;
    private IXListViewListener mListViewListener = null;

    private LinearLayout mHeaderView = null;
    private View mHeaderContent = null;
    private TextView mHeaderHint = null;
    private ProgressBar mHeaderProgress = null;
    private boolean mEnablePullRefresh = true;
    /**
     * True from the release that starts a refresh until stopRefresh; while it is true, the header
     * holds at content height and no second onRefresh fires.
     */
    private boolean mPullRefreshing = false;

    private LinearLayout mFooterView = null;
    private View mFooterContent = null;
    private TextView mFooterHint = null;
    private ProgressBar mFooterProgress = null;
    private boolean mEnablePullLoad = false;
    /**
     * True from startLoadMore until stopLoadMore or setPullLoadEnable(true); it blocks repeat
     * loads and keeps footer pulls from replacing the progress state.
     */
    private boolean mPullLoading = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        mHeaderView = (LinearLayout) inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        // Height 0 hides the header; pulling raises this layout height, which getHeaderHeight
        // reads back.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView);

        mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        mFooterContent.setVisibility(View.GONE);
        // A tap on the footer goes through the same enable and in-progress checks as a pull.
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE rather than GONE keeps the content's measured height, which is the refresh
        // threshold in setHeaderHeight and onTouchEvent.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (enable) {
            mPullLoading = false;
            setFooterState(false, false);
            mFooterContent.setVisibility(View.VISIBLE);
        } else {
            mFooterContent.setVisibility(View.GONE);
        }
    }

    /** 刷新结束, 收起头部 */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
        }
        // The header collapses even when no refresh was running.
        setHeaderHeight(0);
    }

    /** 加载更多结束 */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(false, false);
        }
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        // Negative layout heights are layout constants such as MATCH_PARENT, so the value is
        // clamped to 0, which means collapsed.
        height = Math.max(height, 0);
        mHeaderView.getLayoutParams().height = height;
        mHeaderView.requestLayout();
        if (mPullRefreshing) {
            mHeaderHint.setText("正在加载...");
        } else {
            // The hint changes once the pulled height is greater than the content height, the same
            // threshold the release step uses to start a refresh.
            mHeaderHint.setText(height > mHeaderContent.getHeight() ? "松开刷新数据" : "下拉刷新");
        }
        mHeaderProgress.setVisibility(mPullRefreshing ? View.VISIBLE : View.GONE);
    }

    private int getFooterPull() {
        // The footer's pull distance is stored as the bottom margin of its content, so growing the
        // margin pushes the footer up.
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterPull(int pull) {
        ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin = Math.max(pull, 0);
        mFooterContent.requestLayout();
        if (!mPullLoading) {
            // With a pull of 51 the release hint shows; at 50 or less the plain hint shows. This
            // is skipped while loading so the progress bar stays.
            setFooterState(pull > PULL_LOAD_MORE_DELTA, false);
        }
    }

    private void setFooterState(boolean ready, boolean loading) {
        mFooterHint.setText(ready ? "松开载入更多" : "查看更多");
        // While loading, the progress bar replaces the hint text.
        mFooterHint.setVisibility(loading ? View.GONE : View.VISIBLE);
        mFooterProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(false, true);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down, since raw Y grows downward.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header takes the move when the first row is visible and either the header is
                // already open or the finger moves down; once it is open, upward moves shrink it.
                // A 36 px downward move adds 36 / 1.8 = 20 px.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0 && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // 列表在顶部, 拉出头部
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    // Keeps the list on its first position so the growing header stays in view
                    // instead of the rows scrolling.
                    setSelection(0);
                } else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
                        && (getFooterPull() > 0 || deltaY < 0)) {
                    // 列表在底部, 拉出底部
                    setFooterPull(getFooterPull() - (int) (deltaY / OFFSET_RADIO));
                }
                break;
            // Any action other than DOWN and MOVE, including UP and CANCEL, ends the gesture:
            // tracking resets and the pulled header or footer settles.
            default:
                mLastY = -1;
                if (getHeaderHeight() > 0) {
                    // A refresh starts only when the header is taller than its content: with 60 px
                    // content, a 61 px header refreshes and a 60 px one collapses.
                    if (getHeaderHeight() > mHeaderContent.getHeight() && !mPullRefreshing) {
                        mPullRefreshing = true;
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    // 刷新时停在头部的高度, 否则收起
                    setHeaderHeight(mPullRefreshing ? mHeaderContent.getHeight() : 0);
                }
                if (getFooterPull() > 0) {
                    // A load starts only past 50 px of pull. The margin returns to 0 either way,
                    // and because startLoadMore has already set the loading flag, setFooterPull
                    // leaves the progress state alone.
                    if (getFooterPull() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    setFooterPull(0);
                }
                break;
        }
        // Always passes the event on, so normal scrolling and item clicks still work alongside the
        // pull handling.
        return super.onTouchEvent(ev);
    }
}
