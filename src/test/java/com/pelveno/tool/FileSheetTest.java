/*
 * Seeds a small PDF in Download and a Recent record for it through DataRepository, then works
 * through the Recent row's ⋮ sheet on home. An empty name must be refused with an error and the
 * file left alone; "minutes" must rename the file to minutes.pdf and move the record to the new
 * path. Share must end in a chooser whose SEND stream URI ends in minutes.pdf. Archive, once
 * confirmed, must drop the record and the row but keep the file. sheet and put are also used by
 * FilesRowMenuTest.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.pdf.common.repositories.DataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The Recent row's file sheet: rename (an empty name is refused), share, and archive, after which the row goes at once. */
@RunWith(RobolectricTestRunner.class)
public class FileSheetTest {
    @Test
    public void sheetRenamesSharesAndArchives() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Registering runs FakeMediaStore.onCreate, so FileProvider roots are cleared before the
        // share step builds a URI for this test's storage.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media"); // fresh FileProvider roots
        File draft = put(new File(Environment.getExternalStorageDirectory(), "Download/draft.pdf"));
        DataRepository repo = DataRepository.getInstance(app);
        repo.insertDocModel(RecentListTest.doc(draft.getPath(), 5_000L));

        Activity home = AppStarter.home();
        assertTrue(FilesByTypeTest.waitForText(home, "draft.pdf"));
        sheet(home, "draft.pdf").findViewById(R.id.option_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.edit_file_name);
        name.setText("");
        rename.findViewById(R.id.save).performClick();
        // The refusal shows as an error on the field and must leave the file in place.
        assertNotNull(name.getError());
        assertTrue(draft.exists());
        name.setText("minutes");
        rename.findViewById(R.id.save).performClick();
        ShadowLooper.idleMainLooper();
        // Only "minutes" was typed; the renamed file must carry the .pdf extension.
        File minutes = new File(draft.getParentFile(), "minutes.pdf");
        assertTrue(minutes.exists() && !draft.exists());
        awaitRecord(repo, minutes.getPath(), true); // the record is written on IO
        // The record must move to the new path, not be copied.
        assertNull(repo.findDocModel(draft.getPath()));
        assertNotNull(repo.findDocModel(minutes.getPath()));

        sheet(home, "minutes.pdf").findViewById(R.id.option_share).performClick();
        Intent chooser = Shadows.shadowOf(home).getNextStartedActivity();
        // Other starts may be queued before the chooser; they are skipped until one has
        // ACTION_CHOOSER.
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = Shadows.shadowOf(home).getNextStartedActivity();
        }
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith("minutes.pdf"));

        // Archiving asks first; the positive button of the confirmation AlertDialog carries it
        // out.
        sheet(home, "minutes.pdf").findViewById(R.id.recent_archive).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        awaitRecord(repo, minutes.getPath(), false);
        assertNull(repo.findDocModel(minutes.getPath()));
        // A row index of -1 means no row shows that name.
        assertEquals(-1, RecentListTest.row(home.findViewById(R.id.recycler_view), "minutes.pdf"));
        // Archiving removes only the record; the file stays on disk.
        assertTrue(minutes.exists());
    }

    private static void awaitRecord(DataRepository repo, String path, boolean present) throws InterruptedException {
        // Up to 400 rounds of 50 ms fake time and 20 ms real sleep until the record's presence
        // matches; it returns quietly on timeout and leaves the following assertion to fail.
        for (int i = 0; i < 400 && (repo.findDocModel(path) != null) != present; i++) {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** The ⋮ sheet of the Recent row showing [name]. */
    static Dialog sheet(Activity home, String name) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // must be on screen.
        list.findViewHolderForAdapterPosition(RecentListTest.row(list, name)).itemView.findViewById(R.id.option_menu_btn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Makes sure the latest dialog is the sheet and not a leftover confirmation AlertDialog.
        assertFalse(sheet instanceof AlertDialog);
        return sheet;
    }

    static File put(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A PDF header and end marker are written as bytes; parent folders are created first.
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        return file;
    }
}
