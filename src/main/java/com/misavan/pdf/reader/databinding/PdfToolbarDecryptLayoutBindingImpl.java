/*
 * Binds a four-slot layout through the PdfSaveAsLayoutFragmentBinding type, passing only the root
 * in slot 0 to the base constructor. Like the other implementations here, it records pending work
 * in a dirty mask. invalidateAll sets the mask to 0x2 and executeBindings clears it, with no
 * data-bound views to update.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PdfToolbarDecryptLayoutBindingImpl extends PdfSaveAsLayoutFragmentBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps the three listed view ids to slots 1 to 3 of the array built by mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362133, 1);
        sViewsWithIds.put(2131363215, 2);
        sViewsWithIds.put(2131362463, 3);
    }

    private long mDirtyFlags = -1L;
    public PdfToolbarDecryptLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and one for each listed id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private PdfToolbarDecryptLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RelativeLayout) bindings[0]
            );
        // the root layout is held by the inherited tvFileName field
        ((RelativeLayout) tvFileName).setTag(null);
        // Registers this binding on the root so it can be fetched from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is not tested anywhere here. Any nonzero value keeps hasPendingBindings
                // true until executeBindings runs.
                mDirtyFlags = 0x2L;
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
        // No observable fields are registered, so field changes never request a rebind.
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
