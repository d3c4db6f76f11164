/*
 * Binds a bookmark row by finding its views by id; it has no variables and no observables. As a
 * result, executeBindings only clears the one dirty bit, and the flags exist mainly so
 * hasPendingBindings reports a first pass. Construction maps five slots, hands slots 1 to 4 to the
 * base fields and invalidates once.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.R;

public final class PdfReaderOutlineBookmarkItemLayoutBindingImpl extends PdfReaderOutlineBookmarkItemLayoutBinding {

    private static final SparseIntArray sViewsWithIds;
    /**
     * 1 after invalidateAll, 0 after executeBindings; no other value is set after construction.
     */
    private long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.warp, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.desc, 3);
        sViewsWithIds.put(R.id.line, 4);
    }

    public PdfReaderOutlineBookmarkItemLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Five slots: the root in slot 0 plus the four mapped ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private PdfReaderOutlineBookmarkItemLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The casts follow the base constructor's parameter order (desc, icon, line, warp), not
        // the slot order, so slot 3 comes first here.
        super(dataBindingComponent, view,
                ((TextView) bindings[3]),
                (AppCompatImageView) bindings[2],
                ((TextView) bindings[4]),
                (RelativeLayout) bindings[1]);
        mDirtyFlags = -1L;

        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Sets the flags to 1, so hasPendingBindings stays true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
