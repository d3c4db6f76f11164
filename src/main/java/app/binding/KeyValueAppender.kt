/*
 * Adds a name and value to the target builder chosen by kind: kind 0 passes a list of values to a
 * URLBuilder, and any other kind adds a single header to an OkHttp Request.Builder.
 */
package app.binding

import io.ktor.http.URLBuilder

import okhttp3.Request

class KeyValueAppender(
    val target: Any,
    val kind: Int
) : (Any, Any) -> Any {

    override fun invoke(name: Any, value: Any): Any {
        val name = name as String
        return when (kind) {
            0 -> {
                val value = value as List<String?>
                (target as URLBuilder).d().a(value, name)
                Unit
            }
            else -> {
                val value = value as String
                // Content-Length is not copied onto the request
                if (name != "Content-Length") {
                    (target as Request.Builder).addHeader(name, value)
                }
                Unit
            }
        }
    }
}
