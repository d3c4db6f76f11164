/*
 * Static wrappers around framework builders and calls for playback metrics, content info, display
 * corners, expedited jobs and package checksums. The setters change the builder passed in, so
 * callers keep that builder and call build themselves.
 */
package app.util;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.view.ContentInfo;
import android.view.Display;
import android.view.RoundedCorner;

import com.google.android.gms.internal.ads.zzayc;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class MetricsHelper {

    public static PlaybackMetrics.Builder createPlaybackMetricsBuilder() {
        return new PlaybackMetrics.Builder();
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clipData, int i) {
        return new ContentInfo.Builder(clipData, i);
    }

    public static RoundedCorner getDisplayCorner(int i, Display display) {
        // The position argument selects the corner, and the result may be null if the display has
        // no rounded corner there.
        return display.getRoundedCorner(i);
    }

    public static void markExpedited(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }

    public static void requestPackageChecksums(PackageManager packageManager, String str, ArrayList arrayList, zzayc listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        // false leaves split APKs out, the list gives trusted installer certificates, and results
        // go to the listener. An unknown package throws NameNotFoundException.
        packageManager.requestChecksums(str, false, 8, arrayList, listener);
    }

    public static void setNetworkTransferDuration(PlaybackMetrics.Builder builder, long j) {
        builder.setNetworkTransferDurationMillis(j);
    }

    public static void setChannelCount(TrackChangeEvent.Builder builder, int i) {
        builder.setChannelCount(i);
    }

    public static void setMediaDuration(PlaybackMetrics.Builder builder, long j) {
        builder.setMediaDurationMillis(j);
    }
}
