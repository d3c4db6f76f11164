/*
 * Implements a one-argument function, picked by a kind fixed at construction, mostly for
 * serializer lookup and descriptor building. Kind 0 picks a serializer for a class, and kind 1
 * fills in the element list of a JSON element descriptor. The remaining kinds convert or forward a
 * single value. The constructor takes no target, so every branch works only on its argument.
 */
package app.banner

import com.google.firebase.ai.type.GenerateContentResponse
import com.google.firebase.ai.type.TextPart
import elements.ArrayDescriptorSupplier
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import kotlin.reflect.KClass
import kotlinx.io.Utf8Kt
import kotlinx.serialization.KSerializer
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.internal.PlatformKt
import kotlinx.serialization.json.`JsonElementSerializersKt$defer$1`
import lambdas.NullDescriptorSupplier
import lambdas.PrimitiveDescriptorSupplier
import suppliers.ObjectDescriptorSupplier

/**
 * Single-argument function used by serialization and content helpers, selected by [kind].
 */
class SerializerFunction(val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val kclass = input as KClass<Any>
                var serializer: KSerializer<Any>? = SerializersKt.b(kclass)
                if (serializer == null) {
                    // Fall back to a polymorphic serializer where the platform allows it.
                    serializer = if (PlatformKt.c(kclass)) PolymorphicSerializer(kclass) else null
                }
                // Any serializer found is wrapped by BuiltinSerializersKt.a; a class with neither
                // a lookup result nor a polymorphic fallback yields null.
                if (serializer != null) BuiltinSerializersKt.a(serializer) else null
            }
            1 -> {
                val builder = input as ClassSerialDescriptorBuilder
                val annotations = emptyList<Annotation>()
                // Elements are added in this order, which fixes their indices from JsonPrimitive
                // at 0 to JsonArray at 4. Each descriptor goes through the defer wrapper, carries
                // no annotations and is marked not optional.
                builder.a("JsonPrimitive", `JsonElementSerializersKt$defer$1`(PrimitiveDescriptorSupplier(0)), annotations, false)
                builder.a("JsonNull", `JsonElementSerializersKt$defer$1`(NullDescriptorSupplier(0)), annotations, false)
                builder.a("JsonLiteral", `JsonElementSerializersKt$defer$1`(kotlinx.serialization.json.a()), annotations, false)
                builder.a("JsonObject", `JsonElementSerializersKt$defer$1`(ObjectDescriptorSupplier(2)), annotations, false)
                builder.a("JsonArray", `JsonElementSerializersKt$defer$1`(ArrayDescriptorSupplier(1)), annotations, false)
                Unit
            }
            2 -> {
                // Kind 2 only checks that the argument is a Boolean and otherwise does nothing.
                input as Boolean
                Unit
            }
            3 -> GenerateContentResponse.a(input as TextPart)
            4 -> {
                val registration = input as ContentNegotiationConfig.ConverterRegistration
                // The registration's c() value is returned in its string form.
                registration.c().toString()
            }
            else -> {
                val text = input as String
                Utf8Kt.d(text)
            }
        }
    }
}
