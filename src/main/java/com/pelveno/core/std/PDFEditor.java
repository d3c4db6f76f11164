/*
 * Wraps a native PDF editing engine behind one long document handle, passing caret, selection,
 * text-style, paragraph-layout, undo/redo, font and touch or key input calls through to private
 * native methods. Nearly every public method first checks that the document handle is nonzero and,
 * where one is given, that the focus handle or page is valid; if not, it returns a fixed fallback
 * (false, 0, -1, an empty string or list, or a small zero-filled array) without calling native
 * code. Rects the engine fills are passed through the page's getPageMatrix, either directly or,
 * for rotated shapes, after a nine-float focus matrix, which yields four-corner quads. The handle
 * is registered in the constructor and zeroed by unregister, after which every guarded method does
 * nothing.
 */
package com.pelveno.core.std;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelveno.core.annot.PDFAnnotation;

import java.io.Serializable;
import java.util.ArrayList;

public class PDFEditor implements Serializable {
    public static final int MODE_READER = 0;
    public static final int MODE_WRITER = 1;
    public static final int MODE_TEXT_EDITOR = 2;

    /** What the focus of the editor is, as getTypeByFocus reports it (its ordinal). */
    public enum FocusType {
        KSPPDF_Focus_None, KSPPDF_Focus_Text, KSPPDF_Focus_Writer, KSPPDF_Focus_Widget
    }
    /**
     * Native document handle; zero means no document. Only unregister changes it after
     * construction, and every isDocLoaded guard reads it.
     */
    private long docHandle;

    /**
     * Registration with the engine happens only for a nonzero handle, so an editor built with 0 is
     * inert: each guarded method returns its fallback.
     */
    public PDFEditor(long docHandle) {
        this.docHandle = docHandle;
        if (isDocLoaded()) {
            native_register(this.docHandle);
        }
    }

    /**
     * Zero is the only handle value treated as "no native object"; any other value, including a
     * stale one, passes.
     */
    public static boolean isHandleValid(long handle) {
        return handle != 0;
    }

    public static boolean isPageValid(PDFPage page) {
        return page != null && page.isNativeValid();
    }

    /**
     * Every edge must be nonzero, not just the width or height, so a rect with any edge exactly at
     * 0 is rejected; for example left 0, top 10, right 50, bottom 60 fails this check.
     */
    public static boolean isRectValid(RectF rect) {
        return rect != null && rect.left != 0 && rect.right != 0 && rect.top != 0 && rect.bottom != 0;
    }

    /**
     * The undo and redo natives take no handle; the Java side only blocks them once docHandle is
     * zero.
     */
    public boolean canRedo() {
        if (!isDocLoaded()) return false;
        return native_canRedo();
    }

    public boolean canUndo() {
        if (!isDocLoaded()) return false;
        return native_canUndo();
    }

    public void clearStacks() {
        if (!isDocLoaded()) return;
        native_clearStacks();
    }

    public final boolean isDocLoaded() {
        return docHandle != 0;
    }

