/*
 * Concrete Room database behind ChatDatabase, which creates, validates and opens the chat_messages
 * and chat_sessions tables and lazily builds one DAO implementation of each kind. createOpenHelper
 * wires a RoomOpenHelper delegate whose hooks run as SQLite opens the file. createAllTables runs
 * for a new file, onValidateSchema compares the tables on disk with the expected layout, and
 * onOpen stores the connection and starts invalidation tracking. The invalidation tracker is given
 * the same two table names. clearAllTables empties both tables in one transaction and then
 * checkpoints and compacts the file.
 */
package app.pdf.common.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.migration.AutoMigrationSpec
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet

class ChatDatabase_Impl : ChatDatabase() {
  /**
   * Volatile so that a DAO written inside the synchronized block of chatMessageDao is visible to
   * threads reading it on the unlocked fast path.
   */
  @Volatile
  private var _chatMessageDao: ChatMessageDao_Impl? = null

  /**
   * Same lazy, volatile pattern as _chatMessageDao, used by chatSessionDao.
   */
  @Volatile
  private var _chatSessionDao: ChatSessionDao_Impl? = null

  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate's argument is the schema version. The first hash at the end of this call equals
    // the one written into room_master_table by createAllTables, and RoomOpenHelper compares the
    // stored value against it when an existing file is opened.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // RoomOpenHelper calls this only for a file with no schema yet. Every column except
        // media_path, mime_type and metadata is NOT NULL, and message_id is the primary key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_messages` (`message_id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `content` TEXT NOT NULL, `message_type` TEXT NOT NULL, `media_path` TEXT, `media_size` INTEGER NOT NULL, `mime_type` TEXT, `is_user` INTEGER NOT NULL, `is_welcome_message` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `metadata` TEXT, PRIMARY KEY(`message_id`))")
        // onValidateSchema expects exactly these index names and columns, so renaming an index
        // here without changing it there makes every later open fail validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_session_id` ON `chat_messages` (`session_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_timestamp` ON `chat_messages` (`timestamp`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_messages_message_type` ON `chat_messages` (`message_type`)")
        // session_id is the only key column here. tags and description are the only nullable
        // columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chat_sessions` (`session_id` TEXT NOT NULL, `title` TEXT NOT NULL, `created_time` INTEGER NOT NULL, `last_modified_time` INTEGER NOT NULL, `message_count` INTEGER NOT NULL, `has_media` INTEGER NOT NULL, `media_count` INTEGER NOT NULL, `total_size` INTEGER NOT NULL, `is_pinned` INTEGER NOT NULL, `tags` TEXT, `description` TEXT, PRIMARY KEY(`session_id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_sessions_created_time` ON `chat_sessions` (`created_time`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_chat_sessions_last_modified_time` ON `chat_sessions` (`last_modified_time`)")
        // room_master_table keeps the identity hash in one fixed row. INSERT OR REPLACE overwrites
        // that row instead of adding a duplicate.
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)"
        )
        db.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e13cce09aa9b30e8fe0448e4994fda91')"
        )
      }

      // Drops both tables, then notifies each registered callback of the destructive migration.
      // With fallbackToDestructiveMigration in ChatDatabase, this is the path taken when no
      // migration exists between the stored and current versions.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `chat_messages`")
        db.execSQL("DROP TABLE IF EXISTS `chat_sessions`")
        if (mCallbacks != null) {
          val _size: Int = mCallbacks!!.size
          for (_i in 0 until _size) {
            // entries are only checked for null here
            mCallbacks!!.get(_i).onDestructiveMigration(db)
          }
        }
      }

      // Forwards creation to each registered callback after createAllTables has run. A null
      // callback list means none were registered, and the loop is skipped.
      override fun onCreate(db: SupportSQLiteDatabase) {
        if (mCallbacks != null) {
          val _size: Int = mCallbacks!!.size
          for (_i in 0 until _size) {
            // entries are only checked for null here
            mCallbacks!!.get(_i).onCreate(db)
          }
        }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // The connection is stored and invalidation tracking is set up on it before any registered
        // callback receives it.
        mDatabase = db
        internalInitInvalidationTracker(db)
        if (mCallbacks != null) {
          val _size: Int = mCallbacks!!.size
          for (_i in 0 until _size) {
            mCallbacks!!.get(_i).onOpen(db)
          }
        }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // The schema declares no full-text-search tables, which is also why the shadow-table map
        // in createInvalidationTracker is empty.
        androidx.room.util.dropFtsSyncTriggers(db)
      }

      // Builds the expected layout of each table and compares it with what TableInfo.read finds on
      // disk. The first mismatch returns false with both descriptions, and that makes the open
      // fail.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsChatMessages: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        // The Column arguments are name, declared type, not-null flag, position in the primary key
        // (1 for message_id, 0 for the rest), default value and origin.
        _columnsChatMessages.put("message_id", TableInfo.Column("message_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("session_id", TableInfo.Column("session_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("content", TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("message_type", TableInfo.Column("message_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("media_path", TableInfo.Column("media_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("media_size", TableInfo.Column("media_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("mime_type", TableInfo.Column("mime_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("is_user", TableInfo.Column("is_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("is_welcome_message", TableInfo.Column("is_welcome_message", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("is_completed", TableInfo.Column("is_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("rating", TableInfo.Column("rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatMessages.put("metadata", TableInfo.Column("metadata", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys are expected, so a foreign key added to the file outside this code would
        // also fail validation.
        val _foreignKeysChatMessages: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesChatMessages: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(3)
        _indicesChatMessages.add(TableInfo.Index("index_chat_messages_session_id", false,
            listOf("session_id"), listOf("ASC")))
        _indicesChatMessages.add(TableInfo.Index("index_chat_messages_timestamp", false,
            listOf("timestamp"), listOf("ASC")))
        _indicesChatMessages.add(TableInfo.Index("index_chat_messages_message_type", false,
            listOf("message_type"), listOf("ASC")))
        val _infoChatMessages: TableInfo = TableInfo("chat_messages", _columnsChatMessages,
            _foreignKeysChatMessages, _indicesChatMessages)
        val _existingChatMessages: TableInfo = TableInfo.read(db, "chat_messages")
        // TableInfo equality covers columns, foreign keys and indices. For example, a file missing
        // index_chat_messages_timestamp fails here even if every column matches.
        if (!_infoChatMessages.equals(_existingChatMessages)) {
          return RoomOpenHelper.ValidationResult(false,
              "chat_messages(app.pdf.common.db.ChatMessageEntity).\n"
                  + " Expected:\n" + _infoChatMessages + "\n"
                  + " Found:\n" + _existingChatMessages)
        }
        // chat_sessions is checked only after chat_messages passes, so a mismatch in the message
        // table hides any mismatch in the session table from the same report.
        val _columnsChatSessions: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
        _columnsChatSessions.put("session_id", TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatSessions.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatSessions.put("created_time", TableInfo.Column("created_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatSessions.put("last_modified_time", TableInfo.Column("last_modified_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatSessions.put("message_count", TableInfo.Column("message_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatSessions.put("has_media", TableInfo.Column("has_media", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatSessions.put("media_count", TableInfo.Column("media_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatSessions.put("total_size", TableInfo.Column("total_size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatSessions.put("is_pinned", TableInfo.Column("is_pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatSessions.put("tags", TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsChatSessions.put("description", TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChatSessions: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesChatSessions: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(2)
        _indicesChatSessions.add(TableInfo.Index("index_chat_sessions_created_time", false,
            listOf("created_time"), listOf("ASC")))
        _indicesChatSessions.add(TableInfo.Index("index_chat_sessions_last_modified_time", false,
            listOf("last_modified_time"), listOf("ASC")))
        val _infoChatSessions: TableInfo = TableInfo("chat_sessions", _columnsChatSessions,
            _foreignKeysChatSessions, _indicesChatSessions)
        val _existingChatSessions: TableInfo = TableInfo.read(db, "chat_sessions")
        if (!_infoChatSessions.equals(_existingChatSessions)) {
          return RoomOpenHelper.ValidationResult(false,
              "chat_sessions(app.pdf.common.db.ChatSessionEntity).\n"
                  + " Expected:\n" + _infoChatSessions + "\n"
                  + " Found:\n" + _existingChatSessions)
        }
        // Both tables matched, so no error message is attached.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "e13cce09aa9b30e8fe0448e4994fda91", "68e76ccc217f0bf0672a8ebc7b2fbdcb")
    // Passes the database name and the open callback above to the helper factory held by the
    // configuration, which decides how the file is actually opened.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Lists the two tables whose changes Room tracks. With no FTS shadow tables and no views, both
   * maps stay empty.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "chat_messages",
        "chat_sessions")
  }

  override fun clearAllTables() {
    // Room skips this check when the builder allowed main-thread queries, as
    // ChatDatabase.getInstance does; otherwise a main-thread call is rejected.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Both deletes share one transaction, so a failure in the second rolls back the first. No
      // foreign keys link the tables, so the delete order does not matter.
      _db.execSQL("DELETE FROM `chat_messages`")
      _db.execSQL("DELETE FROM `chat_sessions`")
      super.setTransactionSuccessful()
    } finally {
      // Runs whether or not the deletes succeeded. It commits only if setTransactionSuccessful was
      // reached, then forces a full WAL checkpoint so the deletes reach the main file.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection. Otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Neither DAO needs type converters, so each maps to an empty list.
   */
  override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
    _typeConvertersMap.put(ChatMessageDao::class.java, Collections.emptyList())
    _typeConvertersMap.put(ChatSessionDao::class.java, Collections.emptyList())
    return _typeConvertersMap
  }

  /**
   * No auto-migrations are defined, so both this spec set and the migration list below are empty.
   */
  override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: List<Migration> = listOf()
    return _autoMigrations
  }

  /**
   * Double-checked lazy creation: the unlocked read returns an existing DAO, and the recheck under
   * the lock ensures that two threads racing past it still create only one ChatMessageDao_Impl.
   */
  override fun chatMessageDao(): ChatMessageDao {
    if (_chatMessageDao != null) {
      return _chatMessageDao!!
    } else {
      synchronized(this) {
        if(_chatMessageDao == null) {
          _chatMessageDao = ChatMessageDao_Impl(this)
        }
        return _chatMessageDao!!
      }
    }
  }

  /**
   * Same lazy pattern as chatMessageDao, also locking on this database instance.
   */
  override fun chatSessionDao(): ChatSessionDao {
    if (_chatSessionDao != null) {
      return _chatSessionDao!!
    } else {
      synchronized(this) {
        if(_chatSessionDao == null) {
          _chatSessionDao = ChatSessionDao_Impl(this)
        }
        return _chatSessionDao!!
      }
    }
  }
}
