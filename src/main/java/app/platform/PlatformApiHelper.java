/*
 * Static forwarding helpers for credential-provider requests, ad-services measurement, per-device
 * context IDs, broadcast options and ClassValue lookups. Each method makes one call or cast, so
 * behaviour, threading and exceptions come from the platform. The cast helpers throw
 * ClassCastException for objects of other types.
 */
package app.platform;

import android.adservices.measurement.MeasurementManager;
import android.adservices.topics.Topic;
import android.app.BroadcastOptions;
import android.content.Context;
import android.net.Uri;
import android.os.OutcomeReceiver;
import android.service.credentials.BeginCreateCredentialRequest;
import android.service.credentials.BeginGetCredentialOption;
import android.view.InputEvent;

import java.util.concurrent.Executor;
import java.util.function.IntConsumer;

public final class PlatformApiHelper {

    public static String getCredentialType(BeginCreateCredentialRequest request) {
        return request.getType();
    }

    public static void registerSource(MeasurementManager measurementManager, Uri attributionSource,
                                      InputEvent inputEvent, Executor executor,
                                      OutcomeReceiver receiver) {
        // Nothing is returned here; the outcome is delivered later to receiver on executor.
        measurementManager.registerSource(attributionSource, inputEvent, executor, receiver);
    }

    public static int getDeviceId(Context context) {
        return context.getDeviceId();
    }

    public static void registerDeviceIdChangeListener(Context context, Executor executor,
                                                      IntConsumer listener) {
        // listener then gets each new device ID as an int, run on executor.
        context.registerDeviceIdChangeListener(executor, listener);
    }

    public static Topic castTopic(Object obj) {
        return (Topic) obj;
    }

    public static BroadcastOptions makeBasicBroadcastOptions() {
        return BroadcastOptions.makeBasic();
    }

    public static BeginGetCredentialOption castCredentialOption(Object obj) {
        return (BeginGetCredentialOption) obj;
    }

    public static Object getClassValue(ClassValue receiver, Class type) {
        // ClassValue computes the value for type on first request and returns the cached value on
        // later calls.
        return receiver.get(type);
    }
}
