/*
 * Concrete header binding. mapBindings fills two slots: the root LinearLayout found by its tag,
 * and one ImageView found through sViewsWithIds. No expressions are bound, so the dirty flag only
 * marks a pending pass that clears it.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PdfConvertPicRecyclerHeaderBindingImpl extends PdfConvertPicRecyclerHeaderBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Places the single id-mapped view in slot 1; slot 0 is the tagged root.
        sViewsWithIds.put(2131362494, 1);
    }

    private long mDirtyFlags;


    public PdfConvertPicRecyclerHeaderBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 2, null, sViewsWithIds));
    }

    private PdfConvertPicRecyclerHeaderBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // Zero observable fields, matching an onFieldChange that handles none.
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1;
        ImageView imageView = (ImageView) views[1];
        ((LinearLayout) views[0]).setTag(null);
        setRootTag(view);
        // Sets the flag to 1, so hasPendingBindings stays true until the first executeBindings
        // clears it.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {

            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        // This class does not override requestRebind, so calling it through super behaves the same
        // as calling it directly.
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
