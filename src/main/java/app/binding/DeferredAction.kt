/*
 * Wraps a deferred call as a no-argument function whose behaviour is chosen by kind, with first
 * and second as its operands. Kind 0 passes a list and a Url to Url.f, and any other kind opens
 * DocumentToolsActivity for a file path.
 */
package app.binding

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.tools.DocumentToolsActivity

import io.ktor.http.Url

import java.util.ArrayList

class DeferredAction(
    val kind: Int,
    val first: Any,
    val second: Any
) : () -> Any {

    override fun invoke(): Any {
        val c: Any = second
        val b: Any = first
        return when (kind) {
            0 -> {
                val destination = c as Url
                Url.f(b as ArrayList<*>, destination)
            }

            else -> {
                // Here first must be an Activity and second a String; the wrong types throw
                // ClassCastException only when invoked.
                val context: Context = b as Activity
                val filePath = c as String
                val intent = Intent(context, DocumentToolsActivity::class.java)
                intent.putExtra("key_file_path", filePath)
                context.startActivity(intent)
                Unit
            }
        }
    }
}
