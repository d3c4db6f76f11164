/*
 * Sits over the PDF render view to select annotations, route gestures to their editors and draw
 * the one being edited. The constructor registers the view with the AnnotationController,
 * ReadModeStateMgr and DataStates singletons, and release undoes each of these registrations.
 * dispatchTouchEvent may dismiss the current editor or block moves without modify permission, then
 * feeds the GestureDetector, whose callbacks send each gesture to the selected BaseAnnotationEdit
 * or, if none is selected, to the controller's current BaseAnnotationLogic. handleTap follows
 * links or calls hitAnnotation, which picks a cached or new editor for the hit annotation;
 * dismissEditor clears that selection.
 */
package com.misavan.pdf.reader.shell.annotation.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;

import app.pdf.common.ui.OrientationActivity;

import com.misavan.pdf.reader.controller.Hyperlink;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr;
import com.misavan.pdf.reader.controller.gestrue.IAnnotationHitListener;
import com.misavan.pdf.reader.controller.mode.IReadModeChangeListener;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.menu.AnnotationMenu;
import com.misavan.pdf.reader.menu.MenuHelper;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.misavan.pdf.reader.shell.annotation.IAnnotationEdit;
import com.misavan.pdf.reader.shell.annotation.creator.BaseAnnotationLogic;
import com.misavan.pdf.reader.shell.annotation.editor.AnnotationPaintAttr;
import com.misavan.pdf.reader.shell.annotation.editor.BaseAnnotationEdit;
import com.misavan.pdf.reader.shell.annotation.editor.RemarkAnnotationEdit;
import com.misavan.pdf.reader.shell.annotation.editor.TextMarkupAnnotationEdit;
import com.misavan.pdf.reader.shell.annotation.editor.WriterAnnotationEdit;
import com.misavan.pdf.reader.shell.annotation.editor.ink.InkAnnotationEdit;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.link.PDFAction;
import com.pelveno.core.outline.PDFDestination;
import com.pelveno.core.std.PDFPage;
import com.pelveno.tool.util.SoftKeyboardUtil;


/**
 * Handles touch events on annotations and draws the annotation being edited.
 */
