/*
 * Holds a text selection as a start and end CharPosition, plus the highlight rectangles derived
 * from them, and tells listeners when it changes. Each setter first checks the new pair with the
 * subclass's isValidRange. Only when a position really differs does it call updateRangePositions,
 * which rebuilds mRangePositions and mRangePageNum, and then notifyChanged. notifyChanged runs the
 * immediate listeners under a lock and then the delayed listeners through a lazily created
 * SDelayRunnable. clearSelection and dispose remove controller selection handles and release the
 * selector before dropping state.
 */
package com.misavan.pdf.reader.reader.decorators.selection;

import android.graphics.Paint;
import android.graphics.RectF;

import com.misavan.pdf.reader.common.IDisposable;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.controller.decorator.DecoratorView;
import com.misavan.pdf.reader.reader.controller.select.Controller;
import com.misavan.pdf.reader.reader.decorators.IDecorRender;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.pelveno.core.select.CharPosition;
import com.pelveno.core.select.PDFPageSelector;
import com.pelveno.tool.util.SDelayRunnable;

import java.util.ArrayList;

import com.misavan.pdf.reader.reader.controller.select.SelectionUtil;

public abstract class SelectionBase implements IDecorRender, IDisposable {
   /**
    * Immediate listeners; both adding to and iterating this list synchronize on the list itself.
    */
   private final ArrayList<OnChangedListener> mSelectionChangedListeners;
   /**
    * Listeners run by the delay runnable after the immediate ones; the anonymous runnable reaches
    * this list through getDelayListeners.
    */
   private final ArrayList<OnChangedListener> mSelectionChangedDelayListeners;
   /**
    * Created on the first notifyChanged and reused after that; dispose cancels it and sets it to
    * null.
    */
   private SDelayRunnable mSelectionDelayOnChange;
   private Paint fillPaint;
   /**
    * Raw list of RectF in the selector's coordinates. The first entry is the start rect and the
    * last is the end rect; subclasses map them to the screen only when drawing.
    */
   protected final ArrayList mRangePositions = new ArrayList();
   protected CharPosition mStartCharPosition;
   protected CharPosition mEndCharPosition;
   /**
    * Zero means there is no range: hasRange needs this to be nonzero and the rect list to be
    * non-empty, and clearSelection resets it to 0.
    */
   protected int mRangePageNum;
   protected PDFRenderViewLogic mRenderView;

   public SelectionBase(PDFRenderViewLogic renderView) {
      this.mSelectionChangedListeners = new ArrayList();
      this.mSelectionChangedDelayListeners = new ArrayList();
      this.mRenderView = renderView;
   }

   /**
    * Returns true for the same reference, including both null, and false when only one is null.
    * Otherwise page, char index and block index must all match; for example, page 3 block 1 char 5
    * against page 3 block 1 char 6 gives false.
    */
   public static boolean isSamePosition(CharPosition first, CharPosition second) {
      boolean same = true;
      if (first == second) {
         return true;
      } else if (first != null && second != null) {
         if (first.getPageNum() != second.getPageNum() || first.getCharIndex() != second.getCharIndex() || first.getBlockIndex() != second.getBlockIndex()) {
            same = false;
         }

         return same;
      } else {
         return false;
      }
   }

   /**
    * Like isSamePosition but ignores the char index, so any two positions in the same page and
    * block match. The page subclasses use this as their range check.
    */
   public static boolean isSameSpan(CharPosition first, CharPosition second) {
      boolean same = true;
      if (first == second) {
         return true;
      } else if (first != null && second != null) {
         if (first.getPageNum() != second.getPageNum() || first.getBlockIndex() != second.getBlockIndex()) {
            same = false;
         }

         return same;
      } else {
         return false;
      }
   }

   /**
    * Static accessor the anonymous runnable in notifyChanged uses to read the delayed listener
    * list.
    */
   public static ArrayList getDelayListeners(SelectionBase selection) {
      return selection.mSelectionChangedDelayListeners;
   }

   public final int getRangePageNum() {
      return this.mRangePageNum;
   }

   public final ArrayList getRangePositions() {
      return this.mRangePositions;
   }

   /**
    * First rect of the range, or null when hasRange is false.
    */
   public final RectF getRangeStartRect() {
      return this.hasRange() ? (RectF)this.mRangePositions.get(0) : null;
   }

   public abstract RectF getEndPageRect();

   public abstract RectF getStartPageRect();

   public final CharPosition getStartCharPosition() {
      return this.mStartCharPosition;
   }

   public abstract String getSelectedText();

   public final boolean hasRange() {
      return this.mRangePageNum != 0 && this.mRangePositions.size() > 0;
   }

   public abstract boolean isBefore(CharPosition first, CharPosition second);

   public abstract boolean isAfter(CharPosition first, CharPosition second);

   /**
    * Immediate listeners are called first, inside the lock. The delayed runnable is run only after
    * that block exits, so delayed listeners are dispatched outside the lock on
    * mSelectionChangedListeners.
    */
   public final void notifyChanged() {
      if (this.mSelectionDelayOnChange == null) {
         // Delayed listeners are notified through the delay runnable.
         this.mSelectionDelayOnChange = new SDelayRunnable(new Runnable() {
            @Override
            public final void run() {
               int index = 0;

               // The size is read once, so a listener added during this pass is not called until
               // the next notification.
               for(int size = SelectionBase.getDelayListeners(SelectionBase.this).size(); index < size; ++index) {
                  ((OnChangedListener)SelectionBase.getDelayListeners(SelectionBase.this).get(index)).onChanged();
               }

            }
         });
      }

      synchronized(this.mSelectionChangedListeners) {
         int size = this.mSelectionChangedListeners.size();

         for(int index = 0; index < size; ++index) {
            this.mSelectionChangedListeners.get(index).onChanged();
         }
      }

      this.mSelectionDelayOnChange.run();
   }

