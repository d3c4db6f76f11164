/*
 * Binds a two-slot layout through the CircleProgressLayoutBinding type. It keeps its root
 * FrameLayout in a private field instead of passing any view to the base constructor. Its dirty
 * mask only tracks whether a pass is pending: invalidateAll sets 0x1 and executeBindings clears
 * it.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PdfToolbarRecoveryLayoutBindingImpl extends CircleProgressLayoutBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The one listed view id takes slot 1, and slot 0 holds the root.
        sViewsWithIds.put(2131362133, 1);
    }
    @NonNull
    private final FrameLayout mboundView0;

    private long mDirtyFlags = -1L;
    public PdfToolbarRecoveryLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private PdfToolbarRecoveryLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes zero observable fields and no views, so all view access stays inside this class.
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Clears the root's lookup tag before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
