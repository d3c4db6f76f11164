package androidx.datastore.core

import kotlinx.coroutines.DisposableHandle

class a(@JvmField val a: String, @JvmField val b: (Any?) -> Unit) : DisposableHandle {
    // Unregisters the observer; the file observer for the path stops watching once none are left.
    override fun dispose() {
        // The lookup, the callback removal and any stop run as one step under this lock.
        synchronized(MulticastFileObserver.c()) {
            // No entry for this key means there is nothing to undo.
            val multicastFileObserver = MulticastFileObserver.b()[a] ?: return
            MulticastFileObserver.a(multicastFileObserver).remove(b)
            if (MulticastFileObserver.a(multicastFileObserver).isEmpty()) {
                MulticastFileObserver.b().remove(a)
                multicastFileObserver.stopWatching()
            }
        }
    }
}
