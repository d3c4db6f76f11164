/*
 * Routes an option-menu id chosen on a list row to the static handler of the adapter that built
 * the row. The type field picks the branch. Type 0 sends the id with a FileModel and a
 * FileListAdapter.ViewHolder to FileListAdapter. Type 1 sends a ChatSessionEntity and a DataModel
 * to RecentFilesListAdapter. Any other type sends a DataModel and a
 * StarFilesListAdapter.FileViewHolder to StarFilesListAdapter. Every field is stored as a general
 * type and cast only in invoke, so the constructor arguments must suit the type, or invoke throws
 * ClassCastException.
 */
package com.pelveno.tool.home.files.adapter;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.common.db.ChatSessionEntity;
import app.pdf.common.db.DataModel;

import com.pelveno.tool.fileList.FileModel;
import com.pelveno.tool.home.recent.adapter.RecentFilesListAdapter;
import com.pelveno.tool.home.recent.adapter.StarFilesListAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FileActionFunction implements Function1 {
    public final RecyclerView.Adapter adapter;
    public final Object item;
    public final int position;
    // A view holder, or the DataModel when built for the recent files list
    public final Object holder;
    public final int type;

    public FileActionFunction(RecyclerView.Adapter adapter, Object item, int position, RecyclerView.ViewHolder viewHolder, int type) {
        this.type = type;
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.holder = viewHolder;
    }

    /**
     * This constructor fixes type to 1 and stores the DataModel in holder, where the type-1 branch
     * of invoke casts it back.
     */
    public FileActionFunction(RecentFilesListAdapter adapter, ChatSessionEntity item, DataModel dataModel, int position) {
        this.type = 1;
        this.adapter = adapter;
        this.item = item;
        this.holder = dataModel;
        this.position = position;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                // The argument is unboxed as an Integer menu id, so a null or non-Integer argument
                // throws here; every branch does the same.
                FileListAdapter.handleOptionMenuItem((FileListAdapter) this.adapter, (FileModel) this.item, this.position, (FileListAdapter.ViewHolder) this.holder, ((Integer) obj).intValue());
                return Unit.INSTANCE;
            case 1:
                RecentFilesListAdapter recentFilesListAdapter = (RecentFilesListAdapter) this.adapter;
                ChatSessionEntity chatSessionEntity = (ChatSessionEntity) this.item;
                DataModel dataModel = (DataModel) this.holder;
                int position = this.position;
                int menuId = ((Integer) obj).intValue();
                // Dispatch on the clicked menu item id
                if (menuId != 2131362211) {
                    if (menuId == 2131362916) {
                        RecentFilesListAdapter.showAiRenameDialog(recentFilesListAdapter, chatSessionEntity, dataModel, position);
                    }
                } else {
                    RecentFilesListAdapter.deleteAiSession(recentFilesListAdapter, chatSessionEntity, dataModel, position);
                }
                return Unit.INSTANCE;
            default:
                // This branch takes every type other than 0 and 1, including negative values.
                StarFilesListAdapter.handleOptionMenuItem((StarFilesListAdapter) this.adapter, (DataModel) this.item, this.position, (StarFilesListAdapter.FileViewHolder) this.holder, ((Integer) obj).intValue());
                return Unit.INSTANCE;
        }
    }
}
