/*
 * Keeps the process-wide screen, view and render rectangles and tells registered listeners when
 * one of them changes. Each setter compares the new bounds with the stored ones and copies the old
 * bounds into a scratch rectangle. It then overwrites the stored rectangle in place and calls the
 * matching on...Changed method, which passes the (old, new) pair to that kind's listener list.
 * getInstance creates the single instance on first use, and that instance registers with
 * DrawWindow. disposeInternal drops both the instance and the registration, so the next
 * getInstance builds a fresh one.
 */
package com.misavan.pdf.reader.reader;

import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow;
import com.pelveno.tool.util.PDFENV;

import pdfview.callbacks.ViewRectSizeListener;

import java.util.Iterator;
import java.util.Vector;

public final class ViewRectService extends AbsInstance implements RectListeners.OnScreenRectChangeListener, RectListeners.OnViewRectChangeListener, RectListeners.OnRenderRectChangeListener {

    /**
     * Created on the first getInstance call and reset to null by disposeInternal.
     */
    private static ViewRectService mInstance;

    private final RectF screenRect;

    private final Rect viewRect;

    private final RectF renderRect;

    /**
     * These scratch copies of the previous bounds are passed as oldRect and are overwritten on the
     * next change, so listeners should copy them rather than keep them.
     */
    private final Rect tempRect;

    private final RectF tempRectF;

    private final Vector<Object> loadRectChangeListenerss;

    private final Vector<RectListeners.OnScreenRectChangeListener> screenRectChangeListeners;

    private final Vector<RectListeners.OnViewRectChangeListener> viewRectChangeListeners;

    private final Vector<RectListeners.OnRenderRectChangeListener> renderRectChangeListeners;

    private final ViewRectSizeListener drawWinSizeChangedListener;

    public ViewRectService() {
        new RectF();
        this.screenRect = new RectF();
        this.viewRect = new Rect();
        this.renderRect = new RectF();
        this.tempRect = new Rect();
        this.tempRectF = new RectF();
        this.loadRectChangeListenerss = new Vector<>();
        this.screenRectChangeListeners = new Vector<>();
        this.viewRectChangeListeners = new Vector<>();
        this.renderRectChangeListeners = new Vector<>();
        this.drawWinSizeChangedListener = new ViewRectSizeListener(this);
        // The screen rect starts at the display size, so calling setScreenSize with that same size
        // fires nothing.
        this.screenRect.set(0.0F, 0.0F, PDFENV.getDisplayWidth(), PDFENV.getDisplayHeight());
        // The listener is registered under key 1, and disposeInternal removes it with the same
        // key.
        DrawWindow.getInstance().addListener(1, this.drawWinSizeChangedListener);
    }

    public static void updateRenderRect(ViewRectService service, RectF rect)
    {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;
        // The rect is updated and listeners are notified only when some edge moved by more than
        // 1e-6.
        if (!ViewRectService.isRectEqual(service.renderRect, left, top, right, bottom)) {
            service.tempRectF.set(service.renderRect);
            service.renderRect.set(left, top, right, bottom);
            service.onRenderRectChanged(service.tempRectF, service.renderRect);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ViewRectService getInstance()
    {
        if (mInstance == null) {
            mInstance = new ViewRectService();
        }
        return mInstance;
    }

    public static boolean isRectEqual(RectF rect, float left, float top, float right, float bottom)
    {
        // Edges within 1e-6 count as equal, so (0,0,1080,1920) matches (0,0,1080.0000005,1920) and
        // no change event fires.
        return Math.abs(rect.left - left) <= 1e-06F && Math.abs(rect.top - top) <= 1e-06F
                && Math.abs(rect.right - right) <= 1e-06F && Math.abs(rect.bottom - bottom) <= 1e-06F;
    }

    @Override
    public final void onScreenRectChanged(RectF oldRect, RectF newRect)
    {
        // Vector's iterator is fail-fast, so a listener must not add or remove listeners of this
        // kind from inside its callback.
        Iterator<RectListeners.OnScreenRectChangeListener> iterator = this.screenRectChangeListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onScreenRectChanged(oldRect, newRect);
        }
    }

    @Override
    public final void disposeInternal()
    {
        // Clearing the singleton means a later getInstance builds a new service, which registers
        // with DrawWindow again.
        mInstance = null;
        DrawWindow.getInstance().removeListener(1, this.drawWinSizeChangedListener);
        this.loadRectChangeListenerss.clear();
        this.screenRectChangeListeners.clear();
        this.viewRectChangeListeners.clear();
        this.renderRectChangeListeners.clear();
    }

    @Override
    public final void onViewRectChanged(Rect oldRect, Rect newRect)
    {
        Iterator<RectListeners.OnViewRectChangeListener> iterator = this.viewRectChangeListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onViewRectChanged(oldRect, newRect);
        }
    }

    @Override
    public final void onRenderRectChanged(RectF oldRect, RectF newRect)
    {
        Iterator<RectListeners.OnRenderRectChangeListener> iterator = this.renderRectChangeListeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onRenderRectChanged(oldRect, newRect);
        }
    }

    public final void addScreenRectChangeListener(RectListeners.OnScreenRectChangeListener listener)
    {
        this.screenRectChangeListeners.add(listener);
    }

    public final void addViewRectChangeListener(RectListeners.OnViewRectChangeListener listener)
    {
        this.viewRectChangeListeners.add(listener);
    }

    /**
     * These getters return the live fields, not copies, so writing to a returned rect changes
     * service state without notifying anyone.
     */
    public final RectF getRenderRect()
    {
        return this.renderRect;
    }

    public final RectF getScreenRect()
    {
        return this.screenRect;
    }

    public final Rect getViewRect()
    {
        return this.viewRect;
    }

    public final void removeScreenRectChangeListener(RectListeners.OnScreenRectChangeListener listener)
    {
        this.screenRectChangeListeners.remove(listener);
    }

    public final void removeViewRectChangeListener(RectListeners.OnViewRectChangeListener listener)
    {
        this.viewRectChangeListeners.remove(listener);
    }

    public final void setScreenSize(float width, float height)
    {
        // The screen rect is always anchored at (0,0), and only its width and height vary.
        if (!ViewRectService.isRectEqual(this.screenRect, 0.0F, 0.0F, width, height)) {
            this.tempRectF.set(this.screenRect);
            this.screenRect.set(0.0F, 0.0F, width, height);
            this.onScreenRectChanged(this.tempRectF, this.screenRect);
        }
    }

    public final void setViewSize(int width, int height)
    {
        // Comparison is exact on ints. With the initial empty rect, setViewSize(1080, 1920) fires
        // with old (0,0,0,0) and new (0,0,1080,1920), and repeating the call fires nothing.
        if (((this.viewRect.left != 0) || (this.viewRect.top != 0)) || ((this.viewRect.right != width) || (this.viewRect.bottom != height))) {
            this.tempRect.set(this.viewRect);
            this.viewRect.set(0, 0, width, height);
            this.onViewRectChanged(this.tempRect, this.viewRect);
        }
    }
}
