/*
 * Declares the picture preview layout's typed fields (a page recycler, title and bottom bars,
 * share, back and selector views) plus one Convert2PicPreviewVM variable. Subclasses implement
 * setConvert2PicVm to store the model in the protected field, and getConvert2PicVm returns that
 * field to callers.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.AutoAdjustTextView;
import app.pdf.common.ui.view.CHRecyclerView;

import com.misavan.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM;

public abstract class PdfConvertPicPreviewFragmentBinding extends ViewDataBinding {

  /**
   * Stays null until the subclass setter runs; getConvert2PicVm returns it as it is.
   */
  protected Convert2PicPreviewVM mConvert2PicVm;

  public abstract void setConvert2PicVm(Convert2PicPreviewVM vm);

  public final Convert2PicPreviewVM getConvert2PicVm() {
	return mConvert2PicVm;
  }

  public final TextView btnShare;

  public final ImageView ivBack;

  /**
   * Despite its prefix, this field is an AutoAdjustTextView, the same type as tvTitle, and not an
   * image view.
   */
  public final AutoAdjustTextView ivSelector;

  public final LinearLayout previewBottomBar;

  public final LinearLayout previewTitleBar;

  public final CHRecyclerView recyclerContent;

  public final RelativeLayout rlContent;

  public final AutoAdjustTextView tvTitle;

  public PdfConvertPicPreviewFragmentBinding(Object _bindingComponent, View _root,
      TextView btnShare, ImageView ivBack, AutoAdjustTextView ivSelector,
      LinearLayout previewBottomBar, LinearLayout previewTitleBar,
      CHRecyclerView recyclerContent, RelativeLayout rlContent,
      AutoAdjustTextView tvTitle) {
    // The 2 reserves two observable local field slots for this layout's expressions.
    super(_bindingComponent, _root, 2);
    this.btnShare = btnShare;
    this.ivBack = ivBack;
    this.ivSelector = ivSelector;
    this.previewBottomBar = previewBottomBar;
    this.previewTitleBar = previewTitleBar;
    this.recyclerContent = recyclerContent;
    this.rlContent = rlContent;
    this.tvTitle = tvTitle;
  }
}
