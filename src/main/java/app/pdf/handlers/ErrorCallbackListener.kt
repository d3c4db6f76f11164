/*
 * Adapts one Any-to-Any function to three listener interfaces. accept and get pass their argument
 * straight through, and get casts the result to IBaseLogic. A Dexter permission error reaches the
 * function only as the value false, so the error itself is dropped.
 */
package app.pdf.handlers

import com.misavan.pdf.reader.reader.baseframe.IBaseLogic
import com.misavan.pdf.reader.utils.OptionalCall
import com.karumi.dexter.listener.DexterError
import com.karumi.dexter.listener.PermissionRequestErrorListener

class ErrorCallbackListener(
    private val callback: Function1<Any?, Any?> 
) : PermissionRequestErrorListener, OptionalCall.Call<Any?>, OptionalCall.Get<Any?, IBaseLogic> {

    override fun accept(p1: Any?) {
        callback.invoke(p1)
    }

    override fun get(p1: Any?): IBaseLogic {
        // OptionalCall.Get<T>.get()
        return callback.invoke(p1) as IBaseLogic
    }

    override fun onError(p1: DexterError) {
        val err = false
        callback.invoke(err)
    }
}
