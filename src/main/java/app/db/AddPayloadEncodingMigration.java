/*
 * Single-statement SchemaManager migration; no default is given, so events rows that already exist
 * read null in the new text column.
 */
package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

/**
 * Adds a column "payload_encoding" to the "events" table.
 */
public final class AddPayloadEncodingMigration implements SchemaManager.Migration {
    @Override
    public final void a(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }
}