   /**
    * An end that fails isValidRange against the current start is dropped without notice. An equal
    * end is stored but triggers no rebuild or notification.
    */
   public final void setEndCharPosition(CharPosition endPosition) {
      if (this.isValidRange(this.mStartCharPosition, endPosition)) {
         boolean changed;
         if (!isSamePosition(this.mEndCharPosition, endPosition)) {
            changed = true;
         } else {
            changed = false;
         }

         this.mEndCharPosition = endPosition;
         if (changed) {
            this.updateRangePositions();
            this.notifyChanged();
         }
      }

   }

   /**
    * Checks the new start and end together, so a move that needs both ends changed is not refused
    * at a mixed step, as can happen with two separate setter calls. A notification follows only if
    * either end differs.
    */
   public final void setRange(CharPosition startPosition, CharPosition endPosition) {
      if (this.isValidRange(startPosition, endPosition)) {
         boolean changed;
         if (!isSamePosition(this.mStartCharPosition, startPosition) || !isSamePosition(this.mEndCharPosition, endPosition)) {
            changed = true;
         } else {
            changed = false;
         }

         this.mStartCharPosition = startPosition;
         this.mEndCharPosition = endPosition;
         if (changed) {
            this.updateRangePositions();
            this.notifyChanged();
         }
      }

   }

   /**
    * Mirror of setEndCharPosition: the new start is checked against the current end, and a rebuild
    * only follows a real change.
    */
   public final void setStartCharPosition(CharPosition startPosition) {
      if (this.isValidRange(startPosition, this.mEndCharPosition)) {
         boolean changed;
         if (!isSamePosition(this.mStartCharPosition, startPosition)) {
            changed = true;
         } else {
            changed = false;
         }

         this.mStartCharPosition = startPosition;
         if (changed) {
            this.updateRangePositions();
            this.notifyChanged();
         }
      }

   }

   public abstract void updateRangePositions();

   public final void addSelectionChangedListener(OnChangedListener listener) {
      synchronized(this.mSelectionChangedListeners) {
         this.mSelectionChangedListeners.add(listener);
      }
   }

   public abstract boolean isValidRange(CharPosition startPosition, CharPosition endPosition);

   /**
    * destroyControllerSelects runs first because it reads mRenderView, which is set to null
    * further down. Unlike clearSelection, this sends no notification, and the listener lists are
    * emptied.
    */
   @Override
   public final void dispose() {
      this.destroyControllerSelects();
      this.releaseSelector();
      this.mStartCharPosition = null;
      this.mEndCharPosition = null;
      this.mRangePositions.clear();
      this.mSelectionChangedListeners.clear();
      this.mSelectionChangedDelayListeners.clear();
      this.mRenderView = null;
      SDelayRunnable delayRunnable = this.mSelectionDelayOnChange;
      if (delayRunnable != null) {
         delayRunnable.cancel();
         this.mSelectionDelayOnChange = null;
      }

      this.fillPaint = null;
   }

   /**
    * Sets mRangePageNum to 0 so hasRange becomes false, and notifies listeners even if there was
    * no selection.
    */
   public final void clearSelection() {
      this.destroyControllerSelects();
      this.releaseSelector();
      this.mRangePageNum = 0;
      this.mStartCharPosition = null;
      this.mEndCharPosition = null;
      this.mRangePositions.clear();
      this.notifyChanged();
   }

   @Override
   public final void onAttachedToView(RenderBase render) {
   }

   @Override
   public final void onDetachedFormView(RenderBase render) {
      // Clears first so that the render requested next draws no highlight.
      this.clearSelection();
      PDFRenderViewSurface.requestRender(this.mRenderView);
   }

   public abstract void releaseSelector();

   /**
    * Walks the children of the render view's controller view container and calls destroySelect on
    * each Controller; a null child list is skipped.
    */
   public final void destroyControllerSelects() {
      ArrayList views = this.mRenderView.getControllerViews().getChildren();
      if (views != null) {
         for (DecoratorView view : (ArrayList<DecoratorView>) views) {
            if (view instanceof Controller) {
               ((Controller)view).destroySelect();
            }
         }
      }

   }

   public final CharPosition getEndCharPosition() {
      return this.mEndCharPosition;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(" getRangeStartPosition = ");
      builder.append(this.getRangeStartRect());
      builder.append(" , getRangeEndPosition = ");
      builder.append(this.getRangeEndRect());
      return builder.toString();
   }

   /**
    * Built on the first call with SelectionUtil's highlight colour and reused by every draw;
    * dispose sets it to null, so the next call builds it again.
    */
   public final Paint getFillPaint() {
      if (this.fillPaint == null) {
         this.fillPaint = new Paint();
         int color = SelectionUtil.highlightColor(0.3F);
         this.fillPaint.setColor(color);
      }

      return this.fillPaint;
   }

   /**
    * Returns null here; the page-based subclasses override this with a lazily created selector.
    */
   public PDFPageSelector getPageSelector() {
      return null;
   }

   /**
    * Last rect of the range, or null when hasRange is false; a single-rect range returns the same
    * rect as getRangeStartRect.
    */
   public final RectF getRangeEndRect() {
      return this.hasRange() ? (RectF)this.mRangePositions.get(this.mRangePositions.size() - 1) : null;
   }

   public interface OnChangedListener {
      void onChanged();
   }
}
