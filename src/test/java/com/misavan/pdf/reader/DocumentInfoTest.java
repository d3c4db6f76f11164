/*
 * Builds real PDFs with PDFBox, opens them in the reader and checks the "more" sheet and its
 * document info dialog. authoredPdf rewrites a generated PDF with an author and, on request,
 * owner-password protection. openMore taps the toolbar's more button and takes the current dialog
 * as the sheet. The test runs this path twice: first on an unprotected three-page file, whose
 * details are compared field by field with strings built from the file itself, then on a protected
 * one-page file, whose protection line alone is checked.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.format.Formatter;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.misavan.pdf.reader.shell.docinfo.PDFDocInfoView;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** Job 5: the "more" sheet's document info, and whether the document is protected. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentInfoTest {

    /** makePdf(pages) with its author set, protected by an owner password when protect is set. */
    private static File authoredPdf(int pages, boolean protect) throws Exception {
        // The output is a fresh temporary file, so the heading and path asserted later come from
        // its generated name, not a fixed one.
        File file = File.createTempFile("report", ".pdf");
        // try-with-resources closes the loaded document after save, so the file is complete before
        // the reader opens it.
        try (PDDocument pdf = Loader.loadPDF(new File(Reader.makePdf(pages, null)))) {
            pdf.getDocumentInformation().setAuthor("Ada Lovelace");
            // Protection is set before save because it is applied when the document is written.
            if (protect) pdf.protect(new StandardProtectionPolicy("owner", "", new AccessPermission()));
            pdf.save(file);
        }
        return file;
    }

    private static BottomSheetDialog openMore(NewPDFReader reader) {
        reader.findFragment(ToolBarFragment.class).getBinding().pdfMore.performClick();
        return (BottomSheetDialog) Reader.dialog();
    }

    @Test
    public void showsTheDocumentsDetails() throws Exception {
        File file = authoredPdf(3, false);
        NewPDFReader reader = Reader.start(file.getPath()).get();
        assertTrue(Reader.await(Reader::loaded));
        BottomSheetDialog more = openMore(reader);
        TextView protection = more.findViewById(R.id.tvEncryptDesc);
        // An unencrypted file shows the file_encrypt_tips text; the protected file at the end must
        // show doc_encrypt_tips instead.
        assertEquals(reader.getString(R.string.file_encrypt_tips), protection.getText().toString());

        more.findViewById(R.id.llDetail).performClick();
        PDFDocInfoView info = (PDFDocInfoView) Reader.dialog();
        assertTrue(info.isShowing());
        assertEquals(file.getName(), info.getBinding().pdfDocInfoHeading.getText().toString());
        assertEquals(reader.getString(R.string.doc_info_path, file.getPath()), info.getBinding().pdfDocInfoPath.getText().toString());
        // The expected size comes from the same Formatter call on the file's byte length, so units
        // and rounding match whatever the dialog shows.
        assertEquals(reader.getString(R.string.doc_info_size, Formatter.formatFileSize(reader, file.length())),
                info.getBinding().pdfDocInfoSize.getText().toString());
        assertEquals(reader.getString(R.string.doc_info_pages, 3), info.getBinding().pdfDocInfoPages.getText().toString());
        assertEquals(reader.getString(R.string.doc_info_author, "Ada Lovelace"), info.getBinding().pdfDocInfoAuthor.getText().toString());
        info.getBinding().close.performClick();
        assertTrue(!info.isShowing());

        // a protected document says so
        reader = Reader.start(authoredPdf(1, true).getPath()).get();
        // A second reader is started on a new protected file.
        assertTrue(Reader.await(Reader::loaded));
        protection = openMore(reader).findViewById(R.id.tvEncryptDesc);
        assertEquals(reader.getString(R.string.doc_encrypt_tips), protection.getText().toString());
    }
}
