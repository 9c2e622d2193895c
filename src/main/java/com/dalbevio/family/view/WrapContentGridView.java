/*
 * Adds no behavior of its own: both constructors pass straight to NoScrollGridView, so it acts as
 * that class does.
 */
package com.dalbevio.family.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 高度随内容展开的GridView (同NoScrollGridView)
 */
public class WrapContentGridView extends NoScrollGridView {

    public WrapContentGridView(Context context) {
        super(context);
    }

    public WrapContentGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
