/*
 * Row of indicator dots for an image carousel. createGalleryPrompt stores the activity and image
 * count, builds an inner LinearLayout holding one 15 by 15 ImageView per image, makes it this
 * view's only child and highlights the first dot. setPromptIcon then moves the highlight as the
 * shown image changes. createGalleryPrompt must run before addPromptItem or setPromptIcon, since
 * the inner layout and dot list are filled there.
 */
package com.dalbevio.family.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalbevio.family.R;

import java.util.ArrayList;

/**
 * 显示图片轮播的指示图标
 */
public class MainScreenImageGalleryPrompt extends LinearLayout {

    private Activity mParent = null;
    private int mNum = 0;
    private ArrayList<ImageView> mPromptList = new ArrayList<>();
    private LinearLayout mPomptLinearLayout = null;

    public MainScreenImageGalleryPrompt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param parent Activity
     * @param num    图片数量
     */
    public void createGalleryPrompt(Activity parent, int num) {
        mParent = parent;
        mNum = num;
        // The list is cleared before the rebuild so that dot indexes match the new count.
        mPromptList.clear();
        initView();
    }

    /* 初始化加载View */
    private void initView() {
        mPomptLinearLayout = new LinearLayout(mParent);
        addPromptItem();
        setPromptIcon(0);
    }

    public void addPromptItem() {
        mPomptLinearLayout.removeAllViews();
        for (int n = 0; n < mNum; n++) {
            ImageView v = new ImageView(mParent);
            // Sizes and margins are raw pixels. For a count of 3 the left margins are 14, 10 and
            // 10.
            LayoutParams lp = new LayoutParams(15, 15);
            if (n == 0)
                lp.leftMargin = 14;
            else
                lp.leftMargin = 10;
            v.setLayoutParams(lp);
            mPromptList.add(v);
            mPomptLinearLayout.addView(v);
        }
        // Replacing this view's children keeps repeated calls from stacking several rows of dots.
        removeAllViews();
        addView(mPomptLinearLayout);
    }

    /**
     * 将指定位置的小圆点设为选中样式，其余设为未选中样式
     */
    public void setPromptIcon(int position) {
        // With no dots (count 0) nothing happens, so the setPromptIcon(0) from initView is
        // harmless. Otherwise position must be in 0 to size minus 1, or get throws.
        if (mPromptList.size() > 0) {
            for (int m = 0; m < mPromptList.size(); m++) {
                if (m != position)
                    mPromptList.get(m).setImageResource(R.drawable.lock_pattern_node_pressed);
            }

            // The selected dot is set after the loop, which gives every other dot the unselected
            // image.
            mPromptList.get(position).setImageResource(R.drawable.gallery_prompt_s);
        }
    }
}
