/*
 * Wraps a native PDF page pointer and coordinates loading, rendering, hit testing, annotation
 * editing and teardown around it. Pages come from a shared pool through obtain and go back through
 * dispose, and setEmpty clears their state for reuse. Parsing runs through a runnable that starts
 * native loading and keeps stepping while the native state is 1, unless a stop is requested.
 * Renders are tracked in a map keyed by intent. The page counts as busy while it is parsing, has
 * registered renders, has any reference flag bit set or has a reflow count above zero. Waiters
 * block on the page monitor until a notifyAll lets them re-check, and device points become page
 * points through a lazily built inverse of the native display matrix.
 */
package com.pelveno.core.std;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

import com.pelveno.core.NativeHandle;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.annot.PDFAnnotation.Type;
import com.pelveno.core.common.thread.SignExecutors;
import com.pelveno.core.common.thread.ThreadPoolExecutor;
import com.pelveno.core.formfill.PDFFillSign;
import com.pelveno.core.link.PDFAction;
import com.pelveno.core.outline.PDFDestination;
import com.pelveno.core.pool.PdfSharedObjects;
import com.pelveno.core.search.PDFPageSearch;
import com.pelveno.core.sign.PDFSign;
import com.pelveno.core.sign.PDFSignManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Equality and hashing use only the native handle, so two reset pool instances with handle 0
 * compare equal.
 */
public class PDFPage {

        public static final int HIT_ALL = 0;
        public static final int HIT_NO_NOTE = 1;

        /**
         * Return codes of native_getLinkAtPoint that getLinkAtPoint turns into a destination
         * action or a URI action; any other code yields no link.
         */
        public static final int LINK_GOTO = 1;
        public static final int LINK_URI = 2;

        /**
         * Pairs the annotation type of a hit with its payload: a PDFSign for signatures, a
         * PDFAction for links, or the PDFAnnotation itself for other annotation types.
         */
        public static class HitResult {
                public final Type type;

                public final Object obj;

                public HitResult(Type type, Object obj) {
                        this.type = type;
                        this.obj = obj;
                }
        }

        private static final boolean DEBUG = false;

        private static final String TAG = "PDFPage";

        /**
         * Bits of mReferenceFlag, each a distinct power of two so they can be combined; refFlagSet
         * ORs one in and refFlagReset toggles it back out.
         */
        public static final int REF_PAGE_SEARCH = 1;

        public static final int REF_REFLOW_SEARCH = 2;

        public static final int REF_REFLOW = 4;

        public static final int REF_PRINT = 8;

        public static final int REF_SELECT = 16;

        /**
         * getPageIndex returns ERROR_PAGE_INDEX when the native lookup still leaves the index at
         * INIT_PAGE_INDEX, the marker for an index not yet resolved.
         */
        public static final int ERROR_PAGE_INDEX = -2;

        public static final int INIT_PAGE_INDEX = -1;

        /**
         * Step value handed to each native continue-loading call in the parse loop.
         */
        private static final int STEP = 100;

        private PDFDocument mPdfDoc;

        /**
         * Cached page size, filled from native only while it is empty and cleared by setEmpty; its
         * right and bottom edges serve as width and height.
         */
        private RectF mPageSize = new RectF();

        /**
         * Native page pointer; 0 means no page, and isNativeValid checks both this value and the
         * native validity query.
         */
        private long mNativePdfPage;

        private PDFFillSign mPDFFillSign;

        /**
         * Set by parsePage before the parse runs and cleared by the parse runnable when it ends;
         * the stop methods set mStopParsing so the loop breaks before its next step.
         */
        private volatile boolean mParsing = false;

        private volatile boolean mStopParsing = false;

        /**
         * Renders keyed by their intent; renderImage adds entries and removeRender drops them, and
         * the map's size decides when LastRenderThreadStop fires.
         */
        private Map<PDFRenderIntent, PDFRender> mRenders = new HashMap<PDFRenderIntent, PDFRender>();

        private int mPageIndex;

        /**
         * Bitmask of REF_* flags; any set bit keeps isWorking true, which is how printing holds
         * the page busy.
         */
        private volatile int mReferenceFlag;

        /**
         * Count of reflow users, raised by refReflowInc and lowered by refReflowDec; while it is
         * above zero the page stays busy.
         */
        private volatile int mRefReflow;

        private boolean isShowing;

        private final float[] mPoint = new float[2];

        /**
         * Inverse of mPageMatrix, mapping device coordinates onto page coordinates; both matrices
         * are built lazily and reset by setEmpty.
         */
        private Matrix mDeviceToPageMatrix;

        private Matrix mPageMatrix;

        /**
         * mLinkLock keeps the native link query together with the follow-up call that reads the
         * last link's destination or URI; mPageSizeLock guards the size cache and mLock guards
         * lazy matrix building.
         */
        private final Object mLinkLock = new Object();

        private final Object mPageSizeLock = new Object();

        private final Object mLock = new Object();

        /**
         * Static entry points through which the parse runnable and the stop callbacks reach the
         * private parsing state and operations of a given page.
         */
        public static void clearParsing(PDFPage page) {
                page.mParsing = false;
        }

