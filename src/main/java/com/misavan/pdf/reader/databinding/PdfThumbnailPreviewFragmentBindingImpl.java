/*
 * Binds the thumbnail preview layout. It resolves six view slots from the inflated tree, attaches
 * click callbacks to the back and column buttons, and forwards their clicks to whichever view
 * model is set when the click arrives. A bit mask of pending work links the setters to
 * executeBindings, and the object's lock guards it. invalidateAll sets the mask to 0x2, and
 * setThumbnailVM adds bit 0x1. Only bit 0x2 leads to work in executeBindings, so the listeners are
 * attached once and a later model swap takes effect through the lookup in onSourceClick.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.databinding.ViewAttrAdapter;
import app.pdf.common.ui.view.CHRecyclerView;

import com.misavan.pdf.reader.generated.callback.OnClickListener;
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.preview.ThumbnailPreviewVM;

public final class PdfThumbnailPreviewFragmentBindingImpl extends PdfThumbnailPreviewFragmentBinding implements OnClickListener.Listener {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each listed view id to its slot in the array that mapBindings fills. Slots 0 to 2
        // hold the tagged views (root, ivBack, ivColumn), and these three ids take slots 3 to 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362942, 3);
        sViewsWithIds.put(2131363302, 4);
        sViewsWithIds.put(2131362913, 5);
    }
    @Nullable
    private final OnClickListener mCallback67;
    @Nullable
    private final OnClickListener mCallback66;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the mask with 0x2.
     */
    private long mDirtyFlags = -1L;
    public PdfThumbnailPreviewFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the total slot count: three tagged views plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private PdfThumbnailPreviewFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (LinearLayout) bindings[0]
            , (CHRecyclerView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these views, which leaves them free for
        // other uses.
        this.ivBack.setTag(null);
        this.ivColumn.setTag(null);
        this.llMainContent.setTag(null);
        // Stores this binding on the root view so it can be fetched from that view later.
        setRootTag(root);
        // The number passed here is the source id that onSourceClick switches on. mCallback67
        // carries 2 and goes on ivColumn, while mCallback66 carries 1 and goes on ivBack.
        mCallback67 = new OnClickListener(this, 2);
        mCallback66 = new OnClickListener(this, 1);
        // Must run after both callbacks exist, because the 0x2 bit it sets makes the first
        // executeBindings attach them.
        invalidateAll();
    }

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

    @Override
    public void setThumbnailVM(@Nullable ThumbnailPreviewVM ThumbnailVM) {
        this.mThumbnailVM = ThumbnailVM;
        synchronized(this) {
            // Bit 0x1 records the model change, but executeBindings tests only 0x2, so the rebind
            // this triggers only clears the mask.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the model property changed, before the rebind is
        // scheduled.
        notifyPropertyChanged(16);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no field change ever asks for a rebind.
        return false;
    }

    // source 1 is the back button, source 2 the column toggle
    @Override
    public void onSourceClick(int sourceId, View callbackArg) {
        // A click on ivBack arrives with id 1 and calls goBack, id 2 calls notifyColumnChanged,
        // and any other id does nothing. The model is copied to a local once, so the null check
        // and the call use the same reference even if setThumbnailVM runs meanwhile.
        if (sourceId != 1) {
            if (sourceId == 2) {
                ThumbnailPreviewVM thumbnailVM = mThumbnailVM;
                if (thumbnailVM != null) {
                    thumbnailVM.notifyColumnChanged();
                }
            }
        } else {
            ThumbnailPreviewVM thumbnailVM = mThumbnailVM;
            if (thumbnailVM != null) {
                thumbnailVM.goBack();
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the mask under the lock. A setter that runs during the pass then
            // sets its bit on the cleared mask and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only after a full invalidation. For example, after setThumbnailVM
        // alone the snapshot is 0x1, 0x1 & 0x2 is 0, and nothing is rebound.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewAttrAdapter.setClickListenerSafe(this.ivBack, mCallback66);
            ViewAttrAdapter.setClickListenerSafe(this.ivColumn, mCallback67);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, including the model's, so callers must use setThumbnailVM to
        // set the model.
        return false;
    }
}
