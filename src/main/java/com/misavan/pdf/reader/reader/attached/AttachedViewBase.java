package com.misavan.pdf.reader.reader.attached;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;

import app.pdf.pagejump.PageJumpListener;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.IReadManager;
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow;
import com.misavan.pdf.reader.reader.dialog.PDFDialogUtils;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.tool.util.DisplayUtil;

/**
 * Overlay over the render view of one read mode that follows scroll, page, scale and fling and
 * owns the page indicator button ("3/12"); a click on the indicator asks for a page to go to.
 * Subclasses add their own views in initViews.
 */
public abstract class AttachedViewBase extends FrameLayout implements IAttachedView, IReadManager.IJumpListener {

    public static final int NO_OFFSET = 0;
    /** The draw window, handed to the subclasses' views for their layout. */
    public final RectF drawWinSize = new RectF();
    public Button pageIndicator;
    /**
     * -1 means no offset was set. initIndicator only animates the indicator when either offset is
     * above 0.
     */
    public int pageInitializeOffsetY = -1, pageInitializeOffsetX = -1;
    private int mShownPageNum;
    private boolean mViewsInited;
    private final Runnable hideTask = new Runnable() {
        @Override
        public void run() {
            updatePageIndicator();
        }
    };

    public AttachedViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Starts from the current draw window so the subclasses' views get a valid rect.
        drawWinSize.set(DrawWindow.getInstance().getDrawWindowRect());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subclass views need the subclass constructor to have run, so they are built here.
        if (!mViewsInited) {
            mViewsInited = true;
            initIndicator(this);
        }
        IReadManager readManager = readManager();
        if (readManager != null) {
            readManager.addJumpListener(this);
        }
    }

    private static IReadManager readManager() {
        PDFRenderView view = ViewMgrFac.getInstance().getPhoneViewMgr() == null ? null
                : ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        return view == null ? null : view.getReadManager();
    }

    /**
     * Builds a 60x33 dp indicator, 12 dp from the end edge and 100 dp from the bottom, then lets
     * the subclass build its content.
     */
    public static void initIndicator(AttachedViewBase base) {
        base.pageIndicator = new Button(base.getContext());
        base.pageIndicator.setId(R.id.pdf_page_indicator);
        LayoutParams lp = new LayoutParams(DisplayUtil.dipToPx(base.getContext(), 60), DisplayUtil.dipToPx(base.getContext(), 33));
        lp.rightMargin = DisplayUtil.dipToPx(base.getContext(), 12);
        lp.bottomMargin = DisplayUtil.dipToPx(base.getContext(), 100);
        lp.gravity = Gravity.END | Gravity.BOTTOM;
        Button btn = base.pageIndicator;
        btn.setBackgroundResource(R.drawable.pdf_attached_page_choose_bg);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(12f);
        btn.setPadding(0, 0, 0, 0);
        btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getVisibility() == View.VISIBLE) {
                    base.onPageIndicatorClick();
                }
            }
        });
        base.addView(btn, lp);
        // With removeOffset true, the y argument is ignored.
        if (base.pageInitializeOffsetX > 0 || base.pageInitializeOffsetY > 0) {
            base.animateIndicator(NO_OFFSET, true);
        }
        base.initViews();
        base.updatePageIndicator();
    }

    /** Shows "current/total" and tells the subclass when the page changed. */
    public final void updatePageIndicator() {
        IReadManager readManager = readManager();
        if (readManager == null || pageIndicator == null) {
            return;
        }
        int pageNum = readManager.getCurrentPageNum();
        int pageCount = DocumentMgr.getInstance().getPageCount();
        pageIndicator.setText(pageNum + "/" + pageCount);
        if (pageNum != mShownPageNum) {
            mShownPageNum = pageNum;
            onViewPageChanged(pageNum);
        }
    }

    /** Asks for a page number (1..count) and jumps there. */
    public void onPageIndicatorClick() {
        int pageCount = DocumentMgr.getInstance().getPageCount();
        PDFDialogUtils.showInputDialog(getContext(), getContext().getString(R.string.pdf_page_jump), null,
                "1-" + pageCount, 2, new PageJumpListener(pageCount, this), 4);
    }

    /**
     * Each call cancels the pending update and reposts it 10 ms later, so a burst of events runs
     * it once.
     */
    public final void schedulePageIndicatorUpdate() {
        removeCallbacks(this.hideTask);
        postDelayed(this.hideTask, 10);
    }

    /** Redraws this view and its indicator. */
    public final void refreshView() {
        schedulePageIndicatorUpdate();
        invalidate();
    }

    /**
     * Does nothing unless the indicator is visible. With removeOffset, it moves up and left by the
     * initialize offsets; otherwise Y becomes y.
     */
    public final void animateIndicator(int y, boolean removeOffset) {
        View view = this.pageIndicator;
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        view.animate()
                .translationY(removeOffset ? -this.pageInitializeOffsetY : y)
                .translationX(-((float) this.pageInitializeOffsetX))
                .setDuration(this.getResources().getInteger(android.R.integer.config_mediumAnimTime))
                .setInterpolator(new DecelerateInterpolator())
                .start();
    }

    public final void setPageIndicatorHidden(boolean hidden) {
        if (pageIndicator != null) {
            pageIndicator.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public final void setPageInitializeOffsetX(int pageInitializeOffsetX) {
        this.pageInitializeOffsetX = pageInitializeOffsetX;
    }

    public final void setPageInitializeOffsetY(int pageInitializeOffsetY) {
        this.pageInitializeOffsetY = pageInitializeOffsetY;
    }

    @Override
    public void onJump(int pageNum) {
        schedulePageIndicatorUpdate();
    }

    @Override
    public void zoomBy(float factor, float pivotX, float pivotY) {
        onViewScaleChanged(factor, pivotX, pivotY);
        schedulePageIndicatorUpdate();
    }

    @Override
    public void zoomAt(float factor, float pivotX, float pivotY) {
        zoomBy(factor, pivotX, pivotY);
    }

    @Override
    public void moveTo(float x, float y) {
        onViewScrolled(x, y);
        schedulePageIndicatorUpdate();
    }

    @Override
    public void scrollBy(float deltaX, float deltaY) {
        onViewScrolled(deltaX, deltaY);
        schedulePageIndicatorUpdate();
    }

    @Override
    public void handleTouchEvent(MotionEvent event) {
    }

    @Override
    public void handleFling(float velocityX, float velocityY) {
        onViewFling(velocityX, velocityY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawWinSize.set(DrawWindow.getInstance().getDrawWindowRect());
        onSizeChanged();
    }

    @Override
    public void dispose() {
        // Pending updates are cancelled first so none run after teardown.
        removeCallbacks(hideTask);
        IReadManager readManager = readManager();
        if (readManager != null) {
            readManager.removeJumpListener(this);
        }
    }

    public abstract void initViews();

    public void onViewScrolled(float left, float top) {
    }

    public void onViewScaleChanged(float newScale, float pivotX, float pivotY) {
    }

    public void onViewPageChanged(int newPageNum) {
    }

    public void onViewFling(float velocityX, float velocityY) {
    }

    public void onSizeChanged() {
    }

    public void updateThumbTheme() {
    }
}
