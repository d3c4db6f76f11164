/*
 * Adapts a two-argument callback to SessionGenerator_Factory.d by casting the key to String and
 * the value to ConfigContainer.
 */
package app.remoteconfig.util;

import com.google.android.gms.common.util.BiConsumer;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.sessions.SessionGenerator_Factory;

public final class ConfigStoreConsumer implements BiConsumer {
    public final SessionGenerator_Factory configStore;

    public ConfigStoreConsumer(SessionGenerator_Factory configStore) {
        this.configStore = configStore;
    }

    @Override // com.google.android.gms.common.util.BiConsumer
    public void accept(Object key, Object container) {
        // Mismatched argument types surface here as ClassCastException before d is reached.
        this.configStore.d((String) key, (ConfigContainer) container);
    }
}