        public static int continueParsingStep(PDFPage page) {
                return page.continueParsing(STEP);
        }

        public static void clearStopParsing(PDFPage page) {
                page.mStopParsing = false;
        }

        public static boolean isStopParsing(PDFPage page) {
                return page.mStopParsing;
        }

        public static int startParsingFor(PDFPage page) {
                return page.startParsing();
        }

        public static void stopRecursively(PDFPage page, List<PDFRenderIntent> copy) {
                page.stopByRecursion(copy);
        }

        public static void applyDeviceToPageMapping(PDFPage page, float[] point) {
                page.mapDeviceToPagePoints(point);
        }

        /**
         * Takes a recycled page from the shared pool and binds it to the document, native handle
         * and index; dispose returns it to the same pool.
         */
        public static PDFPage obtain(PDFDocument pdfDoc, long parent, int index) {
                final PDFPage pdfPage = PdfSharedObjects.pdfPagePool.acquire();
                pdfPage.setContext(pdfDoc, parent, index);
                return pdfPage;
        }

        /**
         * Leaves the page unbound; obtain binds pooled instances later through setContext.
         */
        public PDFPage() {

        }

        private PDFPage(PDFDocument pdfDoc, long handle) {
                this(pdfDoc, handle, INIT_PAGE_INDEX);
        }

        private PDFPage(PDFDocument pdfDoc, long handle, int index) {
                setContext(pdfDoc, handle, index);
        }

        /**
         * Exposes the live render map, not a copy, so LastRenderThreadStop can count how many
         * renders remain.
         */
        public static Map getRenders(PDFPage page) {
                return page.mRenders;
        }

        /**
         * Only binds these three fields; the size cache, matrices and flags are left as they are,
         * and setEmpty is what resets them.
         */
        private void setContext(PDFDocument pdfDoc, long handle, int index) {
                mPdfDoc = pdfDoc;
                mNativePdfPage = handle;
                mPageIndex = index;
        }

        private int continueParsing(int progressive) {
                return native_continueLoading(mNativePdfPage, progressive);
        }

        /**
         * Starts native loading only when the load state is 0; otherwise the current state is
         * returned unchanged, so a page that already began loading is not restarted. The parse
         * runnable treats a result of 1 as more content still to load.
         */
        private int startParsing() {
                int native_state = getParseState();
                if (native_state == 0) {
                        return native_startLoading(mNativePdfPage);
                }
                return native_state;
        }

        /**
         * Unloads the native page only while the handle is non-zero and native still reports it
         * valid.
         */
        private void doDispose() {
                if (!isNativeValid()) {
                        return;
                }

                native_unloadPage(mNativePdfPage);
        }

        /**
         * Stops every registered render one after another by handing stopByRecursion a snapshot of
         * the keys, then calls onRenderStop right away without waiting for the chain of stop
         * callbacks to finish.
         */
        private synchronized void stopAllRender(IRenderStop onRenderStop) {
                List<PDFRenderIntent> intents = new ArrayList<PDFRenderIntent>(mRenders.keySet());
                if (!intents.isEmpty()) {
                        stopByRecursion(intents);
                }
                if (onRenderStop != null) {
                        onRenderStop.onStop();
                }
        }

        /**
         * Removes the head intent and stops it with a callback that recurses on the rest, so each
         * render is asked to stop only after the previous stop callback fires. The list is
         * consumed in place, and a null head ends the chain.
         */
        private void stopByRecursion(final List<PDFRenderIntent> intents) {
                if (intents == null || intents.isEmpty()) {
                        return;
                }
                final PDFRenderIntent intent = intents.remove(0);
                if (intent != null) {
                        stopWorking(intent, new IRenderStop() {
                                @Override
                                public final void onStop() {
                                        stopRecursively(PDFPage.this, intents);
                                }
                        });
                }
        }

        /**
         * True while refReflowInc calls outnumber refReflowDec calls.
         */
        private boolean isReflowWorking() {
                return mRefReflow > 0;
        }

        /**
         * Stop callback shared by all renders in one stopWorking call; it passes through only when
         * exactly one render is left in the map, then blocks in doWait until the page is idle
         * before calling the wrapped callback.
         */
        public class LastRenderThreadStop implements IRenderStop {
                private final IRenderStop mStop;

                public LastRenderThreadStop(IRenderStop stop) {
                        mStop = stop;
                }

                @Override
                public final void onStop() {
                        if (PDFPage.getRenders(PDFPage.this).size() == 1) {
                                PDFPage.this.doWait();
                                mStop.onStop();
                        }
                }
        }

        private int stopParsing() {
                return native_stopLoading(mNativePdfPage);
        }

        /**
         * Maps the points in place from device to page space, building both matrices on first use
         * under mLock. If native gives no display matrix, the inverse stays the identity, so a
         * point such as (100, 200) passes through unchanged.
         */
        private void mapDeviceToPagePoints(float[] pts) {
                synchronized (mLock) {
                        if (mDeviceToPageMatrix == null) {
                                getPageSizeFromNative();

                                mDeviceToPageMatrix = new Matrix();
                                mPageMatrix = getDisplayMatrix(mPageSize, 0);
                                if (mPageMatrix != null) {
                                        mPageMatrix.invert(mDeviceToPageMatrix);
                                }
                        }

                        mDeviceToPageMatrix.mapPoints(pts);
                }
        }

