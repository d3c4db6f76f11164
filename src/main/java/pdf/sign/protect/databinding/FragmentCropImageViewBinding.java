package pdf.sign.protect.databinding;

import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalrodex.cropper.CropImageView;

/** @noinspection SuspiciousNameCombination*/
public final class FragmentCropImageViewBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final Button btnToPdf;

  @NonNull public final CropImageView cropImageView;

  @NonNull public final Button reset;

  @NonNull public final Button settings;

  @NonNull
  public final FrameLayout getRoot() {
    return this.rootView;
  }

  /**
   * NonNull only marks the contract and is not checked at runtime, so a null argument is stored as
   * is.
   */
  public FragmentCropImageViewBinding(@NonNull FrameLayout rootView, @NonNull Button btnToPdf, @NonNull CropImageView cropImageView, @NonNull Button reset, @NonNull Button settings) {
    super();
    this.rootView = rootView;
    this.btnToPdf = btnToPdf;
    this.cropImageView = cropImageView;
    this.reset = reset;
    this.settings = settings;
  }
}
