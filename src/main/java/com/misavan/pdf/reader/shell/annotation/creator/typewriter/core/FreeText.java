/*
 * Wraps one free-text box held by the native PDF editor's focus on a single page, and adapts it to
 * the app's editor, undo-refresh and gesture interfaces. Instances come from createAtPoint or
 * createFromAnnotation, which put the focus on a box, build the border from the editor's rotated
 * focus rect and register with UndoRefreshManager under the page number; when that fails, either
 * one disposes the instance and returns null. Text, size, colour, move and resize calls go to the
 * native editor through the page handle. notifyChanged then marks the document and page as
 * modified, and a command naming the page goes to GlobalEditUndoRedoAPI. Repaints run through
 * mDirtyRectF, which keeps the area from before a change so invalidateDirtyRect can union it with
 * the new bounds; gestures go to WriterGestureController, which calls back here as listener, and
 * drawing goes to WriterDrawController.
 */
package com.misavan.pdf.reader.shell.annotation.creator.typewriter.core;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.editor.EditorUtils;
import com.misavan.pdf.reader.editor.FocusQuadrangle;
import com.misavan.pdf.reader.editor.FocusTextPosition;
import com.misavan.pdf.reader.editor.IGestureController;
import com.misavan.pdf.reader.editor.IPDFEditor;
import com.misavan.pdf.reader.editor.PointData;
import com.misavan.pdf.reader.editor.Quadrangle;
import com.misavan.pdf.reader.editor.RotateRectPoints;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow;
import com.misavan.pdf.reader.reader.controller.scroll.IScrollManager;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.misavan.pdf.reader.shell.edit.text.command.TextEditorDeleteCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextFontColorCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextFontSizeCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextInsertCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextMoveCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextReplaceCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextResizeCommand;
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI;
import com.misavan.pdf.reader.shell.edit.undo.IUndoRefreshable;
import com.misavan.pdf.reader.shell.edit.undo.UndoRefreshManager;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.core.std.PDFEditor;
import com.pelveno.core.std.PDFPage;
import com.pelveno.tool.util.PDFENV;

import java.util.List;

public final class FreeText implements IUndoRefreshable, IPDFEditor, IGestureController.GestureListener {
    /**
     * Reused by getBoundingQuadrangle on every call, so callers get the same object, whose points
     * are only replaced when the page and its cache are available.
     */
    private final Quadrangle mCursorQua;
    /**
     * View-space area to repaint: code that changes the box first sets it to the old bounds, and
     * invalidateDirtyRect unions in the new bounds before refreshing, so both the old and the new
     * area are redrawn.
     */
    private final RectF mDirtyRectF;
    private final WriterDrawController mDrawController;
    private final WriterGestureController mGestureController;
    /**
     * Border of the focused box, built from the editor's rotated focus rect by the factory
     * methods; getSelectionQuadrangle and refresh update it from the editor.
     */
    private FocusTextPosition mBorderQua;
    /**
     * Page the box sits on; every native call finds its page through this number via
     * PDFPageService.
     */
    private int mPageNum;
    /**
     * Set only by setMode and returned by getState; nothing else here reads it.
     */
    private int mCurState;
    private final PDFRenderView mPDFRenderView;
    private final PDFDocument mPDFDocument;
    private final PDFEditor mPDFEditor;
    /**
     * View that gets postInvalidate calls from refresh and finishSelection; set by setAttachView
     * and cleared by dispose.
     */
    private View mAttachView;

    /**
     * Takes the open document from DocumentMgr and then its editor, so a document must be open
     * before construction. Both controllers get this instance, and the gesture controller reports
     * back through the GestureListener methods here. mBorderQua and mPageNum stay unset until a
     * factory method fills them.
     */
    public FreeText() {
        this.mCursorQua = new Quadrangle();
        this.mDirtyRectF = new RectF();
        this.mPDFDocument = DocumentMgr.getInstance().getPdfDocument();
        this.mPDFEditor = this.mPDFDocument.getEditor();
        this.mDrawController = new WriterDrawController(this);
        this.mGestureController = new WriterGestureController(this);
        this.mGestureController.setGestureListener(this);
        this.mPDFRenderView = AnnotationController.getInstance().getRenderView();
    }

