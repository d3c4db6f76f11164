/*
 * Builds the binding for a layout of one ImageView and five CircleColorView views, all found by id
 * through sViewsWithIds and handed to the base class fields. With no variables or expressions,
 * executeBindings only clears the dirty flag. invalidateAll sets bit 1, so hasPendingBindings
 * reports true until the next pass.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CircleColorView;

public final class PdfAnnotationMenuColorChoiceBindingImpl
extends PdfAnnotationMenuColorChoiceBinding {
    /**
     * Filled in the static block at the end of the class. Slot 1 becomes publicBack and slots 2 to
     * 6 become color0 to color4 in order.
     */
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public PdfAnnotationMenuColorChoiceBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Seven slots: the root at 0 plus the six id-mapped views.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 7, null, sViewsWithIds));
    }

    private PdfAnnotationMenuColorChoiceBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        super(dataBindingComponent, view, (CircleColorView)boundViews[2], (CircleColorView)boundViews[3], (CircleColorView)boundViews[4], (CircleColorView)boundViews[5], (CircleColorView)boundViews[6], (ImageView)boundViews[1]);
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
        sViewsWithIds.put(2131362139, 2);
        sViewsWithIds.put(2131362140, 3);
        sViewsWithIds.put(2131362145, 4);
        sViewsWithIds.put(2131362146, 5);
        sViewsWithIds.put(2131362147, 6);
    }
}
