package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.misavan.pdf.reader.shell.convert.ConvertEndFragment;
import com.misavan.pdf.reader.shell.convert.ConvertFragment;
import com.misavan.pdf.reader.shell.convert.ConvertMiddDialog;
import com.pririmex.network.utils.ConvertHttpUtils;

import org.apache.poi.xwpf.extractor.XWPFWordExtractor;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import stubs.convert.ConvertServer;

/** The reader's convert tool (key_func pdf.convert, the toolbar's convert tab): to Word and to text through the conversion server, behind the ad or premium choice; the end screen names the file written. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConvertToolTest {
    @Test
    public void convertsToWordAndToText() throws Exception {
        try (ConvertServer server = new ConvertServer()) {
            ConvertHttpUtils.setBaseUrl(server.url());
            String pdf = Reader.makePdf(2, null);
            String name = new File(pdf).getName();

            File docx = convert(pdf, "pdf.convert", R.id.toWordLayout);
            assertEquals(name + ".docx", docx.getName());
            try (XWPFDocument doc = new XWPFDocument(new FileInputStream(docx)); XWPFWordExtractor words = new XWPFWordExtractor(doc)) {
                assertTrue(words.getText().contains("Page 1") && words.getText().contains("Page 2"));
            }

            File txt = convert(pdf, null, R.id.toTxtLayout);
            assertEquals(name + ".txt", txt.getName());
            String text = new String(Files.readAllBytes(txt.toPath()));
            assertTrue(text, text.contains("Page 1") && text.contains("Page 2"));
        }
    }

    /**
     * Opens the reader on the convert tool (through key_func, or else the toolbar's convert tab) and taps the row; the unpaid user gets the ad or premium
     * choice (premium opens the purchase page and keeps the choice), takes the ad path, and the end
     * screen names the file written, which is returned.
     */
    private static File convert(String pdf, String func, int row) throws Exception {
        NewPDFReader reader = (func == null ? Reader.start(pdf) : Reader.start(pdf, func)).get();
        if (func == null) {
            assertTrue(Reader.await(() -> Reader.loaded() && reader.findViewById(R.id.tabConverter) != null));
            reader.findViewById(R.id.tabConverter).performClick();
        }
        assertTrue(Reader.await(() -> Reader.loaded() && fragment(reader, ConvertFragment.class) != null));
        fragment(reader, ConvertFragment.class).requireView().findViewById(row).performClick();
        Dialog gate = Reader.dialog();
        assertTrue(gate instanceof ConvertMiddDialog && gate.isShowing());
        gate.findViewById(R.id.toPremium).performClick();
        Intent purchase = Shadows.shadowOf(reader).getNextStartedActivity();
        assertEquals("com.pelveno.pay.IAPActivity", purchase.getComponent().getClassName());
        assertTrue(gate.isShowing());
        gate.findViewById(R.id.toAd).performClick();
        assertTrue(Reader.await(() -> fragment(reader, ConvertEndFragment.class) != null));
        ConvertEndFragment end = fragment(reader, ConvertEndFragment.class);
        File written = new File(end.requireArguments().getString("filepath"));
        assertEquals(written.getName(), ((TextView) end.requireView().findViewById(R.id.file_name)).getText().toString());
        return written;
    }

    private static <T extends Fragment> T fragment(NewPDFReader reader, Class<T> cls) {
        for (Fragment f : reader.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && f.isResumed()) return cls.cast(f);
        }
        return null;
    }
}
