/*
 * Turns raw touch events from the PDF render view into reading actions: taps, double taps, long
 * presses, scrolls, flings and pinch zooms. onTouchEvent feeds each event to a gesture detector
 * and, when needed, to the scale detector. Their callbacks first offer the event to an optional
 * GestureListener. Only when it returns false do they fall back to the scroll manager, the render
 * view's nested scrolling and the subclass hooks handleSingleTap and handleDoubleTap.
 * setScrollManager must be called before touch input arrives, because several callbacks use the
 * manager without a null check.
 */
package com.misavan.pdf.reader.controller.gestrue;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;

import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.menu.IMenu;
import com.misavan.pdf.reader.reader.controller.scroll.IScrollManager;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;

/**
 * 手势分发管理类
 */
public abstract class BaseGestureDispatch implements IGestureDispatch,
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, ScaleGestureDetector.OnScaleGestureListener
{

    private PDFRenderView mRenderView;

    private GestureDetectorCompat mDetector;

    private GestureListener mGestureListener;

    private IScrollManager mScrollMgr;

    private ScaleGestureDetector mScaleDetector;

    /**
     * Optional; when null, dispatchAnnotationHit reports no hit.
     */
    private IAnnotationHitListener mAnnotationHit;

    public final void setAnnotationHitListener(IAnnotationHitListener ah)
    {
        this.mAnnotationHit = ah;
    }

    public BaseGestureDispatch(PDFRenderView renderView)
    {

        mRenderView = renderView;
        mScaleDetector = new ScaleGestureDetector(
                mRenderView.getContext(), this);
        // Passing the main-thread handler makes the detector's delayed callbacks, such as long
        // press and confirmed single tap, run on the main thread.
        mDetector = new GestureDetectorCompat(
                mRenderView.getContext(), this, HandlerUtil.getInstance().getMainHandler());
    }

    @Override
    public final void onTouchEvent(MotionEvent event)
    {
        // The gesture detector sees every event first, and an attached view then gets the same
        // event whatever the detector did.
        mDetector.onTouchEvent(event);
        if (mRenderView.getAttachedView() != null)
        {
            mRenderView.getAttachedView().handleTouchEvent(event);
        }

        // Masking strips the pointer index, so multi-touch actions compare by type alone.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN)
        {
            // A DOWN always reaches the scale detector; after that, only events with two or more
            // pointers do.
            mScaleDetector.onTouchEvent(event);
        } else
        {
            boolean moreThanOneFingerUp = false;
            int pointerCount = event.getPointerCount();
            if (pointerCount > 1)
            {
                pointerCount = 1;
                moreThanOneFingerUp = true;
            }
            // True exactly when the event had two or more pointers. If the scale detector throws,
            // the event's action is rewritten to ACTION_UP.
            if (moreThanOneFingerUp && pointerCount <= 1)
            {
                try
                {
                    mScaleDetector.onTouchEvent(event);
                } catch (Throwable ex)
                {
                    // Silently consume it, but fake the operation up.
                    event.setAction(MotionEvent.ACTION_UP);
                }
            }

            // On UP the scroll manager and the listener learn that the touch ended; both UP and
            // CANCEL stop the nested scroll started in onDown.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            {
                if (action == MotionEvent.ACTION_UP)
                {
                    mScrollMgr.onTouchUp();
                    if (this.mGestureListener != null)
                    {
                        this.mGestureListener.onUp(event);
                    }
                }
                mRenderView.stopNestedScroll();
            }
        }
    }

    @Override
    public final GestureDetectorCompat getGestureDetector()
    {
        return mDetector;
    }

    @Override
    public final void setGestureListener(GestureListener gestureListener)
    {
        this.mGestureListener = gestureListener;
    }

    @Override
    public final GestureListener getGestureListener()
    {
        return mGestureListener;
    }

    @Override
    public final void dispose()
    {
        // Drops the view, detectors and scroll manager. Callbacks that null-check mRenderView then
        // return early, and both listeners stay set.
        if (mDetector != null)
        {
            mDetector = null;
        }
        mScrollMgr = null;
        mRenderView = null;
        mScaleDetector = null;
    }

    public final PDFRenderView getRenderView()
    {
        return mRenderView;
    }

    public final IScrollManager getScrollManager()
    {
        return mScrollMgr;
    }

    public final boolean dispatchAnnotationHit(MotionEvent ev)
    {
        return this.mAnnotationHit != null && this.mAnnotationHit.onHit(ev);
    }

    public abstract boolean handleSingleTap(MotionEvent e);

    /**
     * Single tap of the page modes (continuous and single page). Priority order: view
     * interception, then annotation hit, then menu, otherwise toggle full screen. Returns false
     * unless an earlier stage consumed the tap.
     */
    protected final boolean handlePageSingleTap(MotionEvent event) {
        PDFRenderView renderView = getRenderView();

        if (renderView.interceptSingleTap()) {
            return true;
        }
        if (dispatchAnnotationHit(event)) {
            return true;
        }
        if (renderView.getMenuUtil().isTouchEnabled()) {
            IMenu menu = renderView.getMenuUtil();
            if (menu != null) {
                menu.isDismissable();
            }
        } else {
            // Reached when the menu does not take touches: each such tap flips full-screen mode,
            // and false is still returned.
            DataStates.getInstance().enterFullScreen(
                    !DataStates.getInstance().isFullScreen());
        }
        return false;
    }

    public abstract void handleDoubleTap(MotionEvent e);

    /**
     * A listener returning true consumes the double tap; otherwise handleDoubleTap runs and false
     * is returned.
     */
    @Override
    public final boolean onDoubleTap(MotionEvent e)
    {
        if (mRenderView == null)
        {
            return false;
        }
        if (mGestureListener != null)
        {
            if (mGestureListener.onDoubleTap(e))
            {
                return true;
            }
        }
        handleDoubleTap(e);
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent e)
    {
        if (mRenderView == null)
        {
            return false;
        }
        if (mGestureListener != null)
        {
            return mGestureListener.onDoubleTapEvent(e);
        }
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent e)
    {
        if (mGestureListener != null)
        {
            if (this.mGestureListener.onDown(e))
            {
                return true;
            }
        }
        // Unless the listener consumed the down, the scroll manager is notified and vertical
        // nested scrolling starts; true is returned in every case.
        getScrollManager().onTouchDown();
        mRenderView.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);

        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent ee, float vX, float vY)
    {
        if (e1 == null || ee == null)
        {
            return false;
        }

        if (mGestureListener != null)
        {
            if (mGestureListener.onFling(e1, ee, vX, vY))
            {
                return true;
            }
        }

        // If a nested-scrolling parent consumes the pre-fling, nothing here moves and false is
        // returned.
        if (mRenderView.dispatchNestedPreFling(vX, vY))
        {
            return false;
        }
        float velocityX = vX;
        float velocityY = vY;
        // Axis locking uses the distance between start and end. If dx=100 and dy=40, x/y=2.5 keeps
        // X and y/x=0.4<0.57 drops Y, giving a horizontal fling. If dx=40 and dy=100, X is
        // dropped. If dx=100 and dy=80, both are kept. A horizontal distance under 0.01 always
        // drops X.
        float x = Math.abs(ee.getX() - e1.getX());
        float y = Math.abs(ee.getY() - e1.getY());
        if (x < 0.01f)
            velocityX = 0;
        else
        {
            if (Math.abs(x / y) < 1.0f)
                velocityX = 0;
            if (Math.abs(y / x) < 0.57f)
                velocityY = 0;
        }
        if (mRenderView.getAttachedView() != null)
        {
            mRenderView.getAttachedView().handleFling(velocityX, velocityY);
        }
        mScrollMgr.fling(velocityX, velocityY);
        mRenderView.dispatchNestedFling(velocityX, velocityY,
                velocityX != 0 || velocityY != 0);
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event)
    {
        if (mRenderView == null)
        {
            return;
        }

        if (mGestureListener != null)
        {
            if (mGestureListener.onLongPress(event))
            {
                return;
            }
        }
        mRenderView.getControllerViews().dispatchLongPress(event);
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector)
    {
        if (mGestureListener != null)
        {
            if (mGestureListener.onScale())
            {
                return true;
            }
        }
        float factor = detector.getScaleFactor();
        float centerX = detector.getFocusX();
        float centerY = detector.getFocusY();
        // Factors within 0.01 of 1, such as 1.005, are ignored and return false; the view is
        // redrawn only when the scroll manager accepts the zoom.
        if (Math.abs(factor - 1.0) < 0.01f)
        {
            return false;
        }
        boolean rc = mScrollMgr.zoom(factor, centerX, centerY);
        if (rc)
        {
            mRenderView.invalidate();
        }
        return rc;
    }

    @Override
    public final void onScaleBegin(ScaleGestureDetector detector)
    {
        if (mGestureListener != null)
        {
            this.mGestureListener.onScaleBegin(detector);
        }
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector)
    {
        if (mGestureListener != null)
        {
            this.mGestureListener.onScaleEnd();
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent ee, float distanceX, float distanceY)
    {
        // A nested-scrolling parent may consume part of the distance first, and only the remainder
        // goes to the listener and scroll manager.
        mRenderView.dispatchNestedPreScroll((int) distanceX,
                (int) distanceY, mRenderView.mScrollConsumed, mRenderView.mScrollOffset);

        distanceX -= mRenderView.mScrollConsumed[0];
        distanceY -= mRenderView.mScrollConsumed[1];

        if (mGestureListener != null)
        {
            if (mGestureListener.onScroll(e1, ee, distanceX, distanceY))
            {
                return true;
            }
        }
        boolean rc = false;
        // Moves of at most one pixel on both axes are skipped. A near-axis move snaps to that
        // axis: dx=10 and dy=3 give 0.3<0.57, so dy becomes 0, while dx=10 and dy=8 keep both.
        // Distances are negated because the detector reports the previous position minus the
        // current one.
        if (Math.abs(distanceX) > 1 || Math.abs(distanceY) > 1)
        {
            if (distanceX != 0 && Math.abs(distanceY / distanceX) < 0.57f)
            {
                distanceY = 0;
            }
            if (distanceY != 0 && Math.abs(distanceX / distanceY) < 0.57f)
            {
                distanceX = 0;
            }
            rc = mScrollMgr.scrollBy(-distanceX, -distanceY, true);
        }
        // Any scroll not consumed by the listener switches to full screen, whether or not the
        // scroll manager moved.
        if (!DataStates.getInstance().isFullScreen())
        {
            DataStates.getInstance().enterFullScreen(true);
        }
        return rc;
    }

    @Override
    public final void onShowPress(MotionEvent event)
    {
    }

    /**
     * Fires only after the double-tap timeout passes without a second tap, so a single tap is
     * never also read as part of a double tap.
     */
    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e)
    {
        if (mRenderView == null)
        {
            return false;
        }
        if (mGestureListener != null)
        {
            if (mGestureListener.onSingleTapConfirmed(e))
            {
                return true;
            }
        }
        return handleSingleTap(e);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e)
    {
        // Runs on every tap-up, including the first tap of a double tap, and returns false so the
        // tap is not consumed here.
        mScrollMgr.onTouchUp();
        return false;
    }

    /**
     * Null is ignored, so once a manager is set it stays until dispose.
     */
    public final void setScrollManager(IScrollManager scrollMgr)
    {
        if (scrollMgr != null)
        {
            this.mScrollMgr = scrollMgr;
        }
    }
}
