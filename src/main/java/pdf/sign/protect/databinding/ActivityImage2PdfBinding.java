/*
 * Binds the image-to-PDF screen. inflate inflates activity_image2pdf and hands it to bind, which
 * casts the root to ConstraintLayout, looks up seven views and two included layouts by id, and
 * wraps each included root in its own binding class.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import pdf.sign.protect.R;

public final class ActivityImage2PdfBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final MaterialCardView btnCreate;

  @NonNull
  public final AppCompatImageView btnMore;

  @NonNull
  public final LottieAnimationView btnPremium;

  @NonNull
  public final MaterialCardView btnSetting;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, which
   * is not a parent-child relation.
   */
  @NonNull
  public final Group layConvert;

  /**
   * Nested binding for the included loading layout, built in bind from the view with id
   * layLoading.
   */
  @NonNull
  public final LayoutLoadingBinding layLoading;

  @NonNull
  public final LayoutSuccessConvertPdfBinding laySuccess;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Two AppCompatImageViews and two MaterialCardViews sit among these positional parameters, so
   * bind must keep the same order.
   */
  public ActivityImage2PdfBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull MaterialCardView btnCreate,
      @NonNull AppCompatImageView btnMore, @NonNull LottieAnimationView btnPremium,
      @NonNull MaterialCardView btnSetting, @NonNull Group layConvert, @NonNull LayoutLoadingBinding layLoading,
      @NonNull LayoutSuccessConvertPdfBinding laySuccess, @NonNull RecyclerView recycleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnCreate = btnCreate;
    this.btnMore = btnMore;
    this.btnPremium = btnPremium;
    this.btnSetting = btnSetting;
    this.layConvert = layConvert;
    this.layLoading = layLoading;
    this.laySuccess = laySuccess;
    this.recycleView = recycleView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImage2PdfBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_image2pdf, null, false));
  }

  @NonNull
  public static ActivityImage2PdfBinding bind(@NonNull View rootView) {
    // Each included layout's root is first looked up as a plain view, then given to its binding's
    // bind.
    return new ActivityImage2PdfBinding((ConstraintLayout) rootView, need(rootView, R.id.backButton),
        need(rootView, R.id.btnCreate), need(rootView, R.id.btnMore), need(rootView, R.id.btnPremium),
        need(rootView, R.id.btnSetting), need(rootView, R.id.layConvert),
        LayoutLoadingBinding.bind(need(rootView, R.id.layLoading)),
        LayoutSuccessConvertPdfBinding.bind(need(rootView, R.id.laySuccess)), need(rootView, R.id.recycleView));
  }
}
