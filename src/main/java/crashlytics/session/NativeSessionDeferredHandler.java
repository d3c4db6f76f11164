/*
 * Captures a session id, a timestamp and static session data, and passes them to the native
 * Crashlytics component once the deferred provider supplies it.
 */
package crashlytics.session;

import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.model.StaticSessionData;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class NativeSessionDeferredHandler implements Deferred.DeferredHandler {
    public final StaticSessionData sessionData;
    public final String sessionId;
    public final long timestamp;

    public NativeSessionDeferredHandler(String sessionId, long timestamp, StaticSessionData sessionData) {
        this.sessionId = sessionId;
        this.timestamp = timestamp;
        this.sessionData = sessionData;
    }

    /**
     * The provider's value is cast to CrashlyticsNativeComponent, so a provider of any other type
     * throws ClassCastException here.
     */
    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public void handle(Provider provider) {
        ((CrashlyticsNativeComponent) provider.get()).c(this.sessionId, this.timestamp, this.sessionData);
    }
}
