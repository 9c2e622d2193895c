/*
 * Inflates the pull-to-refresh indicator and switches it among three states by text and
 * visibility. reset shows the pull text with the image, releaseToRefresh swaps only the text, and
 * refreshing shows the refreshing text with the progress bar in place of the image. The label
 * setters only store text, which appears the next time the matching state method runs. The sub
 * text is hidden whenever the last-updated label is null or empty.
 */
package com.dalbevio.family.view.pullrefresh;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbevio.family.R;

/**
 * 下拉刷新时在列表顶部(或底部)拉出的提示: 文字, 图标, 进度
 */
public class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private CharSequence mPullLabel = "下拉刷新";
    private CharSequence mRefreshingLabel = "正在加载...";
    private CharSequence mReleaseLabel = "松开刷新";

    private ImageView mHeaderImage = null;
    private ProgressBar mHeaderProgress = null;
    private TextView mHeaderText = null;
    private TextView mSubHeaderText = null;

    public LoadingLayout(Context context) {
        super(context);
        inflate(context, R.layout.pull_to_refresh_loading, this);
        mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        mHeaderProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);
        mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
        mSubHeaderText = (TextView) findViewById(R.id.pull_to_refresh_sub_text);
        // Starts in the pull state, with the image visible and the progress bar hidden.
        reset();
    }

    /** 拉出距离不足, 松开不刷新 */
    public void reset() {
        mHeaderText.setText(mPullLabel);
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderProgress.setVisibility(View.GONE);
    }

    /** 拉出距离足够, 松开即刷新 */
    public void releaseToRefresh() {
        // Image and progress visibility stay as reset left them.
        mHeaderText.setText(mReleaseLabel);
    }

    /** 正在刷新 */
    public void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        mHeaderImage.setVisibility(View.GONE);
        mHeaderProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPullLabel(CharSequence pullLabel) {
        // Text already on screen is not changed; the new label shows at the next reset.
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        mHeaderText.setTypeface(tf);
        mSubHeaderText.setTypeface(tf);
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        mSubHeaderText.setText(label);
        // TextUtils.isEmpty treats null and "" alike, so either one hides this line.
        mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setLoadingDrawable(Drawable drawable) {
        mHeaderImage.setImageDrawable(drawable);
    }
}
