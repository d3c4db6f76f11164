/*
 * Declares the typed fields for the convert layout: three LinearLayouts (toImageLayout,
 * toTxtLayout, toWordLayout), each matched by a CheckBox, plus back, pdfName and export views and
 * the root rlContent. The generated Impl supplies the views, and this base exposes them as final
 * fields.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class PdfConvertFragmentBinding extends ViewDataBinding {

  public final TextView export;

  public final CheckBox imageSelect;

  public final ImageView ivBack;

  public final TextView pdfName;

  public final RelativeLayout rlContent;

  public final LinearLayout toImageLayout;

  public final LinearLayout toTxtLayout;

  public final LinearLayout toWordLayout;

  public final CheckBox txtSelect;

  public final CheckBox wordSelect;

  public PdfConvertFragmentBinding(Object _bindingComponent, View _root,
      TextView export, CheckBox imageSelect, ImageView ivBack, TextView pdfName,
      RelativeLayout rlContent, LinearLayout toImageLayout, LinearLayout toTxtLayout,
      LinearLayout toWordLayout, CheckBox txtSelect, CheckBox wordSelect) {
    // No observable local fields are registered, so the base class never subscribes to any object
    // for this layout.
    super(_bindingComponent, _root, 0);
    this.export = export;
    this.imageSelect = imageSelect;
    this.ivBack = ivBack;
    this.pdfName = pdfName;
    this.rlContent = rlContent;
    this.toImageLayout = toImageLayout;
    this.toTxtLayout = toTxtLayout;
    this.toWordLayout = toWordLayout;
    this.txtSelect = txtSelect;
    this.wordSelect = wordSelect;
  }
}
