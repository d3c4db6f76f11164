/*
 * Two-argument fold step for walking a CoroutineContext, with the operation chosen by kind. Kind 0
 * finds the first ThreadContextElement: it keeps a non-null accumulator, otherwise takes the
 * element if it is one. Kind 1 rebuilds a context, adding child copies of copyable elements and
 * other elements as they are.
 */
package app.coroutines;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CopyableThreadContextElement;
import kotlinx.coroutines.ThreadContextElement;

public final class ContextMergeFunction implements Function2 {
    public final int kind;

    public ContextMergeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object accumulator, Object element) {
        switch (this.kind) {
            case 0:
                    ThreadContextElement threadElement = (ThreadContextElement) accumulator;
                    CoroutineContext.Element contextElement = (CoroutineContext.Element) element;
                    // Once a match is found it stays, so later ThreadContextElements are skipped;
                    // a fold seeded with null returns null if none exists.
                    return threadElement == null && contextElement instanceof ThreadContextElement ? (ThreadContextElement) contextElement : threadElement;
            case 1:
                CoroutineContext context = (CoroutineContext) accumulator;
                CoroutineContext.Element nextElement = (CoroutineContext.Element) element;
                return nextElement instanceof CopyableThreadContextElement
                        ? context.plus(((CopyableThreadContextElement) nextElement).copyForChild())
                        : context.plus(nextElement);
            default:
                // Any other kind ignores the element and adds one, so a fold seeded with 0 over
                // three elements returns 3.
                return (Integer) accumulator + 1;
        }
    }
}
