package com.misavan.pdf.reader.reader;

import android.content.Context;
import android.util.AttributeSet;

import intrinsics.Intrinsics;

import nested.NestedHelper;
import nested.NestedScrolling;

/**
 * Nested scrolling is forwarded to NestedHelper, which is created only after the superclass
 * constructors return. Any call before that fails the null check.
 */
public class PDFRenderViewScrolling extends PDFRenderViewLogic implements NestedScrolling {

    public NestedHelper nestedHelper;

    public final int[] offsetInWindow = new int[2];

    public final int[] scrollOffset = new int[2];

    @Override
    public final boolean isNestedScrollingEnabled() {
        // Reports true whatever was passed to setNestedScrollingEnabled.
        return true;
    }

    @Override
    public void setNestedScrollingEnabled(boolean e) {
        NestedHelper helper = this.nestedHelper;
        Intrinsics.checkNotNull(helper);
        helper.setNestedScrollingEnabled(e);
    }

    @Override
    public final boolean startNestedScroll(int axes) {
        NestedHelper helper = this.nestedHelper;
        Intrinsics.checkNotNull(helper);
        // Every typed helper call here passes the same type 0. This keeps start, stop and the
        // parent check on one scroll type; changing one call alone would split them.
        return helper.startNestedScroll(axes, 0);
    }

    @Override
    public final void stopNestedScroll() {
        NestedHelper helper = this.nestedHelper;
        Intrinsics.checkNotNull(helper);
        helper.stopNestedScroll(0);
    }

    @Override
    public final boolean hasNestedScrollingParent() {
        NestedHelper helper = this.nestedHelper;
        Intrinsics.checkNotNull(helper);
        return helper.hasNestedScrollingParent(0);
    }

    @Override
    public final boolean dispatchNestedScroll(int dx, int dy, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        NestedHelper helper = this.nestedHelper;
        Intrinsics.checkNotNull(helper);
        return helper.dispatchNestedScroll(dx, dy, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        NestedHelper helper = this.nestedHelper;
        Intrinsics.checkNotNull(helper);
        return helper.dispatchNestedPreScroll(dx, dy, 0, consumed, offsetInWindow);
    }

    @Override
    public final boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        NestedHelper helper = this.nestedHelper;
        Intrinsics.checkNotNull(helper);
        return helper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public final boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        NestedHelper helper = this.nestedHelper;
        Intrinsics.checkNotNull(helper);
        return helper.dispatchNestedPreFling(velocityX, velocityY);
    }

    /**
     * Called from both constructors. Each call builds a new helper and drops the previous one.
     */
    public final void initNestedScrolling() {
        this.nestedHelper = new NestedHelper(this);
        this.setNestedScrollingEnabled(true);
    }

    public PDFRenderViewScrolling(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.initNestedScrolling();
    }

    public PDFRenderViewScrolling(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.initNestedScrolling();
    }
}
