/*
 * Opens the shortcut manager from the drawer item on home. Its list must have two rows: the
 * scanner at position 0 and Images to PDF at position 1, which starts unchecked. Each switch click
 * toggles one dynamic shortcut. After every click the test reads the dynamic shortcut ids again
 * through ShortcutManagerCompat: the first click on a switch adds its id and the second click
 * removes it.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Manage shortcuts (from the drawer) lists the program's shortcuts; a switch on adds one, off removes it. */
@RunWith(RobolectricTestRunner.class)
public class ShortcutManagerTest {
    @Test
    public void switchesAddAndRemoveShortcuts() throws Exception {
        Activity home = AppStarter.home();
        // Clears activities queued by earlier starts, so only the one this click starts is left to
        // follow.
        Shadows.shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.manage_shortcuts).performClick();
        Activity manager = AppStarter.follow(home);
        RecyclerView list = manager.findViewById(R.id.shortcut_recycler_view);
        // Exactly two rows; the switches are looked up by adapter position, so this order matters.
        assertEquals(2, list.getAdapter().getItemCount());
        CompoundButton scanner = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shortcut_switch);
        CompoundButton img2pdf = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.shortcut_switch);
        assertEquals("Images to PDF", img2pdf.getText().toString());
        assertFalse(img2pdf.isChecked());

        img2pdf.performClick();
        assertTrue(ids(manager).contains("image_2_pdf_shortcut"));
        scanner.performClick();
        assertTrue(ids(manager).contains("scanner_shortcut"));
        img2pdf.performClick();
        assertFalse(ids(manager).contains("image_2_pdf_shortcut"));
    }

    /**
     * Builds a new list from the current dynamic shortcuts on each call, so each assertion sees
     * the state after the latest click.
     */
    private static List<String> ids(Activity activity) {
        List<String> ids = new ArrayList<>();
        for (ShortcutInfoCompat info : ShortcutManagerCompat.getDynamicShortcuts(activity)) {
            ids.add(info.getId());
        }
        return ids;
    }
}
