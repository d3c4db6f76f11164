package com.pelveno.tool.home.ai

/**
 * All fields are vals, so updates like rating or completion go through copy(), and equality
 * compares every field, including id.
 */
data class ChatMessage(
    val id: String,
    val content: String,
    val isUser: Boolean,
    val isThinking: Boolean = false,
    val isWelcomeMessage: Boolean = false,
    val isCompleted: Boolean = false,  // Track if response has finished
    val isError: Boolean = false,  // Track if this message is an error response
    val isSubscription: Boolean = false,  // Track if this is a subscription message
    val errorInfo: AiErrorInfo? = null,  // Detailed error information
    val originalUserMessage: String? = null,  // Original question that led to this error
    val rating: MessageRating = MessageRating.NONE,  // User's rating for this message
    val isNotice: Boolean = false,  // The feature notice at the top of a chat
    val dismissible: Boolean = false,  // Shown with a close button
)
