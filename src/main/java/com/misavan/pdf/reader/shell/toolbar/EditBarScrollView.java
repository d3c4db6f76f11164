/*
 * Horizontal scroll container for the edit bar that redraws and re-lays itself out after a
 * configuration change, and keeps its first child once inflated. Scroll changes pass straight to
 * the base class.
 */
package com.misavan.pdf.reader.shell.toolbar;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

public final class EditBarScrollView extends HorizontalScrollView {

    public static final int DEFAULT_SCROLL_VALUE = 0;

    private View mChildView;

    public EditBarScrollView(Context context) {
        super(context);
    }

    public EditBarScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public EditBarScrollView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Invalidate, then requestLayout, so the bar is both redrawn and re-measured for the new
        // configuration, such as a rotation that changes the available width.
        invalidate();
        requestLayout();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        this.mChildView = getChildAt(0);
    }


    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public final void setScrollViewListener(ScrollViewListener scrollViewListener) {
    }

    public interface ScrollViewListener {
    }
}
