package pdf.sign.protect.databinding;

import androidx.annotation.NonNull;

/**
 * The fields are typed Object, so callers must cast them; NonNull is not checked at runtime.
 */
public final class ChipScaleTypeBinding {
  @NonNull
  public final Object chipCenter;

  @NonNull
  public final Object chipCenterCrop;

  @NonNull
  public final Object chipCenterInside;

  @NonNull
  public final Object chipFitCenter;

  public ChipScaleTypeBinding(@NonNull Object chipCenter, @NonNull Object chipCenterCrop,
      @NonNull Object chipCenterInside, @NonNull Object chipFitCenter) {
    this.chipCenter = chipCenter;
    this.chipCenterCrop = chipCenterCrop;
    this.chipCenterInside = chipCenterInside;
    this.chipFitCenter = chipFitCenter;
  }

}
