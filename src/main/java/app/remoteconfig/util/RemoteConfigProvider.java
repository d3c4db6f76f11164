/*
 * A Provider whose get reads a static field of RemoteConfigComponent and always yields null.
 */
package app.remoteconfig.util;

import com.google.firebase.inject.Provider;
import com.google.firebase.remoteconfig.RemoteConfigComponent;

public final class RemoteConfigProvider implements Provider {
    @Override // com.google.firebase.inject.Provider
    public Object get() {
        int i = RemoteConfigComponent.a_3;
        return null;
    }
}
