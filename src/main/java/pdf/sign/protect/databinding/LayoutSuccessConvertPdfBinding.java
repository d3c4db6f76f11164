/*
 * Binds a result screen that is already inflated: three MaterialCardView actions, a count
 * TextView, a ConstraintLayout button, three ImageViews and an AppCompatTextView under a
 * ConstraintLayout root. bind is the only factory, so the caller inflates or includes the layout
 * and passes its root.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import pdf.sign.protect.R;

/** @noinspection SuspiciousNameCombination*/
public final class LayoutSuccessConvertPdfBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MaterialCardView btnShare;

  @NonNull public final MaterialCardView btnSignPdf;

  @NonNull public final MaterialCardView btnView;

  @NonNull public final TextView countImg;

  @NonNull public final ConstraintLayout img2pdfSaleBtn;

  /**
   * ivImage1 and ivImage2 share a type and sit next to each other in the constructor, so swapping
   * them compiles without error.
   */
  @NonNull public final ImageView ivImage1;

  @NonNull public final ImageView ivImage2;

  @NonNull public final ImageView successBackButton;

  @NonNull public final AppCompatTextView tvName;

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public LayoutSuccessConvertPdfBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView btnShare,
      @NonNull MaterialCardView btnSignPdf,
      @NonNull MaterialCardView btnView,
      @NonNull TextView countImg,
      @NonNull ConstraintLayout img2pdfSaleBtn,
      @NonNull ImageView ivImage1,
      @NonNull ImageView ivImage2,
      @NonNull ImageView successBackButton,
      @NonNull AppCompatTextView tvName) {
    this.rootView = rootView;
    this.btnShare = btnShare;
    this.btnSignPdf = btnSignPdf;
    this.btnView = btnView;
    this.countImg = countImg;
    this.img2pdfSaleBtn = img2pdfSaleBtn;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.successBackButton = successBackButton;
    this.tvName = tvName;
  }

  @NonNull
  public static LayoutSuccessConvertPdfBinding bind(@NonNull View rootView) {
    // The argument must be the layout's ConstraintLayout root or the cast throws
    // ClassCastException. Each of the nine children is looked up through RequiredViews.need by the
    // id matching its field name. The results are passed in constructor order, which is
    // alphabetical by id, from btnShare to tvName.
    return new LayoutSuccessConvertPdfBinding((ConstraintLayout) rootView, need(rootView, R.id.btnShare),
        need(rootView, R.id.btnSignPdf), need(rootView, R.id.btnView), need(rootView, R.id.countImg),
        need(rootView, R.id.img2pdfSaleBtn), need(rootView, R.id.ivImage1), need(rootView, R.id.ivImage2),
        need(rootView, R.id.successBackButton), need(rootView, R.id.tvName));
  }
}
