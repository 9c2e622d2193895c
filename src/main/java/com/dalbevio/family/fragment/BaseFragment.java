/*
 * Base class for the app's fragments: it remembers the host Activity once attached and offers an
 * empty hook that subclasses override to set up the host's TitleView.
 */
package com.dalbevio.family.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dalbevio.family.view.TitleView;

/**
 * 主界面等各Fragment的基类
 */
public class BaseFragment extends Fragment {

    /** 所在的Activity */
    protected Activity mActivity = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // mActivity is null before onAttach, and nothing in this class clears it on detach.
        mActivity = activity;
    }

    /**
     * 所在Activity的标题加载完成时调用, 子类在此设置标题
     * @param title 标题
     */
    public void onTitleFinishedInflate(TitleView title) {
    }
}
