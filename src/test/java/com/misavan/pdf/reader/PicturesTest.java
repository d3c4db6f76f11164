/*
 * Runs the pictures tools on a three-page PDF with the first and third pages chosen. The
 * "pdf.pro_pdfPagePics" tool shares one picture per page, and the "pdf.pro_pdfLongPic" tool
 * previews and shares one stacked picture. pickFirstAndThird opens the tool and its page picker
 * and chooses page 3. shared reads back the pictures from the share the reader starts, and
 * dark-pixel counts show which page each one holds. Shared storage is mounted first because the
 * pictures are written there.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;

import app.pdf.common.path.PathStorage;

import com.misavan.pdf.reader.databinding.PdfConvertPicPreviewFragmentBinding;
import com.misavan.pdf.reader.databinding.PdfThumbnailSelectFragmentBinding;
import com.misavan.pdf.reader.shell.convert2pic.Convert2PicPreviewFragment;
import com.misavan.pdf.reader.shell.convert2pic.thumbnail.select.ThumbnailSelectFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Job 4: chosen pages written as one picture each, or stacked into one long picture, and shared. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturesTest {

    /** The reader with the pictures tool, its page picker open and the third page chosen besides the first. */
    private static NewPDFReader pickFirstAndThird(String path, String func) throws Exception {
        // The func string picks which pictures tool the reader opens on start.
        NewPDFReader reader = Reader.start(path, func).get();
        assertTrue(Reader.await(() -> preview(reader) != null));
        preview(reader).ivSelector.performClick();
        // Waits for all three thumbnails so the view holder at position 2 exists.
        assertTrue(Reader.await(() -> picker(reader) != null && picker(reader).recyclerContent.getChildCount() == 3));
        RecyclerView grid = picker(reader).recyclerContent;
        // Only the third page is tapped; the first page counts as chosen already.
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        return reader;
    }

    private static PdfConvertPicPreviewFragmentBinding preview(NewPDFReader reader) {
        Convert2PicPreviewFragment f = reader.findFragment(Convert2PicPreviewFragment.class);
        return f == null ? null : f.getBinding();
    }

    private static PdfThumbnailSelectFragmentBinding picker(NewPDFReader reader) {
        ThumbnailSelectFragment f = reader.findFragment(ThumbnailSelectFragment.class);
        return f == null ? null : f.getBinding();
    }

    /** The pictures of the share that the reader started, in order. */
    private static List<Bitmap> shared(NewPDFReader reader) throws Exception {
        Intent[] started = new Intent[1];
        // The one-element array carries the started intent out of the lambda, which cannot assign
        // a local.
        assertTrue(Reader.await(() -> (started[0] = shadowOf(reader).getNextStartedActivity()) != null));
        // The started activity is a chooser, and the actual send intent is carried inside it as
        // EXTRA_INTENT.
        Intent send = started[0].getParcelableExtra(Intent.EXTRA_INTENT);
        List<Uri> uris = new ArrayList<>();
        // A multi-file share carries a list of streams; a single share carries one URI.
        if (Intent.ACTION_SEND_MULTIPLE.equals(send.getAction())) {
            uris.addAll(send.<Uri>getParcelableArrayListExtra(Intent.EXTRA_STREAM));
        } else {
            uris.add(send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        List<Bitmap> pictures = new ArrayList<>();
        for (Uri uri : uris) {
            try (InputStream in = reader.getContentResolver().openInputStream(uri)) {
                // Each picture is read back through the content resolver, in the order the share
                // lists them.
                pictures.add(BitmapFactory.decodeStream(in));
            }
        }
        return pictures;
    }

    @Test
    public void writesChosenPagesAsPictures() throws Exception {
        // a device whose shared storage is mounted, where the pictures are written
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Paths are refreshed after the storage state changes so that PathStorage sees the mounted
        // storage.
        PathStorage.Companion.getInstance().refreshStoragePaths();
        String path = Reader.makePdf(3, null);

        NewPDFReader reader = pickFirstAndThird(path, "pdf.pro_pdfPagePics");
        picker(reader).btnShare.performClick();
        List<Bitmap> pages = shared(reader);
        assertEquals(2, pages.size());
        // page 3's black bar is three times page 1's
        int first = Reader.darkPixels(pages.get(0)), third = Reader.darkPixels(pages.get(1));
        // Page 3's bar, three times page 1's, is checked against 2× for slack, and first > 0 rules
        // out two blank pictures.
        assertTrue(first > 0 && third > 2 * first);

        reader = pickFirstAndThird(path, "pdf.pro_pdfLongPic");
        picker(reader).btnPreview.performClick();
        // An effectively final copy, since reader is reassigned and cannot be used in the lambda.
        NewPDFReader longReader = reader;
        // The picker must close and the preview list must hold exactly the two chosen pages.
        assertTrue(Reader.await(() -> picker(longReader) == null && preview(longReader).recyclerContent.getAdapter().getItemCount() == 2));
        preview(reader).btnShare.performClick();
        List<Bitmap> stacked = shared(reader);
        assertEquals(1, stacked.size());
        Bitmap picture = stacked.get(0);
        // Two pages stacked top to bottom give a picture more than twice as tall as it is wide.
        assertTrue(picture.getHeight() > 2 * picture.getWidth());
        // The stacked picture must hold nearly both pages' ink. For example, first = 1000 and
        // third = 3000 need at least 3750.
        assertTrue(Reader.darkPixels(picture) >= first + third - first / 4);
    }
}
