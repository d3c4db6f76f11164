/*
 * Click handler for the preview's save button that prints the WebView's current content through
 * the system PrintManager as A4, in colour, with no minimum margins. It keeps the adapter and the
 * returned job on the activity so onResume can later detect completion.
 */
package com.ixbeto.alldocumentreader.activity;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintJob;
import android.print.PrintManager;
import android.view.View;
import android.webkit.WebView;

public final class PrintWebViewClickListener implements View.OnClickListener {
    public PrintWebViewClickListener(PrintPdfActivity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    public final PrintPdfActivity activity;
    public final WebView webView;

    @Override
    public final void onClick(View view) {
        final PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // The job name is the resource string followed by " Document".
        String jobName = new StringBuilder().append(activity.getString(2132017256)).append(" Document").toString();
        activity.printAdapter = webView.createPrintDocumentAdapter("New PDF File.pdf");
        PrintJob printJob = printManager.print(jobName, activity.printAdapter, new PrintAttributes.Builder().setMediaSize(PrintAttributes.MediaSize.ISO_A4).setColorMode(PrintAttributes.COLOR_MODE_COLOR).setMinMargins(PrintAttributes.Margins.NO_MARGINS).build());
        activity.printJob = printJob;
    }
}
