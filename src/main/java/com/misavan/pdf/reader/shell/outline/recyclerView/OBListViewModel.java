/*
 * Connects the floating list dialog's recycler view to either the outline adapter or the bookmark
 * adapter, chosen by isOutline. Both adapters get the same PDFOutlineManager and click listener.
 * All setup happens in the constructor: the empty-layout stub is registered, the adapter and a
 * vertical linear layout manager are installed, and a full refresh is requested. rootVisible is an
 * observable flag for data binding, and this class never writes it.
 */
package com.misavan.pdf.reader.shell.outline.recyclerView;

import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.AndroidViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.pdf.common.ui.view.EmptyRecyclerView;

import com.misavan.pdf.reader.databinding.PdfReaderFloatingDialogListLayoutBinding;
import com.misavan.pdf.reader.shell.outline.model.PDFOutlineManager;
import com.misavan.pdf.reader.shell.outline.recyclerView.bookmarkAdapter.PDFBookmarkAdapter;
import com.misavan.pdf.reader.shell.outline.recyclerView.outlineAdapter.PDFOutlineAdapter;

public final class OBListViewModel extends AndroidViewModel {

    public final ObservableBoolean rootVisible = new ObservableBoolean();

    public OBListViewModel(PDFOutlineManager manager,
                    PdfReaderFloatingDialogListLayoutBinding viewDataBinding,
                    Application application,
                    View.OnClickListener clickListener,
                    boolean isOutline) {
        super(application);
        viewDataBinding.mainList.setEmptyView(viewDataBinding.emptyLayout.getViewStub());

        final EmptyRecyclerView recyclerView = viewDataBinding.mainList;
        EmptyRecyclerView.EmptyAdapter adapter;

        // Both adapters take the same context, manager and listener, so either one can be held as
        // an EmptyAdapter.
        if (isOutline) {
            adapter = new PDFOutlineAdapter(recyclerView.getContext(), manager, clickListener);
        } else {
            adapter = new PDFBookmarkAdapter(recyclerView.getContext(), manager, clickListener);
        }

        recyclerView.setAdapter(adapter);

        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Requests a full rebind once the layout manager is attached; the bookmark adapter has
        // already loaded its items in its own constructor.
        recyclerView.getAdapter().notifyDataSetChanged();

    }
}
