/*
 * Declares the storage operations for chat sessions: single and batch inserts, reading all
 * sessions, one by id, a limited list of recent ones, pinned ones, ones with media or ones
 * matching a title search, a count, deletion by id or of all, and updates to title, pin status and
 * media info. Each update method takes an updatedAt value along with the new data.
 */
package app.pdf.common.db;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface ChatSessionDao {
    /**
     * 插入聊天会话
     */
    void insertSession(ChatSessionEntity session);

    /**
     * 批量插入聊天会话
     */
    void insertSessions(List<ChatSessionEntity> sessions);

    /**
     * 获取所有聊天会话
     */
    List<ChatSessionEntity> getAllSessions();

    /**
     * 根据ID获取聊天会话
     */
    ChatSessionEntity getSessionById(String sessionId);

    /**
     * 获取最近的聊天会话，限制数量
     */
    List<ChatSessionEntity> getRecentSessions(int limit);

    /**
     * 获取会话总数
     */
    int getSessionCount();

    /**
     * 根据ID删除聊天会话
     */
    void deleteSessionById(String sessionId);

    /**
     * 删除所有聊天会话
     */
    void deleteAllSessions();

    /**
     * 更新会话标题
     */
    void updateSessionTitle(String sessionId, String title, long updatedAt);

    /**
     * 更新会话置顶状态
     */
    void updateSessionPinStatus(String sessionId, boolean isPinned, long updatedAt);

    /**
     * 获取置顶的会话
     */
    List<ChatSessionEntity> getPinnedSessions();

    /**
     * 更新会话多媒体信息
     */
    void updateSessionMediaInfo(String sessionId, boolean hasMedia, int mediaCount, long mediaSize, long updatedAt);

    /**
     * 获取有多媒体内容的会话
     */
    List<ChatSessionEntity> getSessionsWithMedia();

    /**
     * 根据标题搜索会话
     */
    List<ChatSessionEntity> searchSessionsByTitle(String query);
}
