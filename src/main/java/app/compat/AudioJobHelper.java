/*
 * Static pass-throughs to Android framework calls: one reads the minimum volume of a fixed stream
 * type, and the other sets the network a job requires.
 */
package app.compat;

import android.app.job.JobInfo;
import android.media.AudioManager;
import android.net.NetworkRequest;

public final class AudioJobHelper {

    public static int getMinVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(3);
    }

    public static void setRequiredNetwork(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }
}
