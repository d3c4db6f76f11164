/*
 * Creates the convert end binding by mapping the inflated tree into a 9-slot array, casting seven
 * of the slots into the base fields, and registering itself on the root. It binds no variables, so
 * every rebind only clears the single dirty flag.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class PdfConvertEndFragmentBindingImpl extends PdfConvertEndFragmentBinding  {

    // view ids mapped to their binding indices
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value indexes the bindings array: slot 6 becomes fileDesc and slot 8 becomes
        // shareDocument. Slots 1 and 3 are mapped but feed no field.
        sViewsWithIds.put(2131363197, 1);
        sViewsWithIds.put(2131362484, 2);
        sViewsWithIds.put(2131362510, 3);
        sViewsWithIds.put(2131362317, 4);
        sViewsWithIds.put(2131362319, 5);
        sViewsWithIds.put(2131362316, 6);
        sViewsWithIds.put(2131362777, 7);
        sViewsWithIds.put(2131363023, 8);
    }

    public PdfConvertEndFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root at 0 plus the eight id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private PdfConvertEndFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            );
        // rlContent is slot 0, the root itself, so this clears the root's layout tag before
        // setRootTag replaces it with this binding.
        this.rlContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it now.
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
        // No observable fields are registered, so no change ever calls for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There is nothing to write to the views; the pass only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
