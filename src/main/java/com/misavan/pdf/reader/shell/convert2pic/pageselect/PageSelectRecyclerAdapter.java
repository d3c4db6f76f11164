/*
 * Supplies one item per document page and fills each item's image with that page's thumbnail from
 * Convert2PicManager. Selection state and all selection queries go through a PageSelectDelegate
 * built from the PageSelectInfo it receives. bindItem loads at once when the ImageView already has
 * a size; otherwise it defers the load to the next pre-draw pass.
 */
package com.misavan.pdf.reader.shell.convert2pic.pageselect;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.databinding.PdfConvertPageSelectRecyclerItemBinding;
import com.misavan.pdf.reader.shell.convert2pic.adapters.BaseRecyclerViewAdapter;
import com.misavan.pdf.reader.shell.convert2pic.beans.PageSelectDelegate;
import com.misavan.pdf.reader.shell.convert2pic.beans.PageSelectInfo;
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager;
import com.pelveno.core.common.imageloader.utils.ImageViewHelper;

import java.util.List;

public final class PageSelectRecyclerAdapter extends BaseRecyclerViewAdapter {

    private PageSelectDelegate mDelegate = null;

    public PageSelectRecyclerAdapter(Context context, PageSelectInfo info) {
        super(context, R.layout.pdf_convert_page_select_recycler_item);
        mDelegate = new PageSelectDelegate(context, info);
    }

    @Override
    public final int getDataCount() {
        // The item count comes from the manager's page count, not from the selection info.
        return Convert2PicManager.Companion.getInstance().getPageCount();
    }

    @Override
    public final void bindItem(ViewDataBinding binding, final int position) {
        final PdfConvertPageSelectRecyclerItemBinding review = (PdfConvertPageSelectRecyclerItemBinding) binding;
        final ImageView ivImage = review.ivImage;
        int targetWidth = ImageViewHelper.getImageWidth(ivImage);
        int targetHeight = ImageViewHelper.getImageHeight(ivImage);
        // Both dimensions must be positive; a view not yet measured takes the deferred path.
        if (targetWidth > 0 && targetHeight > 0) {
            Convert2PicManager.Companion.getInstance().loadThumbnail(review.ivImage, position);
        } else {
            // Size not known yet: load once the view is about to be drawn
            ivImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    final ImageView view = ivImage;
                    // The listener removes itself first, so each deferred bind loads at most once.
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Skips the load when the adapter was disposed while waiting for the draw
                    // pass.
                    if (mDispose) {
                        return false;
                    }
                    Convert2PicManager.Companion.getInstance().loadThumbnail(view, position);
                    // Returning false cancels this draw pass, so the view is drawn again after the
                    // load has started.
                    return false;
                }
            });
        }
    }

    public final PageSelectInfo getInfo() {
        return mDelegate.getInfo();
    }

    public final List<Integer> getSelectedPages() {
        return mDelegate.getSelectedPages();
    }

    public final boolean isAllSelected() {
        return mDelegate.isAllSelected();
    }

    public final void togglePage(Integer pageIndex) {
        mDelegate.togglePage(pageIndex);
    }

    public final void setAllSelected(boolean isAllSelected) {
        mDelegate.setAllSelected(isAllSelected);
    }
}
