/*
 * Holds one shared Room database in documents.db and hands out its two DAOs. getDatabase builds it
 * lazily: a lock-free read of the volatile field comes first, then a second check inside
 * synchronized, so concurrent first calls create only one instance.
 */
package app.pdf.common.db

import android.content.Context
import androidx.annotation.Keep
import androidx.room.Room
import androidx.room.RoomDatabase

/** `documents.db`: the recent documents (`DocModel`) and files opened from other apps (`StreamFileModel`). */
@Keep
abstract class DocumentsDatabase : RoomDatabase() {
    abstract fun docModelDao(): DocumentDao

    abstract fun streamFileModelDao(): ThirdDocumentDao

    companion object {
        private const val DB_NAME = "documents.db"

        @Volatile
        private var INSTANCE: DocumentsDatabase? = null

        @JvmStatic
        fun getDatabase(context: Context): DocumentsDatabase =
            INSTANCE ?: synchronized(this) {
                // The application context keeps no activity alive. Queries may run on the main
                // thread, and a schema version change drops and recreates the tables, so stored
                // rows are lost.
                INSTANCE ?: Room.databaseBuilder(context.applicationContext, DocumentsDatabase::class.java, DB_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
