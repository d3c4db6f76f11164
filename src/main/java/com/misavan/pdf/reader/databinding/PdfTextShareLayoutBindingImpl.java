/*
 * Wires two clickable text views on the text-share screen to a TextShareVM: one flips the model's
 * cancel flag and the other sets its share flag. No model fields are observed, so executeBindings
 * only attaches the two click listeners on a full bind. Each click reads the current model at that
 * moment.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.pdf.common.databinding.ViewAttrAdapter;

import com.misavan.pdf.reader.R;

public final class PdfTextShareLayoutBindingImpl extends PdfTextShareLayoutBinding implements com.misavan.pdf.reader.generated.callback.OnClickListener.Listener {

    /**
     * Ids found by id rather than by binding tag, in slots 3 to 7; only iv_back,
     * pdf_share_text_content and text_share_bottom_menu end up in superclass fields.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layouts, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.text_share_title, 5);
        sViewsWithIds.put(R.id.pdf_share_text_content, 6);
        sViewsWithIds.put(R.id.text_share_bottom_menu, 7);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Clickable text view for source id 2; mboundView1 above carries id 1.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    /**
     * mapBindings fills an 8-slot array, with tagged views in slots 0 to 2 and id-mapped views in
     * 3 to 7.
     */
    public PdfTextShareLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    /**
     * Passes the id-mapped views to the superclass and clears the binding tags of the root
     * RelativeLayout and both text views, keeping only the text views in fields.
     */
    private PdfTextShareLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            );
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.misavan.pdf.reader.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.misavan.pdf.reader.generated.callback.OnClickListener(this, 2);
        // Runs after both callbacks exist, since the first bind attaches them.
        invalidateAll();
    }

    /**
     * Sets only 0x2, the full-bind bit that attaches the listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Sets bit 0x1, which no section in executeBindings tests; the listeners read mVm when
     * clicked, so a new model needs no view update.
     */
    @Override
    public void setVm(@Nullable com.misavan.pdf.reader.shell.share.TextShareVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 19 is the id setVm notifies for the view model.
        if (variableId == 19) {
            setVm((com.misavan.pdf.reader.shell.share.TextShareVM) variable);
            return true;
        }
        return false;
    }

    /**
     * Always false, since the superclass reserves 0 slots and executeBindings registers nothing.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x2L) != 0) {

            ViewAttrAdapter.setClickListenerSafe(this.mboundView1, mCallback1);
            ViewAttrAdapter.setClickListenerSafe(this.mboundView2, mCallback2);
        }
    }
    // callback impls
    @Override
    public final void onSourceClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.misavan.pdf.reader.shell.share.TextShareVM vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // Dispatches on the source id fixed at construction, and a null model turns both cases
        // into no-ops. Id 2 sets share to true. Id 1 inverts cancel, so false becomes true and a
        // second click sets it back to false.
        switch(sourceId) {
            case 2: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {

                    vm.share.set(true);
                }
                break;
            }
            case 1: {
                // vm != null
                vmJavaLangObjectNull = (vm) != (null);
                if (vmJavaLangObjectNull) {


                    // read !Vm.cancel.get()
                    boolean vmCancelGet = !vm.cancel.get();

                    vm.cancel.set(vmCancelGet);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    // OnClickListener
    private final com.misavan.pdf.reader.generated.callback.OnClickListener mCallback2;
    /**
     * Listener for mboundView1 with source id 1; mCallback2 above serves mboundView2 with id 2.
     */
    private final com.misavan.pdf.reader.generated.callback.OnClickListener mCallback1;
}
