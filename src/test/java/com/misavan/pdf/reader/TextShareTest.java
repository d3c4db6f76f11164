/*
 * Drives the reader end to end under Robolectric with native graphics. It opens a one-line text
 * PDF, waits until the page shows ink, long-presses the word "sentence" to raise the selection
 * menu and taps its Share item. It then checks that the share screen's card holds just that word
 * and that the screen's own Share button starts a chooser wrapping an ACTION_SEND intent. The
 * stream URI's last path segment must name a PNG file under external storage. Storage is marked
 * mounted and its paths refreshed before the reader starts, because the card is written there.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import app.pdf.common.path.PathStorage;

import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu;
import com.misavan.pdf.reader.databinding.PdfTextShareDefaultLayoutBinding;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.shell.share.TextShareFragment;
import com.misavan.pdf.reader.shell.share.children.TSDefaultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

/** Job 3: the context menu's Share opens the text-share screen on the selection, which sends it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextShareTest {

    private static final String LINE = "share this sentence";

    @Test
    public void sharesTheSelectedTextAsACard() throws Exception {
        // a device whose shared storage is mounted, where the card is saved
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Refreshed after the mount state is set, so the paths it holds are taken with storage
        // mounted.
        PathStorage.Companion.getInstance().refreshStoragePaths();
        NewPDFReader reader = Reader.start(Reader.makeTextPdf(LINE)).get();
        assertTrue(Reader.await(Reader::loaded));
        PDFRenderView view = Reader.view();
        // More than 50 dark pixels in the view's drawing means the text line has been rendered,
        // not just laid out; a long press on a blank page would select nothing.
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(view)) > 50));

        float[] word = Reader.wordCenter(1, 0, LINE, "sentence");
        Reader.longPress(view, word[0], word[1]);
        // The Share item only exists once the selection menu is up, so the test polls for it
        // before clicking.
        assertTrue(Reader.await(() -> Reader.menuItem(reader, NewReaderContextMenu.ITEM_SHARE) != null));
        Reader.menuItem(reader, NewReaderContextMenu.ITEM_SHARE).performClick();

        // the share screen shows the text on its card
        assertTrue(Reader.await(() -> reader.findFragment(TextShareFragment.class) != null
                && reader.findFragment(TextShareFragment.class).getView() != null));
        TextShareFragment screen = reader.findFragment(TextShareFragment.class);
        // Only the long-pressed word, not the whole line, is expected on the card.
        assertTrue(Reader.await(() -> "sentence".contentEquals(card(screen).textShareText.getText())));

        // Share sends the card as a picture through the chooser
        TextView share = (TextView) screen.getBinding().textShareBottomMenu.getChildAt(1);
        // Child 1 of the bottom menu is taken to be Share; reordering that menu would make this
        // click something else.
        share.performClick();
        assertTrue(Reader.await(() -> shadowOf(reader).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertNotNull(picture);
        // the picture is the card, saved in the shared storage that the provider serves
        File card = new File(Environment.getExternalStorageDirectory(), picture.getLastPathSegment());
        byte[] png = java.nio.file.Files.readAllBytes(card.toPath());
        // A file of over 100 bytes whose bytes 1 to 3 spell "PNG", as in the PNG signature, counts
        // as a real image.
        assertTrue(png.length > 100 && png[1] == 'P' && png[2] == 'N' && png[3] == 'G');
    }

    /**
     * The card is the share screen's first child fragment, cast to TSDefaultFragment; a different
     * first child or an empty list fails here with a cast or index error.
     */
    private static PdfTextShareDefaultLayoutBinding card(TextShareFragment screen) {
        TSDefaultFragment card = (TSDefaultFragment) screen.getChildFragmentManager().getFragments().get(0);
        return card.getBinding();
    }
}
