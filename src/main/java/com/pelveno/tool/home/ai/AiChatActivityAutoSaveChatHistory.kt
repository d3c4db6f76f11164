package com.pelveno.tool.home.ai

/**
 * Saves the current message copy and title through chatHistoryManager. It keeps the returned id as
 * currentSessionId, so later saves update that session. A blank title is saved as empty, and any
 * exception is swallowed.
 */
internal suspend fun AiChatActivity.autoSaveChatHistory() {
    try {
        // 获取当前消息列表
        val currentMessages = stateManager.getMessagesCopy()

        // 获取当前会话标题
        val currentTitle = binding.titleText.text.toString().ifBlank { "" }

        // 保存/更新当前会话
        val savedSessionId = chatHistoryManager.saveCurrentSession(
            currentMessages, currentSessionId, currentTitle
        )

        currentSessionId = savedSessionId

    } catch (e: Exception) {
        // 自动保存失败，忽略错误
    }
}
