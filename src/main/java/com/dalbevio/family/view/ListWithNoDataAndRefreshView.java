/*
 * Frame layout that switches among three children (a no-data text, a list and a progress bar) to
 * show loading, loaded, empty and failed states. The children are looked up when the view is
 * attached to a window, so every public method throws before that. A caller runs startLoading,
 * then either listLoadingSuccess with an adapter or listLoadingError, and each of these leaves
 * exactly one child visible.
 */
package com.dalbevio.family.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalbevio.family.R;

public class ListWithNoDataAndRefreshView extends FrameLayout {

    private TextView nodata;
    private ListView list;
    private ProgressBar loading;

    public ListWithNoDataAndRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListWithNoDataAndRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListWithNoDataAndRefreshView(Context context) {
        super(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Lookups happen on attach, not in onFinishInflate, so the layout must contain these ids
        // by the time the view enters a window.
        nodata = (TextView) findViewById(R.id.list_with_nodata);
        list = (ListView) findViewById(R.id.list);
        loading = (ProgressBar) findViewById(R.id.progress_bar);
    }

    public void setNodataText(String text) {
        // Only the progress bar is checked as the attached marker; it also stays null if no child
        // has the progress_bar id.
        if (loading == null) {
            throw new RuntimeException("Should not call this before view is attached to window");
        }
        nodata.setText(text);
    }

    public void startLoading() {
        if (loading == null) {
            throw new RuntimeException("Should not call this before view is attached to window");
        }
        nodata.setVisibility(View.GONE);
        list.setVisibility(View.GONE);
        loading.setVisibility(View.VISIBLE);
    }

    public void listLoadingSuccess(BaseAdapter adapter) {
        if (loading == null) {
            throw new RuntimeException("Should not call this before view is attached to window");
        }
        // An empty adapter is never set on the list, so the list keeps whatever adapter it had
        // before and is just hidden while the no-data text shows.
        if (adapter.isEmpty()) {
            list.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
        } else {
            list.setAdapter(adapter);
            list.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }
    }

    /**
     * Errors reuse the same no-data text, so a caller wanting a distinct error message must call
     * setNodataText before this.
     */
    public void listLoadingError() {
        if (loading == null) {
            throw new RuntimeException("Should not call this before view is attached to window");
        }
        list.setVisibility(View.GONE);
        nodata.setVisibility(View.VISIBLE);
        loading.setVisibility(View.GONE);
    }
}
