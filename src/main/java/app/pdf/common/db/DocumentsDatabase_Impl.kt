/*
 * Implements the Room database DocumentsDatabase at schema version 2, with a DocModel table and a
 * StreamFileModel table. createOpenHelper gives the configured SQLite helper a RoomOpenHelper
 * delegate that creates, drops, opens and validates both tables. The two DAO accessors each hand
 * out one lazily built instance bound to this database. The invalidation tracker watches both
 * tables, and clearAllTables empties them in one transaction before compacting the file.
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
class DocumentsDatabase_Impl : DocumentsDatabase() {
    /**
     * Built on the first docModelDao call and reused after that; Kotlin's lazy is synchronized by
     * default, so concurrent first calls still share one instance.
     */
    private val _documentDao: Lazy<DocumentDao> = lazy {
        DocumentDao_DocumentsDatabase_Impl(this)
    }

    private val _thirdDocumentDao: Lazy<ThirdDocumentDao> = lazy {
        ThirdDocumentDao_Impl(this)
    }

    /**
     * Room calls this while setting up the database; create, upgrade and open events on the
     * returned helper are routed through the delegate below.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 2 given to Delegate is the schema version. RoomOpenHelper compares the two hash
        // strings at the end with what room_master_table holds, so a file written for a different
        // schema is rejected.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config,
                object : RoomOpenHelper.Delegate(2) {
            // Runs only on a fresh file, and each statement must match onValidateSchema column for
            // column.
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `DocModel` (`name` TEXT NOT NULL, `size` INTEGER NOT NULL, `type` TEXT NOT NULL, `path` TEXT NOT NULL, `uri` TEXT NOT NULL, `format` TEXT NOT NULL, `lastModifiedTime` INTEGER NOT NULL, `lastReadTime` INTEGER NOT NULL, `encryptedLength` INTEGER NOT NULL, `encryptedTime` INTEGER NOT NULL, `isRecent` INTEGER NOT NULL, `isBookmarked` INTEGER NOT NULL, `isMyFile` INTEGER NOT NULL, `isLock` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `itemType` TEXT NOT NULL)")
                // No two DocModel rows can share a path; an insert that repeats one breaks the
                // constraint, and the outcome depends on the DAO's conflict strategy.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DocModel_path` ON `DocModel` (`path`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS `StreamFileModel` (`filePath` TEXT NOT NULL, `fileName` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `uri` TEXT NOT NULL, `sha1` TEXT NOT NULL, `permission` INTEGER NOT NULL, `modifyTime` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_StreamFileModel_uri` ON `StreamFileModel` (`uri`)")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 stores the same identity hash that is passed to RoomOpenHelper below, so
                // the check on later opens passes.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c455a9d32f93ac4cca1e3d3140d75ec8')")
            }

            // Used on destructive fallback. It drops both entity tables but not room_master_table,
            // then lets each registered callback react.
            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `DocModel`")
                db.execSQL("DROP TABLE IF EXISTS `StreamFileModel`")
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onDestructiveMigration(db)
                    }
                }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onCreate(db)
                    }
                }
            }

            // mDatabase and the invalidation tracker are set before user callbacks run, so a
            // callback that queries or observes tables sees a working database.
            override fun onOpen(db: SupportSQLiteDatabase) {
                mDatabase = db
                internalInitInvalidationTracker(db)
                if (mCallbacks != null) {
                    for (_i in mCallbacks!!.indices) {
                        mCallbacks!![_i].onOpen(db)
                    }
                }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                androidx.room.util.dropFtsSyncTriggers(db)
            }

            // Runs after migrations and compares the expected shape of each table with what
            // TableInfo.read finds on disk. The first mismatch returns false with an
            // Expected/Found report; true is returned only when both tables match.
            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Capacity 16 equals the DocModel column count. Column arguments are name, SQL
                // type, not-null flag, primary-key position (0 means not in the key), default
                // value and origin.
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
                // Position 1 makes id the first and only key column, matching the AUTOINCREMENT
                // key in createAllTables.
                _columnsDocModel.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsDocModel.put("itemType", TableInfo.Column("itemType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysDocModel: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesDocModel: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesDocModel.add(TableInfo.Index("index_DocModel_path", true, listOf("path"), listOf("ASC")))
                val _infoDocModel: TableInfo = TableInfo("DocModel", _columnsDocModel, _foreignKeysDocModel, _indicesDocModel)
                val _existingDocModel: TableInfo = TableInfo.read(db, "DocModel")
                // TableInfo equality covers columns, foreign keys and indices, so an extra or
                // changed index on disk also makes this return false.
                if (!_infoDocModel.equals(_existingDocModel)) {
                    return RoomOpenHelper.ValidationResult(false, ""
                            + "DocModel(app.pdf.common.db.DataModel).\n"
                            + " Expected:\n" + _infoDocModel + "\n"
                            + " Found:\n" + _existingDocModel)
                }
                // StreamFileModel has 8 columns and is checked only after DocModel passes.
                val _columnsStreamFileModel: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(8)
                _columnsStreamFileModel.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStreamFileModel.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStreamFileModel.put("fileSize", TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStreamFileModel.put("uri", TableInfo.Column("uri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStreamFileModel.put("sha1", TableInfo.Column("sha1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStreamFileModel.put("permission", TableInfo.Column("permission", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStreamFileModel.put("modifyTime", TableInfo.Column("modifyTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsStreamFileModel.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysStreamFileModel: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesStreamFileModel: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesStreamFileModel.add(TableInfo.Index("index_StreamFileModel_uri", true, listOf("uri"), listOf("ASC")))
                val _infoStreamFileModel: TableInfo = TableInfo("StreamFileModel", _columnsStreamFileModel, _foreignKeysStreamFileModel, _indicesStreamFileModel)
                val _existingStreamFileModel: TableInfo = TableInfo.read(db, "StreamFileModel")
                if (!_infoStreamFileModel.equals(_existingStreamFileModel)) {
                    return RoomOpenHelper.ValidationResult(false, ""
                            + "StreamFileModel(app.pdf.common.db.StreamFileModel).\n"
                            + " Expected:\n" + _infoStreamFileModel + "\n"
                            + " Found:\n" + _existingStreamFileModel)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "c455a9d32f93ac4cca1e3d3140d75ec8", "1ca2260416d8c46f4d98d0212a0a32ec")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Only writes to these two tables notify observers; the empty maps declare no shadow tables
     * and no views.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this, mapOf(), mapOf(), "DocModel", "StreamFileModel")

    /**
     * Must not run on the main thread. DELETE does not reset AUTOINCREMENT counters: if the
     * largest DocModel id was 57, the next insert gets 58, not 1.
     */
    public override fun clearAllTables() {
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            // Both DELETEs share one transaction, so either both tables are emptied or, on
            // failure, neither is.
            super.beginTransaction()
            _db.execSQL("DELETE FROM `DocModel`")
            _db.execSQL("DELETE FROM `StreamFileModel`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // A full WAL checkpoint writes the deletions back into the main file; the cursor is
            // closed at once because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite cannot VACUUM inside a transaction. If the caller already held one, the
            // nested endTransaction leaves it open and compaction is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Both DAOs map to empty lists, so no type converters are required.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(DocumentDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(ThirdDocumentDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * No automatic migrations are declared, so reaching version 2 from an older file relies on
     * migrations given to the builder or on destructive fallback.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    public override fun docModelDao(): DocumentDao = _documentDao.value

    public override fun streamFileModelDao(): ThirdDocumentDao = _thirdDocumentDao.value
}