    /**
     * Hit-tests view coordinates x and y to find the page and the PDF coordinates, then asks the
     * editor to click there with 0 as the last argument. Only when the click is accepted and a
     * focus rect exists is the border built and the instance registered for undo refresh. In every
     * other case, including a point off any page, dispose runs and null is returned.
     */
    public static FreeText createAtPoint(float x, float y) {
        FreeText freeText = new FreeText();
        PointData pointData = EditorUtils.hitTestPoint(freeText.mPDFRenderView, x, y);
        BasePageCache cache = pointData.cache;
        boolean created = false;
        if (cache != null) {
            freeText.mPageNum = cache.pageNum;
            PDFPage page = freeText.getPage();
            if (page != null) {
                float pdfX = pointData.pdfX;
                float pdfY = pointData.pdfY;
                PDFEditor editor = freeText.mPDFEditor;
                boolean clicked = editor.onClick(page, pdfX, pdfY, 0);
                if (clicked) {
                    float[] focusRotateRect = editor.getFocusRotateRect(page);
                    if (focusRotateRect != null) {
                        if (freeText.mBorderQua == null) {
                            freeText.mBorderQua = new FocusTextPosition(focusRotateRect, freeText.mPageNum);
                        }

                        // Registration is keyed by page number; dispose unregisters by the same
                        // number.
                        UndoRefreshManager.getInstance().register(freeText.mPageNum, freeText);
                        created = true;
                    }
                }
            }
        }

        if (!created) {
            freeText.dispose();
            freeText = null;
        } else {
            DocumentMgr.getInstance();
        }

        return freeText;
    }

    /**
     * Puts the editor focus on an existing annotation instead of a clicked point. The annotation's
     * page must exist and be natively valid, touchOnAnnotation must accept it, and a focus rect
     * must be available; otherwise the instance is disposed and null is returned.
     */
    public static FreeText createFromAnnotation(PDFAnnotation annotation) {
        FreeText freeText = new FreeText();
        if (annotation != null && annotation.getPage() != null && annotation.getPage().isNativeValid()) {
            PDFEditor editor = freeText.mPDFEditor;
            if (editor.touchOnAnnotation(annotation)) {
                freeText.mPageNum = annotation.getPage().getPageNum();
                PDFPage page = freeText.getPage();
                if (page != null) {
                    float[] focusRotateRect = editor.getFocusRotateRect(page);
                    if (focusRotateRect != null) {
                        if (freeText.mBorderQua == null) {
                            freeText.mBorderQua = new FocusTextPosition(focusRotateRect, freeText.mPageNum);
                        }

                        UndoRefreshManager.getInstance().register(freeText.mPageNum, freeText);
                        DocumentMgr.getInstance();
                        return freeText;
                    }
                }
            }
        }

        freeText.dispose();
        return null;
    }

    @Override
    public final boolean isDirty() {
        return this.mGestureController.isDragging();
    }

    @Override
    public final boolean isOnSelection(float x, float y) {
        // Goes through getSelectionQuadrangle, which rereads the frame from the editor, so the hit
        // test uses the current frame in view coordinates.
        Quadrangle quadrangle = this.getSelectionQuadrangle().getQuadrangle();
        return quadrangle.containsPoint(x, y);
    }

    @Override
    public final boolean hasSelectionRange() {
        return false;
    }

    public final void setContentChangedListener(ContentChangedListener listener) {
    }

    @Override
    public final void refresh() {
        PDFPage page = this.getPage();
        if (page != null && this.mBorderQua != null) {
            float[] focusRotateRect = this.mPDFEditor.getFocusRotateRect(page);
            if (focusRotateRect != null) {
                this.mBorderQua.setOriginalPoints(focusRotateRect);
            }
        }

        this.expandDirtyRect();
        this.invalidateDirtyRect();
        View attachView = this.mAttachView;
        if (attachView != null) {
            attachView.postInvalidate();
        }

    }

