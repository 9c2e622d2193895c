/*
 * Full-screen popup over a translucent black backdrop that wraps a caller-supplied view. A touch
 * listener on that view closes the popup when a finger lifts above the top of a child chosen
 * through setDismissViewId. setDismissViewId must therefore be called before the popup is touched,
 * because the listener looks that child up on every touch event.
 */
package com.dalbevio.family.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 *  Popup 对话框
 */
public class PopupWindowView extends PopupWindow{

    /** Popup 显示视图 */
    private View mContentView = null;
    
    /** 点击消失区域 */
    private int mViewId = 0;
    
    public PopupWindowView(Activity context, View view) {
        super(context);
        
        mContentView = view;
        
        // The popup fills the screen and takes focus, so the transparent part of the content view
        // covers the whole screen.
        setContentView(mContentView);
        
        // 设置引入布局的大小
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置可获得焦点
        this.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0x88000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        
        mContentView.setOnTouchListener(new View.OnTouchListener(){
            
            @SuppressLint("ClickableViewAccessibility") @Override
            public boolean onTouch(View v, MotionEvent event) {
                
                // Every touch is consumed except an up event above the dismiss view, which
                // dismisses the popup and returns false.
                boolean isTouch = true;
                
                int height = mContentView.findViewById(mViewId).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // If the dismiss view's top is at 400 px, a release at y = 250 closes the
                    // popup and a release at y = 500 leaves it open.
                    if (y < height) {
                        dismiss();
                        isTouch = false;
                    }
                }
                return isTouch;
            }
        });
    }
    
    /** 关闭PopupWindow */ 
    public void dismissPopupWindow(){
        
        if(this.isShowing()){
            
            this.dismiss();
        }
    }
    
    /**
     * 在指定的View控件中显示PopupWindow
     * @param parent View控件
     * @param gravity Gravity.CENTER_HORIZONTAL:水平居中  Gravity.TOP :上部居中
     *                  Gravity.BOTTOM：下部居中
     */
    public void showPopupWindow(View parent,int gravity){
        
        this.showAtLocation(parent, gravity, 0, 0);
        // Calling update() right after showing applies the width, height and focus settings to the
        // window that is now visible.
        update();
    }
    
    @Override
    public void setOutsideTouchable(boolean touchable){

        super.setOutsideTouchable(touchable);
        // The call to update() lets the change take effect while the popup is already showing.
        update();
    }

    /**
     * 设置点击消失区域
     * @param id ContentView对应的id
     */
    public void setDismissViewId(int id){
        
        mViewId = id;
    }
}
