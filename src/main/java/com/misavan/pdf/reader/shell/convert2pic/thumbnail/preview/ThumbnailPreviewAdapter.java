/*
 * Preview-grid adapter that binds each page thumbnail item. It gives the base class the item's
 * ivImage for sizing and loading, and fills in the page label and highlight itself. The page at
 * the reader's current page index gets the primary color on both the card stroke and the page
 * number. Every other page gets the background color as stroke and color_280 as text.
 */
package com.misavan.pdf.reader.shell.convert2pic.thumbnail.preview;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.databinding.PdfThumbnailRecyclerItemBinding;
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager;
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.BaseThumbnailRecyclerAdapter;

public final class ThumbnailPreviewAdapter extends BaseThumbnailRecyclerAdapter<PdfThumbnailRecyclerItemBinding> {


    public ThumbnailPreviewAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public final ViewGroup.LayoutParams getImageLayoutParams(PdfThumbnailRecyclerItemBinding pdfThumbnailRecyclerItemBinding) {
        return pdfThumbnailRecyclerItemBinding.ivImage.getLayoutParams();
    }

    @Override
    public final ImageView getImageView(PdfThumbnailRecyclerItemBinding pdfThumbnailRecyclerItemBinding) {
        return pdfThumbnailRecyclerItemBinding.ivImage;
    }

    @Override
    public final void updateItemView(PdfThumbnailRecyclerItemBinding pdfThumbnailRecyclerItemBinding, int position) {
        // The label is 1-based, so position 0 shows "1".
        pdfThumbnailRecyclerItemBinding.tvPagenum.setText("" + (position + 1));
        int mCurrentIndex = Convert2PicManager.Companion.getInstance().getCurrentPageIndex();
        Context context = this.context;
        // The current index is read on every bind, so the highlight moves only when items are
        // rebound. Both branches set stroke and text color, so a recycled view never keeps the
        // highlight of the page it showed before.
        if (position == mCurrentIndex) {
            int color = ResourcesCompat.getColor(context.getResources(), R.color.color_primary, null);
            pdfThumbnailRecyclerItemBinding.cardView.setStrokeColor(color);
            pdfThumbnailRecyclerItemBinding.tvPagenum.setTextColor(color);
        } else {
            pdfThumbnailRecyclerItemBinding.cardView.setStrokeColor(ResourcesCompat.getColor(context.getResources(), R.color.color_background, null));
            pdfThumbnailRecyclerItemBinding.tvPagenum.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.color_280, null));
        }
    }


}
