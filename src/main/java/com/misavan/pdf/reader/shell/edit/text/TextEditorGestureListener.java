/*
 * Turns touch gestures on a PDF render view into text-editor actions. Taps, double taps, long
 * presses, scrolls, flings and scales go to the editor held by the view's TEXT_EDITOR decorator,
 * and a tap or long press can start a new TextEditor at the touch point when no editor takes it.
 * onDown queues a copy of the event on TapHandler for 300 ms, and that delayed message is what
 * calls onLongPress; scroll, up, double tap, double-tap events and fling cancel it. mIsLongPress,
 * set by onLongPress and cleared by onDown, stops the following single tap from acting. A single
 * tap, and an up the editor consumes, request a render and queue a selection update for 100 ms
 * later.
 */
package com.misavan.pdf.reader.shell.edit.text;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import com.misavan.pdf.reader.controller.gestrue.GestureListener;
import com.misavan.pdf.reader.controller.gestrue.ScaleGestureDetector;
import com.misavan.pdf.reader.editor.EditorUtils;
import com.misavan.pdf.reader.editor.IPDFEditor;
import com.misavan.pdf.reader.editor.Quadrangle;
import com.misavan.pdf.reader.editor.view.PDFRenderEditorView;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow;
import com.misavan.pdf.reader.reader.decorators.DecorName;
import com.misavan.pdf.reader.reader.decorators.IDecorRender;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.tool.util.SoftKeyboardUtil;

import java.lang.ref.WeakReference;
import java.util.List;


public final class TextEditorGestureListener extends GestureListener {
    /**
     * The view whose render base supplies the editor decorator and the zoom scale; it also posts
     * the selection-update runnable and is the target for showing and hiding the soft keyboard.
     */
    private final PDFRenderView mPDFRenderView;

    /**
     * Queued 100 ms after a tap or a consumed up. Callers remove it before posting, so a burst of
     * events produces one updateSelection call. The cast means the view must be a
     * PDFRenderEditorView by the time this runs.
     */
    private final Runnable delayUpdateSelectionRunnable = new Runnable() {

        @Override
        public final void run() {
            ((PDFRenderEditorView) getPDFRenderView(TextEditorGestureListener.this)).updateSelection();
        }
    };

    /**
     * onLongPress sets this and onDown clears it. While it is set, onSingleTapConfirmed ignores
     * taps, so the event that follows onLongPress is not handled a second time.
     */
    private boolean mIsLongPress;

    /**
     * onScroll, onUp, onDoubleTap, onDoubleTapEvent and onFling clear this handler's queue, so
     * onLongPress runs only if none of them arrives within 300 ms of onDown.
     */
    private final TapHandler mTapHandler;

    public TextEditorGestureListener(PDFRenderView renderView) {
        // Handler's no-argument constructor binds to the constructing thread's Looper, so this
        // listener has to be built on a thread that has one.
        mTapHandler = new TapHandler(this);
        mPDFRenderView = renderView;
    }

    /**
     * Static accessor used by the anonymous runnable to reach the view.
     */
    public static PDFRenderView getPDFRenderView(TextEditorGestureListener listener) {
        return listener.mPDFRenderView;
    }

    @Override
    public final void onScaleBegin(ScaleGestureDetector detector) {
        // isFocused is reached only when an editor exists and is neither dirty, modified nor
        // editable; its result is discarded and no value is returned.
        IPDFEditor editor = getEditor();
        if (editor != null &&
                !editor.isDirty() &&
                !editor.isModified() &&
                !editor.isEditable()) editor.isFocused();
    }

