/*
 * Holds a static per-page cache of annotation beans for the open document, together with a flat
 * list of every cached bean. getPageAnnotations fills the cache lazily. On first use it registers
 * an observer, so that creations, deletions and edits mark a page as changed, and a changed page
 * is reloaded on its next request. loadAnnotations either returns the cached flat list, starts a
 * LoadAllTask that walks every page in the background, or reloads only the changed pages and
 * rebuilds the list. findNextPage and findPrePage search in background tasks for the nearest page
 * that has annotations, and release cancels the tasks, removes the observer and drops every cache.
 */
package com.misavan.pdf.reader.shell.annotation.bean;

import android.graphics.RectF;
import android.os.AsyncTask;
import android.util.SparseArray;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.annot.PDFAnnotationObservable;
import com.pelveno.core.annot.PDFAnnotationObserver;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

public final class AnnotationDatas {
    /**
     * Set only when loadAllPages reaches the last page without being cancelled. It is cleared by
     * release.
     */
    private static boolean isLoadAll;
    private static PDFAnnotationObserver mAnnotationObserver;
    /**
     * Page numbers, stored as boxed Integers, whose cached lists are out of date.
     */
    private static HashSet sChangedPages;
    private static AsyncTask sFindNextTask;
    private static AsyncTask sFindPreTask;
    private static AsyncTask sLoadTask;
    /**
     * Cached bean lists keyed by page number, with an empty list for pages that have no supported
     * annotations.
     */
    private static SparseArray<List<AnnotationBean>> sPageAnnotations;
    /**
     * All cached beans concatenated in ascending page order, rebuilt by updateParentAnnotations.
     */
    private static ArrayList sParentAnnotations;
    /**
     * Only these annotation types become beans in loadPage. Every other type is dropped.
     */
    private static final PDFAnnotation.Type[] sSupportTypes;

    static {
        PDFAnnotation.Type[] typeArr = new PDFAnnotation.Type[6];
        typeArr[0] = PDFAnnotation.Type.Text;
        typeArr[1] = PDFAnnotation.Type.Highlight;
        typeArr[2] = PDFAnnotation.Type.Underline;
        typeArr[3] = PDFAnnotation.Type.StrikeOut;
        typeArr[4] = PDFAnnotation.Type.FreeTextTypewriter;
        typeArr[5] = PDFAnnotation.Type.Ink;
        sSupportTypes = typeArr;
    }

    public static List getParentAnnotations() {
        return sParentAnnotations;
    }

    public static void setPageAnnotations(SparseArray sparseArray) {
        sPageAnnotations = sparseArray;
    }

    // Loads the annotations of every page, publishing each page as progress of the load task.
    public static SparseArray loadAllPages(LoadAllTaskRef loadAllTaskRef) {
        // Pages are numbered from 1 to the page count inclusive.
        int page = DocumentMgr.getInstance().getPdfDocument().getPageCount();
        for (int i = 1; i <= page; i++) {
            List<AnnotationBean> annotationBeans = getPageAnnotations(i);
            // Cancellation is checked after each page is loaded, so one more page can load after a
            // cancel. The partial cache is returned and isLoadAll stays false.
            if (loadAllTaskRef.task.isCancelled()) {
                return sPageAnnotations;
            }
            LoadAllTask loadAllTask = loadAllTaskRef.task;
            PageWrap pageWrap = new PageWrap();
            pageWrap.page = i;
            pageWrap.annotationBeans = annotationBeans;
            // Publishes one wrap per page, including pages whose list is empty.
            LoadAllTask.publishWraps(loadAllTask, new PageWrap[]{pageWrap});
        }
        isLoadAll = true;
        return sPageAnnotations;
    }

    // Marks a page as changed, triggers reload next time.
    public static void markPageChanged(int pageNum) {
        if (sChangedPages == null) {
            sChangedPages = new HashSet();
        }
        // Because a set is used, repeated changes to the same page collapse into one pending
        // reload.
        sChangedPages.add(pageNum);
    }

    public static void cancelLoadTask() {
        if (sLoadTask != null) {
            sLoadTask.cancel(true);
            sLoadTask = null;
        }
    }

    public static void cancelFindNextTask() {
        if (sFindNextTask != null) {
            sFindNextTask.cancel(true);
            sFindNextTask = null;
        }
    }

    public static void cancelFindPreTask() {
        if (sFindPreTask != null) {
            sFindPreTask.cancel(true);
            sFindPreTask = null;
        }
    }

    /**
     * Uses the same class lock as getPageAnnotations, so the cache is not dropped while a page is
     * being loaded under that lock.
     */
    public synchronized static void release() {
        isLoadAll = false;
        cancelLoadTask();
        cancelFindPreTask();
        cancelFindNextTask();

        PDFAnnotationObservable document = DocumentMgr.getInstance().getPdfDocument();
        if (!(document == null || mAnnotationObserver == null)) {
            document.removeObserver(mAnnotationObserver);
        }
        mAnnotationObserver = null;
        if (sParentAnnotations != null) {
            sParentAnnotations.clear();
            sParentAnnotations = null;
        }
        if (sPageAnnotations != null) {
            sPageAnnotations.clear();
            sPageAnnotations = null;
        }
        if (sChangedPages != null) {
            sChangedPages.clear();
            sChangedPages = null;
        }
    }

