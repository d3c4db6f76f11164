/*
 * Function1 whose kind decides how its argument is read. Kind 0 takes a Boolean and starts
 * "excel-to-pdf" conversion of the current file only when it is true. Other kinds take a File and
 * hand it to a Runnable run on the UI thread.
 */
package app.pdf.common.convert;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConvertResultCallback implements Function1 {

    public final int kind;

    public final ConvertToPdfActivity activity;

    public ConvertResultCallback(ConvertToPdfActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        if(kind == 0){
            boolean isEmpty = (Boolean) o;
            if (isEmpty) {
                this.activity.convertCurrentFile("excel-to-pdf");
            }
        }else {
            File file = (File) o;
            // runOnUiThread moves the work onto the main thread even when invoke is called from a
            // worker thread.
            this.activity.runOnUiThread(new androidx.window.layout.b(1, this.activity, file));
        }
        return Unit.INSTANCE;
    }
}
