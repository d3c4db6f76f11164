package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CheckMarkView;

/**
 * The only view in this binding is its root, a CheckMarkView taken from slot 0 of a one-slot array
 * with no id map.
 */
public final class PdfAnnotationColorItemBindingImpl extends ViewDataBinding  {

    @NonNull
    public final CheckMarkView checkMark;

    public PdfAnnotationColorItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.u(root, 1, null));
    }
    private PdfAnnotationColorItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.checkMark = (CheckMarkView) bindings[0];
        this.checkMark.setTag(null);
        y(root);
        s();
    }

    @Override
    public final void s() {
        synchronized(this) {
                // Sets the single dirty bit. r() reports true until l() clears it.
                mDirtyFlags = 0x1L;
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
        // No bound expressions; only the dirty flags are cleared.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Runs after super() returns, so this value holds only until the constructor's s() call sets
     * 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
