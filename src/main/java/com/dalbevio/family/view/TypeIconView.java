/*
 * ImageView subclass whose constructors and attach hook only pass through to ImageView, so it
 * currently draws exactly like a plain ImageView.
 */
package com.dalbevio.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TypeIconView extends ImageView {

    public TypeIconView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    public TypeIconView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeIconView(final Context context) {
        super(context);
    }

    public void setIconUrl(String url) {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }
}