        /**
         * Blocks on the page monitor until isWorking is false; setEmpty, refFlagReset,
         * refReflowDec and the end of the parse runnable call notifyAll to wake it. Interrupts are
         * swallowed and the loop simply re-checks.
         */
        private synchronized void doWait() {
                while (isWorking()) {
                        try {
                                wait();
                        } catch (InterruptedException e) {

                        }
                }
        }

        private void getDeviceToPageMatrixAsync(final float[] point) {
                Thread thread = new Thread(new Runnable() {
                        @Override
                        public final void run() {

                                applyDeviceToPageMapping(PDFPage.this, point);
                        }
                });
                thread.start();
        }

        /**
         * Queries native for a link at a page-space point and, while still holding mLinkLock,
         * reads the matching destination handle or URI; returns null when the code is neither
         * LINK_GOTO nor LINK_URI.
         */
        private PDFAction getLinkAtPoint(float x, float y) {
                synchronized (mLinkLock) {
                        int type = native_getLinkAtPoint(mNativePdfPage, x, y);
                        switch (type) {
                        case LINK_GOTO:
                                long handle = native_getLastLinkDest(mNativePdfPage);
                                PDFDocument pdfDoc = getParentFile();
                                PDFDestination dest = new PDFDestination(pdfDoc, handle);
                                return PDFAction.fromDestination(dest);
                        case LINK_URI:
                                String uri = native_getLastLinkURI(mNativePdfPage);
                                return PDFAction.fromUri(uri);
                        }
                }

                return null;
        }

        /**
         * Builds the page matrix from the page size, and its inverse, on the calling thread
         * without taking mLock; when the display matrix is null, mPageMatrix stays null and the
         * inverse is left as an identity matrix.
         */
        private void generateMatrixAsync() {
                getPageSizeFromNative();

                mDeviceToPageMatrix = new Matrix();
                mPageMatrix = getDisplayMatrix(mPageSize, 0);
                if (mPageMatrix != null) {
                        mPageMatrix.invert(mDeviceToPageMatrix);
                }
        }

        /**
         * Fetches the size from native only while the cached rectangle is empty, so after the
         * first successful fetch later calls cost only the lock.
         */
        private void getPageSizeFromNative() {
                synchronized (mPageSizeLock) {
                        if (mPageSize.isEmpty()) {
                                native_getPageSize(mNativePdfPage, mPageSize);
                        }
                }
        }

        /**
         * Resolves the index from native once, while it is still INIT_PAGE_INDEX. If native also
         * returns -1, the caller gets ERROR_PAGE_INDEX (-2), and getPageNum then yields -1.
         */
        private int getPageIndex() {
                if (mPageIndex == INIT_PAGE_INDEX) {
                        mPageIndex = native_getPageIndex(mNativePdfPage);
                }
                return mPageIndex == INIT_PAGE_INDEX ? ERROR_PAGE_INDEX
                                : mPageIndex;
        }

        /**
         * Chooses the form-fill or the plain native lookup by isForm; a zero handle means no
         * annotation at that point and returns null.
         */
        private PDFAnnotation getAnnotAtPoint(boolean isForm, float x, float y) {
                long annotHandle;
                if (isForm) {
                        annotHandle = native_getAnnotAtPoint_formfill(mNativePdfPage, x, y);
                } else {
                        annotHandle = native_getAnnotAtPoint(mNativePdfPage, x, y);
                }
                return (0L == annotHandle) ? null : obtainAnnotByHandle(annotHandle);
        }

        /**
         * These native methods take the raw page pointer; where the code checks an int result, as
         * for the display matrix and content bounds, 0 means success.
         */
        private native int native_startLoading(long page);

        private native int native_continueLoading(long page, long step);

        private native int native_stopLoading(long page);

        private native int native_getLoadState(long page);

        private native boolean native_isValid(long page);

        private native int native_unloadPage(long page);

        private native int native_unloadPage2(long page);

        private native void native_getPageSize(long page, RectF pageSize);

        private native int native_calcContentBounds(long page, RectF bounds);

        private native int native_getDisplayMatirx(long page, float[] results, RectF view, int flag);

        private native int native_getPageIndex(long page);

        private native int native_getPageSearch(long page, NativeHandle searcher);

        private native String native_getRectText(long page, RectF rect);

        private native long[] native_getRootAnnotations(long page);

        private native long native_getAnnotAtPoint(long page, float x, float y);

        private native long native_getAnnotAtPoint_formfill(long page, float x, float y);

        private native int native_onAfterLoadPage(long docNative, long pageNative);

        private native int native_getLinkAtPoint(long page, float x, float y);

        private native String native_getLastLinkURI(long page);

        private native long native_getLastLinkDest(long page);

        private native boolean native_getImage(long page, float x, float y, RectF rect);

