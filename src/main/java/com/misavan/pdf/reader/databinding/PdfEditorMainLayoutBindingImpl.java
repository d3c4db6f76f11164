/*
 * Concrete editor-main-layout binding. mapBindings fills five slots: the root PDFFrameLayout by
 * its tag and four views through sViewsWithIds. The resolved views go to the base constructor, and
 * with no expressions the dirty flag only marks a pending pass.
 */
package com.misavan.pdf.reader.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.common.PDFFrameLayout;
import com.misavan.pdf.reader.editor.view.PDFRenderEditorView;
import com.misavan.pdf.reader.shell.annotation.widget.PDFAnnotationView;

public final class PdfEditorMainLayoutBindingImpl extends PdfEditorMainLayoutBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps four ids to slots 1 to 4; slot 0 is the root.
        sViewsWithIds.put(2131362836, 1);
        sViewsWithIds.put(2131362812, 2);
        sViewsWithIds.put(2131362835, 3);
        // Slot 4 becomes pdfShellContent. The picture-preview binding uses this same id as the
        // container when it shows the thumbnail fragment.
        sViewsWithIds.put(2131362841, 4);
    }

    private long mDirtyFlags;


    public PdfEditorMainLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 5, null, sViewsWithIds));
    }

    private PdfEditorMainLayoutBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] views) {
        // Arguments follow the base parameter order, not slot order: annotation view slot 2, root
        // slot 0, attached view slot 3, render view slot 1 and shell content slot 4.
        super(dataBindingComponent, view, (PDFAnnotationView) views[2], (PDFFrameLayout) views[0], (FrameLayout) views[3], (PDFRenderEditorView) views[1], (FrameLayout) views[4]);
        this.mDirtyFlags = -1;
        // Only the root is tagged, so only its tag is cleared; the other four views are found by
        // id.
        this.pdfFramelayout.setTag(null);
        setRootTag(view);
        // Leaves the flag at 1, so hasPendingBindings is true until the first executeBindings.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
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
        // requestRebind is not overridden here, so the super call behaves the same as a direct
        // call.
        super.requestRebind();
    }

    /**
     * No observables are registered, so this always returns false.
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
