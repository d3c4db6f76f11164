/*
 * Sorts a failed AI request into an AiErrorType by searching its lowercased exception message for
 * keywords. It then fixes two flags from that type: whether retrying can help, and whether a retry
 * button should be shown. fromException is the only builder of these flags. isQuotaExceededError
 * reuses it, so both always agree on the type. errorMessageId starts null and is assigned after
 * construction.
 */
package com.pelveno.tool.home.ai

/**
 * AI错误详细信息
 */
data class AiErrorInfo(
    val type: AiErrorType,
    val originalException: Exception,
    val timestamp: Long = System.currentTimeMillis(),
    val retryable: Boolean,
    val showRetryButton: Boolean
) {
    /** The id of the plain error row AiChatManager adds for this failure. */
    var errorMessageId: String? = null

    /** The text of that plain error row. */
    val humanReadableMessage: String
        get() = "${type.userMessage}: ${type.detailMessage}"

    /**
     * isQuotaExceededError builds a full AiErrorInfo only to read its type, so its answer follows
     * the same keyword order as fromException.
     */
    companion object {
        /** Whether [exception] is the service's usage limit ([AiErrorType.API_QUOTA_EXCEEDED]). */
        fun isQuotaExceededError(exception: Exception): Boolean =
            fromException(exception).type == AiErrorType.API_QUOTA_EXCEEDED

        /**
         * 从异常创建错误信息
         */
        fun fromException(exception: Exception): AiErrorInfo {
            // A null message becomes empty, matches no keyword, and so yields UNKNOWN_ERROR.
            val message = exception.message?.lowercase() ?: ""

            // Branches are tested top to bottom and the first match wins, so order decides
            // overlaps. For example, "connection timeout" contains "connect" and becomes
            // NETWORK_ERROR, never NETWORK_TIMEOUT.
            val errorType = when {
                // 网络相关
                message.contains("network") || message.contains("connection") || message.contains("connect") -> AiErrorType.NETWORK_ERROR
                message.contains("timeout") || message.contains("timed out") -> AiErrorType.NETWORK_TIMEOUT
                message.contains("unavailable") || message.contains("unreachable") -> AiErrorType.NETWORK_UNAVAILABLE

                // API相关
                message.contains("api key") || message.contains("unauthorized") || message.contains("invalid key") -> AiErrorType.API_KEY_INVALID
                message.contains("rate limit") || message.contains("too many requests") -> AiErrorType.API_RATE_LIMIT
                // Rate limit is checked first, so "rate limit exceeded" becomes API_RATE_LIMIT,
                // and only messages without those words reach this quota branch.
                message.contains("quota") || message.contains("limit exceeded") || message.contains("usage limit") -> AiErrorType.API_QUOTA_EXCEEDED
                message.contains("model unavailable") || message.contains("service unavailable") -> AiErrorType.API_MODEL_UNAVAILABLE

                // 内容相关
                message.contains("content too long") || message.contains("input too long") || message.contains("exceeds maximum") -> AiErrorType.CONTENT_TOO_LONG
                message.contains("content blocked") || message.contains("safety") || message.contains("policy violation") -> AiErrorType.CONTENT_BLOCKED
                message.contains("invalid format") || message.contains("malformed") -> AiErrorType.CONTENT_INVALID

                // 服务器相关
                message.contains("server error") || message.contains("internal error") || message.contains("500") -> AiErrorType.SERVER_ERROR
                message.contains("maintenance") || message.contains("service down") -> AiErrorType.SERVER_MAINTENANCE

                // 权限相关
                message.contains("permission") || message.contains("forbidden") || message.contains("403") -> AiErrorType.PERMISSION_DENIED

                else -> AiErrorType.UNKNOWN_ERROR
            }

            // 密钥无效、权限被拒和内容被拦截时重试无意义
            val retryable = when (errorType) {
                AiErrorType.API_KEY_INVALID,
                AiErrorType.PERMISSION_DENIED,
                AiErrorType.CONTENT_BLOCKED -> false
                else -> true
            }

            // CONTENT_BLOCKED is not retryable but still keeps the button; only key and permission
            // errors hide it.
            val showRetryButton = when (errorType) {
                AiErrorType.API_KEY_INVALID,
                AiErrorType.PERMISSION_DENIED -> false
                else -> true
            }

            return AiErrorInfo(
                type = errorType,
                originalException = exception,
                retryable = retryable,
                showRetryButton = showRetryButton
            )
        }
    }
}
