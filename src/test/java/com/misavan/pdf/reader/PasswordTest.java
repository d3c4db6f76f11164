/*
 * Opens a PDF protected by the password "secret" and expects the decrypt dialog before any page
 * loads. A wrong password gives the program's wrong-password toast and leaves the dialog showing
 * with nothing loaded. The right password then loads the document and its first page is drawn.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.misavan.pdf.reader.controller.load.DecryptDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Job 2: a protected PDF asks for its password; a wrong one is refused, the right one opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PasswordTest {

    private static void enter(String password) {
        // Uses whichever dialog Reader.dialog() returns now, so it must be called while the
        // decrypt dialog is showing.
        Dialog dialog = Reader.dialog();
        ((EditText) dialog.findViewById(R.id.inputPassword)).setText(password);
        dialog.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void asksForThePassword() throws Exception {
        Reader.start(Reader.makePdf(3, "secret"));
        // The password prompt comes before loading, so the document must not yet count as loaded.
        assertTrue(Reader.await(() -> Reader.dialog() instanceof DecryptDialog && Reader.dialog().isShowing()));
        assertTrue(!Reader.loaded());

        enter("wrong");
        assertTrue(Reader.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals(ApplicationProvider.<Context>getApplicationContext().getString(R.string.dialog_ms_wrong_password),
                ShadowToast.getTextOfLatestToast());
        // After a refusal the same kind of dialog is showing again, ready for another try.
        assertTrue(Reader.await(() -> Reader.dialog() instanceof DecryptDialog && Reader.dialog().isShowing()));
        assertTrue(!Reader.loaded());

        enter("secret");
        assertTrue(Reader.await(Reader::loaded));
        // A loaded flag alone is not enough; the first page must also be drawn with ink.
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(Reader.view())) > 500));
    }
}
