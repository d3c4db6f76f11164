/*
 * Supplies one object on each call, chosen by kind: a new ByteChannel without auto-flush for 0, a
 * GenerateImageRequest.ReferenceType for 1, and the chat session DAO from ChatDatabase for any
 * other kind.
 */
package app.factories

import app.pdf.common.db.ChatDatabase

import com.google.firebase.ai.common.GenerateImageRequest

import io.ktor.utils.io.ByteChannel

import com.pelveno.tool.PdfApplication.Companion.appContext

class ServiceSupplier(val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> ByteChannel(autoFlush = false)
            1 -> GenerateImageRequest.ReferenceType.a()
            else -> {
                val db = ChatDatabase.getInstance(appContext)
                return db.chatSessionDao()
            }
        }
    }
}
