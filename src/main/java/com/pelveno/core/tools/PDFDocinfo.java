/*
 * Wraps a native document-information handle that the constructor derives from a handle passed in,
 * and exposes reading the author and releasing the handle through private native calls. The handle
 * is final and set once, so each public method checks it for zero first: with a zero handle the
 * getter returns null and release does nothing.
 */
package com.pelveno.core.tools;

/**
 * PDF文档meta信息
 */
public final class PDFDocinfo {
    /**
     * Handle returned by native_create; zero means there is no native object, and each public
     * method tests for that before calling native code.
     */
    private final long mNativeDocInfo;

    /**
     * 获取作者
     */
    public final String getAuthor() {
        if (0 == this.mNativeDocInfo) {
            return null;
        }
        // Author text comes straight from native code; the Java side adds no caching or defaulting
        // beyond the zero check.
        return native_getAuther(this.mNativeDocInfo);
    }

    /**
     * 释放文档信息
     */
    public final void release() {
        if (0 == this.mNativeDocInfo) {
            return;
        }
        native_release(this.mNativeDocInfo);
    }

    private native String native_getAuther(long docInfo);

    private native String native_getSubject(long docInfo);

    private native String native_getTitle(long docInfo);

    private native int native_release(long docInfo);

    private native void native_setTitle(long docInfo, String title);

    /**
     * The argument is a handle from elsewhere; what is stored is whatever native_create returns
     * for it, which may be zero.
     */
    public PDFDocinfo(long docInfo) {
        this.mNativeDocInfo = native_create(docInfo);

    }

    private native long native_create(long docInfo);

    /*
    *文档作者。
    */
    private native void native_setAuther(long docInfo, String auther);

    /**
     * 创建时间。
     */
    private native void native_setCreationDateTime(long docInfo, int[] date);

    /*
    *一个UUID(Universally Unique Identifier，通用唯一标识符)，是文档随机生成的目前的标识符。
    */
    private native void native_setDocumentUUID(long docInfo, String documentUUID);

    /**
     * Sets both the original and the current file identifier in one call.
     */
    private native void native_setFileID(long docInfo, String oriFileID, String currFileID);

    private native void native_setInstanceUUID(long docInfo, String instanceUUID);

    private native void native_setKeywords(long docInfo, String keywords);

    /*
    *最后的元数据修改的时间
    */
    private native void native_setMetadataDateTime(long docInfo, int[] date);

    private native void native_setModifiedDateTime(long docInfo, int[] date);

    /**
     * Unlike the other setters, it returns an int status, which the Java side does not interpret.
     */
    private native int native_setPDFVersion(long docInfo, int docMajorVersion, int docMinorVersion);

    private native void native_setProducer(long docInfo, String producer);

    private native void native_setSourceModifiedDateTime(long docInfo, int[] date);

    /*
    * 主题
    */
    private native void native_setSubject(long docInfo, String subject);

    private native void native_setsetCreator(long docInfo, String creator);

    private native void native_setComments(long docInfo, String comments);

    /*
    *说明是否支持套准。
    */
    private native void native_setTrappingSupport(long docInfo, int trappingNone);
}
