/* Stand-in for Firebase AI Logic (firebase-ai, not served): only the members the program calls. No language model runs: a chat streams back, in a few chunks, the message it was sent; without a network connection it fails as a request would. */
package com.google.firebase.ai

import android.net.ConnectivityManager
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import com.google.firebase.ai.type.Content
import com.google.firebase.ai.type.GenerateContentResponse
import com.google.firebase.ai.type.GenerativeBackend
import com.google.firebase.ai.type.content
import com.google.firebase.app
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The entry point for [app]'s models on [backend]. */
fun Firebase.ai(app: FirebaseApp = Firebase.app, backend: GenerativeBackend = GenerativeBackend.googleAI()): FirebaseAI =
    FirebaseAI(app, backend)

class FirebaseAI internal constructor(private val app: FirebaseApp, private val backend: GenerativeBackend) {
    fun generativeModel(modelName: String): GenerativeModel = GenerativeModel(app, modelName)
}

class GenerativeModel internal constructor(private val app: FirebaseApp, val modelName: String) {
    fun startChat(history: List<Content> = emptyList()): Chat = Chat(app, history.toMutableList())
}

/** A conversation: each turn is added to [history] once its reply has streamed back whole. */
class Chat internal constructor(private val app: FirebaseApp, val history: MutableList<Content>) {
    fun sendMessageStream(prompt: String): Flow<GenerateContentResponse> = flow {
        val connectivity = app.applicationContext.getSystemService(ConnectivityManager::class.java)
        if (connectivity?.activeNetworkInfo?.isConnected != true) {
            throw IOException("Network unavailable: no connection to the model")
        }
        // The reply is the message itself, sent back in three chunks.
        val step = (prompt.length + 2) / 3
        for (chunk in prompt.chunked(maxOf(step, 1))) {
            emit(GenerateContentResponse(chunk))
        }
        history.add(content(role = "user") { text(prompt) })
        history.add(content(role = "model") { text(prompt) })
    }
}
