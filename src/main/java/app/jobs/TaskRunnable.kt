/*
 * Runs one deferred action chosen by `kind`, with `target` and `argument` cast to whatever that
 * branch needs. Values 0 to 10 each map to one call, and any other value falls through to the
 * Crashlytics branch. Both fields are read only inside `run()`, so a mismatched kind and payload
 * fails with ClassCastException at the time the runnable executes, not when it is built.
 */
package app.jobs

import android.app.job.JobParameters
import android.content.Context
import android.view.MotionEvent
import android.webkit.WebView
import android.widget.Toast
import app.pdf.common.convert.ConvertToPdfActivity
import com.applovin.impl.a2_2
import com.applovin.impl.b3
import com.applovin.impl.f4
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.n2
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.w1_2
import com.applovin.sdk.AppLovinSdk
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.crashlytics.internal.settings.SettingsController
import com.pelveno.tool.home.ai.AiChatActivity

class TaskRunnable(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        val p1 = target
        val p2 = argument
        when (kind) {
            0 -> {
                (p1 as JobInfoSchedulerService).jobFinished(p2 as JobParameters?, false)
            }
            1 -> {
                // The argument must be an Exception. The conversion flag is cleared and the UI
                // reset before the error is shown, so the conversion type choices are visible
                // again underneath it.
                val activity = p1 as ConvertToPdfActivity
                val convertResult = p2 as Exception
                ConvertToPdfActivity.clearConversionFlag(activity)
                activity.resetUiState()
                activity.showConversionTypes()
                ConvertToPdfActivity.showConversionError(activity, convertResult)
            }
            2 -> {
                // Kinds 2 through 9 each forward the target and a nullable argument to one static
                // method, and differ only in the types cast.
                a2_2.D(p1 as a2_2, p2 as String?)
            }
            3 -> {
                com.applovin.impl.adview.a.a(p1 as com.applovin.impl.adview.a, p2 as MotionEvent?)
            }
            4 -> {
                f4.e(p1 as f4, p2 as WebView?)
            }
            5 -> {
                MaxAdViewImpl.n(p1 as MaxAdViewImpl, p2 as b3?)
            }
            6 -> {
                n2.e(p1 as n2, p2 as Context?)
            }
            7 -> {
                com.applovin.impl.sdk.k.a(
                    p1 as com.applovin.impl.sdk.k,
                    p2 as AppLovinSdk.SdkInitializationListener?
                )
            }
            8 -> {
                com.applovin.impl.sdk.nativeAd.b.e(
                    p1 as com.applovin.impl.sdk.nativeAd.b,
                    p2 as AppLovinNativeAdImpl?
                )
            }
            9 -> {
                w1_2.d(p1 as com.applovin.impl.adview.g, p2 as Runnable?)
            }
            10 -> {
                val activity = p1 as AiChatActivity
                val e = p2 as Exception
                // A null exception message is replaced with "Unknown error", which fills the
                // single format argument of the string resource.
                val params = arrayOf<Any?>(e.message ?: "Unknown error")
                Toast.makeText(activity, activity.getString(2132017633, *params), Toast.LENGTH_LONG).show()
                // A null state manager throws only after the toast has been shown, so the notice
                // message and the title update are skipped.
                val stateManager = AiChatActivity.getStateManager(activity)
                    ?: throw UninitializedPropertyAccessException("lateinit property stateManager has not been initialized")
                stateManager.addNoticeMessage()
                activity.updateTitleFromLastMessage()
            }
            else -> {
                // The argument is cast to SettingsController before the target is cast, so a wrong
                // argument fails first.
                val controller = p2 as SettingsController
                (p1 as CrashlyticsCore).d(controller)
            }
        }
    }
}