    /**
     * An undo or redo changed this box: its frame is read again and drawn.
     */
    @Override
    public final void onUndoRefresh() {
        refresh();
    }

    @Override
    public final int getCursorPosition() {
        // First element of the editor's selection range, or 0 when no page exists or the range is
        // empty; for example, a range of {4, 7} gives 4.
        int[] range = getSelectionRange();
        return range == null || range.length == 0 ? 0 : range[0];
    }

    @Override
    public final boolean hitsFocus(float x, float y) {
        return isOnSelection(x, y);
    }

    @Override
    public final void endSelection() {
        clearSelection();
    }

    /**
     * The editor writes each change as it comes, so there is nothing left to write.
     */
    @Override
    public final void flushChanges() {
    }

    @Override
    public final boolean isOnHandle(float x, float y) {
        return false;
    }

    public final boolean isOnRotateHandle(float x, float y) {
        return false;
    }

    @Override
    public final void clearSelection() {
    }

    @Override
    public final PointF getCursorPoint() {
        return this.mGestureController.getFocusHandlePoint();
    }

    @Override
    public final String getText() {
        PDFPage page = PDFPageService.getInstance().getPage(this.mPageNum);
        long handle = page.getHandle();
        PDFEditor editor = this.mPDFEditor;
        int focusCharCount = editor.getFocusCharCount(handle);
        return editor.getText(page.getHandle(), 0, focusCharCount);
    }

    @Override
    public final boolean handleMotion(MotionEvent event) {
        return this.mGestureController.onTouchUp(event);
    }

    @Override
    public final Quadrangle getBoundingQuadrangle() {
        int pageNum = this.mPageNum;
        PDFRenderView renderView = this.mPDFRenderView;
        BasePageCache cache = EditorUtils.getPageCache(renderView, pageNum);
        PDFPage page = this.getPage();
        Quadrangle cursorQua = this.mCursorQua;
        if (page != null && cache != null) {
            cursorQua.setPoints(EditorUtils.toViewPoints(renderView, cache, this.mPDFEditor.getRotateCursorRect(page)));
        }

        return cursorQua;
    }

    @Override
    public final boolean replaceText(int start, int end, String text) {
        this.expandDirtyRect();
        PDFPage page = this.getPage();
        if (page == null) {
            return false;
        } else {
            PDFEditor editor = this.mPDFEditor;
            if (end - start == 1 && TextUtils.isEmpty(text)) {
                editor.setSelection(page.getHandle(), start, end);
                editor.onKeyDown(page.getHandle(), 8, 0);
            } else {
                editor.setSelection(page.getHandle(), start, end);
                if (TextUtils.isEmpty(text)) {
                    editor.onKeyDown(page.getHandle(), 8, 0);
                } else {
                    editor.onChars(page.getHandle(), text);
                }
            }

            this.notifyChanged();
            if (end > start) {
                GlobalEditUndoRedoAPI.addCommand(new TextReplaceCommand(this.mPageNum));
            } else {
                GlobalEditUndoRedoAPI.addCommand(new TextInsertCommand(this.mPageNum));
            }

            return true;
        }
    }

    @Override
    public final void onQuadrangleDragged(Quadrangle quadrangle, MotionEvent event) {
    }

    @Override
    public final void onFocusChanged(Quadrangle quadrangle) {
        PDFPage page = this.getPage();
        if (page != null) {
            RectF bounds = new RectF(this.getSelectionQuadrangle().getQuadrangle().getBounds());
            this.mDirtyRectF.set(bounds);
            if (!quadrangle.equals(this.getSelectionQuadrangle().getInnerQuadrangle())) {
                int pageNum = this.mPageNum;
                RectF viewRect = quadrangle.getBounds();
                RectF pageRect = EditorUtils.toPageRect(this.mPDFRenderView, pageNum, viewRect);
                this.mPDFEditor.setFocusRect(page, pageRect);
                this.invalidateDirtyRect();
                this.notifyChanged();
                GlobalEditUndoRedoAPI.addCommand(new TextMoveCommand(this.mPageNum));
            }
        }

    }

