package com.misavan.pdf.reader.reader.attached;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import attachedview.AttachedViewCallback;
import attachedview.ScrollEventListener;
import attachedview.TouchEventListener;

import com.google.android.gms.internal.ads.wu;
import com.google.android.gms.internal.mlkit_vision_document_scanner.vd_2;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;

import j0.j_2;

import java.util.ArrayList;

import layoutcallbacks.ViewportCallback;

import pdf.sign.protect.R;

import readerhost.ReaderEventListener;

import readmanager.PageChangeListener;

import viewport.ViewportManager;

/**
 * Overlay frame that follows scroll, page, scale and reader events and owns a page indicator
 * button. The constructor registers this view with shared singletons, and dispose() undoes those
 * registrations.
 */
public abstract class AttachedViewBase extends FrameLayout implements ScrollEventListener, PageChangeListener, TouchEventListener, ReaderEventListener {

    public static final int NO_OFFSET = 0;
    public final RectF bounds = new RectF();
    public ArrayList pages;
    public Button pageIndicator;
    /**
     * -1 means no offset was set. initIndicator only animates the indicator when either offset is
     * above 0.
     */
    public int pageInitializeOffsetY = -1, pageInitializeOffsetX = -1;
    public final ViewportCallback pageListener = new ViewportCallback(this, 1);
    public final wu hideTask = new wu(this);

