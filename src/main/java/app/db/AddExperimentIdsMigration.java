/*
 * Migration step for the transport SchemaManager. SQLite accepts only one column per ALTER TABLE
 * ADD COLUMN, so three statements run in sequence, and rows already stored read null in each new
 * column.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

/**
 * Adds the columns "pseudonymous_id", "experiment_ids_clear_blob" and "experiment_ids_encrypted_blob"
 * to the "events" table.
 */
public final class AddExperimentIdsMigration implements SchemaManager.Migration {
    @Override
    public final void a(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE events ADD COLUMN pseudonymous_id TEXT");
        database.execSQL("ALTER TABLE events ADD COLUMN experiment_ids_clear_blob BLOB");
        database.execSQL("ALTER TABLE events ADD COLUMN experiment_ids_encrypted_blob BLOB");
    }
}
