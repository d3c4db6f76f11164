/*
 * Concrete binding for the preview list item. The root view itself is the image in slot 0, and no
 * expressions are bound, so the dirty flag only records whether a pass is pending.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PdfConvertPicPreviewRecyclerItemBindingImpl extends PdfConvertPicPreviewRecyclerItemBinding {

    private long mDirtyFlags;

    public PdfConvertPicPreviewRecyclerItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // One slot and no id table, because the whole layout is the single tagged ImageView.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 1, null, null));
    }

    private PdfConvertPicPreviewRecyclerItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, (ImageView) views[0]);
        // Starts fully dirty; invalidateAll then sets 1, so hasPendingBindings reports true until
        // the first executeBindings.
        this.mDirtyFlags = -1;
        this.ivImage.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // There is nothing to push into the views, so a pass only clears the pending flag.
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
        requestRebind();
    }

    /**
     * No observables are ever registered, so no field change can trigger a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
