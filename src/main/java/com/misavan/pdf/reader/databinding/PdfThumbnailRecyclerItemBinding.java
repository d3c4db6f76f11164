/*
 * Holds the card, image and page-number views of one thumbnail list item in final fields, passed
 * in already resolved by a subclass. It declares no view-model variable.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

public abstract class PdfThumbnailRecyclerItemBinding extends ViewDataBinding {

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final TextView tvPagenum;

  public PdfThumbnailRecyclerItemBinding(Object _bindingComponent, View _root,
      MaterialCardView cardView, AppCompatImageView ivImage,
      TextView tvPagenum) {
    // Zero means no observable fields are tracked for this item layout.
    super(_bindingComponent, _root, 0);
    this.cardView = cardView;
    this.ivImage = ivImage;
    this.tvPagenum = tvPagenum;
  }
}
