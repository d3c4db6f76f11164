/*
 * Groups the four scale-type chips of an included row as Object references, set once by bind
 * through the constructor.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.View;

import androidx.annotation.NonNull;

import pdf.sign.protect.R;

public final class ChipScaleTypeBinding {
  @NonNull
  public final Object chipCenter;

  @NonNull
  public final Object chipCenterCrop;

  @NonNull
  public final Object chipCenterInside;

  @NonNull
  public final Object chipFitCenter;

  /**
   * Parameters are typed Object, so any lookup result is accepted and callers must cast a field
   * before using it as a view.
   */
  public ChipScaleTypeBinding(@NonNull Object chipCenter, @NonNull Object chipCenterCrop,
      @NonNull Object chipCenterInside, @NonNull Object chipFitCenter) {
    this.chipCenter = chipCenter;
    this.chipCenterCrop = chipCenterCrop;
    this.chipCenterInside = chipCenterInside;
    this.chipFitCenter = chipFitCenter;
  }

  /** The row's chips, looked up under the included layout's root. */
  @NonNull
  public static ChipScaleTypeBinding bind(@NonNull View rootView) {
    return new ChipScaleTypeBinding(need(rootView, R.id.chipCenter),
        need(rootView, R.id.chipCenterCrop),
        need(rootView, R.id.chipCenterInside),
        need(rootView, R.id.chipFitCenter));
  }
}