    @Override
    public final void onScaleEnd() {
        // Same guard as onScaleBegin: isFocused is called only for an editor that is not dirty,
        // modified or editable.
        IPDFEditor editor = getEditor();
        if (editor != null &&
                !editor.isDirty() &&
                !editor.isModified() &&
                !editor.isEditable()) editor.isFocused();
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        // Movement means this is not a long press, so the pending delayed onLongPress is dropped.
        mTapHandler.removeCallbacksAndMessages(null);
        IPDFEditor editor = getEditor();
        return (editor != null && editor.onScroll(event1, event2, distanceX, distanceY));
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent event) {
        // After a long press the whole body is skipped, but true is still returned, so the tap is
        // consumed without effect.
        if (!this.mIsLongPress) {
            float x = event.getX();
            float y = event.getY();
            TextEditorRender render = getTextEditorRender();
            if (render != null) {
                boolean handled = false;
                TextEditor editor = null;
                IPDFEditor editor1 = getEditor();
                // Set once an existing editor declined the tap; it keeps the later branch from
                // opening a second editor at the same point.
                boolean interceptEvent = false;
                PDFRenderView pdfRenderView = this.mPDFRenderView;

                if (editor1 != null) {
                    editor1.startEditing();
                    // A tap on a handle or on the focus while editing only ends the selection,
                    // with no keyboard change, render request or selection update.
                    if (editor1.isOnHandle(x, y) || editor1.hitsFocus(x, y)) {
                        if (editor1.isEditing()) {
                            editor1.endSelection();
                            return true;
                        }
                    }
                    // Any other tap cancels the current edit before the tap is hit-tested against
                    // the selection.
                    editor1.cancelEdit();
                    interceptEvent = true;
                    // The zoom scale goes to isNearEdge so that the edge tolerance follows the
                    // zoom level.
                    float scale = pdfRenderView.getScrollManager().getScale();
                    Quadrangle quadrangle = editor1.getSelectionQuadrangle().getQuadrangle();
                    // Near the selection edge the editor switches to mode 1; strictly inside, it
                    // switches to mode 2, moves the cursor to the tap and drops the selection.
                    if (quadrangle.isNearEdge(x, y, scale)) {
                        editor1.setMode(1);
                        handled = true;
                    } else if (quadrangle.containsPoint(x, y)) {
                        editor1.setMode(2);
                        editor1.moveBy(x, y);
                        editor1.clearSelection();
                        handled = true;
                    }
                }

                // Reached when there was no editor, or when the tap fell outside the current
                // selection quadrangle.
                if (!handled) {
                    // Area lookup happens only when the tap lands on a page; off-page taps leave
                    // editor null.
                    if (EditorUtils.getPageCacheAt(pdfRenderView, x, y) != null) {
                        // Lazily creates the logic manager singleton, checking again under the
                        // class lock so two threads cannot both install one.
                        TextEditorLogicManager textEditorLogicManager = TextEditorLogicManager.getInstance();
                        if (textEditorLogicManager == null) {
                            Class clazz = TextEditorLogicManager.class;
                            synchronized (clazz) {
                                textEditorLogicManager = TextEditorLogicManager.getInstance();
                                if (textEditorLogicManager == null) {
                                    textEditorLogicManager = new TextEditorLogicManager();
                                    TextEditorLogicManager.setInstance(textEditorLogicManager);
                                }
                            }
                        }
                        List<Quadrangle> list = textEditorLogicManager.getAreaManager().getNetRectangles();
                        // The first area that contains the tap and for which startEditAt returns
                        // an editor wins; areas where it returns null are skipped.
                        for (Quadrangle quadrangle : list) {
                            if (quadrangle.containsPoint(x, y)) {
                                editor = TextEditor.startEditAt(x, y);
                                if (editor != null) {
                                    break;
                                }
                            }
                        }
                    }

                    if (editor != null) {
                        editor.setMode(1);
                    }
                    // No area produced an editor, so the decorator's editor is cleared.
                    if (editor == null) {
                        render.clearEditor();
                    }
                    // editor1 now holds the new editor or null, which feeds the fallback below and
                    // setEditor.
                    editor1 = editor;
                }

                // No editor was active before the tap: open a new one at the tapped point
                if (!interceptEvent && editor1 == null) {
                    // If nothing can be edited here, the tap is consumed without a keyboard
                    // change, render request or selection update.
                    editor = TextEditor.startEditAt(x, y);
                    if (editor == null) {
                        return true;
                    }

                    // A fresh editor from a plain tap starts in mode 2 and is put straight into
                    // editing.
                    editor.setMode(2);
                    editor.startEditing();
                    editor1 = editor;
                }

                // Called even with null, which detaches any previous editor from the decorator.
                render.setEditor(editor1);
                if (editor1 != null) {
                    // Only state 2 shows the soft keyboard; any other state, or no editor at all,
                    // hides it.
                    int i = editor1.getState();
                    if (i == 2) {
                        SoftKeyboardUtil.showKeyboard(pdfRenderView);
                    } else {
                        SoftKeyboardUtil.hideKeyboard(pdfRenderView);
                    }
                } else {
                    SoftKeyboardUtil.hideKeyboard(pdfRenderView);
                }
                // The pending update is removed before posting, so rapid taps leave one
                // updateSelection call 100 ms after the last tap.
                final Runnable runnable = this.delayUpdateSelectionRunnable;
                View view = mPDFRenderView;
                view.removeCallbacks(runnable);
                view.postDelayed(runnable, 100L);
                PDFRenderViewSurface.requestRender(this.mPDFRenderView);
            }
        }
        // Every path through this method returns true, so single taps are always consumed.
        return true;
    }

