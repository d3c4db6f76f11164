/*
 * Immutable record of an image object's page number, image handle, info handle and layer position,
 * built by PDFPictureEditor.getImageObjectInfo and handed back to restoreImage. The Integer pos is
 * unboxed in the constructor, so passing null throws.
 */
package com.pelveno.core.std;

/**
 * PDF图片操作信息类
 */

public class PDFImageObjectInfo {

	/** 当前图片所在页码 */
	private final int mPageNum;
	/** 当前图片操作句柄 */
	private final long mImageHandle;
	/** 图片信息句柄 */
    private final long mInfoHandle;
    /** 图片在页面上的层位置 */
    private final int mPos;
    
    public PDFImageObjectInfo(int pageNum, long imageHandle, long infoHandle, Integer pos) {
        mPageNum = pageNum;
        mImageHandle = imageHandle;
        mInfoHandle = infoHandle;
        mPos = pos;
    }
    
    public final long getInfoHandle() {
    	return mInfoHandle;
    }
    
    public final long getImageHandle() {
    	return mImageHandle;
    }
    
    public final int getPageNum() {
    	return mPageNum;
    }
    
    public final int getPos() {
        return mPos;
    }
}
