package pdf.sign.protect.databinding;

import androidx.annotation.NonNull;

import com.google.android.material.chip.Chip;

public final class ChipGuidelinesBinding {
  @NonNull
  public final Chip chipOff;

  @NonNull
  public final Chip chipOn;

  @NonNull
  public final Chip chipOnTouch;

  /**
   * Three Chips of one type; a mix-up in argument order compiles silently.
   */
  public ChipGuidelinesBinding(@NonNull Chip chipOff, @NonNull Chip chipOn,
      @NonNull Chip chipOnTouch) {
    this.chipOff = chipOff;
    this.chipOn = chipOn;
    this.chipOnTouch = chipOnTouch;
  }

}
