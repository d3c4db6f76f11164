package pdf.sign.protect.databinding;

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

/**
 * Two constructors share these fields; rootView is a ViewGroup so it can hold either root type.
 */
public final class ActivityCropResultBinding {
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final TextView resultImageText;

  /**
   * Typed as View so it can hold a PhotoView or a TextView, depending on which constructor ran.
   */
  @NonNull
  public final View resultImageView;

  public ActivityCropResultBinding(@NonNull FrameLayout rootView,
      @NonNull TextView resultImageText, @NonNull PhotoView resultImageView) {
    this.rootView = rootView;
    this.resultImageText = resultImageText;
    this.resultImageView = resultImageView;
  }

  public ActivityCropResultBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull MaterialButton btnSave, @NonNull LinearLayout layPdf, @NonNull LinearLayout laySave,
      @NonNull SwitchCompat setEncrypt, @NonNull TextView shareSavePdf,
      @NonNull TextView shareSavePdfTitle) {
    this.rootView = rootView;
    this.resultImageText = shareSavePdf;
    this.resultImageView = shareSavePdfTitle;
  }

  /**
   * Valid only on an instance built with the FrameLayout constructor; otherwise the cast throws
   * ClassCastException.
   */
  @NonNull
  public FrameLayout getRootFrame() {
    return (FrameLayout) rootView;
  }

  /**
   * Valid only on an instance built with the LinearLayout constructor; otherwise the cast throws
   * ClassCastException.
   */
  @NonNull
  public LinearLayout getRootLinear() {
    return (LinearLayout) rootView;
  }
}
