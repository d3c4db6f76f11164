/*
 * Holds the four ratio chips of an included row in mutable Object fields set by bind, and offers a
 * cubic Bezier helper.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.View;

import androidx.annotation.NonNull;

import pdf.sign.protect.R;

public final class ChipRatioBinding {
  public Object chipFourThree;

  public Object chipFree;

  public Object chipOneOne;

  public Object chipSixteenNine;

  /** The row's chips, looked up under the included layout's root. */
  @NonNull
  public static ChipRatioBinding bind(@NonNull View rootView) {
    // Fields are null until each lookup below assigns them.
    ChipRatioBinding binding = new ChipRatioBinding();
    binding.chipFourThree = need(rootView, R.id.chipFourThree);
    binding.chipFree = need(rootView, R.id.chipFree);
    binding.chipOneOne = need(rootView, R.id.chipOneOne);
    binding.chipSixteenNine = need(rootView, R.id.chipSixteenNine);
    return binding;
  }

  // Cubic Bezier value at position t for the control values y1..y4
  public static double cubicBezier(float t, float y1, float y2, float y3, float y4) {
    // Bernstein form (1-t)^3 y1 + 3(1-t)^2 t y2 + 3(1-t) t^2 y3 + t^3 y4, so t=0 gives y1 and t=1
    // gives y4; with t=0.5 and y=(0,0,1,1) the terms are 0, 0, 0.375 and 0.125, giving 0.5.
    double d = t;
    double inverse = 1.0 - d;
    return y3 * 3.0 * inverse * d * d + (y2 * 3.0 * inverse * inverse * d + y1 * inverse * inverse * inverse)
        + y4 * t * t * t;
  }
}
