package com.pelveno.tool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;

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

/** Star from a Recent row's ⋮ sheet: the document then shows in the Recent tab's Starred page, whose sheet unstars it. */
@RunWith(RobolectricTestRunner.class)
public class StarredListTest {
    @Test
    public void starredFromSheetIsListedAndUnstarredFromTheStarredPage() throws Exception {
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

        // Unstarred from its sheet on the Starred page, the row goes at once.
        RecyclerView starred = (RecyclerView) pages.getChildAt(0);
        starred.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.option_item_btn).performClick();
        View star = ShadowDialog.getLatestDialog().findViewById(R.id.btn_star);
        for (int i = 0; i < 50 && !star.isSelected(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the sheet reads the star on IO
            Thread.sleep(20);
        }
        star.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the removal's animation
        assertFalse(FilesByTypeTest.findText(starred, "contract.pdf"));
        // The repositories outlive the test: leave the Recent list as the next test expects it.
        DataRepository.getInstance((Application) ApplicationProvider.getApplicationContext()).deleteDocModelByPath("/sdcard/Download/contract.pdf");
    }
}
