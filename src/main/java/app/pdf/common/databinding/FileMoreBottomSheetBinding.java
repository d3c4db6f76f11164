package app.pdf.common.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import app.pdf.common.R;

/**
 * The file "more" sheet's views, under the names the sheet code reads (FileDialogUtils).
 */
public final class FileMoreBottomSheetBinding {

    private final NestedScrollView rootView;

    public final AppCompatImageView btnStar;
    public final View divider;
    // The label of the archive row; its id is what the delete confirmation reports back.
    public final View delete;
    public final AppCompatTextView name;
    public final AppCompatTextView date;
    // The rows that report back to the list's menu handler carry its ids: sheetClose is the share row (option_share),
    // textTip the rename row (option_rename), deleteTool the delete row (option_delete), delete option_remove_record.
    public final View fileInfo, printTool, skipRead, recent, recentSave, saveToGallery, sheetClose, textTip, recentArchive, deleteTool;

    public FileMoreBottomSheetBinding(NestedScrollView rootView, AppCompatImageView btnStar, View divider, View fileInfo, View printTool, View delete, View skipRead, View recent, AppCompatTextView name, AppCompatTextView date, View recentSave, View saveToGallery, View sheetClose, View textTip, View recentArchive, View deleteTool) {
        this.rootView = rootView;
        this.btnStar = btnStar;
        this.divider = divider;
        this.delete = delete;
        this.fileInfo = fileInfo;
        this.printTool = printTool;
        this.skipRead = skipRead;
        this.recent = recent;
        this.name = name;
        this.date = date;
        this.recentSave = recentSave;
        this.saveToGallery = saveToGallery;
        this.sheetClose = sheetClose;
        this.textTip = textTip;
        this.recentArchive = recentArchive;
        this.deleteTool = deleteTool;
    }

    public final NestedScrollView getRoot() {
        return rootView;
    }

    public static FileMoreBottomSheetBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.file_more_bottom_sheet, null, false);
        return new FileMoreBottomSheetBinding((NestedScrollView) root, need(root, R.id.btn_star), need(root, R.id.divider),
                need(root, R.id.file_info), need(root, R.id.print_tool), need(root, R.id.option_remove_record), need(root, R.id.skip_read),
                need(root, R.id.recent), need(root, R.id.name), need(root, R.id.date), need(root, R.id.recent_save),
                need(root, R.id.save_to_gallery), need(root, R.id.option_share), need(root, R.id.option_rename),
                need(root, R.id.recent_archive), need(root, R.id.option_delete));
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T need(View root, int id) {
        View view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
