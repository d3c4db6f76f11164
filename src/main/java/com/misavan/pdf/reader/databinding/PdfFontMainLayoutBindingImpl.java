/*
 * Builds the font-style panel binding by collecting 25 views from the root into an array and
 * casting each slot to the type the superclass expects. No variable or observable is bound, so the
 * only state is a one-bit dirty flag: invalidateAll sets it from the constructor,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CheckMarkView;

public final class PdfFontMainLayoutBindingImpl extends PdfFontMainLayoutBinding  {

    /**
     * Slots 1 to 24 are filled from this table by view id; slot 0 is not in it and holds the
     * ScrollView root that the constructor casts below.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362337, 1);
        sViewsWithIds.put(2131363272, 2);
        sViewsWithIds.put(2131362493, 3);
        sViewsWithIds.put(2131362492, 4);
        sViewsWithIds.put(2131362338, 5);
        sViewsWithIds.put(2131362516, 6);
        sViewsWithIds.put(2131362340, 7);
        sViewsWithIds.put(2131362518, 8);
        sViewsWithIds.put(2131362341, 9);
        sViewsWithIds.put(2131362519, 10);
        sViewsWithIds.put(2131362339, 11);
        sViewsWithIds.put(2131362517, 12);
        sViewsWithIds.put(2131362374, 13);
        sViewsWithIds.put(2131362596, 14);
        sViewsWithIds.put(2131362603, 15);
        sViewsWithIds.put(2131362597, 16);
        sViewsWithIds.put(2131362605, 17);
        sViewsWithIds.put(2131362601, 18);
        sViewsWithIds.put(2131362375, 19);
        sViewsWithIds.put(2131362148, 20);
        // Slot 21 is cast to CheckMarkView and passed as color10, while slot 20 above is passed as
        // color9.
        sViewsWithIds.put(2131362141, 21);
        sViewsWithIds.put(2131362142, 22);
        sViewsWithIds.put(2131362143, 23);
        sViewsWithIds.put(2131362144, 24);
    }

    public PdfFontMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 25 slots: one more than the highest index (24) in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }
    private PdfFontMainLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, for example flFontSize takes slot 1 and
        // tvFontSize slot 2; a cast that does not match the view in its slot throws
        // ClassCastException.
        super(bindingComponent, root
            , (CheckMarkView) bindings[21]
            , (CheckMarkView) bindings[22]
            , (CheckMarkView) bindings[23]
            , (CheckMarkView) bindings[24]
            , (CheckMarkView) bindings[20]
            , (FrameLayout) bindings[1]
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[11]
            , (FrameLayout) bindings[7]
            , (FrameLayout) bindings[9]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[12]
            , (AppCompatImageView) bindings[8]
            , (AppCompatImageView) bindings[10]
            , (CheckMarkView) bindings[14]
            , (CheckMarkView) bindings[16]
            , (CheckMarkView) bindings[18]
            , (CheckMarkView) bindings[15]
            , (CheckMarkView) bindings[17]
            , (TextView) bindings[2]
            );
        ((ScrollView) bindings[0]).setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x1 and requests the first pass; Java has
        // already run the field initializer once super() returned.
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
            // Any set bit means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, as no observable field is registered.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flags; no view property is set here.
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is accepted; every call returns false.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
