/*
 * Creates the concrete binding for that dialog: mapBindings fills an 8-slot array from the
 * inflated layout, the private constructor casts each slot to its field's type and passes them to
 * ConvertDialogBinding, then the binding registers itself on the root and marks itself dirty.
 * Because the layout has no expressions, variables or observed fields, executeBindings() only
 * clears mDirtyFlags, and hasPendingBindings() reports whether that has happened since the last
 * invalidateAll(). Each access to the flags after construction holds the instance lock.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ConvertDialogBindingImpl extends ConvertDialogBinding  {

    /**
     * Keys are the layout's view ids, values their slots in the bindings array; slot 0 is reserved
     * for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363093, 1);
        sViewsWithIds.put(2131362243, 2);
        sViewsWithIds.put(2131362871, 3);
        sViewsWithIds.put(2131362870, 4);
        sViewsWithIds.put(2131362875, 5);
        sViewsWithIds.put(2131362156, 6);
        sViewsWithIds.put(2131362066, 7);
    }

    public ConvertDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 plus the seven mapped ids at 1 through 7; null means no included
        // layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private ConvertDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: cancel is slot 7, confirm slot 6 and
        // statusImage slot 1, while the root LinearLayout at slot 0 gets no field.
        super(bindingComponent, root
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[6]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[4]
            , (AppCompatTextView) bindings[3]
            , (LinearProgressIndicator) bindings[5]
            , (AppCompatImageView) bindings[1]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view, so the library can later return it for that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            // Nothing is applied; setting 0 is what makes hasPendingBindings() return false
            // afterwards.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // Reads under the same lock as the writers, so another thread sees the latest flag value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value. hasPendingBindings() returns true until executeBindings() clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a change report never schedules a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused because the layout declares none.
        return false;
    }

    /**
     * The all-ones value lasts only until the constructor calls invalidateAll().
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
