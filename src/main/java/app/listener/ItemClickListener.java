/*
 * Click listener that dispatches on a mode fixed at construction. It can close a sheet and run a
 * PDF pick through runWithStoragePermission, forward an adapter item click, close a sheet and
 * report the clicked view's id, select the yearly plan on the pay screen, or open a recent file.
 * owner and payload are cast in each mode, so they must match it.
 */
package app.listener;

import android.view.View;

import app.pdf.common.db.DataModel;

import com.misavan.pdf.reader.controller.adapter.IconTextMenuAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelveno.pay.IAPActivity;
import com.pelveno.pay.databinding.ActivityPayBinding;
import com.pelveno.tool.HomeRootActivity;
import com.pelveno.tool.home.recent.adapter.RecentFilesListAdapter;

import kotlin.jvm.functions.Function1;

import com.pelveno.tool.util.AppActions;

public final class ItemClickListener implements View.OnClickListener {

    public final int mMode;

    public final Object owner;

    public final Object payload;

    /**
     * Payload comes before owner in the arguments, the reverse of how the fields are declared.
     */
    public ItemClickListener(int mode, Object payload, Object owner) {
        mMode = mode;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (mMode) {
            case 0:
                ((BottomSheetDialog) payload).dismiss();
                HomeRootActivity homeRootActivity = (HomeRootActivity) owner;
                // HomeRootAltCallback in mode 0 picks a PDF for the page-pictures tool once
                // runWithStoragePermission invokes it.
                AppActions.runWithStoragePermission(homeRootActivity, new HomeRootAltCallback(homeRootActivity, 0));
                return;
            case 1:
                // The listener is read at click time, and if none is set the click does nothing.
                IconTextMenuAdapter.OnItemClickListener itemClickListener = ((IconTextMenuAdapter) payload).getItemClickListener();
                if (itemClickListener != null) {
                    IconTextMenuAdapter.ViewHolder viewHolder = (IconTextMenuAdapter.ViewHolder) owner;
                    // getAdapterPosition gives the holder's current position, which can differ
                    // from its position when it was bound.
                    itemClickListener.onItemClick(viewHolder.getAdapterPosition());
                    return;
                }
                return;
            case 2:
                ((BottomSheetDialog) payload).dismiss();
                Function1 function1 = (Function1) owner;
                // The view id is boxed to an Integer so that the generic Function1 can accept it.
                Integer num = view.getId();
                function1.invoke(num);
                return;
            case 3:
                IAPActivity.selectYearPlan((ActivityPayBinding) payload, (IAPActivity) owner);
                return;
            default:
                RecentFilesListAdapter.openRecentFile((DataModel) owner, (RecentFilesListAdapter) payload);
                return;
        }
    }
}
