/*
 * Handles messages for the PDF I/O thread: what 1 carries a password string to verify and is
 * consumed, while any other message returns false so the Handler's own handleMessage runs.
 */
package app.dialog2

import android.os.Handler
import android.os.Message
import com.misavan.pdf.reader.controller.load.PDFIoThread

class PdfIoMessageCallback(val ioThread: PDFIoThread) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean = if (msg.what == 1) {
        ioThread.verifyPassword(msg.obj as String)
        true
    } else {
        false
    }
}
