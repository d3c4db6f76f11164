/*
 * Lazily creates one descriptor per enum entry: invoke fills an array of count slots, each from
 * SerialDescriptorsKt.b given the serial name, a dot, the entry name at that index,
 * StructureKind.OBJECT and no type parameters.
 */
package app.descriptors;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.EnumDescriptor;

public final class EnumDescriptorsProvider implements Function0 {
    public final String serialName;
    public final EnumDescriptor enumDescriptor;
    public final int count;

    @Override
    public final Object invoke() {
        SerialDescriptor[] descriptor = new SerialDescriptor[this.count];
        for (int i = 0; i < this.count; ++i) {
            // With serial name Color and entry 1 named GREEN, slot 1 gets the name Color.GREEN; a
            // count of 0 yields an empty array.
            descriptor[i] = SerialDescriptorsKt.b(this.serialName + "." + this.enumDescriptor.getElementName(i), StructureKind.OBJECT.INSTANCE, new SerialDescriptor[0]);
        }
        return descriptor;
    }

    public EnumDescriptorsProvider(int n, String name, EnumDescriptor enumDescriptor) {
        this.count = n;
        this.serialName = name;
        this.enumDescriptor = enumDescriptor;
    }
}
