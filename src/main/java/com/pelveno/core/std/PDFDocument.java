package com.pelveno.core.std;

import android.text.TextUtils;
import android.util.SparseArray;

import app.pdf.common.exception.FileDamagedException;
import app.pdf.common.exception.SuffixErrorException;
import app.pdf.common.exception.UnsupportedSecurityException;

import com.pelveno.core.NativeHandle;
import com.pelveno.core.annot.PDFAnnotationObservable;
import com.pelveno.core.exception.PDFCertificateException;
import com.pelveno.core.outline.PDFOutline;
import com.pelveno.core.sign.PDFSignManager;

import java.io.File;

/**
 * The open PDF document. The engine keeps the document behind mNativeDoc; 0 means closed. Its
 * annotation observers hear of annotations made, changed and deleted, by 1-based page number.
 */
public class PDFDocument extends PDFAnnotationObservable {

        /** Return codes of native_open. */
        private static final int OPEN_OK = 0;
        private static final int OPEN_DAMAGED = 1;
        private static final int OPEN_UNSUPPORTED_SECURITY = 2;
        private static final int OPEN_CERTIFICATE = 3;

        /** Permission bits of hasPermission, as the PDF standard numbers them. */
        public static final int PERMISSION_ALL = 8191;

        private static final String SUFFIX = ".pdf";

        private long mNativeDoc;

        private String mFilePath;

        private String mPassword;

        private boolean mNeedPassword;

        private int mPageCount = -1;

        private boolean mPrepared;

        private volatile boolean mModified;

        private OnModifiedListener mOnModifiedListener;

        private final PageSignManagers mPageSignManagers = new PageSignManagers();

        private PDFEditor mEditor;

        public interface OnModifiedListener {
                void onModified();
        }

        /**
         * The sign managers of the pages, kept by page index.
         */
        public static final class PageSignManagers {
                private final SparseArray<PDFSignManager> mManagers = new SparseArray<PDFSignManager>();

                public synchronized PDFSignManager obtain(int pageIndex) {
                        PDFSignManager manager = mManagers.get(pageIndex);
                        if (manager == null) {
                                manager = new PDFSignManager();
                                mManagers.put(pageIndex, manager);
                        }
                        return manager;
                }

                public synchronized PDFSignManager peek(int pageIndex) {
                        return mManagers.get(pageIndex);
                }
        }

        private static native int native_open(String path, NativeHandle doc);

        private native boolean native_needPassword(long doc);

        private native boolean native_checkPassword(long doc, String password);

        private native int native_close(long doc);

        private native int native_getPageCount(long doc);

        private native long native_getPage(long doc, int index);

        private native int native_getPermissions(long doc);

        private native boolean native_isEncrypted(long doc);

        private native long native_getFillSignContext(long doc);

        private native int native_saveTo(long doc, String path, String password);

        private native String native_getAuthor(long doc);

        private native int native_reopen(long doc, String path, String password);

        private native void native_setCompressLevel(long doc, int level);

        private native long native_getOutlineRoot(long doc);

        private PDFDocument(long nativeDoc, String path) {
                mNativeDoc = nativeDoc;
                mFilePath = path;
        }

        /**
         * Opens the file at path. A document that needs a password opens locked: needsPassword() is
         * true until checkPassword() is given the right password.
         */
        public static PDFDocument open(String path) {
                if (path == null || !path.toLowerCase().endsWith(SUFFIX)) {
                        throw new SuffixErrorException(path);
                }
                if (!new File(path).isFile()) {
                        throw new FileDamagedException(path);
                }
                NativeHandle handle = new NativeHandle();
                int code = native_open(path, handle);
                switch (code) {
                case OPEN_OK:
                        break;
                case OPEN_UNSUPPORTED_SECURITY:
                        throw new UnsupportedSecurityException(path);
                case OPEN_CERTIFICATE:
                        throw new PDFCertificateException();
                case OPEN_DAMAGED:
                default:
                        throw new FileDamagedException(path);
                }
                PDFDocument doc = new PDFDocument(handle.value(), path);
                doc.mNeedPassword = doc.native_needPassword(doc.mNativeDoc);
                return doc;
        }

        /**
         * Whether the document still waits for its password.
         */
        public boolean needsPassword() {
                return mNeedPassword;
        }

        /**
         * Checks the password and, when it is right, unlocks the document with it.
         */
        public boolean checkPassword(String password) {
                if (!isValid()) {
                        throw new FileDamagedException(mFilePath);
                }
                if (!native_checkPassword(mNativeDoc, password == null ? "" : password)) {
                        return false;
                }
                mPassword = password;
                mNeedPassword = false;
                mPageCount = -1;
                return true;
        }

        /**
         * Closes the document; the handle is 0 afterwards.
         */
        public synchronized void close() {
                if (mEditor != null) {
                        mEditor.unregister();
                        mEditor = null;
                }
                if (mNativeDoc != 0) {
                        native_close(mNativeDoc);
                        mNativeDoc = 0;
                }
                mPrepared = false;
        }

        /**
         * Reads what the viewer needs before the pages are shown.
         */
        public void prepare() {
                getPageCount();
                mPrepared = true;
        }

        public boolean isReady() {
                return mPrepared && isValid();
        }

