/*
 * Resolves four slots for a tools list item but keeps none of them, since the base declares no
 * view fields. It only clears the root's tag, registers itself on the root and tracks whether a
 * pass is pending.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PdfToolsItemBindingImpl extends PdfToolsItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The three listed ids take slots 1 to 3, after the root at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362444, 1);
        sViewsWithIds.put(2131363276, 2);
        sViewsWithIds.put(2131363275, 3);
    }

    private long mDirtyFlags = -1L;
    public PdfToolsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private PdfToolsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields. The views that mapBindings found are reached only through the
        // bindings array in this constructor.
        super(bindingComponent, root, 0);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 only marks a pass as pending. executeBindings clears it without touching
                // any view.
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
