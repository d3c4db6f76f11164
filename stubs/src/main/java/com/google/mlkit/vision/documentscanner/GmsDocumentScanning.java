/* Stand-in for ML Kit document scanner (play-services-mlkit-document-scanner, not served): only the members the program calls; the scanner runs in Play services, so a scan can start only where Play services are present. */
package com.google.mlkit.vision.documentscanner;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.tasks.Tasks;

public final class GmsDocumentScanning {
    /** This stand-in's name for the scanner screen that Play services would show. */
    static final String ACTION_SCAN = "com.google.mlkit.vision.documentscanner.SCAN";

    private GmsDocumentScanning() {
    }

    /**
     * A client whose scan intent opens the scanner of Play services (it answers with a
     * GmsDocumentScanningResult under "extra_scanning_result"); without Play services it fails.
     */
    public static GmsDocumentScanner getClient(GmsDocumentScannerOptions options) {
        return activity -> {
            int state = GoogleApiAvailability.getInstance()
                    .isGooglePlayServicesAvailable(activity, GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE);
            if (state != ConnectionResult.SUCCESS) {
                return Tasks.forException(new IllegalStateException("document scanner module unavailable"));
            }
            Intent scan = new Intent(ACTION_SCAN).setPackage(GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_PACKAGE);
            return Tasks.forResult(PendingIntent.getActivity(activity, 0, scan, PendingIntent.FLAG_IMMUTABLE).getIntentSender());
        };
    }
}
