/*
 * Shared base for annotation editors: it holds the selected annotation, an event stack created on
 * first use, a dirty-rectangle helper and a transform notifier that runs while an annotation is
 * selected. The move, resize, jump and finish callbacks are final and all lead into
 * onAnnotationChanged, so subclasses handle every such change in one place. Selection starts the
 * notifier that matches the current read mode and sets the controller's text-markup edit state.
 * Deselection ends the notifier and always clears that state. Controller and view access goes
 * through the AnnotationController singleton, which must already have a render view when an editor
 * is constructed.
 */
package com.misavan.pdf.reader.shell.annotation.editor;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.misavan.pdf.reader.BaseReader;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.controller.IReadManager;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.misavan.pdf.reader.shell.annotation.IAnnotationEditListener;
import com.misavan.pdf.reader.shell.annotation.common.AnnotationEventStack;
import com.misavan.pdf.reader.shell.annotation.common.DirtyRectExpand;
import com.misavan.pdf.reader.shell.annotation.common.IAnnotationStackInfo;
import com.misavan.pdf.reader.shell.annotation.common.ITransformObserver;
import com.misavan.pdf.reader.shell.annotation.common.PagesTransformImp;
import com.misavan.pdf.reader.shell.annotation.common.SinglePageTransformImp;
import com.misavan.pdf.reader.shell.annotation.widget.PDFAnnotationView;
import com.misavan.pdf.reader.viewmanager.KViewMgrBase;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.std.PDFPage;

public abstract class BaseAnnotationEdit<T, K extends IAnnotationStackInfo, V extends PDFAnnotation>
		implements IAnnotationEditListener<T>, ITransformObserver, IReadManager.IJumpListener {

	/**
	 * Set by onAnnotationSelected only while it is still null, so it keeps the first annotation
	 * selected into this editor; nothing in this base clears it again.
	 */
	protected V mAnnotation = null;

	private boolean mShouldShowMenu = true;

	private AnnotationEventStack mStack = null;

	/**
	 * Created for each selection according to the read mode, then ended and dropped on
	 * deselection.
	 */
	private ITransformObserver.INotify mNotify = null;

	protected DirtyRectExpand mDirtyRect = null;

	public BaseAnnotationEdit() {
		// Takes its Context from the controller's render view, so the controller must hold a
		// render view before any editor is built.
		mDirtyRect = new DirtyRectExpand(getRenderView().getContext());
	}

	public boolean onTouchDown(MotionEvent e) {
		return false;
	}

	/**
	 * 当前批注的内容改变时调用
	 */
	public void onAnnotationChanged() {
	}

	/**
	 * onMove, onResize, onJump and onFinish ignore their arguments and all route to
	 * onAnnotationChanged.
	 */
	@Override
	public final void onMove(float offsetX, float offsetY) {
		onAnnotationChanged();
	}

	@Override
	public final void onResize(float left, float top, float right, float bottom) {
		onAnnotationChanged();
	}

	public void onRefresh() {
		invalidateView();
	}

	@Override
	public void delete() {
		refreshAnnotationView();
	}

	@Override
	public final void onJump(int pageNo) {
		onAnnotationChanged();
	}

	@Override
	public final void onFinish() {
		onAnnotationChanged();
	}

	@Override
	public void finishEdit() {
	}

	/**
	 * Releases the stack and drops it, so a later getStack builds a fresh one. mDirtyRect is only
	 * set to null, so clearDirtyRect and expandDirtyRect must not be called after this.
	 */
	public void release() {

		if (mStack != null) {
			mStack.release();
			mStack = null;
		}
		if (mDirtyRect != null) {
			mDirtyRect = null;
		}
	}

	public final void clearDirtyRect() {
		mDirtyRect.resetDirtyRect();
	}

	public final boolean isShowMenu() {
		return mShouldShowMenu;
	}

	public final void setShowMenu(boolean showMenu) {
		if (mShouldShowMenu != showMenu) {
			mShouldShowMenu = showMenu;
		}
	}

	public final void expandDirtyRect(PDFAnnotation annotation) {
		mDirtyRect.includeAnnotation(annotation);
	}

	public static boolean isAnnotationValid(PDFAnnotation annotation) {
		return annotation != null && annotation.isValid();
	}

	/**
	 * Casts the controller's annotation edit view to PDFAnnotationView and dismisses its editor;
	 * the cast throws if that view is of another type.
	 */
	public static void refreshAnnotationView() {
		((PDFAnnotationView) AnnotationController.getInstance().getAnnotationEdit()).dismissEditor();
	}

	public final PDFAnnotation getAnnotation() {
		return mAnnotation;
	}

	public abstract AnnotationPaintAttr getPaintAttr();

	public static PDFRenderView getRenderView() {
		return AnnotationController.getInstance().getRenderView();
	}

	// ==========================Utils methods=============================
	public final AnnotationEventStack getStack() {
		// Double-checked creation under this instance's lock, so concurrent first callers end up
		// sharing one stack.
		if (mStack == null) {
			synchronized (this) {
				if (mStack == null) {
					mStack = new AnnotationEventStack();
				}
			}
		}
		return mStack;
	}

	public final void invalidateView() {
		AnnotationController.getInstance().getAnnotationEdit().invalidate();
	}

	// ==========================Common touch responding=============================

	public boolean isHit(float screenX, float screenY) {
		return false;
	}

	public void onDraw(Canvas canvas) {
	}

	public void onAnnotationSelected(PDFPage.HitResult result, BasePageCache pageInfo) {
		// result.obj must be a PDFAnnotation. The unchecked cast to V is stored only when no
		// annotation is held yet.
		PDFAnnotation annot = (PDFAnnotation) result.obj;
		if (mAnnotation == null) {
			mAnnotation = (V) annot;
		}

		// Page mode uses PagesTransformImp and scroll mode SinglePageTransformImp, each given this
		// editor as its observer.
		if (ReadModeStateMgr.getInstance().isPageMode())
			mNotify = new PagesTransformImp(this);
		else if (ReadModeStateMgr.getInstance().isScrollMode()) {
			mNotify = new SinglePageTransformImp(this);
		}

		mNotify.onNotifyStart();
		// Text-markup editing becomes active only for underline, highlight or strike-out editors.
		AnnotationController.getInstance().setTextMarkupEditState(updateMarkupActive(this, true));
	}

	public void onAnnotationDeselected() {
		if (mNotify != null) {
			mNotify.onNotifyEnd();
			mNotify = null;
		}
		// Passing false makes updateMarkupActive return false, so deselection always clears the
		// markup edit state.
		AnnotationController.getInstance().setTextMarkupEditState(updateMarkupActive(this, false));
	}

	// 让标记编辑状态生效
	public static boolean updateMarkupActive(BaseAnnotationEdit annotationEdit, boolean b) {
		// Returns true only when a view manager exists, the editor is non-null, b is true and the
		// editor's type is Underline, Highlight or StrikeOut. For example, a FreeTextTypewriter
		// editor with b true yields false.
		KViewMgrBase base = BaseReader.getViewMgr();

		if (base == null)
			return false;
		if (annotationEdit == null)
			return false;
		if (!b)
			return false;
		PDFAnnotation.Type type = annotationEdit.getType();
		if (type == PDFAnnotation.Type.Underline || type == PDFAnnotation.Type.Highlight
				|| type == PDFAnnotation.Type.StrikeOut) {
			return true;
		}
		return false;
	}



	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}



	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
