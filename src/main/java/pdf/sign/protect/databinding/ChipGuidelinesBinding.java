/*
 * Groups the three guideline chips of an included row, with no root reference of its own.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

import pdf.sign.protect.R;

public final class ChipGuidelinesBinding {
  @NonNull
  public final Chip chipOff;

  @NonNull
  public final Chip chipOn;

  @NonNull
  public final Chip chipOnTouch;

  /**
   * Three same-typed positional parameters: bind must keep this order, since a swap compiles.
   */
  public ChipGuidelinesBinding(@NonNull Chip chipOff, @NonNull Chip chipOn,
      @NonNull Chip chipOnTouch) {
    this.chipOff = chipOff;
    this.chipOn = chipOn;
    this.chipOnTouch = chipOnTouch;
  }

  /** The row's chips, looked up under the included layout's root. */
  @NonNull
  public static ChipGuidelinesBinding bind(@NonNull View rootView) {
    return new ChipGuidelinesBinding(need(rootView, R.id.chipOff),
        need(rootView, R.id.chipOn),
        need(rootView, R.id.chipOnTouch));
  }
}
