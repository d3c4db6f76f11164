package pdf.sign.protect.databinding;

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

  /**
   * Typed as ViewGroup because the two constructors store different root types, a FrameLayout or a
   * LinearLayout.
   */
  @NonNull private final ViewGroup rootView;

  @NonNull public final ImageView arrow;

  @NonNull public final TextView btnTxt;

  @NonNull public final ImageView jsz;

  @NonNull public final View root;

  /**
   * Casts the stored root, so this works only for instances built with the LinearLayout
   * constructor; with a FrameLayout root the cast throws ClassCastException.
   */
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) rootView;
  }

  /**
   * Here root holds a FrameLayout, but the other constructor stores a TextView, so callers must
   * not assume its subtype.
   */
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
}
