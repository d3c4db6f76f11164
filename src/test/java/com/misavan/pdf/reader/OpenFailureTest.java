/*
 * Checks that a path with no file and a file that starts with a PDF header but holds no PDF both
 * give the program's open-failure message as a toast. The second case also checks that the
 * document manager records the load as failed. ShadowToast is reset between the cases so the
 * second wait cannot be satisfied by the first toast.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** A missing or damaged file shows the program's own message and opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class OpenFailureTest {

    @Test
    public void missingAndDamagedFilesAreReported() throws Exception {
        // The expected text is read from the app's resources, so the test follows any change to
        // the string.
        String failed = ApplicationProvider.<Context>getApplicationContext().getString(R.string.file_open_fail_tips);
        Reader.start("/no/such/file.pdf");
        assertTrue(Reader.await(() -> Reader.toast() != null));
        assertEquals(failed, Reader.toast());

        // Without this reset, Reader.toast() would still return the first failure's text and the
        // next await would pass at once.
        ShadowToast.reset();
        File damaged = File.createTempFile("damaged", ".pdf");
        // Only the header is valid; the bytes after it cannot be parsed as a PDF.
        Files.write(damaged.toPath(), "%PDF-1.4 this is no PDF".getBytes());
        Reader.start(damaged.getAbsolutePath());
        assertTrue(Reader.await(() -> Reader.toast() != null));
        assertEquals(failed, Reader.toast());
        // A failed open must also leave the document manager's load flag false, not only show the
        // toast.
        assertTrue(!DocumentMgr.getInstance().isLoadSuccess());
    }
}
