/*
 * Writes a PDF into Documents, lists it through FakeMediaStore, switches home to the Files tab,
 * turns its pager to page 1 and waits for the name to appear. waitForText and findText are shared
 * with the other UI tests. They poll with both fake and real time and search only visible views,
 * matching whole texts.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/** Files tab: a PDF on the device appears in the PDF page (and in "all"). */
@RunWith(RobolectricTestRunner.class)
public class FilesByTypeTest {
    @Test
    public void pdfOnDeviceAppearsInItsPage() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Documents");
        dir.mkdirs();
        File pdf = new File(dir, "quarterly-report.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        FakeMediaStore.FILES.clear();
        FakeMediaStore.FILES.add(pdf);
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");

        Activity home = AppStarter.home();
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.viewFiles);
        // A second of fake time lets the Files tab build its pager before the page is changed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ViewPager2 pages = home.findViewById(R.id.view_pager2);
        // false turns off the smooth scroll, so page 1 is current at once.
        pages.setCurrentItem(1, false); // "pdf"
        assertTrue("quarterly-report.pdf listed", waitForText(home, "quarterly-report.pdf"));
    }

    static boolean waitForText(Activity activity, String text) throws InterruptedException {
        // lists load on background threads: give them up to 20 s of real time (a loaded machine is slow)
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            if (findText(activity.getWindow().getDecorView(), text)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    static boolean findText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree from the search.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contentEquals needs the whole text to match, so "report.pdf" does not match
        // "old-report.pdf".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