    @Override
    public final void onQuadrangleConfirmed(Quadrangle quadrangle) {
        PDFPage page = this.getPage();
        if (page != null) {
            RectF bounds = new RectF(this.getSelectionQuadrangle().getQuadrangle().getBounds());
            this.mDirtyRectF.set(bounds);
            if (!quadrangle.equals(this.getSelectionQuadrangle().getInnerQuadrangle())) {
                int pageNum = this.mPageNum;
                RectF viewRect = quadrangle.getBounds();
                RectF pageRect = EditorUtils.toPageRect(this.mPDFRenderView, pageNum, viewRect);
                this.mPDFEditor.setFocusRect(page, pageRect);
                this.invalidateDirtyRect();
                this.notifyChanged();
                GlobalEditUndoRedoAPI.addCommand(new TextResizeCommand(this.mPageNum));
            }
        }

    }

    @Override
    public final boolean isTouchOnFocus(MotionEvent event) {
        return this.mGestureController.onTouchDownHit(event);
    }

    @Override
    public final void startEditing() {
        IScrollManager scrollManager = this.mPDFRenderView.getScrollManager();
        RectF bounds = this.getSelectionQuadrangle().getQuadrangle().getBounds();
        float dx = DrawWindow.getInstance().getDrawWindowRect().centerX() - bounds.centerX();
        float dy = PDFENV.getDip() * 200.0F - bounds.centerY();
        scrollManager.smoothScrollBy(dx, dy, 800);
    }

    public final void gotoLast() {
    }

    public final void gotoNext() {
    }

    @Override
    public final boolean isEmpty() {
        PDFPage page = this.getPage();
        if (page == null) {
            return true;
        } else {
            return this.mPDFEditor.getFocusCharCount(page.getHandle()) <= 0;
        }
    }

    @Override
    public final FocusQuadrangle getSelectionQuadrangle() {
        int pageNum = this.mPageNum;
        PDFRenderView renderView = this.mPDFRenderView;
        BasePageCache cache = EditorUtils.getPageCache(renderView, pageNum);
        PDFPage page = this.getPage();
        if (cache != null && page != null) {
            float[] focusRotateRect = this.mPDFEditor.getFocusRotateRect(page);
            this.mBorderQua.setOriginalPoints(focusRotateRect);
            return this.mBorderQua.updateFocusQuadrangle(renderView);
        } else {
            this.mBorderQua.resetFocus();
            return this.mBorderQua.getFocusQuadrangle();
        }
    }

    @Override
    public final FocusQuadrangle getFocusQuadrangle() {
        // Comes from the gesture controller, not from the editor as getSelectionQuadrangle does.
        return this.mGestureController.getQuadrangle();
    }

    @Override
    public final void handleTouch(MotionEvent event) {
        // Passes a touch-down to the gesture controller; isTouchOnFocus uses the controller's hit
        // test instead.
        this.mGestureController.onTouchDown(event);
    }

    @Override
    public final boolean removeCharAt(int index) {
        return false;
    }

    @Override
    public final void onViewportMoved(float left, float top, float right, float bottom) {
    }

    @Override
    public final void drawOn(Canvas canvas) {
        this.mDrawController.drawOverlay(canvas);
    }

    @Override
    public final void updateMagnifier(float left, float top, float right, float bottom) {
    }

    public final void gotoPrevious() {
    }

    @Override
    public final boolean setSelection(int start, int end) {
        PDFPage page = this.getPage();
        // Returns the editor's result, or false when the page is missing.
        if (page != null) {
            return this.mPDFEditor.setSelection(page.getHandle(), start, end);
        } else {
            return false;
        }
    }

