/*
 * Routes touch input in two stages. dispatchTouchEvent offers a padding-shifted copy of each event
 * to ControllerViews first. It passes the event on to the normal View dispatch, and so to
 * onTouchEvent, only while the controllers have not taken the gesture. onTouchEvent then feeds the
 * event to the gesture dispatcher's detector, attached view, scroll helper, page helper and touch
 * listener. The constructors register a ViewCallback with EventCenter, and updateViewSize compares
 * the EventCenter screen rect with stored sizes.
 */
package com.zensatec.pdf.base.reader;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.google.android.gms.internal.mlkit_vision_document_scanner.cc_2;
import com.google.android.gms.internal.mlkit_vision_document_scanner.k0_2;
import com.google.android.gms.internal.mlkit_vision_document_scanner.zc_2;

import config.ViewCallback;

import controller.ControllerViews;

import intrinsics.Intrinsics;

import events.EventCenter;

import detector.GestureWrapper;

import gesture.GestureDispatch;
import gesture.GestureDispatcher;

/**
 * 负责接管触摸事件分发
 * 需要注意的是，这个View的功能主要是处理Touch事件。
 */

public class PDFRenderView extends PDFRenderViewScrolling {

    public final int[] locInWindow = new int[2];

    /**
     * Checked only on ACTION_DOWN, so it refuses new gestures but lets a gesture already under way
     * finish.
     */
    public boolean disableTouch;

    /**
     * True while the current gesture also goes to the normal View dispatch. It is set on down and
     * pointer-down when the controllers did not consume, and cleared when they take over.
     */
    public boolean touchForwarded;

    public boolean pendingTouch;

    public final int[] getLocInWindow() {
        this.getLocationInWindow(this.locInWindow);
        return this.locInWindow;
    }

    public final void setDisableTouch(boolean e) {
        this.disableTouch = e;
    }

    public PDFRenderView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ViewCallback callback = new ViewCallback(1, this);
        EventCenter.instance().register(1, callback);
    }

    public PDFRenderView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        ViewCallback callback = new ViewCallback(0, this);
        EventCenter.instance().register(1, callback);
    }


    public static void updateViewSize(PDFRenderView view) {
        if (cc_2.d()) {
            RectF screenRect = new RectF(EventCenter.instance().screenRect);
            boolean changed;
            // Layout is requested only when the screen rect's width differs from zc_2.b or its
            // height from zc_2.c. For example, 1080 and 1920 stored against a 1080 by 2340 rect
            // become 1080 and 2340, and a layout is requested.
            if (screenRect.width() != (float) zc_2.b) {
                changed = true;
            } else {
                changed = false;
            }

            if (!changed) {
                if (screenRect.height() != (float) zc_2.c) {
                    changed = true;
                } else {
                    changed = false;
                }

                if (!changed) {
                    return;
                }
            }

            zc_2.b = (int) screenRect.width();
            zc_2.c = (int) screenRect.height();
            view.requestLayout();
        }

    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        boolean down = true;
        if (event.getActionMasked() != 0) {
            down = false;
        }

        MotionEvent e = MotionEvent.obtain(event);
        // Moves coordinates into the content area, e.g. with paddingTop 24 a touch at y 30 becomes
        // y 6.
        e.offsetLocation((float) (-this.getPaddingLeft()), (float) (-this.getPaddingTop()));
        // A down at y 0 or less in content terms (on or above the content's top edge, such as in
        // the top padding), or while touch is disabled, is refused. Returning false for a down
        // keeps the rest of that gesture away from this view.
        if (down && (this.disableTouch || e.getY() <= (float) 0)) {
            e.recycle();
            return false;
        }

        boolean consumed = false;
        if (this.getControllerViews() != null) {
            ControllerViews controllerViews = this.getControllerViews();
            Intrinsics.checkNotNull(controllerViews);
            consumed = controllerViews.dispatchTouch(e);
        }

        // Action 5 is ACTION_POINTER_DOWN, so a second finger decides forwarding again and can
        // hand the gesture to the controllers.
        if (down || event.getActionMasked() == 5) {
            this.touchForwarded = !consumed;
        }

        e.offsetLocation((float) this.getPaddingLeft(), (float) this.getPaddingTop());
        boolean topResult = false;
        if (!consumed && this.touchForwarded) {
            topResult = super.dispatchTouchEvent(e);
        }

        // When the controllers take a forwarded gesture midway, the View side gets one
        // ACTION_CANCEL (3) and forwarding stops, so its detectors do not wait for an up.
        if (consumed && !down && this.touchForwarded) {
            this.touchForwarded = false;
            e.setAction(3);
            super.dispatchTouchEvent(e);
        }

        e.recycle();
        return consumed || topResult;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        boolean consume = false;
        GestureDispatch gestureDispatch = this.getGestureDispatch();
        if (gestureDispatch != null) {
            GestureDispatcher dispatcher = (GestureDispatcher) gestureDispatch;
            GestureDetector gestureDetector = (GestureDetector) ((GestureWrapper) dispatcher.gestureHolder.detectorHolder).gestureDetector;
            gestureDetector.onTouchEvent(event);
            if (dispatcher.owner.getAttachedView() != null) {
                dispatcher.owner.getAttachedView().onTouch(event);
            }

            int action = event.getAction() & 255;
            if (action == 0) {
                dispatcher.scrollHelper.handleTouch(event);
            } else {
                int pointerCount = event.getPointerCount();
                int oldPointerCount = 0;
                boolean goon = false;
                // In effect, after the down the scroll helper sees only events with two or more
                // pointers; one-finger moves skip it here.
                if (pointerCount > 1) {
                    oldPointerCount = pointerCount;
                    goon = true;
                }

                if (goon && pointerCount <= oldPointerCount) {
                    try {
                        dispatcher.scrollHelper.handleTouch(event);
                    } catch (Throwable t) {
                        event.setAction(1);
                    }
                }

                // Up and cancel (1 and 3) both stop the nested scroll; only an up notifies the
                // page helper and the touch listener.
                if (action == 1 || action == 3) {
                    if (action == 1) {
                        dispatcher.pageHelper.onTouchUp();
                        k0_2 tl = dispatcher.touchListener;
                        if (tl != null) {
                            tl.l(event);
                        }
                    }

                    dispatcher.owner.stopNestedScroll();
                }
            }

            // Every event is reported as consumed once a dispatcher is set, so the view keeps
            // receiving the whole gesture.
            consume = true;
        }

        return consume;
    }
}
