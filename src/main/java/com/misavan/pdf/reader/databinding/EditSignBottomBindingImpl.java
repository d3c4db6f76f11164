package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.databinding.ViewAttrAdapter;

public final class EditSignBottomBindingImpl extends EditSignBottomBinding  {

    public EditSignBottomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // No id map is passed. All three views come from slots 0 to 2.
        this(bindingComponent, root, ViewDataBinding.u(root, 3, null));
    }
    private EditSignBottomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RelativeLayout) bindings[0]
            , (AppCompatImageView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.bottomPanelContainer.setTag(null);
        this.signBottomPanelColor.setTag(null);
        this.signBottomPanelSize.setTag(null);
        y(root);
        s();
    }

    @Override
    public final void s() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask checked in l(), so the first l() after s()
                // reapplies the click settings.
                mDirtyFlags = 0x2L;
        }
        w();
    }

    @Override
    public final boolean r() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean v(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void l() {
        // Flags are copied and cleared under the lock, then applied outside it. An s() that runs
        // in the meantime leaves a nonzero value for the next l().
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after s(), 0x2 & 0x3 = 0x2, so both setOnClick calls run. After a clear, 0 &
        // 0x3 = 0 and this block is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAttrAdapter.setOnClick(this.signBottomPanelColor, null);
            ViewAttrAdapter.setOnClick(this.signBottomPanelSize, null);
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
