/*
 * Provider that returns the registrar it was constructed with on every call. It is the same
 * reference each time, and a null registrar gives null.
 */
package firebase.providers;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.inject.Provider;

public final class ComponentRegistrarProvider implements Provider {
    public final ComponentRegistrar registrar;

    public ComponentRegistrarProvider(ComponentRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override // com.google.firebase.inject.Provider
    public Object get() {
        return this.registrar;
    }
}
