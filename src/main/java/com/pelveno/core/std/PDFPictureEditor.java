/*
 * Edits one image object on a page through native calls that take the page handle and the stored
 * image handle. findPicture and addImage build an editor after converting screen coordinates into
 * page space with the device-to-page matrix, and getImageRect maps back with the page matrix.
 * getImageObjectInfo captures what restoreImage needs to put an image back. removeImage,
 * replaceImage and restoreImage replace the stored handle.
 */
package com.pelveno.core.std;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.pelveno.core.NativeHandle;
import com.pelveno.core.shared.pagecache.PDFPageService;

/**
 *
 * PDF图片修改操作类
 */

public class PDFPictureEditor {
	
	/**
	 * Native handle of the edited image; it is set to -1 after a successful removeImage, which
	 * getImageRect treats as having no image.
	 */
	private long mImageHandle;
	
	private PDFPage mPage;
	
	public PDFPictureEditor(PDFPage page) {
		mPage = page;
	}
	
	private native long native_getImageObjectInfo(long pageObject, long imageObject, NativeHandle nativeHandle);
	private native long native_findPicture(long pageObject, float pageX, float pageY);
	private native long native_addImage(long pageObject, Bitmap bitmap, float left, float top, float right, float bottom);
	private native boolean native_getImageRect(long pageObject, long imageObject, RectF rectF);
	private native long native_replaceImage(long pageObject, long imageObject, Bitmap bitmap, float left, float top, float right, float bottom);
	private native int native_removeImage(long pageObject, long imageObject);
	private native boolean native_resizeImage(long pageObject, long imageObject, float left, float top, float right, float bottom);
	private native boolean native_restoreImageToPage(long pageObject, long imageObject, long infoObject, int position);
	private native int native_reverseHorizontal(long pageObject, long imageObject);
	private native int native_reverseVertical(long pageObject, long imageObject);
    private native int native_getRotate(long pageObject, long imageObject);
    private native int native_floatImageLayer(long pageObject, long imageObject);
    private native int native_sinkImageLayer(long pageObject, long imageObject);
    private native int native_setRotate(long pageObject, long imageObject, int rotate);
    private native float native_getAlpha(long pageObject, long imageObject);
    private native int native_setAlpha(long pageObject, long imageObject, float alpha);
	private native int native_dispose(long imageObject);
	
	/**
	 * 查找指定位置上的图片
	 * @param page 对象所在的page
	 * @param x 屏幕x坐标值
	 * @param y 屏幕y坐标值
	 * @return 图片编辑对象
	 */
	public static PDFPictureEditor findPicture(PDFPage page, float x, float y) {
		PDFPictureEditor picture = new PDFPictureEditor(page);
		float[] values = new float[2];
		Matrix matrix = page.getDeviceToPageMatrix();
		// The screen point is converted into page coordinates before the native hit test. The
		// editor is returned whatever handle comes back, unlike addImage, which returns null for
		// 0.
		matrix.mapPoints(values, new float[] {x, y});
		picture.mImageHandle = picture.native_findPicture(picture.mPage.getHandle(), values[0], values[1]);
		return picture;
	}
	
	/**
	 * 在指定的位置新增一张图片
	 * @param page 新增到哪一页
	 * @param pageBitmap 页面上的图片bitmap
	 * @param position 存放页面上的位置，屏幕的RectF
	 * @return 添加失败时返回null
	 */
	public static PDFPictureEditor addImage(PDFPage page, Bitmap pageBitmap, RectF position) {
		PDFPictureEditor picture = new PDFPictureEditor(page);
		Matrix matrix = page.getDeviceToPageMatrix();
		// Maps position in place, so the caller's rectangle holds page coordinates afterwards;
		// replaceImage and resizeImage do the same.
		matrix.mapRect(position);
		picture.mImageHandle = picture.native_addImage(picture.mPage.getHandle(), pageBitmap, position.left, position.top, position.right, position.bottom);
		if (picture.mImageHandle != 0) {
			return picture;
		}
		return null;
	}

	/**
	 * 获得图片在页面上的位置信息
	 * @return
	 */
	public final RectF getImageRect() {
		RectF rectF = new RectF();
		if (mImageHandle != -1) {
			if (native_getImageRect(mPage.getHandle(), mImageHandle, rectF)) {
				Matrix matrix = mPage.getPageMatrix();
				// The native rectangle is in page space and is mapped back to screen space. null
				// is returned when the handle is -1 or the native call fails.
				matrix.mapRect(rectF);
				return rectF;
			}
		}
		return null;
	}
	
