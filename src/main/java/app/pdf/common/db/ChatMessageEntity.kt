package app.pdf.common.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** One message of an AI chat session (`chat_messages` in ChatDatabase). */
@Entity(tableName = "chat_messages")
data class ChatMessageEntity(
    @PrimaryKey @ColumnInfo(name = "message_id") val messageId: String,
    @ColumnInfo(name = "session_id") val sessionId: String,
    @ColumnInfo(name = "content") val content: String,
    @ColumnInfo(name = "message_type") val messageType: String = "text",
    @ColumnInfo(name = "media_path") val mediaPath: String? = null,
    @ColumnInfo(name = "media_size") val mediaSize: Long = 0L,
    @ColumnInfo(name = "mime_type") val mimeType: String? = null,
    @ColumnInfo(name = "is_user") val isUser: Boolean = false,
    @ColumnInfo(name = "is_welcome_message") val isWelcomeMessage: Boolean = false,
    @ColumnInfo(name = "is_completed") val isCompleted: Boolean = true,
    @ColumnInfo(name = "timestamp") val timestamp: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "rating") val rating: Int = 0,
    @ColumnInfo(name = "metadata") val metadata: String? = null,
)
