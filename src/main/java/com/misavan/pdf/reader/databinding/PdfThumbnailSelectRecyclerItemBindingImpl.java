/*
 * Resolves a selectable thumbnail item's four views from the inflated tree and hands them to the
 * base class. After that it keeps only a pending-work flag, since nothing in the layout is bound
 * to data.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.wdiget.image.CHImageView;

public final class PdfThumbnailSelectRecyclerItemBindingImpl extends PdfThumbnailSelectRecyclerItemBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot order differs from the constructor's parameter order. Slot 3 holds ivSelector,
        // which is passed second, and slot 2 holds tvPagenum, which is passed last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362495, 1);
        sViewsWithIds.put(2131363280, 2);
        sViewsWithIds.put(2131362510, 3);
    }

    private long mDirtyFlags = -1L;
    public PdfThumbnailSelectRecyclerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the container at slot 0 and the three listed ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private PdfThumbnailSelectRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (CHImageView) bindings[1]
            , (AppCompatImageView) bindings[3]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[2]
            );
        // The container is slot 0, the tagged root. Its lookup tag is cleared before setRootTag
        // records this binding on it.
        this.rlThumbnailItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields, no change can ask for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // A pass has nothing to apply and only clears the flag that invalidateAll set.
            mDirtyFlags = 0;
        }
    }
}
