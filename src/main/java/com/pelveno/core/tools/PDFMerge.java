/*
 * Keeps a native merge handle created in the constructor and declares the native calls that drive
 * a merge. A merge list is filled with page ranges or chosen page indexes of source files. An
 * output path is set, and the job is started, continued, queried for state and stopped. Progress
 * receivers are passed as IPDFProgressInfo objects.
 */
package com.pelveno.core.tools;

/**
 * PDF 合并
 */
public final class PDFMerge {

    private native long native_create();

    private native int native_release(long merge);

    private native boolean native_isValid(long merge);

    /**
     * Creates a separate native list handle, freed with native_releaseMergeList rather than
     * native_release.
     */
    private native long native_mergeList();

    private native void native_releaseMergeList(long mergeList);

    private native int native_start(long merge, long mergeList);

    private native int native_setMergeDoc(long merge, String fileOut);

    private native int native_getState(long merge);

    private native void native_mergeListFile(long mergeList, String fileName, String name, int startPage, int endPage, IPDFProgressInfo progressInfo);

    private native void native_1mergeListAddExtractIndex(long mergeList, String filePath, String password, int[] pageIndex, IPDFProgressInfo progressInfo);

    private native int native_continue(long merge, int step);

    private native void native_totalPressInfo(long merge, IPDFProgressInfo progressInfo);

    private native void native_stop(long merge);

    private native void native_docInfo(long merge, long docInfo, long callback);

    private final long nativeMerge;

    public PDFMerge() {
        this.nativeMerge = this.native_create();
    }

}
