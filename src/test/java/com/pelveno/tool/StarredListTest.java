package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.pdf.common.repositories.StarDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starred list: a starred document is kept in the starred database and read back for the Starred
 * page; unstarring removes it. (The page's list adapter, StarFilesListAdapter, is not in the build yet.)
 */
@RunWith(RobolectricTestRunner.class)
public class StarredListTest {
    @Test
    public void starredDocumentIsListed() throws Exception {
        Activity home = AppStarter.launch();
        StarDataRepository stars = StarDataRepository.getInstance(home.getApplication());
        stars.insertDocModel(RecentListTest.doc("/sdcard/Download/contract.pdf", 5_000L));

        assertEquals(1, stars.getAllDocModel().size());
        assertEquals("contract.pdf", stars.getAllDocModel().get(0).getName());
        assertEquals(1, stars.findDocModel("/sdcard/Download/contract.pdf").size());

        stars.deleteDocModelByPath("/sdcard/Download/contract.pdf");
        assertTrue(stars.getAllDocModel().isEmpty());
    }
}
