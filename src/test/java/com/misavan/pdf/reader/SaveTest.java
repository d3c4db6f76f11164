package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.brinedor.purchase.ProxPurchase;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;

/** Job 1: after a change, closing asks to save; saving writes the change into the file and leaves. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    /** A paid user, so that the save dialog's premium button saves at once. Test code only. */
    private static void setPaid(boolean paid) throws Exception {
        Field purchased = ProxPurchase.class.getDeclaredField("purchased");
        purchased.setAccessible(true);
        purchased.setBoolean(ProxPurchase.getInstance(), paid);
    }

    @Test
    public void closingAfterAChangeSavesIt() throws Exception {
        String path = Reader.makePdf(3, null);
        NewPDFReader reader = Reader.start(path).get();
        assertTrue(Reader.await(Reader::loaded));
        ToolBarFragment toolbar = reader.findFragment(ToolBarFragment.class);
        toolbar.getBinding().pdfBookmark.performClick();

        setPaid(true);
        try {
            toolbar.getBinding().pdfClose.performClick();
            Dialog save = Reader.dialog();
            assertTrue(save.isShowing());
            save.findViewById(R.id.toPremium).performClick();
            assertTrue(Reader.await(reader::isFinishing));
        } finally {
            setPaid(false);
        }

        try (PDDocument pdf = Loader.loadPDF(new File(path))) {
            assertEquals(3, pdf.getNumberOfPages());
            assertEquals("Page 1", pdf.getDocumentCatalog().getDocumentOutline().getFirstChild().getTitle());
        }
    }
}
