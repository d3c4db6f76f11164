/*
 * Groups the views of a header section: seven FrameLayout and eight LinearLayout children under a
 * FrameLayout root. There is no inflate or bind method; the caller looks each view up and passes
 * it to the constructor. rootView is kept, but the class has no getter for it.
 */
package pdf.sign.protect.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

/** @noinspection SuspiciousNameCombination*/
public final class HomeTopLayoutBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout compress;

  @NonNull public final FrameLayout convert;

  @NonNull public final LinearLayout doc;

  @NonNull public final FrameLayout editPdf;

  @NonNull public final LinearLayout html;

  @NonNull public final FrameLayout imageToPdf;

  @NonNull public final LinearLayout other;

  @NonNull public final FrameLayout password;

  /**
   * Filled from the tenth constructor parameter, named pdfLayout rather than pdf.
   */
  @NonNull public final LinearLayout pdf;

  @NonNull public final LinearLayout ppt;

  @NonNull public final FrameLayout sign;

  @NonNull public final FrameLayout stamp;

  @NonNull public final LinearLayout txt;

  @NonNull public final LinearLayout xls;

  @NonNull public final LinearLayout xml;

  /**
   * After rootView, the parameters follow the alphabetical order of the field names, with
   * FrameLayout and LinearLayout mixed. A LinearLayout passed where a FrameLayout is expected will
   * not compile. Two children of the same type, such as doc and html, can be swapped with no
   * compile error.
   */
  public HomeTopLayoutBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout compress,
      @NonNull FrameLayout convert,
      @NonNull LinearLayout doc,
      @NonNull FrameLayout editPdf,
      @NonNull LinearLayout html,
      @NonNull FrameLayout imageToPdf,
      @NonNull LinearLayout other,
      @NonNull FrameLayout password,
      @NonNull LinearLayout pdfLayout,
      @NonNull LinearLayout ppt,
      @NonNull FrameLayout sign,
      @NonNull FrameLayout stamp,
      @NonNull LinearLayout txt,
      @NonNull LinearLayout xls,
      @NonNull LinearLayout xml) {
    this.rootView = rootView;
    this.compress = compress;
    this.convert = convert;
    this.doc = doc;
    this.editPdf = editPdf;
    this.html = html;
    this.imageToPdf = imageToPdf;
    this.other = other;
    this.password = password;
    this.pdf = pdfLayout;
    this.ppt = ppt;
    this.sign = sign;
    this.stamp = stamp;
    this.txt = txt;
    this.xls = xls;
    this.xml = xml;
  }
}
