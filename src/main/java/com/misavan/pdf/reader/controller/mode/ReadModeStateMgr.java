/*
 * Keeps one shared read mode and read state for the reader and switches modes on request.
 * isPageMode, isReflowMode and isScrollMode test the mode for 1, 2 and 4. setReadMode notifies
 * mode listeners, reinitialises the current view's managers with the old and new mode, and
 * notifies listeners again. It then jumps the view to the matching page. disposeInternal clears
 * the instance, so getInstance builds a fresh one.
 */
package com.misavan.pdf.reader.controller.mode;

import android.util.SparseArray;

import com.misavan.pdf.reader.BaseReader;
import com.misavan.pdf.reader.controller.OnKeyEventListener;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr;
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ReadModeStateMgr extends AbsInstance implements OnKeyEventListener {

	private int mFirstMode = 0;
	private int mCurMode = 0;
	private int mLastMode = 0;
	private int mCurState = 0;

	private static ReadModeStateMgr mInstance;
	private final CopyOnWriteArrayList<IReadModeChangeListener> listeners = new CopyOnWriteArrayList<>();
	private final CopyOnWriteArrayList<IReadStateChangeListener> mStateListeners = new CopyOnWriteArrayList<>();
	/**
	 * Only key 1 is ever set or removed here, so this holds at most one listener.
	 */
	private final SparseArray<OnKeyEventListener> mOnKeyEventListener = new SparseArray<>(3);

	public synchronized static ReadModeStateMgr getInstance() {
		if (mInstance == null) {
			mInstance = new ReadModeStateMgr();
		}
		return mInstance;
	}

	@Override
	public void disposeInternal() {
		listeners.clear();
		mOnKeyEventListener.clear();
		mInstance = null;
	}

	@Override
	public void init(BaseReader mActivity) {
		super.init(mActivity);
		updateState();
	}

	public boolean isStateReady() {
		return mCurState == 2;
	}

	public boolean isPageMode() {
		return mCurMode == 1;
	}

	public boolean isReflowMode() {
		return mCurMode == 2;
	}
	
	public boolean isMemoryState() {
		return 4 == mCurState;
	}
	
	/** Annotations can't be changed when the document forbids it (permission 32). */
	public boolean isAnnotationLocked() {
		PermissionMgr permissionMgr = DocumentMgr.getInstance().getPermissionMgr();
		// A missing permission manager counts as locked.
		return permissionMgr == null || !permissionMgr.hasPermission(32);
	}

	public boolean isScrollMode() {
		return mCurMode == 4;
	}

	public void setKeyEventListener(OnKeyEventListener listener) {
		mOnKeyEventListener.put(1, listener);
	}

	public void removeKeyEventListener() {
		mOnKeyEventListener.remove(1);
	}

	public void addModeListener(IReadModeChangeListener listener) {
		listeners.add(listener);
	}

	public void removeModeListener(IReadModeChangeListener listener) {
		listeners.remove(listener);
	}

	public int getCurMode() {
		return mCurMode;
	}

	public void setReadMode(final int mode) {
		// A request for mode 0 is treated as mode 1.
		int mode1 = mode;
		if (mode == 0) {
			mode1 = 1;
		}
		// Records the first requested mode once, even when the switch below is filtered out.
		if (mFirstMode == 0){
			mFirstMode = mode1;
		}
		updateState();
		if (mCurMode == mode1 || !DocumentMgr.getInstance().isLoadSuccess()
				||mActivity == null ||  BaseReader.getViewMgr() == null) { // 设置跟当前模式一样就过滤。
			return;
		}

		// Without a current view, nothing changes and no listener hears anything.
		PDFRenderViewLogic view = mActivity.getViewMgr().getCurrentViewLogic();
		if (view != null) {
			for (IReadModeChangeListener listener : listeners) {
				listener.onModeWillChange();
			}
			// mLastMode is taken before mCurMode is overwritten, so initManagers, the listeners
			// and jumpToPage all get both the old and the new mode.
			mLastMode = mCurMode;
			mCurMode = mode1;
			view.initManagers(mLastMode, mCurMode);
			for (IReadModeChangeListener listener : listeners) {
				listener.onModeChanged(mLastMode, mCurMode);
			}
			// 切换模式
			mActivity.getViewMgr().getCurrentViewLogic().jumpToPage(mLastMode, mCurMode);
		}
	}


	/**
	 * Listeners fire only on the move into state 1; further calls while the state is already 1 are
	 * silent.
	 */
	public void updateState() {
		if(mCurState != 1) {
			mCurState = 1;
			for (IReadStateChangeListener listener : mStateListeners) {
				listener.onStateChanged();
			}
		}
	}

}
