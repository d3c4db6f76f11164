package com.pelveno.pay.databinding;

import android.view.View;

/**
 * Binding of the tips that replace the prices for a premium user; only its root is kept. (The
 * shrinker had merged an ML Kit document scanner result handler into this name; that SDK carries its
 * own.)
 */
public final class LayoutSubscribedTipsBinding {
   public final View layout;

   public LayoutSubscribedTipsBinding(View layout) {
      this.layout = layout;
   }
}
