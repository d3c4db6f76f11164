package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.RectF;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.shell.sign.type.PDFDateSign;
import com.pelveno.core.sign.PDFSign;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;

/** Job 2: the date tool of the fill & sign tab places the date typed in its dialog on the page. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DateStampTest {

    @Test
    public void dateToolPlacesTheTypedDate() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makePdf(1, null), "pdf.pro.pdfFill").get();
        assertTrue(Reader.await(Reader::loaded));
        List<PDFSign> signs = DocumentMgr.getInstance().getPdfDocument().getPageSignManagers().obtain(0).getSigns();

        // blank text places nothing
        EditText text = dateDialog(reader);
        text.setText("  ");
        ok();
        assertTrue(signs.isEmpty());

        // the dialog offers today's date; OK places it in the middle of the page
        text = dateDialog(reader);
        assertEquals(DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date()), text.getText().toString());
        ok();
        assertEquals(1, signs.size());
        assertTrue(signs.get(0) instanceof PDFDateSign);
        View view = Reader.view();
        RectF onView = ((PagesMgr) Reader.view().getBaseLogic()).mapRectToView(signs.get(0).getRect(), 1);
        assertTrue(Reader.darkPixels(Reader.draw(view), onView) > 20);

        // a touch off it writes it into the page
        Reader.tap(view, 20, view.getHeight() - 20);
        assertTrue(signs.isEmpty());
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view), onView) > 20));
    }

    private static EditText dateDialog(NewPDFReader reader) {
        reader.findViewById(292).performClick();
        return Reader.find(Reader.dialog().getWindow().getDecorView(), EditText.class);
    }

    /** OK, and the dialog's answer handled. */
    private static void ok() throws InterruptedException {
        ((AlertDialog) Reader.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Reader.await(() -> true);
    }
}
