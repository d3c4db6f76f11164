/*
 * Finishes a save on the toolbar fragment. It shows a long toast, tells the fragment the save is
 * done, marks the document saved, redraws the render view, and hides the save button and the soft
 * keyboard. It then picks one follow-up from its three flags. The flags are checked in a fixed
 * order: exit first, then reload, then close-all, so at most one follow-up runs.
 */
package app.pdf.toolbar;

import android.view.View;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding;
import com.misavan.pdf.reader.editor.EditorUtils;
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.misavan.pdf.reader.viewmanager.KViewMgrBase;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.tool.util.SoftKeyboardUtil;
import com.pelveno.tool.util.ToastUtils;

public final class SaveAndExitRunnable implements Runnable {
    public final PDFDocument document;
    public final boolean exitAfterSave;
    public final boolean closeAll;
    public final ToolBarFragment fragment;
    public final boolean reloadDocument;

    public SaveAndExitRunnable(ToolBarFragment fragment, PDFDocument document, boolean exitAfterSave, boolean reloadDocument, boolean closeAll) {
        this.fragment = fragment;
        this.document = document;
        this.exitAfterSave = exitAfterSave;
        this.reloadDocument = reloadDocument;
        this.closeAll = closeAll;
    }

    @Override
    public void run() {
        ToastUtils.postToast(fragment.requireContext(), fragment.requireContext().getString(2132018103), Toast.LENGTH_LONG);
        fragment.onSaveFinished();
        // Marking the document saved goes with hiding the save button below, which
        // DocumentModifiedListener shows when the document changes.
        this.document.markSaved();
        // getPhoneViewMgr may return null, and then null is passed on as the render view to
        // redraw.
        final KViewMgrBase viewMgr = ViewMgrFac.Companion.getInstance().getPhoneViewMgr();
        EditorUtils.invalidateRender(viewMgr != null ? viewMgr.getRenderView() : null);
        ((com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding)fragment.getBinding()).pdfSave.setVisibility(View.GONE);
        // The view manager is fetched a second time rather than reusing viewMgr, with the same
        // null fallback.
        final KViewMgrBase viewMgr2 = ViewMgrFac.Companion.getInstance().getPhoneViewMgr();
        SoftKeyboardUtil.hideKeyboard(viewMgr2 != null ? viewMgr2.getRenderView() : null);
        // exitAfterSave wins over the other flags: when it is set, reloadDocument and closeAll are
        // ignored, and if the fragment has no activity nothing more happens.
        if (exitAfterSave) {
            final ComponentActivity activity = fragment.getActivity();
            if (activity != null)
                activity.onBackPressed();
        } else {
            // reloadDocument is checked before closeAll, so with both set only the reload runs;
            // with neither set, the runnable ends after the cleanup above.
            if (reloadDocument)
                fragment.reloadDocument(document);
            else if (closeAll)
                ToolBarFragment.closeAllDocuments();
        }
    }
}