        private native boolean native_saveImage(long page, float x, float y, String fileName);

        private native int native_addJpegImage(long page, String fileName, float left, float top, float right, float bottom);

        private native int native_displayAnnot(long page, Bitmap bitmap, float left, float top, float right, float bottom);

        private native long native_addAnnot(long page, String annotType);

        private native long native_addFreeTextAnnot(long page);

        private native void native_deleteAnnot(long page, long annot);

        /**
         * Starts native loading without stepping through it; full parsing goes through parsePage.
         */
        public void loadPage() {
                startParsing();
        }

        /**
         * Width and height report the right and bottom edges of the cached size after making sure
         * it has been fetched.
         */
        public float getWidth() {
                getPageSizeFromNative();
                return mPageSize.right;
        }

        public float getHeight() {
                getPageSizeFromNative();
                return mPageSize.bottom;
        }

        @Deprecated
        public RectF getPageSize() {
                RectF newV = new RectF();
                getPageSize(newV);
                return newV;
        }

        /**
         * Copies the cached size into the caller's rectangle after making sure it has been fetched
         * from native.
         */
        public void getPageSize(RectF newV) {
                getPageSizeFromNative();
                newV.left = mPageSize.left;
                newV.top = mPageSize.top;
                newV.right = mPageSize.right;
                newV.bottom = mPageSize.bottom;
        }

        /**
         * Copies the cached size without fetching it, so the result is empty until one of the size
         * getters has run.
         */
        public RectF getBBox() {
                return new RectF(mPageSize);
        }

        public final PDFDocument getParentFile() {
                return mPdfDoc;
        }

        public int getParseState() {
                return native_getLoadState(mNativePdfPage);
        }

        /**
         * Returns null when the native page is invalid; otherwise wraps each root annotation
         * handle through PDFAnnotation.obtain, giving an empty list when there are none.
         */
        public List<PDFAnnotation> getAnnotations() {
                if (!isNativeValid()) {
                        return null;
                }
                long[] handles = native_getRootAnnotations(mNativePdfPage);
                List<PDFAnnotation> annots = new ArrayList<PDFAnnotation>();
                for (long handle : handles) {
                        annots.add(obtainAnnotByHandle(handle));
                }
                return annots;
        }

        public final int getPageNum() {
                return getPageIndex() + 1;
        }

        /**
         * Builds both matrices on the first call; the result stays null while native cannot
         * provide a display matrix.
         */
        public Matrix getPageMatrix() {
                if (mPageMatrix == null) {
                        generateMatrixAsync();
                }
                return mPageMatrix;
        }

        /**
         * Native fills nine values in the row-major order Matrix.setValues expects; a non-zero
         * native result gives null.
         */
        public Matrix getDisplayMatrix(RectF view, int flag) {
                float[] newV = new float[9];
                if (native_getDisplayMatirx(mNativePdfPage, newV, view, flag) == 0) {
                        Matrix matrix = new Matrix();
                        matrix.setValues(newV);
                        return matrix;
                }
                return null;
        }

        /**
         * Building through getPageMatrix always assigns a new inverse, left as the identity when
         * no page matrix can be made, so the result is non-null after that build.
         */
        public Matrix getDeviceToPageMatrix() {
                if (mDeviceToPageMatrix == null) {
                        getPageMatrix();
                }
                return mDeviceToPageMatrix;
        }

        /**
         * Resets every field for pool reuse and wakes doWait callers; with renders cleared and all
         * flags zero, their isWorking check fails and they return.
         */
        public void setEmpty() {
                mPdfDoc = null;
                mNativePdfPage = 0;
                mPDFFillSign = null;
                mPageSize.setEmpty();
                mParsing = false;
                mStopParsing = false;
                mRenders.clear();
                mPageIndex = INIT_PAGE_INDEX;
                mReferenceFlag = 0;
                mRefReflow = 0;

                mDeviceToPageMatrix = null;
                mPageMatrix = null;
                mPoint[0] = 0;
                mPoint[1] = 0;

                synchronized (this) {
                        notifyAll();
                }
        }

        public boolean isShowing() {
                return isShowing;
        }

        public void setShowing(boolean isShowing) {
                this.isShowing = isShowing;
        }

        /**
         * True while any render is registered, whether or not it is still running; the per-intent
         * overload also checks isRunning.
         */
        public boolean isRendering() {
                return !mRenders.isEmpty();
        }

        public final boolean isNativeValid() {
                return mNativePdfPage != 0 && native_isValid(mNativePdfPage);
        }

        public PDFAnnotation obtainAnnotByHandle(long handle) {
                return PDFAnnotation.obtain(this, handle);
        }

        /**
         * Sign managers are looked up by mPageIndex as stored, without resolving it through
         * getPageIndex; hitTest handles a null result from peek.
         */
        public PDFSignManager getPageSignManager() {
                return mPdfDoc.getPageSignManagers().obtain(mPageIndex);
        }

        public PDFSignManager peekPageSignManager() {
                return mPdfDoc.getPageSignManagers().peek(mPageIndex);
        }

