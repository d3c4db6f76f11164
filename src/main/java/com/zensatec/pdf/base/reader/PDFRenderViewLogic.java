/*
 * Holds the render view's collaborators and connects View callbacks to them. Drawing goes to
 * renderBase, computeScroll to scrollManager, size changes to the shared RenderConfig, and
 * background mode changes to renderBase as well as the superclass. The constructors register this
 * view in the RenderHolder singleton and install the default scroll manager; the other
 * collaborators are supplied through setters. release disposes of them when hasInit is set, and
 * reset first cuts the links inside readManagerExpand and then calls release.
 */
package com.zensatec.pdf.base.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.applovin.impl.sdk.g0_2;

import callbacks.RenderCallbacks;

import config.RenderConfig;

import logic.BaseLogic;

import controller.ReadManager;

import menu.MenuUtil;

import scrolling.ScrollManagers;

import renderholder.RenderHolder;

import menuhelper.MenuHelper;

import renderer.RenderBase;

import selection.Selection;

import config.ControllerFactory;

import attached.AttachedView;

import scroll.ScrollManager;

import gesture.GestureDispatch;
import gesture.GestureDispatcher;

import controller.ControllerViews;

import controller.ReadManagerExpand;

import page.PageListener;

import highlight.HighlightHolder;

import intrinsics.Intrinsics;

public class PDFRenderViewLogic extends PDFRenderViewSurface implements RenderCallbacks {

    public static final int DEFAULT_VALUE;

    public ScrollManager scrollManager;

    public Selection selection;

    public MenuUtil menuUtil;

    public GestureDispatch gestureDispatch;

    public BaseLogic baseLogic;

    public ControllerFactory controllerFactory;

    public ReadManager readManager;

    /**
     * Built in the field initializer, before the constructor body runs. reset requires it to be
     * non-null, so setReadManagerExpand(null) makes a later reset throw.
     */
    public ReadManagerExpand readManagerExpand = new ReadManagerExpand(this);

    public ControllerViews controllerViews;

    public AttachedView attachedView;

    public RenderBase renderBase;

    public boolean hasInit;

    public float zoomLevel;

    static {
        DEFAULT_VALUE = 0;
    }

    public final RenderBase getRenderBase() {
        return this.renderBase;
    }

    public final void setRenderBase(RenderBase j) {
        this.renderBase = j;
    }

    public final ControllerViews getControllerViews() {
        return this.controllerViews;
    }

    public final AttachedView getAttachedView() {
        return this.attachedView;
    }

    public final void setAttachedView(AttachedView t) {
        this.attachedView = t;
    }

    public final void setControllerViews(ControllerViews p) {
        this.controllerViews = p;
    }

    public final void setControllerFactory(ControllerFactory r) {
        this.controllerFactory = r;
    }

    public final ReadManagerExpand getReadManagerExpand() {
        return this.readManagerExpand;
    }

    public final void setReadManagerExpand(ReadManagerExpand m) {
        this.readManagerExpand = m;
    }

    public final ReadManager getReadManager() {
        return this.readManager;
    }

    public final void setReadManager(ReadManager i) {
        this.readManager = i;
    }

    public final ScrollManager getScrollManager() {
        return this.scrollManager;
    }

    public final void setScrollManager(ScrollManager k) {
        this.scrollManager = k;
    }

    public final Selection getSelection() {
        return this.selection;
    }

    public final void setSelection(Selection q) {
        this.selection = q;
    }

    public final MenuUtil getMenuUtil() {
        return this.menuUtil;
    }

    public final void setMenuUtil(MenuUtil o) {
        this.menuUtil = o;
    }

    public final GestureDispatch getGestureDispatch() {
        return this.gestureDispatch;
    }

    public final void setGestureDispatch(GestureDispatch n) {
        this.gestureDispatch = n;
    }

    public final BaseLogic getBaseLogic() {
        return this.baseLogic;
    }

    public final void setBaseLogic(BaseLogic l) {
        this.baseLogic = l;
    }

    public final boolean getHasInit() {
        return this.hasInit;
    }

    public final void setHasInit(boolean s) {
        this.hasInit = s;
    }

    public PDFRenderViewLogic(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The holder points at the most recently constructed view. release clears it only while it
        // still points at this one, so releasing an older view leaves a newer one registered.
        RenderHolder.instance().renderView = this;
        this.setScrollManager(ScrollManagers.DEFAULT);
    }

    public PDFRenderViewLogic(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        RenderHolder.instance().renderView = this;
        this.setScrollManager(ScrollManagers.DEFAULT);
    }

    @Override
    public final void onRenderReady() {
        // View.postDelayed runs it on the UI thread after 200 ms; before the view is attached, it
        // is held until attach.
        this.postDelayed(new g0_2(4), (long) 200);
    }

    @Override
    public final void drawContent(Canvas canvas, Rect dirtyRect) {
        // Without a renderBase, only the background color from onDraw appears.
        RenderBase renderBase = this.renderBase;
        if (renderBase != null) {
            Intrinsics.checkNotNull(renderBase);
            Intrinsics.checkNotNull(canvas);
            Intrinsics.checkNotNull(dirtyRect);
            renderBase.draw(canvas, dirtyRect);
        }
    }

    @Override
    public final void dismissOverlays() {
        MenuUtil menu = this.menuUtil;
        // MenuHelper is static, so menuUtil serves only as a null check here; the selection is
        // cleared whether or not a menu was shown.
        if (menu != null && MenuHelper.isShowing()) {
            menu = this.menuUtil;
            Intrinsics.checkNotNull(menu);
            MenuHelper.dismiss();
        }

        this.clearSelection();
    }

