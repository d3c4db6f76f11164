package com.pelveno.tool.home.ai

/** Kinds of AI request failure, as AiErrorInfo.fromException sorts them. */
enum class AiErrorType {
    NETWORK_ERROR,
    NETWORK_TIMEOUT,
    NETWORK_UNAVAILABLE,
    API_KEY_INVALID,
    API_QUOTA_EXCEEDED,
    API_RATE_LIMIT,
    API_MODEL_UNAVAILABLE,
    CONTENT_TOO_LONG,
    CONTENT_BLOCKED,
    CONTENT_INVALID,
    SERVER_ERROR,
    SERVER_MAINTENANCE,
    PERMISSION_DENIED,
    UNKNOWN_ERROR,
}
