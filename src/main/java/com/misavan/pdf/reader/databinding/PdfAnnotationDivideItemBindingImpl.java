/*
 * Binds a one-view layout whose root is kept as the private mboundView0; the binding exposes no
 * views or variables. The constructor registers the binding on the root and marks it dirty, and
 * executeBindings() just clears that mark, so the only state is the dirty flag guarded by the
 * instance lock.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PdfAnnotationDivideItemBindingImpl extends ViewDataBinding  {

    public PdfAnnotationDivideItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, the root, with no id map and no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private PdfAnnotationDivideItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Declared below mDirtyFlags but assigned here, after super(); being final, this is its
        // only assignment.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Last step, so the requested rebind happens on a fully set binding.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Sets the single dirty bit. hasPendingBindings() stays true until executeBindings() clears it.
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
        }
        return false;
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
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            // Clears the bit set by invalidateAll(); hasPendingBindings() then returns false.
            mDirtyFlags = 0;
        }
    }

    /**
     * All ones only until the constructor's invalidateAll() writes 1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Same object as the root view passed to the constructor.
     */
    @NonNull
    private final View mboundView0;
}
