/*
 * Lazily produces a kotlinx.serialization descriptor, choosing between two paths by kind. The
 * sealed-class constructor sets kind 0 and a fixed serial name; invoke then calls
 * buildSerialDescriptor with SEALED polymorphic kind, no type parameters, and a DispatchFunction
 * over the SealedClassSerializer as the builder action. The enum constructor sets kind 1 and a
 * caller-given name, and invoke returns what EnumSerializer.a gives for that serializer and name.
 */
package app.banner;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.internal.EnumSerializer;

public final class SerialDescriptorProvider implements Function0 {
    public final String serialName;
    public final KSerializer serializer;
    /**
     * Only the two constructors assign this, so it is 0 for the sealed path and 1 for the enum
     * path.
     */
    public final int kind;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PolymorphicKind.SEALED kind = PolymorphicKind.SEALED.INSTANCE;
                SerialDescriptor[] typeParameters = new SerialDescriptor[0];
                // The serializer was given as a SealedClassSerializer by the kind-0 constructor,
                // so this cast holds.
                DispatchFunction function = new DispatchFunction((SealedClassSerializer) this.serializer, 0);

                return SerialDescriptorsKt.buildSerialDescriptor(this.serialName, kind, typeParameters, function);
            default: // case 1
                return EnumSerializer.a((EnumSerializer) this.serializer, this.serialName);
        }
    }

    public SerialDescriptorProvider(EnumSerializer serializer, String name) {
        this.kind = 1; // case 1
        this.serialName = name;
        this.serializer = serializer;
    }

    public SerialDescriptorProvider(SealedClassSerializer serializer) {
        this.kind = 0; // case 0
        this.serialName = "com.google.firebase.ai.type.Schema.InternalJson";
        this.serializer = serializer;
    }
}