        public final long getNative() {
                return mNativeDoc;
        }

        public final long getNativeHandle() {
                return mNativeDoc;
        }

        public boolean isValid() {
                return mNativeDoc != 0;
        }

        /** A selector over the text of this document's pages. */
        public com.pelveno.core.select.PDFPageSelector createPageSelector() {
                return new com.pelveno.core.select.PDFPageSelector();
        }

        public int getPageCount() {
                if (mPageCount < 0 && isValid() && !mNeedPassword) {
                        mPageCount = native_getPageCount(mNativeDoc);
                }
                return Math.max(mPageCount, 0);
        }

        public int pageCount() {
                return getPageCount();
        }

        /**
         * The engine's page at the 0-based index, or 0 when there is none.
         */
        public long getPageHandle(int index) {
                if (!isValid() || index < 0 || index >= getPageCount()) {
                        return 0;
                }
                return native_getPage(mNativeDoc, index);
        }

        public long getFillSignContext() {
                return native_getFillSignContext(mNativeDoc);
        }

        /**
         * The document's editor (text, typewriter and form focus, the engine's own undo), made on
         * first use.
         */
        public synchronized PDFEditor getEditor() {
                if (mEditor == null) {
                        mEditor = new PDFEditor(mNativeDoc);
                }
                return mEditor;
        }

        public PageSignManagers getPageSignManagers() {
                return mPageSignManagers;
        }

        public boolean hasPermission(int permission) {
                return isValid() && (native_getPermissions(mNativeDoc) & permission) == permission;
        }

        public boolean hasAllPermissions() {
                // Bits 1 and 2 are always zero in the standard, so they are not asked for.
                return hasPermission(PERMISSION_ALL & ~3);
        }

        public boolean isEncrypted() {
                return isValid() && native_isEncrypted(mNativeDoc);
        }

        public boolean hasPassword() {
                return !TextUtils.isEmpty(mPassword);
        }

        public String password() {
                return mPassword;
        }

        public void setFilePath(String path) {
                mFilePath = path;
        }

        public String getFilePath() {
                return mFilePath;
        }

        public String path() {
                return mFilePath;
        }

        public boolean canEdit() {
                return hasPermission(8);
        }

        public void setOnModifiedListener(OnModifiedListener listener) {
                mOnModifiedListener = listener;
        }

        public void markModified() {
                mModified = true;
                refresh();
        }

        public void setModified() {
                markModified();
        }

        public void markSaved() {
                mModified = false;
        }

        public boolean isModified() {
                return mModified;
        }

        public boolean isChanged() {
                return mModified;
        }

        public void onAnnotationAdded(int pageIndex) {
                markModified();
                notifyCreated(pageIndex + 1);
        }

        public void onAnnotationRemoved(int pageIndex) {
                markModified();
                notifyDeleted(pageIndex + 1);
        }

        public void notifyAnnotationChanged(int pageIndex) {
                markModified();
                notifyModified(pageIndex + 1);
        }

        public void notifyPageChanged(int pageIndex) {
                notifyAnnotationChanged(pageIndex);
        }

        public String getAuthor() {
                return isValid() ? native_getAuthor(mNativeDoc) : null;
        }

        /**
         * The root of the document's outline; its top-level entries are the bookmarks. Null while
         * the document is closed.
         */
        public PDFOutline getOutlineRoot() {
                long root = isValid() ? native_getOutlineRoot(mNativeDoc) : 0;
                return root == 0 ? null : new PDFOutline(this, root);
        }

        /**
         * Tells the listener that the document's content changed.
         */
        public void refresh() {
                OnModifiedListener listener = mOnModifiedListener;
                if (listener != null) {
                        listener.onModified();
                }
        }

        /**
         * Writes the document to path, encrypted with password when one is given and without
         * encryption when it is empty (null keeps the document's own); the document keeps that
         * password from then on.
         */
        public boolean saveTo(String path, String password, boolean adjustRec) {
                if (!isValid() || native_saveTo(mNativeDoc, path, password) != 0) {
                        return false;
                }
                if (password != null) {
                        mPassword = password;
                }
                return true;
        }

        public boolean save() {
                boolean saved = saveTo(mFilePath, mPassword, false);
                if (saved) {
                        markSaved();
                }
                return saved;
        }

        /**
         * What the viewer has read from the document (its page count); read again after a reopen.
         */
        public final class ContentManager {
                public void reset() {
                        mPageCount = -1;
                }
        }

        public ContentManager getContentManager() {
                return new ContentManager();
        }

        /**
         * The engine writes each change into the document as it is made, so nothing waits to be
         * written when a save begins.
         */
        public void prepareForSave() {
        }

        /**
         * Reads the document again from path (the file it was just saved to), with its password;
         * it is then unmodified.
         */
        public synchronized boolean reopen(String path) {
                if (!isValid() || native_reopen(mNativeDoc, path, mPassword) != 0) {
                        return false;
                }
                mFilePath = path;
                mPageCount = -1;
                markSaved();
                return true;
        }

        /**
         * How hard the next optimizing save recompresses the page images: 0 least, 2 most.
         */
        public void setCompressLevel(int level) {
                if (isValid()) {
                        native_setCompressLevel(mNativeDoc, level);
                }
        }
}
