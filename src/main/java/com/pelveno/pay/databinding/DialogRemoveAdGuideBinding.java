package com.pelveno.pay.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogRemoveAdGuideBinding {
   /**
    * The root is a FrameLayout or a ConstraintLayout, depending on which constructor ran.
    */
   private final ViewGroup rootView;

   public final View cancelBtn;

   /**
    * cardView is accepted but not stored.
    */
   public DialogRemoveAdGuideBinding(FrameLayout rootView, CardView cardView,
       FrameLayout cancelBtn) {
      this.rootView = rootView;
      this.cancelBtn = cancelBtn;
   }

   public DialogRemoveAdGuideBinding(ConstraintLayout rootView, TextView cancelBtn) {
      this.rootView = rootView;
      this.cancelBtn = cancelBtn;
   }

   /**
    * Each getter casts. Calling the getter that does not match the constructor used throws
    * ClassCastException.
    */
   public FrameLayout getFrameRoot() {
      return (FrameLayout) rootView;
   }

   public ConstraintLayout getConstraintRoot() {
      return (ConstraintLayout) rootView;
   }
}
