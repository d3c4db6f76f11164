/*
 * Groups the three max-zoom chips of an included row, keeping no root of its own.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

import pdf.sign.protect.R;

public final class ChipMaxZoomBinding {
  @NonNull
  public final Chip chipEight;

  @NonNull
  public final Chip chipFour;

  @NonNull
  public final Chip chipTwo;

  /**
   * Parameters are ordered chipEight, chipFour, chipTwo, and bind passes the ids in that order;
   * all three are Chips, so a swap would compile.
   */
  public ChipMaxZoomBinding(@NonNull Chip chipEight, @NonNull Chip chipFour,
      @NonNull Chip chipTwo) {
    this.chipEight = chipEight;
    this.chipFour = chipFour;
    this.chipTwo = chipTwo;
  }

  /** The row's chips, looked up under the included layout's root. */
  @NonNull
  public static ChipMaxZoomBinding bind(@NonNull View rootView) {
    return new ChipMaxZoomBinding(need(rootView, R.id.chipEight),
        need(rootView, R.id.chipFour),
        need(rootView, R.id.chipTwo));
  }
}
