/*
 * Writes a two-page PDF whose pages each hold one noisy gradient picture stored losslessly. It
 * opens the reader in the compress tool, selects the third option and exports. Once the progress
 * dialog shows its finished state, it checks the copy beside the source: under a quarter of the
 * source's size, still two pages. The copy's Open button must start an activity with the copy's
 * path, and the copy must draw with dark pixels.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.misavan.pdf.reader.databinding.CompressDialogBinding;
import com.misavan.pdf.reader.shell.compress.CompressDialog;
import com.misavan.pdf.reader.shell.compress.CompressFragment;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;

/** Job 3: pdf.pro.pdfCompress writes a smaller copy beside the file, which opens in the reader. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompressTest {

    /** Two A4 pages, each one large photo-like picture stored losslessly. */
    private static File imagePdf() throws Exception {
        File file = File.createTempFile("photos", ".pdf");
        // The fixed seed makes the image, and so the source size, the same on every run.
        Random random = new Random(7);
        try (PDDocument pdf = new PDDocument()) {
            for (int p = 0; p < 2; p++) {
                BufferedImage image = new BufferedImage(1000, 1400, BufferedImage.TYPE_INT_RGB);
                for (int y = 0; y < 1400; y++) {
                    for (int x = 0; x < 1000; x++) {
                        // Red climbs with x and green with y (at x 500, y 700 both are 127), and
                        // blue is random 0 to 63. The noise keeps lossless storage large.
                        image.setRGB(x, y, (x * 255 / 1000) << 16 | (y * 255 / 1400) << 8 | random.nextInt(64));
                    }
                }
                PDPage page = new PDPage(PDRectangle.A4);
                pdf.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
                    // The picture is stretched over the whole A4 page.
                    cs.drawImage(LosslessFactory.createFromImage(pdf, image), 0, 0, PDRectangle.A4.getWidth(), PDRectangle.A4.getHeight());
                }
            }
            pdf.save(file);
        }
        return file;
    }

    @Test
    public void writesASmallerCopyThatOpens() throws Exception {
        File source = imagePdf();
        NewPDFReader reader = Reader.start(source.getPath(), "pdf.pro.pdfCompress").get();
        assertTrue(Reader.await(() -> reader.findFragment(CompressFragment.class) != null
                && reader.findFragment(CompressFragment.class).getBinding() != null));
        CompressFragment screen = reader.findFragment(CompressFragment.class);
        screen.getBinding().threeState.performClick();
        // Tapping the option row is what checks its box.
        assertTrue(screen.getBinding().threeCheck.isChecked());
        screen.getBinding().compressExport.performClick();

        CompressDialog dialog = (CompressDialog) Reader.dialog();
        CompressDialogBinding progress = dialog.dataBinding;
        // Both views visible marks the finished state.
        assertTrue(Reader.await(() -> progress.tvRightTip.getVisibility() == View.VISIBLE
                && progress.llLayout.getVisibility() == View.VISIBLE));
        // photos123.pdf maps to photos123_compressed.pdf in the same folder.
        File copy = new File(source.getParentFile(), source.getName().replace(".pdf", "_compressed.pdf"));
        // For a 4,000,000-byte source the copy must be over 0 and under 1,000,000 bytes.
        assertTrue(copy.length() > 0 && copy.length() < source.length() / 4);
        try (PDDocument pdf = Loader.loadPDF(copy)) {
            assertEquals(2, pdf.getNumberOfPages());
        }

        // Open shows the copy in the reader
        progress.tvRightTip.performClick();
        // Robolectric records the intent without launching it, so the test starts the reader on
        // the copy itself.
        Intent open = shadowOf(reader).getNextStartedActivity();
        assertEquals(copy.getPath(), open.getStringExtra("key_file_path"));
        Reader.start(copy.getPath());
        assertTrue(Reader.await(Reader::loaded));
        // Over 100 dark pixels shows the compressed page really renders.
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(Reader.view())) > 100));
    }
}
