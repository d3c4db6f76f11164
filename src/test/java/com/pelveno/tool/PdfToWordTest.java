/*
 * Writes a two-page PDF with one Helvetica line per page under Download, records it as a Recent
 * entry, and taps the recent_save row of its file sheet from home. Conversion finishes later, so
 * the test polls the application's started activities until the viewer intent arrives. It then
 * reads the .docx named by that intent's path extra with POI and checks that both lines appear in
 * its text.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import app.pdf.common.repositories.DataRepository;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.util.concurrent.TimeUnit;

/** The file sheet's "PDF to Word" row: the PDF goes through the cloud stand-ins, and the .docx written holds its words and opens in the viewer. */
@RunWith(RobolectricTestRunner.class)
public class PdfToWordTest {
    @Test
    public void sheetRowWritesAndOpensTheWordFile() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        StoragePermissionTest.allFilesAccess(application, AppOpsManager.MODE_ALLOWED);
        File pdf = new File(Environment.getExternalStorageDirectory(), "Download/report.pdf");
        // Download may not exist on the added storage, so it is created before saving.
        pdf.getParentFile().mkdirs();
        try (PDDocument doc = new PDDocument()) {
            for (String line : new String[] {"Quarterly results improved", "Next steps agreed"}) {
                PDPage page = new PDPage();
                doc.addPage(page);
                try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
                    content.beginText();
                    content.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 14);
                    // Text starts 50 points from the left and 700 points up on PDPage's default
                    // page.
                    content.newLineAtOffset(50, 700);
                    content.showText(line);
                    content.endText();
                }
            }
            doc.save(pdf);
        }
        // This Recent entry is what puts report.pdf on the home screen for the sheet to open from.
        DataRepository.getInstance(application).insertDocModel(RecentListTest.doc(pdf.getPath(), 5_000L));

        Activity home = AppStarter.home();
        assertTrue(FilesByTypeTest.waitForText(home, "report.pdf"));
        FileSheetTest.sheet(home, "report.pdf").findViewById(R.id.recent_save).performClick();

        Intent viewer = null;
        // The loop runs up to 200 rounds of 100 ms looper idle and 50 ms sleep. It stops as soon
        // as getNextStartedActivity returns a recorded start.
        for (int i = 0; i < 200 && viewer == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            viewer = Shadows.shadowOf(application).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertEquals("com.ixbeto.alldocumentreader.activity.ActivityViewFiles", viewer.getComponent().getClassName());
        File docx = new File(viewer.getStringExtra("path"));
        assertTrue(docx.getName().endsWith(".docx"));
        try (XWPFDocument doc = new XWPFDocument(new FileInputStream(docx)); XWPFWordExtractor words = new XWPFWordExtractor(doc)) {
            String text = words.getText();
            // The extracted text is the failure message, so a miss shows what the document held.
            assertTrue(text, text.contains("Quarterly results improved") && text.contains("Next steps agreed"));
        }
        DataRepository.getInstance(application).deleteDocModelByPath(pdf.getPath()); // the repositories outlive the test
    }
}