    @Override
    public final void computeScroll() {
        // After release the scroll manager is null, and scrolling steps are skipped.
        ScrollManager scrollManager = this.scrollManager;
        if (scrollManager != null) {
            Intrinsics.checkNotNull(scrollManager);
            scrollManager.computeScrollOffset();
        }
    }

    /**
     * Returns true only when an active selection was cleared; returns false when there is none or
     * it is inactive.
     */
    public final boolean clearSelection() {
        Selection selection = this.selection;
        if (selection != null) {
            Intrinsics.checkNotNull(selection);
            if (selection.isActive()) {
                Selection current = this.selection;
                Intrinsics.checkNotNull(current);
                current.clear();
                return true;
            }
        }

        return false;
    }

    /**
     * Always drops the holder's reference to this view; the rest is skipped unless hasInit is
     * true. When it is, all six collaborators must be set, or a
     * null check throws partway through teardown. hasInit is cleared last, so a second call is a
     * no-op.
     */
    public final void release() {
        if (RenderHolder.instance().renderView == this) {
            RenderHolder.instance().renderView = null;
        }
        if (this.hasInit) {
            ReadManager readManager = this.readManager;
            Intrinsics.checkNotNull(readManager);
            // The four managers are disposed first, then the dispatcher's links are cut, then
            // controllerViews is released and the fields are nulled. If any dispose throws, the
            // later steps are skipped and hasInit stays true.
            readManager.dispose();
            ScrollManager scrollManager = this.scrollManager;
            Intrinsics.checkNotNull(scrollManager);
            scrollManager.dispose();
            RenderBase renderBase = this.renderBase;
            Intrinsics.checkNotNull(renderBase);
            renderBase.dispose();
            BaseLogic baseLogic = this.baseLogic;
            Intrinsics.checkNotNull(baseLogic);
            baseLogic.dispose();
            GestureDispatch gestureDispatch = this.gestureDispatch;
            Intrinsics.checkNotNull(gestureDispatch);
            GestureDispatcher dispatcher = (GestureDispatcher) gestureDispatch;
            if (dispatcher.gestureHolder != null) {
                dispatcher.gestureHolder = null;
            }

            // Clearing owner and the helpers drops the dispatcher's references back to the view.
            // gestureDispatch is nulled below as well, so onTouchEvent skips all dispatcher work
            // after release.
            dispatcher.pageHelper = null;
            dispatcher.owner = null;
            dispatcher.scrollHelper = null;
            ControllerViews controllerViews = this.controllerViews;
            Intrinsics.checkNotNull(controllerViews);
            controllerViews.release();
            this.readManager = null;
            this.scrollManager = null;
            this.renderBase = null;
            this.baseLogic = null;
            this.gestureDispatch = null;
            this.controllerViews = null;
            this.hasInit = false;
        }
    }

    /**
     * Clears the links inside readManagerExpand, runs release, then drops menuUtil and
     * attachedView; those two are cleared even when hasInit is false. A second reset finds the
     * links already null and release a no-op, so it only repeats the null assignments.
     */
    public final void reset() {
        ReadManagerExpand expand = this.readManagerExpand;
        Intrinsics.checkNotNull(expand);

        PageListener listener = expand.pageListener;
        if (listener != null) {
            // Back-links inside the listener and the highlight holder are cut before the expand
            // drops its references to them.
            listener.target = null;
        }

        HighlightHolder holder = expand.highlightHolder;
        if (holder != null) {
            holder.source = null;
            holder.target = null;
        }

        expand.pageListener = null;
        expand.callback = null;
        expand.highlightHolder = null;
        expand.view = null;
        this.release();
        this.menuUtil = null;
        this.attachedView = null;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == oldw && h == oldh) {
            return;
        }
        RenderConfig gConfig = RenderConfig.instance();
        Rect viewRect = gConfig.viewRect;

        // update runs only when the stored view rect differs from (0, 0, w, h). The old rect is
        // copied to tempRect first so update receives both old and new, e.g. 0,0,1080,1920 and
        // then 0,0,1080,2340.
        boolean changed = viewRect.left == 0 && viewRect.top == 0 && viewRect.right == w
                && viewRect.bottom == h;
        if (!changed) {
            gConfig.tempRect.set(viewRect);
            viewRect.set(0, 0, w, h);
            gConfig.update(gConfig.tempRect, viewRect);
        }
    }

    /**
     * Requires baseLogic, so it throws before that is set and after release.
     */
    public final void setRenderRect(RectF renderRect) {
        BaseLogic baseLogic = this.baseLogic;
        Intrinsics.checkNotNull(baseLogic);
        baseLogic.applyRenderRect(renderRect);
    }

    @Override
    public int getReadBGMode() {
        return super.getReadBGMode();
    }

    @Override
    public void setReadBGMode(int flag) {
        // super clamps the mode and updates readBG first, so renderBase gets the clamped value;
        // e.g. setReadBGMode(0) passes 1. With no renderBase, only the view's background changes.
        super.setReadBGMode(flag);
        RenderBase renderBase = this.renderBase;
        if (renderBase != null) {
            Intrinsics.checkNotNull(renderBase);
            renderBase.setBgMode(getMReadBGMode());
        }
    }

    public void setFirstPageVisible(boolean visible) {
        // Do Nothing!
    }

}
