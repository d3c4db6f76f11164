/*
 * Groups the views of a screen with a Lottie premium button, search and drawer ImageViews, and
 * thirteen FrameLayout entries under a ConstraintLayout root. It offers only a constructor, with
 * no inflate or bind, so the caller finds each view and passes it in.
 */
package pdf.sign.protect.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

/** @noinspection SuspiciousNameCombination*/
public final class TabToolsFragmentBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final FrameLayout addtext;

  @NonNull public final LottieAnimationView btnPremium;

  @NonNull public final ImageView btnSearch;

  @NonNull public final FrameLayout compress;

  @NonNull public final FrameLayout convert;

  @NonNull public final FrameLayout editPdf;

  @NonNull public final FrameLayout fill;

  @NonNull public final FrameLayout imageToPdf;

  @NonNull public final ImageView openDrawer;

  @NonNull public final FrameLayout password;

  @NonNull public final FrameLayout pdf2img;

  @NonNull public final FrameLayout pdf2longimg;

  @NonNull public final FrameLayout print;

  @NonNull public final FrameLayout scan;

  @NonNull public final FrameLayout sign;

  @NonNull public final FrameLayout stamp;

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * After rootView, the parameters follow the alphabetical order of the field names, with
   * btnPremium, btnSearch and openDrawer placed among the FrameLayouts. Thirteen parameters are
   * FrameLayouts, so putting two of them in the wrong order compiles and binds each field to the
   * other's view.
   */
  public TabToolsFragmentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout addtext,
      @NonNull LottieAnimationView btnPremium,
      @NonNull ImageView btnSearch,
      @NonNull FrameLayout compress,
      @NonNull FrameLayout convert,
      @NonNull FrameLayout editPdf,
      @NonNull FrameLayout fill,
      @NonNull FrameLayout imageToPdf,
      @NonNull ImageView openDrawer,
      @NonNull FrameLayout password,
      @NonNull FrameLayout pdf2img,
      @NonNull FrameLayout pdf2longimg,
      @NonNull FrameLayout print,
      @NonNull FrameLayout scan,
      @NonNull FrameLayout sign,
      @NonNull FrameLayout stamp) {
    this.rootView = rootView;
    this.addtext = addtext;
    this.btnPremium = btnPremium;
    this.btnSearch = btnSearch;
    this.compress = compress;
    this.convert = convert;
    this.editPdf = editPdf;
    this.fill = fill;
    this.imageToPdf = imageToPdf;
    this.openDrawer = openDrawer;
    this.password = password;
    this.pdf2img = pdf2img;
    this.pdf2longimg = pdf2longimg;
    this.print = print;
    this.scan = scan;
    this.sign = sign;
    this.stamp = stamp;
  }
}
