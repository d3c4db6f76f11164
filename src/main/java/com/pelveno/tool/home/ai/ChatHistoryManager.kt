/*
 * Stores AI chat conversations in a database through a message DAO and a session DAO, converting
 * between in-memory ChatMessage objects and stored session and message entities. Each operation is
 * a suspend function that moves to the IO dispatcher and catches any exception. On failure it logs
 * the error and returns a fallback (false, 0, an empty list or an empty string) instead of
 * throwing. Saving rewrites a session's whole message set: it inserts the session row, deletes the
 * old messages, inserts the filtered messages, then trims the stored sessions to fifty.
 */
package com.pelveno.tool.home.ai

import android.content.Context
import android.util.Log
import app.pdf.common.db.ChatDatabase
import app.pdf.common.db.ChatMessageDao
import app.pdf.common.db.ChatMessageEntity
import app.pdf.common.db.ChatSessionDao
import app.pdf.common.db.ChatSessionEntity
import java.util.Calendar
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatHistoryManager(private val context: Context) {

    /**
     * Created on first DAO access from the application context rather than the context passed in;
     * both DAOs come from this one instance.
     */
    val database: ChatDatabase by lazy { ChatDatabase.getInstance(context.applicationContext) }
    private val chatMessageDao: ChatMessageDao by lazy { database.chatMessageDao() }
    val chatSessionDao: ChatSessionDao by lazy { database.chatSessionDao() }

    suspend fun deleteSession(sessionId: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                // The session row is deleted before its messages, in two separate calls; an
                // exception from either is caught and reported as false.
                chatSessionDao.deleteSessionById(sessionId)
                chatMessageDao.deleteMessagesBySessionId(sessionId)
                Log.d("ChatHistoryManager", "对话已删除: $sessionId")
                true
            } catch (e: Exception) {
                Log.e("ChatHistoryManager", "删除对话失败: $sessionId", e)
                false
            }
        }
    }

    suspend fun updateSessionTitle(sessionId: String, title: String): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                chatSessionDao.updateSessionTitle(sessionId, title, System.currentTimeMillis())
                Log.d("ChatHistoryManager", "对话标题已更新: $sessionId -> $title")
                true
            } catch (e: Exception) {
                Log.e("ChatHistoryManager", "更新对话标题失败: $sessionId", e)
                false
            }
        }
    }

    suspend fun getCurrentMonthUserMessageCount(): Int {
        return withContext(Dispatchers.IO) {
            try {
                // Moves the calendar to local midnight on the first day of the current month, in
                // the default time zone.
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.HOUR_OF_DAY, 0)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                val startOfMonth = calendar.timeInMillis
                // For March, adding a month gives April 1 00:00:00.000 and taking away 1 ms gives
                // March 31 23:59:59.999, the last millisecond of the month.
                calendar.add(Calendar.MONTH, 1)
                calendar.add(Calendar.MILLISECOND, -1)
                val endOfMonth = calendar.timeInMillis
                chatMessageDao.getCurrentMonthUserMessageCount(startOfMonth, endOfMonth)
            } catch (e: Exception) {
                Log.e("ChatHistoryManager", "获取当月用户消息总数失败", e)
                // A failure returns 0, which callers cannot tell apart from a month with no user
                // messages.
                0
            }
        }
    }

    suspend fun getTotalUserMessageCount(): Int {
        return withContext(Dispatchers.IO) {
            try {
                chatMessageDao.getTotalUserMessageCount()
            } catch (e: Exception) {
                Log.e("ChatHistoryManager", "获取用户消息总数失败", e)
                0
            }
        }
    }

    suspend fun loadSessionMessages(sessionId: String): List<ChatMessage> {
        return withContext(Dispatchers.IO) {
            try {
                // Ratings are stored as integers: 1 becomes LIKED, 2 becomes DISLIKED, and any
                // other value, including 0, becomes NONE; saveCurrentSession writes the reverse
                // mapping.
                chatMessageDao.getMessagesBySessionId(sessionId).map { entity ->
                    val rating = when (entity.rating) {
                        1 -> MessageRating.LIKED
                        2 -> MessageRating.DISLIKED
                        else -> MessageRating.NONE
                    }
                    // The positional false and null arguments are fixed for every loaded message;
                    // only id, content, the user, welcome and completed flags and the rating come
                    // from the entity.
                    ChatMessage(
                        entity.messageId,
                        entity.content,
                        entity.isUser,
                        false,
                        entity.isWelcomeMessage,
                        entity.isCompleted,
                        false,
                        false,
                        null,
                        null,
                        rating
                    )
                }
            } catch (e: Exception) {
                Log.e("ChatHistoryManager", "加载对话消息失败: $sessionId", e)
                emptyList()
            }
        }
    }

    /**
     * Returns the session id that was written, or an empty string when there is nothing to save or
     * the save fails.
     */
    suspend fun saveCurrentSession(
        messages: List<ChatMessage>,
        existingSessionId: String?,
        customTitle: String
    ): String {
        return withContext(Dispatchers.IO) {
            try {
                // Thinking and subscription messages are never stored; if nothing else remains,
                // the method returns early without touching the database.
                val validMessages = messages.filter { !it.isThinking && !it.isSubscription }
                if (validMessages.isEmpty()) {
                    Log.d("ChatHistoryManager", "没有有效消息需要保存")
                    return@withContext ""
                }

                val currentTimeMillis = System.currentTimeMillis()
                // A null id starts a new session with a random UUID; a given id overwrites that
                // session's data.
                val sessionId = existingSessionId ?: UUID.randomUUID().toString()

                val title = if (customTitle.isBlank()) {
                    // A blank title falls back to the first user message cut to 30 characters, so
                    // a 45-character question keeps only its first 30; with no user message the
                    // fixed default title is used.
                    validMessages.firstOrNull { it.isUser }?.content?.take(30) ?: "新对话"
                } else {
                    customTitle
                }

                // Read before the insert so that a resave keeps the creation time, pinned flag,
                // tags and description; every other field is recomputed from the messages.
                val existingSession = chatSessionDao.getSessionById(sessionId)

                val session = ChatSessionEntity(
                    sessionId,
                    title,
                    existingSession?.createdTime ?: currentTimeMillis,
                    currentTimeMillis,
                    validMessages.count { it.isUser },
                    validMessages.any { it.rating != MessageRating.NONE },
                    validMessages.count { it.rating != MessageRating.NONE },
                    0L,
                    existingSession?.isPinned ?: false,
                    existingSession?.tags,
                    existingSession?.description
                )
                chatSessionDao.insertSession(session)

                // The old messages are deleted first so that messages no longer in the list do not
                // linger; every message saved in this call gets the same timestamp.
                chatMessageDao.deleteMessagesBySessionId(sessionId)
                val messageEntities = validMessages.map { message ->
                    ChatMessageEntity(
                        message.id,
                        sessionId,
                        message.content,
                        "text",
                        null,
                        0L,
                        null,
                        message.isUser,
                        message.isWelcomeMessage,
                        message.isCompleted,
                        currentTimeMillis,
                        when (message.rating) {
                            // The reverse of the mapping in loadSessionMessages.
                            MessageRating.LIKED -> 1
                            MessageRating.DISLIKED -> 2
                            else -> 0
                        },
                        null
                    )
                }
                chatMessageDao.insertMessages(messageEntities)

                // Keep only the 50 most recent sessions
                val allSessions = chatSessionDao.getAllSessions()
                if (allSessions.size > 50) {
                    // Which sessions survive depends on the order that getAllSessions returns them
                    // in; each one past the fiftieth loses its row and its messages.
                    val sessionsToDelete = allSessions.drop(50)
                    sessionsToDelete.forEach { oldSession ->
                        chatSessionDao.deleteSessionById(oldSession.sessionId)
                        chatMessageDao.deleteMessagesBySessionId(oldSession.sessionId)
                    }
                }

                Log.d(
                    "ChatHistoryManager",
                    "对话已保存到数据库: $title (ID: $sessionId, 消息数: ${validMessages.size})"
                )
                sessionId
            } catch (e: Exception) {
                // Writes made before the exception are not undone; the caller only gets an empty
                // string.
                Log.e("ChatHistoryManager", "保存对话失败", e)
                ""
            }
        }
    }
}
