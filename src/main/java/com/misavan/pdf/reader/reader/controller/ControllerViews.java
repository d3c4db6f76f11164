package com.misavan.pdf.reader.reader.controller;

import android.view.MotionEvent;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.controller.decorator.DecoratorView;
import com.misavan.pdf.reader.reader.controller.decorator.DecoratorViewGroup;

/**
 * Root decorator group. It holds the insert controller (id 1) and the select controller (id 2) and
 * the views of the editors; text selection and the editors are not in the build yet, so it holds
 * none of them.
 */
public final class ControllerViews extends DecoratorViewGroup {

    public ControllerViews(PDFRenderViewLogic logic) {
    }

    /**
     * Returns the child that holds this id, or null.
     */
    public final DecoratorView getOrCreateView(int i) {
        return findDecoratorView(i);
    }
    
    /**
     * Set when a long press is consumed. The next non-DOWN touch event is then routed to that view
     * instead of the current touch target.
     */
    private DecoratorView mNextTouchDispatchView;
    
    @Override
    public final boolean dispatchLongPress(MotionEvent e) {
        final boolean b = super.dispatchLongPress(e);
        if (b) {
            mNextTouchDispatchView = mLastDispatchView;
        }
        return b;
    }
    
    @Override
    public final boolean dispatchTouchEvent(MotionEvent e) {
        final int action = e.getAction() & MotionEvent.ACTION_MASK;
        // A new gesture drops the pending redirect, so DOWN goes through normal child selection.
        if (mNextTouchDispatchView != null && action == MotionEvent.ACTION_DOWN) {
            mNextTouchDispatchView = null;
        }
        if (mNextTouchDispatchView != null) {
            // The old target gets a CANCEL on the same event object. The original action is
            // restored before the event goes on.
            if (mTouchDispatchView != null && mTouchDispatchView != mNextTouchDispatchView) {
                final int originAction = e.getAction();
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

}
