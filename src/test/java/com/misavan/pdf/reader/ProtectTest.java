package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.misavan.pdf.reader.controller.load.DecryptDialog;
import com.misavan.pdf.reader.databinding.PdfEncryptFileFragmentLayoutBinding;
import com.misavan.pdf.reader.shell.encryptfile.EncryptPDFFileFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Job 2: pdf.protect sets a password, changes it (a wrong old one is refused) and removes it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProtectTest {

    /** The reader on path with the protect tool, past the password dialog when one is asked. */
    private static PdfEncryptFileFragmentLayoutBinding protect(String path, String password) throws Exception {
        NewPDFReader reader = Reader.start(path, "pdf.protect").get();
        if (password != null) {
            assertTrue(Reader.await(() -> Reader.dialog() instanceof DecryptDialog && Reader.dialog().isShowing()));
            Dialog dialog = Reader.dialog();
            ((EditText) dialog.findViewById(R.id.inputPassword)).setText(password);
            dialog.findViewById(R.id.confirm).performClick();
        }
        assertTrue(Reader.await(() -> reader.findFragment(EncryptPDFFileFragment.class) != null
                && reader.findFragment(EncryptPDFFileFragment.class).getBinding() != null));
        return reader.findFragment(EncryptPDFFileFragment.class).getBinding();
    }

    private static void confirm(PdfEncryptFileFragmentLayoutBinding screen, String oldPassword, String password) {
        if (oldPassword != null) screen.inputOldPassword.setText(oldPassword);
        screen.inputReaderPassword.setText(password);
        screen.inputReaderPasswordTwo.setText(password);
        screen.tvConfirm.performClick();
    }

    /** The screen has closed, its last step after the write (the reader's next start waits for it). */
    private static boolean closed(PdfEncryptFileFragmentLayoutBinding screen) {
        return !screen.getRoot().isAttachedToWindow();
    }

    /** Page count of the file opened with password (null: none); -1 when it asks for one, -2 unreadable. */
    private static int pages(String path, String password) {
        try (PDDocument pdf = password == null ? Loader.loadPDF(new File(path)) : Loader.loadPDF(new File(path), password)) {
            return pdf.getNumberOfPages();
        } catch (InvalidPasswordException e) {
            return -1;
        } catch (java.io.IOException e) {
            return -2;
        }
    }

    @Test
    public void setsChangesAndRemovesThePassword() throws Exception {
        String path = Reader.makePdf(3, null);

        PdfEncryptFileFragmentLayoutBinding first = protect(path, null);
        assertEquals(View.GONE, first.oldPasswordLayout.getVisibility());
        confirm(first, null, "first");
        assertTrue(Reader.await(() -> closed(first) && pages(path, null) == -1));
        assertEquals(3, pages(path, "first"));

        // a wrong old password is refused and the file keeps its password
        PdfEncryptFileFragmentLayoutBinding second = protect(path, "first");
        assertEquals(View.VISIBLE, second.oldPasswordLayout.getVisibility());
        confirm(second, "wrong", "second");
        assertEquals(View.VISIBLE, second.oldPasswordErrorInfo.getVisibility());
        assertEquals(3, pages(path, "first"));

        confirm(second, "first", "second");
        assertTrue(Reader.await(() -> closed(second) && pages(path, "second") == 3));
        assertEquals(-1, pages(path, "first"));

        // empty fields remove it
        PdfEncryptFileFragmentLayoutBinding third = protect(path, "second");
        confirm(third, "second", "");
        assertTrue(Reader.await(() -> closed(third) && pages(path, null) == 3));
        try (PDDocument pdf = Loader.loadPDF(new File(path))) {
            assertFalse(pdf.isEncrypted());
        }
        Reader.start(path);
        assertTrue(Reader.await(Reader::loaded));
    }
}
