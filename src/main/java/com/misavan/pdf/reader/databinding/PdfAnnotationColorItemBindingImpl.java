/*
 * Binds a layout whose only view is a CheckMarkView at the root: mapBindings returns a one-slot
 * array, the constructor stores slot 0 as checkMark, registers the binding on the root and marks
 * it dirty. Nothing is bound, so executeBindings() only clears the dirty flag and the rebind does
 * no view work.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CheckMarkView;

public final class PdfAnnotationColorItemBindingImpl extends ViewDataBinding  {

    @NonNull
    public final CheckMarkView checkMark;

    public PdfAnnotationColorItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot for the root view, with no id map and no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private PdfAnnotationColorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slot 0 is the root, so checkMark and the root view are the same object.
        this.checkMark = (CheckMarkView) bindings[0];
        this.checkMark.setTag(null);
        // Stores this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit. hasPendingBindings() reports true until executeBindings() clears it.
                mDirtyFlags = 0x1L;
        }
        // Schedules the rebind in which executeBindings() clears the flag just set.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never requests a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            // Clearing to 0 makes hasPendingBindings() return false until the next
            // invalidateAll().
            mDirtyFlags = 0;
        }
    }

    /**
     * Runs after super() returns, so this value holds only until the constructor's invalidateAll() call sets
     * 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
