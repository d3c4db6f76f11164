/*
 * Picks a result by kind: 0 gives Unit, 1 turns a map entry into a quoted key, a colon and its
 * JSON element, and any other kind returns a chat message's isThinking flag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.chat.json

import com.pelveno.tool.home.ai.ChatMessage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.internal.printQuoted

class ChatSerialFunction(val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> Unit
        1 -> (p1 as Map.Entry<*, *>).let { (k, v) ->
            val builder = StringBuilder()
            // printQuoted escapes the key and wraps it in double quotes, so a key a with element 1
            // yields "a":1.
            builder.printQuoted(k as String)
            val entryStr = builder.append(':').append(v as JsonElement).toString()
            entryStr
        }
        else -> (p1 as ChatMessage).isThinking
    }
}
