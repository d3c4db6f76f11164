/*
 * Function0 that invokes a wrapped action and always returns Unit. In mode 0 a null action is
 * allowed and nothing runs. Mode 1 and every other mode call the action without a null check, so a
 * null action there throws NullPointerException.
 */
package app.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DelegatingFunction0 implements Function0 {
    public final int mMode;

    public final Function0 action;

    public DelegatingFunction0(Function0 function0, int mode) {
        mMode = mode;
        action = function0;
    }

    @Override
    public final Object invoke() {
        Function0 function0 = action;
        switch (mMode) {
            case 0:
                if (function0 == null) {
                    return Unit.INSTANCE;
                }
                function0.invoke();
                return Unit.INSTANCE;
            case 1:
                function0.invoke();
                return Unit.INSTANCE;
            default:
                function0.invoke();
                return Unit.INSTANCE;
        }
    }
}
