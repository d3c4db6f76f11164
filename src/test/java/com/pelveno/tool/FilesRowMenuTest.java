/*
 * Lists one PDF in the Files tab and drives its long-press menu, reopening the menu for each
 * action. Info must show the file's full path. Rename to "summary" must produce summary.pdf on
 * disk and in the list, and share must end in a chooser holding ACTION_SEND. Delete, once
 * confirmed, must remove the file and its row. row finds the innermost list row holding the name,
 * so the long press reaches the file row and not the pager page around it.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** The Files tab's row menu (a long press): info, rename, share, and delete, which removes the file itself after the confirmation. */
@RunWith(RobolectricTestRunner.class)
public class FilesRowMenuTest {
    @Test
    public void rowMenuRenamesSharesAndDeletesTheFile() throws Exception {
        File report = FileSheetTest.put(new File(Environment.getExternalStorageDirectory(), "Documents/report.pdf"));
        FakeMediaStore.FILES.clear();
        FakeMediaStore.FILES.add(report);
        // Registered after FILES is filled, so the list sees the file and FileProvider roots are
        // fresh for the share step.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");

        Activity home = AppStarter.home();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.viewFiles);
        assertTrue(FilesByTypeTest.waitForText(home, "report.pdf"));

        menu(home, "report.pdf").findViewById(R.id.file_info).performClick();
        // The info dialog must show a visible text equal to the file's absolute path.
        assertTrue(FilesByTypeTest.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), report.getPath()));

        menu(home, "report.pdf").findViewById(R.id.option_rename).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edt_name)).setText("summary");
        rename.findViewById(R.id.btn_rename).performClick();
        File summary = new File(report.getParentFile(), "summary.pdf");
        // Checked before any idling: the rename must already be done on disk when the click
        // returns.
        assertTrue(summary.exists() && !report.exists());
        // The list refreshes later, so the new name is awaited.
        assertTrue(FilesByTypeTest.waitForText(home, "summary.pdf"));

        menu(home, "summary.pdf").findViewById(R.id.option_share).performClick();
        Intent chooser = Shadows.shadowOf(home).getNextStartedActivity();
        // Other starts may be queued before the chooser; they are skipped until one has
        // ACTION_CHOOSER.
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
            chooser = Shadows.shadowOf(home).getNextStartedActivity();
        }
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        menu(home, "summary.pdf").findViewById(R.id.option_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One second of fake time for the deletion and the list refresh.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(summary.exists());
        // No further waiting: the row must already be gone after that second.
        assertFalse(FilesByTypeTest.findText(home.getWindow().getDecorView(), "summary.pdf"));
    }

    /** Long-presses the shown Files row with [name] and returns the menu it opens. */
    private static Dialog menu(Activity home, String name) {
        // Runs pending main-thread work so the list shows its latest rows before searching.
        ShadowLooper.idleMainLooper();
        row(home.getWindow().getDecorView(), name).performLongClick();
        return ShadowDialog.getLatestDialog();
    }

    static View row(View view, String name) {
        // Leaves and views that are not VISIBLE end the search with null.
        if (view.getVisibility() != View.VISIBLE || !(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A child's subtree is searched before the child itself, so a row of a nested
            // RecyclerView wins over the outer list item holding it.
            View found = row(child, name);
            if (found != null) {
                return found;
            }
            // Only a direct child of a RecyclerView counts as a row.
            if (group instanceof RecyclerView && FilesByTypeTest.findText(child, name)) {
                return child; // the innermost list's row, not the pager's page
            }
        }
        // Null when no visible row shows the name.
        return null;
    }
}
