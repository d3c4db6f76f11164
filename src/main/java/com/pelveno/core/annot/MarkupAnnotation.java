/*
 * Adds modification dates and reply threads to a native-backed annotation. Dates cross the native
 * boundary as strings, parsed and formatted through PDFAnnotation's shared helpers. getReplies
 * turns native reply handles into annotation objects from the page and stamps each one with its
 * parent's level plus one, which isReply later reads. invalidate uses the same reply walk so a
 * top-level annotation takes its direct replies down with it.
 */
package com.pelveno.core.annot;

import com.pelveno.core.std.PDFPage;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public
/**
 * Description 用于实现批注和注释层级相关的逻辑。
 */
class MarkupAnnotation extends PDFAnnotation {

    /**
     * 这个批注的层数，如果为0，表明这个是批注层级的批注(批注层)
     */
    private int mLevel;

    /**
     * 批注的回复集
     */
    private List<MarkupAnnotation> mReplyList;

    public MarkupAnnotation(PDFPage page, long handle, PDFAnnotation.Type type) {
        super(page, handle, type);
    }

    private native String native_getModificationDate(long annotationHandle);


    private native long[] native_getReply(long docHandle, long annotationHandle);

    public native void native_setModificationDate(long annotationHandle, String name);


    private native void native_addReply(long docHandle, long annotationHandle, long replyHandle);

    /**
     * Gets the date this annotation was last modified.
     */
    public final Date getModificationDate() {
        return PDFAnnotation.parseDate(native_getModificationDate(this.getHandle()));
    }

    public final void setModificationDate(Date date) {
        String dateStr;
        // The shared formatter is used only while its lock is held, so concurrent callers never
        // format through it at the same time.
        synchronized (PDFAnnotation.dateFormatWithZone) {
            dateStr = PDFAnnotation.dateFormatWithZone.format(date);
        }
        native_setModificationDate(getHandle(), dateStr);
    }

    /**
     * <p>
     * 给当前的批注增加新的回复批注。
     */
    public final void addReply(long replyHandle) {

        native_addReply(getPage().getHandle(), getHandle(), replyHandle);
        getPage().getParentFile().notifyAnnotationChanged(getPageIndex());
    }


    /**
     * Gets the replies of current annotation.
     */
    public final List<MarkupAnnotation> getReplies() {

        // The same list object is reused: each call empties and refills it, so a list returned
        // earlier changes under whoever holds it.
        if (mReplyList == null) {
            mReplyList = new ArrayList<>();
        } else {
            mReplyList.clear();
        }

        long[] replies = native_getReply(getPage().getHandle(), getHandle());
        // A null or empty native result yields the emptied list, never null.
        if (replies == null || replies.length <= 0) {
            return mReplyList;
        }

        for (long handle : replies) {
            PDFAnnotation pdfAnnotation = getPage().obtainAnnotByHandle(handle);
            // Handles that resolve to anything other than a MarkupAnnotation, including null, are
            // skipped.
            if (pdfAnnotation instanceof MarkupAnnotation) {
                MarkupAnnotation markupAnnotation = (MarkupAnnotation) pdfAnnotation;

                // 层级自增加 保证递归
                markupAnnotation.mLevel = mLevel + 1;

                mReplyList.add(markupAnnotation);
            }
        }
        return mReplyList;
    }


    /**
     * Whether current annotation is a reply of another one. <br>
     * 用于判断这个批注是不是另一个批注的回复批注
     */
    public final boolean isReply() {
        // 如果批注层级不是0层 表明这个是回复的批注
        return this.mLevel > 0;
    }

    @Override
    public final synchronized void invalidate() {
        // 这种是普通的主批注
        if (!isReply()) {
            // Only direct replies are invalidated here: getReplies gives each one a level of at
            // least one, so their own invalidate skips this walk.
            mReplyList = getReplies();
            for (MarkupAnnotation annotation : mReplyList) {
                annotation.invalidate();
            }
            mReplyList.clear();
        }
        // 置上失效标志
        super.invalidate();
    }

    @Override
    public final String toString() {
        // A zero handle returns only the base text, so no native title, content or date lookups
        // are made.
        if (this.getHandle() == 0) {
            return super.toString();
        }

        return super.toString()
                + "\ntitle [" + getTitle() + "]"
                + "\ncontent [" + getContent() + "]"
                + "\ndate [" + getDate() + "]\n";
    }
}
