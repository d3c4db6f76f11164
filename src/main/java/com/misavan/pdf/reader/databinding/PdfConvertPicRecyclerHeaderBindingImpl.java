package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding has no expressions: a root LinearLayout at slot 0 and one id-mapped view at slot 1.
 */
public final class PdfConvertPicRecyclerHeaderBindingImpl extends PdfConvertPicRecyclerHeaderBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362494, 1);
    }

    private long mDirtyFlags;


    public PdfConvertPicRecyclerHeaderBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Two slots cover the root plus the single entry in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.u(view, 2, sViewsWithIds));
    }

    private PdfConvertPicRecyclerHeaderBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1;
        ImageView imageView = (ImageView) views[1];
        ((LinearLayout) views[0]).setTag(null);
        y(view);
        s();
    }

    /**
     * Only clears the flags; no view is updated.
     */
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
