package app.pdf.common.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One AI chat session (`chat_sessions` in ChatDatabase); also shown as a row of the Recent list. */
@Entity(tableName = "chat_sessions")
data class ChatSessionEntity(
    @PrimaryKey @ColumnInfo(name = "session_id") val sessionId: String,
    @ColumnInfo(name = "title") val title: String,
    @ColumnInfo(name = "created_time") val createdTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "last_modified_time") val lastModifiedTime: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "message_count") val messageCount: Int = 0,
    @ColumnInfo(name = "has_media") val hasMedia: Boolean = false,
    @ColumnInfo(name = "media_count") val mediaCount: Int = 0,
    @ColumnInfo(name = "total_size") val totalSize: Long = 0L,
    @ColumnInfo(name = "is_pinned") val isPinned: Boolean = false,
    @ColumnInfo(name = "tags") val tags: String? = null,
    @ColumnInfo(name = "description") val description: String? = null,
)
