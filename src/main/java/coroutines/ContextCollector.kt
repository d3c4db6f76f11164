/*
 * As a fold step, it stores each context element at the shared index and advances it, so elements
 * fill contexts in order.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class ContextCollector(
    val contexts: Array<CoroutineContext?>,
    val index: Ref.IntRef
) : (Unit, CoroutineContext.Element) -> Unit {

    override fun invoke(unit: Unit, element: CoroutineContext.Element) {
        val i = this.index.element++
        this.contexts[i] = element
    }
}
