/*
 * Places a sticky note with the annotation tab's note tool, then adds a reply through the note's
 * details sheet. Both texts go through write, which waits for the edit dialog, types into its
 * first text field, presses the clickable Save label and waits for the dialog to close. The note
 * is read from page 1 after each write, so the assertions see the annotation as stored. Its
 * content must stay the first text, and the reply must be held in its replies list.
 */
package com.misavan.pdf.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.shell.annotation.list.AnnotationInfoEditDialog;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.pelveno.core.annot.MarkupAnnotation;
import com.pelveno.core.annot.PDFAnnotation;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 4: a sticky note with its text, then a reply to it from its details sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoteTest {

    @After
    public void close() throws Exception {
        Reader.close();
    }

    /** Types the text into the note dialog that is open and saves it. */
    static void write(NewPDFReader reader, String text) throws InterruptedException {
        assertTrue(Reader.await(() -> Reader.dialog() instanceof AnnotationInfoEditDialog && Reader.dialog().isShowing()));
        View dialog = Reader.dialog().getWindow().getDecorView();
        Reader.find(dialog, EditText.class).setText(text);
        String save = reader.getString(R.string.action_save);
        // Only a TextView that has a click listener and the save text is taken, so a plain label
        // with the same words is not clicked. The wait covers the label appearing after the dialog
        // shows.
        assertTrue(Reader.await(() -> Reader.find(dialog, TextView.class, v -> v.hasOnClickListeners() && save.contentEquals(v.getText())) != null));
        Reader.find(dialog, TextView.class, v -> v.hasOnClickListeners() && save.contentEquals(v.getText())).performClick();
        // Returning only after the dialog closes keeps the caller's next step from running while
        // it is still on screen.
        assertTrue(Reader.await(() -> !Reader.dialog().isShowing()));
    }

    @Test
    public void noteWithAReply() throws Exception {
        NewPDFReader reader = Reader.start(Reader.makeTextPdf("Some text"), "pdf.annotation").get();
        assertTrue(Reader.await(Reader::loaded));
        PdfToolbarLayoutBinding bar = reader.findFragment(ToolBarFragment.class).getBinding();
        assertTrue(Reader.await(() -> bar.tabAnnot.isSelected()));
        View screen = reader.findViewById(R.id.pdf_framelayout);

        // the note tool: a tap on the page asks for the text, saving puts the note there
        View noteTool = bar.pdfEditToolContainer.findViewById(293);
        noteTool.performClick();
        PointF at = Reader.onPage(1, 100, 200);
        Reader.tap(screen, at.x, at.y);
        write(reader, "First note");
        MarkupAnnotation note = (MarkupAnnotation) Reader.annotation(1, PDFAnnotation.Type.Text);
        assertNotNull(note);
        assertEquals("First note", note.getContent());
        // The tap was at page point (100, 200), so the note's rect must contain that point.
        assertTrue(Reader.rect(note).contains(100, 200));

        // the tool put away, a tap on the note: its menu's details open the sheet, the item's menu replies
        noteTool.performClick();
        // The note tool was clicked again first, so this tap selects the existing note instead of
        // placing another.
        Reader.tap(screen, at.x, at.y);
        assertTrue(Reader.await(() -> Reader.menuItem(reader, -990) != null));
        Reader.menuItem(reader, -990).performClick();
        assertTrue(Reader.await(() -> Reader.menuItem(reader, R.id.rvInfoList) != null));
        // rvInfoList is looked up through menuItem as the details sheet's list of entries.
        View item = Reader.menuItem(reader, R.id.rvInfoList);
        // The first ImageView without an id inside the list is taken as the entry's menu button.
        // It is awaited because the list can fill after the sheet opens.
        assertTrue(Reader.await(() -> Reader.find(item, ImageView.class, v -> v.getId() == View.NO_ID) != null));
        Reader.find(item, ImageView.class, v -> v.getId() == View.NO_ID).performClick();
        assertTrue(Reader.await(() -> Reader.shownText(reader, reader.getString(R.string.pdf_annotation_comment)) != null));
        Reader.shownText(reader, reader.getString(R.string.pdf_annotation_comment)).performClick();
        // write is reused because the reply asks for its text in the same edit dialog type that
        // write waits for.
        write(reader, "A reply");

        note = (MarkupAnnotation) Reader.annotation(1, PDFAnnotation.Type.Text);
        assertEquals("First note", note.getContent());
        // The reply is stored under the note rather than replacing its content, so the content
        // stays "First note" and replies has exactly one entry.
        assertEquals(1, note.getReplies().size());
        assertEquals("A reply", note.getReplies().get(0).getContent());
    }
}
