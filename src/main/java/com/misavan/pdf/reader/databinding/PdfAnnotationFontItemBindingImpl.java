/*
 * Binds a font item layout that has no variables and no observed fields, so it only maps views and
 * keeps a dirty flag. Construction maps three views, passes slot 0 up as checkMarkLine, tags the
 * root and calls invalidateAll(), which queues a rebind. executeBindings() then just clears the
 * flag, after which hasPendingBindings() returns false.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PdfAnnotationFontItemBindingImpl extends PdfAnnotationFontItemBinding {
    /**
     * Pairs each key with its slot in the bindings array; slots 1 and 2 are the two image views
     * cast in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(2131362443, 1);
        sViewsWithIds.put(2131362442, 2);
    }

    public PdfAnnotationFontItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: 0 for the checkMarkLine frame, and 1 and 2 for the image views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout, indexed as in sViewsWithIds.
    private PdfAnnotationFontItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[0]);
        // These image views have no field; the casts still check their types.
        ImageView secondImage = (ImageView) bindings[2];
        ImageView firstImage = (ImageView) bindings[1];
        // All bits are set at first; the invalidateAll() call below replaces them with 0x1.
        mDirtyFlags = -1L;
        checkMarkLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every variable id is rejected with false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
