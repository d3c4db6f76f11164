/*
 * Shows page thumbnails for the picture-conversion preview, one row per page index added through
 * addPageIndexes. Each row's margins depend on whether Convert2PicManager reports long-picture
 * mode. The row's page thumbnail is loaded through that manager once the image view has a measured
 * size.
 */
package com.misavan.pdf.reader.shell.convert2pic.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.databinding.PdfConvertPicPreviewRecyclerItemBinding;
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager;
import com.pelveno.core.common.imageloader.utils.ImageViewHelper;

import java.util.ArrayList;

public final class Convert2PicRecyclerAdapter
        extends BaseRecyclerViewAdapter {

    /**
     * Page indexes stored as Integers, where adapter position maps to list position; it starts
     * empty, so no rows show until indexes are added.
     */
    private ArrayList mPageIndexContainer = null;

    public Convert2PicRecyclerAdapter(Context ctx) {
        super(ctx, 2131558698);
        this.mPageIndexContainer = new ArrayList();
    }

    @Override
    public final int getDataCount() {
        return this.mPageIndexContainer.size();
    }

    @Override
    public final void bindItem(final ViewDataBinding bindView,
            final int position) {
        PdfConvertPicPreviewRecyclerItemBinding holder =
                (PdfConvertPicPreviewRecyclerItemBinding) bindView;
        final ImageView imageView = holder.ivImage;

        // Margins are set only when the root already has RecyclerView params. Long-picture mode
        // uses a separate top value, other modes reuse the side value on top, and neither sets a
        // bottom margin. The same params object is then given to the image view.
        ViewGroup.LayoutParams lp = holder.getRoot().getLayoutParams();
        if (lp instanceof RecyclerView.LayoutParams) {
            RecyclerView.LayoutParams mlp = (RecyclerView.LayoutParams) lp;
            Context c = this.context;
            final int side = c.getResources().getDimensionPixelOffset(
                    2131167624);
            if (Convert2PicManager.Companion.getInstance().getConvertPicInfo().isLongPicMode()) {
                int top = c.getResources().getDimensionPixelOffset(
                        2131167623);
                mlp.setMargins(side, top, side, 0);
            }
            else {
                mlp.setMargins(side, side, side, 0);
            }
            imageView.setLayoutParams(mlp);
        }

        int width = ImageViewHelper.getImageWidth(imageView);
        int height = ImageViewHelper.getImageHeight(imageView);
        // Both sizes must be positive to load now; a zero in either defers the load until the next
        // draw pass.
        if (width > 0 && height > 0) {
            Convert2PicManager.Companion.getInstance().loadThumbnail(
                    imageView,
                    ((Integer)this.mPageIndexContainer.get(position)).intValue());
        }
        else {
            // Not measured yet: load once the view has been laid out.
            imageView.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            // Removed on its first call so each deferred load runs once. Returning
                            // false cancels that draw pass, and a disposed adapter skips the load.
                            imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                            if (mDispose) {
                                return false;
                            }
                            Convert2PicManager.Companion.getInstance().loadThumbnail(
                                    imageView,
                                    ((Integer) mPageIndexContainer
                                            .get(position)).intValue());
                            return false;
                        }
                    });
        }
    }

    /**
     * Appends without notifying the adapter, so the caller must trigger a notify for the new rows
     * to show.
     */
    public final void addPageIndexes(ArrayList indexes) {
        this.mPageIndexContainer.addAll(indexes);
    }

}
