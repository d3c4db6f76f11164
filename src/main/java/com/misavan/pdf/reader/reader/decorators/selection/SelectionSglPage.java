/*
 * Selection for the single-page view, with positions taken from a PDFPageSelector created on
 * demand, and both ends required to share page and block. updateRangePositions works as in the
 * multi-page view: it stores the selector's rects and the start page, then requests a render.
 * doDraw draws only when the current page cache shows the range's page. It scales each rect by the
 * cache's scale, moves it to the bitmap's top-left corner, clips it to bitmapRect and fills the
 * result as one path. The start and end rects are mapped through getBitmapVisibleRect for the
 * current page cache.
 */
package com.misavan.pdf.reader.reader.decorators.selection;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase;
import com.pelveno.core.select.CharPosition;
import com.pelveno.core.select.PDFPageSelector;

import java.util.ArrayList;

public final class SelectionSglPage extends SelectionBase {
   private final SglPagesMgr mBaseLogic;
   private final Path mPath;
   private final Matrix matrix = new Matrix();
   private final RectF tempRect = new RectF();
   /**
    * Created by getPageSelector and released by releaseSelector from clearSelection or dispose.
    */
   private PDFPageSelector mPDFPageSelector;

   public SelectionSglPage(PDFRenderViewLogic logic) {
      super(logic);
      this.mBaseLogic = (SglPagesMgr)logic.getBaseLogic();
      this.mPath = new Path();
   }

   /**
    * Example: with scale 1.5 and bitmapRect left 100, top 50, a rect (10,20,30,40) maps to
    * (115,80,145,110).
    */
   @Override
   public final void doDraw(Canvas canvas, Rect rect) {
      SglPageCache cache = this.mBaseLogic.getCurrentPageCache();
      if (cache.pageNum == this.mRangePageNum) {
         Matrix matrix = this.matrix;
         matrix.reset();
         float scale = cache.scale;
         matrix.postScale(scale, scale);
         RectF bitmapRect = cache.bitmapRect;
         // Translation is posted after the scale, so the bitmap offset is added unscaled; the
         // other order would also multiply the offset by the scale.
         matrix.postTranslate(bitmapRect.left, bitmapRect.top);
         Path path = this.mPath;
         path.reset();
         RectF tempRect = this.tempRect;
         tempRect.setEmpty();

         for (RectF position : (ArrayList<RectF>) this.mRangePositions) {
            matrix.mapRect(tempRect, position);
            // Clips in place to the visible bitmap; rects that fall wholly outside it are skipped.
            if (tempRect.intersect(bitmapRect)) {
               path.addRect(tempRect, Path.Direction.CW);
            }
         }

         if (canvas != null) {
            canvas.drawPath(path, this.getFillPaint());
         }
      }

   }

   @Override
   public final void releaseSelector() {
      PDFPageSelector selector = this.mPDFPageSelector;
      if (selector != null) {
         selector.release();
         this.mPDFPageSelector = null;
      }

   }

   @Override
   public final PDFPageSelector getPageSelector() {
      if (this.mPDFPageSelector == null) {
         this.mPDFPageSelector = DocumentMgr.getInstance().getPdfDocument().createPageSelector();
      }

      return this.mPDFPageSelector;
   }

   /**
    * Uses the current page cache instead of the end position's page, which matches only while that
    * page is the range's page.
    */
   @Override
   public final RectF getEndPageRect() {
      RectF rect = this.getRangeEndRect();
      if (rect != null) {
         SglPagesMgrBase baseLogic = this.mBaseLogic;
         rect = baseLogic.getBitmapVisibleRect(baseLogic.getCurrentPageCache(), rect);
         return rect;
      } else {
         return null;
      }
   }

   @Override
   public final RectF getStartPageRect() {
      RectF rect = this.getRangeStartRect();
      if (rect != null) {
         SglPagesMgrBase baseLogic = this.mBaseLogic;
         rect = baseLogic.getBitmapVisibleRect(baseLogic.getCurrentPageCache(), rect);
         return rect;
      } else {
         return null;
      }
   }

   /**
    * Compares only char indexes, since isSameSpan keeps both ends in one page and block.
    */
   @Override
   public final boolean isAfter(CharPosition first, CharPosition second) {
      boolean after;
      if (first.getCharIndex() > second.getCharIndex()) {
         after = true;
      } else {
         after = false;
      }

      return after;
   }

   @Override
   public final boolean isBefore(CharPosition first, CharPosition second) {
      boolean before;
      if (first.getCharIndex() < second.getCharIndex()) {
         before = true;
      } else {
         before = false;
      }

      return before;
   }

   @Override
   public final boolean isValidRange(CharPosition startPosition, CharPosition endPosition) {
      return isSameSpan(startPosition, endPosition);
   }

   @Override
   public final String getSelectedText() {
      return this.hasRange() ? this.getPageSelector().getSelectedText(this.mStartCharPosition, this.mEndCharPosition) : null;
   }

   /**
    * A null result from the selector keeps the previous rects and page number and requests no
    * render.
    */
   @Override
   public final void updateRangePositions() {
      if (this.mStartCharPosition != null && this.mEndCharPosition != null) {
         ArrayList rects = this.getPageSelector().getSelectionRects(this.mStartCharPosition, this.mEndCharPosition);
         if (rects != null) {
            ArrayList rangePositions = this.mRangePositions;
            rangePositions.clear();
            rangePositions.addAll(rects);
            this.mRangePageNum = this.mStartCharPosition.getPageNum();
            PDFRenderViewSurface.requestRender(this.mRenderView);
         }

      }
   }
}
