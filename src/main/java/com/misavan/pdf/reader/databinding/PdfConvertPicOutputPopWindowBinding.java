/*
 * Declares the output popup layout: a shade layer, two labels named tvLongPic and tvPagePics, and
 * a Convert2PicPreviewVM variable. The Impl routes clicks on those three views to the model set
 * through setConvert2PicVm.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM;

public abstract class PdfConvertPicOutputPopWindowBinding extends ViewDataBinding {

  /**
   * Set only through the subclass setter; there is no getter here, and it stays null until set.
   */
  protected Convert2PicPreviewVM mConvert2PicVm;

  public abstract void setConvert2PicVm(Convert2PicPreviewVM vm);

  public final LinearLayout llShadeLayer;

  public final TextView tvLongPic;

  public final TextView tvPagePics;

  public PdfConvertPicOutputPopWindowBinding(Object _bindingComponent, View _root,
      LinearLayout llShadeLayer, TextView tvLongPic, TextView tvPagePics) {
    super(_bindingComponent, _root, 0);
    this.llShadeLayer = llShadeLayer;
    this.tvLongPic = tvLongPic;
    this.tvPagePics = tvPagePics;
  }
}
