/*
 * Implements the App Check token listener with an empty callback, so every token result passed to
 * it is dropped without being stored or forwarded.
 */
package app.appcheck;

import com.google.firebase.appcheck.internal.DefaultAppCheckTokenResult;
import com.google.firebase.appcheck.interop.AppCheckTokenListener;

public final class NoOpAppCheckTokenListener implements AppCheckTokenListener {
    @Override // com.google.firebase.appcheck.interop.AppCheckTokenListener
    public void a(DefaultAppCheckTokenResult defaultAppCheckTokenResult) {
    }
}
