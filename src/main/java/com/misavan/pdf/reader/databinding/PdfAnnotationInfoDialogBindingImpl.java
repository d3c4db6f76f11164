/*
 * Connects the annotation info dialog's four icon buttons to an AnnotationBottomSheetDialog. Each
 * button gets an OnClickListener tagged with a source id, and every click comes back through
 * onSourceClick(), which reads the current dialog and calls the matching action. Listeners are
 * attached once, when the 0x2 bit set by invalidateAll() reaches executeBindings(). setDialog()
 * sets only 0x1, so a later dialog swap takes effect on the next click without reattaching
 * anything.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.common.databinding.ViewAttrAdapter;

import com.misavan.pdf.reader.generated.callback.OnClickListener;
import com.misavan.pdf.reader.shell.annotation.dialog.AnnotationBottomSheetDialog;

public final class PdfAnnotationInfoDialogBindingImpl extends PdfAnnotationInfoDialogBinding implements OnClickListener.Listener {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    /**
     * mCallback62 carries id 1 (list), mCallback63 id 2 (delete), mCallback64 id 3 (left) and
     * mCallback65 id 4 (right); onSourceClick() switches on these ids, so changing one id means
     * changing its case too.
     */
    private final OnClickListener mCallback63;
    private final OnClickListener mCallback64;
    private final OnClickListener mCallback65;
    private final OnClickListener mCallback62;

    static {
        sViewsWithIds.put(2131361924, 5);
        sViewsWithIds.put(2131362559, 6);
        sViewsWithIds.put(2131361923, 7);
        sViewsWithIds.put(2131362951, 8);
    }

    public PdfAnnotationInfoDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the LinearLayout root, 1 to 4 are the list, delete, left and right
        // icons, and 5 to 8 are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    // Receives the views mapped from the layout, indexed as in sViewsWithIds.
    private PdfAnnotationInfoDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (FrameLayout) bindings[7], (RelativeLayout) bindings[5], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[1], (ImageView) bindings[4], (View) bindings[6], (RecyclerView) bindings[8]);
        // All bits are set until invalidateAll() at the end replaces them with 0x2.
        mDirtyFlags = -1L;
        ivDelete.setTag(null);
        ivLeft.setTag(null);
        ivList.setTag(null);
        ivRight.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The listeners are created before invalidateAll() so that they exist when the first
        // executeBindings() attaches them.
        mCallback65 = new OnClickListener(this, 4);
        mCallback63 = new OnClickListener(this, 2);
        mCallback64 = new OnClickListener(this, 3);
        mCallback62 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // 0x2 is the only bit executeBindings() tests; it causes the four click listeners to
            // be attached.
            mDirtyFlags = 0x2;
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
        return false;
    }

    @Override
    public final void setDialog(AnnotationBottomSheetDialog Dialog) {
        mAnnotationBottomSheetDialog = Dialog;
        synchronized(this) {
            // Bit 0x1 records the dialog change, which keeps hasPendingBindings() true until the
            // next executeBindings().
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during the bind
        // sets new bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        if ((dirtyFlags & 0x2L) != 0) {
            ViewAttrAdapter.setClickListenerSafe(ivDelete, mCallback63);
            ViewAttrAdapter.setClickListenerSafe(ivLeft, mCallback64);
            ViewAttrAdapter.setClickListenerSafe(ivList, mCallback62);
            ViewAttrAdapter.setClickListenerSafe(ivRight, mCallback65);
        }
    }

    @Override
    public final void onSourceClick(int sourceId, View source) {
        // Each case copies the field to a local before the null check; with no dialog set, the
        // click is dropped.
        switch (sourceId) {
            case 1: {
                AnnotationBottomSheetDialog dialog = mAnnotationBottomSheetDialog;
                if (dialog != null) {
                    dialog.openAnnotationList();
                    return;
                }
                return;
            }
            case 2: {
                AnnotationBottomSheetDialog dialog = mAnnotationBottomSheetDialog;
                if (dialog != null) {
                    dialog.deleteCurrentAnnotation();
                    return;
                }
                return;
            }
            case 3: {
                AnnotationBottomSheetDialog dialog = mAnnotationBottomSheetDialog;
                if (dialog != null) {
                    dialog.moveToPrevious();
                    return;
                }
                return;
            }
            case 4: {
                AnnotationBottomSheetDialog dialog = mAnnotationBottomSheetDialog;
                if (dialog != null) {
                    dialog.moveToNext();
                    return;
                }
                return;
            }
        }
    }
}
