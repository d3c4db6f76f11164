/*
 * Supplies one of three fixed results by kind: a new empty ArrayList for 0, the JSON array
 * serializer's descriptor for 1, and Kotlin's Unit for any other value.
 */
package app.binding;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.json.JsonArraySerializer;

public final class CollectionFactory implements Function0 {
    public final int kind;

    public CollectionFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A new list is made on every call, so separate callers never share one.
                return new ArrayList();
            case 1:
                return JsonArraySerializer.INSTANCE.getDescriptor();
            default:
                return Unit.INSTANCE;
        }
    }
}
