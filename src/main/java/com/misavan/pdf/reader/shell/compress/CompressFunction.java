/*
 * Adapts two kinds of three-argument callback to one Kotlin Function3, chosen by kind. Kind 0
 * unboxes a Boolean, String and Integer and passes them to CompressDialog.handleCompressResult on
 * the target dialog. Any other kind treats the target as a one-argument function and hands it the
 * first argument as a Throwable.
 */
package com.misavan.pdf.reader.shell.compress;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class CompressFunction
        implements Function3{
    public final int kind;
    public final Object target;

    public CompressFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                boolean selected = ((Boolean) p0).booleanValue();
                String argv1 = (String) p1;
                int tag = ((Integer) p2).intValue();
                CompressDialog.handleCompressResult((CompressDialog) this.target, selected, argv1, tag);
                return Unit.INSTANCE;
            default:
                // The third argument is cast to CoroutineContext, but only the Throwable reaches
                // the target; both branches return Unit.
                Throwable throwable = (Throwable) p0;
                CoroutineContext context = (CoroutineContext) p2;
                ((Function1) this.target).invoke(throwable);
                return Unit.INSTANCE;
        }
    }
}
