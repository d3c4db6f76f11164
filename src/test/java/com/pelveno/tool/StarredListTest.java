package com.pelveno.tool;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.pdf.common.repositories.StarDataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starred list: a starred document shows in the Recent tab's Starred page. */
@RunWith(RobolectricTestRunner.class)
public class StarredListTest {
    @Test
    public void starredDocumentIsListed() throws Exception {
        StarDataRepository.getInstance((Application) ApplicationProvider.getApplicationContext())
                .insertDocModel(RecentListTest.doc("/sdcard/Download/contract.pdf", 5_000L));

        Activity home = AppStarter.home();
        ViewPager2 pages = home.findViewById(R.id.view_pager);
        pages.setCurrentItem(1, false);
        assertTrue(FilesByTypeTest.waitForText(home, "contract.pdf"));
    }
}
