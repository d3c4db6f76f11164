/*
 * Opens a three-page PDF and switches the toolbar to its all-pages tab, which shows a thumbnail
 * fragment. The test waits until the grid holds one child per page, then taps the third thumbnail.
 * It checks that the fragment goes away and that the reader now shows page 3.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.shell.convert2pic.thumbnail.preview.ThumbnailPreviewFragment;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The toolbar's all-pages tab shows every page as a thumbnail; a tap goes to that page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageOverviewTest {

    @Test
    public void aThumbnailTapGoesToItsPage() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makePdf(3, null)).get();
        assertTrue(Reader.await(Reader::loaded));
        reader.findFragment(ToolBarFragment.class).getBinding().tabAll.performClick();
        // Three children means every page's thumbnail is laid out, so position 2 below has a view
        // holder.
        assertTrue(Reader.await(() -> reader.findFragment(ThumbnailPreviewFragment.class) != null
                && reader.findFragment(ThumbnailPreviewFragment.class).getBinding().recyclerContent.getChildCount() == 3));

        RecyclerView grid = reader.findFragment(ThumbnailPreviewFragment.class).getBinding().recyclerContent;
        // Adapter position 2 is the third page, since positions start at 0.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Both must hold together: the thumbnail screen closes and the reader is on page 3.
        assertTrue(Reader.await(() -> reader.findFragment(ThumbnailPreviewFragment.class) == null && Reader.currentPage() == 3));
    }
}
