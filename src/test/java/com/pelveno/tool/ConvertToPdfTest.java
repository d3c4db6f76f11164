/*
 * Three office files are written with Apache POI into external storage, then converted one by one
 * from the Tools tab's convert screen. Each result PDF's text is read back with PDFBox, and the
 * last one's path is checked in the intent that opens the reader. The test then covers an empty
 * file refused on picking, an unreadable file that fails with the program's message, and a
 * conversion cancelled while it runs. pick feeds a file back as the system picker would, and
 * convertFile polls until the success layout shows or a new dialog appears. The screen keeps its
 * state across all these steps, so the order of the cases matters.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.pdf.common.convert.ConvertToPdfActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

/** Tools tile "Word/Excel/PPT to PDF": picked office files convert through the cloud stand-ins to PDFs holding their words; the PDF opens in the reader. */
@RunWith(RobolectricTestRunner.class)
public class ConvertToPdfTest {
    @Test
    public void officeFilesConvertToPdfAndOpenInReader() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives Environment.getExternalStorageDirectory a real directory under Robolectric, where
        // the files below are written.
        ShadowEnvironment.addExternalDir("sdcard");
        // Grants all-files access so the program may read files under Download.
        StoragePermissionTest.allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        File docx = new File(Environment.getExternalStorageDirectory(), "Download/minutes.docx");
        // Creates Download; the other two files reuse this parent directory.
        docx.getParentFile().mkdirs();
        try (XWPFDocument doc = new XWPFDocument(); OutputStream out = new FileOutputStream(docx)) {
            doc.createParagraph().createRun().setText("Budget approved unanimously");
            // The try closes both the document and the stream, so the file is complete before it
            // is picked.
            doc.write(out);
        }
        File xlsx = new File(docx.getParentFile(), "costs.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = new FileOutputStream(xlsx)) {
            book.createSheet("Costs").createRow(0).createCell(0).setCellValue("Paper and toner");
            book.write(out);
        }
        File pptx = new File(docx.getParentFile(), "plan.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); OutputStream out = new FileOutputStream(pptx)) {
            show.createSlide().createTextBox().setText("Launch in spring");
            show.write(out);
        }

        Activity home = AppStarter.home();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.viewTools);
        // One second of app time lets the Tools tab show before its convert tile is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        home.findViewById(R.id.convert).performClick();
        // The convert screen is built by hand from the intent the home queued, so AppStarter's
        // list of shown activities does not include it.
        Activity convert = Robolectric.buildActivity(ConvertToPdfActivity.class,
                ShareOpenTest.started(home, "app.pdf.common.convert.ConvertToPdfActivity")).setup().get();

        assertTrue(pdfText(convertFile(convert, docx, R.id.btnWordToPdf)).contains("Budget approved unanimously"));
        // After a success the select button is enabled again, which the next two conversions need.
        assertTrue(convert.findViewById(R.id.btnSelectFile).isEnabled()); // the next file can be picked
        assertTrue(pdfText(convertFile(convert, xlsx, R.id.btnExcelToPdf)).contains("Paper and toner"));
        // Kept so its path can be matched against the reader intent below.
        File pdf = convertFile(convert, pptx, R.id.btnPptToPdf);
        assertTrue(pdfText(pdf).contains("Launch in spring"));
        convert.findViewById(R.id.btnOpenFile).performClick();
        // convertFile made this path from the result file name text, so the reader gets the same
        // path the screen showed.
        assertEquals(pdf.getPath(), ShareOpenTest.started(convert, "com.misavan.pdf.reader.NewPDFReader").getStringExtra("key_file_path"));

        // A 0 KB file is refused with the program's message.
        File empty = new File(docx.getParentFile(), "empty.docx");
        empty.createNewFile();
        pick(convert, empty);
        // No conversion button is tapped: the refusal dialog comes at picking time.
        assertEquals(app.getString(R.string.conversion_corrupted_file_message), message(ShadowDialog.getLatestDialog()));

        // A file the server can't read: its error code shows the program's text.
        File broken = new File(docx.getParentFile(), "broken.docx");
        try (OutputStream out = new FileOutputStream(broken)) {
            out.write("not a Word document".getBytes());
        }
        // The result is ignored; convertFile returns null here because a new dialog appears.
        convertFile(convert, broken, R.id.btnWordToPdf);
        assertEquals(app.getString(R.string.storage_error_invalid_file), message(ShadowDialog.getLatestDialog()));
        // After the error the progress card is hidden and picking works again, so the screen is
        // not left in its running state.
        assertEquals(View.GONE, convert.findViewById(R.id.cardProgress).getVisibility());
        assertTrue(convert.findViewById(R.id.btnSelectFile).isEnabled());

        // Cancelled while it runs: the failure that comes after shows no error.
        int failures = ShadowLog.getLogsForTag("DocumentConversionMgr").size();
        // failures counts the earlier log lines so the wait below looks only at errors logged
        // after this run starts.
        pick(convert, broken);
        convert.findViewById(R.id.btnWordToPdf).performClick();
        // Cancel only asks for confirmation; the positive button confirms it.
        convert.findViewById(R.id.btnCancelConversion).performClick();
        AlertDialog cancel = (AlertDialog) ShadowDialog.getLatestDialog();
        cancel.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Up to 200 rounds of 100 ms of app time plus a 50 ms sleep, until a new error line from
        // DocumentConversionMgr shows that the failing conversion has ended.
        for (int i = 0; i < 200 && !ShadowLog.getLogsForTag("DocumentConversionMgr").stream().skip(failures)
                .anyMatch(log -> log.type == Log.ERROR); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        // One more second of app time gives any error dialog the failure could post time to show.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The cancel confirmation must still be the latest dialog, so the late failure showed
        // nothing.
        assertSame(cancel, ShadowDialog.getLatestDialog());
    }

    /** Picks [file] as the system picker would hand it back. */
    private static void pick(Activity convert, File file) {
        convert.findViewById(R.id.btnSelectFile).performClick();
        Intent picker = Shadows.shadowOf(convert).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Delivers RESULT_OK with the file's Uri to the screen's result handler, as the picker
        // would return it.
        Shadows.shadowOf(convert).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Runs the work the result handler posted, so the file is picked before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** Picks [file], taps the conversion button and waits for the result: the PDF written, or null after an error. */
    private static File convertFile(Activity convert, File file, int button) throws InterruptedException {
        pick(convert, file);
        // Identity, not equality, is compared below: any dialog other than this one means the
        // conversion failed.
        Dialog before = ShadowDialog.getLatestDialog();
        convert.findViewById(button).performClick();
        View success = convert.findViewById(R.id.successLayout);
        // At most 200 rounds of 100 ms of app time, 20 s in all, plus a 50 ms sleep each round for
        // background work.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            if (success.getVisibility() == View.VISIBLE) {
                // The result name field holds the full path of the written PDF, not only its name.
                return new File(((TextView) convert.findViewById(R.id.tvResultPdfFileName)).getText().toString());
            }
            if (ShadowDialog.getLatestDialog() != before) {
                return null;
            }
            Thread.sleep(50);
        }
        // Neither a result nor a dialog came within the rounds above.
        throw new AssertionError("no result for " + file.getName());
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the message view of an AlertDialog.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    static String pdfText(File pdf) throws Exception {
        // The try closes the document once its text is read.
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            return new PDFTextStripper().getText(doc);
        }
    }
}
