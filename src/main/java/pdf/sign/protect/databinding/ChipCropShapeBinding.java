/*
 * Groups the four crop-shape chips of an included row; it keeps no root of its own, so callers
 * hold on to the view they passed to bind.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

import pdf.sign.protect.R;

public final class ChipCropShapeBinding {
  @NonNull
  public final Chip chipOval;

  @NonNull
  public final Chip chipRectangle;

  @NonNull
  public final Chip chipRectangleHorizontalOnly;

  @NonNull
  public final Chip chipRectangleVerticalOnly;

  /**
   * All four parameters are Chips, so the compiler cannot catch a swap; bind passes them in this
   * same order.
   */
  public ChipCropShapeBinding(@NonNull Chip chipOval, @NonNull Chip chipRectangle,
      @NonNull Chip chipRectangleHorizontalOnly, @NonNull Chip chipRectangleVerticalOnly) {
    this.chipOval = chipOval;
    this.chipRectangle = chipRectangle;
    this.chipRectangleHorizontalOnly = chipRectangleHorizontalOnly;
    this.chipRectangleVerticalOnly = chipRectangleVerticalOnly;
  }

  /** The row's chips, looked up under the included layout's root. */
  @NonNull
  public static ChipCropShapeBinding bind(@NonNull View rootView) {
    return new ChipCropShapeBinding(need(rootView, R.id.chipOval),
        need(rootView, R.id.chipRectangle),
        need(rootView, R.id.chipRectangleHorizontalOnly),
        need(rootView, R.id.chipRectangleVerticalOnly));
  }
}
