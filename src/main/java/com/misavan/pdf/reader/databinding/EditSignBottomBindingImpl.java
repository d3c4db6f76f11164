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
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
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
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask checked in executeBindings(), so the first executeBindings() after invalidateAll()
                // reapplies the click settings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // Flags are copied and cleared under the lock, then applied outside it. An invalidateAll() that runs
        // in the meantime leaves a nonzero value for the next executeBindings().
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after invalidateAll(), 0x2 & 0x3 = 0x2, so both setOnClick calls run. After a clear, 0 &
        // 0x3 = 0 and this block is skipped.
        if ((dirtyFlags & 0x3L) != 0) {
            ViewAttrAdapter.setClickListenerSafe(this.signBottomPanelColor, null);
            ViewAttrAdapter.setClickListenerSafe(this.signBottomPanelSize, null);
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
