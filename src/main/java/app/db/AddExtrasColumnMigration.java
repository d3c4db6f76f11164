package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

/**
 * Adds a column "extras" to the "transport_contexts" table and replaces the backend/priority
 * index with a unique index that includes it.
 */
public final class AddExtrasColumnMigration implements SchemaManager.Migration {
    @Override
    public final void a(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        // The new unique index is built before the old one is dropped. Existing rows get NULL
        // extras, and SQLite treats NULLs as distinct in unique indexes.
        database.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        database.execSQL("DROP INDEX contexts_backend_priority");
    }
}
