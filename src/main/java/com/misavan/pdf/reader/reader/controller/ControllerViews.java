/*
 * Keeps the reader's decorator views in one group: an InsertController with id 1 and a
 * SelectController with id 2 are added first, and views with other ids are made on demand by
 * mFactory and appended. Since children are tried in order, these two get events before any view
 * added later. When a child claims a long press, the rest of that gesture is moved to it. The view
 * that held the touch stream until then is sent a cancel first.
 */
package com.misavan.pdf.reader.reader.controller;

import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.render.DecoratorViewFactoryEx;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.controller.decorator.DecoratorView;
import com.misavan.pdf.reader.reader.controller.decorator.DecoratorViewGroup;
import com.misavan.pdf.reader.reader.controller.select.ImageInfo;
import com.misavan.pdf.reader.reader.controller.select.InsertController;
import com.misavan.pdf.reader.reader.controller.select.SelectController;

public final class ControllerViews extends DecoratorViewGroup {
    private final ImageInfo mFactory;
    
    public ControllerViews(PDFRenderViewLogic logic) {
        mFactory = new ImageInfo(logic);
        addView(new InsertController(1, logic));
        addView(new SelectController(2, logic));
    }
    
    /**
     * Returns the direct child whose subtree holds the id, or this group for id 0. Otherwise it
     * asks mFactory and appends the result. If mFactory returns null, addView skips it and null is
     * returned.
     */
    public final DecoratorView getOrCreateView(int i) {
        DecoratorView dv = findDecoratorView(i);
        if (dv == null) {
            dv = mFactory.getDecoratorView(i);
            addView(dv);
        }
        return dv;
    }
    
    /**
     * Set only by a long press that a child claims. It is used once by the next non-DOWN touch
     * event and then cleared.
     */
    private DecoratorView mNextTouchDispatchView;
    
    @Override
    public final boolean dispatchLongPress(MotionEvent e) {
        final boolean b = super.dispatchLongPress(e);
        if (b) {
            // mLastDispatchView is the child that just claimed the long press in the super call.
            mNextTouchDispatchView = mLastDispatchView;
        }
        return b;
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        final int action = e.getAction() & MotionEvent.ACTION_MASK;
        if (mNextTouchDispatchView != null && action == MotionEvent.ACTION_DOWN) {
            // A new gesture drops the pending redirect, so it only covers events left over from
            // the long-press gesture.
            mNextTouchDispatchView = null;
        }
        if (mNextTouchDispatchView != null) {
            if (mTouchDispatchView != null && mTouchDispatchView != mNextTouchDispatchView) {
                final int originAction = e.getAction();
                // The same event object is briefly turned into ACTION_CANCEL for the old holder.
                // Its action is then restored so the new holder sees the real event.
                e.setAction(MotionEvent.ACTION_CANCEL);
                mTouchDispatchView.dispatchTouchEvent(e);
                e.setAction(originAction);
            }
            mTouchDispatchView = mNextTouchDispatchView;
            mNextTouchDispatchView = null;
        }
        return super.dispatchTouchEvent(e);
    }
    
    @Override
    public final void dispose() {
        mNextTouchDispatchView = null;
        super.dispose();
    }
    
    public final void setViewFactory(DecoratorViewFactoryEx f) {
        // Passes the factory to mFactory, which getOrCreateView uses for views that do not exist
        // yet.
        mFactory.setOriginalRectF(f);
    }
}
