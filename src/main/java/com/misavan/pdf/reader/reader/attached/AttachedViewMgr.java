/*
 * Keeps a single attached view that matches the current read mode, as a singleton that reacts to
 * mode changes. Before a change it clears the phone view manager's attached holder, empties its
 * container and disposes the old view. After the change it builds a page, reflow or single-page
 * view, with pad or phone variants for the first two, and adds it full-size to the container and
 * the holder. disposeInternal only disposes the view and does not touch the container.
 */
package com.misavan.pdf.reader.reader.attached;

import android.view.ViewGroup.LayoutParams;

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.controller.mode.IReadModeChangeListener;
import com.misavan.pdf.reader.reader.attached.page.PagePadAttachedView;
import com.misavan.pdf.reader.reader.attached.page.PagePhoneAttachedView;
import com.misavan.pdf.reader.reader.attached.reflow.ReflowPadAttachedView;
import com.misavan.pdf.reader.reader.attached.reflow.ReflowPhoneAttachedView;
import com.misavan.pdf.reader.reader.attached.singlepage.SglAttachedView;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.tool.util.PDFENV;

public final class AttachedViewMgr extends AbsInstance implements IReadModeChangeListener {

	/**
	 * Holder class whose static field is set up when the class is first loaded, so the instance is
	 * created on the first getInstance call.
	 */
	public static final class AttachedViewMgrInstance {
		private static final AttachedViewMgr instance = new AttachedViewMgr();

		public static AttachedViewMgr getInstance() {
			return instance;
		}
	}

	/**
	 * 获取实例.
	 */
	public static AttachedViewMgr getInstance() {
		return AttachedViewMgrInstance.getInstance();
	}

	private AttachedViewBase lastAttachedView = null;

	@Override
	public void onModeWillChange() {
		// The holder is cleared and the container emptied before dispose runs, so the disposed
		// view can no longer be reached through either of them.
		if (lastAttachedView != null) {
			ViewMgrFac.getInstance().getPhoneViewMgr()
					.getAttachedHolder().setAttachedView(null);
			ViewMgrFac.getInstance().getPhoneViewMgr().getContainer()
					.removeAllViews();
			lastAttachedView.dispose();
			lastAttachedView = null;
		}
	}

	@Override
	public void disposeInternal() {
		IAttachedView lastAttachedViewTmp = lastAttachedView;
		if (lastAttachedViewTmp != null) {
			lastAttachedViewTmp.dispose();
			lastAttachedView = null;
		}
	}

	@Override
	public void onModeChanged(int oldMode, int newMode) {
		boolean isPad = PDFENV.isPad();
		AttachedViewBase attachedViewTmp = null;
		// Any mode other than 1, 2 or 4 leaves attachedViewTmp null, so lastAttachedView becomes
		// null and nothing is added to the container.
		switch (newMode) {
		// 页面模式
		case 1: {
			if (isPad) {
				attachedViewTmp = new PagePadAttachedView(mActivity, null);
			} else {
				attachedViewTmp = new PagePhoneAttachedView(mActivity, null);
			}
			break;
		}
		// 重排模式
		case 2: {
			if (isPad) {
				attachedViewTmp = new ReflowPadAttachedView(mActivity, null);
			} else {
				attachedViewTmp = new ReflowPhoneAttachedView(mActivity, null);
			}
			break;
		}
		// 单页模式
		case 4:
			attachedViewTmp = new SglAttachedView(mActivity, null);
			break;
		}
		lastAttachedView = attachedViewTmp;
		if (attachedViewTmp != null) {
			ViewMgrFac
					.getInstance()
					.getPhoneViewMgr()
					.getContainer()
					.addView(attachedViewTmp, LayoutParams.MATCH_PARENT,
							LayoutParams.MATCH_PARENT);
			ViewMgrFac.getInstance().getPhoneViewMgr().getAttachedHolder()
					.setAttachedView(attachedViewTmp);
		}
	}

	public AttachedViewBase getAttachedView() {
		if (lastAttachedView != null) {
			return lastAttachedView;
		}
		return null;
	}
}
