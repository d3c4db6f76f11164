/*
 * Declares the typed fields for the convert end layout: a file icon, name and description, a back
 * image, open and share labels, and the RelativeLayout rlContent. The generated Impl fills them
 * from the inflated view tree, and they stay fixed after construction.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class PdfConvertEndFragmentBinding extends ViewDataBinding {
  public final TextView fileDesc;

  public final AppCompatImageView fileIcon;

  public final TextView fileName;

  public final ImageView ivBack;

  public final TextView openDocument;

  public final RelativeLayout rlContent;

  public final TextView shareDocument;

  public PdfConvertEndFragmentBinding(Object _bindingComponent, View _root,
      TextView fileDesc, AppCompatImageView fileIcon, TextView fileName, ImageView ivBack,
      TextView openDocument, RelativeLayout rlContent, TextView shareDocument) {
    // Zero observable local fields are registered, so this layout tracks no observable objects.
    super(_bindingComponent, _root, 0);
    this.fileDesc = fileDesc;
    this.fileIcon = fileIcon;
    this.fileName = fileName;
    this.ivBack = ivBack;
    this.openDocument = openDocument;
    this.rlContent = rlContent;
    this.shareDocument = shareDocument;
  }
}
