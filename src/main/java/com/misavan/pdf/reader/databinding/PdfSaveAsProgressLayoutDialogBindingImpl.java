/*
 * Binds the save-as progress dialog layout by mapping its views only; there are no variables or
 * observables. The dirty flag is 1 after invalidateAll and 0 after executeBindings, so
 * hasPendingBindings is true only before the first pass.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PdfSaveAsProgressLayoutDialogBindingImpl extends CircleProgressLayoutBinding {

    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();

        // Slots 1 to 4 with 0 as the root, so mapBindings is asked for 5 slots.
        sViewsWithIds.put(2131363197, 1);
        sViewsWithIds.put(2131363286, 2);
        sViewsWithIds.put(2131362874, 3);
        sViewsWithIds.put(2131362066, 4);
    }

    public PdfSaveAsProgressLayoutDialogBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Zero observable fields. Here the views are mapped after super returns, so none of them
        // is handed to the base class.
        super(dataBindingComponent, view, 0);
        mDirtyFlags = -1L;

        // Only slot 0, the root, is used after mapping; slots 1 to 4 are located but not kept.
        Object[] bindings = mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Replaces the -1 set just above with 1, leaving one pending pass.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
