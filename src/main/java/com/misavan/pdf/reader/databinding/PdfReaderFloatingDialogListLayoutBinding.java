/*
 * Abstract binding for a floating dialog's list layout: it holds the list view and a stub for the
 * empty state, and subclasses receive an OBListViewModel through setVm.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import app.pdf.common.ui.view.EmptyRecyclerView;

import com.misavan.pdf.reader.shell.outline.recyclerView.OBListViewModel;

public abstract class PdfReaderFloatingDialogListLayoutBinding extends ViewDataBinding {
    public final ViewStubProxy emptyLayout;
    public final EmptyRecyclerView mainList;
    protected OBListViewModel mVm;

    public PdfReaderFloatingDialogListLayoutBinding(
            final Object dataBindingComponent, final View view, final ViewStubProxy emptyLayout,
            final EmptyRecyclerView mainList) {
        // The final argument, 1, is the number of observable fields the subclass may register.
        super(dataBindingComponent, view, 1);
        this.emptyLayout = emptyLayout;
        this.mainList = mainList;
    }

    public abstract void setVm(final OBListViewModel vm);
}
