/*
 * Holds the view references for the encrypt-file fragment layout and tracks a one-bit dirty state
 * for them; no variable is handled here, so a binding pass only clears that state. The public
 * constructor has mapBindings collect 21 views into an array. The private constructor casts each
 * slot and hands it to the superclass, registers the binding on the root and schedules the first
 * pass through invalidateAll. From then on hasPendingBindings reports true until executeBindings
 * resets the flags.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PdfEncryptFileFragmentLayoutBindingImpl extends PdfEncryptFileFragmentLayoutBinding  {

    /**
     * Maps a view id to its slot in the bindings array; slots 1 to 20 are filled from this table,
     * and slot 0 is not in it.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // For example, the view whose id is put with slot 2 ends up in bindings[2], which the
        // private constructor casts to ImageView and passes first.
        sViewsWithIds.put(2131363221, 1);
        sViewsWithIds.put(2131361964, 2);
        sViewsWithIds.put(2131363197, 3);
        sViewsWithIds.put(2131363263, 4);
        sViewsWithIds.put(2131362572, 5);
        sViewsWithIds.put(2131362842, 6);
        sViewsWithIds.put(2131362764, 7);
        sViewsWithIds.put(2131362765, 8);
        sViewsWithIds.put(2131362762, 9);
        sViewsWithIds.put(2131362462, 10);
        sViewsWithIds.put(2131362766, 11);
        sViewsWithIds.put(2131362763, 12);
        sViewsWithIds.put(2131363019, 13);
        sViewsWithIds.put(2131362901, 14);
        sViewsWithIds.put(2131362464, 15);
        sViewsWithIds.put(2131363007, 16);
        sViewsWithIds.put(2131362902, 17);
        sViewsWithIds.put(2131362465, 18);
        sViewsWithIds.put(2131362160, 19);
        sViewsWithIds.put(2131362904, 20);
    }

    public PdfEncryptFileFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The size 21 must be one more than the highest slot index in sViewsWithIds (20), so that
        // every listed view has a place.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, null, sViewsWithIds));
    }
    private PdfEncryptFileFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order; each cast must match
        // the view found in that slot, or construction throws ClassCastException.
        super(bindingComponent, root
            , (ImageView) bindings[2]
            , (AppCompatImageView) bindings[19]
            , (AppCompatEditText) bindings[10]
            , (AppCompatEditText) bindings[15]
            , (AppCompatEditText) bindings[18]
            , (LinearLayout) bindings[5]
            , (LinearLayout) bindings[0]
            , (LinearLayout) bindings[9]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatImageView) bindings[11]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[17]
            , (AppCompatImageView) bindings[16]
            , (AppCompatTextView) bindings[13]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            , (TextView) bindings[4]
            );
        // Clears the tag of llMainContent, the view from slot 0, before setRootTag stores this
        // binding on the root.
        this.llMainContent.setTag(null);
        setRootTag(root);
        // Runs after the field initializer has set mDirtyFlags to all ones, because Java runs
        // field initializers right after super() returns; this replaces it with 0x1 and requests
        // the first pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is used in this class; any non-zero value counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs, since invalidateAll leaves 0x1
            // set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // No variable id is handled; every call returns false.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the views, so the pass only resets the flags, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}
