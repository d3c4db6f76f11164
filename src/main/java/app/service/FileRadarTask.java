/*
 * Defers one of two context-bound jobs until invoke runs, chosen by the type given at
 * construction. Type 0 prepares the notification channel and then starts the file-observer
 * foreground service, returning Unit. Any other type returns the File for the Firebase sessions
 * config data store. Both branches use the stored context.
 */
package app.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.datastore.DataStoreFile;

import com.pelveno.tool.fileRadar.FileObserverService;
import com.pelveno.tool.fileRadar.NotificationHelper;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FileRadarTask implements Function0 {
    public final int type;
    public final Context context;

    public FileRadarTask(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        switch (this.type) {
            case 0:
                Log.d("FileRadarHelper", "startRadarService");
                // The channel is created before the service starts because, from Android 8 on, a
                // foreground service's notification must name a channel that already exists.
                NotificationHelper.createNotificationChannel(context);
                Log.d("FileRadar Service", "startForegroundService ---");
                Intent intent = new Intent(context, FileObserverService.class);
                // Start the service unless it is already running with observers in place
                if (!FileObserverService.isRunning() || FileObserverService.getObservers().isEmpty()) {
                    context.startForegroundService(intent);
                }
                return Unit.INSTANCE;
            default:
                // The two path segments are joined with a slash, so the file sits in a
                // firebaseSessions subfolder of the data store directory.
                File file = DataStoreFile.dataStoreFile(context, "firebaseSessions/" + "sessionConfigsDataStore.data");
                return file;
        }
    }
}
