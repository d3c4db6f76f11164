/*
 * Base binding for the annotation list filter layout, holding the AnnotationListVM that its
 * subclass binds.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.shell.annotation.list.AnnotationListVM;

public abstract class PdfAnnotationListFilterBinding extends ViewDataBinding {
  protected AnnotationListVM mListVM;

  /**
   * The subclass chooses the observed-field count, and it is passed straight to ViewDataBinding.
   */
  public PdfAnnotationListFilterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setListViewModel(AnnotationListVM listViewModel);

}
