/*
 * Checks every entry point of search and then the search itself, on three seeded files: a PDF, a
 * text file and a spreadsheet in Download. The files are listed through the fake media store, and
 * all-files access is granted first. Four tab buttons, plus a new intent carrying the search flag,
 * must each start the picker in "mode_search". The picker is then built from the last captured
 * intent. The test checks that all three file types are listed, that the name filter ignores case,
 * that a non-PDF match opens the other viewer with its path, and that a query matching nothing
 * shows the empty layout.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** Search: each place that starts it opens the picker in search mode, which lists every document type, filters by name and opens a match. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Used both to match the started intent and to build the picker by reflection.
     */
    private static final String PICKER = "app.pdf.common.file.fileSelect.FileSelectActivity";

    @Test
    public void searchFiltersByNameAndOpensTheMatch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the host an external storage volume, so the Download folder below can be created.
        ShadowEnvironment.addExternalDir("sdcard");
        // With access granted, the entry points go straight to the picker instead of the
        // permission dialog.
        StoragePermissionTest.allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        // FILES is static and shared with other tests, so it is emptied before the three files are
        // added.
        FakeMediaStore.FILES.clear();
        for (String name : new String[] {"invoice.pdf", "invoice-notes.txt", "budget.xlsx"}) {
            FakeMediaStore.FILES.add(FileSheetTest.put(new File(dir, name)));
        }
        // Registers the fake under the "media" authority, which MediaStore URIs use.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");

        AppCompatActivity home = (AppCompatActivity) AppStarter.home();
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        Intent search = null;
        // Each pair is {bottom tab id, view inside that tab's fragment}: search on Recent, open
        // all on Recent, then search on Tools and on Files.
        int[][] starts = {{R.id.viewTab, R.id.btn_search}, {R.id.viewTab, R.id.open_all}, {R.id.viewTools, R.id.btn_search}, {R.id.viewFiles, R.id.btn_search}};
        for (int[] start : starts) {
            nav.setSelectedItemId(start[0]);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            // Each tab's fragment is found by its tag, which is the tab's id written as a string.
            home.getSupportFragmentManager().findFragmentByTag(String.valueOf(start[0])).requireView().findViewById(start[1]).performClick();
            // After the loop, search holds the intent from the Files tab, which is the one the
            // picker is built from.
            search = ShareOpenTest.started(home, PICKER);
            assertEquals("mode_search", search.getStringExtra("mode_key"));
        }
        ((HomeRootActivity) home).onNewIntent(new Intent().putExtra("file_radar_action_search", true));
        assertEquals("mode_search", ShareOpenTest.started(home, PICKER).getStringExtra("mode_key"));

        Activity picker = Robolectric.buildActivity(Class.forName(PICKER).asSubclass(Activity.class), search).setup().get();
        assertTrue(FilesByTypeTest.waitForText(picker, "budget.xlsx"));
        SearchView field = picker.findViewById(R.id.search_view);
        // The upper-case query still matches invoice.pdf and invoice-notes.txt, which shows
        // matching ignores case; budget.xlsx drops out. The true argument submits the query.
        field.setQuery("INVOICE", true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(FilesByTypeTest.findText(picker.getWindow().getDecorView(), "invoice.pdf"));
        assertFalse(FilesByTypeTest.findText(picker.getWindow().getDecorView(), "budget.xlsx"));
        // A text match opens a different viewer, which takes the file under "path" rather than the
        // reader's file-path key.
        FilesRowMenuTest.row(picker.getWindow().getDecorView(), "invoice-notes.txt").performClick();
        assertEquals(new File(dir, "invoice-notes.txt").getPath(),
                ShareOpenTest.started(picker, "com.ixbeto.alldocumentreader.activity.ActivityViewFiles").getStringExtra("path"));

        // No name contains this string, so the list is empty and the empty layout shows.
        field.setQuery("nothing-like-this", true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.layout_empty).getVisibility());
    }
}
