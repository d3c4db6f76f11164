package com.misavan.pdf.reader.reader.baseframe.singlepagenew;

/**
 * 观察者适配器类
 */
public class SglPagesObserverAdapter implements ISglPagesObserver {
	/**
	 * Every callback is empty, so this adapter ignores all events; subclasses override the ones
	 * they need.
	 */
	@Override
	public void onPagesReset() {

	}

	@Override
	public void onCurrentPageChanged(SglPageCache pageCache) {

	}

	@Override
	public void onZoom(float scaleX, float scaleY, float px, float py) {

	}

	@Override
	public void onNextPageChanged(SglPageCache pageCache) {

	}

	@Override
	public void onPrevPageChanged(SglPageCache pageCache) {

	}

	@Override
	public void onScrolled(float dx, float dy) {

	}

	@Override
	public void onStartScroll() {

	}

	@Override
	public void onStopScroll() {

	}

	@Override
	public void onStartZoom() {

	}

	@Override
	public void onStopZoom() {

	}

}
