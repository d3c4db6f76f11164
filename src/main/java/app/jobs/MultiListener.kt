/*
 * Adapts one object to several single-method listener and factory interfaces, with two payload
 * fields: `target` is cast to the object acted on, and `argument` to the extra value that the call
 * needs. Each override forwards to a static or instance method with those casts, so a listener
 * built for one interface throws ClassCastException if another method is called. `kind` is read
 * only by `create`, which either builds a PlayIntegrityAppCheckProvider or runs a component's
 * factory inside a trace section.
 */
package app.jobs

import android.animation.Animator
import android.os.Trace
import android.util.Log
import android.view.MotionEvent
import androidx.arch.core.util.Function
import androidx.core.os.CancellationSignal
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.SpecialEffectsController
import com.applovin.impl.h5
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import com.google.firebase.appcheck.playintegrity.internal.PlayIntegrityAppCheckProvider
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.pelrevex.admob.ListNativeAdMgr
import java.util.concurrent.Executor

class MultiListener(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : SynchronizationGuard.CriticalSection<Any?>,
    CancellationSignal.OnCancelListener,
    UserMessagingPlatform.OnConsentFormLoadFailureListener,
    Function<Any?, Any?>,
    NativeAd.OnNativeAdLoadedListener,
    ComponentFactory<Any?> {

    /**
     * The argument must be a HashMap, which goes to Uploader.h together with the target. The
     * critical section always returns null.
     */
    override fun execute(): Any? {
        val args = argument as HashMap<*, *>
        Uploader.h(target as Uploader, args)
        return null
    }

    override fun onCancel() {
        // The operation cast comes before `end()`, so a wrong argument type throws before the
        // animator is touched.
        val operation = argument as SpecialEffectsController.Operation
        (target as Animator).end()
        // The cancel message is written only when verbose logging is enabled for the
        // FragmentManager tag.
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Log.v("FragmentManager", "Animator from operation $operation has been canceled.")
        }
    }

    override fun onConsentFormLoadFailure(formError: FormError?) {
        com.applovin.impl.privacy.cmp.a.a(
            target as com.applovin.impl.privacy.cmp.a,
            argument as com.applovin.impl.privacy.cmp.a.a_2,
            formError
        )
    }

    override fun apply(o: Any?): Any? {
        val targetBean = o as h5
        // The incoming value must be an h5, and it is passed last, after the target and the
        // MotionEvent argument.
        return com.applovin.impl.sdk.ad.b.x(target as com.applovin.impl.sdk.ad.b, argument as MotionEvent, targetBean)
    }

    override fun onNativeAdLoaded(ad: NativeAd?) {
        val activity = argument as FragmentActivity
        // The FragmentActivity in `argument` and the loaded ad, which may be null, go to the
        // manager's static handler.
        ListNativeAdMgr.handleAdLoaded(target as ListNativeAdMgr, activity, ad)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(container: ComponentContainer): Any? {
        return when (kind) {
            5 -> {
                // FirebaseApp is taken through a(), and the two Qualified keys in `target` and
                // `argument` go to f(). Both f() results must be Executors, passed to the provider
                // in that order.
                val fa = container.a(FirebaseApp::class.java)
                val blocking = container.f(target as Qualified<Any>) as Executor
                val lightweight = container.f(argument as Qualified<Any>) as Executor
                PlayIntegrityAppCheckProvider(fa, blocking, lightweight)
            }
            else -> {
                // Any kind other than 5 reads `target` as a trace label and `argument` as the
                // Component whose d() supplies the factory.
                val label = target as String
                val def = argument as Component<*>
                try {
                    Trace.beginSection(label)
                    val recipe = def.d()
                    recipe.create(container)
                } finally {
                    // The section ends in `finally`, so a factory that throws still leaves the
                    // begin and end calls on this thread balanced.
                    Trace.endSection()
                }
            }
        }
    }
}
