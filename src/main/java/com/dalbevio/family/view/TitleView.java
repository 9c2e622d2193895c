/*
 * Title bar layout that looks up its child views by id once inflation finishes and then lets
 * callers choose what the left, middle and right slots show. The left slot has three mutually
 * exclusive forms (an image, a text button and a multi-line text), and the right slot has two (an
 * image and a text button). Each content setter makes its form visible and hides the others in the
 * same slot. Click listeners are attached only to the forms that are not GONE at that moment, so
 * the content has to be set before the listener.
 */
package com.dalbevio.family.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalbevio.family.R;

/**
 * 通用标题类
 */

public class TitleView extends RelativeLayout {

    protected final String TAG = TitleView.class.getName();

    /**
     * Notified after every child reference has been bound, so it is the earliest safe point to
     * call the setters.
     */
    private OnInflateFinishListener listener;

    private LinearLayout leftImageView = null;
    private ImageView leftImageButton = null;

    private LinearLayout rightImageView = null;
    private ImageView rightImageButton = null;

    private LinearLayout secondRightImageView = null;
    private ImageView secondRightImageButton = null;

    private Button leftTextButton = null;
    private Button rightTextButton = null;

    private TextView mMiddleText = null;
    private LinearLayout mTitleMiddleLayout = null;

    private LinearLayout leftMutilTextView = null;
    private TextView leftMutilText = null;

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // An enclosing context that implements the callback is registered automatically; a later
        // setOnInflateFinishListener call replaces it.
        if (context instanceof OnInflateFinishListener) {
            this.setOnInflateFinishListener((OnInflateFinishListener) context);
        }
    }

    public void setOnInflateFinishListener(OnInflateFinishListener listener) {
        this.listener = listener;
    }

    /**
     * All setters dereference the fields bound here and throw if they are called before inflation
     * completes or if the layout lacks one of these ids.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        leftImageView = (LinearLayout) this
                .findViewById(R.id.title_left_image_button_view);
        leftImageButton = (ImageView) this
                .findViewById(R.id.title_left_image_button);

        rightImageView = (LinearLayout) this
                .findViewById(R.id.title_right_image_button_view);
        rightImageButton = (ImageView) this
                .findViewById(R.id.title_right_image_button);

        leftTextButton = (Button) this.findViewById(R.id.title_left_text_button);
        rightTextButton = (Button) this.findViewById(R.id.title_right_text_button);

        secondRightImageView = (LinearLayout) this
                .findViewById(R.id.title_right_second_image_button_view);
        secondRightImageButton = (ImageView) this
                .findViewById(R.id.title_right_second_image_button);

        mMiddleText = (TextView) this.findViewById(R.id.title_name);
        mTitleMiddleLayout = (LinearLayout) this
                .findViewById(R.id.title_middle_layout);

        leftMutilTextView = (LinearLayout) this
                .findViewById(R.id.title_left_mutil_text_view);
        leftMutilText = (TextView) this.findViewById(R.id.title_left_mutil_text);

        // This runs last so that the listener sees fully bound fields.
        if (null != listener) {
            listener.onInflateFinished(this);
        }
    }

    /**
     * A missing string resource is only logged, and the left slot keeps its current form and text.
     */
    public void setLButtonText(int strResId) {
        try {
            String text = this.getResources().getString(strResId);
            setLButtonText(text);
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * This switches the left slot to its text form; an image or multi-line form shown before is
     * hidden.
     */
    public void setLButtonText(String text) {
        leftTextButton.setVisibility(View.VISIBLE);
        leftImageView.setVisibility(View.GONE);
        leftMutilTextView.setVisibility(View.GONE);
        leftTextButton.setText(text);
    }

    public void setLButtonTextColor(int color) {
        leftTextButton.setTextColor(color);
    }

    /**
     * A missing string resource is only logged, and the left slot is left unchanged.
     */
    public void setLMutilButtonText(int strResId) {
        try {
            String text = this.getResources().getString(strResId);
            setLMutilButtonText(text);
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * This hides both other left forms, so a listener set earlier on the text button or image
     * stays attached but becomes unreachable.
     */
    public void setLMutilButtonText(String text) {
        leftTextButton.setVisibility(View.GONE);
        leftImageView.setVisibility(View.GONE);
        leftMutilTextView.setVisibility(View.VISIBLE);
        leftMutilText.setText(text);
    }

    public void setRButtonText(int strResId) {
        try {
            String text = this.getResources().getString(strResId);
            setRButtonText(text);
        } catch (Resources.NotFoundException nfe) {
            nfe.printStackTrace();
        }
    }

    /**
     * The right slot has no multi-line form, so only the image is hidden here.
     */
    public void setRButtonText(String text) {
        rightTextButton.setVisibility(View.VISIBLE);
        rightImageView.setVisibility(View.GONE);
        rightTextButton.setText(text);
    }

    public void setRButtonTextColor(int color) {
        rightTextButton.setTextColor(color);
    }

    public void setLButtonDrawableResoure(int drawable) {
        leftImageView.setVisibility(View.VISIBLE);
        leftTextButton.setVisibility(View.GONE);
        leftMutilTextView.setVisibility(View.GONE);

        leftImageButton.setImageResource(drawable);
    }

    /**
     * This switches the right slot to its image form; the second right image is independent and is
     * not touched.
     */
    public void setRButtonDrawableResoure(int drawable) {
        rightTextButton.setVisibility(View.GONE);
        rightImageView.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(drawable);
    }

    public void setTitleName(String s) {
        mTitleMiddleLayout.setVisibility(View.VISIBLE);
        mMiddleText.setText(s);
    }

    /**
     * Unlike the left and right setters, a missing resource is not caught here and the exception
     * reaches the caller.
     */
    public void setTitleName(int resId) {
        setTitleName(this.getResources().getString(resId));
    }

    public void setTitleSpinner(OnClickListener listener) {
        mTitleMiddleLayout.setOnClickListener(listener);
    }

    public void setVisibleMiddle(int visibility) {
        mTitleMiddleLayout.setVisibility(visibility);
    }

    /**
     * The same listener goes to every right form that is currently visible or INVISIBLE; a form
     * switched on later will have no listener until this is called again.
     */
    public void setRButtonOnClickListener(OnClickListener onClickListener) {
        if (rightImageView.getVisibility() != View.GONE) {
            rightImageView.setOnClickListener(onClickListener);
        }
        if (rightTextButton.getVisibility() != View.GONE) {
            rightTextButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * This follows the same rule as the right side across all three left forms, so call it after
     * the left content setter.
     */
    public void setLButtonOnClickListener(OnClickListener onClickListener) {
        if (leftImageView.getVisibility() != View.GONE) {
            leftImageView.setOnClickListener(onClickListener);
        }
        if (leftTextButton.getVisibility() != View.GONE) {
            leftTextButton.setOnClickListener(onClickListener);
        }
        if (leftMutilTextView.getVisibility() != View.GONE) {
            leftMutilTextView.setOnClickListener(onClickListener);
        }
    }

    public void setRButtonVisibility(int visibility) {
        rightImageView.setVisibility(visibility);
        rightTextButton.setVisibility(visibility);
    }

    /**
     * The multi-line left form is not affected; setLMutilButtonVisibility controls it separately.
     */
    public void setLButtonVisibility(int visibility) {
        leftImageView.setVisibility(visibility);
        leftTextButton.setVisibility(visibility);
    }

    public void setLMutilButtonVisibility(int visibility) {
        leftMutilTextView.setVisibility(visibility);
    }

    public void setRightSecondButtonDrawableResoure(int drawable) {
        secondRightImageView.setVisibility(View.VISIBLE);
        secondRightImageButton.setImageResource(drawable);
    }

    public void setRSecondButtonOnClickListener(OnClickListener onClickListener) {
        secondRightImageView.setOnClickListener(onClickListener);
    }

    public void setRSecondButtonVisibility(int visibility) {
        secondRightImageView.setVisibility(visibility);
    }

    /**
     * @return (int) Id of left button
     *
     */

    public int getLeftTextButtonId() {
        // These getters return the fixed layout ids, so a click handler shared across views can
        // compare v.getId() against them.
        return R.id.title_left_text_button;
    }

    public int getLeftImageButtonId() {
        return R.id.title_left_image_button_view;
    }

    public Button getRightTextButton() {
        return rightTextButton;
    }

    public int getRightTextButtonId() {
        return R.id.title_right_text_button;
    }

    public int getRightImageButtonId() {
        return R.id.title_right_image_button_view;
    }

    /**
     *
     * @param which (int) The button to set the padding. 0 for left button, 1
     *              for right button, 2 for second right button.
     * @param left  (int) The left padding in pixels
     * @param right (int) The right padding in pixels
     */
    public void setButtonPadding(int which, int left, int right) {
        // Padding goes on the inner ImageView rather than its container, and the top and bottom
        // padding are always reset to 0; values outside 0..2 do nothing.
        switch (which) {
            case 0:
                leftImageButton.setPadding(left, 0, right, 0);
                break;
            case 1:
                rightImageButton.setPadding(left, 0, right, 0);
                break;
            case 2:
                secondRightImageButton.setPadding(left, 0, right, 0);
                break;
            default:
                break;
        }
    }

    public interface OnInflateFinishListener {
        void onInflateFinished(TitleView view);
    }
}
