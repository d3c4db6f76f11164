/*
 * Drives the scan tool end to end under Robolectric, from the Scan tile to the file showing in the
 * home list. The shadow below makes Play services report as available, so the Scan tile records an
 * intent-sender request for the scanner. The test then answers that request with a made-up scanner
 * result that points at a one-page PDF in the cache. It checks that the reader activity starts on
 * a renamed copy in the scan folder and that the scanner's cached file has been removed. Finally
 * it starts that reader and checks that a fresh home lists the copy. Scanned subclasses the ML Kit
 * result so that the app's result handling can read the PDF's URI from it.
 */
package com.pelveno.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;

import androidx.activity.ComponentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.mlkit.vision.documentscanner.GmsDocumentScanningResult;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** Scan: the PDF that the scanner hands back is copied to the scan folder, opened in the reader and so recorded in Recent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanTest.PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
public class ScanTest {
    /** A device with Play services. */
    @Implements(value = GoogleApiAvailability.class, isInAndroidSdk = false)
    public static class PlayServicesPresent {
        /**
         * Replaces the library method for every call: it answers SUCCESS whatever the context or
         * minimum version, so the availability check on the scan path passes.
         */
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Test
    public void scannedPdfIsCopiedOpenedAndListed() throws Exception {
        // The returned activity is the one that launched the scanner, since its last intent-sender
        // request is read next; that request's code is needed later to route the answer back to
        // the waiting launcher.
        Activity home = ImagesToPdf.toolTile(R.id.scan);
        ShadowActivity.IntentSenderRequest scan = Shadows.shadowOf(home).getLastIntentSenderRequest();

        // The scanner's output is placed under the app cache; its name "Scan 1.pdf" becomes
        // "scan_Scan 1.pdf" for the copy checked below.
        File scanned = new File(RuntimeEnvironment.getApplication().getCacheDir(), "scanner/Scan 1.pdf");
        scanned.getParentFile().mkdirs();
        // PDFBox writes a real one-page PDF, so whatever copies or opens it gets a valid file.
        try (PDDocument pdf = new PDDocument()) {
            pdf.addPage(new PDPage());
            pdf.save(scanned);
        }
        // Dispatching through the activity's result registry with the recorded request code
        // delivers this intent to the registered callback as a RESULT_OK answer from the scanner.
        Intent answer = new Intent().putExtra("extra_scanning_result", new Scanned(Uri.fromFile(scanned)));
        ((ComponentActivity) home).getActivityResultRegistry().dispatchResult(scan.requestCode, Activity.RESULT_OK, answer);
        // Runs any work that the result callback posted to the main looper before the started
        // activity is read.
        ShadowLooper.idleMainLooper();

        Intent reader = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals("com.misavan.pdf.reader.NewPDFReader", reader.getComponent().getClassName());
        File copy = new File(reader.getStringExtra("key_file_path"));
        assertEquals("scan_Scan 1.pdf", copy.getName());
        assertTrue(copy.getParent().endsWith("/PDF Sign/scan"));
        assertTrue(copy.exists());
        // Copying must be followed by deleting the scanner's file, so only the copy in the scan
        // folder remains.
        assertFalse("the scanner's own file is removed", scanned.exists());

        // Starting the reader with its full lifecycle is what records the copy, so a newly built
        // home can then list it.
        Robolectric.buildActivity(Class.forName(reader.getComponent().getClassName()).asSubclass(Activity.class), reader).setup();
        assertTrue(FilesByTypeTest.waitForText(AppStarter.home(), "scan_Scan 1.pdf"));
    }

    /** The scanner's answer: one PDF. */
    static final class Scanned extends GmsDocumentScanningResult {
        /**
         * The URI handed back by getPdf; getPdf builds a new Pdf on each call.
         */
        private final Uri uri;

        Scanned(Uri uri) {
            this.uri = uri;
        }

        @Override
        public Pdf getPdf() {
            return new Pdf() {
                @Override
                public Uri getUri() {
                    return uri;
                }

                @Override
                public int getPageCount() {
                    // Fixed at one page, which matches the single page written above.
                    return 1;
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                }
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
