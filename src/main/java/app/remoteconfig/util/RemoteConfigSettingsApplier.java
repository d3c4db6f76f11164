/*
 * Callable wrapping FirebaseRemoteConfig.a with a fixed config instance and settings object, so
 * the call can run as a background task.
 */
package app.remoteconfig.util;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.Callable;

public final class RemoteConfigSettingsApplier implements Callable {
    public final FirebaseRemoteConfig config;
    public final FirebaseRemoteConfigSettings settings;

    public RemoteConfigSettingsApplier(FirebaseRemoteConfig config, FirebaseRemoteConfigSettings settings) {
        this.config = config;
        this.settings = settings;
    }

    @Override // java.util.concurrent.Callable
    public Object call() {
        FirebaseRemoteConfig.a(this.config, this.settings);
        // Yields null, so callers learn only whether the call completed or threw.
        return null;
    }
}
