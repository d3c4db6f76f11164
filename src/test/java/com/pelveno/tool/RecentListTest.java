/*
 * Inserts two Recent entries with read times one second apart, starts at home, and checks by
 * adapter position that newer.pdf sits above older.pdf. row gives the adapter position of the
 * first attached child showing a name. doc builds a pdf DataModel named after the path's last
 * segment.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.pdf.common.db.DataModel;
import app.pdf.common.repositories.DataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Recent list: documents recorded in the database (as the reader records them) show in the Recent page, newest read first. */
@RunWith(RobolectricTestRunner.class)
public class RecentListTest {
    @Test
    public void recordedDocumentsAreListedNewestFirst() throws Exception {
        DataRepository repo = DataRepository.getInstance((Application) ApplicationProvider.getApplicationContext());
        repo.insertDocModel(doc("/sdcard/Download/older.pdf", 1_000L));
        repo.insertDocModel(doc("/sdcard/Download/newer.pdf", 2_000L));

        Activity home = AppStarter.home();
        assertTrue(FilesByTypeTest.waitForText(home, "older.pdf"));
        RecyclerView list = home.findViewById(R.id.recycler_view);
        int newer = row(list, "newer.pdf");
        // newer.pdf must be found and must have a smaller position than older.pdf.
        assertTrue(newer >= 0 && newer < row(list, "older.pdf"));
    }

    /**
     * Only attached children are searched, so a row scrolled off screen returns -1, like a missing
     * one.
     */
    static int row(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (FilesByTypeTest.findText(list.getChildAt(i), name)) {
                return list.getChildAdapterPosition(list.getChildAt(i));
            }
        }
        return -1;
    }

    static DataModel doc(String path, long readAt) {
        DataModel m = new DataModel();
        m.setPath(path);
        // For example, /sdcard/Download/older.pdf gives older.pdf. A path with no slash keeps its
        // whole text, since lastIndexOf gives -1.
        m.setName(path.substring(path.lastIndexOf('/') + 1));
        m.setFormat("pdf");
        m.setLastReadTime(readAt);
        return m;
    }
}
