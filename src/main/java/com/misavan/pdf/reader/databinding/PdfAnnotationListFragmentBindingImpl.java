/*
 * Wires the back and menu images of the annotation list layout to an AnnotationListVM. The
 * constructor captures the views and creates two click callbacks, and executeBindings attaches
 * them on a full rebind. onSourceClick routes each click by request code to goBack or showMenu on
 * whatever model is set at that moment. No observable fields are tracked, so setting the model
 * only changes where later clicks go.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import app.pdf.common.databinding.ViewAttrAdapter;

import com.misavan.pdf.reader.generated.callback.OnClickListener;
import com.misavan.pdf.reader.shell.annotation.list.AnnotationListVM;

public final class PdfAnnotationListFragmentBindingImpl extends PdfAnnotationListFragmentBinding implements com.misavan.pdf.reader.generated.callback.OnClickListener.Listener {

    /**
     * Views kept by id only, with no binding expression. Their slots 3 to 7 follow the root (0),
     * ivBack (1) and ivMenu (2), giving the eight slots passed to mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.misavan.pdf.reader.R.id.rlTitle, 3);
        sViewsWithIds.put(com.misavan.pdf.reader.R.id.tvTitle, 4);
        sViewsWithIds.put(com.misavan.pdf.reader.R.id.rlContent, 5);
        sViewsWithIds.put(com.misavan.pdf.reader.R.id.rvList, 6);
        sViewsWithIds.put(com.misavan.pdf.reader.R.id.tvEmptyTips, 7);
    }
    // listeners
    private final OnClickListener mCallback52;
    private final OnClickListener mCallback53;

    public PdfAnnotationListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private PdfAnnotationListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        this.ivBack.setTag(null);
        this.ivMenu.setTag(null);
        ((android.widget.LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // listeners
        mCallback52 = new OnClickListener(this, 1);
        mCallback53 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the only bit executeBindings tests, so a full invalidate is what
                // attaches the click callbacks.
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
    public final void setAnnotationListVM(AnnotationListVM AnnotationListVM) {
        this.mAnnotationListVM = AnnotationListVM;
        synchronized(this) {
            // Bit 0 makes hasPendingBindings true, but no view depends on it. The callbacks read
            // mAnnotationListVM at click time, so a new model takes effect without re-attaching
            // them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }


    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, there is never a field change to act on.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            ViewAttrAdapter.setClickListenerSafe(this.ivBack, mCallback52);
            ViewAttrAdapter.setClickListenerSafe(this.ivMenu, mCallback53);
        }
    }
    @Override
    public final void onSourceClick(int requestCode, android.view.View callbackArg_0) {
        // Code 1 comes from ivBack and calls goBack; code 2 comes from ivMenu and calls showMenu
        // with the tapped view. If no model is set, the click is dropped.
        switch(requestCode) {
            case 1: {
                // localize variables for thread safety
                // annotationListVM != null
                boolean annotationListVMJavaLangObjectNull = false;
                // annotationListVM
                AnnotationListVM annotationListVM = mAnnotationListVM;


                annotationListVMJavaLangObjectNull = (annotationListVM) != (null);
                if (annotationListVMJavaLangObjectNull) {


                    annotationListVM.goBack();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // annotationListVM != null
                boolean annotationListVMJavaLangObjectNull = false;
                // annotationListVM
                AnnotationListVM annotationListVM = mAnnotationListVM;


                annotationListVMJavaLangObjectNull = (annotationListVM) != (null);
                if (annotationListVMJavaLangObjectNull) {


                    annotationListVM.showMenu(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): annotationListVM
        flag 1 (0x2L): null
    flag mapping end*/
}
