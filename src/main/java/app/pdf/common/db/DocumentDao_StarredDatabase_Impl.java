package app.pdf.common.db;

import androidx.room.RoomDatabase;

/** The DocModel DAO of StarredDatabase (Room-generated shape; body in DocModelDaoSupport). */
public final class DocumentDao_StarredDatabase_Impl extends DocModelDaoSupport {
    public DocumentDao_StarredDatabase_Impl(RoomDatabase database) {
        super(database);
    }
}
