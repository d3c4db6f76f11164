/*
 * Triggers one remote config fetch through the shared singleton, creating it on first use.
 */
package pdf.pro.firebase;

public final class FirebaseInitializer {

    public static void initialize() {


        // initialize Remote config
        RemoteConfigUtils.getInstance()
                .fetchRemoteConfig(new RemoteConfigUtils.OnRemoteConfigListener() {
                });

    }
}