    /**
     * When pageNum is already at or past the last page, the callback receives null at once on the
     * calling thread. Otherwise any earlier next-page search is cancelled and replaced.
     */
    public static void findNextPage(int pageNum, final LoadPageAnnotationCallBack callBack) {
        final int pageCount = DocumentMgr.getInstance().getPdfDocument().getPageCount();
        if (pageNum >= pageCount) {
            callBack.onLoaded(null);
            return;
        }
        if (sFindNextTask != null) {
            sFindNextTask.cancel(true);
        }
        sFindNextTask = new AsyncTask() {

            // Scans from pageNum + 1 up to the last page and stops at the first non-empty list.
            // For example, with pageNum 3, pages 4 and 5 empty and page 6 annotated, it returns
            // page 6's list. It returns null when no page qualifies or the task is cancelled.
            protected final Object doInBackground(Object[] params) {
                int i = ((Integer[]) params)[0].intValue();
                List<AnnotationBean> list;
                do {
                    i++;
                    list = null;
                    if (i > pageCount || isCancelled()) {
                        return list;
                    }
                    list = AnnotationDatas.getPageAnnotations(i);
                }
                while ((list == null) || (list.size() <= 0));
                return list;
            }

            // A cancelled AsyncTask does not run onPostExecute, so a replaced search never reaches
            // its callback.
            protected final void onPostExecute(Object result) {
                List<AnnotationBean> list = (List) result;
                if (callBack != null) {
                    callBack.onLoaded(list);
                }
            }

            protected final void onPreExecute() {
            }
        };
        sFindNextTask.execute(new Integer[]{Integer.valueOf(pageNum)});
    }

    /**
     * When pageNum is 1 or less, the callback receives null at once. Otherwise any earlier
     * previous-page search is cancelled and replaced.
     */
    public static void findPrePage(int pageNum, final LoadPageAnnotationCallBack callBack) {
        if (pageNum <= 1) {
            callBack.onLoaded(null);
            return;
        }
        if (sFindPreTask != null) {
            sFindPreTask.cancel(true);
        }
        sFindPreTask = new AsyncTask() {


            // Scans from pageNum - 1 down to page 1 and returns the first non-empty list, or null
            // when none is found or the task is cancelled.
            protected final Object doInBackground(Object[] params) {
                int i = ((Integer[]) params)[0].intValue() - 1;
                List<AnnotationBean> list;
                while (true) {
                    list = null;
                    if (i < 1 || isCancelled()) {
                        return list;
                    }
                    list = AnnotationDatas.getPageAnnotations(i);
                    if ((list != null) && (list.size() > 0)) {
                        break;
                    }
                    i--;
                }
                return list;
            }

            protected final void onPostExecute(Object result) {
                List<AnnotationBean> list = (List) result;
                if (callBack != null) {
                    callBack.onLoaded(list);
                }
            }

            protected final void onPreExecute() {
            }
        };
        sFindPreTask.execute(new Integer[]{Integer.valueOf(pageNum)});
    }

    /**
     * Returns the cached list for a page, reloading it first if the page is marked changed. A page
     * that has not been cached yet is loaded. The method is synchronized because the background
     * tasks and the UI thread both call it.
     */
    public synchronized static List<AnnotationBean> getPageAnnotations(int pageNum) {
        int index;
        if (sPageAnnotations == null) {
            sPageAnnotations = new SparseArray<>();
            if (mAnnotationObserver == null) {
                // Each event only marks the reported index as a changed page. The reload happens
                // lazily on the next request.
                mAnnotationObserver = new PDFAnnotationObserver() {
                    public final void onCreated(int sectionIndex) {
                        markPageChanged(sectionIndex);
                    }

                    public final void onDeleted(int sectionIndex) {
                        markPageChanged(sectionIndex);
                    }

                    public final void onModified(int sectionIndex) {
                        markPageChanged(sectionIndex);
                    }
                };
                DocumentMgr.getInstance().getPdfDocument().addObserver(mAnnotationObserver);
            }
        }

        index = sPageAnnotations.indexOfKey(pageNum);
        if (index >= 0) {
            // On a cache hit, a matching entry is removed from the changed set before reloading,
            // so the page reloads once per change.
            if (!(sChangedPages == null || sChangedPages.size() <= 0)) {
                boolean found = false;
                for (Integer num : (HashSet<Integer>) sChangedPages) {
                    if (num.intValue() == pageNum) {
                        found = true;
                        sChangedPages.remove(num);
                        break;
                    }
                }
                if (found) {
                    return loadPage(pageNum);
                }
            }
            return sPageAnnotations.valueAt(index);
        }
        return loadPage(pageNum);
    }

