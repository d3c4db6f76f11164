package pdf.sign.protect.databinding;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

/**
 * No root view is held, only the four chips.
 */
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
   * All four parameters are Chips, so a swapped argument compiles; keep the declared order.
   */
  public ChipCropShapeBinding(@NonNull Chip chipOval, @NonNull Chip chipRectangle,
      @NonNull Chip chipRectangleHorizontalOnly, @NonNull Chip chipRectangleVerticalOnly) {
    this.chipOval = chipOval;
    this.chipRectangle = chipRectangle;
    this.chipRectangleHorizontalOnly = chipRectangleHorizontalOnly;
    this.chipRectangleVerticalOnly = chipRectangleVerticalOnly;
  }

}
