/*
 * Binds the picture-preview screen's views to a Convert2PicPreviewVM. The share button's enabled
 * state follows the view model's isShareEnable flag, and the title text follows its
 * mIsConvert2LongPic flag. Setting the view model, or a change in either observable, ORs a bit
 * into mDirtyFlags and asks for a rebind. executeBindings later takes a snapshot of the flags,
 * clears them under the lock and pushes only the affected values into the views. Five click
 * callbacks with ids 1 to 5 are attached on the first bind and come back through onSourceClick,
 * which acts only when a view model is set.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.pdf.common.databinding.ViewAttrAdapter;
import app.pdf.common.ui.base.BaseFragmentActivity;
import app.pdf.common.ui.view.AutoAdjustTextView;
import app.pdf.common.ui.view.CHRecyclerView;

import com.misavan.pdf.reader.generated.callback.OnClickListener;
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.select.ThumbnailSelectFragment;
import com.misavan.pdf.reader.shell.convert2pic.vm.Convert2PicPreviewVM;

public final class PdfConvertPicPreviewFragmentBindingImpl extends PdfConvertPicPreviewFragmentBinding implements OnClickListener.Listener {

    /**
     * Maps view ids that carry no binding expression to their slots in the views array that
     * mapBindings fills. Slots 0 to 5 are the views whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131362867, 6);
        sViewsWithIds.put(2131362504, 7);
        sViewsWithIds.put(2131362913, 8);
        sViewsWithIds.put(2131362866, 9);
    }

    // Dirty bits: 1 = isShareEnable, 2 = mIsConvert2LongPic, 4 = view model, 8 = initial bind,
    // 16/32 = long-picture state resolved to false/true.
    private long mDirtyFlags;

    /**
     * Slot-2 layout held only here, not on the base binding. It receives callback id 3, which
     * onSourceClick routes to onTitleClick.
     */
    private final LinearLayout mboundView2;
    /**
     * Each callback carries a fixed id that is handed to onSourceClick. Field number and id differ
     * (mCallback25 has id 4, mCallback22 has id 1), so match callbacks by id, not by field name.
     */
    private final OnClickListener mCallback25;
    private final OnClickListener mCallback26;
    private final OnClickListener mCallback23;
    private final OnClickListener mCallback24;
    private final OnClickListener mCallback22;

    public PdfConvertPicPreviewFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Ten slots: six tagged bound views (0 to 5) plus the four id-mapped views from
        // sViewsWithIds (6 to 9).
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 10, null, sViewsWithIds));
    }

    private PdfConvertPicPreviewFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // Slots are passed in the base constructor's parameter order, not index order. For
        // example, slot 5 goes first as btnShare and slot 0 goes seventh as rlContent. A change to
        // the layout must keep the slot indices and this argument list in step.
        super(dataBindingComponent, view, (TextView) views[5], (ImageView) views[1], (AutoAdjustTextView) views[4], (LinearLayout) views[9], (LinearLayout) views[6], (CHRecyclerView) views[8], (RelativeLayout) views[0], (AutoAdjustTextView) views[3]);
        // Marks every bit dirty while the constructor runs; invalidateAll below narrows this to
        // bit 8.
        this.mDirtyFlags = -1;
        ImageView imageView = (ImageView) views[7];
        this.btnShare.setTag(null);
        this.ivBack.setTag(null);
        this.ivSelector.setTag(null);
        this.mboundView2 = (LinearLayout) views[2];
        this.mboundView2.setTag(null);
        this.rlContent.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(view);
        this.mCallback25 = new OnClickListener(this, 4);
        this.mCallback26 = new OnClickListener(this, 5);
        this.mCallback23 = new OnClickListener(this, 2);
        this.mCallback24 = new OnClickListener(this, 3);
        this.mCallback22 = new OnClickListener(this, 1);
        // Only bit 8 is set here, but 8 lies inside both masks 13 and 14. The first
        // executeBindings therefore registers both observables, sets the share state and title,
        // and attaches all listeners.
        invalidateAll();
    }

    @Override
    public final void setConvert2PicVm(Convert2PicPreviewVM convert2PicPreviewVM){
        this.mConvert2PicVm = convert2PicPreviewVM;
        synchronized(this) {
            // Bit 4 lies in both masks 13 and 14, so the next bind re-registers both observables
            // against the new view model and refreshes the share state and title.
            this.mDirtyFlags |= 4;
        }
        // Tells observers of this binding that property id 7 changed, then schedules the rebind
        // that applies bit 4.
        notifyPropertyChanged(7);
        requestRebind();
    }

    /**
     * Routes a click by callback id: 2 (ivBack) calls onBackClick, 3 (mboundView2) calls
     * onTitleClick, 4 (ivSelector) opens the thumbnail picker, and 5 (btnShare) calls
     * onShareClick. Id 1 (rlContent) and any click while mConvert2PicVm is null do nothing. The
     * view model is read at click time, so the listeners never need re-attaching when it changes.
     */
    @Override
    public final void onSourceClick(int i, View view){
        Convert2PicPreviewVM convert2PicPreviewVM;
        if (i == 2) {
            convert2PicPreviewVM = this.mConvert2PicVm;
            if (convert2PicPreviewVM != null) {
                convert2PicPreviewVM.onBackClick();
                
                return;
            }
        } else if (i == 3) {
            convert2PicPreviewVM = this.mConvert2PicVm;
            if (convert2PicPreviewVM != null) {
                convert2PicPreviewVM.onTitleClick();
                
                return;
            }
        } else if (i != 4) {
            if (i == 5) {
                convert2PicPreviewVM = this.mConvert2PicVm;
                if (convert2PicPreviewVM != null) {
                    convert2PicPreviewVM.onShareClick();
                    
                    return;
                }
            }
        } else {
            convert2PicPreviewVM = this.mConvert2PicVm;
            if (convert2PicPreviewVM != null) {
                // Id 4 also needs the view model's activity; when getActivity returns null the
                // click is dropped.
                BaseFragmentActivity activity = convert2PicPreviewVM.getActivity();
                if (activity != null) {
                    // A new ThumbnailSelectFragment is created on every click. The container id is
                    // the same one the editor main layout binding maps to its pdfShellContent
                    // slot.
                    activity.showFragment(2131362841, new ThumbnailSelectFragment());
                }
            }
        }
    }

    /**
     * Snapshots and zeroes mDirtyFlags under the lock, so a change that arrives during this pass
     * sets fresh bits for the next pass. Mask 13 (bits 1, 4, 8) drives the share state and mask 14
     * (bits 2, 4, 8) drives the title. For example, if only isShareEnable flips, the flags are 1:
     * 1 & 14 is 0, so the title is left untouched and only btnShare is updated.
     */
    @Override
    public final void executeBindings() {
        long dirtyFlags;
        String title = null;
        boolean shareEnabled = false;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Convert2PicPreviewVM convert2PicPreviewVM = this.mConvert2PicVm;
        if ((dirtyFlags & 15) != 0) {
            boolean isShareEnable;
            if ((dirtyFlags & 13) != 0) {
                ObservableBoolean shareEnableObservable = convert2PicPreviewVM != null ? convert2PicPreviewVM.isShareEnable : null;
                // Registers the observable as local field 0, so its changes reach onFieldChange
                // with localFieldId 0. Passing null drops the previous registration.
                updateRegistration(0, shareEnableObservable);
                if (shareEnableObservable != null) {
                    isShareEnable = shareEnableObservable.get();
                } else {
                    isShareEnable = false;
                }
            } else {
                // Reached when only bit 2 is set. The false value here is never applied, because
                // the mask-13 check below skips btnShare in that case.
                isShareEnable = false;
            }
            long longPicFlags = dirtyFlags & 14;
            if (longPicFlags != 0) {
                ObservableBoolean longPicObservable = null;
                if (convert2PicPreviewVM != null) {
                    longPicObservable = convert2PicPreviewVM.mIsConvert2LongPic;
                }
                // Local field 1 is the long-picture flag; the same null handling as local field 0
                // applies.
                updateRegistration(1, longPicObservable);
                boolean isLongPic = false;
                if (longPicObservable != null) {
                    isLongPic = longPicObservable.get();
                }
                if (longPicFlags != 0) {
                    dirtyFlags |= isLongPic ? 32 : 16;
                }
                // Picks one of two string resources. A null view model or null observable leaves
                // isLongPic false and selects the second resource.
                title = this.tvTitle.getResources().getString(isLongPic ? 2132017909 : 2132017910);
            }
            shareEnabled = isShareEnable;
        }
        if ((13 & dirtyFlags) != 0) {
            // A null view model or null observable yields false here, which disables btnShare.
            ViewAttrAdapter.setViewEnabledWithAlpha(this.btnShare, shareEnabled);
        }
        if ((dirtyFlags & 8) != 0) {
            // Runs only on bit 8, which is set by the first bind or invalidateAll.
            ViewAttrAdapter.setClickListenerSafe(this.btnShare, this.mCallback26);
            ViewAttrAdapter.setClickListenerSafe(this.ivBack, this.mCallback23);
            ViewAttrAdapter.setClickListenerSafe(this.ivSelector, this.mCallback25);
            ViewAttrAdapter.setClickListenerSafe(this.mboundView2, this.mCallback24);
            ViewAttrAdapter.setClickListenerSafe(this.rlContent, this.mCallback22);
        }
        if ((dirtyFlags & 14) != 0) {
            TextViewBindingAdapter.setText(this.tvTitle, title);
        }
    }

    /**
     * Returns true while any dirty bit remains, for example between setConvert2PicVm and the next
     * executeBindings.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Replaces the flags instead of ORing them. Pending bits 1, 2 and 4 are dropped, but
            // bit 8 falls inside both masks, so nothing is skipped.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Local field 0 is the isShareEnable registration and local field 1 is the long-picture
     * registration. Only fieldId 0 is handled, and returning true makes the base schedule a
     * rebind. Any other local field or fieldId returns false and schedules nothing.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        ObservableBoolean observableBoolean;
        if (localFieldId == 0) {
            observableBoolean = (ObservableBoolean) obj;
            if (fieldId == 0) {
                synchronized(this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            }
            return false;
        } else if (localFieldId != 1) {
            return false;
        } else {
            observableBoolean = (ObservableBoolean) obj;
            if (fieldId == 0) {
                synchronized(this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            }
            return false;
        }
    }

    /**
     * Always returns false, so the generic variable setter accepts nothing and the view model can
     * be supplied only through setConvert2PicVm.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
