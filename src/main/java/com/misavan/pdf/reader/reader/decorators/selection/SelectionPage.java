/*
 * Selection for the multi-page view, with positions taken from a PDFPageSelector created on demand
 * from the open document. isSameSpan is the range check, so both ends must lie in the same page
 * and block. updateRangePositions gets the rects from the selector, records the start's page
 * number and asks for a render. doDraw then finds the cached page with that number and maps each
 * rect with the base logic's matrix, moved to that page's offset. It clips the rects to the page
 * and fills them as one path.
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
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgrBase;
import com.pelveno.core.select.CharPosition;
import com.pelveno.core.select.PDFPageSelector;

import java.util.ArrayList;

public final class SelectionPage extends SelectionBase {
   private final PagesMgr mBaseLogic;
   /**
    * The path, matrix and temp rect are reset at the start of every doDraw and reused rather than
    * created for each frame.
    */
   private final Path mPath;
   private final Matrix matrix = new Matrix();
   private final RectF tempRect = new RectF();
   /**
    * Created by getPageSelector and released by releaseSelector, which clearSelection and dispose
    * both call.
    */
   private PDFPageSelector mPDFPageSelector;

   public SelectionPage(PDFRenderViewLogic logic) {
      super(logic);
      this.mBaseLogic = (PagesMgr)logic.getBaseLogic();
      this.mPath = new Path();
   }

   /**
    * Example: if the matrix values hold scale 2 with no skew, and the page's offsetX is 40 and
    * offsetY is 1200, a rect (10,10,20,20) maps to (60,1220,80,1240).
    */
   @Override
   public final void doDraw(Canvas canvas, Rect rect) {
      PagesMgrBase baseLogic = this.mBaseLogic;

      // Only the cached page holding the selection is drawn.
      for (PageCache cache : baseLogic.getPageList()) {
         if (cache.pageNum != this.mRangePageNum) {
            continue;
         }

         Matrix matrix = this.matrix;
         matrix.reset();
         float[] values = baseLogic.getMatrixValues();
         // Indexes 2 and 5 are the translate X and Y slots of the 3x3 matrix, so the shared scale
         // is kept and the translation is replaced with this page's offset.
         values[2] = cache.offsetX;
         values[5] = cache.offsetY;
         matrix.setValues(values);
         Path path = this.mPath;
         path.reset();
         RectF tempRect = this.tempRect;
         tempRect.setEmpty();

         for (RectF position : (ArrayList<RectF>) this.mRangePositions) {
            matrix.mapRect(tempRect, position);
            // intersect clips tempRect to the page rect in place and returns false when they do
            // not overlap, so rects off the page are not added.
            if (tempRect.intersect(cache.rect)) {
               path.addRect(tempRect, Path.Direction.CW);
            }
         }

         if (canvas != null) {
            canvas.drawPath(path, this.getFillPaint());
         }

         // Only the first cached page with the range's number is drawn.
         return;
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
    * Maps the end rect onto the page of the end position; returns null when there is no range.
    */
   @Override
   public final RectF getEndPageRect() {
      RectF rect = this.getRangeEndRect();
      if (rect != null) {
         int pageNum = this.mEndCharPosition.getPageNum();
         rect = this.mBaseLogic.mapRectOnPage(rect, pageNum);
         return rect;
      } else {
         return null;
      }
   }

   @Override
   public final RectF getStartPageRect() {
      RectF rect = this.getRangeStartRect();
      if (rect != null) {
         int pageNum = this.mStartCharPosition.getPageNum();
         rect = this.mBaseLogic.mapRectOnPage(rect, pageNum);
         return rect;
      } else {
         return null;
      }
   }

   /**
    * Compares only char indexes, since a valid range stays within one span; equal indexes are
    * neither before nor after.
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
    * If the selector returns null, the old rects and page number are kept and no render is
    * requested. The range page comes from the start position.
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