    @Override
    public final boolean onUp(MotionEvent event) {
        // A pending delayed onLongPress is cancelled on every call. Render and selection update
        // happen only if the editor consumes the motion.
        mTapHandler.removeCallbacksAndMessages(null);
        // handleMotion decides whether the up counts; if it returns false, nothing is redrawn or
        // queued.
        IPDFEditor editor = getEditor();
        if (editor != null && editor.handleMotion(event)) {
            PDFRenderView pdfRenderView = this.mPDFRenderView;
            PDFRenderViewSurface.requestRender(pdfRenderView);
            Runnable runnable = this.delayUpdateSelectionRunnable;
            pdfRenderView.removeCallbacks(runnable);
            pdfRenderView.postDelayed(runnable, 100L);
            return true;
        }
        return false;
    }

    /**
     * Returns null when there is no render base, or when the TEXT_EDITOR decorator is missing or
     * is not a TextEditorRender.
     */
    public final TextEditorRender getTextEditorRender() {
        RenderBase renderBase = mPDFRenderView.getRenderBase();
        if (renderBase != null) {
            IDecorRender decorRender = renderBase.getDecor(DecorName.TEXT_EDITOR);
            return (decorRender instanceof TextEditorRender) ? (TextEditorRender) decorRender : null;
        }
        return null;
    }

