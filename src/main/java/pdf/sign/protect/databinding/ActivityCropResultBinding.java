/*
 * Binds one of three layouts into a single shape: a framed image preview, a save-and-share panel,
 * or the image-to-PDF options sheet that inflate builds. Each constructor fills resultImageText
 * and resultImageView from its own layout, so code reading those two fields works with any of
 * them. getRoot, getRootFrame and getRootLinear cast the shared root, and each works only for the
 * constructor whose root type it names.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

import pdf.sign.protect.R;

/**
 * Three constructors share these fields; rootView is a ViewGroup so it can hold any root type.
 * The fields that only the image-to-PDF options sheet has are null on the other two.
 */
public final class ActivityCropResultBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView resultImageText;

  /**
   * Typed as View because it holds a PhotoView, the shareSavePdfTitle TextView or the sheet's
   * TextView, depending on the constructor.
   */
  @NonNull
  public final View resultImageView;

  public final ImageView ivClose;

  public final MaterialButton btnContinue;

  public final View resultCompressionView;

  public final View resultItemView;

  public final SwitchCompat resultOutputToggle;

  /**
   * Frame preview: getRoot and getRootLinear throw ClassCastException on this FrameLayout root, so
   * only getRootFrame works here.
   */
  public ActivityCropResultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView resultImageText, @NonNull PhotoView resultImageView) {
    this.rootView = rootView;
    this.resultImageText = resultImageText;
    this.resultImageView = resultImageView;
    this.ivClose = null;
    this.btnContinue = null;
    this.resultCompressionView = null;
    this.resultItemView = null;
    this.resultOutputToggle = null;
  }

  /**
   * Save panel: of its eight arguments only the two share texts are kept, shareSavePdf as
   * resultImageText and shareSavePdfTitle as resultImageView.
   */
  public ActivityCropResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull MaterialButton btnSave, @NonNull LinearLayout layPdf, @NonNull LinearLayout laySave,
      @NonNull SwitchCompat setEncrypt, @NonNull TextView shareSavePdf,
      @NonNull TextView shareSavePdfTitle) {
    this.rootView = rootView;
    this.resultImageText = shareSavePdf;
    this.resultImageView = shareSavePdfTitle;
    this.ivClose = null;
    this.btnContinue = null;
    this.resultCompressionView = null;
    this.resultItemView = null;
    this.resultOutputToggle = null;
  }

  /** The image-to-PDF options sheet: page size, image size (compression) and margins. */
  public ActivityCropResultBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnContinue,
      @NonNull ImageView ivClose, @NonNull View resultCompressionView, @NonNull TextView resultImageText,
      @NonNull TextView resultImageView, @NonNull View resultItemView,
      @NonNull SwitchCompat resultOutputToggle) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.ivClose = ivClose;
    this.resultCompressionView = resultCompressionView;
    this.resultImageText = resultImageText;
    this.resultImageView = resultImageView;
    this.resultItemView = resultItemView;
    this.resultOutputToggle = resultOutputToggle;
  }

  /** Inflates the image-to-PDF options sheet. */
  @NonNull
  public static ActivityCropResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Views are looked up in this order before the constructor runs; the root must be a
    // LinearLayout or the cast below throws ClassCastException.
    View root = inflater.inflate(R.layout.activity_crop_result, null, false);
    MaterialButton btnContinue = need(root, R.id.btnContinue);
    ImageView ivClose = need(root, R.id.ivClose);
    View resultCompressionView = need(root, R.id.resultCompressionView);
    TextView resultImageText = need(root, R.id.resultImageText);
    TextView resultImageView = need(root, R.id.resultImageView);
    return new ActivityCropResultBinding((LinearLayout) root, btnContinue, ivClose, resultCompressionView,
        resultImageText, resultImageView, need(root, R.id.resultItemView), need(root, R.id.resultOutputToggle));
  }

  /** The root of the options sheet. */
  @NonNull
  public LinearLayout getRoot() {
    // Throws ClassCastException when the binding came from the FrameLayout constructor.
    return (LinearLayout) rootView;
  }

  @NonNull
  public FrameLayout getRootFrame() {
    // Works only for the FrameLayout constructor; the other two roots are LinearLayouts, and the
    // cast throws for them.
    return (FrameLayout) rootView;
  }

  @NonNull
  public LinearLayout getRootLinear() {
    return (LinearLayout) rootView;
  }
}