    /**
     * Follows one of three paths. If every page is loaded, no page has changed and a callback is
     * given, the cached flat list is returned directly. If loading is not complete, a full
     * background load is started. Otherwise only the changed pages are reloaded and the flat list
     * is rebuilt.
     */
    public static void loadAnnotations(LoadPageAnnotationCallBack callBack) {
        boolean hasChangedPages = false;
        if (!(sChangedPages == null || sChangedPages.size() <= 0)) {
            hasChangedPages = true;
        }
        if (isLoadAll && sParentAnnotations != null && !hasChangedPages && callBack != null) {
            callBack.onLoaded(sParentAnnotations);
            return;
        }

        // With a null callback, no task is started and nothing else happens.
        if (!isLoadAll || sPageAnnotations == null) {
            if (callBack != null) {
                if (sLoadTask != null) {
                    sLoadTask.cancel(true);
                }
                sLoadTask = new LoadAllTask(callBack).execute(new Void[0]);
            }
            return;
        }

        if (hasChangedPages) {
            // Takes the class lock so that reloading the changed pages and clearing the set cannot
            // interleave with getPageAnnotations.
            synchronized (AnnotationDatas.class) {
                for (Integer num : (HashSet<Integer>) sChangedPages) {
                    loadPage(num);
                }
                if (sChangedPages != null) {
                    sChangedPages.clear();
                }
            }
        }

        updateParentAnnotations();
        if (callBack != null) {
            callBack.onLoaded(sParentAnnotations);
        }
    }

    /**
     * Builds beans for a page's supported annotations and stores them in the cache, replacing any
     * earlier list. It expects sPageAnnotations to exist already, and in the shown code that holds
     * because its callers run after getPageAnnotations has created it. A page that cannot be
     * loaded is cached as an empty list.
     */
    public static ArrayList loadPage(int pageNum) {
        ArrayList childAnnotations;
        PDFPage pdfPage = PDFPageService.getInstance().getPage(pageNum);

        if (pdfPage == null) {
            childAnnotations = new ArrayList();
        } else {
            List<PDFAnnotation> annotations = pdfPage.getAnnotations();
            childAnnotations = new ArrayList<>();
            if (!(annotations == null || annotations.size() <= 0)) {
                for (PDFAnnotation annot : annotations) {
                    PDFAnnotation.Type annotType = annot.getType();
                    for (PDFAnnotation.Type t : sSupportTypes) {
                        if (t == annotType) {
                            childAnnotations.add(new AnnotationBean(annot));
                            break;
                        }
                    }
                }
            }
            if (childAnnotations.size() > 1) {
                // Sorts by top in descending order, then by left in descending order when the tops
                // are equal. For example, rects with tops 100 and 200 give the one at 200 first.
                // Rects with the same top and left compare as equal.
                Collections.sort(childAnnotations, new Comparator() {
                    public int compare(Object o1, Object o2) {
                        AnnotationBean a1 = (AnnotationBean) o1;
                        AnnotationBean a2 = (AnnotationBean) o2;
                        RectF r1 = a1.getRectF();
                        RectF r2 = a2.getRectF();
                        if (r1.top < r2.top || (r1.top == r2.top && r1.left < r2.left)) {
                            return 1;
                        }
                        return (r1.left == r2.left && r1.top == r2.top) ? 0 : -1;
                    }
                });
            }
        }

        // An empty list is cached as well, so a page without supported annotations is not loaded
        // again until it is marked changed.
        sPageAnnotations.put(pageNum, childAnnotations);

        return childAnnotations;
    }

    /**
     * Reuses the existing list, clearing it rather than replacing it. SparseArray iterates keys in
     * ascending order, so the beans come out page by page.
     */
    public static void updateParentAnnotations() {
        if (sParentAnnotations == null) {
            sParentAnnotations = new ArrayList();
        } else {
            sParentAnnotations.clear();
        }
        if (sPageAnnotations != null) {
            for (int i = 0; i < sPageAnnotations.size(); i++) {
                List<AnnotationBean> annotations = (List) sPageAnnotations.valueAt(i);
                if (annotations != null && annotations.size() > 0) {
                    sParentAnnotations.addAll(annotations);
                }
            }
        }
    }

    /**
     * onLoaded receives the final result, or null from the page searches. onProgress receives each
     * page's list during a full load and does nothing unless it is overridden.
     */
    public abstract static class LoadPageAnnotationCallBack {
        public abstract void onLoaded(List<AnnotationBean> annotations);
        public void onProgress(List<AnnotationBean> annotations) {};
    }

    /**
     * Carries one page number and its bean list from the background loop to onProgressUpdate.
     */
    public static final class PageWrap {
        List<AnnotationBean> annotationBeans;
        int page;
    }
}
