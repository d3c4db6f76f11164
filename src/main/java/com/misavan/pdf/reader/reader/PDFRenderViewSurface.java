/*
 * Paints the reading background and leaves the page content to a subclass: onDraw fills the canvas
 * with the background color, copies the canvas clip into dirtyRect and hands both to drawContent.
 * The background is kept twice, as a RenderColorMode and as an int mode. setReadBGMode keeps the
 * two matched, while the M-prefixed setters change one without the other. The static helpers ask
 * for a redraw, by postInvalidate from any thread or invalidate on the main thread, and do nothing
 * for a null view.
 */
package com.misavan.pdf.reader.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pelveno.core.common.RenderColorMode;

public abstract class PDFRenderViewSurface extends View {

    /**
     * Stays 0 until the first onDraw stores the canvas's maximum bitmap height; if the canvas
     * reports 0, it is asked again on the next draw.
     */
    public int maxDrawingHeight;

    public RenderColorMode readBG;

    public int readBGMode;

    /**
     * One Rect is reused by every draw, and onDraw overwrites it with the clip bounds, so a rect
     * set through the setters lasts only until the next draw.
     */
    public Rect dirtyRect;

    public boolean pageRefresh;

    public int curPageNum;

    public final int getMaxDrawingHeight() {
        return this.maxDrawingHeight;
    }

    public final RenderColorMode getMReadBG() {
        return this.readBG;
    }

    public final void setMReadBG(RenderColorMode g) {
        this.readBG = java.util.Objects.requireNonNull(g);
    }

    public int getReadBGMode() {
        return this.readBGMode;
    }

    public void setReadBGMode(int flag) {
        // Modes below 1 are raised to 1 (both 0 and -3 store 1), and readBG is derived from the
        // clamped mode.
        int mode = flag < 1 ? 1 : flag;
        this.readBGMode = mode;
        this.readBG = RenderColorMode.getBGFromMode(mode);
    }

    public final int getMReadBGMode() {
        return this.readBGMode;
    }

    /**
     * Stores the value unclamped and leaves readBG unchanged.
     */
    public final void setMReadBGMode(int f) {
        this.readBGMode = f;
    }

    public final Rect getMDirtyRect() {
        return this.dirtyRect;
    }

    public final void setMDirtyRect(Rect b) {
        this.dirtyRect = java.util.Objects.requireNonNull(b);
    }

    public final void setDirtyRect(Rect dirty) {
        this.dirtyRect = java.util.Objects.requireNonNull(dirty);
    }

    public final void setPageRefresh(boolean c) {
        this.pageRefresh = c;
    }

    public final int getMCurPageNum() {
        return this.curPageNum;
    }

    public final void setMCurPageNum(int d) {
        this.curPageNum = d;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (this.maxDrawingHeight == 0) {
            this.maxDrawingHeight = canvas.getMaximumBitmapHeight();
        }

        canvas.drawColor(this.readBG.getBackColor());
        // The canvas clip is passed as the area to draw.
        canvas.getClipBounds(this.dirtyRect);
        this.drawContent(canvas, this.dirtyRect);
    }

    public abstract void drawContent(Canvas canvas, Rect dirtyRect);

    /**
     * Redraws the whole view; callable from any thread.
     */
    public static void requestRender(PDFRenderViewSurface surface) {
        if (surface != null) {
            surface.postInvalidate();
        }
    }

    /** Redraws the view after its content changed; callable from any thread. */
    public final void change() {
        requestRender(this);
    }

    public static void refreshView(PDFRenderViewSurface surface) {
        requestRender(surface);
    }

    /** Redraws the whole view: the pages and what is drawn over them. */
    public static void redrawAll(PDFRenderViewSurface surface) {
        requestRender(surface);
    }

    /** Redraws the view at once; main thread. */
    public static void invalidate(PDFRenderViewSurface surface) {
        if (surface != null) {
            surface.invalidate();
        }
    }

    public PDFRenderViewSurface(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.readBG = RenderColorMode.DEFAULT;
        this.readBGMode = 1;
        this.dirtyRect = new Rect();
    }

    public PDFRenderViewSurface(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.readBG = RenderColorMode.DEFAULT;
        this.readBGMode = 1;
        this.dirtyRect = new Rect();
    }


}
