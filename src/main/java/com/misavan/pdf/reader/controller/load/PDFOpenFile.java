/*
 * Opens a PDF file on a worker thread and turns the worker's results, delivered on the main thread
 * by PDFMsgHandler, into callbacks, password prompts or error dialogs. startLoad checks the file
 * and starts PDFIoThread, and a password prompt sends the typed password back to that thread. On
 * success the thread is stopped and the document goes to the PDFDocumentCallback, which must be
 * set before results arrive.
 */
package com.misavan.pdf.reader.controller.load;

import app.dialog2.DialogClickListener;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import app.pdf.common.ui.PDFAlertDialogUtils;
import app.pdf.common.ui.PDFDialogBuilder;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.pelveno.core.std.PDFDocument;

import java.io.File;

public final class PDFOpenFile implements IPDFOpenListener {
    private PDFIoThread mIoThread;
    private String mFilePath;
    private final PDFMsgHandler msgHandler;
    private final Activity mActivity;
    private boolean isFromThumb = false;
    private PDFDocumentCallback pdfDocumentCallback;
    private String mCurrentPassword;

    public PDFOpenFile(Activity activity, String filePath) {
        mActivity = activity;
        mFilePath = filePath;
        msgHandler = new PDFMsgHandler(this);
        // The flag is set true here and nowhere changed, so no-file and suffix errors go to the
        // callback as an error result rather than to a dialog.
        isFromThumb = true;

    }

    public final boolean isActivityAlive() {
        return mActivity != null && !mActivity.isFinishing();
    }

    public final void onNoDocument() {
        if (isActivityAlive()) {
            if (isFromThumb) {
                if (pdfDocumentCallback != null) pdfDocumentCallback.onDocumentResult(true, null);
            } else {
                showErrorDialog(R.string.dialog_ms_tip_nofile_msg);
            }
        }
    }

    public final void onFileSuffixError() {
        Log.d("PDFOpenFile", "onFileSuffixError:" + mFilePath);
        if (isActivityAlive()) {
            if (isFromThumb) {
                if (pdfDocumentCallback != null) pdfDocumentCallback.onDocumentResult(true, null);
            } else {
                showErrorDialog(2132017983);
            }
        }
    }


    public final void requestPassword() {
        if (isActivityAlive()) {
            DecryptHandler.show(mActivity, new DecryptHandler.DecryptDialogInterface() {
                @Override
                public final void onCancel() {
                    DecryptHandler.dismiss();
                    if (mIoThread != null) mIoThread.closeDocument();
                    // The callback is used without a null check, so setDocumentCallback must have
                    // run before the user can cancel.
                    pdfDocumentCallback.onCancel();
                }

                @Override
                public final void onConfirm(String password) {
                    // The dialog stays open here; onDocumentLoaded dismisses it once a password
                    // was used, and a wrong password reopens the prompt.
                    if (mIoThread != null) mIoThread.postWorkMessage(password);
                }
            });
        }
    }

    public final void onWrongPassword(PDFDocument pdfDoc) {
        if (isActivityAlive()) {
            Toast.makeText(mActivity, R.string.dialog_ms_wrong_password,
                    Toast.LENGTH_SHORT).show();
            // If the previous dialog is still showing, DecryptHandler.show keeps it instead of
            // building a new one.
            this.requestPassword();
        }
    }

    public final void onDocumentLoaded(PDFDocument pdfDoc, String password) {
        // The worker is stopped first, so later showErrorDialog or cancel calls find mIoThread
        // null and skip closeDocument.
        stopIoThread();

        if (isActivityAlive()) {

            pdfDoc.setFilePath(mFilePath);
            pdfDocumentCallback.onDocumentResult(false, pdfDoc);

            if (password != null) {
                DecryptHandler.dismiss();
            }
        }
    }

    public final void startLoad(String pass) {
        // A null path or a missing file finishes the activity without starting a worker.
        if (mFilePath == null || !new File(mFilePath).exists()) {
            if (isActivityAlive()) {
                mActivity.finish();
            }
        } else {
            mCurrentPassword = pass;
            mIoThread = new PDFIoThread(mFilePath, mCurrentPassword, msgHandler);
            mIoThread.start();
        }
    }

    public final void setDocumentCallback(PDFDocumentCallback pdfDocumentCallback) {
        this.pdfDocumentCallback = pdfDocumentCallback;
    }

    public final void showErrorDialog(int msgId) {
        if (mIoThread != null) {
            mIoThread.closeDocument();
        }
        // When a backup copy was opened, the error is handled by switching to the source file and
        // loading it again with the same password, instead of showing a dialog.
        if (DocumentMgr.getInstance().isOpenedBackup()) {
            mFilePath = DocumentMgr.getInstance().getSourceFilePath();
            // The backup flag is cleared before reloading, so a second failure shows the dialog
            // rather than retrying again.
            DocumentMgr.getInstance().clearOpenedBackup();
            startLoad(mCurrentPassword);
        } else {
            String message = mActivity.getString(msgId);
            String title = mActivity.getString(R.string.dialog_ms_tip_title);
            PDFDialogBuilder dialog = PDFAlertDialogUtils.create(mActivity, message, title).getBuilder();
            dialog.showDialog();
            dialog.setOkButton(new DialogClickListener() {
                public boolean onClick(DialogInterface dialogInterface, int which) {
                    // Pressing OK finishes the activity if it is still alive.
                    abortAndClose(PDFOpenFile.this);
                    return true;
                }
            });
            dialog.showWithInputHandling();
        }
    }

    public static void abortAndClose(PDFOpenFile file) {
        if (file.isActivityAlive()) file.mActivity.finish();
    }

    public final void stopIoThread() {
        if (mIoThread != null) {
            // Clearing the reference after quit keeps later calls from closing or messaging a
            // stopped thread.
            mIoThread.quit();
            mIoThread = null;
        }
    }
}
