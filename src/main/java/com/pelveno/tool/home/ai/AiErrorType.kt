/*
 * Each kind pairs a short title with a fuller explanation and a code. The codes are grouped by
 * their leading digit: 1 for network, 2 for access and usage limits, 3 for the message content, 4
 * for the server and 5 for refused requests, while UNKNOWN_ERROR's E999 stands apart from these
 * groups.
 */
package com.pelveno.tool.home.ai

/**
 * Kinds of AI request failure, as AiErrorInfo.fromException sorts them: the title and detail an
 * error row shows, and the code it names.
 */
enum class AiErrorType(val userMessage: String, val detailMessage: String, val code: String) {
    NETWORK_ERROR("Network error", "The AI service could not be reached. Check your connection and try again.", "E101"),
    NETWORK_TIMEOUT("Request timed out", "The AI service took too long to answer. Try again.", "E102"),
    NETWORK_UNAVAILABLE("Service unreachable", "The AI service is unreachable right now. Try again later.", "E103"),
    /**
     * The user sees this as an authorisation problem; neither text mentions a key.
     */
    API_KEY_INVALID("Service not authorised", "This app is not allowed to use the AI service.", "E201"),
    API_QUOTA_EXCEEDED("Usage limit reached", "The AI service's usage limit has been reached. Try again later.", "E202"),
    API_RATE_LIMIT("Too many requests", "Requests were sent too quickly. Wait a moment and try again.", "E203"),
    API_MODEL_UNAVAILABLE("Model unavailable", "The AI model is not available at the moment.", "E204"),
    CONTENT_TOO_LONG("Text too long", "The text is longer than the AI can take. Send a shorter part.", "E301"),
    CONTENT_BLOCKED("Content blocked", "The AI declined to answer this content.", "E302"),
    CONTENT_INVALID("Invalid content", "The message could not be read by the AI service.", "E303"),
    SERVER_ERROR("Server error", "The AI service had an internal error. Try again.", "E401"),
    SERVER_MAINTENANCE("Under maintenance", "The AI service is under maintenance. Try again later.", "E402"),
    PERMISSION_DENIED("Permission denied", "The AI service refused this request.", "E501"),
    /**
     * Kotlin allows the trailing comma after the last entry, so new entries can be appended
     * without editing this line.
     */
    UNKNOWN_ERROR("Something went wrong", "The AI could not answer. Try again.", "E999"),
}
