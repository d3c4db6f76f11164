/* Stand-in for Firebase AI Logic (firebase-ai, not served): the content types the program builds and reads. */
package com.google.firebase.ai.type

/** One turn of a conversation: who said it ([role]) and its text parts. */
class Content(val role: String?, val parts: List<String>) {
    class Builder {
        var role: String? = "user"
        private val parts = ArrayList<String>()
        fun text(text: String): Builder = apply { parts.add(text) }
        fun build(): Content = Content(role, parts)
    }
}

/** Builds a [Content] of [role] from the parts [init] adds. */
fun content(role: String? = "user", init: Content.Builder.() -> Unit): Content =
    Content.Builder().apply { this.role = role }.apply(init).build()

/** One streamed piece of a model's reply. */
class GenerateContentResponse(val text: String?)

/** Which service answers: only Google AI is asked for. */
class GenerativeBackend private constructor(val name: String) {
    companion object {
        @JvmStatic
        fun googleAI(): GenerativeBackend = GenerativeBackend("googleai")
    }
}
