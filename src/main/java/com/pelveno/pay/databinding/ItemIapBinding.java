/*
 * Binds one price item layout. The bind method checks a fixed sequence of child IDs inside the
 * given root and either builds the binding or throws with the name of the first missing ID. Two
 * constructors store the same fields with parameters in different orders and record which one ran
 * in variant; bind always uses the first and passes the root as both the root and itemPrice.
 */
package com.pelveno.pay.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

public final class ItemIapBinding {
  // Which constructor built this binding: 0 or 1
  public final int variant;

  private final ConstraintLayout rootView;

  public final View itemPrice;

  public final FrameLayout select;

  public final TextView txtPrice1;

  public final TextView txtPrice3;

  public final TextView txtPrice4;

  public ItemIapBinding(ConstraintLayout rootView, ConstraintLayout itemPrice,
      FrameLayout select, TextView txtPrice1, TextView txtPrice3,
      TextView txtPrice4) {
    this.variant = 0;
    this.rootView = rootView;
    this.itemPrice = itemPrice;
    this.select = select;
    this.txtPrice1 = txtPrice1;
    this.txtPrice3 = txtPrice3;
    this.txtPrice4 = txtPrice4;
  }

  public ItemIapBinding(ConstraintLayout rootView, TextView txtPrice1, TextView txtPrice3,
      FrameLayout select, TextView txtPrice4, TextView itemPrice) {
    this.variant = 1;
    this.rootView = rootView;
    this.txtPrice1 = txtPrice1;
    this.txtPrice3 = txtPrice3;
    this.select = select;
    this.txtPrice4 = txtPrice4;
    this.itemPrice = itemPrice;
  }

  public static ItemIapBinding bind(View rootView) {
    int id;
    // Labeled block: each failed lookup leaves id set to the missing ID and breaks to the
    // exception below, so id must be assigned before each lookup.
    missingId: {
      id = 2131362419;
      // The image, the discount layout and the second price text are checked for presence but are
      // not kept in the binding.
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Casts the root itself, so bind requires the item root to be a ConstraintLayout; otherwise
      // ClassCastException is thrown instead of the missing-view exception.
      ConstraintLayout itemPrice = (ConstraintLayout) rootView;

      id = 2131362564;
      LinearLayout layoutDiscount = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = 2131363011;
      FrameLayout select = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = 2131363317;
      TextView txtPrice1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice1 == null) {
        break missingId;
      }

      id = 2131363318;
      TextView txtPrice2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice2 == null) {
        break missingId;
      }

      id = 2131363319;
      TextView txtPrice3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice3 == null) {
        break missingId;
      }

      id = 2131363320;
      TextView txtPrice4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtPrice4 == null) {
        break missingId;
      }

      return new ItemIapBinding(itemPrice, itemPrice, select, txtPrice1,
              txtPrice3, txtPrice4);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message and throws Resources.NotFoundException if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public final ConstraintLayout getRoot() {
    // Both cases return the same field, so variant does not change the result.
    switch (variant) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
