/*
 * Room database for chat messages and sessions, with one shared instance per process. getInstance
 * builds it at most once, using a volatile field that is checked again under a lock.
 */
package app.pdf.common.db

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Room
import androidx.room.RoomDatabase

@Keep
abstract class ChatDatabase : RoomDatabase() {

    abstract fun chatMessageDao(): ChatMessageDao

    abstract fun chatSessionDao(): ChatSessionDao

    companion object {
        private const val DB_NAME = "chat_history.db"
        @Volatile
        private var INSTANCE: ChatDatabase? = null
        private val lock = Any()
        fun getInstance(context: Context): ChatDatabase =
            INSTANCE ?: synchronized(lock) {
                // The database is built from the application context, so no activity is held. A
                // schema version change wipes the data instead of migrating it.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    ChatDatabase::class.java,
                    DB_NAME
                )
                    .fallbackToDestructiveMigration()
                    .allowMainThreadQueries()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
