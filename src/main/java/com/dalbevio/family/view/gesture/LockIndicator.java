/*
 * Draws a small three-by-three grid of circles and fills each circle whose 1-based number appears
 * in the current code string. setPath stores a new string and redraws. Points are laid out row by
 * row as in GestureDrawline, so "1235" fills the top row and the center. Order within the string
 * does not matter, and a null path leaves every circle unfilled.
 */
package com.dalbevio.family.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码的小九宫格指示器: 显示已输入的手势经过的点
 */
public class LockIndicator extends View {

    /** 手势密码, 点的编号1~9组成的字符串 */
    private String mPath = "";
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LockIndicator(Context context) {
        super(context);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPath(String path) {
        mPath = path;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float block = Math.min(getWidth(), getHeight()) / 3f;
        mPaint.setStrokeWidth(2);
        for (int i = 0; i < 9; i++) {
            // '1' + i is an int character code, so indexOf looks for the digit of point i+1: i=4
            // searches for '5'.
            boolean selected = mPath != null && mPath.indexOf('1' + i) >= 0;
            mPaint.setStyle(selected ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(selected ? Color.parseColor("#3399ff") : Color.parseColor("#cccccc"));
            canvas.drawCircle((i % 3 + 0.5f) * block, (i / 3 + 0.5f) * block, block / 3, mPaint);
        }
    }
}
