/*
 * A two-argument function chosen by type: 0 only casts its arguments and returns Unit, and any
 * other type returns true once the flag is true or the element is a CopyableThreadContextElement,
 * which fits folding over a CoroutineContext.
 */
package app.pdf.callbacks

import com.pelveno.tool.shortcut.ShortcutManagerActivity

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CopyableThreadContextElement

class ShortcutFunction(
    private val type: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any = when (type) {
        0 -> {
            p1 as ShortcutManagerActivity.ShortcutItem
            p2 as Int
            Unit
        }
        else -> {
            val flag = p1 as Boolean
            val context = p2 as CoroutineContext.Element
            flag || context is CopyableThreadContextElement<*>
        }
    }
}