        /**
         * Creates the fill-sign helper on the first call from the document's fill-sign context and
         * reuses it afterwards; returns null while no document is bound.
         */
        public PDFFillSign obtainPDFFillSign() {
                if (mPDFFillSign == null) {
                        if (mPdfDoc != null) {
                                mPDFFillSign = new PDFFillSign(this, mPdfDoc.getFillSignContext());
                        } else {
                                return null;
                        }
                }
                return mPDFFillSign;
        }

        /**
         * Checks signatures, annotations and then plain links in that order and returns the first
         * match. The sign manager is queried with the original device coordinates, while the
         * annotation and link lookups use the point mapped into page space. A Link annotation
         * yields its action, and an Unknown annotation falls through to the link lookup.
         */
        public HitResult hitTest(boolean isForm, float x, float y, int hitAttr) {
                if (!isNativeValid()) {
                        return null;
                }
                final float[] pts = new float[]{x, y};
                final Matrix deviceToPageMatrix = getDeviceToPageMatrix();
                if (deviceToPageMatrix == null) {
                        return null;
                }
                deviceToPageMatrix.mapPoints(pts);
                PDFSignManager pdfPageSignManager = peekPageSignManager();
                if (pdfPageSignManager != null) {
                        PDFSign sign = pdfPageSignManager.getSignAtPoint(x, y);
                        if (sign != null) {
                                return new HitResult(Type.Signature, sign);
                        }
                }
                final PDFAnnotation annot = getAnnotAtPoint(isForm, pts[0], pts[1]);
                if (annot != null) {
                        if (annot.getType() == Type.Link) {
                                final PDFAction action = annot.getAction();
                                return new HitResult(Type.Link, action);
                        } else if (annot.getType() != Type.Unknown) {
                                return new HitResult(annot.getType(), annot);
                        }
                }
                final PDFAction action = getLinkAtPoint(pts[0], pts[1]);
                if (action != null) {
                        return new HitResult(Type.Link, action);
                }
                return null;
        }

        /**
         * Adds the sign's bitmap as an image at a copy of its rectangle, then applies the sign's
         * rotation; a sign without a bitmap returns false at once.
         */
        public boolean writeSignToCore(PDFSign sign) {
                final float rotation = sign.getRotation();
                final RectF rect = new RectF(sign.getRect());
                final Bitmap bitmap = sign.getBitmap();
                if (bitmap == null) {
                        return false;
                }
                // Returns true only when the image was added. The bitmap from the sign is recycled
                // in every case.
                try {
                        final PDFPictureEditor pictureEditor = PDFPictureEditor.addImage(
                                        this, bitmap, rect);
                        if (pictureEditor != null) {
                                // Rounds the rotation to whole degrees and folds it into the -180
                                // to 180 range passed to the picture editor, with the sign
                                // flipped. For 90.3, rot is 90 and realRot is -90; for 270, rot is
                                // 270 and realRot is -(270 - 360) = 90.
                                int rot = (int) (rotation + 0.5);
                                // Negative values are shifted by 360 so the folding step below
                                // sees a value of 0 or more.
                                if (rot < 0) {
                                        rot += 360;
                                }
                                final int realRot;
                                if (rot > 180) {
                                        realRot = -(rot - 360);
                                } else {
                                        realRot = -rot;
                                }
                                pictureEditor.setRotate(realRot);
                                return true;
                        }
                } catch (Exception e) {
                        e.printStackTrace();
                } finally {
                        bitmap.recycle();
                }
                return false;
        }

        /**
         * Maps the rectangle from device to page space in place, so the caller's rectangle
         * changes; a native result of 0 or more counts as success.
         */
        @Deprecated
        public boolean addJpegImage(String fileName, RectF rect) {
                final Matrix matrix = getDeviceToPageMatrix();
                matrix.mapRect(rect);
                return native_addJpegImage(mNativePdfPage, fileName, rect.left, rect.top, rect.right, rect.bottom) >= 0;
        }

        /**
         * Renders the whole page into a new ARGB bitmap scaled separately on each axis; for
         * example, a 612x792 page drawn into 306x396 gives scales of 0.5 and 0.5. Returns null
         * when the bitmap cannot be allocated.
         */
        public Bitmap getImage(int destWidth, int destHeight) {
                final float pageWidth = getWidth();
                final float pageHeight = getHeight();

                final float scaleX = destWidth / pageWidth;
                final float scaleY = destHeight / pageHeight;

                Bitmap image;

                try {
                        image = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
                } catch (OutOfMemoryError e) {

                        return null;
                }
                final Matrix matrix = new Matrix();
                matrix.setScale(scaleX, scaleY);
                final PDFRenderIntent i = PDFRenderIntent.createForRender(image, matrix, null, false);
                renderImage(i);

                return image;
        }

