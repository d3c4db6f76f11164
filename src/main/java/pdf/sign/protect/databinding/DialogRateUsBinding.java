/*
 * Holds typed references to the views of one of two layouts, so callers reach them without
 * repeated lookups. inflate builds the rate-us sheet and uses the FrameLayout constructor. The
 * LinearLayout constructor is for a row its caller has already built. Both constructors fill the
 * same final fields. Only the FrameLayout constructor also sets the four mutable rate fields.
 */
package pdf.sign.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** @noinspection SuspiciousNameCombination*/
public final class DialogRateUsBinding {

  @NonNull private final ViewGroup rootView;

  @NonNull public final ImageView arrow;

  @NonNull public final TextView btnTxt;

  @NonNull public final ImageView jsz;

  @NonNull public final View root;

  public View rateCancelBtn;

  public View rateSure;

  public RatingBar rateUsBar;

  public ImageView rateFingerImg;

  /** The layout's root: the rate sheet's FrameLayout or the AI chat row's LinearLayout. */
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  public DialogRateUsBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView arrow,
      @NonNull TextView btnTxt,
      @NonNull ImageView jsz,
      @NonNull TextView view,
      @NonNull RatingBar bar,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.btnTxt = btnTxt;
    this.jsz = jsz;
    this.root = root;
    // root and rateCancelBtn receive the same view, and rateFingerImg below receives the same view
    // as jsz, so a change made through either name acts on one view.
    this.rateCancelBtn = root;
    this.rateSure = view;
    this.rateUsBar = bar;
    this.rateFingerImg = jsz;
  }

  public DialogRateUsBinding(
      @NonNull LinearLayout rootView,
      @NonNull ImageView arrow,
      @NonNull ImageView jsz,
      @NonNull TextView btnTxt,
      @NonNull TextView root) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.jsz = jsz;
    this.btnTxt = btnTxt;
    this.root = root;
  }

  /** The rate-us sheet (layout dialog_rate_us). */
  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached, so the caller must place getRoot() in a window or
    // container itself. Plain findViewById is used here rather than RequiredViews.need. The last
    // argument, found by id rateCancelBtn, becomes both root and rateCancelBtn.
    FrameLayout rootView = (FrameLayout) inflater.inflate(pdf.sign.protect.R.layout.dialog_rate_us, null, false);
    return new DialogRateUsBinding(rootView, rootView.findViewById(pdf.sign.protect.R.id.arrow),
        rootView.findViewById(pdf.sign.protect.R.id.btnTxt), rootView.findViewById(pdf.sign.protect.R.id.jsz),
        rootView.findViewById(pdf.sign.protect.R.id.rateSure), rootView.findViewById(pdf.sign.protect.R.id.rateUsBar),
        rootView.findViewById(pdf.sign.protect.R.id.rateCancelBtn));
  }
}
