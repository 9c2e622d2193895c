/*
 * Draws a three-by-three grid of circles, records the order in which a finger crosses them, and
 * reports through GestureCallBack. Down and move add each newly hit point to mSelectedPoints. On
 * up, the list becomes a code string that is handed to onGestureCodeInput or, in verify mode,
 * compared with passWord. After a non-empty input, touches are ignored until clearDrawlineState
 * runs; it can first show the path in the error color, then clear it after the delay. onDraw reads
 * the same list, flags and finger position.
 */
package com.dalbevio.family.view.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码的九宫格: 画出各点与连线, 处理手指滑动.
 * 各点按行编号1~9, 手势密码为依次经过的点的编号组成的字符串(如"1235").
 */
public class GestureDrawline extends View {

    public interface GestureCallBack {
        /** 设置手势时, 输入完成的手势密码 */
        void onGestureCodeInput(String inputCode);

        /** 验证手势时, 与密码一致 */
        void checkedSuccess();

        /** 验证手势时, 与密码不一致 */
        void checkedFail();
    }

    private boolean isVerify = false;
    private String passWord = null;
    private GestureCallBack callBack = null;

    /** 依次经过的点(0~8) */
    private List<Integer> mSelectedPoints = new ArrayList<Integer>();
    /** 输入完成后, 清除之前不再接受输入 */
    private boolean isDrawEnable = true;
    /** 以错误状态显示 */
    private boolean isError = false;
    private float mMoveX = -1;
    private float mMoveY = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GestureDrawline(Context context, boolean isVerify, String passWord, GestureCallBack callBack) {
        super(context);
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        mPaint.setStrokeWidth(6);
    }

    /**
     * Side of one grid cell, taken from the shorter dimension so cells stay square: a 900x1200
     * view gives 300.
     */
    private float getBlockSize() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float getCenterX(int point) {
        // Indexes 0..8 run row by row: point 5 is column 5%3=2, so with 300-pixel cells its center
        // x is 2.5*300=750.
        return (point % 3 + 0.5f) * getBlockSize();
    }

    private float getCenterY(int point) {
        // The row is point/3: point 5 is row 1, so its center y is 1.5*300=450.
        return (point / 3 + 0.5f) * getBlockSize();
    }

    /** 返回(x,y)所在的点, 不在任何点上时返回-1 */
    private int getPointAt(float x, float y) {
        for (int i = 0; i < 9; i++) {
            // A touch hits a point when it lies within a third of a cell from the center, which is
            // 100 pixels for 300-pixel cells; the first match in index order is returned.
            if (Math.hypot(x - getCenterX(i), y - getCenterY(i)) < getBlockSize() / 3) {
                return i;
            }
        }
        return -1;
    }

    private String getInputCode() {
        StringBuilder code = new StringBuilder();
        for (int point : mSelectedPoints) {
            // Stored indexes are 0-based while the code uses 1..9, so points 0,1,2,4 give "1235".
            code.append(point + 1);
        }
        return code.toString();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isDrawEnable) {
            // Events are still consumed while locked, so nothing beneath reacts to them.
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mMoveX = event.getX();
                mMoveY = event.getY();
                int point = getPointAt(mMoveX, mMoveY);
                // Each point can appear once, so passing back over a chosen point adds nothing.
                if (point >= 0 && !mSelectedPoints.contains(point)) {
                    mSelectedPoints.add(point);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Hides the trailing line from the last point to the finger in onDraw.
                mMoveX = -1;
                // A touch that crossed no point reports nothing and leaves input enabled.
                if (!mSelectedPoints.isEmpty()) {
                    // Locked before the callback runs, so input stays frozen until
                    // clearDrawlineState is called.
                    isDrawEnable = false;
                    String inputCode = getInputCode();
                    if (!isVerify) {
                        callBack.onGestureCodeInput(inputCode);
                    } else if (inputCode.equals(passWord)) {
                        callBack.checkedSuccess();
                    } else {
                        callBack.checkedFail();
                    }
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    /**
     * 清除连线, 重新接受输入
     * @param delayTime 以错误状态显示多久之后清除(毫秒)
     */
    public void clearDrawlineState(long delayTime) {
        // A zero or negative delay skips the error display, and the reset runs on a later pass of
        // the UI message queue.
        if (delayTime > 0) {
            isError = true;
            invalidate();
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mSelectedPoints.clear();
                isError = false;
                isDrawEnable = true;
                invalidate();
            }
        }, delayTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int lineColor = isError ? Color.parseColor("#ff3333") : Color.parseColor("#3399ff");
        // The ring radius is a quarter cell and the selected dot a twelfth, so rings stay clear of
        // their neighbors.
        float radius = getBlockSize() / 4;
        for (int i = 0; i < 9; i++) {
            boolean selected = mSelectedPoints.contains(i);
            mPaint.setColor(selected ? lineColor : Color.parseColor("#cccccc"));
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(getCenterX(i), getCenterY(i), radius, mPaint);
            if (selected) {
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(getCenterX(i), getCenterY(i), radius / 3, mPaint);
            }
        }
        mPaint.setColor(lineColor);
        // Segments join consecutive selections in order, so the drawn path follows the code.
        for (int i = 1; i < mSelectedPoints.size(); i++) {
            int from = mSelectedPoints.get(i - 1);
            int to = mSelectedPoints.get(i);
            canvas.drawLine(getCenterX(from), getCenterY(from), getCenterX(to), getCenterY(to), mPaint);
        }
        // mMoveX is -1 after the finger lifts, which drops the line to the finger.
        if (mMoveX >= 0 && !mSelectedPoints.isEmpty()) {
            int last = mSelectedPoints.get(mSelectedPoints.size() - 1);
            canvas.drawLine(getCenterX(last), getCenterY(last), mMoveX, mMoveY, mPaint);
        }
    }
}
