/*
 * Maps one input to one output according to kind, so one class can serve as several unrelated
 * lambdas. Each branch casts input to the type it expects, and a mismatched type throws
 * ClassCastException.
 */
package app.binding

import com.pelveno.tool.home.ai.ChatMessage

import io.ktor.client.HttpClient
import io.ktor.client.plugins.b
import io.ktor.util.CaseInsensitiveString

import kotlin.Pair
import kotlin.reflect.KClass

import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.b
import kotlinx.serialization.internal.c

class ElementMapper(
    val kind: Int
) : (Any) -> Any? {

    override fun invoke(input: Any): Any? {
        return when (kind) {
            0 -> {
                val (key, value) = input as Pair<*, *>
                // A pair with a null second half yields the key itself, so ("a", 1) becomes "a=1"
                // while ("a", null) gives back "a".
                if (value != null) "$key=$value" else key
            }

            1 -> {
                val kClass = input as KClass<*>
                // Falls back to a PolymorphicSerializer only when b returns null and c accepts the
                // class; otherwise the result is null.
                b(kClass) ?: if (c(kClass)) {
                    PolymorphicSerializer(kClass)
                } else {
                    null
                }
            }

            2 -> {
                val message = input as ChatMessage
                message.isSubscription
            }

            3 -> {
                val clientEngine = input as HttpClient
                b(clientEngine)
                Unit
            }

            4 -> {
                val name = input as CaseInsensitiveString
                name.a()
            }

            else -> {
                // Only the cast remains: a non-Boolean input throws and a Boolean is discarded.
                input as Boolean
                Unit
            }
        }
    }
}
