/*
 * Holds the single ImageView of a page item layout, with no variables and no observable fields.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class PdfConvertPageSelectRecyclerItemBinding extends ViewDataBinding {

  public final ImageView ivImage;

  public PdfConvertPageSelectRecyclerItemBinding(Object _bindingComponent, View _root,
      ImageView ivImage) {
    super(_bindingComponent, _root, 0);
    this.ivImage = ivImage;
  }
}
