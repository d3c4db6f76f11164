/*
 * Keeps a native split handle created in the constructor and declares the native calls that run a
 * split. A split list is filled with page ranges or chosen page indexes, each tied to a document
 * handle and a document-info handle. The job is then started, continued, stopped and queried for
 * state.
 */
package com.pelveno.core.tools;

public final class PDFSplit {

    private native long native_create();

    private native int native_release(long split);

    private native boolean native_isValid(long split);

    private native int native_setDoc(long split, long doc);

    private native long native_splitList();

    private native void native_splitListAddFile(long splitList, String fileName, int startPage, int endPage, long doc, long docInfo, IPDFProgressInfo progress);

    private native int native_start(long split, long splitList);

    private native void native_splitlistAddExtractIndex(long splitList, String filePath, int[] pages, long doc, long docInfo, IPDFProgressInfo progress);

    private native int native_setSplitDoc(long split, String path);

    private native int native_continue(long split, int step);

    private native void native_stop(long split);

    private native int native_getState(long split);

    private native int native_releaseSplitList(long splitList);

    private native int native_reopen(long split, String password);

    private native void native_totalPressInfo(long split, IPDFProgressInfo progressInfo);

    /**
     * Not final, unlike the merge handle, although only the constructor assigns it.
     */
    private long mNativeSplit;

    public PDFSplit() {
        this.mNativeSplit = this.native_create();
    }
}
