/*
 * Drives one search session for the open PDF. The constructor creates a SearchAsyncTask bound to
 * the current document and attaches the search decoration to the reader's renderer. resumeSearch
 * marks search as entered and, in reflow mode, hands the current reflow logic to the task and
 * registers a reflow observer. search starts one step through the task, and stopSearch undoes the
 * setup. The DataStates enter-search flag set here is read by the task when a run ends, to decide
 * whether results are still shown.
 */
package com.misavan.pdf.reader.shell.search;

import android.app.Activity;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.load.reflow.ReflowLoadService;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.baseframe.reflow.ReflowLogic;
import com.misavan.pdf.reader.reader.decorators.DecorName;
import com.misavan.pdf.reader.reader.decorators.IDecorRender;
import com.misavan.pdf.reader.reader.decorators.search.SearchDecorBase;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.reflow.PDFReflowViewLogic;
import com.pelveno.core.std.PDFDocument;

public abstract class AbsSearchLogic implements OnSearchListener {
    protected final Activity mActivity;
    /**
     * Created once per instance and reused for every step; only the AsyncTask inside it is
     * replaced per run.
     */
    protected final SearchAsyncTask mTask;
    /**
     * Last query text. SearchViewModel sets it in startSearch and requires it to be non-empty
     * before it asks for previous or next.
     */
    protected String mSearchContent;

    public AbsSearchLogic(FragmentActivity act) {
        mActivity = act;
        mTask = new SearchAsyncTask(AbsSearchLogic.this, DocumentMgr.getInstance().getPdfDocument());

        RenderBase base = ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getRenderBase();
        int readMode = ReadModeStateMgr.getInstance().getCurMode();
        IDecorRender.DecorType type;
        // Read mode 2 attaches the decoration at page level and every other mode at view level.
        switch (readMode) {
            case 2:
                type = IDecorRender.DecorType.decor_page;
                break;

            default:
                type = IDecorRender.DecorType.decor_view;
                break;
        }
        // With no renderer, no decoration is attached.
        if (base != null) {
            base.attachDecor(DecorName.SEARCH, type);
        }
    }

    public final void stopSearch() {
        DataStates.getInstance().setEnterSearch(false);
        RenderBase base = ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getRenderBase();
        // The detach level is chosen from isReflowMode: page level in reflow mode, view level
        // otherwise.
        IDecorRender.DecorType type = ReadModeStateMgr.getInstance().isReflowMode() ? IDecorRender.DecorType.decor_page : IDecorRender.DecorType.decor_view;
        base.detachDecor(DecorName.SEARCH, type);
        // The observer is removed only in reflow mode, which matches resumeSearch adding it only
        // in reflow mode.
        if (ReadModeStateMgr.getInstance().isReflowMode()) {
            ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadManagerExpand().getReflowExpand().getReflowService().removeObserver(mPDFReflowRunnable);
        }
        if (mTask == null) {
            return;
        }
        // A running search is cancelled and the progress indicator hidden here. An idle task is
        // reset instead, which clears the paged engine's page state and turns reflow search off.
        if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
            if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
                mTask.cancelSearch();
                ((SearchViewModelLogic) this).viewModel.isShowProgress.set(false);
            }
        } else {
            mTask.reset();
        }
    }

    /**
     * Runs when the reflow service notifies its observers. It rebinds the task to the service's
     * current reflow logic, which does nothing if it is the same object, and clears the range held
     * by the search decoration.
     */
    private final Runnable mPDFReflowRunnable = () -> {
        ReflowLoadService service = ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadManagerExpand().getReflowExpand().getReflowService();

        PDFReflowViewLogic pdfReflow = service.getReflow();
        AbsSearchLogic.this.mTask.setReflowLogic(pdfReflow);

        SearchDecorBase decor = (SearchDecorBase) ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getRenderBase().getDecor(DecorName.SEARCH);
        if (decor != null) {
            decor.clearRange();
        }
    };

    /**
     * Called from the SearchViewModel constructor. In reflow mode it must run before search,
     * because doSearch uses the reflow logic and the reflow engine that setReflowLogic creates.
     */
    public final void resumeSearch() {
        DataStates.getInstance().setEnterSearch(true);
        if (ReadModeStateMgr.getInstance().isReflowMode()) {
            final ReflowLoadService service = ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getReadManagerExpand().getReflowExpand().getReflowService();
            PDFReflowViewLogic pdfReflow = service.getReflow();
            mTask.setReflowLogic(pdfReflow);
            service.addObserver(mPDFReflowRunnable);
        }
    }

    /**
     * Requests are dropped, not queued. This happens when there is no task, when a run is active,
     * when no document is open, or in reflow mode while the reflow logic has a request rect or its
     * loader reports not loaded for 1. So tapping next during a running search does nothing.
     */
    public final void search(SearchParams params) {
        if (mTask == null) {
            return;
        }
        if (mTask.getStatus() == AsyncTask.Status.RUNNING) {
            return;
        }
        PDFDocument doc = DocumentMgr.getInstance().getPdfDocument();
        if (doc == null) {
            return;
        }
        if (ReadModeStateMgr.getInstance().isReflowMode()) {
            ReflowLogic logic = (ReflowLogic) ViewMgrFac.getInstance().getPhoneViewMgr().getReaderView().getBaseLogic();
            boolean isReflowLoading = logic.getBitmapDataLoader().isNotLoaded(1);
            if (logic.getRequestRect() != null || isReflowLoading) {
                return;
            }
        }
        mTask.startTask(params);
    }
}