public class PDFAnnotationView extends View implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        AnnotationController.AnnotationModeListener, OrientationActivity.OnOrientationChangedListener,
        IReadModeChangeListener, IAnnotationHitListener, AnnotationController.AnnotationLogicSwitchListener,
        IAnnotationEdit
{
    private       PDFRenderView               mReadView                 = null;
    private       AnnotationMenu              mAnnotationMenu           = null;
    private       BaseAnnotationEdit          mBaseAnnotationEdit       = null;
    /**
     * Editors keyed by the annotation's hashCode, filled by hitAnnotation and emptied by
     * clearEditCache; both synchronize on this view.
     */
    private final SparseArray<BaseAnnotationEdit>         mBaseAnnotationEditCache  = new SparseArray<>();
    private       GestureDetector             mGestureDetector          = null;
    /**
     * Starts one double-tap timeout in the past so the first handleTap always passes its check:
     * with a timeout of 300 and an uptime of 1000, 1000 - (-300) = 1300 is not below 300.
     */
    private       long                        mLastClickTime            = -ViewConfiguration.getDoubleTapTimeout();
    /**
     * Set by handleTap when a Text annotation is tapped; the next onSingleTapConfirmed in
     * annotation mode 3 consumes it and returns false instead of passing the tap to the current
     * logic.
     */
    private       boolean isHintMark = false;
    /**
     * Kept in a field so that release can remove the same instance the constructor registered
     * under key 6.
     */
    final Runnable mGestureModeChangeListener = () -> DataStates.getInstance();

    public PDFAnnotationView(Context context)
    {
        this(context, null);
    }

    public PDFAnnotationView(Context context, AttributeSet attrs)
    {
        this(context, attrs, -1);
    }

    public PDFAnnotationView(Context context, AttributeSet attrs, int style)
    {
        super(context, attrs, style);

        // listen to annotation mode active
        AnnotationController.getInstance().setAnnotationModeListener(this);

        AnnotationController.getInstance().setSwitchListener(this);
        // listen to read mode changes
        ReadModeStateMgr.getInstance().addModeListener(this);

        DataStates.getInstance().addObserver(6, mGestureModeChangeListener);
        mGestureDetector = new GestureDetector(context, this);
        mGestureDetector.setOnDoubleTapListener(this);
        // Long press is disabled, so this detector never calls onLongPress.
        mGestureDetector.setIsLongpressEnabled(false);


        // Registers this view as the controller's IAnnotationEdit; release sets it back to null.
        AnnotationController.getInstance().setAnnotationEdit(this);
    }

    private PDFRenderView getPDFRenderView()
    {
        // The render view is looked up on first use and kept; a null result is looked up again on
        // the next call.
        if (mReadView == null)
        {
            mReadView = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        }
        return mReadView;
    }

    @Override
    public void onLayoutChanged() {}

    @Override
    public boolean onHit(MotionEvent e)
    {
        DataStates.getInstance();
        // While ink logic is active this returns false without hit testing.
        if (AnnotationController.getInstance().isNotInkLogic())
        {
            // if an annotation was tapped, handle it
            boolean handled = handleTap(e.getX(), e.getY());
            if (handled)
            {
                // need update
                invalidate();
            }
            return handled;
        }
        return false;
    }

    @Override
    public void onModeWillChange()
    {
        // The selected editor and its menu are dismissed before the read mode switches.
        dismissEditor();
    }

    @Override
    public void onModeChanged(int mode_old, int mode_new) {}

    @Override
    public void onOrientationChanged()
    {
        dismissEditor();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // in annotation modes 1 and 2 touches are ignored while no annotation is being edited
        if ((AnnotationController.getInstance().getAnnotationMode() == 1 &&
             mBaseAnnotationEdit == null) ||
            (AnnotationController.getInstance().getAnnotationMode() == 2 &&
             mBaseAnnotationEdit == null))
        {

            // Declining the down event means Android sends this view none of the rest of that
            // gesture.
            return false;
        }

        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            float X = ev.getX();
            float Y = ev.getY();
            // A down outside the selected editor's hit area ends the selection; with nothing
            // selected, dismissEditor returns false and the event falls through. After a dismissal
            // the down is consumed in scroll mode, and otherwise declined unless text markup
            // editing is active.
            if ((mBaseAnnotationEdit != null && (!mBaseAnnotationEdit.isHit(X, Y))) || mBaseAnnotationEdit == null)
            {
                if (dismissEditor())
                {
                    if (ReadModeStateMgr.getInstance().isScrollMode())
                    {
                        return true;
                    }

                    if (!AnnotationController.getInstance().isTextMarkupEditing())
                    {
                        return false;
                    }
                }

            }
        }

        if (MotionEvent.ACTION_MOVE == ev.getActionMasked() && null != mBaseAnnotationEdit)
        {
            PDFAnnotation.Type type = mBaseAnnotationEdit.getAnnotation().getType();
            // Because && binds tighter than ||, the permission check runs for moves on the listed
            // annotation types, or for any move while the annotation mode is 3.
            if (type != null && (type == PDFAnnotation.Type.Text||type == PDFAnnotation.Type.Ink|| type == PDFAnnotation.Type.FreeTextTypewriter ||type == PDFAnnotation.Type.Underline || type == PDFAnnotation.Type.Highlight || type == PDFAnnotation.Type.StrikeOut)
                ||AnnotationController.getInstance().getAnnotationMode() == 3)
            {
                // Without modify permission, checkOrDecrypt is called with 8 and false is returned
                // before the editor or the gesture detector sees the move.
                if (!DocumentMgr.getInstance().getPermissionMgr().canModify())
                {
                    DocumentMgr.getInstance().getPermissionMgr()
                               .checkOrDecrypt(getContext(), new PermissionMgr.PermissionConfirm()
                            {
                                @Override
                                public void onConfirmed(String pwd) {}
                            }, 8);
                    return false;
                }
            }
        }
        boolean editModify = false;
        if (MotionEvent.ACTION_UP == ev.getActionMasked())
        {
            // On release, the selected editor shows its menu and then receives the up event
            // through onTouchDown; with no editor selected, the current logic's onSingleTap gets
            // it. A true result from either redraws the view.
            if (mBaseAnnotationEdit != null)
            {
                // show edit menu
                showEditMenu(mBaseAnnotationEdit);
                if (mBaseAnnotationEdit.onTouchDown(ev))
                {
                    editModify = true;
                }
            }
            else
            {
                BaseAnnotationLogic logic = AnnotationController.getInstance().getCurrentLogic();
                if (logic == null)
                {
                    editModify = false;
                }
                else
                {
                    editModify = logic.onSingleTap(ev);
                }
            }
            if (editModify)
            {
                invalidate();
            }
        }

        // Outside scroll mode every event is also offered to the current logic's onTouchMove, and
        // when that returns true the same event is forwarded to the render view as well.
        if (!ReadModeStateMgr.getInstance().isScrollMode())
        {
            BaseAnnotationLogic logic = AnnotationController.getInstance().getCurrentLogic();
            if (logic != null && logic.onTouchMove(ev))
            {
                getPDFRenderView().dispatchTouchEvent(ev);
            }
        }

        // The result is what the GestureDetector reports, which for a down event is onDown's
        // answer and so decides whether this view receives the rest of the gesture.
        return mGestureDetector != null && mGestureDetector.onTouchEvent(ev);
    }

    /**
     * show edit menu
     *
     * @param edit the annotation edit the menu is shown for
     */
    public void showEditMenu(BaseAnnotationEdit edit)
    {

        if (edit == null)
            return;
        if (!edit.isShowMenu())
            return;
        // No menu is shown for an editor that declines one or whose rectangle is null or empty.
        if (edit.getRect() == null || edit.getRect().isEmpty())
        {
            return;
        }
        // show edit menu

        AnnotationPaintAttr menuAttr = edit.getPaintAttr();
        // A new menu is built on every call and kept in mAnnotationMenu so that dismissEditor can
        // hide it.
        mAnnotationMenu = new AnnotationMenu(getPDFRenderView(), menuAttr, edit);
        MenuHelper.showMenu(mAnnotationMenu);
        MenuHelper.isPanelVisible();
    }


    /**
     * Undoes each registration made by the constructor, including removing the same observer
     * instance, then releases the selected editor and the cached ones.
     */
    public void release()
    {
        // 销毁标注模式事件监听器
        AnnotationController.getInstance().clearAnnotationModeListener();

        ReadModeStateMgr.getInstance().removeModeListener(this);

        DataStates.getInstance().removeObserver(6, mGestureModeChangeListener);

        if (mBaseAnnotationEdit != null)
        {
            mBaseAnnotationEdit.release();
            mBaseAnnotationEdit = null;
        }
        AnnotationController.getInstance().clearSwitchListener();
        AnnotationController.getInstance().setAnnotationEdit(null);
        clearEditCache();
    }

    /**
     * 清空编辑状态标注缓存
     *
     */
    public synchronized void clearEditCache()
    {
        int size = mBaseAnnotationEditCache.size();

        if (size < 1)
        {
            return;
        }

        // Each value is released before the cache is cleared, so no cached editor is dropped
        // without its release call.
        for (int i = 0; i < size; i++)
        {
            if (mBaseAnnotationEditCache.valueAt(i) != null)
            {
                mBaseAnnotationEditCache.valueAt(i).release();
            }
        }

        mBaseAnnotationEditCache.clear();
    }

    public boolean onAnnotationHit(final PDFPage.HitResult result, BasePageCache pageResult)
    {
        // Delegates to hitAnnotation and returns its result unchanged.
        boolean handled = hitAnnotation(result, pageResult);
        if (handled)
        {
            switch (result.type)
            {
                case Text:

                    break;
            }
        }
        return handled;
    }

    public boolean hitAnnotation(PDFPage.HitResult result, BasePageCache pageResult)
    {
        // Declines when there is no page cache or a typewriter is active; otherwise only a
        // PDFAnnotation hit object can be selected.
        if (pageResult == null)
        {
            return false;
        }

        if (AnnotationController.getInstance().isTypewriterActive())
        {
            return false;
        }

        if (result.obj instanceof PDFAnnotation)
        {
            PDFAnnotation pdfAnnotation = ((PDFAnnotation) result.obj);
            BaseAnnotationEdit editTmp;
            synchronized (this)
            {
                if (pdfAnnotation == null)
                {
                    editTmp = null;
                }
                else
                {
                    // A cached editor with the same hashCode is reused. Otherwise the editor class
                    // follows the type: Ink, the three text markups, FreeTextTypewriter and Text
                    // each get their own, while any other type gets none, so the method returns
                    // false and the current selection is set to null.
                    int index = pdfAnnotation.hashCode();
                    editTmp = mBaseAnnotationEditCache.get(index);
                    if (editTmp == null)
                    {
                        PDFAnnotation.Type type = pdfAnnotation.getType();
                        if (type == PDFAnnotation.Type.Ink)
                        {
                            editTmp = new InkAnnotationEdit();
                        }
                        else if (type == PDFAnnotation.Type.Underline
                                     || type == PDFAnnotation.Type.Highlight
                                     || type == PDFAnnotation.Type.StrikeOut)
                        {
                            editTmp = new TextMarkupAnnotationEdit();
                        }
                        else if (type == PDFAnnotation.Type.FreeTextTypewriter)
                        {
                            editTmp = new WriterAnnotationEdit();
                        }
                        else if (type == PDFAnnotation.Type.Text)
                        {
                            editTmp = new RemarkAnnotationEdit();
                        }

                        // New editors are cached only while annotation mode is active; otherwise a
                        // new one is built on every hit.
                        if (editTmp != null && AnnotationController.getInstance()
                                                                  .isAnnotationModeActive())
                        {
                            mBaseAnnotationEditCache.put(index, editTmp);
                        }
                    }
                }
            }

            // In order to receive events, must set annotation edit data first, then events.
            mBaseAnnotationEdit = editTmp;
            if (editTmp != null)
            {
                editTmp.onAnnotationSelected(result, pageResult);
                AnnotationController.getInstance();
                return true;
            }
        }

        return false;
    }


    public boolean dismissEditor()
    {
        // Returns true only when an editor was selected: its menu is hidden if showing, it is
        // deselected and cleared, and the view redraws without it, while any cached entry for it
        // stays.
        if (mBaseAnnotationEdit != null)
        {
            // dismiss edit menu
            if (mAnnotationMenu != null && mAnnotationMenu.isShowing())
            {
                mAnnotationMenu.hideMenu();
            }

            AnnotationController.getInstance();

            mBaseAnnotationEdit.onAnnotationDeselected();
            mBaseAnnotationEdit = null;
            invalidate();
            return true;
        }

        return false;
    }


    public boolean handleTap(float x, float y)
    {

        // the taps' own clock, that of their events and of the double-tap timeout
        long now = SystemClock.uptimeMillis();
        // Taps closer together than the double-tap timeout are ignored: with a 300 ms timeout, a
        // tap 200 ms after the last accepted one returns false and leaves mLastClickTime
        // unchanged.
        if (now - mLastClickTime < ViewConfiguration.getDoubleTapTimeout())
            return false;
        mLastClickTime = now;

        PDFRenderView currentView = getPDFRenderView();
        PDFPage.HitResult result = currentView.getReadManager().hitTest(x, y);
        // Both lookups use the same view coordinates; a miss in either returns false.
        BasePageCache pageResult = currentView.getReadManagerExpand().getPageCacheAt(x, y);

        if (pageResult == null)
        {
            return false;
        }
        if (result == null)
        {
            return false;
        }
        // handle link
        if (result.type == PDFAnnotation.Type.Link && null != result.obj)
        {
            PDFRenderView rdv = getPDFRenderView();
            PDFAction action = (PDFAction) result.obj;
            // A GoTo link jumps to its destination through the read manager and consumes the tap.
            if (action.getType() == PDFAction.Type.GoTo)
            {
                PDFDestination dest = action.getDest();
                PageJumpParams.Builder builder = new PageJumpParams.Builder();
                builder.setDestination(dest);
                rdv.getReadManager().startJump(builder.build(), null);
                return true;
            }
            else if (action.getType() == PDFAction.Type.URI)
            {
                String url = action.getURI();

                // When Hyperlink opens the URI, the soft keyboard is hidden if the input method is
                // active, and the tap is consumed.
                if (Hyperlink.getInstance().openLink(url))
                {
                    InputMethodManager imm = (InputMethodManager) (rdv.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (imm.isActive())
                    {
                        SoftKeyboardUtil.hideKeyboard(rdv);
                    }
                    return true;
                }

                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                boolean payResult = false;
                boolean isPayAction = "pdf".equalsIgnoreCase(scheme) && "action".equalsIgnoreCase(host);
                if (isPayAction)
                {
                    String goTo = uri.getQueryParameter("goto");
                    if ("pay_member".equalsIgnoreCase(goTo))
                    {
                        payResult = true;
                    }
                }
                if (payResult)
                {
                    // pay links are consumed here
                    getContext();

                    return true;
                }
            }
        }
        // Text hits are tried even while a typewriter is active, although hitAnnotation then
        // declines them; other hits return false while a typewriter is active. Every other path
        // reaches return true, even when no annotation was selected.
        if (result.type == PDFAnnotation.Type.Text)
        {
            isHintMark = true;

            if (hitAnnotation(result, pageResult))
            {
                showEditMenu(mBaseAnnotationEdit);
            }
        }
        else
            if (!AnnotationController.getInstance().isTypewriterActive())
            {
                if (hitAnnotation(result, pageResult))
                {
                    showEditMenu(mBaseAnnotationEdit);
                }
            }
            else
            {
                return false;
            }

        return true;
    }

    public boolean isEditingAnnotation(PDFAnnotation annot)
    {
        // annot must not be null while an editor is selected; the comparison uses the annotation's
        // equals.
        return mBaseAnnotationEdit != null &&
               annot.equals(mBaseAnnotationEdit.getAnnotation());
    }

    public BaseAnnotationEdit getAnnotationEdit()
    {
        return mBaseAnnotationEdit;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e)
    {
        // A down goes to the selected editor's onTouchEvent or, with none selected, to the current
        // logic's onTouchUp. The result becomes the detector's answer for the down event, and
        // through dispatchTouchEvent it decides whether this view keeps the gesture.
        boolean editModify;
        if (mBaseAnnotationEdit != null) {
            editModify = mBaseAnnotationEdit.onTouchEvent(e);
        } else {
            BaseAnnotationLogic logic = AnnotationController.getInstance().getCurrentLogic();
            if (logic == null) {
                editModify = false;

            } else {
                editModify = logic.onTouchUp(e);
            }
        }
        if (editModify) {
            invalidate();
        }
        return editModify;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Only the selected editor is drawn; the invalidate calls made after each state change
        // trigger this.
        if (mBaseAnnotationEdit != null) {
            mBaseAnnotationEdit.onDraw(canvas);
        }
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Routes drags the same way as onDown, to the editor's onScroll or to the current logic's,
        // and redraws when either reports a change.
        boolean editModify;
        if (mBaseAnnotationEdit != null) {
            editModify = mBaseAnnotationEdit.onScroll(e1, e2, distanceX, distanceY);
        } else {
            BaseAnnotationLogic logic = AnnotationController.getInstance().getCurrentLogic();
            if (logic == null) {
                editModify = false;

            } else {
                editModify = logic.onScroll(e1, e2, distanceX, distanceY);
            }
        }
        if (editModify) {
            invalidate();
        }
        return editModify;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {

    }

    @Override
    public void onShowPress(MotionEvent e) {}

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // In annotation mode 3 without text markup editing, a pending isHintMark from a Text tap
        // is cleared and the tap declined; otherwise the tap goes to the current logic's onDown.
        // With no editor selected the tap is hit tested, and a tap outside the selected editor
        // ends its selection; both of these cases return true.
        if (AnnotationController.getInstance().getAnnotationMode() == 3 && !AnnotationController.getInstance().isTextMarkupEditing()) {
            if(isHintMark) {
                isHintMark = false;
                return false;
            } else {
                return AnnotationController.getInstance().getCurrentLogic().onDown(e);
            }
        } else if (mBaseAnnotationEdit == null) {
            handleTap(e.getX(), e.getY());
            invalidate();
        } else {
            boolean click = false;
            float x = e.getX();
            float y = e.getY();
            if (mBaseAnnotationEdit != null) {
                click = mBaseAnnotationEdit.isHit(x, y);
            }

            if (!click) {
                dismissEditor();
            }
        }
        return true;
    }
}
