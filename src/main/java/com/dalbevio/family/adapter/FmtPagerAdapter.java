/*
 * Supplies a ViewPager with ready-made Fragment pages taken from a caller's list, so the page
 * count and the page at each position come straight from that list.
 */
package com.dalbevio.family.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 以Fragment为页面的ViewPager适配器
 */
public class FmtPagerAdapter extends FragmentPagerAdapter {

    /**
     * Holds the caller's list itself; if it grows or shrinks, the pager must be told through
     * notifyDataSetChanged before it asks for positions again.
     */
    private ArrayList<? extends Fragment> mFragments = null;

    public FmtPagerAdapter(FragmentManager fm, ArrayList<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
