/*
 * Represents one image load for an ImageView. run() executes off the UI thread, picks a loader by
 * the URI scheme and passes it this request. displayBitmap, showPlaceholder and
 * showErrorPlaceholder post Runnables to the main thread to update the view. The view is held
 * weakly and tagged with the URI, so a view that is hidden, collected or reused for another URI is
 * mostly left alone. Each new UI post first removes the previous pending one through mUITask, and
 * cancel() stops both loading and drawing.
 */
package com.pelveno.core.common.imageloader.request;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.pelveno.core.common.imageloader.config.DisplayConfig;
import com.pelveno.core.common.imageloader.core.KImageLoader;
import com.pelveno.core.common.imageloader.loader.LoaderManager;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.core.common.imageloader.utils.ImageViewHelper;
import com.pelveno.core.common.imageloader.utils.Md5Helper;

import java.lang.ref.WeakReference;

public class BitmapRequest implements Runnable {
    /** 加载的url */
	public String imageUri = "";
	/** 加载显示配置 */
	public DisplayConfig displayConfig;
	/** 加载监听 */
	public final KImageLoader.ImageListener imageListener;
	/** 正在加载的ImageView */
	private final WeakReference mImageViewRef;
	
	/**
	 * 构造BitmapRequest
	 * 
	 * @param imageView
	 *            ImageView
	 * @param imageUri
	 *            图片地址
	 */
	public BitmapRequest(ImageView imageView, String imageUri) {
		// Held weakly so a queued request does not keep the view alive; getImageView returns null
		// once the view is collected.
		this.mImageViewRef = new WeakReference(imageView);
		this.displayConfig = null;
		this.imageListener = null;
		this.imageUri = imageUri;
		// The tag records which URI the view currently belongs to. isImageViewValid compares the
		// tag with imageUri, so once a later request retags the same view, this request stops
		// touching it.
		imageView.setTag(imageUri);
		Md5Helper.md5(imageUri);
	}
	
	/**
	 * 取消
	 */
	private volatile boolean isCancel = false;
	public final void cancel() {
		// run() and each posted UI Runnable check this flag, so a cancelled request neither starts
		// loading nor draws on the view.
		isCancel = true;
		cancelUITask();
	}
	
	/**
	 * 取消UITask
	 */
	private volatile Runnable mUITask = null;
	public final void cancelUITask() {
		Runnable task = mUITask;
		if(task != null) {
			// Removes the Runnable only if the main Handler has not yet run it.
			HandlerUtil.getInstance().removeCallbacks(task);
			mUITask = null;
		}
	}
	
	/**
	 * 获取ImageView
	 * @return ImageView
	 */
	public final ImageView getImageView() {
		return (ImageView) mImageViewRef.get();
	}

	/**
	 * 获取图片高度
	 * @return 图片高度
	 */
	public final int getHeight() {
		return ImageViewHelper.getImageHeight((ImageView) mImageViewRef.get());
	}

	/**
	 * 获取图片宽度
	 * @return 图片宽度
	 */
	public final int getWidth() {
		return ImageViewHelper.getImageWidth((ImageView) mImageViewRef.get());
	}

	/**
	 * Equality depends on imageUri alone, so requests for two different views with the same URI
	 * are equal.
	 */
	public final boolean equals(Object o) {
		if(this == o) {
			return true;
		} else if(o == null) {
			return false;
		} else if(this.getClass() != o.getClass()) {
			return false;
		} else {
			BitmapRequest other = (BitmapRequest)o;
			if(this.imageUri == null) {
				return other.imageUri == null;
			}
			return this.imageUri.equals(other.imageUri);
		}
	}

	/**
	 * 判断ImageView是否有效
	 * @return true 有效 false 无效
	 */
	public final boolean isImageViewValid() {
		if(mImageViewRef.get() == null) {
			return false;
		}
		if (((ImageView) mImageViewRef.get()).getVisibility() != View.VISIBLE) {
			return false;
		} else if (!((ImageView) mImageViewRef.get()).getTag().equals(imageUri)) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * 显示错误占位图
	 */
	public final void showErrorPlaceholder() {
		// Without a config, or with a resource id that is not positive, nothing is posted and the
		// view keeps its current content.
		if (displayConfig == null || displayConfig.errorPlaceholderResId <= 0) {
			return;
		}
		cancelUITask();
		// 主线程中进行
		mUITask = new Runnable() {
			@Override
			public void run() {
				if (isCancel || !isImageViewValid()) {
					return;
				}
				ImageView imageView = getImageView();
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setImageResource(displayConfig.errorPlaceholderResId);
			}
		};
		HandlerUtil.getInstance().post(mUITask);
	}
	
	/**
	 * 显示占位图
	 */
	public final void showPlaceholder() {
		if (isImageViewValid() &&
				displayConfig != null && displayConfig.placeholderResId > 0) {
			cancelUITask();
			// 主线程中进行
			mUITask = new Runnable() {
				@Override
				public void run() {
					if (isCancel) {
						return;
					}
					ImageView imageView = getImageView();
					imageView.setScaleType(ImageView.ScaleType.CENTER);
					imageView.setImageResource(displayConfig.placeholderResId);
				}
			};
			HandlerUtil.getInstance().post(mUITask);
		}
	}
	
	public final int hashCode() {
		short prime = 31;
		int part;
		if(this.imageUri == null) {
			part = 0;
		} else {
			part = this.imageUri.hashCode();
		}

		// Result is ((31 + uriHash) * 31) * 31, from the URI only to agree with equals. With a null
		// URI this gives 31 * 31 * 31 = 29791.
		int result = (prime + part) * 31;
		if(this.mImageViewRef != null) {
			this.mImageViewRef.get();
		}

		return result * 31;
	}

	/**
	 * 展示图片
	 */
	public final void displayBitmap(final Bitmap resultBitmap) {
		// The bitmap arrives on a worker thread, so it is posted to the main Handler. The view is
		// checked again when the Runnable runs, because it may have been retagged or hidden in the
		// meantime.
		cancelUITask();
		// 主线程中进行
		mUITask = new Runnable() {
			@Override
			public void run() {
				if (isCancel || !isImageViewValid()) {
					return;
				}
				getImageView().setImageBitmap(resultBitmap);
			}
		};
		HandlerUtil.getInstance().post(mUITask);
	}

	public final void run() {
		if(!isCancel && isImageViewValid()) {
			String scheme = "";
			if (imageUri.contains("://")) {
				scheme = imageUri.split("://")[0];
			}
			LoaderManager.getInstance().getLoader(scheme).load(this);
		}
	}

	public final String toString() {
		return " imageUri = " +this.imageUri;
	}
}
