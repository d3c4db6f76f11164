/*
 * Returns a new empty LinkedHashMap, which keeps insertion order, when kind is 0, and Kotlin's
 * Unit for every other kind.
 */
package app.factories;

import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MapOrUnitFactory implements Function0 {
    public final int kind;

    public MapOrUnitFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return new LinkedHashMap();
            default:
                return Unit.INSTANCE;
        }
    }
}