    //根据句柄删除编辑域
    public void deleteFocusEditor(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle))
            native_delete(focusHandle);
    }

    public boolean disEnableTextBold(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_disEnableTextBold(focusHandle);
        }
        return false;
    }

    public boolean disEnableTextDelLine(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_disEnableTextDelLine(focusHandle);
        }
        return false;
    }

    public boolean disEnableTextItalic(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_disEnableTextItalic(focusHandle);
        }
        return false;
    }

    public boolean disEnableTextUnderLine(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_disEnableTextUnderLine(focusHandle);
        }
        return false;
    }

    /**
     * Checks isDocLoaded, so calling it after unregister has zeroed the handle does nothing; call
     * it first if both are needed.
     */
    public void dispose() {
        if (!isDocLoaded()) return;
        native_dispose();
    }

    public boolean enableTextBold(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_enableTextBold(focusHandle);
        }
        return false;
    }

    public boolean enableTextDelLine(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_enableTextDelLine(focusHandle);
        }
        return false;
    }

    public boolean enableTextItalic(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_enableTextItalic(focusHandle);
        }
        return false;
    }

    public boolean enableTextUnderLine(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_enableTextUnderLine(focusHandle);
        }
        return false;
    }

    //查找文档中正在使用的字体
    public ArrayList<String> findUseFonts() {
        // Returns a fresh empty list when no document is loaded, so callers can iterate without a
        // null check; the overload taking a focus handle asks about one text object instead of the
        // whole document.
        if (!isDocLoaded()) return new ArrayList<>();
        return native_checkFonts(docHandle);
    }

    /**
     * -1 is the fallback for an invalid document or handle and lies outside what the native call
     * is expected to report as an alignment value.
     */
    public int getAlignment(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_getAlignment(focusHandle);
        }
        return -1;
    }

    /**
     * 0 is returned both for a real first-character hit and for an invalid document or handle, so
     * this result alone does not show that the lookup ran.
     */
    public int getCharIndex(long handle, float x, float y) {
        if (isDocLoaded() && isHandleValid(handle)) {
            return native_getCharIndexAtPos(handle, x, y);
        }
        return 0;
    }

    public float getCharSpace(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_getCharSpace(focusHandle);
        }
        return 0f;
    }

    //获取光标的索引
    @Deprecated
    public int getCursorIndex(PDFPage page) {
        // getSelection is called under the same guard, so it returns its two-element array here
        // and index 0 exists; for a selection of {3, 7} the cursor index is 3. -1 is returned only
        // when the document or page is invalid.
        if (isDocLoaded() && isPageValid(page)) {
            int[] selection = getSelection(page);
            if (selection != null)
                return selection[0];
            return 0;
        }
        return -1;
    }

    //获取首行缩进
    public float getFirstLineIndent(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_getFirstLineIndent(focusHandle);
        }
        return 0f;
    }

    public int getFocusCharCount(long handle) {
        if (isDocLoaded() && isHandleValid(handle)) {
            return native_getFocusCharCount(handle);
        }
        return 0;
    }

    //获取编辑域中光标大小
    public void getFocusCursorRect(PDFPage page, RectF rect) {
        // The native call fills the caller's rect in the engine's page coordinates, and mapRect
        // then rewrites it in place through the page matrix; on an invalid document or page the
        // rect is left untouched.
        if (isDocLoaded() && isPageValid(page)) {
            native_getCaretInfo(page.getHandle(), rect);
            Matrix matrix = page.getPageMatrix();
            matrix.mapRect(rect);
        }
    }

    //获取编辑域中文字大小
    public float getFocusFontSize(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_getFontSize(focusHandle);
        }
        return 0f;
    }

    public String getFocusFontStyle(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_getFontStyle(focusHandle);
        }
        // Empty string is the fallback, so an unset style and an invalid handle look the same to
        // callers.
        return "";
    }

    //获取编辑域边界矩形
    public void getFocusRect(PDFPage page, RectF rect) {
        // Unlike most methods here this one does not check isDocLoaded; it only requires a valid
        // page before filling and mapping the rect in place.
        if (page == null) return;
        if (isPageValid(page)) {
            native_getFocusRect(page.getHandle(), rect);
            Matrix matrix = page.getPageMatrix();
            matrix.mapRect(rect);
        }
    }

    public float[] getFocusRotateRect(PDFPage page) {
        // Three outcomes: eight zeros when the page is invalid, null when the engine's focus rect
        // fails isRectValid, otherwise a quad built from the rect and the focus matrix. The loaded
        // check comes later, inside mapRectToQuad, which also yields eight zeros.
        if (page == null || !isPageValid(page)) {
            return new float[8];
        }
        RectF rect = new RectF();
        native_getFocusRect(page.getHandle(), rect);
        if (!isRectValid(rect)) return null;
        float[] params = new float[9];
        native_getFocusMatrix(page.getHandle(), params);
        return mapRectToQuad(page, rect, params);
    }

    public int getImageCount(long handle) {
        if (isDocLoaded() && isHandleValid(handle)) {
            return native_getImageCount(handle);
        }
        return -1;
    }

    //获取图片rect
    public RectF getImageRect(PDFPage page, int index) {
        // Always returns a non-null rect; it stays at all zeros when the document or page is
        // invalid, and the index is passed to native code unchecked.
        RectF rectF = new RectF();
        if (isDocLoaded() && isPageValid(page)) {
            native_getImageRect(page.getHandle(), index, rectF);
            Matrix matrix = page.getPageMatrix();
            matrix.mapRect(rectF);
        }
        return rectF;
    }

    //获取行距
    public float getLeading(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_getLeading(focusHandle);
        }
        return 0f;
    }

    //获取回车缩进
    public float getLineIndent(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_getLineIndent(focusHandle);
        }
        // The fallback here is -1f, while getFirstLineIndent falls back to 0f, so the two getters
        // differ on invalid input.
        return -1f;
    }

    public float[] getRotateCursorRect(PDFPage page) {
        if (isDocLoaded() && isPageValid(page)) {
            RectF rect = new RectF();
            float[] params = new float[9];
            // The focus matrix is read before the caret rect; both come from the same page handle
            // and feed mapRectToQuad together.
            native_getFocusMatrix(page.getHandle(), params);
            native_getCaretInfo(page.getHandle(), rect);
            // Widens the caret rect by one unit on the right before mapping, so a caret whose left
            // and right are equal still gives distinct left and right corners in the quad.
            rect.right += 1;
            return mapRectToQuad(page, rect, params);
        }
        // The fallback is a two-element array, not the eight values a quad has, so callers must
        // check length before reading corners.
        return new float[2];
    }

    public int getScriptType(long focusTextHandle) {
        if (isDocLoaded() && isHandleValid(focusTextHandle)) {
            return native_getScriptType(focusTextHandle);
        }
        return -1;
    }

    public int getSelTextEditorCount(long handle) {
        if (isDocLoaded() && isHandleValid(handle)) {
            return native_getSelTextEditorCount(handle);
        }
        return -1;
    }

    public float[] getSelTextEditorRect(PDFPage page, int index) {
        if (isDocLoaded() && isPageValid(page)) {
            RectF rect = new RectF();
            float[] params = new float[9];
            // The native call fills both the rect and the nine matrix values for the selected
            // editor at this index; mapRectToQuad then combines them.
            native_getSelTextEditorRect(page.getHandle(), index, rect, params);
            return mapRectToQuad(page, rect, params);
        }
        return new float[2];
    }

    public int[] getSelection(PDFPage page) {
        // A fresh two-element array receives start and end from the engine; on an invalid document
        // or page an empty array is returned instead, so index 0 must not be read without checking
        // length.
        if (isDocLoaded() && isPageValid(page)) {
            int[] selection = new int[2];
            native_getSelection(page.getHandle(), selection);
            return selection;
        }
        return new int[0];
    }

    //根据索引获取字符串
    public String getText(long handle, int startIndex, int endIndex) {
        if (isDocLoaded() && isHandleValid(handle)) {
            return native_getTextByRange(handle, startIndex, endIndex);
        }
        return "";
    }

    public int getTextEditorCount(long handle) {
        if (isDocLoaded() && isHandleValid(handle)) {
            return native_getTextEditorCount(handle);
        }
        return -1;
    }

    public float[] getTextEditorRect(PDFPage page, int index) {
        if (isDocLoaded() && isPageValid(page)) {
            RectF rect = new RectF();
            // Delegates to the three-argument overload with a throwaway rect, so only the mapped
            // quad reaches the caller.
            return getTextEditorRect(page, index, rect);
        }
        return new float[2];
    }

    /**
     * The guard checks this object's document field, but the native call receives the handle
     * passed in as the argument.
     */
    public int getType(long docHandle, PDFPage page, float x, float y) {
        if (isDocLoaded() && isPageValid(page)) {
            return native_getType(docHandle, page.getHandle(), x, y);
        }
        return -1;
    }

    //获取当前焦点的类型
    public int getTypeByFocus(PDFPage page) {
        if (isDocLoaded() && isPageValid(page)) {
            // -1 is the fallback for an invalid document or page and is not a FocusType ordinal.
            return native_getTypeByFocus(docHandle, page.getHandle());
        }
        return -1;
    }

    public boolean getWordIndex(PDFPage page, float x, float y, int[] wordIndex) {
        if (isDocLoaded() && isPageValid(page)) {
            return native_getWordIndex(page.getHandle(), x, y, wordIndex);
        }
        return false;
    }

    //获取文字颜色
    public int getWriterTextColor(long writerHandle) {
        if (isDocLoaded() && isHandleValid(writerHandle)) {
            return native_getTextColor(writerHandle);
        }
        return -1;
    }

    public float[] getWriterWordRect(PDFPage page, int wordIndex) {
        // Order matters: the word rect is read and validated before the focus matrix is fetched,
        // so an invalid word returns null without the matrix call. The fallback for an invalid
        // document or page is a nine-element zero array.
        if (isDocLoaded() && isPageValid(page)) {
            RectF rect = new RectF();
            float[] params = new float[9];
            native_getWordRect(page.getHandle(), wordIndex, rect);
            if (!isRectValid(rect)) return null;
            native_getFocusMatrix(page.getHandle(), params);
            return mapRectToQuad(page, rect, params);
        }
        return new float[9];
    }

    public boolean hasText(long handle, float x, float y) {
        if (isDocLoaded() && isHandleValid(handle)) {
            return native_hasText(handle, x, y);
        }
        return false;
    }

    public boolean isTextBold(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_isTextBold(focusHandle);
        }
        return false;
    }

    public boolean isTextDelLine(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_isTextDelLine(focusHandle);
        }
        return false;
    }

    public boolean isTextItalic(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_isTextItalic(focusHandle);
        }
        return false;
    }

    public boolean isTextUnderLine(long focusHandle) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_isTextUnderLine(focusHandle);
        }
        return false;
    }

    //杀死编辑域的焦点
    public boolean killEditorFocus() {
        if (!isDocLoaded()) return false;
        return native_killEditorFocus(docHandle);
    }

    //杀死表单域的焦点
    public boolean killFormFocus() {
        if (!isDocLoaded()) return false;
        return native_killFormFocus(docHandle);
    }

    //添加字体文件夹
    public void loadFontsFromDir(String fontsPath) {
        // Requires a loaded document even though the native call takes only the folder path.
        if (!isDocLoaded()) return;
        native_loadFontsFromDir(fontsPath);
    }

    public void onChars(long handle, String chars) {
        // Both handles go to the engine: this object's document handle first, then the focus
        // handle the characters are typed into.
        if (isDocLoaded() && isHandleValid(handle))
            native_onChars(docHandle, handle, chars);
    }

    //模拟一次点击
    public boolean onClick(PDFPage page, float downX, float downY, int modifier) {
        // Uses the same point for press and release, and because && short-circuits, the release is
        // sent only when the press returns true; a failed press makes the whole click false.
        return onTouchDown(page, downX, downY, modifier) && onTouchUp(page, downX, downY);
    }

    //模拟一次按下键盘
    public boolean onKeyDown(long docHandle, int keyCode, int metaState) {
        // The argument is checked with isHandleValid and passed as the second native parameter,
        // after this object's document handle.
        if (!isDocLoaded() || !isHandleValid(docHandle)) return false;
        return native_onKeyDown(this.docHandle, docHandle, keyCode, metaState);
    }

    //模拟一次抬起键盘
    public boolean onKeyUp(long docHandle, int keyCode) {
        if (!isDocLoaded() || !isHandleValid(docHandle)) return false;
        // The meta state passed to the engine on key-up is fixed at 0.
        return native_onKeyUp(this.docHandle, docHandle, keyCode, 0);
    }

    //模拟触点按下
    public boolean onTouchDown(PDFPage page, float downX, float downY, int modifier) {
        if (isDocLoaded() && isPageValid(page)) {
            return native_onTouchDown(docHandle, page.getHandle(), downX, downY, modifier);
        }
        return false;
    }

    //模拟触点抬起
    public boolean onTouchUp(PDFPage page, float upX, float upY) {
        if (isDocLoaded() && isPageValid(page)) {
            return native_onTouchUp(docHandle, page.getHandle(), upX, upY);
        }
        return false;
    }

    public void redo() {
        if (!isDocLoaded()) return;
        native_redo();
    }

    //保存文本编辑器的内容
    public boolean saveText(long focusTextHandle, boolean autoReLayout) {
        if (isDocLoaded() && isHandleValid(focusTextHandle)) {
            //文档句柄，文本编辑句柄
            return native_saveText(docHandle, focusTextHandle, autoReLayout);
        }
        return false;
    }

    //保存编辑域的内容
    public boolean saveWriter(long writerHandle, boolean onlyUpdateTextLine) {
        if (isDocLoaded() && isHandleValid(writerHandle)) {
            return native_saveWriter(docHandle, writerHandle, onlyUpdateTextLine);
        }
        return false;
    }

    public boolean setAlignment(long focusHandle, int alignment) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_setAlignment(focusHandle, alignment);
        }
        return false;
    }

    public boolean setCharSpace(long focusHandle, float charSpace) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_setCharSpace(focusHandle, charSpace);
        }
        return false;
    }

    /**
     * The index goes to the engine without range checking against getFocusCharCount.
     */
    public boolean setCursorIndex(PDFPage page, int index) {
        if (isDocLoaded() && isPageValid(page)) {
            return native_setCaretIndex(page.getHandle(), index);
        }
        return false;
    }

    //设置文档状态
    public boolean setDocStatus(int status) {
        if (!isDocLoaded()) return false;
        return native_setDocStatus(docHandle, status);
    }

    //设置首行缩进
    public boolean setFirstLineIndent(long focusHandle, float firstLineIndent) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_setFirstLineIndent(focusHandle, firstLineIndent);
        }
        return false;
    }

    //设置编辑域的文字大小
    public boolean setFocusFontSize(long focusHandle, float fontSize) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_setFontSize(focusHandle, fontSize);
        }
        return false;
    }

    public boolean setFocusFontStyle(long focusHandle, String fontName) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_setFontStyle(focusHandle, fontName);
        }
        return false;
    }

    //设置编辑域的大小
    public boolean setFocusRect(PDFPage page, RectF rect) {
        // The caller's rect is mapped into a new RectF through getDeviceToPageMatrix, the opposite
        // matrix to the getPageMatrix the getters apply, so the argument itself is not modified.
        if (isDocLoaded() && isPageValid(page)) {
            RectF rectF = new RectF();
            Matrix matrix = page.getDeviceToPageMatrix();
            matrix.mapRect(rectF, rect);
            return native_setFocusWriterRect(page.getHandle(), rectF);
        }
        return false;
    }

    //设置行距
    public boolean setLeading(long focusHandle, float leading) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_setLeading(focusHandle, leading);
        }
        return false;
    }

    //设置回车缩进
    public boolean setLineIndent(long focusHandle, float lineIndent) {
        if (isDocLoaded() && isHandleValid(focusHandle)) {
            return native_setLineIndent(focusHandle, lineIndent);
        }
        return false;
    }

    public boolean setScriptType(long focusTextHandle, int scriptType) {
        if (isDocLoaded() && isHandleValid(focusTextHandle)) {
            return native_setScriptType(focusTextHandle, scriptType);
        }
        return false;
    }

    //设置选中内容
    public boolean setSelection(long docHandle, int start, int end) {
        // Only the argument handle reaches the engine; this object's document field is used just
        // for the loaded check.
        if (isDocLoaded() && isHandleValid(docHandle)) {
            return native_setSelection(docHandle, start, end);
        }
        return false;
    }

    //设置文字颜色
    public boolean setWriterTextColor(long writerHandle, int textColor) {
        if (isDocLoaded() && isHandleValid(writerHandle)) {
            return native_setTextColor(writerHandle, textColor);
        }
        return false;
    }

    //模拟触点在注解上按下
    public boolean touchOnAnnotation(PDFAnnotation annotation) {
        // The page handle and annotation pointer are read straight from the annotation, so it and
        // its page must be present.
        if (!isDocLoaded()) return false;
        return native_onTouchOnAnnotation(annotation.getPage().getHandle(), annotation.ref.ptr);
    }

    public void undo() {
        if (!isDocLoaded()) return;
        native_undo();
    }

    public void unregister() {
        if (!isDocLoaded()) return;
        // After unregistering, the handle is zeroed so every guarded method on this instance
        // becomes a no-op; a second call returns early.
        native_unregister(docHandle);
        docHandle = 0;
    }

    //根据句柄查找使用的内部字体名称
    public ArrayList<String> findUseFonts(long focusTextHandle) {
        if (isDocLoaded() && isHandleValid(focusTextHandle)) {
            return native_checkTextFonts(focusTextHandle);
        }
        return new ArrayList<>();
    }

    //根据索引获取文本编辑器内容的rect
    public float[] getTextEditorRect(PDFPage page, int index, RectF textEditorRect) {
        if (isDocLoaded() && isPageValid(page)) {
            float[] params = new float[9];
            native_getTextEditorRect(page.getHandle(), index, textEditorRect, params);
            return mapRectToQuad(page, textEditorRect, params);
        }
        return new float[2];
    }

    /**
     * Fills the caller's rect with the unmapped focus rect and sets rectMatrix from the focus
     * matrix, leaving the page matrix for the caller to apply. Returns false without touching
     * rectMatrix when the page or the rect is invalid.
     */
    public boolean getFocusRotateRect(PDFPage page, RectF rect, Matrix rectMatrix) {
        if (page == null || !isPageValid(page)) return false;
        native_getFocusRect(page.getHandle(), rect);
        if (!isRectValid(rect)) return false;
        float[] params = new float[9];
        native_getFocusMatrix(page.getHandle(), params);
        // params are reordered into the row-major layout Matrix.setValues expects, matching
        // mapPointToPage.
        rectMatrix.setValues(new float[]{params[0], params[3], params[6],
                params[1], params[4], params[7], 0f, 0f, 1f});
        return true;
    }

    /**
     * Applies the nine-value focus matrix as an affine transform, reading x terms from indices 0
     * and 1, y terms from 3 and 4 and offsets from 6 and 7, then maps the point through the page
     * matrix if there is one. With params {1,0,0,0,1,0,10,20,1} the point (5,5) becomes (15,25)
     * before the page matrix. It has no guards, so page and params must be non-null.
     */
    public static float[] mapPointToPage(PDFPage page, float[] params, float x, float y) {
        float mappedX = params[0] * x + params[3] * y + params[6];
        float mappedY = params[1] * x + params[4] * y + params[7];
        float[] points = new float[]{mappedX, mappedY};
        Matrix matrix = page.getPageMatrix();
        if (matrix != null) matrix.mapPoints(points);
        return points;
    }

    /**
     * Maps the four corners separately, so rotation or skew in the focus matrix is kept rather
     * than flattened into an axis-aligned rect. Output is eight floats as x,y pairs in the order
     * left-top, right-top, right-bottom, left-bottom; an invalid document or page gives eight
     * zeros.
     */
    public final float[] mapRectToQuad(PDFPage page, RectF rect, float[] params) {
        if (isDocLoaded() && isPageValid(page)) {
            float[] leftTop = mapPointToPage(page, params, rect.left, rect.top);
            float[] rightTop = mapPointToPage(page, params, rect.right, rect.top);
            float[] rightBottom = mapPointToPage(page, params, rect.right, rect.bottom);
            float[] leftBottom = mapPointToPage(page, params, rect.left, rect.bottom);
            return new float[]{leftTop[0], leftTop[1], rightTop[0], rightTop[1], rightBottom[0], rightBottom[1], leftBottom[0], leftBottom[1]};
        }
        return new float[8];
    }

    //native method
    private native boolean native_canRedo();
    private native boolean native_canUndo();
    private native ArrayList<String> native_checkFonts(long docHandle);
    private native ArrayList<String> native_checkTextFonts(long focusTextHandle);
    private native boolean native_clearStacks();
    private native boolean native_delete(long focusHandle);
    private native boolean native_disEnableTextBold(long focusTextHandle);
    private native boolean native_disEnableTextDelLine(long focusTextHandle);
    private native boolean native_disEnableTextItalic(long focusTextHandle);
    private native boolean native_disEnableTextUnderLine(long focusTextHandle);
    private native boolean native_dispose();
    private native boolean native_enableTextBold(long focusTextHandle);
    private native boolean native_enableTextDelLine(long focusTextHandle);
    private native boolean native_enableTextItalic(long focusTextHandle);
    private native boolean native_enableTextUnderLine(long focusTextHandle);
    private native int native_getAlignment(long focusHandle);
    private native int native_getCharIndexAtPos(long writerHandle, float x, float y);
    private native float native_getCharSpace(long writerHandle);
    private native int native_getImageCount(long writerHandle);
    private native boolean native_getImageRect(long writerHandle, int index, RectF imageRect);
    private native int native_getFocusCharCount(long writerHandle);
    private native float native_getFirstLineIndent(long focusHandle);
    private native boolean native_getCaretInfo(long docHandle, RectF caretRect);
    private native float native_getFontSize(long writerHandle);
    private native String native_getFontStyle(long writerHandle);
    private native float native_getLeading(long focusHandle);
    private native boolean native_getWordRect(long writerHandle, int wordIndex, RectF wordRect);
    private native boolean native_getWordIndex(long writerHandle, float x, float y, int[] wordIndex);
    private native float native_getLineIndent(long focusHandle);
    private native int native_getTextEditorCount(long docHandle);
    private native int native_getSelTextEditorCount(long docHandle);
    private native int native_getTypeByFocus(long docHandle, long pageHandle);
    private native int native_getScriptType(long focusTextHandle);
    private native boolean native_getSelTextEditorRect(long handle, int index, RectF rect, float[] params);
    private native int native_getTextColor(long writerHandle);
    private native boolean native_getFocusRect(long pageHandle, RectF rect);
    private native boolean native_getFocusMatrix(long pageHandle, float[] params);
    private native int native_getType(long docHandle, long pageHandle, float x, float y);
    private native boolean native_getSelection(long pageHandle, int[] selection);
    private native String native_getTextByRange(long docHandle, int start, int end);
    private native boolean native_getTextEditorRect(long pageHandle, int index, RectF textEditorRect, float[] params);
    private native boolean native_hasText(long pageHandle, float x, float y);
    private native boolean native_isTextBold(long focusHandle);
    private native boolean native_isTextDelLine(long focusHandle);
    private native boolean native_isTextItalic(long focusHandle);
    private native boolean native_isTextUnderLine(long focusHandle);
    private native boolean native_killEditorFocus(long docHandle);
    private native boolean native_killFormFocus(long docHandle);
    private native boolean native_loadFontsFromDir(String fontsPath);
    private native boolean native_onChars(long docHandle, long focusHandle, String chars);
    private native boolean native_onKeyDown(long docHandle, long focusHandle, int keyCode, int metaState);
    private native boolean native_onKeyUp(long docHandle, long focusHandle, int keyCode, int metaState);
    private native boolean native_onTouchDown(long docHandle, long pageHandle, float downX, float downY, int modifier);
    private native boolean native_onTouchOnAnnotation(long pageHandle, long annotHandle);
    private native boolean native_onTouchUp(long docHandle, long pageHandle, float upX, float upY);
    private native boolean native_redo();
    private native boolean native_register(long docHandle);
    private native boolean native_saveText(long docHandle, long focusTextHandle, boolean autoReLayout);
    private native boolean native_saveWriter(long docHandle, long focusHandle, boolean onlyUpdateTextLine);
    private native boolean native_setAlignment(long focusHandle, int alignment);
    private native boolean native_setCharSpace(long writerHandle, float charSpace);
    private native boolean native_setCaretIndex(long pageHandle, int index);
    private native boolean native_setDocStatus(long docHandle, int status);
    private native boolean native_setFirstLineIndent(long focusHandle, float firstLineIndent);
    private native boolean native_setFontSize(long writerHandle, float fontSize);
    private native boolean native_setFontStyle(long writerHandle, String fontName);
    private native boolean native_setFocusWriterRect(long pageHandle, RectF rect);
    private native boolean native_setLeading(long focusHandle, float leading);
    private native boolean native_setLineIndent(long focusHandle, float lineIndent);
    private native boolean native_setScriptType(long focusTextHandle, int scriptType);
    private native boolean native_setSelection(long docHandle, int start, int end);
    private native boolean native_setTextColor(long writerHandle, int textColor);
    private native boolean native_undo();
    private native boolean native_unregister(long docHandle);
}
