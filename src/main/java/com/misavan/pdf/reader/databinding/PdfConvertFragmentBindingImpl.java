/*
 * Creates the convert binding. mapBindings fills a 12-slot array from the inflated root, the
 * private constructor casts ten of those slots into the base fields, and the root is tagged with
 * this binding. There are no variables, so the one dirty bit only signals that a rebind is
 * pending.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class PdfConvertFragmentBindingImpl extends PdfConvertFragmentBinding  {

    // view ids mapped to their binding indices
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is a slot index: slot 11 becomes export and slot 10 becomes imageSelect,
        // while slots 1 and 3 reach no field.
        sViewsWithIds.put(2131363197, 1);
        sViewsWithIds.put(2131362484, 2);
        sViewsWithIds.put(2131362510, 3);
        sViewsWithIds.put(2131362832, 4);
        sViewsWithIds.put(2131363214, 5);
        sViewsWithIds.put(2131363366, 6);
        sViewsWithIds.put(2131363213, 7);
        sViewsWithIds.put(2131363322, 8);
        sViewsWithIds.put(2131363210, 9);
        sViewsWithIds.put(2131362434, 10);
        sViewsWithIds.put(2131362304, 11);
    }

    public PdfConvertFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root at 0 plus the eleven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private PdfConvertFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order must match the base constructor exactly, because each cast slot lands
        // in the parameter at its position; for example, slot 9 goes to toImageLayout and slot 5
        // goes to toWordLayout.
        super(bindingComponent, root
            , (android.widget.TextView) bindings[11]
            , (android.widget.CheckBox) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[6]
            );
        // rlContent is slot 0, the root, so its layout tag is cleared before setRootTag stores
        // this binding there.
        this.rlContent.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty with a pass scheduled.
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
                // Returns true from construction until the first executeBindings clears the flag.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so false always reports no change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected, because the layout declares none that this code handles.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // This is an empty pass: only the pending flag is reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
