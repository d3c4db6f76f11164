/*
 * Replaces the on-screen chat with a stored session. It fetches the session entity and its
 * messages, then resets generation state, the AI manager and TTS. Next it puts the messages into
 * the state manager's list and sets currentSessionId, then updates the title and the adapter on
 * the UI thread. An empty session or any exception takes an error path instead.
 */
package com.pelveno.tool.home.ai

import android.view.View
import android.widget.Toast
import com.pelveno.tool.R

internal suspend fun AiChatActivity.loadSpecificChatSession(sessionId: String) {
    try {
        // 获取会话信息并加载消息
        val sessionEntity = chatHistoryManager.chatSessionDao.getSessionById(sessionId)

        // 获取会话消息
        val messages = chatHistoryManager.loadSessionMessages(sessionId)

        // With no messages, the current chat is left untouched and only the
        // ConversionErrorListener runs.
        if (messages.isNotEmpty()) {
            // 清空对话历史
            stateManager.removeLoadingMessages()
            stateManager.setGeneratingResponse(false)
            stateManager.clearMessages()
            aiChatManager.resumeResponse()

            aiChatManager.switchChatSession(sessionId, messages)

            // 停止TTS播放
            if (ttsManager.isSpeaking()) {
                ttsManager.stop()
            }

            // 重置响应状态
            binding.stopGeneratingBtn.visibility = View.GONE
            binding.scrollToBottomFab.visibility = View.GONE

            showInputContainer()

            // 添加消息到UI
            val messageList = stateManager.getMessages()
            messageList.clear()
            messageList.addAll(messages)

            // 更新当前会话ID
            currentSessionId = sessionId
            runOnUiThread {
                // A missing session or a blank title falls back to a title from the messages.
                if (sessionEntity != null && sessionEntity.title.isNotBlank()) {
                    updateTitle(sessionEntity.title)
                } else {
                    updateTitleFromLastMessage()
                }
                val shown = stateManager.getMessagesCopy()
                // Scrolling runs in the submitList commit callback, so it happens after the new
                // list is applied.
                chatAdapter.submitList(shown) { binding.chatRecyclerView.scrollToPosition(shown.size - 1) }
                Toast.makeText(this, getString(R.string.chat_history_loaded), Toast.LENGTH_SHORT).show()
            }
        } else {
            runOnUiThread(ConversionErrorListener(this, 1))
        }
    } catch (e: Exception) {
        // Shows a long toast from a format string that uses the exception message, or "Unknown
        // error" if the message is null. It then adds a notice message and rebuilds the title.
        runOnUiThread {
            Toast.makeText(this, getString(2132017633, e.message ?: "Unknown error"), Toast.LENGTH_LONG).show()
            stateManager.addNoticeMessage()
            updateTitleFromLastMessage()
        }
    }
}
