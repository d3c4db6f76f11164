/*
 * Wraps a PDFDialogBuilder so callers can create one from a context, message and title, then keep
 * configuring it through getBuilder. create sets the message and title only when they are
 * non-empty, so null or "" leaves that part of the builder untouched.
 */
package app.pdf.common.ui;

import android.content.Context;
import android.text.TextUtils;

public final class PDFAlertDialogUtils {
    private final PDFDialogBuilder builder;

    public PDFAlertDialogUtils(PDFDialogBuilder dialogBuilder) {
        this.builder = dialogBuilder;
    }

    public static PDFAlertDialogUtils create(Context context, String message,
                                             String title) {
        PDFDialogBuilder pdfDialogBuilder = new PDFDialogBuilder(context);
        if (!TextUtils.isEmpty(message)) {
            pdfDialogBuilder.setMessageText(message);
        }
        if (!TextUtils.isEmpty(title)) {
            pdfDialogBuilder.setTitleText(title);
        }
        return new PDFAlertDialogUtils(pdfDialogBuilder);
    }

    public final PDFDialogBuilder getBuilder() {
        return builder;
    }
}
