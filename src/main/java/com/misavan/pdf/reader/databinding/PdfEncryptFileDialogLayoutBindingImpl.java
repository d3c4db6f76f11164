/*
 * Concrete binding for the encrypt-file dialog layout, built on PdfToolsItemBinding. mapBindings
 * fills four slots: the root LinearLayout by its tag, plus a SwitchCompat and two RelativeLayout
 * rows through sViewsWithIds. No expressions are bound, so the dirty flag only marks a pending
 * pass that executeBindings clears.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PdfEncryptFileDialogLayoutBindingImpl extends PdfToolsItemBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps ids to slots 1 to 3 in the order first row, switch, second row; slot 0 is the root.
        sViewsWithIds.put(2131362940, 1);
        sViewsWithIds.put(2131362531, 2);
        sViewsWithIds.put(2131362938, 3);
    }

    private long mDirtyFlags;


    public PdfEncryptFileDialogLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 4, null, sViewsWithIds));
    }

    private PdfEncryptFileDialogLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // Passes zero observable fields, matching an onFieldChange that handles none.
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1;
        // Casts each id-mapped slot to its expected type; if the layout holds a different view
        // type there, construction throws ClassCastException.
        SwitchCompat switchCompat = (SwitchCompat) views[2];
        RelativeLayout secondRow = (RelativeLayout) views[3];
        RelativeLayout firstRow = (RelativeLayout) views[1];
        ((LinearLayout) views[0]).setTag(null);
        setRootTag(view);
        // Sets the flag to 1, so hasPendingBindings stays true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Nothing to push into the views, so the pass only clears the flag.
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
        super.requestRebind();
    }

    /**
     * No observables are registered, so no field change triggers a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
