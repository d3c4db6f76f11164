/*
 * Builds a page-picking thumbnail grid on BaseThumbnailRecyclerAdapter, using the select item
 * layout. All selection state lives in a PageSelectDelegate created from the given PageSelectInfo.
 * The adapter forwards queries and changes to that delegate and reads it again each time an item
 * is bound. None of the methods here that change the selection redraw items, so the caller has to
 * refresh the list after calling them.
 */
package com.misavan.pdf.reader.shell.convert2pic.thumbnail.select;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.wdiget.image.CHImageView;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.databinding.PdfThumbnailSelectRecyclerItemBinding;
import com.misavan.pdf.reader.shell.convert2pic.beans.PageSelectDelegate;
import com.misavan.pdf.reader.shell.convert2pic.beans.PageSelectInfo;
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.BaseThumbnailRecyclerAdapter;
import com.pelveno.tool.util.DisplayUtil;

import java.util.List;

public final class ThumbnailSelectAdapter extends BaseThumbnailRecyclerAdapter {
    /**
     * Single owner of the selected-page list; every selection getter and setter below goes through
     * it.
     */
    private PageSelectDelegate mDelegate = null;
    public ThumbnailSelectAdapter(Context context, PageSelectInfo pageSelectInfo, int columnType) {
        super(context, R.layout.pdf_thumbnail_select_recycler_item);
        // Writes the column setting into an inherited field, since it is not declared in this
        // class.
        mColumnsType = columnType;
        mDelegate = new PageSelectDelegate(context, pageSelectInfo);
    }

    @Override
    public final View getClickableView(ViewDataBinding vb) {
        PdfThumbnailSelectRecyclerItemBinding binding = (PdfThumbnailSelectRecyclerItemBinding) vb;
        return binding.ivSelector;
    }

    @Override
    public final ViewGroup.LayoutParams getImageLayoutParams(ViewDataBinding vb) {
        PdfThumbnailSelectRecyclerItemBinding binding = (PdfThumbnailSelectRecyclerItemBinding) vb;
        return binding.ivImage.getLayoutParams();
    }

    @Override
    public final ImageView getImageView(ViewDataBinding vb) {
        PdfThumbnailSelectRecyclerItemBinding binding = (PdfThumbnailSelectRecyclerItemBinding) vb;
        return binding.ivImage;
    }

    @Override
    public final void updateItemView(ViewDataBinding vb, int position) {
        PdfThumbnailSelectRecyclerItemBinding binding = (PdfThumbnailSelectRecyclerItemBinding) vb;
        // Labels are one-based: position 0 shows "1".
        binding.tvPagenum.setText(String.valueOf(position + 1));
        // Selection is keyed by zero-based position; the int is boxed to Integer, so contains
        // compares by value.
        boolean isSelected = mDelegate.getSelectedPages().contains(position);
        Context context = this.context;
        AppCompatImageView ivSelector = binding.ivSelector;
        TextView tvPagenum = binding.tvPagenum;
        CHImageView ivImage = binding.ivImage;
        if (isSelected) {
            tvPagenum.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            ivImage.setBorderColor(context.getResources().getColor(R.color.colorPrimary));
            // A selected border is 1dp converted to pixels, while the unselected border below is a
            // raw 1.0 pixel.
            ivImage.setBorderBoldSize(DisplayUtil.dp2px(context.getApplicationContext(), 1));
            ivSelector.setImageResource(R.drawable.pdf_thumbnail_select_checked_icon);
        } else {
            tvPagenum.setTextColor(context.getResources().getColor(R.color.textColor2));
            ivImage.setBorderColor(context.getResources().getColor(R.color.borderColor));
            ivImage.setBorderBoldSize(1.0F);
            ivSelector.setImageResource(R.drawable.pdf_thumbnail_select_unchecked_icon);
        }
    }

    public final PageSelectInfo getSelectInfo() {
        return mDelegate.getInfo();
    }

    public final List<Integer> getSelectedPages() {
        return mDelegate.getSelectedPages();
    }
    
    public final boolean isAllSelected() {
        return mDelegate.isAllSelected();
    }
    
    /**
     * Takes the zero-based position, the same key that updateItemView looks up.
     */
    public final void toggleSelection(Integer pageIndex) {
        mDelegate.togglePage(pageIndex);
    }

    public final void setAllSelected(boolean selected) {
        mDelegate.setAllSelected(selected);
    }
}
