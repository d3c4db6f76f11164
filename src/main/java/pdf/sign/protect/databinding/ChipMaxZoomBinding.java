package pdf.sign.protect.databinding;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

public final class ChipMaxZoomBinding {
  @NonNull
  public final Chip chipEight;

  @NonNull
  public final Chip chipFour;

  @NonNull
  public final Chip chipTwo;

  /**
   * The parameters run eight, four, two, not ascending; all are Chips.
   */
  public ChipMaxZoomBinding(@NonNull Chip chipEight, @NonNull Chip chipFour,
      @NonNull Chip chipTwo) {
    this.chipEight = chipEight;
    this.chipFour = chipFour;
    this.chipTwo = chipTwo;
  }

}
