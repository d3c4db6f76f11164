/*
 * Binds a layout whose root LinearLayout holds four CircleColorView children and no data
 * variables. The constructor maps the views by id, tags the root and marks the binding dirty.
 * executeBindings only clears that dirty state, and all variable and field-change calls are
 * refused.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CircleColorView;

import com.misavan.pdf.reader.R;

public final class PdfPopMenuColorChoiceBindingImpl extends CircleProgressLayoutBinding {

    /**
     * Gives each colour view id its slot in the array from mapBindings; slot 0 is the root, which
     * needs no entry here.
     */
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pdf_color_1, 1);
        sViewsWithIds.put(R.id.pdf_color_2, 2);
        sViewsWithIds.put(R.id.pdf_color_3, 3);
        sViewsWithIds.put(R.id.pdf_color_4, 4);
    }

    public PdfPopMenuColorChoiceBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits are set here, and invalidateAll below replaces this with 1, so the binding
        // counts as pending either way.
        mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 5, null, sViewsWithIds);

        // The color views are only type-checked here; the binding keeps no reference to them.
        CircleColorView pdfColor1 = (CircleColorView) bindings[1];
        CircleColorView pdfColor2 = (CircleColorView) bindings[2];
        CircleColorView pdfColor3 = (CircleColorView) bindings[3];
        CircleColorView pdfColor4 = (CircleColorView) bindings[4];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so this only clears the flags, and hasPendingBindings returns
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }
}
