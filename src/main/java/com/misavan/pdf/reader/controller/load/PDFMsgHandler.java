/*
 * Carries PDF open results onto the main thread and hands each one to the PDFOpenFile that owns
 * this handler. Senders pack the document under key 11, and a password under key 12, in a
 * SparseArray passed as msg.obj. handleMessage switches on msg.what to pick the PDFOpenFile method
 * to call.
 */
package com.misavan.pdf.reader.controller.load;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;

import com.misavan.pdf.reader.R;
import com.pelveno.core.std.PDFDocument;

public final class PDFMsgHandler extends Handler {
    private final IPDFOpenListener mListener;

    public PDFMsgHandler(IPDFOpenListener listener) {
        // Bound to the main looper, so handleMessage runs on the UI thread whatever thread sends
        // the message.
        super(Looper.getMainLooper());
        mListener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (mListener == null) {
            return;
        }
        // The listener must be a PDFOpenFile; any other IPDFOpenListener makes this cast throw
        // ClassCastException.
        PDFOpenFile pdfOpenFile = (PDFOpenFile) mListener;
        switch (msg.what) {
            case 1:
                // SparseArray: doc=11; password=12
                SparseArray<Object> arraySend = (SparseArray<Object>) msg.obj;
                PDFDocument pdfDoc = (PDFDocument) arraySend.get(11);
                String password = (String) arraySend.get(12);
                pdfOpenFile.onDocumentLoaded(pdfDoc, password);
                break;

            case 2: {
                SparseArray<Object> arraySend2 = (SparseArray<Object>) msg.obj;
                PDFDocument pdfDoc2 = (PDFDocument) arraySend2.get(11);

                pdfOpenFile.requestPassword();
                break;
            }
            case 3: {
                SparseArray<Object> arraySend3 = (SparseArray<Object>) msg.obj;
                PDFDocument pdfDoc3 = (PDFDocument) arraySend3.get(11);

                pdfOpenFile.onWrongPassword(pdfDoc3);
                break;
            }
            case 4:
                pdfOpenFile.onNoDocument();
                break;
            case 5:
                pdfOpenFile.onFileSuffixError();
                break;
            case 6:
                // Codes 6 to 8 show an error dialog only while the activity is alive, each with
                // its own message string.
                if (pdfOpenFile.isActivityAlive()) {
                    pdfOpenFile.showErrorDialog(R.string.dialog_ms_tip_illegal_content);
                }
                break;
            case 7: {
                if (pdfOpenFile.isActivityAlive()) {
                    pdfOpenFile.showErrorDialog(R.string.dialog_ms_tip_invalid_pdf);
                }
                break;
            }
            case 8:
                if (pdfOpenFile.isActivityAlive()) {
                    pdfOpenFile.showErrorDialog(R.string.dialog_ms_tip_invalid_format);
                }
                break;
            // Any other code, including the 10 sent by sendTick, is ignored.
            default:
                break;
        }
    }


    /**
     * sendPasswordRequired
     *
     * @param pdfDoc PDFDocument
     */
    public void sendPasswordRequired(PDFDocument pdfDoc) {

        // Packs the document under key 11, the slot handleMessage reads for code 2.
        SparseArray<PDFDocument> arraySend = new SparseArray<PDFDocument>(2);
        arraySend.put(11, pdfDoc);
        Message msg = Message.obtain(this, 2, arraySend);
        msg.sendToTarget();
    }

    /**
     * send Wrong Password Message
     *
     * @param pdfDoc PDFDocument
     */
    public void sendWrongPassword(PDFDocument pdfDoc) {

        SparseArray<PDFDocument> arraySend = new SparseArray<PDFDocument>(2);
        arraySend.put(11, pdfDoc);
        // Code 3 leads handleMessage to onWrongPassword with the document taken from key 11.
        Message msg = Message.obtain(this, 3, arraySend);
        msg.sendToTarget();
    }

    /**
     * send an empty message with code 10
     */
    public void sendTick() {
        sendEmptyMessage(10);
    }

}
