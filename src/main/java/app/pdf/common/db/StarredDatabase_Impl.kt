/*
 * Implements the Room database StarredDatabase at schema version 1, holding a single DocModel
 * table. Its columns and unique path index are the same as those of DocumentsDatabase's DocModel,
 * but the identity hash is its own. createOpenHelper wires a RoomOpenHelper delegate that creates,
 * resets, opens and validates that table. docModelDao returns one lazily built DAO bound to this
 * database. clearAllTables empties the table and then compacts the file.
 */
package app.pdf.common.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper


import java.util.Collections

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
class StarredDatabase_Impl : StarredDatabase() {
    /**
     * Created once on first use and shared afterwards; it is a distinct DAO class from the one in
     * DocumentsDatabase, though both implement DocumentDao.
     */
    private val _documentDao: Lazy<DocumentDao> = lazy {
        DocumentDao_StarredDatabase_Impl(this)
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Version 1 here is independent of DocumentsDatabase's version 2. The hash pair is checked
        // against room_master_table on every open.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
                object : RoomOpenHelper.Delegate(1) {
            // On a new file, builds DocModel with its path index and records the identity hash;
            // room_master_table is created only if absent.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `DocModel` (`name` TEXT NOT NULL, `size` INTEGER NOT NULL, `type` TEXT NOT NULL, `path` TEXT NOT NULL, `uri` TEXT NOT NULL, `format` TEXT NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `lastReadTime` INTEGER NOT NULL, `encryptedLength` INTEGER NOT NULL, `encryptedTime` INTEGER NOT NULL, `isRecent` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `isMyFile` INTEGER NOT NULL, `isLock` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemType` TEXT NOT NULL)")
                // No two DocModel rows can share a path, so the same path cannot be stored twice
                // in this database.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DocModel_path` ON `DocModel` (`path`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Must stay equal to the first hash passed to RoomOpenHelper, or every later open
                // fails the identity check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0ffee6d2d050b1588fd70a753bbc4f87')")
            }

            // Only DocModel is dropped, after which each registered callback is told through
            // onDestructiveMigration; a null callback list skips the loop.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `DocModel`")
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onDestructiveMigration(db)
                    }
                }
            }

            // On a new file this runs after createAllTables and only forwards the event to
            // registered callbacks.
            override fun onCreate(db: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onCreate(db)
                    }
                }
            }

            // The database reference and invalidation tracker are set up first, so callbacks can
            // already query and observe tables.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onOpen(db)
                    }
                }
            }

            // Before migrations run, Room removes its FTS sync triggers.
            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                androidx.room.util.dropFtsSyncTriggers(db)
            }

            // After migrations, the live DocModel table must match this description exactly. A
            // difference in a column, index or foreign key returns false with both shapes in the
            // message.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Sixteen entries, one per DocModel column; id is the only column with a non-zero
                // primary-key position.
                val _columnsDocModel: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(16)
                _columnsDocModel.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("size", TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("path", TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("uri", TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("format", TableInfo.Column("format", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("lastModifiedTime", TableInfo.Column("lastModifiedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("lastReadTime", TableInfo.Column("lastReadTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("encryptedLength", TableInfo.Column("encryptedLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("encryptedTime", TableInfo.Column("encryptedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("isRecent", TableInfo.Column("isRecent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("isBookmarked", TableInfo.Column("isBookmarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("isMyFile", TableInfo.Column("isMyFile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("isLock", TableInfo.Column("isLock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("itemType", TableInfo.Column("itemType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDocModel: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesDocModel: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                // Unique and ascending on path, mirroring the index created in createAllTables.
                _indicesDocModel.add(TableInfo.Index("index_DocModel_path", true, listOf("path"), listOf("ASC")))
                val _infoDocModel: TableInfo = TableInfo("DocModel", _columnsDocModel, _foreignKeysDocModel, _indicesDocModel)
                val _existingDocModel: TableInfo = TableInfo.read(db, "DocModel")
                if (!_infoDocModel.equals(_existingDocModel)) {
                    return RoomOpenHelper.ValidationResult(false, ""
                            + "DocModel(app.pdf.common.db.DataModel).\n"
                            + " Expected:\n" + _infoDocModel + "\n"
                            + " Found:\n" + _existingDocModel)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "0ffee6d2d050b1588fd70a753bbc4f87", "ef808d55cd29e37bde472fd433e9de66")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Only DocModel is tracked, so observers of this database are notified only on writes to that
     * table.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mapOf(), mapOf(), "DocModel")

    /**
     * Runs off the main thread. Rows are deleted in a transaction, the WAL is checkpointed, and
     * VACUUM runs only if no outer transaction is still open, because SQLite refuses to VACUUM
     * inside one.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `DocModel`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * DocumentDao needs no type converters, hence the empty list.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(DocumentDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * No automatic migrations exist, which fits a database still at version 1.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Returns the same lazily created DAO on every call.
     */
    public override fun docModelDao(): DocumentDao = _documentDao.value
}
