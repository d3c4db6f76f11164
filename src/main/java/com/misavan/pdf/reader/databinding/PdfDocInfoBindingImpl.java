/*
 * Concrete document-information binding. mapBindings fills eight slots: the root LinearLayout by
 * its tag and seven views by id. The slot views go to the base constructor, and no expressions are
 * bound, so a pass only clears the dirty flag.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public final class PdfDocInfoBindingImpl extends PdfDocInfoBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 1 to 7; slot 0 is the root, located by its tag.
        sViewsWithIds.put(2131362133, 1);
        sViewsWithIds.put(2131362820, 2);
        sViewsWithIds.put(2131362819, 3);
        sViewsWithIds.put(2131362822, 4);
        sViewsWithIds.put(2131362823, 5);
        sViewsWithIds.put(2131362824, 6);
        sViewsWithIds.put(2131362821, 7);
    }

    private long mDirtyFlags;


    public PdfDocInfoBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 8, null, sViewsWithIds));
    }

    private PdfDocInfoBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // Arguments do not follow slot order: author is slot 3, heading slot 2, modify time slot
        // 7, pages slot 4, path slot 5 and size slot 6. When adding a view, keep this list,
        // sViewsWithIds and the slot count of 8 in step.
        super(dataBindingComponent, view, (ImageView) views[1], (TextView) views[3], (TextView) views[2], (TextView) views[7], (TextView) views[4], (TextView) views[5], (TextView) views[6]);
        this.mDirtyFlags = -1;
        ((LinearLayout) views[0]).setTag(null);
        setRootTag(view);
        // Leaves the flag at 1, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        // Nothing is bound, so the pass only marks the binding as clean.
        synchronized(this) {

            this.mDirtyFlags = 0;
        }
    }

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
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * No observables are registered, so this always reports no change.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
