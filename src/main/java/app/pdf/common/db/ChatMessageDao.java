/*
 * Declares the operations the app runs on stored chat messages: single and batch inserts, reads by
 * session, by type or of non-text messages, counts overall, per session and of user-sent messages,
 * deletes by message, by session or of all rows, and rating updates. ChatMessageDao_Impl carries
 * them out with SQL against the chat_messages table.
 */
package app.pdf.common.db;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface ChatMessageDao {
    /**
     * 插入聊天消息
     */
    void insertMessage(ChatMessageEntity message);

    /**
     * 批量插入聊天消息
     */
    void insertMessages(List<ChatMessageEntity> messages);

    /**
     * 根据会话ID获取所有消息
     */
    List<ChatMessageEntity> getMessagesBySessionId(String sessionId);

    /**
     * 获取指定会话的消息数量
     */
    int getMessageCountBySessionId(String sessionId);

    /**
     * 获取所有消息数量
     */
    int getMessageCount();

    /**
     * 根据消息ID删除消息
     */
    void deleteMessage(String messageId);

    /**
     * 删除指定会话的所有消息
     */
    void deleteMessagesBySessionId(String sessionId);

    /**
     * 删除所有聊天消息
     */
    void deleteAllMessages();

    /**
     * 根据消息类型获取消息
     */
    List<ChatMessageEntity> getMessagesByType(String messageType);

    /**
     * 获取会话中的多媒体消息
     */
    List<ChatMessageEntity> getMediaMessagesBySessionId(String sessionId);

    /**
     * 更新消息评分
     */
    void updateMessageRating(String messageId, int rating);

    /**
     * 获取当前月份的用户消息条数
     */
    int getCurrentMonthUserMessageCount(long startOfMonth, long endOfMonth);

    /**
     * 获取总用户消息条数
     */
    int getTotalUserMessageCount();
}
