/*
 * Provider whose get returns Collections.emptySet(), an immutable empty set shared across calls.
 */
package firebase.providers;

import com.google.firebase.inject.Provider;

import java.util.Collections;

public final class EmptySetProvider implements Provider {
    @Override // com.google.firebase.inject.Provider
    public Object get() {
        return Collections.emptySet();
    }
}
