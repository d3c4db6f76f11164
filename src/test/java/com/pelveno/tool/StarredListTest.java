package com.pelveno.tool;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager2.widget.ViewPager2;

import app.pdf.common.repositories.DataRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Star from a Recent row's ⋮ sheet: the document then shows in the Recent tab's Starred page. */
@RunWith(RobolectricTestRunner.class)
public class StarredListTest {
    @Test
    public void starredFromSheetIsListed() throws Exception {
        DataRepository.getInstance((Application) ApplicationProvider.getApplicationContext())
                .insertDocModel(RecentListTest.doc("/sdcard/Download/contract.pdf", 5_000L));

        Activity home = AppStarter.home();
        assertTrue(FilesByTypeTest.waitForText(home, "contract.pdf"));
        RecyclerView list = home.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(RecentListTest.row(list, "contract.pdf"))
                .itemView.findViewById(R.id.option_menu_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_star).performClick();

        ViewPager2 pages = home.findViewById(R.id.view_pager);
        pages.setCurrentItem(1, false);
        boolean listed = false;
        for (int i = 0; i < 50 && !listed; i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            RecyclerView.ViewHolder star = ((RecyclerView) pages.getChildAt(0)).findViewHolderForAdapterPosition(1);
            listed = star != null && FilesByTypeTest.findText(star.itemView, "contract.pdf");
        }
        assertTrue(listed);
        // The repositories outlive the test: leave the Recent list as the next test expects it.
        DataRepository.getInstance((Application) ApplicationProvider.getApplicationContext()).deleteDocModelByPath("/sdcard/Download/contract.pdf");
    }
}
