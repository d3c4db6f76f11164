/*
 * Abstract binding base with no view fields or variables; it only forwards the component, root and
 * local field count to ViewDataBinding.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CircleProgressLayoutBinding extends ViewDataBinding {
    public CircleProgressLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
