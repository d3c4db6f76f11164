/*
 * Caches one page object per 1-based page number of the attached document, creating each lazily
 * from the engine's 0-based page handle under the instance lock. loadPage builds on getPage by
 * also parsing the page and reporting its size to a snapshot of the listeners, which have their
 * own list and lock. Attaching a document or releasing disposes every cached page first.
 */
package com.pelveno.core.shared.pagecache;

import android.graphics.RectF;
import android.util.SparseArray;

import com.pelveno.core.std.PDFDocument;
import com.pelveno.core.std.PDFPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands out the pages of the attached document by 1-based page number, keeping each page once,
 * and tells listeners when a page has been loaded and its size is known.
 */
public class PDFPageServiceLoad {

        public interface PageLoadListener {
                void onPageLoaded(RectF size, int pageNumber);
        }

        /**
         * Null until attachDocument and after release; while null, getPage returns null for every
         * number.
         */
        protected PDFDocument mDocument;

        /**
         * Keyed by 1-based page number; values are disposed and removed whenever the document
         * changes or on release.
         */
        private final SparseArray<PDFPage> mPages = new SparseArray<PDFPage>();

        private final List<PageLoadListener> mListeners = new ArrayList<PageLoadListener>();

        public synchronized void attachDocument(PDFDocument document) {
                // Cached pages belong to the previous document, so they are disposed before the
                // reference is swapped.
                releasePages();
                mDocument = document;
        }

        public final PDFDocument getDocument() {
                return mDocument;
        }

        /**
         * The page, made on first use, or null when there is no such page.
         */
        public synchronized PDFPage getPage(int pageNum) {
                PDFPage page = mPages.get(pageNum);
                if (page != null) {
                        return page;
                }
                // With 10 pages, numbers 1 to 10 pass, while 0 or 11 give null.
                if (mDocument == null || pageNum < 1 || pageNum > mDocument.getPageCount()) {
                        return null;
                }
                // The engine counts from 0, so page 5 asks for index 4; a 0 handle caches nothing
                // and gives null.
                long handle = mDocument.getPageHandle(pageNum - 1);
                if (handle == 0) {
                        return null;
                }
                page = PDFPage.obtain(mDocument, handle, pageNum - 1);
                mPages.put(pageNum, page);
                return page;
        }

        /**
         * The page only if it has been made already.
         */
        public synchronized PDFPage peekPage(int pageNum) {
                return mPages.get(pageNum);
        }

        /**
         * Parses the page now and tells the listeners its size.
         */
        public PDFPage loadPage(int pageNum) {
                PDFPage page = getPage(pageNum);
                if (page == null) {
                        return null;
                }
                page.parsePage(true);
                RectF size = new RectF();
                page.getPageSize(size);
                List<PageLoadListener> listeners;
                // Listeners are copied under their lock and called outside it, so a callback can
                // add or remove listeners without a concurrent modification or holding the lock.
                synchronized (mListeners) {
                        listeners = new ArrayList<PageLoadListener>(mListeners);
                }
                for (PageLoadListener listener : listeners) {
                        listener.onPageLoaded(size, pageNum);
                }
                return page;
        }

        public void addPageLoadListener(PageLoadListener listener) {
                synchronized (mListeners) {
                        // Duplicates are ignored, so each listener hears each load once.
                        if (!mListeners.contains(listener)) {
                                mListeners.add(listener);
                        }
                }
        }

        public void removePageLoadListener(PageLoadListener listener) {
                synchronized (mListeners) {
                        mListeners.remove(listener);
                }
        }

        public float getPageWidth(int pageNum) {
                PDFPage page = getPage(pageNum);
                return page != null ? page.getWidth() : 0;
        }

        public float getPageHeight(int pageNum) {
                PDFPage page = getPage(pageNum);
                return page != null ? page.getHeight() : 0;
        }

        /**
         * Drops every page, and the document with them.
         */
        public synchronized void release() {
                releasePages();
                mDocument = null;
                synchronized (mListeners) {
                        mListeners.clear();
                }
        }

        private void releasePages() {
                for (int i = 0; i < mPages.size(); i++) {
                        mPages.valueAt(i).dispose();
                }
                mPages.clear();
        }
}
