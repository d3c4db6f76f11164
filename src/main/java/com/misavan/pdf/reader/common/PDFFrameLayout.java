/*
 * Root coordinator layout for the reader that tracks attachment, drawing and soft-keyboard
 * visibility. It counts a non-null handler as attached and, on attach, notifies registered
 * OnAttachStateChangeListeners in insertion order. PDFFloatWindow relies on this to defer adding
 * its window. A runnable set with setRunnableWhenDraw runs once after the next dispatchDraw and is
 * then cleared. fitSystemWindows keeps the other paddings but forces the top padding to zero.
 */
package com.misavan.pdf.reader.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.pelveno.tool.util.DisplayUtil;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class PDFFrameLayout extends CoordinatorLayout {
   private boolean mIsSoftKeyboardVisible;
   /**
    * Created on the first add; copy-on-write so a listener can remove itself while the attach loop
    * runs.
    */
   private CopyOnWriteArrayList mOnAttachStateChangeListeners;
   private boolean mHasFirstDraw;
   @Nullable
   private Runnable mRunnableWhenDraw;

   /**
    * Duplicates are kept: a listener added twice is notified twice, and each remove drops only one
    * copy.
    */
   public final void addOnAttachStateChangeListener(@NonNull OnAttachStateChangeListener listener) {
      CopyOnWriteArrayList listeners = this.mOnAttachStateChangeListeners;
      if (listeners == null) {
         listeners = new CopyOnWriteArrayList();
         this.mOnAttachStateChangeListeners = listeners;
      }

      listeners.add(listener);
   }

   public final void removeOnAttachStateChangeListener(@NonNull OnAttachStateChangeListener listener) {
      CopyOnWriteArrayList listeners = this.mOnAttachStateChangeListeners;
      if (listeners == null) {
         return;
      }

      listeners.remove(listener);
   }

   @Override
   public final void dispatchDraw(@NonNull Canvas canvas) {
      boolean hasFirstDraw = this.mHasFirstDraw;
      if (!hasFirstDraw) {
         this.mHasFirstDraw = true;
      }

      super.dispatchDraw(canvas);
      // Runs after the children are drawn and is cleared afterwards, so each set fires on exactly
      // one draw.
      Runnable runnableWhenDraw = this.mRunnableWhenDraw;
      if (runnableWhenDraw != null) {
         runnableWhenDraw.run();
         this.mRunnableWhenDraw = null;
      }

   }

   @Override
   public final boolean fitSystemWindows(@NonNull Rect rect) {
      boolean fitSystemWindows = super.fitSystemWindows(rect);
      // Resets only the top padding that super may have applied, so content extends under the
      // status bar while the left, right and bottom padding stay.
      this.setPadding(this.getPaddingLeft(), 0, this.getPaddingRight(), this.getPaddingBottom());
      return fitSystemWindows;
   }

   @Override
   public final boolean isAttachedToWindow() {
      // Attachment is judged by the handler, matching the test PDFFloatWindow uses before adding
      // its window.
      return this.getHandler() != null;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      CopyOnWriteArrayList listeners = this.mOnAttachStateChangeListeners;
      // A null list means no listener was ever added; an empty one means all were removed.
      if (listeners != null && listeners.size() > 0) {
         Iterator iterator = this.mOnAttachStateChangeListeners.iterator();

         while(iterator.hasNext()) {
            OnAttachStateChangeListener l = (OnAttachStateChangeListener)iterator.next();
            l.onAttached();
         }
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      CopyOnWriteArrayList listeners = this.mOnAttachStateChangeListeners;
      if (listeners != null && listeners.size() > 0) {
         Iterator iterator = this.mOnAttachStateChangeListeners.iterator();

         while(iterator.hasNext()) {
            OnAttachStateChangeListener l = (OnAttachStateChangeListener)iterator.next();
            // listeners have no detach callback
            l.getClass();
         }
      }

   }

   @Override
   public final void onSizeChanged(int w, int h, int oldw, int oldh) {
      // Keyboard visibility is recomputed on each size change and stored only when it differs from
      // the last value.
      boolean softKeyboardVisible = DisplayUtil.isSoftKeyboardVisible(this.getContext(), this);
      if (this.mIsSoftKeyboardVisible != softKeyboardVisible) {
         this.mIsSoftKeyboardVisible = softKeyboardVisible;
      }

      super.onSizeChanged(w, h, oldw, oldh);
   }

   public void setRunnableWhenDraw(@Nullable Runnable runnable) {
      this.mRunnableWhenDraw = runnable;
   }

   public void setCustomOnApplyWindowInsetsListener(@NonNull OnApplyWindowInsetsListener listener) {
   }

   public PDFFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
      super(context, attrs);
   }

   public interface OnAttachStateChangeListener {
      void onAttached();
   }

   public interface OnApplyWindowInsetsListener {
   }
}