    /**
     * Null whenever the decorator is unavailable, so every caller checks for null before using the
     * editor.
     */
    public final IPDFEditor getEditor() {
        TextEditorRender render = getTextEditorRender();
        if (render == null) return null;
        return render.getEditor();
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        // A double tap cancels the long press queued by onDown.
        this.mTapHandler.removeCallbacksAndMessages(null);
        float x = event.getX();
        float y = event.getY();
        TextEditorRender render = getTextEditorRender();

        IPDFEditor editor = getEditor();
        // Only a double tap on the current selection is handled; elsewhere false is returned and
        // the event is not consumed.
        if (editor != null && editor.isOnSelection(x, y)) {
            // Switches to mode 2 with the cursor at the tap and no selection, then calls
            // setCursor(0) and cancelEdit in that order.
            editor.setMode(2);
            editor.moveBy(event.getX(), event.getY());
            editor.clearSelection();
            editor.setCursor(0);
            editor.cancelEdit();
            // The keyboard and redraw need the decorator; without it the editor is still updated
            // but not reattached.
            if (render != null) {
                render.setEditor(editor);
                PDFRenderView pdfRenderView = this.mPDFRenderView;
                SoftKeyboardUtil.showKeyboard(pdfRenderView);
                PDFRenderViewSurface.requestRender(pdfRenderView);
            }

            // Scrolling is posted so it runs after this gesture returns, and only for TextEditor
            // instances.
            HandlerUtil.getInstance().post(() -> {
                if (editor instanceof TextEditor) {
                    ((TextEditor) editor).scrollCursorIntoView();
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent event) {
        // Only cancels the pending long press; returning false leaves the event to other handling.
        mTapHandler.removeCallbacksAndMessages(null);
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        // The event is scheduled for onLongPress after 300 ms. This returns true only when an
        // editor reports the touch on its focus.
        this.mIsLongPress = false;
        // MotionEvent.obtain copies the event, because the framework may reuse the original after
        // dispatch while this message is still waiting.
        Message message = this.mTapHandler.obtainMessage();
        message.obj = MotionEvent.obtain(event);
        this.mTapHandler.sendMessageDelayed(message, 300L);

        IPDFEditor editor = getEditor();
        return (editor == null) ? false : editor.isTouchOnFocus(event);
    }

    @Override
    public final boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        // A fling cancels the long press; a redraw is requested only if the editor consumes the
        // fling.
        mTapHandler.removeCallbacksAndMessages(null);
        IPDFEditor editor = getEditor();
        if (editor != null && editor.onFling(event1, event2, velocityX, velocityY)) {
            PDFRenderViewSurface.requestRender(mPDFRenderView);
            return true;
        }
        return false;
    }

    @Override
    public final boolean onLongPress(MotionEvent event) {
        // This is set first so the onSingleTapConfirmed call that follows this gesture is ignored.
        this.mIsLongPress = true;

        // With an editor present the touch is simply handed to it; otherwise the code tries to
        // open a new selection on an area edge.
        IPDFEditor editor = getEditor();
        if (editor != null) {
            editor.handleTouch(event);
        } else {
            float x = event.getX();
            float y = event.getY();
            PDFRenderView pdfRenderView = this.mPDFRenderView;
            // Only a press on a page can start a selection; elsewhere nothing happens and true is
            // returned.
            BasePageCache pageCache = EditorUtils.getPageCacheAt(pdfRenderView, x, y);
            if (pageCache != null) {
                TextEditorLogicManager textEditorLogicManager = TextEditorLogicManager.getInstance();
                if (textEditorLogicManager == null) {
                    Class clazz = TextEditorLogicManager.class;
                    synchronized (clazz) {
                        textEditorLogicManager = TextEditorLogicManager.getInstance();
                        if (textEditorLogicManager == null) {
                            textEditorLogicManager = new TextEditorLogicManager();
                            TextEditorLogicManager.setInstance(textEditorLogicManager);
                        }
                    }
                }
                // Only areas recorded for the pressed page number are candidates.
                List<Quadrangle> list = textEditorLogicManager.getAreaManager().getNetRectanglesByType(pageCache.pageNum);

                RectF windowRect = DrawWindow.getInstance().getDrawWindowRect();

                // Current zoom scale, used as the tolerance factor for edge detection and
                // snapping.
                float scale_mul_density = pdfRenderView.getScrollManager().getScale();
                TextEditor textEditor = null;
                // Only areas visible in the draw window can be picked
                for (Quadrangle quadrangle : list) {
                    RectF bounds = quadrangle.getBounds();
                    // Strict overlap test, so an area that only touches the window is skipped:
                    // with bounds.right 200 and window left 200, 200 > 200 fails and the area is
                    // excluded.
                    if (bounds.left < windowRect.right
                            && bounds.right > windowRect.left
                            && bounds.top < windowRect.bottom
                            && bounds.bottom > windowRect.top) {
                        // The first visible area whose edge is near the press ends the loop, even
                        // if startEditAt then returns null, so later areas are never tried.
                        if (quadrangle.isNearEdge(x, y, scale_mul_density)) {
                            // The press point is moved onto the area's edge, and the editor opens
                            // at the snapped point in mode 1.
                            float[] point = quadrangle.snapToEdge(x, y, scale_mul_density);
                            textEditor = TextEditor.startEditAt(point[0], point[1]);
                            if (textEditor != null) {
                                textEditor.setMode(1);
                            }
                            break;
                        }
                    }
                }

                // No visible area edge was near the press; the long press is consumed with no
                // editor created.
                if (textEditor == null) {
                    return true;
                } else {
                    TextEditorRender render = getTextEditorRender();
                    // Without a decorator the new editor is discarded.
                    if (render == null) {
                        return true;
                    } else {
                        render.setEditor(textEditor);
                        // A synthetic down event (times 0) at the quadrangle's lt corner is fed to the
                        // new editor, which starts its selection there.
                        textEditor.setCursor(1);
                        // lt is a corner of the new editor's selection quadrangle, where the
                        // selection will start.
                        PointF pointF = textEditor.getSelectionQuadrangle().getQuadrangle().lt;
                        // Arguments are downTime 0, eventTime 0, ACTION_DOWN, x, y and metaState
                        // 0, so the editor sees a fresh down at that corner.
                        textEditor.handleTouch(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, pointF.x, pointF.y, 0));
                        PDFRenderViewSurface.requestRender(this.mPDFRenderView);
                        return true;
                    }
                }
            }
        }

        // A long press is consumed whether or not an editor was created.
        return true;
    }

    @Override
    public final boolean onScale() {
        // Returns false when there is no editor, and true as soon as any flag in the chain is set,
        // with isFocused checked last.
        IPDFEditor editor = getEditor();

        // This tests the same flags that onScaleBegin and onScaleEnd require to be false before
        // they reach isFocused.
        return editor != null &&
                (editor.isDirty()
                        || editor.isModified()
                        || editor.isEditable()
                        || editor.isFocused());
    }

    /**
     * Delivers a delayed down event as a long press unless it was cancelled before.
     */
    public static final class TapHandler extends Handler {
        /**
         * A weak reference keeps queued messages from holding the listener alive; once it is
         * collected, pending long presses are dropped.
         */
        private final WeakReference<TextEditorGestureListener> reference;

        public TapHandler(TextEditorGestureListener listener) {
            reference = new WeakReference<>(listener);
        }

        @Override
        public final void handleMessage(Message message) {
            // Reaching here means no scroll, up, double tap or fling cleared the queue within the
            // 300 ms delay.
            TextEditorGestureListener listener = reference.get();
            if (listener == null) {
                return;
            }
            // obj is the copy that onDown made with MotionEvent.obtain.
            listener.onLongPress((MotionEvent) message.obj);
        }
    }
}
