package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The layout has no expressions: l() only clears the flags and v() never reports a change.
 */
public final class PdfConvertPicPreviewRecyclerItemBindingImpl extends PdfConvertPicPreviewRecyclerItemBinding {

    private long mDirtyFlags;

    public PdfConvertPicPreviewRecyclerItemBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // A one-slot array with no id map, so views[0] is the root and also ivImage.
        this(dataBindingComponent, view, ViewDataBinding.u(view, 1, null));
    }

    private PdfConvertPicPreviewRecyclerItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, (ImageView) views[0]);
        this.mDirtyFlags = -1;
        this.ivImage.setTag(null);
        y(view);
        s();
    }

    @Override
    public final void l() {
        synchronized(this) {

            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean r() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Sets the flag to 1, so r() reports a pending bind until l() clears it.
     */
    @Override
    public final void s() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }
        super.w();
    }

    @Override
    public final boolean v(int localFieldId, int fieldId, Object obj) {
        return false;
    }
}
