/*
 * Static wrappers that each forward their arguments to a single newer Android API. Most configure
 * PlaybackMetrics or TrackChangeEvent builders for media metrics; one asks the package manager for
 * checksums and one sets extras on a ContentInfo builder. Behaviour, threading and exceptions are
 * those of the wrapped platform calls.
 */
package app.media;

import android.content.pm.PackageManager;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.Bundle;
import android.view.ContentInfo;

import java.security.cert.CertificateEncodingException;
import java.util.List;

public final class MediaApiHelper {

    /**
     * The platform setter returns the same builder, so the result can be chained.
     */
    public static PlaybackMetrics.Builder setPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    public static TrackChangeEvent.Builder newTrackChangeEventBuilder(int trackType) {
        return new TrackChangeEvent.Builder(trackType);
    }

    /**
     * includeSplits is false, so only the base package is covered; results arrive later through
     * listener, and an unknown package throws NameNotFoundException.
     */
    public static void requestChecksums(PackageManager pm, String packageName, List trustedInstallers, PackageManager.OnChecksumsReadyListener listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        pm.requestChecksums(packageName, false, 8, trustedInstallers, listener);
    }

    /**
     * The builder's return value is dropped; callers keep using their own reference.
     */
    public static void setStreamSource(PlaybackMetrics.Builder builder, int source) {
        builder.setStreamSource(source);
    }

    /**
     * Always writes state 0, replacing any value set earlier on the builder.
     */
    public static void setTrackStateDefault(TrackChangeEvent.Builder builder) {
        builder.setTrackState(0);
    }

    public static void setSampleMimeType(TrackChangeEvent.Builder builder, String contentType) {
        builder.setSampleMimeType(contentType);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void setLanguage(TrackChangeEvent.Builder builder, String language) {
        builder.setLanguage(language);
    }
}