        /**
         * Maps the device point into page space, lets native fill the image rectangle, then maps
         * that rectangle back with the page matrix. The rect argument is both the output and the
         * mapped result, and the result is true only when native found an image and a page matrix
         * exists.
         */
        public boolean getImage(float x, float y, RectF matrix) {
                if (matrix == null) {
                        return false;
                }
                final float[] pts = new float[]{x, y};
                getDeviceToPageMatrix().mapPoints(pts);
                boolean found = native_getImage(mNativePdfPage, pts[0], pts[1], matrix);
                boolean result = false;
                Matrix pageMatrix = getPageMatrix();
                if (pageMatrix != null) {
                        pageMatrix.mapRect(matrix);
                        result = found;
                }

                return result;
        }

        /**
         * Maps the device point into page space and lets native save the image at that point to
         * the given file.
         */
        public boolean saveImage(float x, float y, String fileName) {
                final float[] pts = new float[]{x, y};
                getDeviceToPageMatrix().mapPoints(pts);
                return native_saveImage(mNativePdfPage, pts[0], pts[1], fileName);
        }

        public void displayAnnot(Bitmap bm, RectF rect) {
                native_displayAnnot(mNativePdfPage, bm, rect.left, rect.top, rect.right, rect.bottom);
        }

        /**
         * Maps the annotation type to the subtype name native expects. FreeTextTypewriter uses its
         * own native call and any other type throws, so the starting value of -1 is never
         * returned.
         */
        public long addAnnotation(Type annotType) {
                long handle = -1L;
                switch (annotType) {
                case Line:
                        handle = native_addAnnot(mNativePdfPage, "Line");
                        break;
                case Caret:
                        handle = native_addAnnot(mNativePdfPage, "Caret");
                        break;
                case Ink:
                        handle = native_addAnnot(mNativePdfPage, "Ink");
                        break;
                case Highlight:
                        handle = native_addAnnot(mNativePdfPage, "Highlight");
                        break;
                case StrikeOut:
                        handle = native_addAnnot(mNativePdfPage, "StrikeOut");
                        break;
                case Underline:
                        handle = native_addAnnot(mNativePdfPage, "Underline");
                        break;
                case Squiggly:
                        handle = native_addAnnot(mNativePdfPage, "Squiggly");
                        break;
                case Stamp:
                        handle = native_addAnnot(mNativePdfPage, "Stamp");
                        break;
                case Square:
                        handle = native_addAnnot(mNativePdfPage, "Square");
                        break;
                case Circle:
                        handle = native_addAnnot(mNativePdfPage, "Circle");
                        break;
                case Polygon:
                        handle = native_addAnnot(mNativePdfPage, "Polygon");
                        break;
                case PolyLine:
                        handle = native_addAnnot(mNativePdfPage, "PolyLine");
                        break;
                case FreeTextTypewriter:
                        handle = native_addFreeTextAnnot(mNativePdfPage);
                        break;
                case Text:
                        handle = native_addAnnot(mNativePdfPage, "Text");
                        break;
                case Link:
                        handle = native_addAnnot(mNativePdfPage, "Link");
                        break;
                default:
                        throw new UnsupportedOperationException("can not addAnnotation " + annotType.name() + " annotation");
                }
                return handle;
        }

        /**
         * Removes the annotation natively by its handle and flags the parent document as modified.
         */
        public void deleteAnnot(PDFAnnotation annot) {
                long handle = annot.getHandle();
                native_deleteAnnot(mNativePdfPage, handle);
                getParentFile().markModified();
        }

        /**
         * Parses the page synchronously first so native has content to measure, then maps the
         * native bounds through the display matrix for the full page size. A non-zero code, empty
         * bounds or a missing matrix gives null.
         */
        public RectF calcContentBounds() {

                parsePage(true);

                final RectF bounds = new RectF();
                int code = native_calcContentBounds(mNativePdfPage, bounds);
                if (code == 0 && !bounds.isEmpty()) {
                        getPageSizeFromNative();
                        Matrix pageMatrix = getDisplayMatrix(mPageSize, 0);
                        if (pageMatrix == null) {
                                return null;
                        }
                        pageMatrix.mapRect(bounds);
                        return bounds;
                }
                return null;
        }

        public final long getHandle() {
                return mNativePdfPage;
        }

        /**
         * Passes the rectangle to native unmapped, unlike the point-based methods, which convert
         * device coordinates first.
         */
        public String getRectText(RectF selectRect) {
                return native_getRectText(mNativePdfPage, selectRect);
        }

        /**
         * Native stores the searcher pointer in the NativeHandle holder, and the search is tagged
         * with the one-based page number.
         */
        public PDFPageSearch getPageSearch() {
                NativeHandle searcher = new NativeHandle();
                native_getPageSearch(mNativePdfPage, searcher);
                return new PDFPageSearch(searcher.value(), getPageNum());
        }

        /**
         * Calls the second native unload while the document and page are valid, but keeps the
         * handle, unlike dispose, which clears it.
         */
        public synchronized void unload() {
                if (mPdfDoc != null && mPdfDoc.isValid() && isNativeValid()) {
                        native_unloadPage2(mNativePdfPage);
                }
        }

        /**
         * Runs the native post-load hook with both the document and page pointers; does nothing
         * while no document is bound.
         */
        public void onAfterLoadPage() {
                if (mPdfDoc == null) {
                        return;
                }
                native_onAfterLoadPage(mPdfDoc.getNativeHandle(), mNativePdfPage);
        }

