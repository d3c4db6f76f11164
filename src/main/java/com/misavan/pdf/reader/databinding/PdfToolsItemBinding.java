/*
 * Forwards the component, root and observed-field count to ViewDataBinding, declaring no view
 * fields or variables.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PdfToolsItemBinding extends ViewDataBinding {

  public PdfToolsItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
