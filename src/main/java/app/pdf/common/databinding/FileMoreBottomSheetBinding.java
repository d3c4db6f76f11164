package app.pdf.common.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import app.pdf.common.ui.view.wdiget.ImageTextView;

public final class FileMoreBottomSheetBinding {

    private final NestedScrollView rootView;

    public final AppCompatImageView btnStar;
    public final View centerLine;
    public final ImageTextView delete;

    /**
     * Only the root, btnStar, centerLine and delete are held. delete is the sixth argument here,
     * after firstItem and secondItem, and many arguments share the ImageTextView type, so
     * misordering compiles silently.
     */
    public FileMoreBottomSheetBinding(NestedScrollView rootView, AppCompatImageView btnStar, View centerLine, ImageTextView firstItem, ImageTextView secondItem, ImageTextView delete, ImageTextView fourthItem, ImageTextView fifthItem, AppCompatTextView titleText, AppCompatTextView subtitleText, ImageTextView sixthItem, ImageTextView seventhItem, ImageTextView eighthItem, ImageTextView ninthItem, ImageTextView tenthItem) {
        this.rootView = rootView;
        this.btnStar = btnStar;
        this.centerLine = centerLine;
        this.delete = delete;
    }

    public final NestedScrollView getRootView() {
        return rootView;
    }
}
