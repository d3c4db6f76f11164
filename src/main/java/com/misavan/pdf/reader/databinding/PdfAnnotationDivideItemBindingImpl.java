package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The only view in this binding is its root, taken from slot 0. Nothing in it is exposed outside
 * the class.
 */
public final class PdfAnnotationDivideItemBindingImpl extends ViewDataBinding  {

    public PdfAnnotationDivideItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.u(root, 1, null));
    }
    private PdfAnnotationDivideItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // mboundView0 is final and is assigned here exactly once, even though it is declared at
        // the end of the class.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        y(root);
        s();
    }

    @Override
    public final void s() {
        synchronized(this) {
                // Sets the single dirty bit. r() stays true until l() clears it.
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

    private  long mDirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final View mboundView0;
}
