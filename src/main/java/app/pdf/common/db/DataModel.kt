package app.pdf.common.db

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One document row of the recent (`DocModel` in DocumentsDatabase) and starred (StarredDatabase)
 * lists. The columns follow the schema in DocumentsDatabase_Impl; [listItemType] (row kind in the
 * home lists), [subDataModel] (an AI chat session shown as a row) and [pageNum] are not stored.
 */
@Entity(tableName = "DocModel", indices = [Index(value = ["path"], unique = true)])
class DataModel(
    var name: String = "",
    var size: Long = 0L,
    var type: String = "",
    var path: String = "",
    var uri: String = "",
    var format: String = "",
    var lastModifiedTime: Long = 0L,
    var lastReadTime: Long = 0L,
    var encryptedLength: Long = 0L,
    var encryptedTime: Long = 0L,
    var isRecent: Boolean = false,
    var isBookmarked: Boolean = false,
    var isMyFile: Boolean = false,
    var isLock: Boolean = false,
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var itemType: String = "",
) : Serializable {
    @Ignore
    var listItemType: Int = 0

    @Ignore
    @Transient
    var subDataModel: Any? = null

    @Ignore
    var pageNum: Int = 0

    @Ignore
    var isEncryptFile: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataModel) return false
        return path == other.path && name == other.name && size == other.size &&
            lastModifiedTime == other.lastModifiedTime && lastReadTime == other.lastReadTime &&
            listItemType == other.listItemType && subDataModel == other.subDataModel
    }

    override fun hashCode(): Int = path.hashCode() * 31 + listItemType

    override fun toString(): String = "DataModel(name=$name, path=$path, format=$format, listItemType=$listItemType)"
}
