/*
 * Draws a vertical strip of index labels in equal-height rows and turns a finger on it into label
 * selections. A touch is mapped to a row by its y position. When the row changes, the listener
 * gets that label and an optional popup TextView shows it. Lifting or cancelling clears the
 * highlight and hides the popup. mChoose is shared by touch handling and onDraw, and every touch
 * event triggers a redraw.
 */
package com.dalbevio.family.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * 列表右侧的字母快速索引栏
 */
public class SideBarView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * setRemarkText replaces this whole array, and row height follows its length.
     */
    private String[] mRemark = { "最近", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P",
            "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };

    /** 当前按下的索引, -1为未按下 */
    private int mChoose = -1;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** 显示当前字母的提示框 */
    private TextView mTextDialog = null;

    private OnTouchingLetterChangedListener mListener = null;

    public SideBarView(Context context) {
        super(context);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemarkText(String[] remark) {
        mRemark = remark;
        invalidate();
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each label gets an equal slice: a 560-pixel view with 28 labels gives 20-pixel rows.
        float singleHeight = (float) getHeight() / mRemark.length;
        // Text is 80% of a row, capped at half the view width so that labels fit across.
        mPaint.setTextSize(Math.min(singleHeight * 0.8f, getWidth() / 2f));
        for (int i = 0; i < mRemark.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399ff") : Color.parseColor("#666666"));
            float x = (getWidth() - mPaint.measureText(mRemark[i])) / 2;
            // The baseline sits 80% down each row, matching the text size, so glyphs fill the
            // upper part of the row.
            canvas.drawText(mRemark[i], x, singleHeight * i + singleHeight * 0.8f, mPaint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Uses the same slicing as onDraw: y=250 in a 560-pixel view with 28 labels gives
        // (int)(250/560*28)=12, which is "L".
        int index = (int) (event.getY() / getHeight() * mRemark.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextDialog != null) {
                    mTextDialog.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                // Fires only on entering a new row, and skips indexes outside the array, such as
                // when the finger slides above or below the view.
                if (index != mChoose && index >= 0 && index < mRemark.length) {
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(mRemark[index]);
                    }
                    if (mTextDialog != null) {
                        mTextDialog.setText(mRemark[index]);
                        mTextDialog.setVisibility(View.VISIBLE);
                    }
                    mChoose = index;
                }
                break;
        }
        invalidate();
        // Consuming every event keeps later moves and the final up coming to this view.
        return true;
    }
}
