/*
 * Folds coroutine context elements in two ways chosen by kind: kind 0 joins them into a
 * comma-separated string, and any other kind tallies ThreadContextElement instances.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.ThreadContextElement

class ContextFolder(val kind: Int) : (Any?, Any?) -> Any? {

    override fun invoke(acc: Any?, element: Any?): Any? {
        return when (kind) {
            0 -> {
                acc as String
                // An empty accumulator takes the element alone, so folding A then B from "" gives
                // "A, B".
                if (acc.length == 0) element.toString() else "$acc, $element"
            }
            else -> {
                val element = element as CoroutineContext.Element
                // Counts thread context elements; a count of zero yields the element itself
                if (element is ThreadContextElement<*>) {
                    // An accumulator that is not an Int counts as 1.
                    val count = acc as? Int ?: 1
                    if (count == 0) element else count + 1
                } else acc
            }
        }
    }
}