        /**
         * Sets mParsing before the runnable starts so isWorking reports busy at once. With sync
         * true, the parse runs on the calling thread and blocks until it is done; otherwise it is
         * queued on the shared IO pool.
         */
        public void parsePage(boolean sync) {
                mParsing = true;

                if (sync) {
                        mParseRunnable.run();
                } else {
                        Runnable task = mParseRunnable;
                        final ThreadPoolExecutor executor = (ThreadPoolExecutor) SignExecutors.getIOPool();
                        executor.execute(task);
                }
        }

        /**
         * doWait and stopWorking loop on this check, so every source of work listed here must
         * clear before they proceed.
         */
        public boolean isWorking() {
                return mParsing || isRendering()
                        || mReferenceFlag != 0 || isReflowWorking();
        }

        /**
         * Fits the page into the canvas clip, or into the whole canvas when the clip is empty,
         * keeping the aspect ratio and centring along the spare axis. REF_PRINT stays set for the
         * duration, so the page counts as busy.
         */
        public void print(Canvas canvas, int page) {
                refFlagSet(REF_PRINT);

                Rect canvasRect;
                if (canvas.getClipBounds().isEmpty()) {
                        canvasRect = new Rect(0, 0, canvas.getWidth(), canvas.getHeight());
                } else {
                        canvasRect = canvas.getClipBounds();
                }

                float cRectWidth = canvasRect.width();
                float cRectHeight = canvasRect.height();
                float cRectRatio = cRectWidth / cRectHeight;
                int pageWidth = (int) getWidth();
                int pageHeight = (int) getHeight();
                float pageRatio = pageWidth / (float) pageHeight;
                float scale;
                canvas.translate(canvasRect.left, canvasRect.top);
                // For a 600x800 area and a 612x792 page, pageRatio 0.773 exceeds 0.75, so scale is
                // 600/612 ≈ 0.980 and the page is shifted down by 400 - 0.980 * 396 ≈ 11.8 to
                // centre it.
                if (Float.compare(pageRatio, cRectRatio) == 0) {
                        scale = cRectHeight / pageHeight;
                        canvas.scale(scale, scale);
                } else if (pageRatio > cRectRatio) {
                        scale = cRectWidth / pageWidth;
                        canvas.translate(0, cRectHeight / 2 - scale * pageHeight / 2);
                        canvas.scale(scale, scale);
                } else {
                        scale = cRectHeight / pageHeight;
                        canvas.translate(cRectWidth / 2 - scale * pageWidth / 2, 0);
                        canvas.scale(scale, scale);
                }

                // drawColor fills the whole clip whatever the transform, so the area beside the
                // centred page is white too.
                canvas.drawColor(Color.WHITE);

                PDFPrinterRender render = new PDFPrinterRender(this);
                render.mCanvas = canvas;
                // The display rectangle is the page size mapped through the canvas transform,
                // giving the page's area in canvas pixels for the printer render.
                Matrix canvasMatrix = canvas.getMatrix();
                RectF displayRect = new RectF();
                render.mParent.getPageSize(displayRect);
                canvasMatrix.mapRect(displayRect);
                render.mDisplayRect = displayRect;
                render.mNightMode = false;
                render.run();

                refFlagReset(REF_PRINT);
        }

        /**
         * Calls the callback at once when this intent has no running render; otherwise the
         * callback is stored on the render with setStop.
         */
        public void stopRendering(PDFRenderIntent intent, IRenderStop s) {
                if (!isRendering(intent)) {
                        if (s != null) {
                                s.onStop();
                        }
                        return;
                }
                PDFRender target = mRenders.get(intent);
                if (target != null) {
                        target.setStop(s);
                } else {
                        if (s != null) {
                                s.onStop();
                        }
                }
        }

        /**
         * Requests every kind of work to stop. With no renders, it blocks the caller until the
         * reference flags and the reflow count clear, then calls back. With renders, each gets the
         * shared LastRenderThreadStop, so only the stop that sees one render left calls the
         * callback, and only after the page is idle.
         */
        public void stopWorking(IRenderStop s) {
                if (!isWorking()) {
                        if (s != null) {
                                s.onStop();
                        }
                        return;
                }
                if (mParsing) {
                        mStopParsing = true;
                }

                // A live view of the map keys, not a copy.
                final Set<PDFRenderIntent> intents = mRenders.keySet();
                if (intents.isEmpty()) {
                        while (mReferenceFlag != 0 || isReflowWorking()) {
                                doWait();
                        }
                        if (s != null) {
                                s.onStop();
                        }
                } else {
                        LastRenderThreadStop closing = s != null ? new LastRenderThreadStop(s) : null;
                        for (PDFRenderIntent intent : intents) {
                                stopRendering(intent, closing);
                        }
                }
        }

        /**
         * Narrower than the no-argument isWorking: only parsing and a running render for this
         * intent count.
         */
        public boolean isWorking(PDFRenderIntent intent) {
                return mParsing || isRendering(intent);
        }

        public boolean isRendering(PDFRenderIntent intent) {
                PDFRender render = mRenders.get(intent);
                return render != null && render.isRunning();
        }

