/*
 * Binds the save-as fragment: it toggles the visibility of a text view and a radio group, sets the
 * checked state of two radio buttons and sets the file-name text. Three local observable slots
 * (subtitle visible, error, onChangeVmInTextEgEd) set bits 1, 2 and 4 through onFieldChange, and
 * invalidateAll sets bit 16. executeBindings takes the bits, calls updateRegistration with null
 * for each slot whose mask matches, and applies only the view updates whose mask overlaps the
 * bits. Bit 16 also installs the change listeners on both radio buttons and the file-name field.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class PdfSaveAsLayoutFragmentBindingImpl extends PdfSaveAsLayoutFragmentBinding {

    private static final SparseIntArray sViewsWithIds;

    /**
     * Runs when the first radio button's checked state changes; the listener is installed in
     * executeBindings under bit 16.
     */
    private final InverseBindingListener mboundView4androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            mboundView4.isChecked();
        }
    };
    private final InverseBindingListener mboundView5androidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            mboundView5.isChecked();
        }
    };
    /**
     * Runs on each text change of the file-name field through the TextWatcher set in
     * executeBindings.
     */
    private final InverseBindingListener tvFileNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public final void onChange() {
            ((EditText) tvFileName).getText().toString();
        }
    };

    /**
     * Starts at -1 so everything is dirty; the constructor then calls invalidateAll, which narrows
     * the value to 16.
     */
    private long mDirtyFlags = -1L;
    private final TextView mboundView2;
    private final RadioGroup mboundView3;
    private final RadioButton mboundView4;
    private final RadioButton mboundView5;

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        int visibility;
        boolean checked;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // 0x1f covers bits 1, 2, 4, 8 and 16. With none of them set, visibility and checked fall
        // back to 0 and false, but the apply steps below are gated too.
        if ((0x1fL & dirtyFlags) != 0L) {
            // 0x19 is bits 1, 8 and 16. Example: after invalidateAll the flags are 16, so this is
            // nonzero, visibility becomes GONE (8) and bit 32 is added.
            long visibilityFlags = dirtyFlags & 0x19L;
            if (visibilityFlags != 0L) {
                updateRegistration(0, (ObservableBoolean) null);
                if (visibilityFlags != 0L) {
                    dirtyFlags |= 0x20L;
                }
                visibility = 8;
            } else {
                visibility = 0;
            }
            // checked ends true only when a bit in 0x1c (4, 8 or 16) is set. After invalidateAll
            // the second radio button is therefore checked and the first cleared.
            checked = true;
            if ((dirtyFlags & 0x1aL) != 0L)
                updateRegistration(1, (ObservableField) null);
            if ((dirtyFlags & 0x1cL) != 0L) {
                updateRegistration(2, (ObservableBoolean) null);
            } else {
                checked = false;
            }
        } else {
            visibility = 0;
            checked = false;
        }
        // Example: if only bit 2 (error) fired, 2 & 0x19 is 0, so the visibility computed as 0 is
        // not applied and only setText below runs.
        if ((dirtyFlags & 0x19L) != 0L) {
            mboundView2.setVisibility(visibility);
            mboundView3.setVisibility(visibility);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            CompoundButtonBindingAdapter.setChecked(mboundView4, false);
            CompoundButtonBindingAdapter.setChecked(mboundView5, checked);
        }
        // Bit 16 is set only by invalidateAll, so the listeners are installed on the first pass
        // and after each full invalidation, not on every field change.
        if ((dirtyFlags & 0x10L) != 0L) {
            CompoundButtonBindingAdapter.setListeners(mboundView4, null, mboundView4androidCheckedAttrChanged);
            CompoundButtonBindingAdapter.setListeners(mboundView5, null, mboundView5androidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher((EditText) tvFileName, null, null, null, tvFileNameandroidTextAttrChanged);
        }
        // 0x1a is bits 2, 8 and 16, so an error change or a full invalidation rewrites the
        // file-name text.
        if ((dirtyFlags & 0x1aL) != 0L)
            TextViewBindingAdapter.setText((EditText) tvFileName, null);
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
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case matches the slot id that executeBindings passes to updateRegistration: 0, 1
        // and 2.
        switch (localFieldId) {
            case 0:
                return onChangeVmSubtitleVisible((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeVmError((ObservableField) object, fieldId);
            case 2:
                return onChangeVmInTextEgEd((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }

    private boolean onChangeVmSubtitleVisible(ObservableBoolean observableBoolean, int fieldId) {
        // A fieldId of 0 means the whole observable changed; returning true asks the base class to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            return true;
        } else {
            return false;
        }
    }


    private boolean onChangeVmError(ObservableField observableField, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            return true;
        } else {
            return false;
        }
    }


    private boolean onChangeVmInTextEgEd(ObservableBoolean observableBoolean, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4L;
            }
            return true;
        } else {
            return false;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();

        // These views take slots 6 to 12 and are only collected; 0 to 5 are the views used above,
        // so mapBindings is asked for 13 slots.
        sViewsWithIds.put(2131362163, 6);
        sViewsWithIds.put(2131363221, 7);
        sViewsWithIds.put(2131361964, 8);
        sViewsWithIds.put(2131363267, 9);
        sViewsWithIds.put(2131363268, 10);
        sViewsWithIds.put(2131363261, 11);
        sViewsWithIds.put(2131362014, 12);
    }

    public PdfSaveAsLayoutFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        // Thirteen slots: the root in 0, views 1 to 5 located by tag, and the seven ids from the
        // static block.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 13, null, sViewsWithIds));
    }

    private PdfSaveAsLayoutFragmentBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        super(dataBindingComponent, view,
                (EditText) bindings[1]);
        mDirtyFlags = -1L;

        ((RelativeLayout) bindings[0]).setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (RadioGroup) bindings[3];
        mboundView3.setTag(null);
        mboundView4 = (RadioButton) bindings[4];
        mboundView4.setTag(null);
        mboundView5 = (RadioButton) bindings[5];
        mboundView5.setTag(null);
        ((EditText) tvFileName).setTag(null);
        setRootTag(view);
        invalidateAll();
    }
}
