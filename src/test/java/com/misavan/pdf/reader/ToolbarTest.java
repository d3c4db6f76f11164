/*
 * Opens a two-page PDF with the "pdf.pro.pdfEdit" key and checks that both bars show, that the
 * edit tab is selected with view 1029 expanded among four tools, that tapping the annotation tab
 * moves the selection and shows view 769, and that Back finishes the reader.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.shell.toolbar.PDFPanelItem;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: the toolbar shows over the document, key_func opens its tab and tool, Back leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolbarTest {

    @Test
    public void toolbarShowsOpensTheKeysTabAndBackLeaves() throws Exception {
        // The second argument is the key handed to the reader; it decides which tab and tool are
        // active on opening.
        NewPDFReader reader = Reader.start(Reader.makePdf(2, null), "pdf.pro.pdfEdit").get();
        assertTrue(Reader.await(Reader::loaded));
        ToolBarFragment toolbar = reader.findFragment(ToolBarFragment.class);
        PdfToolbarLayoutBinding bar = toolbar.getBinding();
        assertTrue(Reader.await(() -> bar.pdfTitleBar.isShown() && bar.pdfBottomBar.isShown()));
        // pdf.pro.pdfEdit: the edit tab, with its edit-text tool (1029) selected
        assertTrue(Reader.await(() -> bar.tabEdit.isSelected()));
        PDFPanelItem editText = bar.pdfEditToolContainer.findViewById(1029);
        assertTrue(editText.isExpanded());
        // Four children in the tool row while the edit tab is active.
        assertEquals(4, bar.pdfEditToolContainer.getChildCount());

        // a tab tap switches the tool row
        bar.tabAnnot.performClick();
        assertTrue(bar.tabAnnot.isSelected() && !bar.tabEdit.isSelected());
        // After the switch the same container holds the annotation tab's tools, so 769 is looked
        // up there.
        assertEquals(View.VISIBLE, bar.pdfEditToolContainer.findViewById(769).getVisibility());

        // Back goes through the activity's dispatcher, as a system Back would.
        reader.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(Reader.await(reader::isFinishing));
    }
}
