/*
 * Construction maps a single view, stores it as checkMarkLine, clears its tag, tags the root and
 * calls invalidateAll() to queue a first pass. The dirty flag goes from all bits set, to 0x1, to 0
 * once executeBindings() runs, and hasPendingBindings() reports whether it is nonzero.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CheckLineView;

/**
 * Binding for a line item whose only view is a CheckLineView. Nothing is observed or bound, so executeBindings()
 * only clears the flags.
 */
public final class PdfAnnotationLineItemBindingImpl extends ViewDataBinding {

    public final CheckLineView checkMarkLine;

    private long mDirtyFlags;

    public PdfAnnotationLineItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // With 0 observed fields, onFieldChange() and setVariable() both just return false.
        super(bindingComponent, root, 0);
        mDirtyFlags = -1L;
        // One slot and no id table, so the CheckLineView is read from index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.checkMarkLine = (CheckLineView)bindings[0];
        this.checkMarkLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
