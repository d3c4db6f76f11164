/*
 * Makes the toolbar fragment's save button visible whenever the document reports a change;
 * SaveAndExitRunnable hides that same button again once a save completes.
 */
package app.pdf.toolbar;

import android.view.View;

import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment;
import com.pelveno.core.std.PDFDocument;

public final class DocumentModifiedListener implements PDFDocument.OnModifiedListener {

    public final ToolBarFragment fragment;

    public DocumentModifiedListener(ToolBarFragment fragment) {
        this.fragment = fragment;
    }

    // Show the save button once the document has unsaved changes
    @Override
    public void onModified() {
        fragment.getBinding().pdfSave.setVisibility(View.VISIBLE);
    }
}
