/*
 * Wraps native PDF annotation handles in Java objects and passes reads and edits to the engine
 * through the native methods at the end of the class. fromHandle asks the engine for the subtype
 * and builds the matching subclass. Each constructor looks up a shared AnnotationRef in
 * annotationCache, so every wrapper of the same handle on the same page sees the same pointer, and
 * zeroing it in remove or invalidate affects all of them. Setters write through the native layer
 * and then notify the parent document. Coordinates go through the device-to-page matrix on the way
 * in and the page matrix on the way out.
 */
package com.pelveno.core.annot;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;

import com.pelveno.core.link.PDFAction;
import com.pelveno.core.outline.PDFDestination;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class PDFAnnotation {
    /** Subtypes as the engine names them; names it does not know map to Unknown. */
    public enum Type {
        Unknown, Text, Link, FreeText, FreeTextTypewriter, Line, Square, Circle, Polygon, PolyLine,
        Highlight, Underline, Squiggly, StrikeOut, Stamp, Caret, Ink, Signature;

        /**
         * Matching is exact and case-sensitive: "Highlight" gives Highlight, but "highlight" or
         * null gives Unknown.
         */
        public static Type instance(String name) {
            for (Type type : values()) {
                if (type.name().equals(name)) return type;
            }
            return Unknown;
        }
    }

    /** The native handle, shared by every wrapper of the same annotation; 0 once committed. */
    public static final class AnnotationRef {
        /**
         * Mutable so that remove, invalidate and the constructor can change it in place for every
         * sharing wrapper; 0 means no live handle.
         */
        public long ptr;

        AnnotationRef(long ptr) {
            this.ptr = ptr;
        }
    }

    /** What commit() keeps of an annotation after its handle is gone. */
    public static final class PendingChanges {
        /**
         * Starts at whatever the constructor passes and is reset to 0 by commit.
         */
        public int changedFields;
        public String author;
        public Date creationDate;
        public int color;

        PendingChanges(int fields) {
            changedFields = fields;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    public final Type type;
    public AnnotationRef ref = null;
    /**
     * Each wrapper has its own pending, even when it shares a ref with other wrappers.
     */
    public final PendingChanges pending = new PendingChanges(7);
    // Page index this annotation lives on.
    public final int pageIndex;

    /**
     * Z writes a five-character offset such as "+0100", so setCreationDate stores 21 characters;
     * parseDate needs only the first 16.
     */
    public static final SimpleDateFormat dateFormatWithZone = new SimpleDateFormat("'D:'yyyyMMddHHmmssZ", Locale.US);
    /**
     * SimpleDateFormat is not thread-safe, so both formatters are used only inside a synchronized
     * block on the formatter itself.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("'D:'yyyyMMddHHmmss", Locale.US);

    // Shared native handles, keyed by type, handle and page
    public static final ConcurrentHashMap<Integer, AnnotationRef> annotationCache
            = new ConcurrentHashMap<>();

    public PDFAnnotation(PDFPage inPage, long inAnnot, Type inType) {
        type = inType;
        // The page number is 1-based and pageIndex is 0-based. It must be set before the next
        // line, because getPage() reads it.
        pageIndex = inPage.getPageNum() - 1;
        // Same formula as hashCode, so a wrapper's hash equals its cache key while its handle is
        // unchanged. The same handle, type and page always give the same key, and so the same
        // shared ref.
        int key = (inType.hashCode() * 31 + (int) (inAnnot ^ (inAnnot >>> 32))) * 31 + getPage().hashCode();
        AnnotationRef annotRef = annotationCache.get(key);
        if (annotRef == null) {
            annotRef = new AnnotationRef(inAnnot);
            annotationCache.put(key, annotRef);
        } else {
            long oldAnnot = annotRef.ptr;
            // A cached ref is refilled only when it was zeroed; a nonzero pointer already in it is
            // kept.
            if (inAnnot != oldAnnot && oldAnnot == 0) {
                annotRef.ptr = inAnnot;
            }
        }
        ref = annotRef;
    }

    /**
     * Adds an annotation of the type to the page with the 1-based number.
     */
    public static PDFAnnotation create(int pageNum, Type type) {
        // pageNum is 1-based, as PDFPageService expects.
        PDFPage page = PDFPageService.getInstance().getPage(pageNum);
        long annotPtr = page.addAnnotation(type);
        PDFAnnotation annot = fromHandle(page, annotPtr);
        // New annotations start opaque black. setAuthor skips an empty document author. Each
        // setter here also notifies the document.
        annot.setColor(0xff000000);
        annot.setAuthor(page.getParentFile().getAuthor());
        annot.setCreationDate(new Date(System.currentTimeMillis()));
        // The document is told of the addition only after the defaults are written.
        page.getParentFile().onAnnotationAdded(annot.pageIndex);
        return annot;
    }

    public static PDFAnnotation obtain(PDFPage page, long annotHandle) {
        return fromHandle(page, annotHandle);
    }

    public static PDFAnnotation getFocused(PDFPage page) {
        // The engine returns 0 when no free-text annotation has focus on the page, and that
        // becomes null.
        long annotPtr = native_getFocusFreeText(page.getHandle());
        if (annotPtr == 0) {
            return null;
        }
        return fromHandle(page, annotPtr);
    }

    public static PDFAnnotation fromHandle(PDFPage page, long annotHandle) {
        // Each call builds a new wrapper; only the ref is shared. Subtypes not listed here, such
        // as FreeText, Link and Unknown, get the base class.
        Type type = Type.instance(native_getType(annotHandle));
        switch (type) {
            case Highlight:
            case Underline:
            case StrikeOut:
            case Squiggly:
                return new TextMarkupAnnotation(page, annotHandle, type);
            case Square:
            case Line:
            case Polygon:
            case Circle:
            case PolyLine:
            case Stamp:
            case Caret:
            case Ink:
                return new MarkupAnnotation(page, annotHandle, type);
            case Text:
                return new TextAnnotation(page, annotHandle, type);
            default:
                return new PDFAnnotation(page, annotHandle, type);
        }
    }

    public static Date parseDate(String dateStr) {
        Date date = null;
        // A null dateStr throws here. Anything under 16 characters returns null. "D:" plus 14
        // digits is 16 characters; a zone such as "+0100" may follow.
        StringBuilder dateStrCopy = new StringBuilder(dateStr.trim());
        if (dateStrCopy.length() < 16)
            return null;

        try {
            // Only the local date and time part is parsed; the zone suffix is ignored
            synchronized (dateFormat) {
                // The formatter's default time zone decides how the local time is read into a
                // Date.
                date = dateFormat.parse(dateStrCopy.substring(0, 16));
            }
        } catch (ParseException e) {
            return null;
        }
        return date;
    }

    public final void addInkTrace(PointF[] arr) {
        // A two-float buffer is reused for each point, because mapPoints works on a flat array.
        final float[] pts = new float[2];
        // do not change source arr
        PointF[] dstArr = Arrays.copyOf(arr, arr.length);
        for (int i = 0; i < dstArr.length; i++) {
            PointF point = dstArr[i];
            pts[0] = point.x;
            pts[1] = point.y;
            // Device coordinates become page space, the inverse of the page-matrix mapping in
            // getInkTrace.
            getPage().getDeviceToPageMatrix().mapPoints(pts);
            dstArr[i] = new PointF(pts[0], pts[1]);
        }
        native_appendInkTrace(ref.ptr, dstArr);
    }

    /**
     * Ends a run of changes: author, color and creation date are kept in pending, the appearance
     * is made again and the document told that the annotation changed.
     */
    public synchronized void commit() {
        // Snapshots the current native author, color and date, so they stay readable after the
        // handle is zeroed.
        PendingChanges pending = this.pending;
        pending.changedFields = 0;
        pending.author = "";
        pending.creationDate = null;
        pending.author = getAuthor();
        pending.setColor(getColor());
        pending.creationDate = getCreationDate();
        PDFPage page = getPage();
        native_generateAPStream(page.getHandle(), ref.ptr);
        page.getParentFile().notifyAnnotationChanged(pageIndex);
    }

    /**
     * Deletes the annotation from its page. Zeroing the shared ref makes isValid() false for every
     * instance holding it.
     */
    public synchronized void remove() {
        PDFPage page = getPage();
        // The native delete gets this wrapper while its pointer is still set, so zeroing must come
        // last.
        page.deleteAnnot(this);
        page.getParentFile().onAnnotationRemoved(pageIndex);
        // The cache entry stays, so a later constructor with the same key reuses this ref and
        // refills its pointer.
        ref.ptr = 0;
    }

    /**
     * Makes the appearance again after a change, so that the page shows it.
     */
    public final void updateAppearance() {
        generateAppearance();
        getPage().getParentFile().notifyAnnotationChanged(pageIndex);
    }

    /**
     * Drops this annotation's shared handle from the cache; the instance keeps it.
     */
    public final void release() {
        // Removes the entry whose value is this exact ref object, because AnnotationRef keeps
        // identity equality. Other wrappers keep their ref.
        annotationCache.values().remove(ref);
    }

    /**
     * Drops every cached handle, as when the document is closed.
     */
    public static void releaseAll() {
        annotationCache.clear();
    }

    /**
     * Unlike updateAppearance, this sends no change notification.
     */
    public final void generateAppearance() {
        native_generateAPStream(getPage().getHandle(), ref.ptr);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Classes must match exactly, so a subclass wrapper never equals a base wrapper of the
        // same handle.
        if (o == null || getClass() != o.getClass()) return false;
        PDFAnnotation that = (PDFAnnotation) o;
        // Two wrappers sharing a ref compare equal whenever type and page also match.
        return ref.ptr == that.ref.ptr && type == that.type &&
                getPage().equals(that.getPage());
    }

    public final String getAuthor() {
        return native_getAuthor(ref.ptr);
    }

    public final int getColor() {
        return native_getColor(ref.ptr);
    }

    public final Date getCreationDate() {
        String dateStr = native_getCreationDate(ref.ptr);
        return parseDate(dateStr);
    }

    @Override
    public final int hashCode() {
        return (type.hashCode() * 31 + (int) (ref.ptr ^ (ref.ptr >>> 32))) * 31 + getPage().hashCode();
    }

    public final RectF getRect() {
        RectF rect = new RectF();
        // The engine fills the rect in page space; getRectInto gives device space.
        native_getRect(ref.ptr, rect);
        return rect;
    }

    public final PDFPage getPage() {
        // Looks the page up again on each call instead of holding it; the service takes 1-based
        // numbers.
        return PDFPageService.getInstance().getPage(this.pageIndex + 1);
    }

    public final void getRectInto(RectF rectF) {
        // Overwrites the caller's rect and then maps it in place into device space.
        rectF.set(getRect());
        PDFPage page = getPage();
        page.getPageMatrix().mapRect(rectF);
    }

    public final Type getType() {
        return type;
    }

    public final long getHandle() {
        return ref.ptr;
    }

    public final long getNativeHandle() {
        return ref.ptr;
    }

    public final int getPageIndex() {
        return pageIndex;
    }

    public final int getPageNum() {
        return pageIndex + 1;
    }

    public final float getStrokeWidth() {
        return native_getBorderWidth(ref.ptr);
    }

    public final void setStrokeWidth(float width) {
        native_setBorderWidth(ref.ptr, width);
        getPage().getParentFile().notifyAnnotationChanged(pageIndex);
    }

    public final int getInkTraceCount() {
        return native_getInkTraceCount(ref.ptr);
    }

    /**
     * The points of one ink stroke, mapped by the page matrix into the space addInkTrace takes.
     */
    public final PointF[] getInkTrace(int index) {
        PointF[] points = native_getInkTrace(ref.ptr, index);
        // A null from the engine, for example an index with no stroke, becomes an empty array
        // rather than null.
        if (points == null) {
            return new PointF[0];
        }
        final float[] pts = new float[2];
        for (int i = 0; i < points.length; i++) {
            pts[0] = points[i].x;
            pts[1] = points[i].y;
            // Page space becomes device space, so the result can be passed back to addInkTrace
            // unchanged.
            getPage().getPageMatrix().mapPoints(pts);
            points[i] = new PointF(pts[0], pts[1]);
        }
        return points;
    }

    /**
     * Ends the strokes added by addInkTrace; the ink shows them from now on.
     */
    public final void commitInkTrace() {
        native_commitInkTrace(ref.ptr);
        getPage().getParentFile().notifyAnnotationChanged(pageIndex);
    }

    public final void removeAllInkTrace() {
        // Unlike commitInkTrace, this sends no change notification, and the native boolean result
        // is dropped.
        native_removeAllInkTrace(ref.ptr);
    }

    /**
     * The line endings of a line annotation, start first.
     */
    public final String[] getLineEndings() {
        return native_getArrowType(ref.ptr);
    }

    /**
     * The icon name of a stamp.
     */
    public final String getIconName() {
        return native_getStampName(ref.ptr);
    }

    public final String getTitle() {
        // The title is the author field.
        return getAuthor();
    }

    public final String getContent() {
        return native_getContent(ref.ptr);
    }

    public final Date getDate() {
        return getCreationDate();
    }

    /**
     * The action of a link annotation: a destination in the document or a URI; null otherwise.
     */
    public final PDFAction getAction() {
        // The link calls need the document's native pointer as well as the annotation's.
        long docPtr = getPage().getParentFile().getNative();
        switch (native_getLinkType(ref.ptr, docPtr)) {
            case PDFPage.LINK_GOTO:
                // The native destination pointer is wrapped together with the document it belongs
                // to.
                return PDFAction.fromDestination(new PDFDestination(getPage().getParentFile(), native_getLinkDest(ref.ptr, docPtr)));
            case PDFPage.LINK_URI:
                return PDFAction.fromUri(native_getLinkUri(ref.ptr, docPtr));
        }
        // Link types other than GOTO and URI, and annotations that are not links, give null.
        return null;
    }

    public synchronized void invalidate() {
        // Zeroes the shared pointer without deleting anything natively, so isValid turns false for
        // every wrapper of this ref.
        ref.ptr = 0;
    }

    public final boolean isValid() {
        return ref.ptr != 0;
    }

    public final void setAuthor(String author) {
        // Null or empty leaves the stored author as it is and sends no notification.
        if (TextUtils.isEmpty(author)) {
            return;
        }
        native_setAuthor(ref.ptr, author);
        getPage().getParentFile().notifyAnnotationChanged(pageIndex);
    }

    public final void setColor(int color) {
        // create passes 0xff000000 here.
        native_setColor(ref.ptr, color);
        PDFPage page = getPage();
        page.getParentFile().notifyAnnotationChanged(pageIndex);
    }

    public final void setContent(String contents) {
        native_setContent(ref.ptr, contents);
        PDFPage page = getPage();
        page.getParentFile().notifyAnnotationChanged(pageIndex);
    }

    public final void setCreationDate(Date date) {
        String dateStr;
        synchronized (dateFormatWithZone) {
            // Produces "D:" followed by 14 digits and a zone offset; parseDate reads back only the
            // first 16 characters.
            dateStr = dateFormatWithZone.format(date);
        }
        native_setCreationDate(ref.ptr, dateStr);
        PDFPage page = getPage();
        page.getParentFile().notifyAnnotationChanged(pageIndex);
    }

    public final void setRect(RectF rect) {
        RectF dstRect = new RectF();
        // The two-argument mapRect writes into dstRect and leaves the caller's rect in device
        // space untouched; this is the inverse of getRectInto.
        getPage().getDeviceToPageMatrix().mapRect(dstRect, rect);
        native_setRect(ref.ptr, dstRect);
        PDFPage page = getPage();
        page.getParentFile().notifyAnnotationChanged(pageIndex);
    }

    /**
     * Each native call takes ref.ptr, so after remove or invalidate every call passes 0.
     */
    private native String native_getAuthor(long annotPtr);

    public native int native_getColor(long annotPtr);

    public native String native_getContent(long annotPtr);

    public native String native_getCreationDate(long annotPtr);

    private static native String native_getType(long annotPtr);

    public native float native_getBorderWidth(long annotPtr);

    private native void native_getRect(long annotPtr, RectF rectF);

    private native void native_setAuthor(long annotPtr, String author);

    public native void native_setColor(long annotPtr, int color);

    public native void native_setCreationDate(long annotPtr, String datetime);

    public native void native_setBorderWidth(long annotPtr, float width);

    public native void native_setContent(long annotPtr, String contents);

    public native void native_setRect(long annotPtr, RectF rectF);

    public native void native_generateAPStream(long pagePtr, long annotPtr);

    public native PointF[] native_getInkTrace(long annotPtr, int index);

    public native int native_getInkTraceCount(long annotPtr);

    public native int native_appendInkTrace(long annotPtr, PointF[] arr);

    public native void native_commitInkTrace(long annotPtr);

    public native boolean native_removeAllInkTrace(long annotPtr);

    /**
     * Font size calls take the document pointer as well.
     */
    public native float native_getSelectFontSize(long annotPtr, long docPtr);

    /**
     * Returns 0 when the page has no focused free-text annotation; getFocused relies on this.
     */
    private static native long native_getFocusFreeText(long pagePtr);

    public native void native_setSelectFontSize(long annotPtr, long docPtr, float fontSize);

    public native int native_getLinkType(long annotPtr, long docPtr);

    public native String native_getLinkUri(long annotPtr, long docPtr);

    public native long native_getLinkDest(long annotPtr, long docPtr);

    public native void native_setFlags(long annotPtr, long docPtr, int flags);

    public native String[] native_getArrowType(long annotPtr);

    public native String native_getStampName(long annotPtr);
}
