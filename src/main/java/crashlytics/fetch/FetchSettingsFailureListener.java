/*
 * Failure callback for a settings fetch that logs the exception, with a fixed message, through the
 * Crashlytics logger.
 */
package crashlytics.fetch;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.crashlytics.internal.Logger;

public final class FetchSettingsFailureListener implements OnFailureListener {
    public FetchSettingsFailureListener() {
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exception) {
        Logger.d().c("Error fetching settings.", exception);
    }
}
