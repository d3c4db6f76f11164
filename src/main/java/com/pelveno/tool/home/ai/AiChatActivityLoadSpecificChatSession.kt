package com.pelveno.tool.home.ai

import app.pdf.common.convert.UiTaskRunnable
import app.jobs.TaskRunnable

import android.view.View

internal suspend fun AiChatActivity.loadSpecificChatSession(sessionId: String) {
    try {
        // 获取会话信息并加载消息
        val sessionEntity = chatHistoryManager.getChatSessionDao().getSessionById(sessionId)

        // 获取会话消息
        val messages = chatHistoryManager.loadSessionMessages(sessionId)

        // An empty session leaves the current chat untouched and only posts the error runnable.
        if (messages.isNotEmpty()) {
            // 清空对话历史
            stateManager.removeLoadingMessages()
            // Generation state is reset and messages cleared before the manager switches, so
            // nothing stale remains.
            stateManager.setGeneratingResponse(false)
            stateManager.clearMessages()
            aiChatManager.resumeResponse()

            aiChatManager.switchChatSession(
                sessionId = sessionId, initialHistory = messages
            )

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
            // Refilled in place, so anything holding this list sees the loaded messages.
            messageList.clear()
            messageList.addAll(messages)

            // 更新当前会话ID
            currentSessionId = sessionId
            runOnUiThread(UiTaskRunnable(5, sessionEntity, this))
        } else {
            runOnUiThread(ConversionErrorListener(this, 1))
        }
    } catch (e: Exception) {
        // Any failure is passed with its exception to a runnable on the UI thread.
        runOnUiThread(
            TaskRunnable(10, this, e)
        )
    }
}
