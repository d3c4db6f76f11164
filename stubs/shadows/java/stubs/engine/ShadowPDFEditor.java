/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.std.PDFEditor, kept per document with Apache PDFBox doing the work.
 * The text edit mode (doc status 2) is TextEditMode: the page's text blocks, the focused block's
 * text, caret, selection and style, written into the page's content. Test class path only.
 */
package stubs.engine;

import android.graphics.RectF;

import com.pelveno.core.std.PDFEditor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(value = PDFEditor.class, isInAndroidSdk = false)
public class ShadowPDFEditor {
    private long doc;
    private int status;
    private final TextEditMode text = new TextEditMode();

    @Implementation protected boolean native_register(long docHandle) { doc = docHandle; return true; }
    @Implementation protected boolean native_unregister(long docHandle) { text.killFocus(); return true; }
    @Implementation protected boolean native_setDocStatus(long docHandle, int s) { if (status == 2 && s != 2) text.killFocus(); status = s; return true; }
    @Implementation protected boolean native_onTouchDown(long d, long page, float x, float y, int m) { return text.touchDown(page, x, y); }
    @Implementation protected boolean native_onTouchUp(long d, long page, float x, float y) { return text.focusOn(page); }
    @Implementation protected boolean native_hasText(long page, float x, float y) { return text.hasText(page, x, y); }
    @Implementation protected int native_getTypeByFocus(long d, long page) { return text.focusOn(page) ? PDFEditor.FocusType.KSPPDF_Focus_Text.ordinal() : PDFEditor.FocusType.KSPPDF_Focus_None.ordinal(); }
    @Implementation protected boolean native_killEditorFocus(long d) { text.killFocus(); return true; }
    @Implementation protected boolean native_killFormFocus(long d) { return true; }
    @Implementation protected boolean native_delete(long h) { return text.delete(); }
    @Implementation protected boolean native_getFocusRect(long page, RectF rect) { return text.focusRect(page, rect); }
    @Implementation protected boolean native_getFocusMatrix(long page, float[] params) { System.arraycopy(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, 0, params, 0, 9); return text.focusOn(page); }
    @Implementation protected boolean native_getCaretInfo(long page, RectF caret) { return text.caret(page, caret); }
    @Implementation protected int native_getFocusCharCount(long h) { return text.text().length(); }
    @Implementation protected String native_getTextByRange(long h, int start, int end) { return text.textRange(start, end); }
    @Implementation protected boolean native_setSelection(long h, int start, int end) { return text.select(start, end); }
    @Implementation protected boolean native_getSelection(long page, int[] sel) { sel[0] = text.selStart; sel[1] = text.selEnd; return text.focusOn(page); }
    @Implementation protected boolean native_setCaretIndex(long page, int index) { return text.caretIndex(page, index); }
    @Implementation protected int native_getCharIndexAtPos(long h, float x, float y) { return text.charIndex(x, y); }
    @Implementation protected boolean native_getWordIndex(long page, float x, float y, int[] word) { return text.wordIndex(page, x, y, word); }
    @Implementation protected boolean native_getWordRect(long page, int index, RectF rect) { RectF r = text.charRect(index); if (r == null) return false; rect.set(r); return true; }
    @Implementation protected boolean native_onChars(long d, long h, String chars) { return text.chars(chars); }
    @Implementation protected boolean native_onKeyDown(long d, long h, int key, int meta) { return text.keyDown(key); }
    @Implementation protected boolean native_onKeyUp(long d, long h, int key, int meta) { return text.focus != null; }
    @Implementation protected float native_getFontSize(long h) { return text.look() == null ? 0 : text.look().size; }
    @Implementation protected boolean native_setFontSize(long h, float size) { return size > 0 && text.style(l -> l.size = size); }
    @Implementation protected int native_getTextColor(long h) { return text.look() == null ? 0 : text.look().color; }
    @Implementation protected boolean native_setTextColor(long h, int color) { return text.style(l -> l.color = color); }
    @Implementation protected String native_getFontStyle(long h) { return text.look() == null ? null : text.look().font; }
    @Implementation protected boolean native_setFontStyle(long h, String name) { return name != null && text.style(l -> l.font = name); }
    @Implementation protected boolean native_isTextBold(long h) { return text.look() != null && text.look().bold; }
    @Implementation protected boolean native_isTextItalic(long h) { return text.look() != null && text.look().italic; }
    @Implementation protected boolean native_isTextUnderLine(long h) { return text.look() != null && text.look().underline; }
    @Implementation protected boolean native_isTextDelLine(long h) { return text.look() != null && text.look().strike; }
    @Implementation protected boolean native_enableTextBold(long h) { return text.style(l -> l.bold = true); }
    @Implementation protected boolean native_disEnableTextBold(long h) { return text.style(l -> l.bold = false); }
    @Implementation protected boolean native_enableTextItalic(long h) { return text.style(l -> l.italic = true); }
    @Implementation protected boolean native_disEnableTextItalic(long h) { return text.style(l -> l.italic = false); }
    @Implementation protected boolean native_enableTextUnderLine(long h) { return text.style(l -> l.underline = true); }
    @Implementation protected boolean native_disEnableTextUnderLine(long h) { return text.style(l -> l.underline = false); }
    @Implementation protected boolean native_enableTextDelLine(long h) { return text.style(l -> l.strike = true); }
    @Implementation protected boolean native_disEnableTextDelLine(long h) { return text.style(l -> l.strike = false); }
    @Implementation protected int native_getAlignment(long h) { return text.look() == null ? -1 : text.look().align; }
    @Implementation protected boolean native_setAlignment(long h, int a) { return text.style(l -> l.align = a); }
    @Implementation protected float native_getLeading(long h) { return text.look() == null ? 0 : text.look().lineHeight(); }
    @Implementation protected boolean native_setLeading(long h, float v) { return text.style(l -> l.leading = v); }
    @Implementation protected float native_getCharSpace(long h) { return text.look() == null ? 0 : text.look().charSpace; }
    @Implementation protected boolean native_setCharSpace(long h, float v) { return text.style(l -> l.charSpace = v); }
    @Implementation protected float native_getLineIndent(long h) { return text.look() == null ? -1 : text.look().lineIndent; }
    @Implementation protected boolean native_setLineIndent(long h, float v) { return text.style(l -> l.lineIndent = v); }
    @Implementation protected float native_getFirstLineIndent(long h) { return text.look() == null ? 0 : text.look().firstLineIndent; }
    @Implementation protected boolean native_setFirstLineIndent(long h, float v) { return text.style(l -> l.firstLineIndent = v); }
    @Implementation protected int native_getScriptType(long h) { return text.look() == null ? -1 : text.look().script; }
    @Implementation protected boolean native_setScriptType(long h, int v) { return text.style(l -> l.script = v); }
    @Implementation protected boolean native_setFocusWriterRect(long page, RectF rect) { return text.frame(page, rect); }
    @Implementation protected int native_getTextEditorCount(long page) { return text.blockRects(page).size(); }
    @Implementation protected boolean native_getTextEditorRect(long page, int i, RectF rect, float[] params) { return blockRect(text.blockRects(page), i, rect, params); }
    @Implementation protected int native_getSelTextEditorCount(long page) { return text.focusOn(page) ? 1 : 0; }
    @Implementation protected boolean native_getSelTextEditorRect(long page, int i, RectF rect, float[] params) { return text.focusOn(page) && i == 0 && text.focusRect(page, rect) && blockRect(java.util.Collections.singletonList(new RectF(rect)), 0, rect, params); }
    @Implementation protected ArrayList<String> native_checkFonts(long d) { Engine.Doc dd = Engine.get(d, Engine.Doc.class); return dd == null ? new ArrayList<>() : TextEditMode.fonts(dd); }
    @Implementation protected ArrayList<String> native_checkTextFonts(long h) { ArrayList<String> l = new ArrayList<>(); if (text.look() != null) l.add(text.look().font); return l; }
    @Implementation protected boolean native_loadFontsFromDir(String dir) { return true; }
    @Implementation protected boolean native_saveText(long d, long h, boolean relayout) { return true; }
    @Implementation protected boolean native_canUndo() { return text.canUndo(); }
    @Implementation protected boolean native_canRedo() { return text.canRedo(); }
    @Implementation protected boolean native_undo() { return text.undo(); }
    @Implementation protected boolean native_redo() { return text.redo(); }
    @Implementation protected boolean native_clearStacks() { text.clear(); return true; }

    private static boolean blockRect(List<RectF> rects, int i, RectF rect, float[] params) {
        if (i < 0 || i >= rects.size()) return false;
        rect.set(rects.get(i));
        System.arraycopy(new float[]{1, 0, 0, 0, 1, 0, 0, 0, 1}, 0, params, 0, 9);
        return true;
    }
}