    @Override
    public final void recycle() {
    }

    public final void setAttachView(View attachView) {
        this.mAttachView = attachView;
    }

    @Override
    public final void moveBy(float x, float y) {
        PDFPage page = this.getPage();
        if (page != null) {
            if (this.isEmpty()) {
                return;
            }

            PointData pointData = EditorUtils.hitTestPoint(this.mPDFRenderView, x, y);
            if (pointData.cache != null && this.isOnSelection(x, y)) {
                float pdfX = pointData.pdfX;
                float pdfY = pointData.pdfY;
                this.mPDFEditor.onClick(page, pdfX, pdfY, 0);
                this.mDrawController.setCursorVisibility(0);
            }
        }

    }

    @Override
    public final boolean applyStyle(int style, Boolean enabled) {
        return false;
    }

    public final void notifyChanged() {
        // Marks the document modified only when it is open and editable, but adds the page to the
        // controller's modified pages in every case.
        AnnotationController.getInstance();
        if (DocumentMgr.getInstance().getPdfDocument() != null && DocumentMgr.getInstance().getPdfDocument().canEdit()) {
            DocumentMgr.getInstance().getPdfDocument().setModified();
        }

        AnnotationController.getInstance().addModifyPage(this.mPageNum);
        // The editable calls this after each change of the text: the page shows it, as the text
        // editor's notifyChanged does.
        this.invalidateDirtyRect();
    }

