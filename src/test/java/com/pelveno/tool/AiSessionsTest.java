/*
 * A chat session and one message are seeded into the database, and the session's Recent row on the
 * home is then driven through its options sheet. The sheet renames the session, stars and unstars
 * it, and deletes it. Each change is checked both where it is stored (the session table or the
 * star repository) and on screen. The sheet helper reopens the sheet for every step, so each step
 * reads fresh state. The settle helper polls until background saves show.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import app.pdf.common.db.ChatDatabase;
import app.pdf.common.db.ChatMessageEntity;
import app.pdf.common.db.ChatSessionEntity;
import app.pdf.common.repositories.StarDataRepository;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** A chat session's row in Recent: its sheet renames it, stars and unstars it, and deletes it (the row goes). */
@RunWith(RobolectricTestRunner.class)
public class AiSessionsTest {
    @After
    public void tearDown() throws InterruptedException {
        // Removes the seeded session and message so later tests start with an empty history.
        AiChats.clearHistory();
    }

    @Test
    public void sheetRenamesStarsAndDeletesTheSession() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ChatDatabase db = ChatDatabase.Companion.getInstance(app);
        long now = System.currentTimeMillis();
        // The message below carries the session id s-budget, which links it to this session so
        // Recent has a row titled Budget review.
        db.chatSessionDao().insertSession(new ChatSessionEntity("s-budget", "Budget review", now, now, 1, false, 0, 0L, false, null, null));
        db.chatMessageDao().insertMessage(new ChatMessageEntity("m-budget", "s-budget", "Budget review", "text", null, 0L, null,
                true, false, true, now, 0, null));

        Activity home = AppStarter.home();
        // The row must be on screen before sheet can look up its adapter position by title.
        assertTrue(FilesByTypeTest.waitForText(home, "Budget review"));
        // The text_tip entry of the sheet opens the rename dialog read next.
        sheet(home, "Budget review").findViewById(R.id.text_tip).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_file_name)).setText("Budget 2025");
        rename.findViewById(R.id.save).performClick();
        assertTrue(FilesByTypeTest.waitForText(home, "Budget 2025"));
        // The title is checked in the session table too, not only in the list.
        assertEquals("Budget 2025", db.chatSessionDao().getSessionById("s-budget").getTitle());

        StarDataRepository stars = StarDataRepository.Companion.getInstance(app);
        sheet(home, "Budget 2025").findViewById(R.id.btn_star).performClick();
        // Stars live in the star repository, keyed by the session id; a non-empty lookup means the
        // star was saved.
        assertTrue(settle(() -> !stars.findDocModel("s-budget").isEmpty()));
        // The sheet is opened again so the star button shows the stored state, not the tap just
        // made.
        Dialog again = sheet(home, "Budget 2025");
        assertTrue(settle(() -> again.findViewById(R.id.btn_star).isSelected()));
        again.findViewById(R.id.btn_star).performClick();
        assertTrue(settle(() -> stars.findDocModel("s-budget").isEmpty()));

        sheet(home, "Budget 2025").findViewById(R.id.recent_archive).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(settle(() -> db.chatSessionDao().getSessionById("s-budget") == null));
        // The list is checked separately because the row can outlive the database row until the
        // list refreshes.
        assertTrue(settle(() -> !FilesByTypeTest.findText(home.getWindow().getDecorView(), "Budget 2025")));
    }

    /** Opens the ⋮ sheet of the Recent row titled {@code title}. */
    private static Dialog sheet(Activity home, String title) {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(RecentListTest.row(list, title)).itemView.findViewById(R.id.option_menu_btn).performClick();
        // Lets the sheet finish showing so getLatestDialog returns it and not an older dialog.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static boolean settle(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 50 rounds of 200 ms of app time plus a 20 ms sleep, about 10 s of app time,
        // before giving up.
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The condition is read once more so a change that lands in the last round still counts.
        return done.getAsBoolean();
    }
}
