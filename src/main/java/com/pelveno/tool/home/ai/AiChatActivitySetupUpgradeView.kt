/*
 * Shows the remaining message count in the upgrade tips subtitle.
 */
package com.pelveno.tool.home.ai

import com.pelveno.tool.R

internal suspend fun AiChatActivity.updateUpgradeTips() {
    val count = stateManager.getRemainingMessages()
    binding.tipsSub.text = getString(R.string.txt_chat_ai_upgrade_sub, count)
}
