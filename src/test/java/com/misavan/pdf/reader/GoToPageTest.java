/*
 * Opens a five-page PDF, taps the page indicator, types 4 into the dialog's text field and
 * confirms. The reader must then report page 4, show "4/5" and draw the page.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: a tap on the page number asks for a page and goes there. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoToPageTest {

    @Test
    public void goesToTheTypedPage() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makePdf(5, null)).get();
        assertTrue(Reader.await(Reader::loaded));
        Button indicator = reader.findViewById(R.id.pdf_page_indicator);
        // The indicator is filled in after loading, so its text is awaited rather than read at
        // once.
        assertTrue(Reader.await(() -> "1/5".contentEquals(indicator.getText())));

        indicator.performClick();
        AlertDialog dialog = (AlertDialog) Reader.dialog();
        Reader.find(dialog.getWindow().getDecorView(), EditText.class).setText("4");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        assertTrue(Reader.await(() -> Reader.currentPage() == 4 && "4/5".contentEquals(indicator.getText())));
        // More than 500 dark pixels shows that the target page is actually drawn, not only
        // counted.
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(Reader.view())) > 500));
    }
}
