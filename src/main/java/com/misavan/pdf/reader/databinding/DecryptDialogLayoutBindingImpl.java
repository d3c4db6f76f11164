/*
 * Creates the concrete binding for that layout: mapBindings fills a 6-slot array from the inflated
 * views, the private constructor casts five slots into DecryptDialogLayoutBinding's fields, clears
 * the RelativeLayout root's tag, registers itself on the root and marks itself dirty. No
 * expressions or variables are bound, so executeBindings() only resets the flags and
 * hasPendingBindings() reports whether that reset is still due. Flag access after construction
 * holds the instance lock.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class DecryptDialogLayoutBindingImpl extends DecryptDialogLayoutBinding  {

    /**
     * Keys are view ids and values are slots in the bindings array, with slot 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362209, 1);
        sViewsWithIds.put(2131362461, 2);
        sViewsWithIds.put(2131362903, 3);
        sViewsWithIds.put(2131362066, 4);
        sViewsWithIds.put(2131362156, 5);
    }

    public DecryptDialogLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus the five mapped views; null means no included layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DecryptDialogLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: cancel comes from slot 4,
        // confirm from 5 and decryptContent from 1.
        super(bindingComponent, root
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[1]
            , (AppCompatEditText) bindings[2]
            , (AppCompatImageView) bindings[3]
            );
        ((RelativeLayout) bindings[0]).setTag(null);
        // Stores this binding on the root, so it can be looked up from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            // Setting 0 ends the pending state that invalidateAll() started.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Locked read, matching the lock held by both writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value. hasPendingBindings() stays true until
                // executeBindings() runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields, so field changes never trigger a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables exist in the layout; every id is refused.
        return false;
    }

    /**
     * Overwritten with 1 by invalidateAll() in the constructor.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
