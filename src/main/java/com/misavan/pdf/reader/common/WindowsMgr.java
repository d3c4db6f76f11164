/*
 * Process-wide singleton, created lazily through a holder class, that keeps window controllers in
 * a SparseArray with int keys; the circular progress bar is stored under key 12.
 * getOrCreateProgressBar returns the stored bar, or builds one from the activity in mActivity,
 * stores it and reads it back. removeProgressBar dismisses that entry and drops it, and
 * disposeInternal dismisses and removes every entry.
 */
package com.misavan.pdf.reader.common;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misavan.pdf.reader.BaseReader;
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;

public final class WindowsMgr extends AbsInstance {
   private final SparseArray mWindowsCtrls = new SparseArray();

   @NonNull
   public static synchronized WindowsMgr getInstance() {
      return WindowsMgr.WindowsMsgCreator.instance;
   }

   public final void removeProgressBar() {
      SparseArray windowsCtrls = this.mWindowsCtrls;
      int size = windowsCtrls != null ? windowsCtrls.size() : 0;
      if (size > 0) {
         // Returns null when no bar is stored under key 12.
         IWindowCtrlListener listener = (IWindowCtrlListener)windowsCtrls.get(12, null);
         if (listener != null) {
            listener.dismiss();
            windowsCtrls.remove(12);
         }
      }

   }

   @Nullable
   public final Object getOrCreateProgressBar() {
      SparseArray windowsCtrls = this.mWindowsCtrls;
      Object value;
      if (windowsCtrls != null) {
         value = windowsCtrls.get(12, null);
      } else {
         value = null;
      }

      IWindowCtrlListener listener = (IWindowCtrlListener)value;
      if (listener != null) {
         return listener.getBar();
      } else {
         BaseReader activity = this.mActivity;
         if (activity == null) {
            // Without an activity no bar can be inflated, so callers get null.
            return null;
         }

         CircleProgressBar bar = new CircleProgressBar(activity);
         // The recheck keeps an existing entry. The recursive call then returns the stored entry's
         // bar: on an empty map the first pass creates and stores a bar, and the second pass finds
         // it and returns it.
         if (windowsCtrls.get(12, null) == null) {
            windowsCtrls.put(12, bar);
         }

         return this.getOrCreateProgressBar();
      }
   }

   @Override
   public final void disposeInternal() {
      synchronized(this) {
         while(this.mWindowsCtrls.size() > 0) {
            IWindowCtrlListener listener = (IWindowCtrlListener)this.mWindowsCtrls.valueAt(0);
            // Removing index 0 before dismissing shrinks the array on each pass, so the loop ends
            // once every entry is gone.
            this.mWindowsCtrls.removeAt(0);
            listener.dismiss();
         }
      }

   }

   /**
    * The instance is built when this holder class is first initialized, on the first getInstance
    * call.
    */
   public static final class WindowsMsgCreator {
      @NonNull
      public static final WindowsMgr instance = new WindowsMgr();
   }
}
