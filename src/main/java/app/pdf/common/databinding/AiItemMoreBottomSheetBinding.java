package app.pdf.common.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;

import app.pdf.common.ui.view.wdiget.ImageTextView;

public final class AiItemMoreBottomSheetBinding {

    private final NestedScrollView rootView;

    public final AppCompatImageView btnStar;
    public final View centerLine;
    public final ImageTextView delete;

    /**
     * Only the root, btnStar, centerLine and delete are held. delete is the fourth argument here
     * but the sixth in FileMoreBottomSheetBinding.
     */
    public AiItemMoreBottomSheetBinding(NestedScrollView rootView, AppCompatImageView btnStar, View centerLine, ImageTextView delete, ImageTextView firstItem, AppCompatTextView titleText, AppCompatTextView subtitleText, ImageTextView secondItem, ImageTextView thirdItem) {
        this.rootView = rootView;
        this.btnStar = btnStar;
        this.centerLine = centerLine;
        this.delete = delete;
    }

    public final NestedScrollView getRootView() {
        return rootView;
    }
}
