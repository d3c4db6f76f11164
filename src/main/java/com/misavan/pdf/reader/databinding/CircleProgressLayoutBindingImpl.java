/*
 * Concrete binding for the circle progress layout. It maps its views but keeps only the root
 * FrameLayout. Its dirty-flag cycle binds nothing, because there are no variables.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class CircleProgressLayoutBindingImpl extends CircleProgressLayoutBinding  {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362874, 1);
    }

    private final FrameLayout mboundView0;

    private  long mDirtyFlags = -1L;

    public CircleProgressLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 2 holds the root at index 0 and the one mapped view at index 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private CircleProgressLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (FrameLayout) bindings[0];
        // Resets the root's tag before setRootTag attaches this binding to it; invalidateAll then
        // schedules the first pass.
        this.mboundView0.setTag(null);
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
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Always false, because this binding has no variables and so never stores anything.
        return false;
    }


    @Override
    public final void executeBindings() {
        // The pass only clears the flag and binds nothing; afterwards hasPendingBindings returns
        // false until invalidateAll is called again.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
