/*
 * Room database that holds one shared instance, created on the first getDatabase call, with lock
 * making sure only one thread builds it. It is built from the application context, allows queries
 * on the main thread and, when no migration exists for a schema change, drops and recreates its
 * tables.
 */
package app.pdf.common.db;

import androidx.annotation.Keep;
import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

@Keep
public abstract class StarredDatabase extends RoomDatabase {
    public static final Companion Companion = new Companion();
    private static final String DB_NAME = "starred_history.db";
    public static StarredDatabase INSTANCE = null;
    public static final Object lock = new Object();

    public static final class Companion {
    }

    /**
     * Room supplies the implementation; callers reach it through the shared instance.
     */
    public abstract DocumentDao docModelDao();

    public static StarredDatabase getDatabase(Context context) {
        synchronized (lock) {
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(context.getApplicationContext(), StarredDatabase.class, DB_NAME)
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build();
            }
            return INSTANCE;
        }
    }
}
