/*
 * Edits a typewriter free-text annotation by wrapping it in a FreeText object, which draws it,
 * hit-tests it, takes touches and holds its text color and zoom. Selecting or changing the
 * annotation disposes any previous FreeText, builds a new one and copies its color and zoom into
 * the paint attributes; applyPaintAttr pushes attributes the other way. Touches, style changes and
 * deletion save the open PDF at once if it reports changes. Deletion also refreshes the page
 * bitmaps and notifies the document. finishEdit hands a hit result to the controller according to
 * its annotation mode and then releases the editor.
 */
package com.misavan.pdf.reader.shell.annotation.editor;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.misavan.pdf.reader.reader.render.page.PageRender;
import com.misavan.pdf.reader.reader.render.singlepagenew.SglPageRender;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.misavan.pdf.reader.shell.annotation.creator.typewriter.core.FreeText;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.std.PDFPage;
import com.pelveno.tool.util.PDFENV;

public final class WriterAnnotationEdit extends BaseAnnotationEdit {

	private FreeText mFreeText;
	private final AnnotationPaintAttr mPaintAttr = new AnnotationPaintAttr();

	@Override
	public final boolean onTouchDown(MotionEvent e) {
		// Consumes every down event, even with no FreeText, and shows the menu again after
		// onScroll hid it.
		setShowMenu(true);
		if (mFreeText == null)
			return true;
		// Saves immediately whenever FreeText reports that it handled the motion.
		if (mFreeText.handleMotion(e)) {
			saveDocumentIfNeeded();
		}
		return true;
	}

	public static void removeFreeText(FreeText fd) {
		// The page number is read before delete and dispose so the render refresh and notification
		// can still use it.
		int pageNo = fd.getCurrentPage();
		fd.delete();
		fd.dispose();
		RenderBase renderBase = AnnotationController.getInstance().getRenderView().getRenderBase();
		if (renderBase instanceof PageRender) {
			PageRender render = (PageRender) renderBase;
			render.refreshHdBitmaps();
			render.releasePvBitmap(pageNo);
		} else if (renderBase instanceof SglPageRender) {
			SglPageRender render = (SglPageRender) renderBase;
			render.forceRefresh();
			render.releasePvBitmap(pageNo);
		}
		// The code subtracts one before notifying, so page 3 here is reported as index 2.
		DocumentMgr.getInstance().getPdfDocument().notifyAnnotationChanged(pageNo - 1);
	}

	@Override
	public final void onAnnotationChanged() {
		// 更新creator中的attr到绘制中
		if (mFreeText != null)
			mFreeText.dispose();
		// The old FreeText is disposed before rebuilding from mAnnotation. If creation returns
		// null, the field stays null and the paint attributes keep their previous values.
		mFreeText = FreeText.createFromAnnotation(mAnnotation);
		if (mFreeText != null) {
			mFreeText.setAttachView(getRenderView());
			mFreeText.setMode(0x01);
			mFreeText.setCursor(0x01);
			int c = mFreeText.getTextColor();
			// Copying color and zoom keeps getPaintAttr in step with the FreeText just built.
			mPaintAttr.color = c;
			mPaintAttr.fontSize = mFreeText.getZoom();
			// postInvalidate schedules a redraw and may be called from any thread.
			AnnotationController.getInstance().getAnnotationEdit().postInvalidate();
		}
	}

	@Override
	public final void applyPaintAttr(Object object) {
		// object must be an AnnotationPaintAttr. Its color and font size are stored even with no
		// FreeText, and its stroke width is ignored.
		AnnotationPaintAttr pa = (AnnotationPaintAttr) object;
		int oldColor = mPaintAttr.color;
		int newColor = mPaintAttr.color = pa.color;
		mPaintAttr.fontSize = pa.fontSize;

		if (mFreeText != null) {
			boolean colorChanged = mFreeText.setTextColor(newColor);
			boolean fontChanged = mFreeText.setZoom(mPaintAttr.fontSize);

			// Saves and redraws only when either setter returns true.
			if (colorChanged || fontChanged) {
				saveDocumentIfNeeded();
				AnnotationController.getInstance().getAnnotationEdit().postInvalidate();
			}
		}
	}

	@Override
	public final void delete() {
		// With no FreeText, nothing is removed or saved, but the editor is still dismissed below.
		if (mFreeText != null) {
			removeFreeText(mFreeText);
			mFreeText = null;
			AnnotationController.getInstance().getAnnotationEdit().postInvalidate();
			saveDocumentIfNeeded();
		}
		refreshAnnotationView();
	}

