/*
 * Writes small Word, Excel, PowerPoint, RTF, text and CSV files into the emulated Documents folder
 * and lists them through FakeMediaStore on the home screen's Files tab. Each file is opened by
 * tapping its row. openRow takes the intent the home started and builds that activity itself,
 * since Robolectric does not launch it. content then idles until the viewer's loading indicator is
 * no longer VISIBLE and returns the tvContent text. The CSV case reads TableLayout cells instead,
 * and the damaged-file case compares both the viewer text and the latest toast with the app's
 * failure string.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.ss.usermodel.Row;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Documents that are not PDFs open from the Files tab in their viewers (Word, Excel, PowerPoint, RTF, text, CSV). */
@RunWith(RobolectricTestRunner.class)
public class DocumentViewersTest {
    @Test
    public void officeFilesShowTheirWords() throws Exception {
        File docx = onDevice("minutes.docx");
        // Apache POI writes a real .docx; try-with-resources closes the document and the stream
        // before the app reads the file.
        try (XWPFDocument doc = new XWPFDocument(); OutputStream out = new FileOutputStream(docx)) {
            doc.createParagraph().createRun().setText("Budget approved unanimously");
            doc.write(out);
        }
        File xlsx = onDevice("costs.xlsx");
        try (XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = new FileOutputStream(xlsx)) {
            Row row = book.createSheet("Costs").createRow(0);
            row.createCell(0).setCellValue("Paper");
            // A numeric cell; the later assertion requires it to appear as "42", with a tab
            // between the two cells of the row.
            row.createCell(1).setCellValue(42);
            book.write(out);
        }
        File pptx = onDevice("plan.pptx");
        try (XMLSlideShow show = new XMLSlideShow(); OutputStream out = new FileOutputStream(pptx)) {
            show.createSlide().createTextBox().setText("Launch in spring");
            show.write(out);
        }
        Activity home = filesTab(docx, xlsx, pptx);
        assertTrue(content(openRow(home, docx)).contains("Budget approved unanimously"));
        String sheet = content(openRow(home, xlsx));
        // Passing the sheet text as the message shows what the viewer rendered when the check
        // fails.
        assertTrue(sheet, sheet.contains("Paper\t42"));
        assertTrue(content(openRow(home, pptx)).contains("Launch in spring"));
    }

    @Test
    public void rtfAndTextShowTheirText() throws Exception {
        File rtf = onDevice("letter.rtf");
        // The RTF has a font table, bold on and off, a \par break and a \'fc hex escape; the
        // expected text has the formatting dropped, \par turned into a newline and the escape
        // turned into ü.
        write(rtf, "{\\rtf1\\ansi{\\fonttbl{\\f0 Arial;}}\\f0\\fs24 Dear \\b Anna\\b0,\\par See you in Z\\'fcrich.}");
        File txt = onDevice("notes.txt");
        // The trailing newline must survive: the expectation below keeps it.
        write(txt, "Buy milk\nCall Bob\n");
        Activity home = filesTab(rtf, txt);
        assertEquals("Dear Anna,\nSee you in Z\u00fcrich.", content(openRow(home, rtf)));
        assertEquals("Buy milk\nCall Bob\n", content(openRow(home, txt)));
    }

    @Test
    public void csvOpensAsATable() throws Exception {
        File csv = onDevice("people.csv");
        // CRLF line ends, a quoted field holding a comma, and a quoted field with doubled quotes;
        // the expected cells show both are unquoted and the comma does not split the field.
        write(csv, "name,city\r\nAnna,\"Paris, France\"\r\n\"Bob \"\"B\"\"\",Rome\r\n");
        Activity viewer = openRow(filesTab(csv), csv);
        TableLayout table = viewer.findViewById(R.id.tableCsv);
        // Up to 50 rounds of idle(), each roughly 150 ms counting the sleep; the loop stops at the
        // first row, so all three rows must arrive together.
        for (int i = 0; i < 50 && table.getChildCount() == 0; i++) {
            idle();
        }
        assertEquals(3, table.getChildCount());
        assertEquals("Paris, France", cell(table, 1, 1));
        assertEquals("Bob \"B\"", cell(table, 2, 0));
        // Row 2 must have exactly two cells; a split on the quoted comma or quotes would give
        // more.
        assertEquals(2, ((TableRow) table.getChildAt(2)).getChildCount());
    }

    @Test
    public void damagedFileShowsTheMessage() throws Exception {
        File damaged = onDevice("broken.docx");
        write(damaged, "this is no Word document");
        File empty = onDevice("empty.xlsx");
        // Zero bytes.
        write(empty, "");
        Activity home = filesTab(damaged, empty);
        String message = home.getString(R.string.file_open_fail_tips);
        assertEquals(message, content(openRow(home, damaged)));
        // The same failure string is also shown as a toast, whose view is read here as a TextView.
        assertEquals(message, ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // An empty file is not handed to a viewer at all.
        tapRow(home, empty);
        // No activity at all may be started by tapping the empty file's row.
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    private static File onDevice(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        // mkdirs returns false when the folder already exists; the result is ignored because
        // either way the folder is there.
        dir.mkdirs();
        return new File(dir, name);
    }

    private static void write(File file, String text) throws Exception {
        // ISO-8859-1 writes each character as one byte, so the RTF escape and CSV text reach the
        // file exactly as typed.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** The home's Files tab on its "all" page, listing the given files. */
    private static Activity filesTab(File... files) throws Exception {
        // FILES is static and shared by every test in the JVM, so it is cleared first; the
        // provider is registered after filling so its queries see these files.
        FakeMediaStore.FILES.clear();
        java.util.Collections.addAll(FakeMediaStore.FILES, files);
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // the Files tab opens a row after the storage check
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard");
        StoragePermissionTest.allFilesAccess(org.robolectric.RuntimeEnvironment.getApplication(), android.app.AppOpsManager.MODE_ALLOWED);
        Activity home = AppStarter.home();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.viewFiles);
        // Only the first file's name is awaited here; tapRow waits for each later name itself.
        assertTrue(FilesByTypeTest.waitForText(home, files[0].getName()));
        return home;
    }

    private static void tapRow(Activity home, File file) throws Exception {
        assertTrue(FilesByTypeTest.waitForText(home, file.getName()));
        View row = findText(home.getWindow().getDecorView(), file.getName());
        // Climbs from the matching TextView to the view whose parent is the RecyclerView, which is
        // the row that receives the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        idle();
    }

    /** Taps the file's row and shows the viewer that the program starts for it. */
    private static Activity openRow(Activity home, File file) throws Exception {
        tapRow(home, file);
        // getNextStartedActivity consumes the intent, so each call takes the oldest start not yet
        // read; a start left over from an earlier tap would be returned instead.
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
    }

    /** The viewer's text once its loading indicator is gone. */
    private static String content(Activity viewer) throws Exception {
        View loading = viewer.findViewById(R.id.progressLoading);
        // At most 100 rounds; after that the text is read even if the indicator is still showing.
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            idle();
        }
        return ((TextView) viewer.findViewById(R.id.tvContent)).getText().toString();
    }

    private static String cell(TableLayout table, int row, int column) {
        return ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(column)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        // Runs main-looper tasks due within 100 ms of fake time, then sleeps in real time so
        // background loaders can post their results.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Thread.sleep(50);
    }

    private static View findText(View view, String text) {
        // Returns the first exact-text match in depth-first order and, unlike
        // FilesByTypeTest.findText, also looks inside views that are not visible.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
