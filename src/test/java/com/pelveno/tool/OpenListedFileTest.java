/*
 * Checks where a tap on a file row leads from each list: the Recent page, the second page of
 * view_pager where the starred table.csv appears, and each type page of the Files tab. Files are
 * written under Documents on an added external storage directory and listed through FakeMediaStore
 * for the Files pages, while DataRepository and StarDataRepository supply the other rows. Each tap
 * is checked through the intent that ShareOpenTest.started returns. The reader receives
 * key_file_path, while viewers receive path, name, fileType and fromAppActivity. A Recent row
 * whose file is missing must leave both the repository and the list.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.pdf.common.repositories.DataRepository;
import app.pdf.common.repositories.StarDataRepository;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.TimeUnit;

/** A tap on a listed file opens it: a PDF in the reader, other documents in the viewer that AllFileOpenCompat names; a file that has gone is dropped with a message. */
@RunWith(RobolectricTestRunner.class)
public class OpenListedFileTest {
    /**
     * Package prefix joined with the short class names below to give each viewer's full class
     * name.
     */
    private static final String VIEWERS = "com.ixbeto.alldocumentreader.activity.";

    @Test
    public void listedFilesOpenInReaderOrViewer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowEnvironment.addExternalDir("sdcard");
        StoragePermissionTest.allFilesAccess(app, AppOpsManager.MODE_ALLOWED);
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        // The rtf and csv files share page 6 yet open in different viewers, so the page alone does
        // not pick the viewer.
        String[][] viewers = {
                // file, viewer, its Files page (all, pdf, doc, xls, ppt, txt, other)
                {"report.docx", "ActivityViewFiles", "2"}, {"budget.xlsx", "ActivityViewFiles", "3"}, {"deck.pptx", "ActivityViewFiles", "4"},
                {"notes.txt", "ActivityViewFiles", "5"}, {"letter.rtf", "ActivityViewRtf", "6"}, {"table.csv", "ActivityCSVViewer", "6"},
        };
        // FILES is cleared so the Files pages list only these six files. Registering
        // FakeMediaStore under the media authority afterwards makes listings read them.
        FakeMediaStore.FILES.clear();
        for (String[] v : viewers) {
            FakeMediaStore.FILES.add(FileSheetTest.put(new File(dir, v[0])));
        }
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        // contract.pdf exists on disk but not in FILES. lost.pdf is only a path and is never
        // written, so it stands for a file that has gone.
        File contract = FileSheetTest.put(new File(dir, "contract.pdf"));
        String lost = new File(dir, "lost.pdf").getPath();
        DataRepository repo = DataRepository.getInstance(app);
        // newer than what earlier tests left in the repository, so that the rows are on screen
        long now = System.currentTimeMillis();
        repo.insertDocModel(RecentListTest.doc(contract.getPath(), now + 2_000L));
        repo.insertDocModel(RecentListTest.doc(lost, now + 1_000L));
        // Only table.csv is starred, with a fixed read time of 3000.
        StarDataRepository.getInstance(app).insertDocModel(RecentListTest.doc(new File(dir, "table.csv").getPath(), 3_000L));

        Activity home = AppStarter.home();
        assertTrue(FilesByTypeTest.waitForText(home, "lost.pdf"));
        RecyclerView recent = home.findViewById(R.id.recycler_view);
        // row gives an adapter position, so the view holder for that position supplies the item
        // view to tap.
        recent.findViewHolderForAdapterPosition(RecentListTest.row(recent, "contract.pdf")).itemView.performClick();
        assertEquals(contract.getPath(), ShareOpenTest.started(home, "com.misavan.pdf.reader.NewPDFReader").getStringExtra("key_file_path"));

        recent.findViewHolderForAdapterPosition(RecentListTest.row(recent, "lost.pdf")).itemView.performClick();
        // The exact message text is checked, not a resource lookup.
        assertEquals("The file has been moved, renamed, or deleted!", ShadowToast.getTextOfLatestToast());
        // Removing the row happens after the toast, so the test polls up to 50 times. Each round
        // idles 100 ms of looper time and sleeps 20 ms of real time.
        for (int i = 0; i < 50 && RecentListTest.row(recent, "lost.pdf") >= 0; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertNull(repo.findDocModel(lost));
        assertEquals(-1, RecentListTest.row(recent, "lost.pdf"));

        ViewPager2 pages = home.findViewById(R.id.view_pager);
        // Switching without smooth scrolling shows the page at once.
        pages.setCurrentItem(1, false);
        assertTrue(FilesByTypeTest.waitForText(home, "table.csv"));
        FilesRowMenuTest.row(pages, "table.csv").performClick();
        assertViewer(home, "ActivityCSVViewer", new File(dir, "table.csv"));

        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.viewFiles);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Each file is opened from its own type page of the Files tab's view_pager2.
        for (String[] v : viewers) {
            ((ViewPager2) home.findViewById(R.id.view_pager2)).setCurrentItem(Integer.parseInt(v[2]), false);
            assertTrue(FilesByTypeTest.waitForText(home, v[0]));
            // The search starts from the window's decor view, since the row sits inside the Files
            // tab's pager page.
            FilesRowMenuTest.row(home.getWindow().getDecorView(), v[0]).performClick();
            assertViewer(home, v[1], new File(dir, v[0]));
        }
        // The repositories outlive the test: leave the lists as the next test expects them.
        repo.deleteDocModelByPath(contract.getPath());
        StarDataRepository.getInstance(app).deleteDocModelByPath(new File(dir, "table.csv").getPath());
    }

    /**
     * fileType must be the text after the last dot: letter.rtf gives rtf. For a name with no dot,
     * lastIndexOf gives -1 and the whole name is expected.
     */
    private static void assertViewer(Activity home, String viewer, File file) {
        Intent intent = ShareOpenTest.started(home, VIEWERS + viewer);
        assertEquals(file.getPath(), intent.getStringExtra("path"));
        assertEquals(file.getName(), intent.getStringExtra("name"));
        assertEquals(file.getName().substring(file.getName().lastIndexOf('.') + 1), intent.getStringExtra("fileType"));
        assertTrue(intent.getBooleanExtra("fromAppActivity", false));
    }
}
