/*
 * Dialog click handler whose kind fixes how data and callback are cast. Kind 0 passes a File to
 * the activity's reselectFile. Other kinds read the date field of a PdfAskDateDialogBinding and
 * give its text to a Function1.
 */
package app.pdf.common.convert;

import android.content.DialogInterface;

import com.misavan.pdf.reader.databinding.PdfAskDateDialogBinding;

import java.io.File;

import kotlin.jvm.functions.Function1;

public final class DialogClickHandler implements DialogInterface.OnClickListener {

    public final int kind;

    public final Object data;

    public final Object callback;

    public DialogClickHandler(int kind, Object data, Object callback) {
        this.kind = kind;
        this.data = data;
        this.callback = callback;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if(kind == 0){
            ((ConvertToPdfActivity) callback).reselectFile((File) data);
        }else {
            // Dismisses first, so the dialog closes even when the input is empty and the callback
            // is skipped.
            dialog.dismiss();
            String input = ((PdfAskDateDialogBinding)data).dateInput.getText().toString();
            // Only the length is checked, so whitespace-only text such as " " is still passed on.
            if (input.length() > 0) {
                ((Function1) callback).invoke(input);
            }
        }

    }
}
