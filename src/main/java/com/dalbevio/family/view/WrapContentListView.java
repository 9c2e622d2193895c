/*
 * Adds no behavior of its own: both constructors pass straight to NoScrollListView, so it acts as
 * that class does.
 */
package com.dalbevio.family.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度随内容展开的ListView (同NoScrollListView)
 */
public class WrapContentListView extends NoScrollListView {

    public WrapContentListView(Context context) {
        super(context);
    }

    public WrapContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
