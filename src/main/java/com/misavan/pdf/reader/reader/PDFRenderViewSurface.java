package com.misavan.pdf.reader.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.internal.mlkit_vision_document_scanner.je_2;

import config.RenderConfig;

import background.ReadBackground;

import intrinsics.Intrinsics;

import background.BackgroundFactory;

public abstract class PDFRenderViewSurface extends View {

    /**
     * Zero until the first onDraw caches the canvas's maximum bitmap height.
     */
    public int maxDrawingHeight;

    public ReadBackground readBG;

    public int readBGMode;

    public Rect dirtyRect;

    public boolean pageRefresh;

    public int curPageNum;

    public final int getMaxDrawingHeight() {
        return this.maxDrawingHeight;
    }

    public final ReadBackground getMReadBG() {
        return this.readBG;
    }

    public final void setMReadBG(ReadBackground g) {
        Intrinsics.checkNotNullParameter(g, "<set-?>");
        this.readBG = g;
    }

    public int getReadBGMode() {
        return this.readBGMode;
    }

    public void setReadBGMode(int flag) {
        // Values below 1 become 1, so 0 or -3 select mode 1. readBG is rebuilt from the clamped
        // mode.
        int mode = flag < 1 ? 1 : flag;
        this.readBGMode = mode;
        this.readBG = BackgroundFactory.fromMode(mode);
    }

    public final int getMReadBGMode() {
        return this.readBGMode;
    }

    /**
     * Unlike setReadBGMode, this stores the value unclamped and does not rebuild readBG.
     */
    public final void setMReadBGMode(int f) {
        this.readBGMode = f;
    }

    public final Rect getMDirtyRect() {
        return this.dirtyRect;
    }

    public final void setMDirtyRect(Rect b) {
        Intrinsics.checkNotNullParameter(b, "<set-?>");
        this.dirtyRect = b;
    }

    public final void setDirtyRect(Rect dirty) {
        Intrinsics.checkNotNullParameter(dirty, "dirty");
        this.dirtyRect = dirty;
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
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.maxDrawingHeight == 0) {
            this.maxDrawingHeight = canvas.getMaximumBitmapHeight();
        }

        // The background fills the canvas first so that content draws over it.
        canvas.drawColor(je_2.a(this.readBGMode));
        // The stored dirtyRect is passed rather than the canvas clip. It starts empty.
        this.drawContent(canvas, this.dirtyRect);
    }

    public abstract void drawContent(Canvas canvas, Rect dirtyRect);

    public static void invalidateDirtyRect(PDFRenderViewSurface surface) {
        RenderConfig config = RenderConfig.instance();
        Rect dstRect = config.viewRect;

        Intrinsics.checkNotNullParameter(dstRect, "dstRect");
        int left = dstRect.left;
        int top = dstRect.top;
        int right = dstRect.right;
        int bottom = dstRect.bottom;
        // The shared viewRect is invalidated only while pageRefresh is set. postInvalidate may be
        // called from a non-UI thread.
        if (surface.pageRefresh) {
            surface.postInvalidate(left, top, right, bottom);
        }

    }

    public PDFRenderViewSurface(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.readBG = ReadBackground.DEFAULT;
        this.readBGMode = 1;
        this.dirtyRect = new Rect();
    }

    public PDFRenderViewSurface(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.readBG = ReadBackground.DEFAULT;
        this.readBGMode = 1;
        this.dirtyRect = new Rect();
    }


}
