/*
 * Binds a floating list dialog to an OBListViewModel and shows or hides the root FrameLayout from
 * the model's rootVisible observable. Dirty bits record what must be rebound: bit 1 when
 * rootVisible fires, bit 2 when a new model is set, and bit 4 for a full invalidation. setVm and
 * the field-change callback only set bits and schedule a rebind. executeBindings later takes the
 * bits, applies the root visibility and then flushes the binding of the empty-layout stub if that
 * stub has been inflated.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import app.pdf.common.ui.view.EmptyRecyclerView;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.shell.outline.recyclerView.OBListViewModel;

public final class PdfReaderFloatingDialogListLayoutBindingImpl extends PdfReaderFloatingDialogListLayoutBinding {

    /**
     * Maps layout ids to slots in the bindings array: recyclerView goes to slot 1 and empty_layout
     * to slot 2, while slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bitmask of pending work. The constructor sets it to -1, then invalidateAll replaces that
     * with 4, so the first executeBindings still evaluates visibility.
     */
    private long mDirtyFlags;
    private final FrameLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();

        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.empty_layout, 2);
    }

    public PdfReaderFloatingDialogListLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Three slots: the root plus the two mapped ids.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 3, null, sViewsWithIds));
    }

    private PdfReaderFloatingDialogListLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The empty layout is a ViewStub wrapped in a proxy, so it can be inflated later rather
        // than built with the rest of the view tree.
        super(dataBindingComponent, view, new ViewStubProxy((ViewStub) bindings[2]), ((EmptyRecyclerView) bindings[1]));
        mDirtyFlags = -1L;

        // Links the stub proxy back to this binding, so a binding created when the stub inflates
        // is tied to this one.
        emptyLayout.setContainingBinding(this);
        mboundView0 = (FrameLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view.
        mboundView0.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void setVm(OBListViewModel obListViewModel) {
        mVm = obListViewModel;
        synchronized (this) {
            // Bit 2 marks that the model was replaced, which forces visibility to be recomputed
            // against the new rootVisible.
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes the bits and clears them under the lock, so a change that arrives during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        OBListViewModel obListViewModel = mVm;
        int visibility = 0;
        // Mask 7 covers bits 1, 2 and 4: a rootVisible change, a new model or a full invalidation
        // all require the visibility to be recomputed.
        long rootVisibleFlags = dirtyFlags & 7L;
        if (rootVisibleFlags != 0L) {
            ObservableBoolean observableBoolean = null;
            if (obListViewModel != null) {
                observableBoolean = obListViewModel.rootVisible;
            }
            // Registers rootVisible as local field 0, so its changes reach onFieldChange case 0.
            // With a null model, null is passed and the previous observable's listener is dropped.
            updateRegistration(0, observableBoolean);
            boolean visible = false;
            if (observableBoolean != null) {
                visible = observableBoolean.get();
            }
            // Bits 16 and 8 record which branch was taken; nothing later in this method reads
            // them.
            if (rootVisibleFlags != 0L) {
                if (visible) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            if (!visible) {
                // 8 is View.GONE and 0 is View.VISIBLE. For example, a false rootVisible, or a
                // null model (visible stays false), hides the whole dialog root.
                visibility = 8;
            }
        }
        if ((dirtyFlags & 7L) != 0L)
            mboundView0.setVisibility(visibility);
        // getBinding returns null until the stub is inflated, so there is nothing to flush before
        // then.
        if (emptyLayout.getBinding() != null)
            emptyLayout.getBinding().executePendingBindings();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 (rootVisible) is ever registered.
        switch (localFieldId) {
            case 0:
                return onChangeVmRootVisible((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVmRootVisible(ObservableBoolean observableBoolean, int fieldId) {
        // A fieldId of 0 means the whole observable changed, which is how ObservableBoolean
        // reports a set.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            // Returning true makes the base class schedule a rebind.
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable is accepted through this generic setter; the model arrives only through
        // setVm.
        return false;
    }
}
