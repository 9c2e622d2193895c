/*
 * GridView that measures to the full height of its content, so it can sit inside a scrolling
 * parent without scrolling itself.
 */
package com.dalbevio.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView: 高度随内容展开, 放在ScrollView中使用
 */
public class NoScrollGridView extends GridView {

    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is replaced by AT_MOST Integer.MAX_VALUE >> 2 (536870911), which is
        // large enough for all rows. It still fits the 30 bits MeasureSpec keeps for size, because
        // its top two bits hold the mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
