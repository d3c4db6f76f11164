/*
 * Wires the output popup's three clickable views to a Convert2PicPreviewVM. Each view gets a
 * callback wrapper built with this binding and a source id, and a click arrives in onSourceClick,
 * which reads the current model and calls its matching method. Because the model is read at click
 * time, listeners are attached only on a full rebind, and a later setConvert2PicVm just records
 * the model without rewiring any view.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import app.pdf.common.databinding.ViewAttrAdapter;

public final class PdfConvertPicOutputPopWindowBindingImpl extends PdfConvertPicOutputPopWindowBinding implements com.misavan.pdf.reader.generated.callback.OnClickListener.Listener {

    public PdfConvertPicOutputPopWindowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0, then the two labels and the shade layer. The id map is null
        // because the slots come from the views' binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private PdfConvertPicOutputPopWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Binding tags are cleared on all four views, including the root at slot 0, before the
        // root is retagged with this binding.
        this.llShadeLayer.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        this.tvLongPic.setTag(null);
        this.tvPagePics.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new com.misavan.pdf.reader.generated.callback.OnClickListener(this, 3);
        mCallback45 = new com.misavan.pdf.reader.generated.callback.OnClickListener(this, 1);
        mCallback46 = new com.misavan.pdf.reader.generated.callback.OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit. Invalidation replaces the flags with this bit alone,
                // and that bit is what makes executeBindings attach the listeners.
                mDirtyFlags = 0x2L;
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
    public void setConvert2PicVm(com.misavan.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM Convert2PicVm) {
        this.mConvert2PicVm = Convert2PicVm;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending full rebind is not lost; for example, flags of 0x2
            // become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the variable changed; the rebind request after it
        // schedules a pass.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the count is 0 in the base), so no field change ever
        // triggers a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setter running during a pass
            // raises a new flag for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full-rebind bit attaches listeners. For example, the constructor sets 0x2, so
        // the first pass attaches all three listeners; a later setConvert2PicVm leaves only 0x1,
        // and the next pass skips this block because the callbacks fetch the model when clicked.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewAttrAdapter.setClickListenerSafe(this.llShadeLayer, mCallback47);
            ViewAttrAdapter.setClickListenerSafe(this.tvLongPic, mCallback45);
            ViewAttrAdapter.setClickListenerSafe(this.tvPagePics, mCallback46);
        }
    }
    // callback impls
    private final com.misavan.pdf.reader.generated.callback.OnClickListener mCallback47;
    private final com.misavan.pdf.reader.generated.callback.OnClickListener mCallback45;
    private final com.misavan.pdf.reader.generated.callback.OnClickListener mCallback46;

    /**
     * sourceId comes from the wrapper that fired. An id with no matching case falls through and
     * does nothing.
     */
    @Override
    public final void onSourceClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 3: {
                // Reads the field once into a local, so the null check and the call use the same
                // model.
                com.misavan.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM Convert2PicVm = mConvert2PicVm;
                boolean Convert2PicVmJavaLangObjectNull = false;



                // A click that arrives before any model is set, or after null is set, is dropped
                // with no effect.
                Convert2PicVmJavaLangObjectNull = (Convert2PicVm) != (null);
                if (Convert2PicVmJavaLangObjectNull) {




                    Convert2PicVm.onShadeLayerClick();
                }
                break;
            }
            case 1: {
                // Source 1 comes from tvLongPic and goes to onLongPicClick, with the same null
                // guard.
                com.misavan.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM Convert2PicVm = mConvert2PicVm;
                boolean Convert2PicVmJavaLangObjectNull = false;



                Convert2PicVmJavaLangObjectNull = (Convert2PicVm) != (null);
                if (Convert2PicVmJavaLangObjectNull) {




                    Convert2PicVm.onLongPicClick();
                }
                break;
            }
            case 2: {
                // Source 2 comes from tvPagePics and goes to onPagePicsClick, with the same null
                // guard.
                com.misavan.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM Convert2PicVm = mConvert2PicVm;
                boolean Convert2PicVmJavaLangObjectNull = false;



                Convert2PicVmJavaLangObjectNull = (Convert2PicVm) != (null);
                if (Convert2PicVmJavaLangObjectNull) {




                    Convert2PicVm.onPagePicsClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): convert2PicVm
        flag 1 (0x2L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, including the model's, so the variable can be attached only
        // through setConvert2PicVm and not through this generic setter.
        return false;
    }
}
