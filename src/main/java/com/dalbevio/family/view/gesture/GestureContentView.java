/*
 * Wraps one GestureDrawline in a container and places it on screen as a square. The constructor
 * builds the grid with the verify flag, the stored code and the callback. setParentView adds the
 * container to a FrameLayout with the screen width as both sides. onLayout stretches the grid over
 * the container, and clearDrawlineState passes straight through to it.
 */
package com.dalbevio.family.view.gesture;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalbevio.family.common.utils.ScreenUtils;

/**
 * 手势密码的九宫格容器, 以屏幕宽度的正方形显示在指定的布局中
 */
public class GestureContentView extends ViewGroup {

    private GestureDrawline mGestureDrawline = null;

    /**
     * @param isVerify 是否为验证手势(否则为设置手势)
     * @param passWord 验证时的手势密码
     * @param callBack 输入完成的回调
     */
    public GestureContentView(Context context, boolean isVerify, String passWord, GestureDrawline.GestureCallBack callBack) {
        super(context);
        mGestureDrawline = new GestureDrawline(context, isVerify, passWord, callBack);
        addView(mGestureDrawline);
    }

    /**
     * 显示到指定的布局中
     */
    public void setParentView(FrameLayout parent) {
        int width = ScreenUtils.getWidth();
        parent.addView(this, new FrameLayout.LayoutParams(width, width));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child fills the container, using its size rather than its position in the parent.
        mGestureDrawline.layout(0, 0, r - l, b - t);
    }

    /**
     * 清除连线, 重新接受输入
     * @param delayTime 延迟时间(毫秒)
     */
    public void clearDrawlineState(long delayTime) {
        mGestureDrawline.clearDrawlineState(delayTime);
    }
}