	public final float getAlpha() {
        return native_getAlpha(mPage.getHandle(), mImageHandle);
    }
	
	public final int getRotate() {
	    return native_getRotate(mPage.getHandle(), mImageHandle);
	}
	
	/**
	 * 获得图片在页面上的原始信息，目前可以获得图片在页面上的位置
	 * @return
	 */
	public final PDFImageObjectInfo getImageObjectInfo() {
	    NativeHandle nativeHandle = new NativeHandle();
		long infoObject = native_getImageObjectInfo(mPage.getHandle(), mImageHandle, nativeHandle);
		// With no separate info object, the image handle itself is stored as the info handle; the
		// layer position comes back through nativeHandle and is narrowed to int.
		if (infoObject == 0) {
		    infoObject = mImageHandle;
		}
		PDFImageObjectInfo objectInfo = new PDFImageObjectInfo(mPage.getPageNum(), mImageHandle, infoObject, (int) nativeHandle.value());
		return objectInfo;
	}
	
	public final PDFPage getPage() {
	    return mPage;
	}
	
	/**
	 * 根据页面index加载页面
	 * @param index
	 */
	public final void loadPage(int index) {
	    // Only the page changes; mImageHandle is kept and will be paired with the new page's
	    // handle.
	    mPage = PDFPageService.getInstance().getPage(index);
	}
	
	/**
	 * 在页面上删除当前图片
	 */
	public final boolean removeImage() {
	    // Only a native result of 1 counts as removed; any other result leaves the handle
	    // unchanged.
	    if (native_removeImage(mPage.getHandle(), mImageHandle) == 1) {
	        mImageHandle = -1;
	        return true;
	    }
	    return false;
		
	}
	
	/**
	 * 替换图片
	 */
	public final void replaceImage(Bitmap bitmap, RectF position) {
		Matrix matrix = mPage.getDeviceToPageMatrix();
		matrix.mapRect(position);
        // From here on the editor works on the image whose handle native_replaceImage returns.
        mImageHandle = native_replaceImage(mPage.getHandle(), mImageHandle, bitmap, position.left, position.top, position.right, position.bottom);
	}
	
	/**
	 * @param position 图片在放大，缩小后的位置，屏幕的RectF
	 * @return
	 */
	public final boolean resizeImage(RectF position) {
		Matrix matrix = mPage.getDeviceToPageMatrix();
		matrix.mapRect(position);
		return native_resizeImage(mPage.getHandle(), mImageHandle, position.left, position.top, position.right, position.bottom);
	}
	
	/**
	 * 恢复图片的原始未修改之前的信息，即在页面上进行下一步操作之前的信息
	 * @param info
	 * @return
	 */
	public final boolean restoreImage(PDFImageObjectInfo info) {
		// On success the editor points at the image handle recorded in info, which may differ from
		// the one it held before.
		if (native_restoreImageToPage(mPage.getHandle(), info.getImageHandle(), info.getInfoHandle(), info.getPos())) {
			mImageHandle = info.getImageHandle();
			return true;
		}
		return false;
	}
	
	/**
	 * 水平镜像翻转
	 */
	public final void reverseHorizontal() {
	    native_reverseHorizontal(mPage.getHandle(), mImageHandle);
	}
	
	/**
	 * 垂直镜像翻转
	 */
	public final void reverseVertical() {
        native_reverseVertical(mPage.getHandle(), mImageHandle);
	}
	
	public final boolean floatImageLayer() {
        // floatImageLayer, sinkImageLayer, setRotate and setAlpha treat a native result of 1 as
        // success and anything else as failure.
        return native_floatImageLayer(mPage.getHandle(), mImageHandle) == 1;
    }
	
	public final boolean sinkImageLayer() {
        return native_sinkImageLayer(mPage.getHandle(), mImageHandle) == 1;
    }
	
    public final boolean setRotate(int rotate) {
        return native_setRotate(mPage.getHandle(), mImageHandle, rotate) == 1;
    }
    
    public final boolean setAlpha(float alpha) {
        return native_setAlpha(mPage.getHandle(), mImageHandle, alpha) == 1;
    }
}
