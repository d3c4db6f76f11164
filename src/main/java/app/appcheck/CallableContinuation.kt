/*
 * Bridges a task that yields a callable context to the call itself. When the context task fails,
 * its exception is forwarded as a failed task. When it succeeds, the URL, data, resolved context
 * and options go to the functions instance's f, and the task f returns becomes the result.
 */
package app.appcheck

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.functions.HttpsCallOptions
import com.google.firebase.functions.HttpsCallableContext
import java.net.URL

/**
 * Runs the callable with the resolved call context, or forwards the failure of the context task.
 */
class CallableContinuation(
    val functions: FirebaseFunctions,
    val url: URL?,
    data: HashMap<*, *>?,
    val options: HttpsCallOptions
) : Continuation<HttpsCallableContext, Task<*>> {

    val data: Any? = data

    override fun then(task: Task<HttpsCallableContext>): Task<*> {
        if (!task.isSuccessful) {
            return Tasks.forException<Any>(task.exception!!)
        }
        return functions.f(url, data as HashMap<*, *>?, task.result as HttpsCallableContext?, options)
    }
}
