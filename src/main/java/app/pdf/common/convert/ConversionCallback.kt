/*
 * A Function1 whose behaviour depends on mode. Mode 0 logs the UID from an anonymous sign-in.
 * Modes 1 to 4 only check that the argument is a Boolean, engine config, OkHttpClient or
 * ContentConverter, then return Unit. Any other mode returns the argument unchanged.
 */
package app.pdf.common.convert

import android.util.Log
import com.google.firebase.auth.AuthResult
import io.ktor.client.engine.HttpClientEngineConfig
import io.ktor.serialization.ContentConverter
import okhttp3.OkHttpClient

class ConversionCallback(private val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return when (mode) {
            0 -> {
                val result = p1 as AuthResult
                val user = result.user
                // A null user is logged as null instead of failing.
                Log.d("ConvertToPdf", "匿名登录成功：${user?.uid}")
                Unit
            }
            1 -> {
                p1 as Boolean
                Unit
            }
            2 -> {
                p1 as HttpClientEngineConfig
                Unit
            }
            3 -> {
                p1 as OkHttpClient
                Unit
            }
            4 -> {
                p1 as ContentConverter
                Unit
            }
            else -> p1
        }
    }
}
