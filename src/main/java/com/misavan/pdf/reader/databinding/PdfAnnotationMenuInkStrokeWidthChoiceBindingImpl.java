/*
 * Builds the binding for a layout of one ImageView and five CheckLineImgView views, all found by
 * id through sViewsWithIds and assigned to the base class fields. With no variables or
 * expressions, executeBindings only clears the dirty flag. invalidateAll sets bit 1, so
 * hasPendingBindings stays true until the next pass.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CheckLineImgView;

public final class PdfAnnotationMenuInkStrokeWidthChoiceBindingImpl
extends PdfAnnotationMenuInkStrokeWidthChoiceBinding {
    /**
     * Filled in the static block at the end of the class. Slot 1 becomes publicBack and slots 2 to
     * 6 become ivStroke0 to ivStroke4 in order.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public PdfAnnotationMenuInkStrokeWidthChoiceBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: the root at 0 plus the six id-mapped views.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private PdfAnnotationMenuInkStrokeWidthChoiceBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, (CheckLineImgView)boundViews[2], (CheckLineImgView)boundViews[3], (CheckLineImgView)boundViews[4], (CheckLineImgView)boundViews[5], (CheckLineImgView)boundViews[6], (ImageView)boundViews[1]);
        ((LinearLayout)boundViews[0]).setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // There is nothing to update, so a bind pass only marks the binding clean.
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            boolean pending = this.mDirtyFlags != 0L;
            return pending;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    static {
        // Class initialization runs this block before any constructor can read the map, even
        // though it appears after the methods.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362885, 1);
        sViewsWithIds.put(2131362511, 2);
        sViewsWithIds.put(2131362512, 3);
        sViewsWithIds.put(2131362513, 4);
        sViewsWithIds.put(2131362514, 5);
        sViewsWithIds.put(2131362515, 6);
    }
}
