package com.pelveno.tool.home.ai

import android.widget.Toast
import com.pelveno.tool.R

/**
 * Runs on the UI thread when a chat session cannot be shown. Kind 1: the session has no messages,
 * so the screen says so and starts as a new chat.
 */
class ConversionErrorListener(private val activity: AiChatActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> with(activity) {
                Toast.makeText(this, getString(R.string.chat_history_empty), Toast.LENGTH_SHORT).show()
                stateManager.addNoticeMessage()
                updateTitleFromLastMessage()
            }
        }
    }
}
