/*
 * Builds the compress layout binding from an inflated root. mapBindings walks the tree into a
 * 15-slot array, the private constructor casts selected slots into the base class fields, and the
 * root is then tagged with this binding. The layout has no variables or expressions, so the dirty
 * flag only records that a pass is pending, and each pass just clears it.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public final class PdfCompressLayoutBindingImpl extends PdfCompressLayoutBinding  {

    // view ids mapped to their binding indices
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each value is a slot in the bindings array; for example, the view mapped to slot 2
        // becomes back and the one mapped to slot 14 becomes compressExport.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131363221, 1);
        sViewsWithIds.put(2131361964, 2);
        sViewsWithIds.put(2131362832, 3);
        sViewsWithIds.put(2131362773, 4);
        sViewsWithIds.put(2131363084, 5);
        sViewsWithIds.put(2131362774, 6);
        sViewsWithIds.put(2131363307, 7);
        sViewsWithIds.put(2131363375, 8);
        sViewsWithIds.put(2131363306, 9);
        sViewsWithIds.put(2131363191, 10);
        sViewsWithIds.put(2131362886, 11);
        sViewsWithIds.put(2131363190, 12);
        sViewsWithIds.put(2131362154, 13);
        sViewsWithIds.put(2131362155, 14);
    }

    public PdfCompressLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 15 slots: slot 0 for the root plus the fourteen id-mapped slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }
    private PdfCompressLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 5, 8 and 11 are mapped but passed to no field, so those views can be reached only
        // through the view tree.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.CheckBox) bindings[12]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        // The root's layout tag has just been cleared through slot 0; setRootTag then stores this
        // binding on the root, so a later lookup from the root returns it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs, because bit 0x1 is the only flag and it stands
                // for a full rebind.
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
        // With no observed fields there is never a change to react to, so false tells the base
        // class that nothing needs rebinding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted here; false reports every id as unknown to this layout.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a pass only resets the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
