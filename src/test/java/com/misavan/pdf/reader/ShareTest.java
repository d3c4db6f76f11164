/*
 * Copies a two-page PDF made by the Reader helper into the app's files directory and opens it. It
 * then taps the toolbar's more button and the sheet's share row. Through Robolectric's shadow, it
 * checks that the started activity is a chooser wrapping an ACTION_SEND of PDF type, whose stream
 * is the FileProvider URI of that file.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;

/** Job 6: the "more" sheet's share sends the document's file to another app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest {

    @Test
    public void sharesTheFile() throws Exception {
        android.content.Context context = androidx.test.core.app.ApplicationProvider.getApplicationContext();
        File file = new File(context.getFilesDir(), "shared.pdf");
        // Files.copy without options throws if shared.pdf already exists, so the test relies on a
        // files directory that starts without it.
        Files.copy(new File(Reader.makePdf(2, null)).toPath(), file.toPath());
        NewPDFReader reader = Reader.start(file.getPath()).get();
        assertTrue(Reader.await(Reader::loaded));

        reader.findFragment(ToolBarFragment.class).getBinding().pdfMore.performClick();
        ((BottomSheetDialog) Reader.dialog()).findViewById(R.id.llShare).performClick();

        Intent chooser = shadowOf(reader).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/pdf", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The expected URI is rebuilt from the same file and authority, so it matches only if the
        // share used both.
        assertEquals(FileProvider.getUriForFile(reader, "pdf.sign.protect.provider", file), uri);
    }
}
