/*
 * Shows the document's annotations in a scrolling list that fills from an asynchronous loader and
 * reloads whenever an annotation is added, deleted or updated. initViews wires the view model, the
 * adapter, the empty-hint observer, the load callback and the change observer, in that order. The
 * load callback and reloadAnnotations both push the shared mBeans list into the adapter through
 * updateParents. onLayoutReady stops the loader, drops the callback and unregisters the change
 * observer. The remaining hooks only adjust padding, theme colours and the filter menu.
 */
package com.misavan.pdf.reader.shell.annotation.list;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.databinding.PdfAnnotationListFragmentBinding;
import com.misavan.pdf.reader.shell.ShellThemeFragment;
import com.misavan.pdf.reader.shell.annotation.AnnotationBeanObservable;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil;
import com.misavan.pdf.reader.shell.annotation.IAnnotationEdit;
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationBean;
import com.misavan.pdf.reader.shell.annotation.bean.AnnotationDatas;
import com.misavan.pdf.reader.shell.annotation.widget.PDFAnnotationView;
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;
import com.pelveno.core.common.RenderColorMode;

import java.util.ArrayList;
import java.util.List;

public class AnnotationListFragment extends ShellThemeFragment<PdfAnnotationListFragmentBinding> {
    private AnnotationListVM annotationListVM;
    private AnnotationAdapter mAdapter;
    /**
     * Shared result list: onProgress appends to it, onLoaded replaces it and reloadAnnotations
     * empties it. It stays null until the first load callback arrives.
     */
    private List<AnnotationBean> mBeans;
    private AnnotationDatas.LoadPageAnnotationCallBack mLoadCallback;
    private AnnotationBeanObservable.AnnotationBeanObserver mObserver;

    @Override
    public final int getLayoutId() {
        return R.layout.pdf_annotation_list_fragment;
    }

    @Override
    public View getMainBarView() {
        return getBinding().rlTitle;
    }

    @Override
    public final void initViews(View view) {
        FragmentActivity fragmentActivity = requireActivity();
        annotationListVM = new AnnotationListVM(fragmentActivity);
        getBinding().setAnnotationListVM(annotationListVM);

        // 关闭正在编辑的annotation
        IAnnotationEdit annotationEdit = AnnotationController.getInstance().getAnnotationEdit();
        // Any annotation editor still open is closed before the list is shown; the cast requires
        // the active edit object to be a PDFAnnotationView.
        if (annotationEdit != null) {
            ((PDFAnnotationView) annotationEdit).dismissEditor();
        }
        mAdapter = new AnnotationAdapter(requireContext(), annotationListVM, mBeans);
        getBinding().rvList.setLayoutManager(new LinearLayoutManager(requireContext()));
        getBinding().rvList.setAdapter(mAdapter);
        // Only onChanged is overridden, so the empty hint is refreshed on full data-change
        // notifications and not on item-range ones.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // show the empty hint only when there is nothing to list
                boolean isEmpty = mAdapter.getItemCount() == 0;
                getBinding().tvEmptyTips.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            }
        });
        // Batches arrive through onProgress and are accumulated, and onLoaded then swaps in the
        // final list. For example, batches of 3 and then 2 beans show 5 rows before onLoaded
        // replaces them.
        mLoadCallback = new AnnotationDatas.LoadPageAnnotationCallBack() {
            @Override
            public void onLoaded(List<AnnotationBean> result) {
                mBeans = result;
                mAdapter.updateParents(mBeans);
            }

            @Override
            public void onProgress(List<AnnotationBean> result) {
                if (mBeans == null) {
                    mBeans = new ArrayList<>();
                }
                // Null or empty batches skip the adapter refresh, though the first call still
                // turns a null mBeans into an empty list.
                if (result != null && result.size() > 0) {
                    mBeans.addAll(result);
                    mAdapter.updateParents(mBeans);
                }

            }
        };
        AnnotationDatas.loadAnnotations(mLoadCallback);

        // Every add, delete or update triggers a full reload rather than patching the single bean
        // in place.
        mObserver = new AnnotationBeanObservable.AnnotationBeanObserver() {
            @Override
            public void onAdded(AnnotationBean bean) {
                reloadAnnotations();
            }

            @Override
            public void onDeleted(AnnotationBean bean) {
                reloadAnnotations();
            }

            @Override
            public void onUpdated(AnnotationBean bean) {
                reloadAnnotations();
            }
        };
        AnnotationUtil.getAnnotationBeanObservable().registerObserver(mObserver);

    }

    /**
     * The running load is cancelled first so its late batches cannot be appended after the clear.
     * The list is then cleared in place, the empty state is pushed to the adapter, and loading
     * restarts through the same callback.
     */
    private void reloadAnnotations() {
        AnnotationDatas.cancelLoadTask();
        if (mBeans != null) {
            mBeans.clear();
        }
        mAdapter.updateParents(mBeans);
        AnnotationDatas.loadAnnotations(mLoadCallback);
    }

    @Override
    public final void onLayoutReady() {
        // Cancels any running load, nulls the callback and unregisters the observer, so later
        // annotation changes no longer reload this list.
        AnnotationDatas.cancelLoadTask();
        mLoadCallback = null;
        AnnotationUtil.getAnnotationBeanObservable().unregisterObserver(mObserver);

    }

    @Override
    public final void onNavigationBarShown(int height, boolean show) {
        getBinding().rvList.setPadding(0, 0, 0, 0);
    }

    @Override
    public final void onNavigationBarHidden(int height, boolean show) {
        // When the bar is hidden the list gets bottom padding equal to the given height, for
        // example 48 px; when it is shown the padding is reset to zero.
        getBinding().rvList.setPadding(0, 0, 0, height);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // annotationListVM is only created in initViews, so it can still be null here; a
        // configuration change closes any open filter popup.
        if (annotationListVM != null) {
            annotationListVM.dismissMenu();
        }
    }

    @Override
    public void onThemeChanged() {
        getBinding().rlTitle.setBackgroundColor(
                ThemeViewsMgr.getMappedColor(0));
        ThemeViewsMgr.setTextViewsColor(
                ThemeViewsMgr.getMappedColor(4),
                getBinding().tvTitle);
        getBinding().rlContent.setBackgroundColor(
                ThemeViewsMgr.getMappedColor(0));
        // The back and menu icons are tinted only in night background mode; in other modes their
        // current tint is left as it is.
        if (AnnotationController.getInstance().getRenderView().getReadBGMode() == RenderColorMode.BG_MODE_NIGHT) {
            ThemeViewsMgr.tintImageViews(
                    ThemeViewsMgr.getMappedColor(1),
                    getBinding().ivBack,
                    getBinding().ivMenu);
        }
    }
}
