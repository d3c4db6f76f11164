/*
 * Two unrelated forwarders: one sends a broadcast with an options bundle and no receiver
 * permission, the other attaches a context to an AudioTrack builder.
 */
package app.platform;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;
import android.os.Bundle;

public final class BroadcastSendHelper {
    public static void sendBroadcastWithOptions(Context context, Intent intent, Bundle options) {
        context.sendBroadcast(intent, null, options);
    }

    public static void setBuilderContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }
}
