/*
 * Implements the StreamFileModel storage operations on a RoomDatabase with SQLite statements. The
 * constructor builds two reusable statement holders: an insertion adapter that maps the eight
 * model fields onto an INSERT OR REPLACE, and a shared delete statement keyed on uri. insert and
 * delete run inside a database transaction that commits only once setTransactionSuccessful is
 * reached. find runs a one-off query and copies the first matching row into a new model. Every
 * method first asserts it is not inside a suspending transaction.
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


public final class ThirdDocumentDao_Impl implements ThirdDocumentDao {

    private final RoomDatabase __db;

    /**
     * Reusable insert helper whose SQL text and bind order come from the anonymous subclass built
     * in the constructor.
     */
    private final EntityInsertionAdapter<StreamFileModel> __insertionAdapterOfStreamFileModel;

    /**
     * Shared delete statement; the acquire/release pair in delete lets repeated calls reuse one
     * compiled statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public ThirdDocumentDao_Impl(RoomDatabase database) {
        __db = database;
        __insertionAdapterOfStreamFileModel = new EntityInsertionAdapter<StreamFileModel>(database) {
            @Override
            protected String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new rowid: a model
                // with id 0 inserts a fresh row, while one with id 5 replaces the existing row
                // with id 5.
                return "INSERT OR REPLACE INTO `StreamFileModel` (`filePath`,`fileName`,`fileSize`,`uri`,`sha1`,`permission`,`modifyTime`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, final StreamFileModel streamFileModel) {
                if (streamFileModel.getFilePath() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, streamFileModel.getFilePath());
                }
                if (streamFileModel.getFileName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, streamFileModel.getFileName());
                }
                statement.bindLong(3, streamFileModel.getFileSize());
                if (streamFileModel.getUri() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, streamFileModel.getUri());
                }
                if (streamFileModel.getSha1() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, streamFileModel.getSha1());
                }
                statement.bindLong(6, streamFileModel.getPermission());
                statement.bindLong(7, streamFileModel.getModifyTime());
                statement.bindLong(8, streamFileModel.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                final String query = "Delete from StreamFileModel Where uri = ?";
                return query;
            }
        };
    }

    @Override
    public long insert(final StreamFileModel sFileModel) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the rowid of the inserted or replacing row.
            final long _result = __insertionAdapterOfStreamFileModel.insertAndReturnId(sFileModel);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            // If setTransactionSuccessful was not reached, for example because binding threw,
            // endTransaction rolls the insert back.
            __db.endTransaction();
        }
    }

    @Override
    public StreamFileModel find(final String uri) {
        final String _sql = "Select * from StreamFileModel where uri = ?";
        // Takes a pooled query with one bind slot; it must be released in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null uri binds NULL, and since uri = NULL is never true in SQL, find(null) returns
        // null.
        if (uri == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uri);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indexes are resolved once by name; a missing column throws
            // IllegalArgumentException instead of reading the wrong field.
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
            final int _cursorIndexOfFileSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fileSize");
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfSha1 = CursorUtil.getColumnIndexOrThrow(_cursor, "sha1");
            final int _cursorIndexOfPermission = CursorUtil.getColumnIndexOrThrow(_cursor, "permission");
            final int _cursorIndexOfModifyTime = CursorUtil.getColumnIndexOrThrow(_cursor, "modifyTime");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final StreamFileModel _result;
            // Only the first matching row is mapped; further rows with the same uri are ignored,
            // and no match yields null.
            if (_cursor.moveToFirst()) {
                _result = new StreamFileModel();
                final String _tmpFilePath;
                if (_cursor.isNull(_cursorIndexOfFilePath)) {
                    _tmpFilePath = null;
                } else {
                    _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
                }
                _result.setFilePath(_tmpFilePath);
                final String _tmpFileName;
                if (_cursor.isNull(_cursorIndexOfFileName)) {
                    _tmpFileName = null;
                } else {
                    _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
                }
                _result.setFileName(_tmpFileName);
                final long _tmpFileSize;
                _tmpFileSize = _cursor.getLong(_cursorIndexOfFileSize);
                _result.setFileSize(_tmpFileSize);
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                _result.setUri(_tmpUri);
                final String _tmpSha1;
                if (_cursor.isNull(_cursorIndexOfSha1)) {
                    _tmpSha1 = null;
                } else {
                    _tmpSha1 = _cursor.getString(_cursorIndexOfSha1);
                }
                _result.setSha1(_tmpSha1);
                final int _tmpPermission;
                _tmpPermission = _cursor.getInt(_cursorIndexOfPermission);
                _result.setPermission(_tmpPermission);
                final long _tmpModifyTime;
                _tmpModifyTime = _cursor.getLong(_cursorIndexOfModifyTime);
                _result.setModifyTime(_tmpModifyTime);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                _result.setId(_tmpId);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Closes the cursor and hands the query object back to its pool even when mapping
            // throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(final String uri) {
        __db.assertNotSuspendingTransaction();
        // The acquired statement must go back through release in the finally block so the shared
        // statement can be reused.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        // A null uri binds NULL, which matches no rows, so delete(null) removes nothing.
        if (uri == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uri);
        }
        __db.beginTransaction();
        try {
            // Removes every row whose uri equals the argument; the affected-row count is
            // discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDelete.release(_stmt);
        }
    }
}
