/*
 * Static helpers that show the shared progress bar asynchronously and tear it down. Scheduling
 * posts one shared runnable on HandlerUtil's handler. Dismissing first cancels any pending post,
 * then lets WindowsMgr dismiss the bar and drop it.
 */
package com.misavan.pdf.reader.common;

import androidx.annotation.NonNull;

import com.pelveno.core.common.imageloader.utils.HandlerUtil;

public final class CircleProgressController {
   @NonNull
   private static final Runnable showNormalCircleBarRunnable = new Runnable() {
      @Override
      public final void run() {
         // The bar is null when WindowsMgr has no activity to build one from.
         CircleProgressBar bar = (CircleProgressBar) WindowsMgr.getInstance().getOrCreateProgressBar();
         if (bar != null) {
            bar.show();
         }
      }
   };

   public static void dismissNormalCircleBar() {
      HandlerUtil.getInstance().removeCallbacks(showNormalCircleBarRunnable);
      WindowsMgr.getInstance().removeProgressBar();
   }

   public static void scheduleNormalCircleBar() {
      @NonNull
      HandlerUtil handlerUtil = HandlerUtil.getInstance();
      Runnable runnable = showNormalCircleBarRunnable;
      // Removing first keeps at most one pending show queued, however often this is called.
      handlerUtil.removeCallbacks(runnable);
      HandlerUtil.getInstance().post(runnable);
   }
}