    public AttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts from the current viewport rect so bounds is valid before the first viewport
        // callback arrives.
        bounds.set(ViewportManager.getInstance().getViewportRect());
        ViewportManager.getInstance().addCallback(1, pageListener);
        observers.ChangeNotifier.getInstance().register(new AttachedViewCallback(0, this));
        readerhost.ReaderHost app = vd_2.a.get();
        PDFRenderViewLogic logic = ((readerhost.ReaderHostImpl) app).renderLogic;
        // Registration happens only when render logic and its read manager already exist.
        // Otherwise this view gets no page-change or reader events from them.
        if(logic != null && logic.getReadManager() != null) {
            readmanager.ReadManager readManager = logic.getReadManager();
            readmanager.ReadManagerImpl readManagerBase = (readmanager.ReadManagerImpl) readManager;
            // The contains check keeps this view from being added twice to the shared listener
            // list.
            if(!readManagerBase.listeners.contains(this)) {
                readManagerBase.listeners.add(this);
            }
            readerhost.ReaderEventDispatcher.getInstance().addListener(this);
        }
    }

    /**
     * Builds a 60x33 dp indicator, 12 dp from the end edge and 100 dp from the bottom. It then
     * adds the view, lets the subclass build its content and applies the immersive state.
     * pageIndicator must be set before setPageIndicatorVisible runs, because only a non-null
     * indicator puts this view into pages.
     */
    public static void initIndicator(AttachedViewBase base) {
        base.pageIndicator = new Button(base.getContext());
        LayoutParams lp = new LayoutParams(com.pelveno.tool.util.ScreenUtil.dp2px(base.getContext(), 60), com.pelveno.tool.util.ScreenUtil.dp2px(base.getContext(), 33));
        View view = base.pageIndicator;
        if(view != null) {
            lp.rightMargin = com.pelveno.tool.util.ScreenUtil.dp2px(view.getContext(), 12);
            lp.bottomMargin = com.pelveno.tool.util.ScreenUtil.dp2px(view.getContext(), 100);
            lp.gravity = Gravity.END | Gravity.BOTTOM;
            Context context = view.getContext();
            int id = R.drawable.pdf_attached_page_choose_bg;
            Object compatLock = j_2.a;
            view.setBackground(j0.c_2.b(context, id));
            Button btn = (Button) view;
            btn.setTextColor(Color.WHITE);
            btn.setTextSize(12f);
            View view2 = base.pageIndicator;
            view2.setOnClickListener(new clickhandlers.ClickHandlers(base, 20));
            // A new Button is VISIBLE, so the animation runs. With removeOffset true, the y
            // argument is ignored.
            if(base.pageInitializeOffsetX > 0 || base.pageInitializeOffsetY > 0) {
                base.animateIndicator(NO_OFFSET, true);
            }
            base.setPageIndicatorVisible(true);
        }
        base.addView(base.pageIndicator, lp);
        base.schedulePageIndicatorUpdate();
        base.initContentView();
        readmode.ReadModeManager staveHelp = readmode.ReadModeManager.getInstance();
        staveHelp.addListener(3, new AttachedViewCallback(1, base));
        // Immersive mode hides the indicator and takes this view out of pages, which stops
        // scheduled updates.
        base.setPageIndicatorHidden(readmode.ReadModeManager.getInstance().immersive);
        base.onReaderReady();
    }

    /**
     * pages gates schedulePageIndicatorUpdate. Each show appends this view and each hide removes
     * one entry, so after two shows a single hide still leaves the list non-empty.
     */
    private void setPageIndicatorVisible(boolean visible) {
        View view = this.pageIndicator;
        if(view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        if(visible && this.pageIndicator != null) {
            if (this.pages == null) {
                this.pages = new ArrayList();
            }
            ArrayList arrayList = this.pages;
            arrayList.add(this);
        } else {
            ArrayList arrayList2 = this.pages;
            if (arrayList2 != null) {
                arrayList2.remove(this);
            }
        }
    }

    @Override
    public void onScrollChanged(float f, float f2) {
        schedulePageIndicatorUpdate();
    }

    @Override
    public void onScrollEnd() {
        
    }

    @Override
    public void onPageChanged(int i) {
        schedulePageIndicatorUpdate();
    }

    @Override
    public void onReaderTouch(MotionEvent motionEvent) {
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void dispose() {
        // Pending hideTask posts are cancelled first so none run after teardown. If there is no
        // render logic, the method returns before the dispatcher removal.
        removeCallbacks(hideTask);
        ViewportManager.getInstance().removeCallback(1, pageListener);
        readerhost.ReaderHost app = vd_2.a.get();

        PDFRenderViewLogic logic = ((readerhost.ReaderHostImpl) app).renderLogic;
        if(logic == null) {
            return;
        }

        if(logic.getReadManager() != null) {
            readmanager.ReadManager readManager = logic.getReadManager();
            readmanager.ReadManagerImpl readManagerBase = (readmanager.ReadManagerImpl) readManager;
            if(readManagerBase.listeners.contains(this)) {
                readManagerBase.listeners.remove(this);
            }
        }
        readerhost.ReaderEventDispatcher.getInstance().listeners.remove(this);
    }

    @Override
    public final void onRenderFinished() {
    }

    @Override
    public void onScaleChanged(float f) {
        schedulePageIndicatorUpdate();
    }

    /**
     * Does nothing unless the indicator is visible. X always shifts left by pageInitializeOffsetX.
     * With removeOffset, Y moves up by pageInitializeOffsetY plus the bottom bar height: offset 40
     * and bar 56 give translationY -96. Otherwise Y becomes y minus the bar height.
     */
    public final void animateIndicator(int y, boolean removeOffset) {
        View view = this.pageIndicator;
        if(!(view != null && view.getVisibility() == View.VISIBLE)) {
        } else if(removeOffset) {
            View view2 = this.pageIndicator;
            view2.animate()
                    .translationY((-this.pageInitializeOffsetY) - com.pelveno.tool.util.ScreenUtil.getBottomBarHeight(this.getContext())).translationX(-((float) this.pageInitializeOffsetX))
                    .setDuration(this.getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .setInterpolator(new o1.b_2())
                    .start();
        } else {
            View view3 = this.pageIndicator;
            view3.animate()
                    .translationY((y - com.pelveno.tool.util.ScreenUtil.getBottomBarHeight(this.getContext()))).translationX(-((float) this.pageInitializeOffsetX))
                    .setDuration(this.getResources().getInteger(android.R.integer.config_mediumAnimTime))
                    .setInterpolator(new o1.b_2())
                    .start();
        }
    }

    public final void setPageIndicatorHidden(boolean hidden) {
        setPageIndicatorVisible(!hidden);
    }

    public abstract void initContentView();

    @Override
    public void onReaderReady() {
    }

    public void onPageIndicatorClick() {
    }

    /**
     * Skipped while pages is null or empty. Each call cancels the pending hideTask and reposts it
     * 10 ms later, so a burst of events closer than 10 ms apart runs it once.
     */
    public final void schedulePageIndicatorUpdate() {
        ArrayList arrayList = this.pages;
        if(arrayList == null || arrayList.size() <= 0) {
            return;
        }
        removeCallbacks(this.hideTask);
        postDelayed(this.hideTask, 10);
    }

    public final void setPageInitializeOffsetX(int pageInitializeOffsetX) {
        this.pageInitializeOffsetX = pageInitializeOffsetX;
    }

    public final void setPageInitializeOffsetY(int pageInitializeOffsetY) {
        this.pageInitializeOffsetY = pageInitializeOffsetY;
    }
}
