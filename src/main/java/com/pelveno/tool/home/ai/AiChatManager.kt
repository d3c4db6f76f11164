/*
 * Sends a user message to a Firebase AI chat model, then replays the finished reply into a shared
 * message list a few characters at a time. generateResponse reuses or builds a Chat session and
 * collects the whole streamed reply on the IO dispatcher. It then appends an empty model message
 * on the main thread and hands the text to streamResponse, which rewrites that message every 20
 * ms. The shouldStopResponse flag is set by stopResponse and cleared by resumeResponse or by the
 * next generateResponse call, and it is checked between these steps so that a stop ends the work
 * early. Failures add an error message to the list and call onError.
 */
package com.pelveno.tool.home.ai

import android.content.Context
import android.util.Log

import androidx.lifecycle.LifecycleCoroutineScope

import com.google.firebase.Firebase
import com.google.firebase.ai.Chat
import com.google.firebase.ai.ai
import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.content

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pdf.pro.firebase.RemoteConfigUtils

/**
 * AI聊天核心管理器
 * 负责Firebase AI的调用、对话会话管理、字符级流式输出
 */
class AiChatManager {

    companion object {
        private const val TAG = "AiChatManager"
    }

    // Firebase AI会话缓存：key为histId，value为Firebase Chat会话
    private val firebaseChatSessions = LinkedHashMap<String, Chat>()
    
    // 当前使用的Firebase会话
    private var currentFirebaseSession: Chat? = null

    // 停止响应标志
    private var shouldStopResponse = false

