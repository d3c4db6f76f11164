/*
 * Binds the image preview layout, whose only collected view is the root AppCompatImageView in slot
 * 0, passed on as ivPreview. Nothing is bound to it, so a binding pass only clears the one-bit
 * dirty state that invalidateAll sets during construction.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * @Description 图片预览界面
 */
public final class PdfImgPreviewFragmentBindingImpl extends PdfImgPreviewFragmentBinding  {

    public PdfImgPreviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot and no id table: the array holds just the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private PdfImgPreviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppCompatImageView) bindings[0]
            );
        // ivPreview is the root here, so its tag is cleared before setRootTag stores this binding
        // on the same view.
        this.ivPreview.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        synchronized(this) {
            // There are no expressions to evaluate, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
