package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The binding has no expressions: a root LinearLayout at slot 0 and three id-mapped views at slots
 * 1 to 3.
 */
public final class PdfEncryptFileDialogLayoutBindingImpl extends PdfToolsItemBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362940, 1);
        sViewsWithIds.put(2131362531, 2);
        sViewsWithIds.put(2131362938, 3);
    }

    private long mDirtyFlags;


    public PdfEncryptFileDialogLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Four slots cover the root plus the three entries in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.u(view, 4, sViewsWithIds));
    }

    private PdfEncryptFileDialogLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        super(dataBindingComponent, view, 0);
        this.mDirtyFlags = -1;
        SwitchCompat switchCompat = (SwitchCompat) views[2];
        RelativeLayout secondRow = (RelativeLayout) views[3];
        RelativeLayout firstRow = (RelativeLayout) views[1];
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
