package com.misavan.pdf.reader;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.View;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** A long press where the page has no text opens the editing menu; its Edit image starts the picture tool. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmptyMenuTest {

    @Test
    public void longPressOffTextOffersTheEditingTools() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeTextPdf("Only one line of text")).get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 50));

        // low on the page, far below the line
        PointF blank = view.getReadManagerExpand().getPageExpand().getPointOnPage(1, new PointF(150, 380));
        Reader.longPress(view, blank.x, blank.y);
        assertTrue("empty menu shown", Reader.await(() -> Reader.menuItem(reader, R.id.menuEmptyImgEdit) != null));

        // Edit image: the edit tab with the picture tool, which asks the photo picker for a picture
        Reader.menuItem(reader, R.id.menuEmptyImgEdit).performClick();
        ToolBarFragment bar = reader.findFragment(ToolBarFragment.class);
        assertTrue(bar.getBinding().tabEdit.isSelected());
        assertNotNull(Shadows.shadowOf(reader).getNextStartedActivityForResult());
        assertTrue("menu closed", Reader.await(() -> Reader.menuItem(reader, R.id.menuEmptyImgEdit) == null));
    }
}
