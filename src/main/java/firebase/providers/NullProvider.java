/*
 * Provider whose get returns null on every call, so callers must handle null.
 */
package firebase.providers;

import com.google.firebase.inject.Provider;

public final class NullProvider implements Provider {
    @Override // com.google.firebase.inject.Provider
    public Object get() {
        return null;
    }
}