    /**
     * 生成AI回复
     */
    fun generateResponse(
        context: Context,
        userMessage: ChatMessage,
        mode: String,
        language: String?,
        chatMessages: ArrayList<ChatMessage>,
        lifecycleScope: LifecycleCoroutineScope,
        callback: AiChatCallback,
        histId: String?
    ) {
        // Clears any earlier stop so the new request starts unhalted; a stopResponse call made
        // before this line has no effect on this request.
        shouldStopResponse = false

        // Firebase AI会话管理
        if (currentFirebaseSession == null) {
            // A session is built only while none is current; after that, histId and chatMessages
            // are ignored here until switchChatSession replaces the session.
            currentFirebaseSession = getOrCreateChatSession(histId, chatMessages)
        }

        val firebaseSession = currentFirebaseSession
        if (firebaseSession == null) {
            Log.e(TAG, "无法获取Firebase AI Session")
            callback.onError(AiErrorInfo.fromException(Exception("无法初始化AI会话")))
            return
        }

        // Callbacks and list edits in this block are switched to Main; streamResponse is called
        // inside that Main block, so its list edits and delays also run on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                // A stop before or after the request is built reports onStreamComplete without
                // adding any message to the list.
                if (shouldStopResponse) {
                    withContext(Dispatchers.Main) {
                        callback.onStreamComplete()
                    }
                    return@launch
                }

                // The model gets the message inside the prompt of the chosen mode.
                val responseFlow = firebaseSession.sendMessageStream(AiPrompts.build(context, mode, userMessage.content, language))

                if (shouldStopResponse) {
                    withContext(Dispatchers.Main) {
                        callback.onStreamComplete()
                    }
                    return@launch
                }

                // 收集完整回复
                val responseBuffer = StringBuilder()
                // The whole reply is gathered before anything is shown; after a stop, later chunks
                // are still received but dropped.
                responseFlow.collect { response ->
                    if (shouldStopResponse) return@collect
                    response.text?.let { chunk ->
                        responseBuffer.append(chunk)
                    }
                }

                withContext(Dispatchers.Main) {
                    if (shouldStopResponse) {
                        callback.onStreamComplete()
                        return@withContext
                    }
                    callback.onStreamStart()
                    // An empty non-user message is appended and announced before the replay, so it
                    // sits at the last index.
                    val aiMessage = ChatMessage(UUID.randomUUID().toString(), "", false, false)
                    chatMessages.add(aiMessage)
                    callback.onMessageAdded()

                    // 字符级流式输出
                    val aiMessageIndex = chatMessages.size - 1
                    // The index always points at the message just added, so in practice this check
                    // only rejects a stop that arrived in the meantime.
                    if (aiMessageIndex >= 0 && !chatMessages[aiMessageIndex].isUser && !shouldStopResponse) {
                        streamResponse(responseBuffer.toString(), aiMessageIndex, chatMessages, callback)
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "Firebase AI调用异常", e)

                // A quota error gets a fixed text, while any other error uses the
                // humanReadableMessage of its AiErrorInfo.
                val isQuotaExceeded = AiErrorInfo.isQuotaExceededError(e)
                val errorMessage = if (isQuotaExceeded) {
                    "Gemini Quota 达到上限，请更换其他模型。"
                } else {
                    AiErrorInfo.fromException(e).humanReadableMessage
                }

                // 在消息列表中添加错误消息
                val errorId = UUID.randomUUID().toString()
                val errorMsg = ChatMessage(
                    id = errorId,
                    content = errorMessage,
                    isUser = false,
                    isError = true
                )

                // Links the error callback to the error message added to the list below.
                val errorInfo = AiErrorInfo.fromException(e)
                errorInfo.errorMessageId = errorId

                withContext(Dispatchers.Main) {
                    chatMessages.add(errorMsg)
                    callback.onMessageAdded()
                    if (isQuotaExceeded) {
                        Log.w(TAG, "检测到 Quota 超限错误")
                    }
                    callback.onError(errorInfo)
                }
            }
        }
    }

    /**
     * 字符级流式响应处理
     */
    private suspend fun streamResponse(
        fullResponse: String,
        aiMessageIndex: Int,
        chatMessages: MutableList<ChatMessage>,
        callback: AiChatCallback
    ) {
        // Builds up a growing prefix of fullResponse and pushes each prefix both into the list and
        // to onMessageUpdate.
        val streamingContent = StringBuilder()
        var currentIndex = 0
        var lastUpdateIndex = 0

        // The loop ends at the end of the text or on a stop; a stop leaves the partial text in
        // place and skips the final update below.
        while (currentIndex < fullResponse.length && !shouldStopResponse) {
            // Whitespace and the listed full-width marks advance one character; other positions
            // advance a random 1 to 3 characters, which can carry past a mark. For example, "Hi，"
            // may go "Hi", then "，".
            val chunkSize = when {
                // 在标点符号位置停顿
                fullResponse[currentIndex].isWhitespace() -> 1
                "，。！？；：".contains(fullResponse[currentIndex]) -> 1
                // 其他情况：每次输出1-3个字符
                else -> (1..3).random()
            }

            // minOf keeps the last chunk inside the text: at index 9 of a 10-character reply with
            // chunkSize 3, endIndex is 10.
            val endIndex = minOf(currentIndex + chunkSize, fullResponse.length)
            val chunk = fullResponse.substring(currentIndex, endIndex)
            streamingContent.append(chunk)

            // 更新消息内容
            val currentContent = streamingContent.toString()
            // Skips the write if the list has shrunk below the index in the meantime.
            if (aiMessageIndex < chatMessages.size) {
                chatMessages[aiMessageIndex] = chatMessages[aiMessageIndex].copy(content = currentContent)
            }

            // 通知回调消息内容更新
            withContext(Dispatchers.Main) {
                callback.onMessageUpdate(aiMessageIndex, currentContent)
            }

            // 每新增100字通知一次
            if (endIndex - lastUpdateIndex >= 100) {
                withContext(Dispatchers.Main) {
                    callback.onStreamStart()
                }
                lastUpdateIndex = endIndex
            }

            // 每40字通知一次
            if (currentContent.length % 40 == 0) {
                withContext(Dispatchers.Main) {
                    callback.onStreamComplete()
                }
            }

            currentIndex = endIndex

            // 延迟逻辑
            delay(20L)
        }

        // 最终更新
        if (!shouldStopResponse && aiMessageIndex < chatMessages.size) {
            // The final write sets the full text and isCompleted, then calls onMessagePartial
            // followed by onStreamComplete.
            chatMessages[aiMessageIndex] = chatMessages[aiMessageIndex].copy(
                content = fullResponse,
                isCompleted = true
            )

            withContext(Dispatchers.Main) {
                callback.onMessagePartial(aiMessageIndex, fullResponse)
                callback.onStreamComplete()
            }
        }
    }

    /**
     * 停止响应
     */
    fun stopResponse() {
        // Only sets the flag; the running collect and the replay loop see it at their next check.
        shouldStopResponse = true
    }

    /**
     * 恢复响应状态
     */
    fun resumeResponse() {
        shouldStopResponse = false
    }

    /**
     * 切换聊天会话
     */
    fun switchChatSession(histId: String?, chatHistory: List<ChatMessage>) {
        Log.d(TAG, "切换Firebase AI Session: $histId")
        // Replaces the current session; a null histId yields a fresh, uncached session each time.
        currentFirebaseSession = getOrCreateChatSession(histId, chatHistory)
        Log.d(TAG, "Firebase AI Session切换完成")
    }

    /**
     * 获取或创建Firebase AI会话
     */
    fun getOrCreateChatSession(histId: String?, chatHistory: List<ChatMessage>): Chat {
        // A null histId gives a temporary chat with empty history that is never cached; the model
        // name is read from remote config.
        if (histId == null) {
            Log.d(TAG, "创建临时Firebase AI Session")
            val modelName = RemoteConfigUtils.getInstance().getString()
            Log.d(TAG, "使用模型: $modelName")
            val model = Firebase.ai(backend = GenerativeBackend.googleAI()).generativeModel(modelName)
            val history = emptyList<Content>()
            return model.startChat(history)
        }

        // A cached session is returned as it is, and chatHistory is not used.
        firebaseChatSessions[histId]?.let { existingSession ->
            Log.d(TAG, "使用已缓存的Firebase AI Session: $histId")
            return existingSession
        }

        Log.d(TAG, "创建新的Firebase AI Session: $histId")
        // Welcome, thinking, error, subscription and blank messages are dropped, so only real
        // conversation turns seed the model's history.
        val validMessages = chatHistory.filter { msg ->
            !msg.isWelcomeMessage && !msg.isThinking && !msg.isError &&
                    !msg.isSubscription && msg.content.isNotBlank()
        }

        // Each kept message becomes a "user" or "model" turn, depending on isUser.
        val history = validMessages.map { msg ->
            if (msg.isUser) {
                content(role = "user") { text(msg.content) }
            } else {
                content(role = "model") { text(msg.content) }
            }
        }

        val modelName = RemoteConfigUtils.getInstance().getString()
        val model = Firebase.ai(backend = GenerativeBackend.googleAI()).generativeModel(modelName)
        val session = model.startChat(history)
        // Cached under histId, so later calls with the same id reuse this chat.
        firebaseChatSessions[histId] = session

        return session
    }

    /**
     * AI聊天回调接口
     */
    interface AiChatCallback {
        /**
         * 流式输出开始
         */
        fun onStreamStart()

        /**
         * 流式输出完成（完整更新）
         */
        fun onMessagePartial(index: Int, content: String)

        /**
         * 流式输出中（逐字更新）
         */
        fun onMessageUpdate(index: Int, content: String)

        /**
         * 消息列表有新增消息
         */
        fun onMessageAdded()

        /**
         * 流式输出完成回调
         */
        fun onStreamComplete()

        /**
         * 错误回调
         */
        fun onError(errorInfo: AiErrorInfo)
    }
}
