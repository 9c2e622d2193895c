/*
 * Shows a fixed list of guide-page Views in a ViewPager, using each View itself as the page key
 * that instantiateItem returns and isViewFromObject compares by identity.
 */
package com.dalbevio.family.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 引导页的ViewPager适配器, 每页一个View
 */
public class GuideViewPagerAdapter extends PagerAdapter {

    private ArrayList<View> mViews = null;

    public GuideViewPagerAdapter(ArrayList<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inserted at child index 0; the pager places pages by its own layout, not by
        // child order.
        container.addView(mViews.get(position), 0);
        return mViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes by position rather than by the passed object, which is the same View because
        // instantiateItem returned it.
        container.removeView(mViews.get(position));
    }
}
