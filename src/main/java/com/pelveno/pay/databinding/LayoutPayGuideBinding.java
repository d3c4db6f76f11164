/*
 * Holds references into the payment guide layout and has no inflate or bind method of its own;
 * ActivityPayBinding.inflate looks up these views and passes them in.
 */
package com.pelveno.pay.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class LayoutPayGuideBinding {
   private final FrameLayout rootView;

   public final AppCompatImageView btnArrowGuide;

   public final FrameLayout btnUpgradeGuide;

   /**
    * ActivityPayBinding passes the guide container both here and as rootView, so in that use both
    * fields refer to the same view.
    */
   public final FrameLayout layoutPayGuide;

   public final AppCompatTextView tvSkuDescGuide;

   public final TextView tvSkuPriceGuide;

   public final TextView tvUpgradeGuide;

   public LayoutPayGuideBinding(FrameLayout rootView, AppCompatImageView btnArrowGuide,
       FrameLayout btnUpgradeGuide, FrameLayout layoutPayGuide, AppCompatTextView tvSkuDescGuide,
       TextView tvSkuPriceGuide, TextView tvUpgradeGuide) {
      this.rootView = rootView;
      this.btnArrowGuide = btnArrowGuide;
      this.btnUpgradeGuide = btnUpgradeGuide;
      this.layoutPayGuide = layoutPayGuide;
      this.tvSkuDescGuide = tvSkuDescGuide;
      this.tvSkuPriceGuide = tvSkuPriceGuide;
      this.tvUpgradeGuide = tvUpgradeGuide;
   }

   public final FrameLayout getRoot() {
      return rootView;
   }
}
