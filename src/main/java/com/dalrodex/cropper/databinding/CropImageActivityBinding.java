package com.dalrodex.cropper.databinding;

import androidx.annotation.NonNull;

import com.dalrodex.cropper.CropImageView;

/**
 * Both the root and the crop view are typed CropImageView and fixed at construction.
 */
public final class CropImageActivityBinding {
  @NonNull
  private final CropImageView rootView;

  @NonNull
  public final CropImageView cropImageView;

  public CropImageActivityBinding(@NonNull CropImageView rootView,
      @NonNull CropImageView cropImageView) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
  }

  /**
   * This returns the separately held root, not the public cropImageView field.
   */
  @NonNull
  public final CropImageView getRoot() {
    return rootView;
  }

}
