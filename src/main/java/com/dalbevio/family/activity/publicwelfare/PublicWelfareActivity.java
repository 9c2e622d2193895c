/*
 * Shows the public welfare home screen: an auto-advancing banner gallery of ads, a total count and
 * a list of welfare items, all filled from one getPublicWelfareHome JSON request that is sent on
 * every resume and on each pull-down refresh. handleSuccessResponse passes the ads to
 * setImageView, which resets and restarts the auto-scroll, and copies the items into mItems, the
 * same list the list adapter reads. Auto-scroll is a Handler that posts GalleryRunnable after
 * GALLERY_DELAY ms. mGalleryLoaded marks it as running, mIsPaused blocks it while the screen is
 * paused, and touches or selection changes cancel and re-post the pending tick. Tapping a banner
 * or a list row opens PublicWelfareDetailActivity with that entry's welfare id.
 */
package com.dalbevio.family.activity.publicwelfare;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalbevio.family.R;
import com.dalbevio.family.activity.base.HasJSONRequestActivity;
import com.dalbevio.family.adapter.WelfareImageGalleryAdapter;
import com.dalbevio.family.entity.request.publicwelfare.GetPublicWelfareHomeRequest;
import com.dalbevio.family.entity.response.BaseResponseEntity;
import com.dalbevio.family.entity.response.CommonResponseHeader;
import com.dalbevio.family.entity.response.embedded.publicwelfare.PublicWelfareAdv;
import com.dalbevio.family.entity.response.embedded.publicwelfare.PublicWelfareItem;
import com.dalbevio.family.entity.response.publicwelfare.GetPublicWelfareHomeResponse;
import com.dalbevio.family.view.MainScreenImageGallery;
import com.dalbevio.family.view.MainScreenImageGalleryPrompt;
import com.dalbevio.family.view.NoScrollListView;
import com.dalbevio.family.view.TitleView;
import com.dalbevio.family.view.pullrefresh.PullToRefreshBase;
import com.dalbevio.family.view.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;

/**
 * 公益活动主页面
 */
public class PublicWelfareActivity extends HasJSONRequestActivity {

    /**
     * Replaced by reference in setImageView, so code that holds the old list will not see new ads;
     * it starts empty, so nothing in initImageView that needs two or more ads runs during
     * onCreate.
     */
    private ArrayList<PublicWelfareAdv> mAdvList = new ArrayList<PublicWelfareAdv>();
    /**
     * Cleared and refilled in place on each response and handed to the adapter as the same
     * instance, so the list-row click can index it by adapter position.
     */
    private ArrayList<PublicWelfareItem> mItems = new ArrayList<PublicWelfareItem>();
    private NoScrollListView mWelfareList;
    private TextView mWelfareCount;
    private PublicWelfareItemAdapter mItemAdapter;

    private PullToRefreshScrollView mRefreshScrollView;
    private TitleView mTitle;

    // 轮播图片展示模块start
    private boolean mGalleryLoaded = false;
    /**
     * Gallery positions run far past the ad count; any position is reduced modulo the adapter's
     * getAvailCount() to find the real ad.
     */
    private MainScreenImageGallery mImageGallery = null;
    private MainScreenImageGalleryPrompt mImageGalleryPrompt = null;
    private WelfareImageGalleryAdapter mImageGalleryAdapter = null;

    private Handler mGalleryHandler = null;
    private GalleryRunnable mGalleryRunnable = null;
    /**
     * Milliseconds between automatic advances of the banner, and also the wait before auto-scroll
     * resumes after a touch or a selection change.
     */
    private final int GALLERY_DELAY = 4000;

    /**
     * Offset added to the starting selection in initImageView and then reset to -1, so it is used
     * once.
     */
    private int mGalleryPos = -1;
    /**
     * Last real ad index whose selected view had a holder tag; it is written in onItemSelected.
     */
    private int mWelfareGalleryPos = -1;
    // 轮播图片展示模块end
    private View mViewLine;

