/*
 * Runs the full document load in the background and forwards each page's beans to the callback as
 * progress on the UI thread. When the load finishes it passes the flat list of all beans to the
 * callback's onLoaded. Its progress values are PageWrap objects published by
 * AnnotationDatas.loadAllPages.
 */
package com.misavan.pdf.reader.shell.annotation.bean;

import android.os.AsyncTask;

import java.util.List;

final class LoadAllTask extends AsyncTask {
    final AnnotationDatas.LoadPageAnnotationCallBack callBack;

    public LoadAllTask(AnnotationDatas.LoadPageAnnotationCallBack callBack) {
        this.callBack = callBack;
    }

    protected final Object doInBackground(Object[] params) {
        Void[] voids = (Void[]) params;
        AnnotationDatas.setPageAnnotations(AnnotationDatas.loadAllPages(new LoadAllTaskRef(this)));//加载所有页得注释
        AnnotationDatas.updateParentAnnotations();//重新去缓存里获取数据，集合全部注释
        return AnnotationDatas.getParentAnnotations();//返回数据
    }

    protected final void onProgressUpdate(Object[] paramPageWraps) {
        // Only the first wrap is read, because loadAllPages publishes exactly one wrap per call.
        AnnotationDatas.PageWrap pageWrap = ((AnnotationDatas.PageWrap[]) paramPageWraps)[0];
        if (callBack != null) {
            int i = pageWrap.page;
            List<AnnotationBean> annotationBeans = pageWrap.annotationBeans;
            callBack.onProgress(annotationBeans);
        }
    }

    protected final void onPostExecute(Object resultObject) {
        List<AnnotationBean> result = (List) resultObject;
        if (callBack != null) {
            callBack.onLoaded(result);
        }
    }

    protected final void onPreExecute() {
    }

    /**
     * publishProgress is protected in AsyncTask, so AnnotationDatas, which is not a subclass,
     * publishes through this static helper.
     */
    public static void publishWraps(LoadAllTask task, Object[] wraps) {
        task.publishProgress(wraps);
    }
}
