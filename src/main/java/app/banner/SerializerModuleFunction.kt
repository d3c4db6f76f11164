/*
 * Looks up a serializer for a class with type arguments. SerializersKt.d is called with the
 * default module, the type list and true. Its result, the class and a TypeListCallback over the
 * same list then go to SerializersKt.a, whose result is returned unchanged.
 */
package app.banner

import callbacks.TypeListCallback
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.SerializersKt
import kotlinx.serialization.modules.SerializersModuleKt

/**
 * Looks up a serializer for a class with the given type arguments.
 */
class SerializerModuleFunction : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(clazz: Any?, types: Any?): Any? {
        val kclass = clazz as KClass<Any>
        val typeList = types as List<KType>
        // The !! throws NullPointerException if d returns null.
        val argSerializers = SerializersKt.d(SerializersModuleKt.a(), typeList, true)!!
        return SerializersKt.a(kclass, argSerializers, TypeListCallback(typeList, 3))
    }
}
