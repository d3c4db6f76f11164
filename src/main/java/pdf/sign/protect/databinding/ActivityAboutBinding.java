package pdf.sign.protect.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Holds the views of one layout; every field is final and is set only in the constructor.
 */
public final class ActivityAboutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LottieAnimationView btnPremium;

  @NonNull
  public final TextView versionTextView;

  /**
   * NonNull annotations are not checked at runtime, so a null argument would be stored as is.
   */
  public ActivityAboutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LottieAnimationView btnPremium, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnPremium = btnPremium;
    this.versionTextView = versionTextView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
