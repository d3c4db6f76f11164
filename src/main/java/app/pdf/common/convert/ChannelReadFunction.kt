/*
 * Packs two unrelated single-argument callbacks into one Function1, and the public constructor
 * used fixes the mode. Mode 0 hands a ConversionResult, along with the stored callbacks and
 * manager, to DocumentConversionManager.onConversionSucceeded. Mode 1 reads from a BufferedSource,
 * used as a ReadableByteChannel, into the given ByteBuffer and leaves the byte count in a shared
 * IntRef for the caller. The generic fields hold different objects in each mode, so every cast in
 * invoke relies on the mode matching the constructor.
 */
package app.pdf.common.convert

import io.ktor.client.request.HttpRequestData
import java.io.File
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref.IntRef
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.job
import okio.BufferedSource

class ChannelReadFunction private constructor(
    private val mode: Int,
    private val target: Any,
    private val source: Any,
    private val request: Any,
    private val context: Any
) : Function1<Any?, Any?> {

    /**
     * The error callback lands in source and the completion callback in request, which is the
     * order invoke passes them back in.
     */
    constructor(
        progressCallback: Function1<ConversionProgress, Unit>,
        manager: DocumentConversionManager,
        errorCallback: Function1<Exception?, Unit>,
        completeCallback: Function1<File, Unit>
    ) : this(0, progressCallback, errorCallback, completeCallback, manager)

    constructor(
        counter: IntRef,
        bufferedSource: BufferedSource,
        requestData: HttpRequestData,
        coroutineContext: CoroutineContext
    ) : this(1, counter, bufferedSource, requestData, coroutineContext)

    @OptIn(InternalCoroutinesApi::class)
    override fun invoke(p1: Any?): Any? {
        return when(mode){
            0 -> {
                DocumentConversionManager.onConversionSucceeded(
                    target as Function1<ConversionProgress, Unit>,
                    context as DocumentConversionManager,
                    source as Function1<Exception?, Unit>,
                    request as Function1<File, Unit>,
                    p1 as ConversionResult
                )
            }
            else -> {
                val channel: ReadableByteChannel = source as BufferedSource
                val coroutineContext = context as CoroutineContext
                val buffer = p1 as ByteBuffer
                val read = try {
                    channel.read(buffer)
                } catch (cause: Throwable) {
                    // A cancelled job's exception takes precedence over the read failure
                    val cancellation = runCatching { coroutineContext.job.getCancellationException() }.getOrNull()
                    val error = cancellation ?: cause
                    // Only a java.net timeout is wrapped, in Ktor's SocketTimeoutException
                    // carrying the request data; a cancellation or any other error is rethrown
                    // unchanged.
                    throw if (error is SocketTimeoutException) {
                        io.ktor.client.plugins.SocketTimeoutException(request as HttpRequestData, error)
                    } else {
                        error
                    }
                }
                (target as IntRef).element = read
                Unit
            }
        }
    }
}
