/*
 * Binds a page item layout whose root is the ImageView itself. mapBindings fills a one-slot array,
 * slot 0 becomes ivImage, and the root is tagged with this binding. No variables or observed
 * fields exist, so a rebind only clears the pending flag.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public final class PdfConvertPageSelectRecyclerItemBindingImpl extends PdfConvertPageSelectRecyclerItemBinding  {

    public PdfConvertPageSelectRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The id map is null because no view besides the root needs a slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private PdfConvertPageSelectRecyclerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[0]
            );
        // ivImage is the root, so this clears the root's layout tag before setRootTag replaces it
        // with this binding.
        this.ivImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules the first pass, so the binding reports pending bindings until that pass runs.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // With nothing to bind, a pass only clears the pending flag, so hasPendingBindings
            // becomes false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
