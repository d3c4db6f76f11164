/*
 * Declares view handles and two view-model slots for the thumbnail selection screen, one for the
 * thumbnail list and one for the bottom bar. A subclass resolves the ten views and passes them to
 * the constructor, which stores each in a final field. The subclass also implements the two
 * abstract setters. Each getter returns whatever is currently in its protected model field, which
 * stays null until a subclass writes it.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CHRecyclerView;
import app.pdf.common.ui.view.wdiget.image.CHImageView;

import com.misavan.pdf.reader.shell.convert2pic.thumbnail.select.ThumbnailSelectVM;
import com.misavan.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM;

public abstract class PdfThumbnailSelectFragmentBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final TextView btnShare;

  @NonNull
  public final CHImageView ivAllSelector;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivColumn;

  @NonNull
  public final RelativeLayout previewBottomBar;

  @NonNull
  public final ConstraintLayout previewTitleBar;

  @NonNull
  public final CHRecyclerView recyclerContent;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Read back unchanged by getBottomBarVM. The abstract setBottomBarVM is where a subclass is
   * expected to store into it.
   */
  protected SelectPicBottomBarVM mBottomBarVM;

  protected ThumbnailSelectVM mThumbnailVM;

  public PdfThumbnailSelectFragmentBinding(Object _bindingComponent, View _root,
      TextView btnPreview, TextView btnShare, CHImageView ivAllSelector,
      ImageView ivBack, ImageView ivColumn, RelativeLayout previewBottomBar,
      ConstraintLayout previewTitleBar, CHRecyclerView recyclerContent, RelativeLayout rlContent,
      TextView tvSelectAll) {
    // Two observable local fields are declared to ViewDataBinding, so an implementation can watch
    // up to two observable values for changes.
    super(_bindingComponent, _root, 2);
    this.btnPreview = btnPreview;
    this.btnShare = btnShare;
    this.ivAllSelector = ivAllSelector;
    this.ivBack = ivBack;
    this.ivColumn = ivColumn;
    this.previewBottomBar = previewBottomBar;
    this.previewTitleBar = previewTitleBar;
    this.recyclerContent = recyclerContent;
    this.rlContent = rlContent;
    this.tvSelectAll = tvSelectAll;
  }

  /**
   * Left to the subclass, which decides how a new bottom-bar model is stored and applied to the
   * views.
   */
  public abstract void setBottomBarVM(@Nullable SelectPicBottomBarVM bottomBarVM);

  @Nullable
  public final SelectPicBottomBarVM getBottomBarVM() {
    return mBottomBarVM;
  }

  /**
   * Like setBottomBarVM, left to a subclass, which decides how a new list model reaches the views.
   */
  public abstract void setThumbnailVM(@Nullable ThumbnailSelectVM thumbnailVM);

  @Nullable
  public final ThumbnailSelectVM getThumbnailVM() {
    return mThumbnailVM;
  }
}
