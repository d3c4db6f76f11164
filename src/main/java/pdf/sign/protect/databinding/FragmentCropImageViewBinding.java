/*
 * Inflates layout fragment_crop_image_view and keeps typed references to its FrameLayout root, the
 * CropImageView from the canhub cropper library and three buttons.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.canhub.cropper.CropImageView;

import pdf.sign.protect.R;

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

  public FragmentCropImageViewBinding(@NonNull FrameLayout rootView, @NonNull Button btnToPdf, @NonNull CropImageView cropImageView, @NonNull Button reset, @NonNull Button settings) {
    super();
    this.rootView = rootView;
    this.btnToPdf = btnToPdf;
    this.cropImageView = cropImageView;
    this.reset = reset;
    this.settings = settings;
  }

  @NonNull
  public static FragmentCropImageViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the caller attaches the returned root. The cast to FrameLayout
    // throws ClassCastException if the layout's root is another type; each child is fetched
    // through RequiredViews.need by the id matching its field name.
    View root = inflater.inflate(R.layout.fragment_crop_image_view, null, false);
    return new FragmentCropImageViewBinding((FrameLayout) root, need(root, R.id.btnToPdf),
        need(root, R.id.cropImageView), need(root, R.id.reset), need(root, R.id.settings));
  }
}
