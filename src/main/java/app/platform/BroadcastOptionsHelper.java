/*
 * Enables identity sharing on the given options and returns the same object.
 */
package app.platform;

import android.app.BroadcastOptions;

public final class BroadcastOptionsHelper {
    public static BroadcastOptions enableShareIdentity(BroadcastOptions options) {
        return options.setShareIdentityEnabled(true);
    }
}
