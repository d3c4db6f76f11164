/*
 * Declares the page selection layout's typed fields (a page recycler plus title, select-all,
 * selector, preview and share views) together with two view-model variables. Subclasses implement
 * the abstract setters, which store a SelectPicBottomBarVM or a PageSelectVM in the protected
 * fields. Only the bottom bar model can be read back, through getBottomBarVM.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CHRecyclerView;

import com.misavan.pdf.reader.shell.convert2pic.pageselect.PageSelectVM;
import com.misavan.pdf.reader.shell.convert2pic.vm.SelectPicBottomBarVM;

public abstract class PdfConvertPageSelectFragmentBinding extends ViewDataBinding {

  /**
   * Written by the subclass's setBottomBarVM and read back through getBottomBarVM; it stays null
   * until a model is set.
   */
  protected SelectPicBottomBarVM mBottomBarVM;

  public abstract void setBottomBarVM(SelectPicBottomBarVM vm);

  public final SelectPicBottomBarVM getBottomBarVM() {
	return mBottomBarVM;
  }

    /**
     * There is no getter for this model, so code outside the binding cannot read it back.
     */
    protected PageSelectVM mPagePreviewVM;
    public abstract void setPagePreviewVM(PageSelectVM vm);
  public final TextView btnPreview;

  public final TextView btnShare;

  public final ImageView ivBack;

  public final ImageView ivSelector;

  public final CHRecyclerView recyclerContent;

  public final RelativeLayout rlContent;

  public final TextView tvSelectAll;

  public final TextView tvTitle;

  public PdfConvertPageSelectFragmentBinding(Object _bindingComponent, View _root,
      TextView btnPreview, TextView btnShare, ImageView ivBack, ImageView ivSelector,
      CHRecyclerView recyclerContent, RelativeLayout rlContent, TextView tvSelectAll,
      TextView tvTitle) {
    // The 1 reserves one observable local field slot, unlike the 0 used by the layouts without
    // variables.
    super(_bindingComponent, _root, 1);
    this.btnPreview = btnPreview;
    this.btnShare = btnShare;
    this.ivBack = ivBack;
    this.ivSelector = ivSelector;
    this.recyclerContent = recyclerContent;
    this.rlContent = rlContent;
    this.tvSelectAll = tvSelectAll;
    this.tvTitle = tvTitle;
  }
}
