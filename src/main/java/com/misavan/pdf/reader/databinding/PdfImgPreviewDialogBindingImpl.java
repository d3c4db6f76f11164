/*
 * Wires the image preview dialog's save, share and cancel TextViews to an ImgPreviewDialogVM. The
 * constructor creates one OnClickListener per button with source ids 1 to 3 and schedules a full
 * pass. executeBindings installs those listeners when the full-invalidate bit is set, and
 * onSourceClick sends each id to the matching view model method. The view model is read only when
 * a click arrives, so replacing it does not require the listeners to be installed again.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.databinding.ViewAttrAdapter;

import com.misavan.pdf.reader.generated.callback.OnClickListener;
import com.misavan.pdf.reader.shell.imgpreview.ImgPreviewDialogVM;

/**
 * @Description 图片预览dialog
 */
public final class PdfImgPreviewDialogBindingImpl extends PdfImgPreviewDialogBinding implements OnClickListener.Listener {

    /**
     * mCallback34 has source id 2 and goes on tvShare; mCallback35 has id 3 on tvCancel and
     * mCallback33 has id 1 on tvSave.
     */
    private final OnClickListener mCallback34;
    private final OnClickListener mCallback35;
    private final OnClickListener mCallback33;

    public PdfImgPreviewDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // No id table is given; the four slots hold the root LinearLayout at 0 and the three
        // TextViews at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
    }
    private PdfImgPreviewDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        this.tvCancel.setTag(null);
        this.tvSave.setTag(null);
        this.tvShare.setTag(null);
        setRootTag(root);
        mCallback34 = new OnClickListener(this, 2);
        mCallback35 = new OnClickListener(this, 3);
        mCallback33 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidate bit and the only one that makes executeBindings
                // install the listeners.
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
    public final void setDialogVM(ImgPreviewDialogVM DialogVM) {
        this.mDialogVM = DialogVM;
        synchronized(this) {
            // Sets only bit 0x1. If the first pass already ran, the flags become 0x1 and the
            // listener block is skipped, while the listeners still see the new model because they
            // read mDialogVM on each click; before the first pass the flags are 0x3 and the
            // listeners are installed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        requestRebind();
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change made during the pass sets a fresh
            // bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Tests 0x2 only; a change of dialogVM alone (0x1) installs nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewAttrAdapter.setClickListenerSafe(this.tvCancel, mCallback35);
            ViewAttrAdapter.setClickListenerSafe(this.tvSave, mCallback33);
            ViewAttrAdapter.setClickListenerSafe(this.tvShare, mCallback34);
        }
    }

    @Override
    public final void onSourceClick(int sourceId, View view) {
        ImgPreviewDialogVM dialogVM;

        // A null view model turns every click into a no-op.
        switch(sourceId) {
            // Id 1 comes from tvSave, id 2 from tvShare and id 3 from tvCancel.
            case 1: {
                dialogVM = mDialogVM;
                if (dialogVM != null) {
                    dialogVM.onSaveClick();
                }
                break;
            }
            case 2: {
                dialogVM = mDialogVM;
                if (dialogVM != null) {
                    dialogVM.onShareClick();
                }
                break;
            }
            case 3: {
                dialogVM = mDialogVM;
                if (dialogVM != null) {
                    dialogVM.onCancelClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dialogVM
        flag 1 (0x2L): null
        flag mapping end*/
}
