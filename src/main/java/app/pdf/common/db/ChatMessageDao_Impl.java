/*
 * Data access for the chat_messages table, implementing ChatMessageDao on top of a RoomDatabase.
 * The constructor builds one insertion adapter and four shared statements for the writes. Each
 * write acquires its statement, binds parameters by 1-based position, runs inside a transaction
 * and releases the statement in finally. Each read borrows a pooled RoomSQLiteQuery, runs it
 * through DBUtil.query, maps every row or the single COUNT value, then closes the cursor and
 * releases the query. All methods are blocking and each first calls Room's suspending-transaction
 * check.
 */
package app.pdf.common.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;


import java.util.ArrayList;
import java.util.List;

public final class ChatMessageDao_Impl implements ChatMessageDao {
  /**
   * Database handle used by every method for transactions and for running queries.
   */
  private final RoomDatabase db;

  /**
   * One adapter serves both insertMessage and insertMessages; it writes all 13 columns of a
   * ChatMessageEntity.
   */
  private final EntityInsertionAdapter<ChatMessageEntity> __insertionAdapterOfChatMessageEntity;

  /**
   * Reusable DELETE by session id; it is acquired before binding and released afterwards so later
   * calls can reuse the same statement object.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessagesBySessionId;

  /**
   * Reusable DELETE by message id, handled with the same acquire and release pattern.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteMessage;

  /**
   * Reusable DELETE with no WHERE clause, so it empties the table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMessages;

  /**
   * Reusable UPDATE that changes only the rating column of one message.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageRating;

  /**
   * Stores the database and creates the adapter and statement objects; their SQL comes from the
   * createQuery overrides below.
   */
  public ChatMessageDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfChatMessageEntity = new EntityInsertionAdapter<ChatMessageEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing one on a unique or primary key
        // replaces it instead of failing, so inserting the same entity again overwrites the stored
        // copy. The column order here fixes positions 1 to 13 used in bind.
        return "INSERT OR REPLACE INTO `chat_messages` (`message_id`,`session_id`,`content`,`message_type`,`media_path`,`media_size`,`mime_type`,`is_user`,`is_welcome_message`,`is_completed`,`timestamp`,`rating`,`metadata`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, ChatMessageEntity value) {
        // Each String field is bound as SQL NULL when it is null, because bindString does not
        // accept a null value.
        if (value.getMessageId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, value.getMessageId());
        }
        if (value.getSessionId() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, value.getSessionId());
        }
        if (value.getContent() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, value.getContent());
        }
        if (value.getMessageType() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, value.getMessageType());
        }
        if (value.getMediaPath() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getMediaPath());
        }
        // Numeric fields are primitives, so they are bound directly with no null branch.
        statement.bindLong(6, value.getMediaSize());
        if (value.getMimeType() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, value.getMimeType());
        }
        // SQLite has no boolean type, so each flag is written as 1 for true and 0 for false; the
        // user-message count queries depend on is_user holding exactly 1.
        final int _tmp = value.isUser() ? 1 : 0;
        statement.bindLong(8, _tmp);
        final int _tmp_1 = value.isWelcomeMessage() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isCompleted() ? 1 : 0;
        statement.bindLong(10, _tmp_2);
        statement.bindLong(11, value.getTimestamp());
        // Rating is an int widened to long for binding; the read side gets it back with getInt.
        statement.bindLong(12, value.getRating());
        if (value.getMetadata() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, value.getMetadata());
        }
      }
    };
    this.__preparedStmtOfDeleteMessagesBySessionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the session id bound in deleteMessagesBySessionId.
        final String _query = "DELETE FROM chat_messages WHERE session_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_messages WHERE message_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllMessages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_messages";
        return _query;
      }
    };
    // Two parameters, rating first and message id second, matching the bind order in
    // updateMessageRating.
    this.__preparedStmtOfUpdateMessageRating = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE chat_messages SET rating = ? WHERE message_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(final ChatMessageEntity message) {
    // Room check that throws if this blocking call is made from a context belonging to a
    // suspending transaction.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The adapter acquires its statement, binds the entity through bind and runs the insert, all
      // inside the transaction opened above.
      this.__insertionAdapterOfChatMessageEntity.insert(message);
      // Marking success before endTransaction makes it commit; if insert throws, this line is
      // skipped and endTransaction rolls the insert back.
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void insertMessages(final List<ChatMessageEntity> messages) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The whole list is written in one transaction: if any element fails, endTransaction rolls
      // back every row of the batch, so this call does not leave it partly saved. An empty list
      // inserts nothing and commits an empty transaction.
      this.__insertionAdapterOfChatMessageEntity.insert(messages);
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  @Override
  public void deleteMessagesBySessionId(final String sessionId) {
    this.db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteMessagesBySessionId.acquire();
    // A null id binds SQL NULL; since session_id = NULL is never true in SQL, a null argument
    // deletes no rows rather than deleting rows whose session is null.
    if (sessionId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, sessionId);
    }
    // Binding is done before beginTransaction; only the execution runs inside the transaction.
    this.db.beginTransaction();
    try {
      // The affected-row count is discarded, so deleting an unknown session completes without any
      // signal.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDeleteMessagesBySessionId.release(_stmt);
    }
  }

  @Override
  public void deleteMessage(final String messageId) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteMessage.acquire();
    // Same null rule as the session delete: a null message id matches no row.
    if (messageId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, messageId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      this.__preparedStmtOfDeleteMessage.release(_stmt);
    }
  }

  @Override
  public void deleteAllMessages() {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllMessages.acquire();
    this.db.beginTransaction();
    try {
      // All rows go in one transaction; if the delete fails, the rollback leaves the table as it
      // was.
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      // Released after endTransaction, in the same order as the other writes.
      this.__preparedStmtOfDeleteAllMessages.release(_stmt);
    }
  }

  @Override
  public List<ChatMessageEntity> getMessagesBySessionId(final String sessionId) {
    // Oldest message first; rows with equal timestamps come back in no guaranteed order.
    final String _sql = "SELECT * FROM chat_messages WHERE session_id = ? ORDER BY timestamp ASC";
    // Borrows a pooled query object sized for one argument; it is returned to the pool by release
    // in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null session id binds NULL, which matches no row, so the result is an empty list.
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    this.db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the cursor and null passes no cancellation signal, so rows are
    // read from the cursor as returned.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; getColumnIndexOrThrow throws
      // when a column is absent, so a schema missing any of these 13 columns fails here before any
      // row is mapped.
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "media_path");
      final int _cursorIndexOfMediaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "media_size");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user");
      final int _cursorIndexOfIsWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_welcome_message");
      final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      // Presized to the row count; a query with no matches yields an empty list, never null.
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item;
        final String _tmpMessageId;
        // Each String column is checked with isNull first so SQL NULL becomes a Java null.
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        final String _tmpMediaPath;
        if (_cursor.isNull(_cursorIndexOfMediaPath)) {
          _tmpMediaPath = null;
        } else {
          _tmpMediaPath = _cursor.getString(_cursorIndexOfMediaPath);
        }
        final long _tmpMediaSize;
        // Numeric columns are read without an isNull check, unlike the String columns.
        _tmpMediaSize = _cursor.getLong(_cursorIndexOfMediaSize);
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final boolean _tmpIsUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUser);
        // Any non-zero stored value reads as true, so 1 and 2 both give true and only 0 gives
        // false.
        _tmpIsUser = _tmp != 0;
        final boolean _tmpIsWelcomeMessage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWelcomeMessage);
        _tmpIsWelcomeMessage = _tmp_1 != 0;
        final boolean _tmpIsCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCompleted);
        _tmpIsCompleted = _tmp_2 != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        // Arguments follow the table's column order; most are Strings, so swapping two of them
        // would still compile but put values into the wrong fields.
        _item = new ChatMessageEntity(_tmpMessageId,_tmpSessionId,_tmpContent,_tmpMessageType,_tmpMediaPath,_tmpMediaSize,_tmpMimeType,_tmpIsUser,_tmpIsWelcomeMessage,_tmpIsCompleted,_tmpTimestamp,_tmpRating,_tmpMetadata);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMessageCountBySessionId(final String sessionId) {
    // A null session id matches nothing here too, so the count comes back as 0.
    final String _sql = "SELECT COUNT(*) FROM chat_messages WHERE session_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always produces one row, so the 0 fallback only applies if the cursor is empty.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getMessageCount() {
    final String _sql = "SELECT COUNT(*) FROM chat_messages";
    // Zero arguments, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatMessageEntity> getMessagesByType(final String messageType) {
    // Newest first, the reverse of the session query; a null type matches no row because
    // message_type = NULL is never true.
    final String _sql = "SELECT * FROM chat_messages WHERE message_type = ? ORDER BY timestamp DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageType);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "media_path");
      final int _cursorIndexOfMediaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "media_size");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user");
      final int _cursorIndexOfIsWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_welcome_message");
      final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      // Same mapping as getMessagesBySessionId, in the same column order.
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item;
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        final String _tmpMediaPath;
        if (_cursor.isNull(_cursorIndexOfMediaPath)) {
          _tmpMediaPath = null;
        } else {
          _tmpMediaPath = _cursor.getString(_cursorIndexOfMediaPath);
        }
        final long _tmpMediaSize;
        _tmpMediaSize = _cursor.getLong(_cursorIndexOfMediaSize);
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final boolean _tmpIsUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUser);
        _tmpIsUser = _tmp != 0;
        final boolean _tmpIsWelcomeMessage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWelcomeMessage);
        _tmpIsWelcomeMessage = _tmp_1 != 0;
        final boolean _tmpIsCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCompleted);
        _tmpIsCompleted = _tmp_2 != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _item = new ChatMessageEntity(_tmpMessageId,_tmpSessionId,_tmpContent,_tmpMessageType,_tmpMediaPath,_tmpMediaSize,_tmpMimeType,_tmpIsUser,_tmpIsWelcomeMessage,_tmpIsCompleted,_tmpTimestamp,_tmpRating,_tmpMetadata);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ChatMessageEntity> getMediaMessagesBySessionId(final String sessionId) {
    // Media here means any type other than 'text'. Rows whose message_type is NULL are left out
    // too, because NULL != 'text' is not true in SQL. Results are ordered oldest first.
    final String _sql = "SELECT * FROM chat_messages WHERE session_id = ? AND message_type != 'text' ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (sessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionId);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "message_id");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "message_type");
      final int _cursorIndexOfMediaPath = CursorUtil.getColumnIndexOrThrow(_cursor, "media_path");
      final int _cursorIndexOfMediaSize = CursorUtil.getColumnIndexOrThrow(_cursor, "media_size");
      final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mime_type");
      final int _cursorIndexOfIsUser = CursorUtil.getColumnIndexOrThrow(_cursor, "is_user");
      final int _cursorIndexOfIsWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_welcome_message");
      final int _cursorIndexOfIsCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completed");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfMetadata = CursorUtil.getColumnIndexOrThrow(_cursor, "metadata");
      // Same row mapping as the other list queries, so a change to the columns has to be made in
      // all three loops.
      final List<ChatMessageEntity> _result = new ArrayList<ChatMessageEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ChatMessageEntity _item;
        final String _tmpMessageId;
        if (_cursor.isNull(_cursorIndexOfMessageId)) {
          _tmpMessageId = null;
        } else {
          _tmpMessageId = _cursor.getString(_cursorIndexOfMessageId);
        }
        final String _tmpSessionId;
        if (_cursor.isNull(_cursorIndexOfSessionId)) {
          _tmpSessionId = null;
        } else {
          _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId);
        }
        final String _tmpContent;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmpContent = null;
        } else {
          _tmpContent = _cursor.getString(_cursorIndexOfContent);
        }
        final String _tmpMessageType;
        if (_cursor.isNull(_cursorIndexOfMessageType)) {
          _tmpMessageType = null;
        } else {
          _tmpMessageType = _cursor.getString(_cursorIndexOfMessageType);
        }
        final String _tmpMediaPath;
        if (_cursor.isNull(_cursorIndexOfMediaPath)) {
          _tmpMediaPath = null;
        } else {
          _tmpMediaPath = _cursor.getString(_cursorIndexOfMediaPath);
        }
        final long _tmpMediaSize;
        _tmpMediaSize = _cursor.getLong(_cursorIndexOfMediaSize);
        final String _tmpMimeType;
        if (_cursor.isNull(_cursorIndexOfMimeType)) {
          _tmpMimeType = null;
        } else {
          _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        }
        final boolean _tmpIsUser;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsUser);
        _tmpIsUser = _tmp != 0;
        final boolean _tmpIsWelcomeMessage;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsWelcomeMessage);
        _tmpIsWelcomeMessage = _tmp_1 != 0;
        final boolean _tmpIsCompleted;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCompleted);
        _tmpIsCompleted = _tmp_2 != 0;
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        final int _tmpRating;
        _tmpRating = _cursor.getInt(_cursorIndexOfRating);
        final String _tmpMetadata;
        if (_cursor.isNull(_cursorIndexOfMetadata)) {
          _tmpMetadata = null;
        } else {
          _tmpMetadata = _cursor.getString(_cursorIndexOfMetadata);
        }
        _item = new ChatMessageEntity(_tmpMessageId,_tmpSessionId,_tmpContent,_tmpMessageType,_tmpMediaPath,_tmpMediaSize,_tmpMimeType,_tmpIsUser,_tmpIsWelcomeMessage,_tmpIsCompleted,_tmpTimestamp,_tmpRating,_tmpMetadata);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateMessageRating(final String messageId, final int rating) {
    this.db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = this.__preparedStmtOfUpdateMessageRating.acquire();
    int _argIndex = 1;
    // Positions follow the SQL: 1 is the new rating and 2 is the message id; an unknown or null id
    // updates no row, and the count of changed rows is discarded.
    _stmt.bindLong(_argIndex, rating);
    _argIndex = 2;
    if (messageId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, messageId);
    }
    this.db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
      // Released after endTransaction so the statement is free for the next rating update.
      this.__preparedStmtOfUpdateMessageRating.release(_stmt);
    }
  }

  @Override
  public int getCurrentMonthUserMessageCount(final long startOfMonth, final long endOfMonth) {
    // Both bounds are inclusive: with start 100 and end 200, user messages stamped 100 and 200 are
    // counted while 201 is not. Only rows whose is_user is exactly 1 are counted.
    final String _sql = "SELECT COUNT(*) FROM chat_messages WHERE is_user = 1 AND timestamp >= ? AND timestamp <= ?";
    // Pooled query sized for the two bound timestamps.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startOfMonth);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endOfMonth);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getTotalUserMessageCount() {
    // Counts is_user = 1 rows across every session with no time bounds, so it is at least the
    // monthly count for the same data.
    final String _sql = "SELECT COUNT(*) FROM chat_messages WHERE is_user = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
