/*
 * Concrete binding for the signature bottom sheet. It finds its views through mapBindings and
 * passes them to the base constructor, with the root ScrollView at index 0. There are no
 * variables, so setVariable rejects everything, and executeBindings only clears the dirty flag
 * without binding anything.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.sign.InkDisplayView;

public final class BottomSheetSignContentViewBindingImpl extends BottomSheetSignContentViewBinding  {

    /**
     * Maps view ids to the bindings array indices the constructor reads; for example, value 14 is
     * passed on as dateSign and value 1 as close.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362133, 1);
        sViewsWithIds.put(2131362745, 2);
        sViewsWithIds.put(2131362188, 3);
        sViewsWithIds.put(2131362187, 4);
        sViewsWithIds.put(2131363046, 5);
        sViewsWithIds.put(2131363045, 6);
        sViewsWithIds.put(2131363044, 7);
        sViewsWithIds.put(2131362744, 8);
        sViewsWithIds.put(2131362186, 9);
        sViewsWithIds.put(2131362185, 10);
        sViewsWithIds.put(2131362459, 11);
        sViewsWithIds.put(2131362458, 12);
        sViewsWithIds.put(2131362457, 13);
        sViewsWithIds.put(2131362205, 14);
        sViewsWithIds.put(2131362184, 15);
        sViewsWithIds.put(2131362183, 16);
    }

    /**
     * All bits stay set until the constructor's invalidateAll reduces them to the single flag 0x1.
     */
    private  long mDirtyFlags = -1L;

    public BottomSheetSignContentViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // A size of 17 covers indices 0 to 16, the highest value in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private BottomSheetSignContentViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[14]
            , (ImageView) bindings[13]
            , (InkDisplayView) bindings[12]
            , (FrameLayout) bindings[11]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[2]
            , (ScrollView) bindings[0]
            , (ImageView) bindings[7]
            , (InkDisplayView) bindings[6]
            , (FrameLayout) bindings[5]
            );
        // Only the root ScrollView at index 0 has its tag reset before setRootTag attaches this
        // binding to it.
        this.signBottomLayout.setTag(null);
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
        // Always false, so no variable can ever be set on this binding.
        return false;
    }


    @Override
    public final void executeBindings() {
        // Reads and clears the flag under the lock. With no expressions to evaluate, clearing it
        // is the whole pass, after which hasPendingBindings returns false.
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
