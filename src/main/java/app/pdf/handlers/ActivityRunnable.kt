/*
 * Runs one deferred action per mode on a target passed in untyped: run() casts instance to what
 * the mode expects and performs a single step. Several modes change UI state, for example removing
 * a permission fragment, showing a toast and closing a purchase screen, animating a splash loading
 * view, showing the soft keyboard or scrolling the toolbar. Other modes forward to static helpers.
 * A target of the wrong type throws ClassCastException at run time, and any mode above 18 is
 * treated as a ToolBarFragment.
 */
package app.pdf.handlers

import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.widget.Toolbar

import app.pdf.common.isActivityAlive
import app.pdf.common.permission.AllFilePermissionFragment

import com.applovin.impl.a2_2
import com.applovin.impl.c6
import com.applovin.impl.f4
import com.applovin.impl.h0
import com.applovin.impl.l4
import com.applovin.impl.x1
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.misavan.pdf.reader.controller.menu.NewEmptyMenu
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBinding
import com.misavan.pdf.reader.editor.IPDFEditor
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.PDFRenderViewSurface
import com.misavan.pdf.reader.shell.edit.text.TextEditor
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.google.firebase.appcheck.internal.DefaultTokenRefresher
import com.pelveno.pay.IAPActivity
import com.pelveno.tool.home.ai.TtsManager
import com.pelveno.tool.splash.SplashActivity
import com.pelveno.tool.util.DisplayUtil

class ActivityRunnable(
    private val instance: Any, 
    private val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val fragment = instance as AllFilePermissionFragment
                val owner = fragment.activity
                // The posted task may run after the host activity is gone; the liveness check
                // stops a transaction from starting on a dead host.
                if (owner.isActivityAlive()) {
                    val manager = owner.fragmentManager
                    // commitAllowingStateLoss does not throw if state has already been saved, and
                    // executePendingTransactions applies the removal now instead of on a later
                    // loop pass.
                    manager.beginTransaction().remove(fragment).commitAllowingStateLoss()
                    manager.executePendingTransactions()
                }
            }
            1 -> NewEmptyMenu._dismissOnPlacementChange(instance as NewEmptyMenu)
            2 -> (instance as Toolbar).d()
            3 -> DefaultTokenRefresher.b(instance as DefaultTokenRefresher)
            4 -> a2_2.I(instance as a2_2)
            5 -> c6.e(instance as c6)
            6 -> f4.g(instance as f4)
            7 -> h0.m(instance as h0)
            8 -> l4.r(instance as l4)
            9 -> com.applovin.impl.sdk.d.c(instance as com.applovin.impl.sdk.d)
            10 -> x1.D(instance as x1)
            11 -> MaxAdPlacer.c(instance as MaxAdPlacer)
            12 -> PDFRenderViewSurface._checkOutline(instance as PDFRenderView)
            13 -> {
                (instance as Function0<*>).invoke()
            }

            14 -> {
                val activity = instance as IAPActivity
                Toast.makeText(activity, activity.resources.getString(2132018230), Toast.LENGTH_SHORT).show()
                activity.finish()
            }
            15 -> {
                (instance as TtsManager.TtsCallback).onError("语音引擎初始化超时，请检查系统TTS设置")
            }

            16 -> {
                val activity = instance as SplashActivity
                // The loading view starts half transparent and 110 dp below its resting place,
                // then both values animate back over 500 ms, so it fades in while sliding up into
                // place.
                activity.binding.loadingView.setAlpha(0.5f)
                activity.binding.loadingView.setTranslationY(DisplayUtil.dpToPx(activity, 110.0f).toFloat())
                activity.binding.loadingView.animate().alpha(1.0f).translationY(0.0f).setInterpolator(DecelerateInterpolator()).setDuration(500L).start()
            }
            17 -> {
                // Flags 0 asks for the keyboard without forcing it, and the request has effect
                // only while v is the focused input view.
                val v = instance as View
                (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(v, 0)
            }
            18 -> {
                val editor = instance as IPDFEditor
                // Only a TextEditor is scrolled to its cursor; any other IPDFEditor is left as it
                // is.
                if (editor is TextEditor) {
                    editor.scrollCursorIntoView()
                }
            }

            else -> {
                val fragment3 = instance as ToolBarFragment
                val toolbarBinding = fragment3.binding as PdfToolbarLayoutBinding
                // The target offset is the content width minus the visible width, so a 900 px
                // child in a 600 px scroll view ends at scrollX 300. Both widths come from the
                // last measure pass, which makes the target 0 if layout has not run yet.
                val scrollView = toolbarBinding.scrollView
                
                // Smoothly scroll the edit bar to its right end
                val animator = ObjectAnimator.ofInt(
                    scrollView,
                    "scrollX",
                    scrollView.getChildAt(0).measuredWidth - scrollView.measuredWidth
                )
                animator.duration = 300
                animator.interpolator = DecelerateInterpolator()
                animator.start()
            }
        }
    }
}
