/*
 * OnSuccessListener that forwards the task's result unchanged to a Kotlin Function1. Kind 0, kind
 * 1 and every other value make the same call, so kind does not change behaviour.
 */
package app.pdf.common.convert;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class SuccessCallbackAdapter implements OnSuccessListener {

    public final int kind;
    
    public final Function1 callback;

    public SuccessCallbackAdapter(int kind,Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object value) {
        if(kind == 0){
            callback.invoke(value);
        }else if(kind == 1){
            callback.invoke(value);

        }else {
            callback.invoke(value);
        }

    }
}
