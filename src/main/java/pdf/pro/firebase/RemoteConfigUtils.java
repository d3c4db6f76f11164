/*
 * Wraps Firebase Remote Config in a lazily built singleton. The constructor registers local
 * defaults and a one-hour minimum fetch interval, fetchRemoteConfig pulls server values and
 * activates them, and the getters read whichever set is active. Until an activation succeeds the
 * getters return the defaults registered here, so getLong("max_ad_saves") gives 5 and getString()
 * gives the model name set below.
 */
package pdf.pro.firebase;

import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigUtils {

    private static RemoteConfigUtils instance = null;
    private final FirebaseRemoteConfig mFirebaseRemoteConfig;

    public RemoteConfigUtils() {
        mFirebaseRemoteConfig =
                FirebaseRemoteConfig.getInstance();

        // set default remote config
        Map<String, Object> firebaseDefaultMap = new HashMap<>();
        firebaseDefaultMap.put("max_ad_saves", 5);
        firebaseDefaultMap.put("show_rate_save_button", true);
        firebaseDefaultMap.put("use_save_dialog_b", true);
        firebaseDefaultMap.put("ai_free_count", 5);
        firebaseDefaultMap.put("ai_vip_count", 1000);
        firebaseDefaultMap.put("ai_model_name", "gemini-2.5-flash-lite");
        firebaseDefaultMap.put("ai_switch", true);

        // A key with neither a default here nor an activated value yields the library's static
        // default, such as false from getBoolean or 0 from getLong.
        mFirebaseRemoteConfig.setDefaultsAsync(firebaseDefaultMap);

        // config settings
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // 3600 seconds: a fetch within an hour of the last successful one is answered from the
        // cache instead of the server.
        builder.setMinimumFetchIntervalInSeconds(3600);
        FirebaseRemoteConfigSettings configSettings = builder.build();

        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
    }

    public static RemoteConfigUtils getInstance() {
        if (RemoteConfigUtils.instance == null) {
            synchronized (RemoteConfigUtils.class) {
                // Checked again under the lock so two threads that both saw null create only one
                // instance.
                if (RemoteConfigUtils.instance == null) {
                    RemoteConfigUtils.instance = new RemoteConfigUtils();
                }
            }
        }

        return RemoteConfigUtils.instance;
    }

    public final void fetchRemoteConfig(OnRemoteConfigListener listener) {
        // fetch all the remote config
        mFirebaseRemoteConfig.fetch().addOnCompleteListener(
                task -> {
                    // Only a successful fetch is activated; after a failure the values already
                    // active stay in use.
                    if (task.isSuccessful()) {
                        // activate change when fetch complete
                        mFirebaseRemoteConfig.activate().addOnCompleteListener(done -> Log.d("FirebaseInitializer", "Remote config activated: " + done.isSuccessful()));
                    }else {
                        Log.e("FirebaseInitializer", "Remote config fetch and activate failed", task.getException());
                    }
                }
        );
    }

    public final boolean getBoolean(String name) {
        return mFirebaseRemoteConfig.getBoolean(name);
    }

    public final long getLong(String name) {
        return mFirebaseRemoteConfig.getLong(name);
    }

    public final String getString() {
        return mFirebaseRemoteConfig.getString("ai_model_name");
    }


    public interface OnRemoteConfigListener {}
}
