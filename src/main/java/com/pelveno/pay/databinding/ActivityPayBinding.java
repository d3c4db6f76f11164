/*
 * Holds typed references into the payment screen layout, so callers reach its views without
 * repeated lookups. The static inflate method inflates the layout without a parent and finds each
 * view by ID. It wraps the three price items through ItemIapBinding.bind and builds the guide and
 * subscribed-tips bindings directly before passing everything to the constructor. The constructor
 * only stores references, and getRoot returns the inflated FrameLayout.
 */
package com.pelveno.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import pdf.sign.protect.R;

public final class ActivityPayBinding {
   /**
    * The inflated top-level view, kept private and exposed through getRoot.
    */
   private final FrameLayout rootView;

   public final LinearLayout bottomPayLay;

   public final AppCompatImageView btnArrow;

   public final ImageView btnClose;

   /**
    * Each price option is a nested binding over one included item layout, and ItemIapBinding.bind
    * checks its children.
    */
   public final ItemIapBinding btnPriceMonth;

   public final ItemIapBinding btnPriceOneTime;

   public final ItemIapBinding btnPriceYear;

   public final FrameLayout btnUpgrade;

   /**
    * Built inside inflate from the included guide container, not through a bind method.
    */
   public final LayoutPayGuideBinding includeLayoutPayGuide;

   public final LinearLayout layoutHeader;

   public final LinearLayout layoutPayNormal;

   public final LayoutSubscribedTipsBinding layoutSubscribedTips;

   public final AppCompatTextView privacyPolicy;

   public final AppCompatTextView saveText;

   public final AppCompatTextView subTitle;

   public final AppCompatTextView termsOfUse;

   public final AppCompatTextView title;

   public final AppCompatTextView tvSkuDesc;

   public final TextView tvUpgrade;

   public final AppCompatTextView txtBestOffer;

   public ActivityPayBinding(FrameLayout rootView, LinearLayout bottomPayLay, AppCompatImageView btnArrow,
         ImageView btnClose, ItemIapBinding btnPriceMonth, ItemIapBinding btnPriceOneTime,
         ItemIapBinding btnPriceYear, FrameLayout btnUpgrade, LayoutPayGuideBinding includeLayoutPayGuide,
         LinearLayout layoutHeader, LinearLayout layoutPayNormal,
         LayoutSubscribedTipsBinding layoutSubscribedTips, AppCompatTextView privacyPolicy,
         AppCompatTextView saveText, AppCompatTextView subTitle, AppCompatTextView termsOfUse,
         AppCompatTextView title, AppCompatTextView tvSkuDesc, TextView tvUpgrade,
         AppCompatTextView txtBestOffer) {
      this.rootView = rootView;
      this.bottomPayLay = bottomPayLay;
      this.btnArrow = btnArrow;
      this.btnClose = btnClose;
      this.btnPriceMonth = btnPriceMonth;
      this.btnPriceOneTime = btnPriceOneTime;
      this.btnPriceYear = btnPriceYear;
      this.btnUpgrade = btnUpgrade;
      this.includeLayoutPayGuide = includeLayoutPayGuide;
      this.layoutHeader = layoutHeader;
      this.layoutPayNormal = layoutPayNormal;
      this.layoutSubscribedTips = layoutSubscribedTips;
      this.privacyPolicy = privacyPolicy;
      this.saveText = saveText;
      this.subTitle = subTitle;
      this.termsOfUse = termsOfUse;
      this.title = title;
      this.tvSkuDesc = tvSkuDesc;
      this.tvUpgrade = tvUpgrade;
      this.txtBestOffer = txtBestOffer;
   }

   public static ActivityPayBinding inflate(LayoutInflater inflater) {
      // A null parent with attachToRoot false makes the returned view the layout's own root, so
      // this cast requires that root to be a FrameLayout, or ClassCastException is thrown.
      FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_pay, null, false);
      // The guide container is looked up first because its children are then searched inside it
      // rather than from the screen root.
      FrameLayout guide = root.findViewById(R.id.includeLayoutPayGuide);
      // The guide view is passed twice, once as the binding root and once as layoutPayGuide; these
      // lookups are not null-checked, so a missing child leaves that field null.
      LayoutPayGuideBinding guideBinding = new LayoutPayGuideBinding(guide, guide.findViewById(R.id.btnArrowGuide),
          guide.findViewById(R.id.btnUpgradeGuide), guide, guide.findViewById(R.id.tvSkuDescGuide), guide.findViewById(R.id.tvSkuPriceGuide),
          guide.findViewById(R.id.tvUpgradeGuide));
      // Each findViewById result is typed by inference to its constructor parameter, so a view of
      // another type throws ClassCastException here, and each bind call throws
      // NullPointerException if an item lacks a required child.
      return new ActivityPayBinding(root, root.findViewById(R.id.bottomPayLay), root.findViewById(R.id.btnArrow),
          root.findViewById(R.id.btnClose), ItemIapBinding.bind(root.findViewById(R.id.btnPriceMonth)),
          ItemIapBinding.bind(root.findViewById(R.id.btnPriceOneTime)), ItemIapBinding.bind(root.findViewById(R.id.btnPriceYear)),
          root.findViewById(R.id.btnUpgrade), guideBinding, root.findViewById(R.id.layoutHeader), root.findViewById(R.id.layoutPayNormal),
          new LayoutSubscribedTipsBinding(root.<View>findViewById(R.id.layoutSubscribedTips)), root.findViewById(R.id.privacyPolicy),
          root.findViewById(R.id.saveText), root.findViewById(R.id.subTitle), root.findViewById(R.id.termsOfUse),
          root.findViewById(R.id.title), root.findViewById(R.id.tvSkuDesc), root.findViewById(R.id.tvUpgrade),
          root.findViewById(R.id.txtBestOffer));
   }

   public final FrameLayout getRoot() {
      return rootView;
   }
}
