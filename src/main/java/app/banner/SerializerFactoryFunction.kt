package app.banner

import elements.TypeListSupplier
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.builtins.BuiltinSerializersKt
import kotlinx.serialization.modules.SerializersModuleKt

/**
 * Looks up a serializer for a class with the given type arguments and wraps it when found.
 */
class SerializerFactoryFunction : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(clazz: Any?, types: Any?): Any? {
        val kclass = clazz as KClass<Any>
        val typeList = types as List<KType>
        // A null result for the argument serializers throws NullPointerException at the !!, not a
        // null return.
        val argSerializers = SerializersKt.d(SerializersModuleKt.a(), typeList, true)!!
        val serializer: KSerializer<Any>? = SerializersKt.a(kclass, argSerializers, TypeListSupplier(typeList, 1))
        // A found serializer is wrapped by BuiltinSerializersKt.a. When no serializer exists for
        // the class, null is returned.
        return if (serializer != null) BuiltinSerializersKt.a(serializer) else null
    }
}
