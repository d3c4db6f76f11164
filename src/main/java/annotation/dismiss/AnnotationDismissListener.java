/*
 * Calls AnnotationController.getInstance() when a dialog is dismissed and discards the result. The
 * dialog argument is not read.
 */
package annotation.dismiss;

import android.content.DialogInterface;

import com.misavan.pdf.reader.shell.annotation.AnnotationController;

public final class AnnotationDismissListener implements DialogInterface.OnDismissListener {
    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        AnnotationController.getInstance();
    }
}
