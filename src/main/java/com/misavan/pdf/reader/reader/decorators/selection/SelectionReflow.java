/*
 * Selection for the reflow view, with positions taken from a PDFReflowSelector built by the reflow
 * load service. Any non-null pair is a valid range, and positions are ordered by page and then by
 * char index, so a range can cross pages. updateRangePositions records the current sub-page index
 * and its page number from ReflowLogic, then fills the rects. Drawing happens in drawSubPage, only
 * for the sub-page whose range equals the recorded index, and rects are drawn unmapped; doDraw
 * does nothing.
 */
package com.misavan.pdf.reader.reader.decorators.selection;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic;
import com.misavan.pdf.reader.reader.decorators.IPageDecorRender;
import com.pelveno.core.reflow.PDFSubPageIndex;
import com.pelveno.core.select.CharPosition;
import com.pelveno.core.select.PDFReflowSelector;

import java.util.ArrayList;

public final class SelectionReflow extends SelectionBase implements IPageDecorRender {
   private final ReflowLogic mBaseLogic;
   /**
    * Sub-page that was current at the last updateRangePositions; drawSubPage draws only on a
    * sub-page whose range equals it.
    */
   private PDFSubPageIndex mSubPageIndex;
   private PDFReflowSelector mPDFReflowSelector;

   public SelectionReflow(PDFRenderViewLogic logic) {
      super(logic);
      this.mBaseLogic = (ReflowLogic)logic.getBaseLogic();
   }

   @Override
   public final void doDraw(Canvas canvas, Rect rect) {
   }

   /**
    * Releases while holding the selector's monitor, so it waits for any other code synchronized on
    * the same selector.
    */
   @Override
   public final void releaseSelector() {
      PDFReflowSelector selector = this.mPDFReflowSelector;
      if (selector != null) {
         synchronized(selector) {
            selector.release();
         }

         this.mPDFReflowSelector = null;
      }
   }

   /**
    * Returns the raw end rect; reflow rects are used in their own coordinates without page
    * mapping.
    */
   @Override
   public final RectF getEndPageRect() {
      return this.getRangeEndRect();
   }

   @Override
   public final RectF getStartPageRect() {
      return this.getRangeStartRect();
   }

   /**
    * Page decides first; for example, page 2 char 0 is after page 1 char 900. Within one page, the
    * char index decides.
    */
   @Override
   public final boolean isAfter(CharPosition first, CharPosition second) {
      if (first.getPageNum() > second.getPageNum()) {
         return true;
      } else if (first.getPageNum() < second.getPageNum()) {
         return false;
      } else {
         return first.getCharIndex() > second.getCharIndex();
      }
   }

   @Override
   public final boolean isBefore(CharPosition first, CharPosition second) {
      if (first.getPageNum() > second.getPageNum()) {
         return false;
      } else if (first.getPageNum() < second.getPageNum()) {
         return true;
      } else {
         return first.getCharIndex() < second.getCharIndex();
      }
   }

   /**
    * Only nulls are refused, so start and end may lie on different pages and blocks.
    */
   @Override
   public final boolean isValidRange(CharPosition startPosition, CharPosition endPosition) {
      boolean valid;
      if (startPosition != null && endPosition != null) {
         valid = true;
      } else {
         valid = false;
      }

      return valid;
   }

   @Override
   public final String getSelectedText() {
      return this.hasRange() ? this.getReflowSelector().getSelectedText(this.mStartCharPosition, this.mEndCharPosition) : null;
   }

   @Override
   public final void updateRangePositions() {
      // The sub-page and page number are updated before the null check, so they change even when
      // one end is missing.
      this.mSubPageIndex = this.mBaseLogic.getSubPageIndex();
      this.mRangePageNum = this.mSubPageIndex.getPageNum();
      if (this.mStartCharPosition != null && this.mEndCharPosition != null) {
         ArrayList rects = this.getReflowSelector().getSelectionRects(this.mStartCharPosition, this.mEndCharPosition);
         ArrayList rangePositions = this.mRangePositions;
         rangePositions.clear();
         rangePositions.addAll(rects);
         PDFRenderViewSurface.requestRender(this.mRenderView);
      }

   }

   /**
    * Fills each non-null rect separately, straight onto the canvas without any matrix, and only on
    * the recorded sub-page.
    */
   @Override
   public final void drawSubPage(PDFSubPageIndex index, Canvas canvas, Rect rect) {
      PDFSubPageIndex subPageIndex = this.mSubPageIndex;
      if (subPageIndex != null && index.equalsRange(subPageIndex)) {
         for (RectF position : (ArrayList<RectF>) this.mRangePositions) {
            if (canvas != null && position != null) {
               canvas.drawRect(position, this.getFillPaint());
            }
         }
      }

   }

   /**
    * Created on first use from the reflow that ReflowLogic's load service holds; releaseSelector
    * sets it back to null.
    */
   public final PDFReflowSelector getReflowSelector() {
      if (this.mPDFReflowSelector == null) {
         this.mPDFReflowSelector = this.mBaseLogic.getLoadService().getReflow().createReflowSelector();
      }

      return this.mPDFReflowSelector;
   }
}
