/*
 * Holds the views of one selectable thumbnail item: the image views ivImage and ivSelector, the
 * container and the page-number text. Each is stored once in a final field from an
 * already-resolved view. No view-model variable is declared here.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.wdiget.image.CHImageView;

public abstract class PdfThumbnailSelectRecyclerItemBinding extends ViewDataBinding {

  @NonNull
  public final CHImageView ivImage;

  @NonNull
  public final AppCompatImageView ivSelector;

  @NonNull
  public final RelativeLayout rlThumbnailItem;

  @NonNull
  public final TextView tvPagenum;

  public PdfThumbnailSelectRecyclerItemBinding(Object _bindingComponent, View _root,
      CHImageView ivImage, AppCompatImageView ivSelector,
      RelativeLayout rlThumbnailItem, TextView tvPagenum) {
    // Zero observable fields are tracked for this item.
    super(_bindingComponent, _root, 0);
    this.ivImage = ivImage;
    this.ivSelector = ivSelector;
    this.rlThumbnailItem = rlThumbnailItem;
    this.tvPagenum = tvPagenum;
  }
}
