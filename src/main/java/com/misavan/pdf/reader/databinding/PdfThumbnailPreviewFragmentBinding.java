/*
 * Declares typed view handles and one view-model slot for the thumbnail preview screen. A subclass
 * resolves each view and passes it to the constructor, which stores it in a final field. The model
 * goes in through the abstract setter, and getThumbnailVM reads back whatever the subclass stored
 * in the protected field.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CHRecyclerView;

import com.misavan.pdf.reader.shell.convert2pic.thumbnail.preview.ThumbnailPreviewVM;

public abstract class PdfThumbnailPreviewFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivColumn;

  @NonNull
  public final LinearLayout llMainContent;

  @NonNull
  public final CHRecyclerView recyclerContent;

  protected ThumbnailPreviewVM mThumbnailVM;

  public PdfThumbnailPreviewFragmentBinding(Object _bindingComponent, View _root,
      ImageView ivBack, ImageView ivColumn, LinearLayout llMainContent,
      CHRecyclerView recyclerContent) {
    // Zero tells ViewDataBinding that this layout tracks no observable fields.
    super(_bindingComponent, _root, 0);
    this.ivBack = ivBack;
    this.ivColumn = ivColumn;
    this.llMainContent = llMainContent;
    this.recyclerContent = recyclerContent;
  }

  public abstract void setThumbnailVM(@Nullable ThumbnailPreviewVM thumbnailVM);

  @Nullable
  public final ThumbnailPreviewVM getThumbnailVM() {
    return mThumbnailVM;
  }
}
