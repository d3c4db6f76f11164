package app.db;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

/**
 * Adds a column "product_id" to the "events" table.
 */
public final class AddProductIdMigration implements SchemaManager.Migration {
    @Override
    public final void a(SQLiteDatabase database) {
        // No default is given, so existing rows hold NULL in the new column.
        database.execSQL("ALTER TABLE events ADD COLUMN product_id INTEGER");
    }
}
