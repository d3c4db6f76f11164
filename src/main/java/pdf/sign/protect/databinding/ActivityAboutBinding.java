/*
 * Holds typed references to the about screen's root and its three child views, built in one pass
 * by inflate.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import pdf.sign.protect.R;

public final class ActivityAboutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LottieAnimationView btnPremium;

  @NonNull
  public final TextView versionTextView;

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

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false the tree comes back detached, and the root's
    // layout_ attributes are not applied until a parent takes it.
    View root = inflater.inflate(R.layout.activity_about, null, false);
    // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ActivityAboutBinding((ConstraintLayout) root, need(root, R.id.back_button),
        need(root, R.id.btn_premium), need(root, R.id.version_text_view));
  }
}
