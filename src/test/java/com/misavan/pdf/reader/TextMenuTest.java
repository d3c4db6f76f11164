/*
 * Long-presses words of a three-line text PDF and clicks items of the context menu that appears.
 * One test applies highlight, underline and strike-out, one on each line's second word, and checks
 * each annotation's colour and position and the highlight's colour on screen. It then saves and
 * reads the annotation subtypes back with PDFBox. The other test checks the intents that translate
 * and explain start with the selected word. pick does the press, the wait, the selection check and
 * the click, and close runs after each test.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.misavan.pdf.reader.controller.menu.NewReaderContextMenu;
import com.misavan.pdf.reader.datacenter.AnnotationStates;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.tool.home.ai.AiChatActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The text menu's markups and AI items, from a long press on a word. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextMenuTest {

    /**
     * The lines of page 1; pick takes a line index and uses it both for the text and for locating
     * the word.
     */
    private static final String[] LINES = {"alpha bravo charlie", "delta echo foxtrot", "golf hotel india"};

    @After
    public void close() throws Exception {
        // Runs after each test, whether it passed or failed.
        Reader.close();
    }

    /** A long press on the word, then the menu's item. */
    private static void pick(NewPDFReader reader, int line, String word, int item) throws Exception {
        PDFRenderView view = Reader.view();
        float[] at = Reader.wordCenter(1, line, LINES[line], word);
        Reader.longPress(view, at[0], at[1]);
        // The menu item is awaited first, then the selection is compared, and only then is the
        // item clicked.
        assertTrue(Reader.await(() -> Reader.menuItem(reader, item) != null));
        assertEquals(word, view.getSelection().getSelectedText());
        Reader.menuItem(reader, item).performClick();
    }

    @Test
    public void highlightUnderlineAndStrikeOutMarkTheWordsAndAreSaved() throws Exception {
        String path = Reader.makeTextPdf(String.join("\n", LINES));
        NewPDFReader reader = Reader.start(path).get();
        assertTrue(Reader.await(Reader::loaded));
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(Reader.view())) > 50));

        int[] items = {NewReaderContextMenu.ITEM_HIGHLIGHT, NewReaderContextMenu.ITEM_UNDERLINE, NewReaderContextMenu.ITEM_STRIKE_OUT};
        PDFAnnotation.Type[] types = {PDFAnnotation.Type.Highlight, PDFAnnotation.Type.Underline, PDFAnnotation.Type.StrikeOut};
        AnnotationStates.AnnotationStatesType[] colours = {AnnotationStates.AnnotationStatesType.Highlight,
                AnnotationStates.AnnotationStatesType.Underline, AnnotationStates.AnnotationStatesType.StrikeOut};
        for (int line = 0; line < 3; line++) {
            // split(" ")[1] is the line's second word.
            pick(reader, line, LINES[line].split(" ")[1], items[line]);
            PDFAnnotation markup = Reader.annotation(1, types[line]);
            assertNotNull(types[line].toString(), markup);
            assertEquals(AnnotationStates.getInstance().getColor(colours[line]), markup.getColor());
            // over the word on its line: the line's baseline is 300 - 24 * line pt above the page's foot
            float baseline = 420 - (300 - 24 * line);
            assertTrue(Reader.rect(markup).toString(), Reader.rect(markup).top < baseline && Reader.rect(markup).bottom > baseline - 10);
        }
        Reader.tap(Reader.view(), 20, Reader.view().getHeight() - 20); // the strike-out leaves its selection up
        int yellow = AnnotationStates.getInstance().getColor(AnnotationStates.AnnotationStatesType.Highlight);
        assertTrue(Reader.await(() -> Reader.pixels(Reader.view(), yellow) > 30)); // the highlight over white

        Reader.closeAndSave(reader);
        List<String> saved = new ArrayList<>();
        try (PDDocument pdf = Loader.loadPDF(new File(path))) {
            for (PDAnnotation annotation : pdf.getPage(0).getAnnotations()) saved.add(annotation.getSubtype());
        }
        // containsAll allows other annotations on the page, but these three subtypes must all be
        // in the saved file.
        assertTrue(saved.toString(), saved.containsAll(List.of("Highlight", "Underline", "StrikeOut")));
    }

    @Test
    public void translateAndExplainOpenTheAiChatOnTheSelectedText() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeTextPdf(String.join("\n", LINES))).get();
        assertTrue(Reader.await(Reader::loaded));
        assertTrue(Reader.await(() -> Reader.darkPixels(Reader.draw(Reader.view())) > 50));

        pick(reader, 0, "bravo", NewReaderContextMenu.ITEM_TRANSLATE);
        // getNextStartedActivity takes the intent off Robolectric's queue, so the explain pick
        // below reads its own intent.
        Intent translate = shadowOf(reader).getNextStartedActivity();
        assertEquals(AiChatActivity.class.getName(), translate.getComponent().getClassName());
        // The mode names the action and the content carries the selected word, both as string
        // extras.
        assertEquals("translate", translate.getStringExtra("extra_mode"));
        assertEquals("bravo", translate.getStringExtra("extra_content"));

        pick(reader, 1, "echo", NewReaderContextMenu.ITEM_EXPLAIN);
        Intent explain = shadowOf(reader).getNextStartedActivity();
        assertEquals("explain", explain.getStringExtra("extra_mode"));
        assertEquals("echo", explain.getStringExtra("extra_content"));
    }
}