        public void stopWorking(final PDFRenderIntent intent, IRenderStop s) {
                // This also cancels a running page parse, not just the render for this intent.
                if (mParsing) {
                        mStopParsing = true;
                }

                stopRendering(intent, s);
        }

        /**
         * A waiting intent gets a pooled PDFPageRender that runs on the calling thread; otherwise
         * a pooled PDFPageRaster is queued on the IO pool. Either one is registered in mRenders
         * under the intent first, replacing any render already stored for an equal intent.
         */
        public void renderImage(PDFRenderIntent intent) {
                if (intent.isWait()) {
                        PDFPageRender render = PdfSharedObjects.pdfPageRenderPool.acquire();
                        render.mParent = this;
                        render.mIntent = intent;
                        final long relatedHandle = getHandle();
                        render.mNativeRender = render.createNative(relatedHandle);
                        mRenders.put(intent, render);
                        render.run();
                } else {
                        PDFPageRaster render = PdfSharedObjects.pdfPageRasterPool.acquire();
                        render.mParent = this;
                        render.mIntent = intent;
                        final long relatedHandle = getHandle();
                        render.mNativeRender = render.createNative(relatedHandle);
                        mRenders.put(intent, render);
                        ThreadPoolExecutor executor = (ThreadPoolExecutor) SignExecutors.getIOPool();
                        executor.execute(render);
                }
        }

        /**
         * XOR clears the bit only when refFlagSet set it before, so each set and reset must be
         * paired; waiters are then woken to re-check isWorking.
         */
        public synchronized void refFlagReset(int flag) {
                mReferenceFlag = mReferenceFlag ^ flag;
                notifyAll();
        }

        /**
         * No notify here, since setting a bit can only make the page busier.
         */
        public synchronized void refFlagSet(int flag) {
                mReferenceFlag = mReferenceFlag | flag;
        }

        /**
         * Once the map is empty, isRendering turns false and renders no longer count toward
         * isWorking.
         */
        public void removeRender(PDFRenderIntent intent) {
                mRenders.remove(intent);
        }

        /**
         * Pages are equal when they wrap the same native pointer, whatever document or index they
         * carry.
         */
        @Override
        public boolean equals(Object o) {
                if (!(o instanceof PDFPage)) {
                        return false;
                }
                PDFPage that = (PDFPage)o;
                return this.mNativePdfPage == that.mNativePdfPage;
        }

        /**
         * Folds the 64-bit handle into 32 bits the same way Long.hashCode does.
         */
        @Override
        public int hashCode() {
                return (int)(mNativePdfPage ^ (mNativePdfPage >>> 32));
        }

        public synchronized void refReflowInc() {
                mRefReflow++;
        }

        public synchronized void refReflowDec() {
                mRefReflow--;
                notifyAll();
        }

        /**
         * Drops the native pointer without unloading it, so isNativeValid turns false and the
         * methods that check validity return early.
         */
        public void invalidate() {
                mNativePdfPage = 0;
        }

        /**
         * Unloads natively and unbinds only while the document and page are valid, but returns the
         * page to the pool in every case, so it must not be used afterwards.
         */
        public void dispose() {
                if (mPdfDoc != null && mPdfDoc.isValid() && isNativeValid()) {
                        doDispose();
                        mNativePdfPage = 0;
                        mPdfDoc = null;
                }
                PdfSharedObjects.pdfPagePool.release(this);
        }

        /**
         * Parse loop shared by synchronous and pooled parsing: it starts loading, then steps while
         * native reports 1, and breaks early, clearing the request, when a stop is pending. At the
         * end it clears mParsing and wakes waiters on the page monitor.
         */
        private Runnable mParseRunnable = new Runnable() {
                @Override
                public final void run() {
                        int code = startParsingFor(PDFPage.this);
                        // 1 means the page still has content left to load
                        while (code == 1) {
                                if (isStopParsing(PDFPage.this)) {
                                        clearStopParsing(PDFPage.this);
                                        break;
                                }
                                code = continueParsingStep(PDFPage.this);
                        }

                        clearParsing(PDFPage.this);
                        synchronized (PDFPage.this) {
                                PDFPage.this.notifyAll();
                        }
                }
        };

        /**
         * Resolves the index through getPageIndex, so it may call native and prints -2 when that
         * lookup fails.
         */
        @Override
        public String toString() {
                return "Index : " + getPageIndex() + ", handle : " + Long.toHexString(mNativePdfPage);
        }

        /**
         * Names a single REF_* flag; combined masks such as REF_PRINT | REF_SELECT fall to the
         * default text.
         */
        private static String flagToString(int state) {
                switch (state) {
                case REF_PRINT:
                        return "PRINT";
                case REF_PAGE_SEARCH:
                        return "PAGE SEARCH";
                case REF_REFLOW_SEARCH:
                        return "REFLOW SEARCH";
                case REF_SELECT:
                        return "SELECT";
                case REF_REFLOW:
                        return "REFLOW";
                default:
                        return "UNKNOW " + state;
                }
        }
}
