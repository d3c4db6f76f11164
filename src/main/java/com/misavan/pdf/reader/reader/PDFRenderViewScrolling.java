/*
 * Makes the PDF render view a nested-scrolling child. Every NestedScrollingChild call except
 * isNestedScrollingEnabled is passed to a NestedScrollingChildHelper, and the calls that take a
 * scroll type pass 0, the touch type. Each constructor runs the superclass chain first and then
 * initNestedScrolling, which builds the helper and switches it on. The two public int arrays are
 * buffers a caller can hand to the pre-scroll dispatch for the consumed distances and the window
 * offset.
 */
package com.misavan.pdf.reader.reader;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * Nested scrolling is forwarded to a NestedScrollingChildHelper, which is created only after the
 * superclass constructors return. Any call before that fails the null check.
 */
public class PDFRenderViewScrolling extends PDFRenderViewLogic implements NestedScrollingChild {

    /**
     * Null until initNestedScrolling runs. It is public and not final, so assigning a new helper
     * drops any nested scroll the old one had started.
     */
    public NestedScrollingChildHelper nestedHelper;

    /** Offset of this view in the window changed by a nested pre-scroll. */
    public final int[] mScrollOffset = new int[2];

    /** Distances a nested-scroll parent consumed in its pre-scroll. */
    public final int[] mScrollConsumed = new int[2];

    /**
     * Returns true whatever setNestedScrollingEnabled was given; the helper's own flag is not read
     * here, although the helper still checks it before starting or dispatching.
     */
    @Override
    public final boolean isNestedScrollingEnabled() {
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean e) {
        NestedScrollingChildHelper helper = java.util.Objects.requireNonNull(this.nestedHelper);
        helper.setNestedScrollingEnabled(e);
    }

    /**
     * Type 0 is the touch type, so only touch-driven nested scrolls are started, stopped and
     * queried through these overrides.
     */
    @Override
    public final boolean startNestedScroll(int axes) {
        NestedScrollingChildHelper helper = java.util.Objects.requireNonNull(this.nestedHelper);
        return helper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        NestedScrollingChildHelper helper = java.util.Objects.requireNonNull(this.nestedHelper);
        helper.stopNestedScroll(0);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        NestedScrollingChildHelper helper = java.util.Objects.requireNonNull(this.nestedHelper);
        return helper.hasNestedScrollingParent(0);
    }

    /**
     * The helper overloads without a type argument act on the touch type as well.
     */
    @Override
    public final boolean dispatchNestedScroll(int dx, int dy, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        NestedScrollingChildHelper helper = java.util.Objects.requireNonNull(this.nestedHelper);
        return helper.dispatchNestedScroll(dx, dy, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        NestedScrollingChildHelper helper = java.util.Objects.requireNonNull(this.nestedHelper);
        return helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        NestedScrollingChildHelper helper = java.util.Objects.requireNonNull(this.nestedHelper);
        return helper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        NestedScrollingChildHelper helper = java.util.Objects.requireNonNull(this.nestedHelper);
        return helper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * The helper must exist before setNestedScrollingEnabled runs, because that call requires it
     * to be non-null.
     */
    public final void initNestedScrolling() {
        this.nestedHelper = new NestedScrollingChildHelper(this);
        this.setNestedScrollingEnabled(true);
    }

    public PDFRenderViewScrolling(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initNestedScrolling();
    }

    public PDFRenderViewScrolling(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.initNestedScrolling();
    }
}
