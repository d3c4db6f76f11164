/*
 * Declares the typed view fields of the compress layout: a back image, a pdfName label, three
 * RelativeLayouts each paired with a CheckBox, a toolbar, a bottom FrameLayout and an export
 * label. The generated Impl subclass fills these fields from the inflated tree, so callers depend
 * only on this field set.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PdfCompressLayoutBinding extends ViewDataBinding {

  public final ImageView back;

  public final FrameLayout compressBottomLayout;

  public final TextView compressExport;

  public final RelativeLayout oneState;

  public final CheckBox oneStateCheck;

  public final TextView pdfName;

  public final CheckBox threeCheck;

  public final RelativeLayout threeState;

  public final LinearLayout toolbar;

  public final CheckBox twoCheck;

  public final RelativeLayout twoState;

  public PdfCompressLayoutBinding(Object _bindingComponent, View _root,
      ImageView back, FrameLayout compressBottomLayout, TextView compressExport,
      RelativeLayout oneState, CheckBox oneStateCheck, TextView pdfName, CheckBox threeCheck,
      RelativeLayout threeState, LinearLayout toolbar, CheckBox twoCheck, RelativeLayout twoState) {
    // The 0 passed to ViewDataBinding is the count of observable local fields, so this binding
    // tracks no observable objects and has no field changes to report.
    super(_bindingComponent, _root, 0);
    this.back = back;
    this.compressBottomLayout = compressBottomLayout;
    this.compressExport = compressExport;
    this.oneState = oneState;
    this.oneStateCheck = oneStateCheck;
    this.pdfName = pdfName;
    this.threeCheck = threeCheck;
    this.threeState = threeState;
    this.toolbar = toolbar;
    this.twoCheck = twoCheck;
    this.twoState = twoState;
  }
}
