/*
 * Static helpers over the android.media.metrics builders: one creates a playback error event
 * builder, three set the dropped-frame count, bitrate and track-change reason on existing
 * builders, and one casts an object to OutcomeReceiver.
 */
package app.metrics;

import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;
import android.os.OutcomeReceiver;

public final class MetricsHelper {
    public static PlaybackErrorEvent.Builder newPlaybackErrorBuilder() {
        return new PlaybackErrorEvent.Builder();
    }

    public static OutcomeReceiver asOutcomeReceiver(Object obj) {
        // This is an unchecked cast: a non-OutcomeReceiver argument throws ClassCastException, and
        // null passes through as null.
        return (OutcomeReceiver) obj;
    }

    public static void setDroppedFrames(PlaybackMetrics.Builder builder, int count) {
        builder.setVideoFramesDropped(count);
    }

    public static void setTrackBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
        builder.setTrackChangeReason(reason);
    }
}
