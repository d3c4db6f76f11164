/*
 * Bundles many small deferred actions into one Runnable: the constructor stores a target object
 * and an integer selector, and run() casts the target to the type that selector expects and
 * performs one action on it. The selector and the target must match, because a wrong pairing fails
 * with ClassCastException only when run() executes, not when the task is built. Any selector
 * outside 0 to 20 falls to the last branch, which treats the target as a Context.
 */
package app.jobs

import android.content.Context
import android.view.View
import android.webkit.WebView

import androidx.activity.ComponentActivity
import androidx.core.widget.ContentLoadingProgressBar
import androidx.profileinstaller.ProfileInstaller
import androidx.room.RoomTrackingLiveData

import com.applovin.impl.f6
import com.applovin.impl.h0
import com.applovin.impl.j4
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.n8
import com.applovin.impl.o3
import com.applovin.impl.w1_2
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.shell.SystemUiManager
import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView
import com.misavan.pdf.reader.shell.toolbar.BottomBarContract.BottomTab
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.pelveno.tool.home.ai.TtsManager

/**
 * Keeps no state besides the pair it was built with, so the same instance can be posted more than
 * once and repeats the same action each time.
 */
class ActionRunnable(
    private val instance: Any, 
    private val type: Int
) : Runnable {
    override fun run() {
        // Each branch does its own cast; that cast is the only check that the caller paired the
        // right object with the selector.
        when (type) {
            0 -> WorkInitializer.b(instance as WorkInitializer)
            1 -> (instance as ComponentActivity).invalidateMenu()
            2 -> (instance as ContentLoadingProgressBar).apply { setVisibility(8) }
            3 -> RoomTrackingLiveData.o(instance as RoomTrackingLiveData)
            4 -> f6.g(instance as f6)
            5 -> h0.l(instance as h0)
            6 -> j4.a(instance as j4)
            7 -> (instance as WebView).destroy()
            8 -> MaxAdViewImpl.k(instance as MaxAdViewImpl)
            9 -> com.applovin.impl.mediation.h.k(instance as com.applovin.impl.mediation.h)
            10 -> n8.e(instance as com.applovin.impl.sdk.k)
            11 -> (instance as o3).notifyDataSetChanged()
            12 -> com.applovin.impl.sdk.b.a(instance as com.applovin.impl.sdk.b)
            13 -> com.applovin.impl.sdk.f.a(instance as com.applovin.impl.sdk.f)
            14 -> w1_2.j(instance as w1_2)
            
            15 -> {
                (instance as ToolBarFragment).switchTab(BottomTab.TAB_EDIT, 277)
            }

            16 -> {
                BottomSheetSignContentView.refreshSigns(instance as BottomSheetSignContentView)
            }

            // Selector 17 runs any zero-argument lambda and throws its result away.
            17 -> {
                (instance as Function0<*>).invoke()
            }
            18 -> {
                (instance as View).isEnabled = true
            }

            19 -> {
                (instance as TtsManager.TtsCallback).onError("朗读过程中出现错误")
            }
            20 -> {
                // The shared full-screen flag is read when the task runs, not when it was created,
                // so the system bars follow whatever state is current at that moment.
                if (DataStates.getInstance().isFullScreen) {
                    SystemUiManager.getInstance().systemUiHelper.hideSystemUi()
                } else {
                    SystemUiManager.getInstance().systemUiHelper.showSystemUi()
                }
            }
            else -> ProfileInstaller.b(instance as Context)
        }
    }

}
