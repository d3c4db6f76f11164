/*
 * Click listener that packs three click behaviours into one class, chosen by the action code
 * stored at construction. The three Object fields are cast differently for each action in onClick,
 * so callers must pass matching types. Action 0 expects a BottomSheetDialog, a DataModel and a
 * FragmentActivity. Action 1, set by the adapter constructor, expects a StarFilesListAdapter, a
 * FileViewHolder and a DataModel. Any other code expects an AppCompatDialog, an Activity and a
 * RecentFilesBooleanCallback. A mismatched type fails with ClassCastException only when the view
 * is clicked.
 */
package app.pdf.common.file;

import com.pelveno.pay.PmUtil;
import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.common.convert.DownloadResultCallback;
import app.pdf.common.convert.PdfConversionManager;
import app.pdf.common.db.DataModel;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelveno.tool.home.recent.RecentFilesBooleanCallback;
import com.pelveno.tool.home.recent.adapter.StarFilesListAdapter;

import java.io.File;

public final class ActionClickListener implements View.OnClickListener {
    // Selects which of the click actions below this listener performs
    public final int action;
    /**
     * The meaning of owner, payload and extra depends on action; see the casts in onClick.
     */
    public final Object owner;
    public final Object payload;
    public final Object extra;

    public ActionClickListener(AppCompatDialog dialog, Object payload, Object extra, int action) {
        this.action = action;
        this.owner = dialog;
        this.payload = payload;
        this.extra = extra;
    }

    public ActionClickListener(StarFilesListAdapter adapter, RecyclerView.ViewHolder holder, DataModel model) {
        this.action = 1;
        this.owner = adapter;
        this.extra = holder;
        this.payload = model;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                {
                    ((BottomSheetDialog) owner).dismiss();
                    DataModel model = (DataModel) payload;
                    // A null model only dismisses the sheet; otherwise the file at its path is
                    // handed to PdfConversionManager for conversion.
                    if (model != null) {
                        File file = new File(model.getPath());
                        new PdfConversionManager((FragmentActivity) extra).convertFile(file);
                    }
                    return;
                }
            case 1:
                {
                    StarFilesListAdapter.FileViewHolder holder = (StarFilesListAdapter.FileViewHolder) extra;
                    ((StarFilesListAdapter) owner).showFileOptions(holder, (DataModel) payload);
                    return;
                }
            default:
                {
                    ((AppCompatDialog) owner).dismiss();
                    // After dismissing the dialog, starts the pay flow under the upgrade_guide
                    // key, passing 2 and the callback to DownloadResultCallback.
                    DownloadResultCallback resultCallback = new DownloadResultCallback(2, (RecentFilesBooleanCallback) extra);
                    PmUtil.doPay((Activity) payload, "upgrade_guide", resultCallback);
                    return;
                }
        }
    }
}