	@Override
	public final RectF getRect() {
		// Bounds of the FreeText selection quadrangle, or an empty rectangle when nothing is
		// wrapped.
		if (mFreeText != null) {
			return mFreeText.getSelectionQuadrangle().getQuadrangle().getBounds();
		}
		return new RectF();
	}

	@Override
	public final void finishEdit() {
		// mAnnotation must be set, because its type and the annotation itself form the hit result
		// handed to the controller.
		PDFAnnotation annot = mAnnotation;
		PDFPage.HitResult hitResult = new PDFPage.HitResult(annot.getType(), annot);
		AnnotationController.getInstance().setMenuResult(hitResult);

		// Mode 1 only notifies DataStates observers with code 7, modes 2 and 3 apply the menu
		// result, and other modes do neither. Release follows in every case.
		if (AnnotationController.getInstance().getAnnotationMode() == 1) {
			DataStates.getInstance().notifyObservers(7);
		}

		if (AnnotationController.getInstance().getAnnotationMode() == 2) {
			AnnotationController.getInstance().applyMenuResult();
		}
		if (AnnotationController.getInstance().getAnnotationMode() == 3) {
			AnnotationController.getInstance().applyMenuResult();
		}
		release();
	}

	@Override
	public final PDFAnnotation.Type getType() {
		return PDFAnnotation.Type.FreeTextTypewriter;
	}

	@Override
	public final void release() {
		// The base release drops the event stack and dirty rect before the FreeText is disposed.
		super.release();
		if (mFreeText != null) {
			mFreeText.dispose();
		}
		mFreeText = null;
	}

	@Override
	public final AnnotationPaintAttr getPaintAttr() {
		return mPaintAttr;
	}

	public static void saveDocumentIfNeeded() {
		// Saves only when a document is open and reports unsaved changes.
		if (DocumentMgr.getInstance().getPdfDocument() != null) {
			if (DocumentMgr.getInstance().getPdfDocument().isModified()) {
				DocumentMgr.getInstance().getPdfDocument().save();
			}
		}
	}

	@Override
	public final boolean isHit(float screenX, float screenY) {

		if (mFreeText == null)
			return false;

		// Widens the selection bounds on the left and right only. With getDip() returning 2, the
		// padding is 40 on each side, while top and bottom stay exact.
		float padding = PDFENV.getDip() * 20;
		RectF rc = new RectF(mFreeText.getSelectionQuadrangle().getQuadrangle().getBounds());
		rc.left -= padding;
		rc.right += padding;

		// A dirty or modified FreeText counts as hit wherever the point falls.
		return mFreeText.isDirty() || mFreeText.isModified() || rc.contains(screenX, screenY);
	}

	@Override
	public final void onDraw(Canvas canvas) {
		// Drawing is skipped while the controller reports the typewriter as active.
		if (mFreeText != null && !AnnotationController.getInstance().isTypewriterActive())
			mFreeText.drawOn(canvas);
	}

	@Override
	public final void onAnnotationSelected(PDFPage.HitResult results, BasePageCache pageInfo) {
		// The super call runs first so mAnnotation and the notifier are set. The FreeText is then
		// built from the hit result itself, which differs from mAnnotation when an annotation was
		// already held.
		super.onAnnotationSelected(results, pageInfo);

		if (mFreeText != null)
			mFreeText.dispose();
		mFreeText = FreeText.createFromAnnotation((PDFAnnotation) results.obj);
		if (mFreeText != null) {
			mFreeText.setCursor(0x01);
			mFreeText.setAttachView(getRenderView());
			mFreeText.setMode(0x01);
			int c = mFreeText.getTextColor();
			mPaintAttr.color = c;
			mPaintAttr.fontSize = mFreeText.getZoom();
			AnnotationController.getInstance().getAnnotationEdit().postInvalidate();
		}
	}

	@Override
	public final void onAnnotationDeselected() {
		super.onAnnotationDeselected();
		// Disposes the FreeText so the next selection starts fresh; mAnnotation is kept.
		if (mFreeText != null)
			mFreeText.dispose();
		mFreeText = null;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Hides the menu while scrolling, and onTouchDown shows it again. A FreeText must exist,
		// since mFreeText is used here without a null check.
		setShowMenu(false);
		return mFreeText.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent e) {
		// Without a FreeText the event is not claimed; otherwise FreeText decides whether the
		// touch is on its focus.
		if (mFreeText == null)
			return false;
		return mFreeText.isTouchOnFocus(e);
	}
}
