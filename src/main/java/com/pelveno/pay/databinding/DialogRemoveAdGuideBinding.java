/*
 * Holds the views of a remove-ad dialog and has two constructors for two root types. The inflate
 * method builds the FrameLayout form with a card and a cancel button. The second constructor takes
 * a ConstraintLayout root and a TextView cancel button and leaves the card null. getRoot returns
 * the root as a ViewGroup, and the typed getters cast it, throwing ClassCastException when the
 * root is of the other type.
 */
package com.pelveno.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogRemoveAdGuideBinding {
   private final ViewGroup rootView;

   public final View cancelBtn;

   /**
    * Not final, since only the FrameLayout constructor assigns it.
    */
   public CardView cardViewRemoveAd;

   public DialogRemoveAdGuideBinding(FrameLayout rootView, CardView cardView,
       FrameLayout cancelBtn) {
      this.rootView = rootView;
      this.cardViewRemoveAd = cardView;
      this.cancelBtn = cancelBtn;
   }

   public static DialogRemoveAdGuideBinding inflate(LayoutInflater inflater) {
      // The layout's top view must be a FrameLayout for this cast to succeed.
      FrameLayout root = (FrameLayout) inflater.inflate(pdf.sign.protect.R.layout.dialog_remove_ad_guide, null, false);
      return new DialogRemoveAdGuideBinding(root, root.findViewById(pdf.sign.protect.R.id.cardViewRemoveAd),
          root.findViewById(pdf.sign.protect.R.id.cancelBtn));
   }

   public ViewGroup getRoot() {
      return rootView;
   }

   public DialogRemoveAdGuideBinding(ConstraintLayout rootView, TextView cancelBtn) {
      this.rootView = rootView;
      this.cancelBtn = cancelBtn;
   }

   public FrameLayout getFrameRoot() {
      return (FrameLayout) rootView;
   }

   public ConstraintLayout getConstraintRoot() {
      return (ConstraintLayout) rootView;
   }
}