    @Override
    public final void delete() {
        PDFPage page = this.getPage();
        if (page == null) {
            return;
        }

        this.mDirtyRectF.set(this.getSelectionQuadrangle().getQuadrangle().getBounds());
        this.mPDFEditor.deleteFocusEditor(page.getHandle());
        this.notifyChanged();
        GlobalEditUndoRedoAPI.addCommand(new TextEditorDeleteCommand(this.mPageNum));
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    @Override
    public final boolean setZoom(float fontSize) {
        if (this.getZoom() == fontSize) {
            return false;
        } else {
            this.mDirtyRectF.set(this.getSelectionQuadrangle().getQuadrangle().getBounds());
            PDFPage page = this.getPage();
            if (page == null) {
                return false;
            } else {
                PDFEditor editor = this.mPDFEditor;
                editor.setSelection(page.getHandle(), 0, -1);
                editor.setFocusFontSize(page.getHandle(), fontSize);
                editor.setSelection(page.getHandle(), -1, 0);
                this.notifyChanged();
                GlobalEditUndoRedoAPI.addCommand(new TextFontSizeCommand(this.mPageNum));
                this.invalidateDirtyRect();
                return true;
            }
        }
    }

    @Override
    public final void commitEdit() {
    }

    @Override
    public final String getSelectText() {
        return null;
    }

    @Override
    public final boolean isFocused() {
        return false;
    }

    public final void onGestureCancelled() {
    }

    public final void expandDirtyRect() {
        // Starts the dirty area at the current bounds when it is empty and otherwise unions them
        // in. Example: dirty (0,0,10,10) with bounds (5,5,20,20) gives (0,0,20,20), while bounds
        // (2,2,8,8) leave it as it is.
        RectF bounds = this.getSelectionQuadrangle().getQuadrangle().getBounds();
        RectF dirtyRect = this.mDirtyRectF;
        if (dirtyRect.isEmpty()) {
            dirtyRect.set(bounds);
        } else {
            if (!dirtyRect.contains(bounds)) {
                dirtyRect.union(bounds);
            }

        }
    }

    @Override
    public final void cancelEdit() {
    }

    @Override
    public final void setMode(int state) {
        this.mCurState = state;
    }

    @Override
    public final void setCursor(int visibility) {
        this.mDrawController.setCursorVisibility(visibility);
    }

    @Override
    public final boolean isEditing() {
        return false;
    }

    @Override
    public final List<RotateRectPoints> getRotatedRects() {
        return null;
    }

    @Override
    public final int getState() {
        return this.mCurState;
    }

    @Override
    public final float getZoom() {
        PDFPage page = this.getPage();
        if (page == null) {
            return 0.0F;
        } else {
            return this.mPDFEditor.getFocusFontSize(page.getHandle());
        }
    }

    @Override
    public final void onPointSelected(Quadrangle quadrangle, int handle, MotionEvent event) {
    }

    /**
     * Looks the page up by number on each call, so it returns whatever PDFPageService holds now;
     * callers check for null.
     */
    public final PDFPage getPage() {
        return PDFPageService.getInstance().getPage(this.mPageNum);
    }

    @Override
    public final void finishSelection() {
        RectF bounds = this.getSelectionQuadrangle().getQuadrangle().getBounds();
        this.mAttachView.postInvalidate((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom);
    }

    @Override
    public final int[] getSelectionRange() {
        PDFPage page = this.getPage();
        if (page != null) {
            return this.mPDFEditor.getSelection(page);
        } else {
            return null;
        }
    }

    public final int getTextColor() {
        // Returns 0 when the page is missing, so setTextColor(0) then returns false before it
        // looks for the page.
        PDFPage page = this.getPage();
        if (page == null) {
            return 0;
        } else {
            return this.mPDFEditor.getWriterTextColor(page.getHandle());
        }
    }

    @Override
    public final void setGestureObserver(IPDFEditor.GestureObserver observer) {
    }

    @Override
    public final boolean insertText(String text) {
        this.expandDirtyRect();
        PDFPage page = this.getPage();
        if (page != null && this.mPDFDocument.canEdit() && page.isNativeValid()) {
            this.mPDFEditor.onChars(page.getHandle(), text);
            this.notifyChanged();
            GlobalEditUndoRedoAPI.addCommand(new TextInsertCommand(this.mPageNum));
            return true;
        }

        return false;
    }

    @Override
    public final boolean onFling(MotionEvent downEvent, MotionEvent moveEvent, float velocityX, float velocityY) {
        return this.mGestureController.handleFling(downEvent, moveEvent, velocityX, velocityY);
    }

    @Override
    public final boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
        boolean handled = this.mGestureController.onDrag(downEvent, moveEvent, distanceX, distanceY);
        if (handled) {
            this.finishSelection();
        }

        return handled;
    }

    @Override
    public final boolean setTextColor(int color) {
        if (this.getTextColor() == color) {
            return false;
        } else {
            this.mDirtyRectF.set(this.getSelectionQuadrangle().getQuadrangle().getBounds());
            PDFPage page = this.getPage();
            if (page == null) {
                return false;
            } else {
                PDFEditor editor = this.mPDFEditor;
                editor.setSelection(page.getHandle(), 0, -1);
                editor.setWriterTextColor(page.getHandle(), color);
                editor.setSelection(page.getHandle(), -1, 0);
                this.notifyChanged();
                GlobalEditUndoRedoAPI.addCommand(new TextFontColorCommand(this.mPageNum));
                this.invalidateDirtyRect();
                return true;
            }
        }
    }

    @Override
    public final boolean isModified() {
        return this.mGestureController.isMoving();
    }

    public final void invalidateDirtyRect() {
        // Unions the current frame bounds into the dirty area and refreshes that page region of
        // the render view. The area is not cleared here, so it keeps growing until another method
        // sets it again.
        RectF dirtyRect = this.mDirtyRectF;
        dirtyRect.union(this.getSelectionQuadrangle().getQuadrangle().getBounds());
        EditorUtils.refreshPageRect(AnnotationController.getInstance().getRenderView(), this.mPageNum, dirtyRect, true);
    }

    @Override
    public final int getCurrentPage() {
        return this.mPageNum;
    }

    public final void replaceText(String text) {
        // Selects the whole text with 0 to -1 and types text over it, replacing the content in one
        // step. Unlike the ranged replaceText, it leaves that selection in place and always
        // records a replace command.
        this.expandDirtyRect();
        PDFPage page = this.getPage();
        if (page == null) {
            return;
        }
        long handle = page.getHandle();
        PDFEditor editor = this.mPDFEditor;
        editor.setSelection(handle, 0, -1);
        editor.onChars(page.getHandle(), text);
        this.notifyChanged();
        GlobalEditUndoRedoAPI.addCommand(new TextReplaceCommand(this.mPageNum));
    }

    @Override
    public final void dispose() {
        UndoRefreshManager.getInstance().unregister(this.mPageNum);
        this.mAttachView = null;
        this.mDrawController.stopCursorBlink();
        this.mPDFEditor.killEditorFocus();
        DocumentMgr.getInstance().saveDocument();
    }

    // Applies colour, size and the "readerSign" style to the whole text, reverting each native step with safeUndo().
    public final void setFontProperty(float fontSize, int color) {
        PDFEditor editor = this.mPDFEditor;
        this.mDirtyRectF.set(this.getSelectionQuadrangle().getQuadrangle().getBounds());
        PDFPage page = this.getPage();
        if (page == null) {
            return;
        }

        if (!page.isNativeValid()) {
            Log.w("FreeText", "setFontProperty: page is not valid");
            return;
        }

        try {
            // Selects the whole text so colour, size and style apply to all of it; the matching
            // reset comes at the end of the try block.
            editor.setSelection(page.getHandle(), 0, -1);
            if (this.getTextColor() != color) {
                editor.setWriterTextColor(page.getHandle(), color);
                this.safeUndo();
            }

            if (this.getZoom() != fontSize) {
                editor.setFocusFontSize(page.getHandle(), fontSize);
                this.safeUndo();
            }

            PDFPage currentPage = this.getPage();
            String focusFontStyle;
            // The style is "" when the page is gone and null when the editor reports none. A null
            // style always gets "readerSign", while any other value is read again and replaced
            // only when it does not equal "readerSign", ignoring case.
            if (currentPage != null) {
                focusFontStyle = this.mPDFEditor.getFocusFontStyle(currentPage.getHandle());
            } else {
                focusFontStyle = "";
            }

            if (focusFontStyle != null) {
                PDFPage stylePage = this.getPage();
                String currentStyle = stylePage != null ? this.mPDFEditor.getFocusFontStyle(stylePage.getHandle()) : "";
                if (!currentStyle.equalsIgnoreCase("readerSign")) {
                    editor.setFocusFontStyle(page.getHandle(), "readerSign");
                    this.safeUndo();
                }
            } else {
                editor.setFocusFontStyle(page.getHandle(), "readerSign");
                this.safeUndo();
            }

            editor.setSelection(page.getHandle(), -1, 0);
        } catch (Exception e) {
            Log.e("FreeText", "Exception in setFontProperty: " + e.getMessage(), e);
        } catch (Error e) {
            Log.e("FreeText", "Native error in setFontProperty: " + e.getMessage(), e);
        }
    }

    // Undoes the last native editor step if possible, logging instead of propagating native failures.
    public final void safeUndo() {
        PDFEditor editor = this.mPDFEditor;
        try {
            if (editor == null) {
                Log.w("FreeText", "safeUndo: mPDFEditor is null");
                return;
            }

            // Returns silently when the editor has nothing to undo.
            if (!editor.canUndo()) {
                return;
            }

            editor.undo();
        } catch (UnsatisfiedLinkError e) {
            Log.e("FreeText", "Native link error in undo: " + e.getMessage(), e);
        } catch (Exception e) {
            Log.e("FreeText", "Exception in undo: " + e.getMessage(), e);
        } catch (Error e) {
            Log.e("FreeText", "Native error in undo: " + e.getMessage(), e);
        }
    }

    /**
     * Has no methods, and setContentChangedListener stores nothing it is given.
     */
    public interface ContentChangedListener {
    }
}
