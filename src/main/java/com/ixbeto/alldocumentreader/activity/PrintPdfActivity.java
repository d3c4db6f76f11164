/*
 * Preview screen that inflates its layout, checks each required child view by id, and builds the
 * binding only if all are present; otherwise it throws a NullPointerException naming the missing
 * view's resource. It then styles the window and header, loads the file named by the intent's
 * "path" extra into a WebView, and wires the save button to PrintWebViewClickListener. That
 * listener stores the print adapter and job on this activity, and onResume reads printJob to
 * report a finished job once.
 */
package com.ixbeto.alldocumentreader.activity;

import android.net.Uri;
import android.os.Bundle;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.ixbeto.alldocumentreader.databinding.ActivityPrintPdfBinding;
import com.ixbeto.alldocumentreader.databinding.HeaderBinding;
import com.ixbeto.alldocumentreader.manageui.CustomButton;
import com.ixbeto.alldocumentreader.manageui.CustomFrameLayout;
import com.ixbeto.alldocumentreader.manageui.CustomTextGradient;
import com.ixbeto.alldocumentreader.manageui.RoundCornerFrameLay;
import com.ixbeto.alldocumentreader.util.Singleton;
import androidx.viewbinding.ViewBindings;

import java.io.File;

public class PrintPdfActivity extends BaseActivity {
    public static final int DEFAULT_FLAG = 0;
    ActivityPrintPdfBinding binding;
    PrintDocumentAdapter printAdapter;
    /**
     * Set by PrintWebViewClickListener when the save button is tapped; read and cleared in
     * onResume.
     */
    PrintJob printJob;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Inflated without a parent; the root is later cast to RoundCornerFrameLay and handed to
        // the binding as its root.
        View rootView = getLayoutInflater().inflate(2131558444, null, false);
        RoundCornerFrameLay rootLayout = (RoundCornerFrameLay) rootView;
        // id of the required view currently being looked up, reported if it is missing
        int missingId = 2131361928;
        CustomFrameLayout appToolbar = (CustomFrameLayout) ViewBindings.findChildViewById(rootView, 2131361928);
        // Each nested check sets missingId before looking up the next view, so whenever a lookup
        // returns null the flow leaves this block with missingId naming that view; for example, a
        // missing progress bar leaves missingId at the progress bar's id when the block ends.
        bindViews:
        {
            if (appToolbar != null) {
                missingId = 2131361994;
                if ((LinearLayout) ViewBindings.findChildViewById(rootView, 2131361994) != null) {
                    missingId = 2131362023;
                    CustomButton btnSaveAsPDF = (CustomButton) ViewBindings.findChildViewById(rootView, 2131362023);
                    if (btnSaveAsPDF != null) {
                        missingId = 2131362396;
                        View headerView = ViewBindings.findChildViewById(rootView, 2131362396);
                        if (headerView != null) {
                            // Header children are looked up inside headerView rather than
                            // rootView, so their ids are tracked separately and reported through
                            // headerView's resources.
                            int missingHeaderId = 2131362216;
                            if ((LinearLayout) ViewBindings.findChildViewById(headerView, 2131362216) != null) {
                                RelativeLayout headerRoot = (RelativeLayout) headerView;
                                missingHeaderId = 2131362400;
                                CustomTextGradient headerTitle = (CustomTextGradient) ViewBindings.findChildViewById(headerView, 2131362400);
                                if (headerTitle != null) {
                                    missingHeaderId = 2131362571;
                                    if ((LinearLayout) ViewBindings.findChildViewById(headerView, 2131362571) != null) {
                                        // Built only after the two header layouts and the title
                                        // have all been found.
                                        HeaderBinding header = new HeaderBinding(headerRoot, headerTitle);
                                        missingId = 2131362881;
                                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, 2131362881);
                                        if (progressBar != null) {
                                            missingId = 2131363358;
                                            WebView foundWebView = (WebView) ViewBindings.findChildViewById(rootView, 2131363358);
                                            if (foundWebView != null) {
                                                // Reached only when every required view exists; the
                                                // method returns right after wiring, so the throws
                                                // below run only when a view is missing.
                                                binding = new ActivityPrintPdfBinding(rootLayout, appToolbar,
                                                        btnSaveAsPDF, header, progressBar, foundWebView);
                                                setContentView(binding.getRoot());
                                                Window decorWindow = getWindow();
                                                decorWindow.getDecorView().setSystemUiVisibility(9472);
                                                decorWindow.setNavigationBarColor(ContextCompat.getColor(this, 2131099715));
                                                adaptFitsSystemWindows(getWindow().getDecorView());
                                                binding.header.headerTitle.setTextAppearance(this, 2132083022);
                                                binding.header.headerTitle.applyGradient(this, 1);
                                                binding.appToolbar.setToolbarTitle("Preview");
                                                binding.header.headerTitle.setText("Preview");
                                                // The toolbar's back action calls onBackPressed.
                                                new CustomFrameLayout.Builder(binding.appToolbar, this).setup(getResources().getColor(2131099718), getResources().getColor(2131099717), v -> onBackPressed());
                                                final WebView webView = binding.webView;
                                                webView.setInitialScale(100);
                                                webView.setWebChromeClient(new WebChromeClient() {
                                                    // Shows the progress bar while loading is below 100
                                                    // and hides it at exactly 100; for example, 40 makes
                                                    // it visible and 100 hides it.
                                                    public void onProgressChanged(WebView view, int newProgress) {
                                                        if (newProgress < 100) {
                                                            binding.progressBar.setVisibility(View.VISIBLE);
                                                        }
                                                        if (newProgress == 100) {
                                                            binding.progressBar.setVisibility(View.GONE);
                                                        }
                                                    }
                                                });
                                                // The document to preview, when the intent names one.
                                                String path = getIntent().getStringExtra("path");
                                                // Without a path nothing is loaded and the WebView
                                                // stays empty, but the save button is still wired
                                                // below.
                                                if (path != null) {
                                                    // The path is turned into a file: URI so the WebView
                                                    // loads it straight from local storage.
                                                    webView.loadUrl(Uri.fromFile(new File(path)).toString());
                                                }
                                                // When clicked, the listener stores printAdapter and
                                                // printJob on this activity for onResume to check.
                                                binding.btnSaveAsPDF.setOnClickListener(new PrintWebViewClickListener(this, webView));
                                                return;
                                            }
                                        }
                                        // A missing progress bar or web view jumps out here, so
                                        // the root-level missingId is reported rather than
                                        // missingHeaderId.
                                        break bindViews;
                                    }
                                }
                            }
                            // Reached when a header child is missing; missingHeaderId holds the id
                            // that was checked last.
                            String resourceName = headerView.getResources().getResourceName(missingHeaderId);
                            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
                        }
                    }
                }
            }
        }
        String resourceName = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // printJob is cleared once its completion is reported, so the message shows only once per job.
        if (printJob != null && printJob.isCompleted()) {
            // onResume is where completion is polled, so the message appears on the first resume
            // after the job has completed.
            Toast.makeText(PrintPdfActivity.this, getResources().getString(2132017836), Toast.LENGTH_LONG).show();
            printJob = null;
            Singleton.getInstance().getClass();
        }
    }
}
