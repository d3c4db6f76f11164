package com.misavan.pdf.reader.reader.baseframe.singlepagenew;

/**
 * 观察者适配器类
 */
public class SglPagesObserverAdapter implements ISglPagesObserver {
	/**
	 * Every callback is final and empty, so this adapter ignores all events and subclasses cannot
	 * override any of them.
	 */
	@Override
	public final void onLayoutChanged() {

	}

	@Override
	public final void onPageChanged(SglPageCache pageCache) {

	}

	@Override
	public final void onPagesReady() {

	}

	@Override
	public final void onScroll(float dx, float dy) {

	}

	@Override
	public final void onViewRectChanged(float left, float top, float right, float bottom) {

	}

	@Override
	public final void onPageLoaded(SglPageCache pageCache) {

	}

	@Override
	public final void onRefresh() {

	}

	@Override
	public final void onPageUpdated(SglPageCache pageCache) {

	}

}