    /**
     * Set in onPause and cleared in onResume, so a response that arrives while paused cannot start
     * auto-scroll through setImageView.
     */
    private boolean mIsPaused = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_welfare_layout);
        mViewLine = findViewById(R.id.line_1);
        // Gives the divider line initial focus instead of leaving focus to another child of the
        // layout.
        mViewLine.setFocusableInTouchMode(true);
        mViewLine.requestFocus();
        mRefreshScrollView = (PullToRefreshScrollView) this.findViewById(R.id.welfare_scrollview);
        mRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel("");
        mRefreshScrollView.getLoadingLayoutProxy().setPullLabel(getResources().getString(R.string.pull_refresh));
        mRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel(getResources().getString(R.string.marked_words_loading));
        mRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel(getResources().getString(R.string.release_refresh));
        // Only pull-down is enabled, which is why onPullUpToRefresh is left empty.
        mRefreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mRefreshScrollView.setScrollingWhileRefreshingEnabled(true);
        mRefreshScrollView.setOnRefreshListener(new PullToRefreshBase.OnBothRefreshListener<ScrollView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
                // Builds the same request as onResume, with start index 0 and page size 0, so a
                // refresh reloads the whole screen; the response also ends the refresh spinner.
                GetPublicWelfareHomeRequest request = new GetPublicWelfareHomeRequest();
                request.setPageSize(0);
                request.setStartIdx(0);
                makeJSONRequest(request);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

            }
        });
        mWelfareList = (NoScrollListView) this.findViewById(R.id.welfare_list);
        mWelfareCount = (TextView) this.findViewById(R.id.public_welfare_count);
        mItemAdapter = new PublicWelfareItemAdapter(this);
        mWelfareList.setAdapter(mItemAdapter);
        mWelfareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PublicWelfareActivity.this, PublicWelfareDetailActivity.class);
                // Valid only because mItems is the same list the adapter displays, so position p
                // always maps to mItems.get(p).
                PublicWelfareItem item = mItems.get(position);
                intent.putExtra("StartPublicWelfareDetail_PublicWelfareID", item.getPublicWelfareId());
                startActivity(intent);
            }
        });
        // Runs after the list is set up, while mAdvList is still empty; the real banner setup
        // happens later in setImageView.
        initImageView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsPaused = false;
        // On first start this does nothing because no ads are loaded yet; after a pause it
        // restarts scrolling over the ads already held.
        autoScrollGallery();
        // Sent on every resume, including the first one right after onCreate, so returning to the
        // screen always refreshes it.
        GetPublicWelfareHomeRequest request = new GetPublicWelfareHomeRequest();
        request.setPageSize(0);
        request.setStartIdx(0);
        makeJSONRequest(request);

    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
        // Clearing the flag, not only removing the callback, lets autoScrollGallery start again on
        // the next resume, because it refuses to run while the flag is true.
        mGalleryLoaded = false;
        if (mGalleryHandler != null) {
            mGalleryHandler.removeCallbacks(mGalleryRunnable);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initImageView() {
        mImageGallery = (MainScreenImageGallery) findViewById(R.id.banner_view_gallery);
        mImageGalleryPrompt = (MainScreenImageGalleryPrompt) findViewById(R.id.banner_view_gallery_container);

        mImageGalleryAdapter = new WelfareImageGalleryAdapter(this, mAdvList);
        mImageGallery.setAdapter(mImageGalleryAdapter);
        // Cleared here and replaced by the real listener further down in this method.
        mImageGallery.setOnItemClickListener(null);

        mImageGallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mAdvList.size() > 1) {
                    // Pressing stops the pending advance so the gallery does not move under the
                    // finger; on release or cancel it is re-posted only if auto-scroll is marked
                    // running.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (mGalleryHandler != null) {
                            mGalleryHandler.removeCallbacks(mGalleryRunnable);
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP
                            || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (mGalleryHandler != null && mGalleryLoaded) {
                            mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
                        }
                    }
                }
                // Returning false lets the gallery still handle the touch itself for flinging and
                // clicks.
                return false;
            }
        });
        mImageGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mAdvList.size() > 1) {
                    if (mGalleryHandler != null) {
                        mGalleryHandler.removeCallbacks(mGalleryRunnable);
                    }
                    int realAdvCount = mImageGalleryAdapter.getAvailCount();
                    // Maps the virtual position to an ad index: with 3 ads, position 30004 gives
                    // 30004 % 3 = 1, the second ad; the check for a zero count avoids division by
                    // zero.
                    int realPos = (position == 0 || realAdvCount == 0) ? position : position % realAdvCount;
                    mImageGalleryPrompt.setPromptIcon(realPos);

                    // This re-post keeps the loop going: GalleryRunnable never re-posts itself, so
                    // each tick relies on the selection change it causes to post the next one
                    // here.
                    if (mGalleryHandler != null && mGalleryLoaded) {
                        mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
                    }

                    if (mImageGallery.getSelectedView() != null) {
                        WelfareImageGalleryAdapter.ViewHolder ivh = (WelfareImageGalleryAdapter.ViewHolder) mImageGallery
                                .getSelectedView().getTag();
                        if (ivh != null) {
                            if (mWelfareGalleryPos != realPos) {
                                mWelfareGalleryPos = realPos;
                            }
                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        mImageGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mAdvList.size() > 0) {
                    int realAdvCount = mImageGalleryAdapter.getAvailCount();
                    // The same position-to-ad mapping as in onItemSelected, used to pick the ad
                    // whose welfare id is passed to the detail screen.
                    int advPos = (position == 0 || realAdvCount == 0) ? position : position % realAdvCount;
                    Intent intent = new Intent(PublicWelfareActivity.this, PublicWelfareDetailActivity.class);
                    intent.putExtra("StartPublicWelfareDetail_PublicWelfareID", mAdvList.get(advPos).getPublicWelfareId());
                    startActivity(intent);
                }
            }
        });

        if (mAdvList.size() > 1) {
            if (mGalleryPos == -1) {
                // The count times 10000 is a multiple of the count, so it starts on ad 0 far from
                // both ends: with 3 ads the selection is 30000, and 30000 % 3 = 0.
                mImageGallery.setSelection(mAdvList.size() * 10000);
            } else {
                mImageGallery.setSelection(mAdvList.size() * 10000 + mGalleryPos);
                mGalleryPos = -1;
            }
            if (mGalleryLoaded) {
                if (mGalleryHandler == null) {
                    mGalleryHandler = new Handler();
                    mGalleryRunnable = new GalleryRunnable();
                    mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
                } else {
                    mGalleryHandler.removeCallbacks(mGalleryRunnable);
                    mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
                }
            }
        }

    }

    /**
     * Each tick simulates a right D-pad key press on the gallery, moving it to the next entry as
     * if the user had pressed it.
     */
    private class GalleryRunnable implements Runnable {

        @Override
        public void run() {
            mImageGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
    }

    private void setImageView(ArrayList<PublicWelfareAdv> advList) {
        try {
            // A null ad list becomes an empty list, which hides the prompt and leaves auto-scroll
            // stopped.
            if (null == advList) {
                this.mAdvList = new ArrayList<PublicWelfareAdv>();
            } else {
                this.mAdvList = advList;
            }
            if (mGalleryHandler != null) {
                mGalleryHandler.removeCallbacks(mGalleryRunnable);
            }
            // Stopping the callback and clearing the flag before the update is what allows
            // autoScrollGallery below to restart cleanly with the new ads.
            mGalleryLoaded = false;
            mImageGalleryAdapter.updateData(mAdvList, true);

            if (mAdvList.size() > 0) {
                mImageGalleryPrompt.setVisibility(View.VISIBLE);
                // The prompt icons are built for the real ad count; the index passed to
                // setPromptIcon in onItemSelected stays in the range 0 to count - 1.
                mImageGalleryPrompt.createGalleryPrompt(PublicWelfareActivity.this, mAdvList.size());

                if (mAdvList.size() > 1) {
                    mImageGallery.setSelection(mAdvList.size() * 10000);
                    autoScrollGallery();
                } else {
                    // With exactly one ad there is nothing to page through, so the prompt is
                    // hidden and no auto-scroll is started.
                    mImageGalleryPrompt.setVisibility(View.GONE);
                }
            } else {
                mImageGalleryPrompt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void autoScrollGallery() {
        // All three conditions must hold: at least two ads, not already running, and not paused; a
        // second call while running does not add a second callback.
        if (mAdvList.size() > 1 && !mGalleryLoaded && !mIsPaused) {
            mGalleryLoaded = true;
            if (mGalleryHandler == null) {
                mGalleryHandler = new Handler();
                mGalleryRunnable = new GalleryRunnable();
                mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
            } else {
                mGalleryHandler.removeCallbacks(mGalleryRunnable);
                mGalleryHandler.postDelayed(mGalleryRunnable, GALLERY_DELAY);
            }
        }
    }

    @Override
    protected void handleSuccessResponse(CommonResponseHeader responseHeader, BaseResponseEntity entity) {
        // Only this request id is handled; other responses reaching this activity are ignored.
        if ("getPublicWelfareHome".equals(responseHeader.getRequestId())) {

            // Ends the pull-to-refresh spinner on every successful home response, even when it
            // came from onResume and not from a pull.
            mRefreshScrollView.onRefreshComplete();
            GetPublicWelfareHomeResponse response = (GetPublicWelfareHomeResponse) GetPublicWelfareHomeResponse.class
                    .cast(entity);

            setImageView(response.getAdvList());
            // Shows the server's total in parentheses, for example "(12)", which can differ from
            // the number of rows in the list.
            mWelfareCount.setText("(" + response.getCount() + ")");
            mItems.clear();
            if (response.getList() != null) {
                mItems.addAll(response.getList());
            }
            // Passes mItems itself, so the adapter and the click handler always read the same
            // list.
            mItemAdapter.setData(mItems);
        }
    }

    @Override
    protected int getRootLayoutId() {
        // Returns a view id, not a layout resource, which the base activity uses to find the root
        // view.
        return R.id.activity_public_welfare_layout;
    }

    @Override
    protected void handleTitleInflated(TitleView title) {
        mTitle = title;
        mTitle.setTitleName(R.string.title_public_welfare);
        // The left title button closes this screen and the right one opens MyDonationActivity.
        mTitle.setLButtonDrawableResoure(R.drawable.back_vector);
        mTitle.setLButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicWelfareActivity.this.finish();
            }
        });
        mTitle.setRButtonDrawableResoure(R.drawable.ic_gy_users);
        mTitle.setRButtonOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(PublicWelfareActivity.this, MyDonationActivity.class);
                startActivity(in);
            }
        });
    }

    @Override
    protected void handleClicked(View view) {

    }

    private class PublicWelfareItemAdapter extends BaseAdapter {

        /**
         * Stays null until setData is called, so getCount reports 0 before the first response.
         */
        private ArrayList<PublicWelfareItem> mWelfareItems = null;
        private Context mContext;
        private LayoutInflater mLayoutInflater;

        public PublicWelfareItemAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
        }

        /**
         * A null input becomes an empty list, so the list shows no rows and no error is thrown.
         */
        public void setData(ArrayList<PublicWelfareItem> data) {
            if (data == null) {
                mWelfareItems = new ArrayList<PublicWelfareItem>();
            } else {
                mWelfareItems = data;
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mWelfareItems == null ? 0 : mWelfareItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mWelfareItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so click handling relies on the position and not on the id.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled through the holder stored in the view's tag, so every field must
            // be set again on each call or old values would show.
            PublicWelfareItem welfareItem = mWelfareItems.get(position);
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.public_welfare_list_item, null);
                holder = new ViewHolder();
                holder.imgLogo = (ImageView) convertView.findViewById(R.id.welfare_item_img);
                holder.title = (TextView) convertView.findViewById(R.id.welfare_item_title);
                holder.cont = (TextView) convertView.findViewById(R.id.welfare_item_content);
                holder.organization = (TextView) convertView.findViewById(R.id.welfare_item_organization);
                holder.num = (TextView) convertView.findViewById(R.id.welfare_num);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Loads the icon into a square 80dp target, using the default drawable while loading
            // and if the load fails.
            getImage(welfareItem.getIcon(), holder.imgLogo, R.drawable.default_, R.drawable.default_, getResources().getDimensionPixelSize(R.dimen.dimen80_0dp), getResources().getDimensionPixelSize(R.dimen.dimen80_0dp));
            holder.title.setText(welfareItem.getName());
            holder.cont.setText(welfareItem.getDescription());
            holder.organization.setText(welfareItem.getMerchantName());
            holder.num.setText(String.valueOf(welfareItem.getTotalUsers()));

            return convertView;
        }

    }

    /**
     * Holder for list rows only; the banner uses WelfareImageGalleryAdapter.ViewHolder, a separate
     * type.
     */
    public class ViewHolder {
        public ImageView imgLogo = null;
        public TextView title = null;
        public TextView cont = null;
        public TextView organization = null;
        public TextView num = null;
    }
}
