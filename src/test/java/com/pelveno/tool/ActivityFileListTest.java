/*
 * Sets up an external storage root with all-files access allowed, writes a PDF and a DOCX into
 * Documents, and serves both through a fake media provider. The file list is started from home
 * with "ALL" and built from the intent home sent; it must show both files. Switching tabs filters
 * rows by type, and tapping a row starts the matching viewer with the file's path. The long-press
 * menu's rename rejects an empty name, then renames report.pdf to summary.pdf both on disk and in
 * the list.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;

import com.google.android.material.tabs.TabLayout;
import com.pelveno.tool.fileList.ActivityFileList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The file list by type: started with its format, it lists the device's files; a tab lists its type; a tap opens the file; the row's menu renames it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityFileListTest {
    @Test
    public void listsByTypeOpensAndRenames() throws Exception {
        ShadowEnvironment.addExternalDir("sdcard");
        StoragePermissionTest.allFilesAccess(RuntimeEnvironment.getApplication(), AppOpsManager.MODE_ALLOWED);
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        File report = FileSheetTest.put(new File(dir, "report.pdf"));
        File notes = FileSheetTest.put(new File(dir, "notes.docx"));
        // FILES is static, so it is cleared first to drop any files an earlier test added.
        FakeMediaStore.FILES.clear();
        FakeMediaStore.FILES.add(report);
        FakeMediaStore.FILES.add(notes);
        // Registers the fake provider under the "media" authority, so media store queries made by
        // the list reach it.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");

        Activity home = AppStarter.home();
        ActivityFileList.Companion.start(home, "ALL");
        // The intent that start sent from home is used to build a new activity, so the list runs
        // with the extras start put in.
        Intent intent = ShareOpenTest.started(home, ActivityFileList.class.getName());
        Activity list = Robolectric.buildActivity(ActivityFileList.class, intent).setup().get();
        assertTrue(FilesByTypeTest.waitForText(list, "report.pdf"));
        assertTrue(FilesByTypeTest.waitForText(list, "notes.docx"));

        TabLayout tabs = list.findViewById(R.id.tabLayout);
        // Tab index 2 filters to documents; the PDF row must go before the DOCX row is checked.
        tabs.getTabAt(2).select(); // DOC
        assertTrue(waitForGone(list, "report.pdf"));
        assertTrue(FilesByTypeTest.findText(list.getWindow().getDecorView(), "notes.docx"));
        FilesRowMenuTest.row(list.getWindow().getDecorView(), "notes.docx").performClick();
        // A DOCX row starts the general document viewer, with the file's path under "path".
        assertEquals(notes.getPath(), ShareOpenTest.started(list, "com.ixbeto.alldocumentreader.activity.ActivityViewFiles").getStringExtra("path"));

        tabs.getTabAt(1).select(); // PDF
        assertTrue(waitForGone(list, "notes.docx"));
        assertTrue(FilesByTypeTest.waitForText(list, "report.pdf"));
        FilesRowMenuTest.row(list.getWindow().getDecorView(), "report.pdf").performClick();
        // A PDF row starts the PDF reader instead, with the path under "key_file_path".
        assertEquals(report.getPath(), ShareOpenTest.started(list, "com.misavan.pdf.reader.NewPDFReader").getStringExtra("key_file_path"));

        FilesRowMenuTest.row(list.getWindow().getDecorView(), "report.pdf").performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.option_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edt_name);
        // An empty name must leave the file in place and set an error on the field.
        name.setText("");
        rename.findViewById(R.id.btn_rename).performClick();
        assertTrue(report.exists() && name.getError() != null);
        // Only the base name is typed; the .pdf extension is kept, giving summary.pdf in the same
        // folder.
        name.setText("summary");
        rename.findViewById(R.id.btn_rename).performClick();
        File summary = new File(dir, "summary.pdf");
        assertTrue(summary.exists() && !report.exists());
        assertTrue(FilesByTypeTest.waitForText(list, "summary.pdf"));
        assertFalse(FilesByTypeTest.findText(list.getWindow().getDecorView(), "report.pdf"));
    }

    /**
     * Polls for up to 20 seconds, running 200 ms of main looper work each round so list updates
     * get posted, and returns true as soon as the text is nowhere in the decor view; false on
     * timeout.
     */
    private static boolean waitForGone(Activity activity, String text) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            if (!FilesByTypeTest.findText(activity.getWindow().getDecorView(), text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
