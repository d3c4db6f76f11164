/*
 * Keeps the in-memory state of an AI chat screen: an ordered message list, a generating flag, VIP
 * status, the chosen mode and the chosen language. Mutators change this state and then notify the
 * single StateChangeListener, so the listener should be set before messages are added if the UI
 * must see every change. Quota checks are suspend functions that read a count from an injected
 * provider and compare it with a remote-config limit, using ai_vip_count for VIP users and
 * ai_free_count otherwise. A subscription card message is appended once a non-VIP user reaches the
 * free limit, and it is removed when the user becomes VIP.
 */
package com.pelveno.tool.home.ai

import android.content.Context
import com.pelveno.tool.R
import pdf.pro.firebase.RemoteConfigUtils
import java.util.UUID

/**
 * Chat State Manager
 * Responsible for managing the state of the AI Chat page
 */
class ChatStateManager(private val context: Context) {
    /**
     * Supplies the user-message count that is compared with the free limit when the user is not
     * VIP.
     */
    interface GlobalUserMessageCountProvider {
        suspend fun getUserMessageCount(): Int
    }
    /**
     * Only providers of this subtype can report a VIP count; when the user is VIP and the provider
     * lacks this type, getTotalUserMessageCount reports 0.
     */
    interface VipMonthlyCountProvider : GlobalUserMessageCountProvider {
        suspend fun fetchVipMonthlyCount(): Int
    }
    interface StateChangeListener {
        fun onMessagesChanged()
        fun onGeneratingStateChanged(isGenerating: Boolean)
        fun onModeChanged(mode: String)
        fun onLanguageChanged(language: String)
    }
    private val _chatMessages = ArrayList<ChatMessage>()
    private var isGeneratingResponse = false
    /**
     * Marked volatile so a write from one thread is seen by readers on another; the other fields
     * carry no such guarantee.
     */
    @Volatile
    private var isVipUser: Boolean = false
    private var currentMode: String = context.getString(R.string.suggestions_tab_optimization)
    private var selectedLanguage: String = context.getString(R.string.language_english)
    private var globalUserMessageCountProvider: GlobalUserMessageCountProvider? = null
    private var stateChangeListener: StateChangeListener? = null
    fun setStateChangeListener(listener: StateChangeListener) {
        this.stateChangeListener = listener
    }
    /**
     * Acts only on a real change. Becoming VIP strips any subscription card, while losing VIP
     * leaves the list alone and fires no callback.
     */
    fun setVipUser(vip: Boolean) {
        if (isVipUser != vip) {
            isVipUser = vip
            if (vip) {
                removeSubscriptionMessages()
            }
        }
    }
    fun setCurrentMode(mode: String) {
        if (currentMode != mode) {
            currentMode = mode
            stateChangeListener?.onModeChanged(mode)
        }
    }
    fun setSelectedLanguage(language: String) {
        if (selectedLanguage != language) {
            selectedLanguage = language
            stateChangeListener?.onLanguageChanged(language)
        }
    }
    fun setGeneratingResponse(generating: Boolean) {
        if (isGeneratingResponse != generating) {
            isGeneratingResponse = generating
            stateChangeListener?.onGeneratingStateChanged(generating)
        }
    }
    fun setGlobalUserMessageCountProvider(provider: GlobalUserMessageCountProvider) {
        this.globalUserMessageCountProvider = provider
    }
    fun addWelcomeMessage() {
        val welcomeMessage = ChatMessage(
            id = UUID.randomUUID().toString(),
            content = context.getString(R.string.chat_welcome_message),
            isUser = false,
            isWelcomeMessage = true
        )
        _chatMessages.add(welcomeMessage)
        stateChangeListener?.onMessagesChanged()
    }
    /**
     * Returns the created message, which carries its freshly generated random id.
     */
    fun addUserMessage(content: String): ChatMessage {
        val userMessage = ChatMessage(
            id = UUID.randomUUID().toString(),
            content = content,
            isUser = true
        )
        _chatMessages.add(userMessage)
        stateChangeListener?.onMessagesChanged()
        return userMessage
    }
    fun addErrorMessage(errorInfo: AiErrorInfo, originalUserMessage: String?) {
        val errorId = UUID.randomUUID().toString()
        // Each error type maps to an icon, and any type not listed falls back to the cross mark.
        val icon = when (errorInfo.type) {
            AiErrorType.NETWORK_ERROR,
            AiErrorType.NETWORK_TIMEOUT,
            AiErrorType.NETWORK_UNAVAILABLE -> "🔌"
            AiErrorType.API_QUOTA_EXCEEDED -> "⏰"
            AiErrorType.API_RATE_LIMIT -> "⚠️"
            AiErrorType.CONTENT_BLOCKED -> "🚫"
            AiErrorType.CONTENT_TOO_LONG -> "📝"
            AiErrorType.SERVER_ERROR,
            AiErrorType.SERVER_MAINTENANCE -> "🔧"
            AiErrorType.PERMISSION_DENIED -> "🔒"
            else -> "❌"
        }
        // The tap hint is appended only when retry is offered; otherwise the detail line ends the
        // paragraph.
        val tapHint = if (errorInfo.showRetryButton) {
            "\n\n💡 **${context.getString(R.string.error_tap_for_options)}** ${context.getString(R.string.error_tap_for_options_hint)}"
        } else ""
        // Builds a markdown body from a bold title, the detail text and a quoted error-code line;
        // trimIndent removes the shared leading indentation. The errorInfo and originalUserMessage
        // are stored on the message itself.
        val errorMessage = ChatMessage(
            id = errorId,
            content = """
            $icon **${errorInfo.type.userMessage}**
            
            ${errorInfo.type.detailMessage}$tapHint
            
            > ${context.getString(R.string.error_code_label, errorInfo.type.code)}
        """.trimIndent(),
            isUser = false,
            isWelcomeMessage = false,
            dismissible = true,
            isError = true,
            errorInfo = errorInfo,
            originalUserMessage = originalUserMessage
        )
        _chatMessages.add(errorMessage)
        stateChangeListener?.onMessagesChanged()
    }
    fun addNoticeMessage() {
        val noticeMessage = ChatMessage(
            id = UUID.randomUUID().toString(),
            content = context.getString(R.string.chat_notice_message),
            isUser = false,
            isNotice = true,
            dismissible = true
        )
        _chatMessages.add(noticeMessage)
        stateChangeListener?.onMessagesChanged()
    }
    fun removeLoadingMessages() {
        val preSize = _chatMessages.size
        // 过滤掉加载类型消息
        _chatMessages.removeAll { it.isWelcomeMessage }
        if (_chatMessages.size != preSize) {
            stateChangeListener?.onMessagesChanged()
        }
    }
    fun removeMessage(messageId: String) {
        val initialSize = _chatMessages.size
        // Removes every entry with this id; an unknown id leaves the list unchanged and fires no
        // callback.
        _chatMessages.removeAll { it.id == messageId }
        if (_chatMessages.size != initialSize) {
            stateChangeListener?.onMessagesChanged()
        }
    }
    fun removeSubscriptionMessages() {
        val preSize = _chatMessages.size
        _chatMessages.removeAll { it.isSubscription }
        if (_chatMessages.size != preSize) {
            stateChangeListener?.onMessagesChanged()
        }
    }
    /**
     * The check is strict: with a limit of 10, a count of 9 allows sending and a count of 10
     * blocks it.
     */
    suspend fun canSendMessage(): Boolean {
        val totalCount = getTotalUserMessageCount()
        return if (isVipUser) {
            RemoteConfigUtils.getInstance().let { rc ->
                totalCount < rc.getLong("ai_vip_count").toInt()
            }
        } else {
            RemoteConfigUtils.getInstance().let { rc ->
                totalCount < rc.getLong("ai_free_count").toInt()
            }
        }
    }
    suspend fun getTotalUserMessageCount(): Int {
        // Yields 0 when no provider is set, and also when the user is VIP but the provider cannot
        // report a monthly count.
        return globalUserMessageCountProvider?.let { provider ->
            if (!isVipUser) {
                provider.getUserMessageCount()
            } else {
                (provider as? VipMonthlyCountProvider)?.fetchVipMonthlyCount() ?: 0
            }
        } ?: 0
    }
    suspend fun shouldShowVipMonthlyLimitDialog(): Boolean {
        if (!isVipUser) return false
        val totalCount = getTotalUserMessageCount()
        val vipLimit = RemoteConfigUtils.getInstance().let { rc ->
            rc.getLong("ai_vip_count").toInt()
        }
        // Applies only to VIP users and triggers at the limit itself, so a limit of 20 with a
        // count of 20 returns true.
        return totalCount >= vipLimit
    }
    suspend fun getRemainingMessages(): Int {
        val totalCount = getTotalUserMessageCount()
        return if (isVipUser) {
            val vipLimit = RemoteConfigUtils.getInstance().let { rc ->
                rc.getLong("ai_vip_count").toInt()
            }
            // Clamped at zero, so a limit of 5 with a count of 7 gives 0 rather than -2.
            maxOf(0, vipLimit - totalCount)
        } else {
            val freeLimit = RemoteConfigUtils.getInstance().let { rc ->
                rc.getLong("ai_free_count").toInt()
            }
            maxOf(0, freeLimit - totalCount)
        }
    }
    /**
     * Returns the live backing list, so changes a caller makes to it fire no listener callback;
     * getMessagesCopy gives a snapshot that is safe to iterate while the state changes.
     */
    fun getMessages(): ArrayList<ChatMessage> = _chatMessages
    fun getMessagesCopy(): ArrayList<ChatMessage> = ArrayList(_chatMessages)
    fun isGeneratingResponse(): Boolean = isGeneratingResponse
    fun isVipUser(): Boolean = isVipUser
    fun getCurrentMode(): String = currentMode
    fun getSelectedLanguage(): String = selectedLanguage
    fun clearMessages() {
        _chatMessages.clear()
        stateChangeListener?.onMessagesChanged()
    }
    /**
     * Counts, and the next two methods search, only messages whose isUser is true.
     */
    fun countFlaggedMessages(): Int = _chatMessages.count { it.isUser }
    fun findLastFlaggedMessage(): ChatMessage? = _chatMessages.lastOrNull { it.isUser }
    fun findFirstFlaggedMessage(): ChatMessage? = _chatMessages.firstOrNull { it.isUser }
    /**
     * ChatMessage values are replaced with a copy rather than edited in place. An unknown id
     * returns false and fires no callback.
     */
    fun updateMessageRating(messageId: String, rating: MessageRating): Boolean {
        val index = _chatMessages.indexOfFirst { it.id == messageId }
        return if (index >= 0) {
            val message = _chatMessages[index]
            _chatMessages[index] = message.copy(rating = rating)
            stateChangeListener?.onMessagesChanged()
            true
        } else {
            false
        }
    }
    fun getMessageRating(messageId: String): MessageRating {
        // A message that cannot be found reads as MessageRating.NONE.
        return _chatMessages.find { it.id == messageId }?.rating ?: MessageRating.NONE
    }
    suspend fun checkAndShowSubscriptionCard() {
        val totalCount = getTotalUserMessageCount()
        // Only a non-VIP user at or past the free limit gets the card. For example, with a limit
        // of 10, a count of 10 qualifies.
        if (!isVipUser && totalCount >= RemoteConfigUtils.getInstance().let { rc ->
                rc.getLong("ai_free_count").toInt()
            }
        ) {
            // Skips the insert when a card already exists, so repeated calls add at most one card.
            val existsSub = _chatMessages.any { it.isSubscription }
            if (!existsSub) {
                removeSubscriptionMessages()
                val marker = ChatMessage(
                    id = UUID.randomUUID().toString(),
                    content = context.getString(R.string.subscription_card_prompt),
                    isUser = false,
                    dismissible = true,
                    isSubscription = true
                )
                _chatMessages.add(marker)
                stateChangeListener?.onMessagesChanged()
            }
        }
    }
    fun getModeLabel(): String {
        // Matches the mode against localized strings that are resolved on every call, so the mode
        // must hold the exact text of one of those resources.
        return when (currentMode) {
            context.getString(R.string.suggestions_tab_optimization) -> context.getString(R.string.suggestions_tab_optimization_title)
            context.getString(R.string.suggestions_tab_translator) -> context.getString(R.string.suggestions_tab_summarizer_title)
            context.getString(R.string.suggestions_tab_summarizer) -> context.getString(R.string.suggestions_tab_translator_title)
            else -> if (currentMode.contains(context.getString(R.string.suggestions_tab_theme))) context.getString(R.string.suggestions_tab_theme_title) else context.getString(R.string.suggestions_tab_chat_title)
        }
    }
}
