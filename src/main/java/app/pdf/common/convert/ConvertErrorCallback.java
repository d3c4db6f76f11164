/*
 * Function1 whose kind decides how its argument is read. Kind 0 takes a Boolean and starts
 * "word-to-pdf" conversion of the current file only when it is true. Other kinds take an Exception
 * and post a kind-1 TaskRunnable built from it to the UI thread.
 */
package app.pdf.common.convert;

import app.jobs.TaskRunnable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConvertErrorCallback implements Function1 {

    public final int kind;

    public final ConvertToPdfActivity activity;

    public ConvertErrorCallback(ConvertToPdfActivity activity, int kind){
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object o) {
        if(kind == 0){
            boolean isEmpty = (Boolean) o;
            if (isEmpty) {
                this.activity.convertCurrentFile("word-to-pdf");
            }
        }else {
            Exception it = (Exception) o;
            this.activity.runOnUiThread(new TaskRunnable(1, this.activity, it));
        }
        // Returns Unit in every branch, as Kotlin callers of Function1 expect.
        return Unit.INSTANCE;
    }
}
