/*
 * View holder for ai_item_more_bottom_sheet. inflate fills it through
 * FileMoreBottomSheetBinding.need, which throws NullPointerException when any of its eight ids has
 * no view.
 */
package app.pdf.common.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import app.pdf.common.R;

import static app.pdf.common.databinding.FileMoreBottomSheetBinding.need;

/**
 * The AI item "more" sheet's views, under the names the sheet code reads (FileDialogUtils).
 */
public final class AiItemMoreBottomSheetBinding {

    private final NestedScrollView rootView;

    public final AppCompatImageView btnStar;
    public final View delete;
    public final AppCompatTextView name;
    public final AppCompatTextView date;
    /**
     * Plain View fields, so without a cast only View methods such as setOnClickListener apply.
     */
    public final View sheetClose, textTip, recentArchive, deleteTool;

    /**
     * No argument is null-checked; each is stored as passed.
     */
    public AiItemMoreBottomSheetBinding(NestedScrollView rootView, AppCompatImageView btnStar, View delete, AppCompatTextView name, AppCompatTextView date, View sheetClose, View textTip, View recentArchive, View deleteTool) {
        this.rootView = rootView;
        this.btnStar = btnStar;
        this.delete = delete;
        this.name = name;
        this.date = date;
        this.sheetClose = sheetClose;
        this.textTip = textTip;
        this.recentArchive = recentArchive;
        this.deleteTool = deleteTool;
    }

    public final NestedScrollView getRoot() {
        return rootView;
    }

    public static AiItemMoreBottomSheetBinding inflate(LayoutInflater inflater) {
        // Detached inflation with a null parent and attachToRoot false; the cast below requires a
        // NestedScrollView top view.
        View root = inflater.inflate(R.layout.ai_item_more_bottom_sheet, null, false);
        // Arguments match constructor order. btnStar, name and date must be of their declared
        // AppCompat classes, or this call throws ClassCastException.
        return new AiItemMoreBottomSheetBinding((NestedScrollView) root, need(root, R.id.btn_star), need(root, R.id.delete),
                need(root, R.id.name), need(root, R.id.date), need(root, R.id.sheet_close), need(root, R.id.text_tip),
                need(root, R.id.recent_archive), need(root, R.id.delete_tool));
    }
}
