/*
 * Slides a top bar and a bottom bar in and out in step with system UI visibility, and keeps the
 * full-screen flag in DataStates matching that visibility. The bars come from getMainBarView and
 * getSecondaryBarView, and both the enter and exit animators drive one ratio between -1 (hidden)
 * and 0 (shown), which updateTranslation applies. Navigation bar callbacks store their offset in
 * navigationOffsetY and shift the bottom bar and the attached view's page offsets and indicator to
 * match. initViews registers the full-screen observer and the visibility listener, and
 * onLayoutReady removes both again.
 */
package com.misavan.pdf.reader.shell

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.pdf.common.system.SystemUiHelper
import com.misavan.pdf.reader.controller.mode.IReadModeChangeListener
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.reader.attached.AttachedViewMgr

abstract class BaseToolBarFragment<T : ViewDataBinding> :
    ShellThemeFragment<T>(),
    IReadModeChangeListener,
    SystemUiHelper.OnVisibilityChangeListener {

    private val fastOutSlowInInterpolator = FastOutSlowInInterpolator()
    /**
     * Read from the platform's medium animation time in initViews, so an animator created before
     * that has zero duration.
     */
    private var mToolbarHideDuration = 0
    /**
     * The last non-negative offset reported by the navigation bar callbacks, or 0 when there is no
     * navigation bar.
     */
    private var navigationOffsetY = 0
    /**
     * Set by the first createEnterAnimator call and never cleared; from then on, animateToolBars
     * stops resetting the layout when the navigation bar hides.
     */
    private var showEnterAnimator = false
    private var mFullScreenChangeListener: Runnable? = null

    /**
     * Both flags are fixed to true, so hasTitleBar and hasBottomBar always return true and the
     * enter animator always makes both bars visible.
     */
    private val isShowTitleBar = true
    private val isShowBottomBar = true

    fun hasTitleBar(): Boolean {
        return this.isShowTitleBar
    }

    fun hasBottomBar(): Boolean {
        return this.isShowBottomBar
    }

    final override fun onModeWillChange() {

    }

    override fun initViews(view: View) {
        mToolbarHideDuration = this.resources.getInteger(android.R.integer.config_mediumAnimTime)
        // Applies the full-screen state as it is when the observer runs.
        mFullScreenChangeListener = Runnable {
            val helper = SystemUiManager.getInstance().getSystemUiHelper()
            if (DataStates.getInstance().isFullScreen) helper?.hide() else helper?.show()
        }
        // The observer is registered under key 0, and removeObserver must get the same key and the
        // same Runnable to drop it.
        DataStates.getInstance().addObserver(0, mFullScreenChangeListener)
        SystemUiManager.getInstance().addOnVisibilityChangeListener(this)
    }

    override fun onLayoutReady() {
        DataStates.getInstance().removeObserver(0, mFullScreenChangeListener)
        SystemUiManager.getInstance().removeOnVisibilityChangeListener(this)
    }

    override fun onPause() {
        // Stops read-mode callbacks while the fragment is paused.
        ReadModeStateMgr.getInstance().removeModeListener(this)
        super.onPause()
    }

    final override fun createAnimator(enter: Boolean): Animator {
        return if (enter) createEnterAnimator() else createExitAnimator()
    }

    override fun onModeChanged(oldMode: Int, newMode: Int) {
        // The reset is posted to the root view with a 100 ms delay instead of running at once, and
        // binding must be non-null when this is called.
        binding!!.root.postDelayed({ resetToolBarState() }, 100)
    }

    final override fun onNavigationBarShown(offsetY: Int, autoHide: Boolean) {
        // Negative offsets are ignored and leave navigationOffsetY unchanged.
        if (offsetY < 0) return
        navigationOffsetY = offsetY
        animateToolBars(offsetY, autoHide, true)
    }

    final override fun onNavigationBarHidden(offsetY: Int, autoShow: Boolean) {
        if (offsetY < 0) return
        navigationOffsetY = offsetY
        animateToolBars(offsetY, autoShow, false)
    }

    final override fun onNoNavigationBar() {
        navigationOffsetY = 0
    }

    fun createEnterAnimator(): ValueAnimator {
        showEnterAnimator = true
        // Runs the ratio from -1 to 0: at -1 the main bar sits its own height above its place and
        // the bottom bar its own height below, and at 0 both are in place.
        val animator = ValueAnimator.ofFloat(-1f, 0f)
        animator.duration = mToolbarHideDuration.toLong()
        animator.setInterpolator(fastOutSlowInInterpolator)
        val listener: AnimatorUpdateListener =
            object : AnimatorUpdateListener {
                var isUpdated: Boolean = false

                override fun onAnimationUpdate(animation: ValueAnimator) {
                    val ratio = (animation.animatedValue as Float)
                    updateTranslation(ratio)
                    // Only the first frame updates the attached view's bottom offset
                    if (!isUpdated) {
                        isUpdated = true
                        val attachedView = AttachedViewMgr.getInstance().getAttachedView()
                        attachedView?.animateIndicator(-getSecondaryBarView().height, false)
                    }
                }
            }

        animator.addUpdateListener(listener)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                // The bars are made visible at the start so the slide can be seen, and at the end
                // resetToolBarState pushes the final layout rects.
                if (hasTitleBar()) getMainBarView().visibility = View.VISIBLE
                if (hasBottomBar()) getSecondaryBarView().visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                resetToolBarState()
            }
        })

        return animator
    }

    fun resetToolBarState() {
        val binding = binding!!
        // Layout rects are pushed for the root view and both bars under codes 0, 3 and 4, in that
        // order.
        updateLayoutRect(0, binding.root.rootView)
        updateLayoutRect(3, getMainBarView())
        updateLayoutRect(4, getSecondaryBarView())
    }

    fun updateTranslation(ratio: Float) {
        // Example: with a 120 px main bar and an 80 px bottom bar, ratio -0.5 gives translations
        // of -60 and +40, so the two bars move in opposite directions.
        val h = getMainBarView().height
        val bottomMenuOffset = h * ratio
        getMainBarView().translationY = bottomMenuOffset
        getSecondaryBarView().translationY = -ratio * getSecondaryBarView().height
    }

    fun createExitAnimator(): ValueAnimator {
        // Runs the ratio from 0 to -1, the reverse of the enter animator, and sets both bars to
        // GONE once it ends.
        val animator = ValueAnimator.ofFloat(0f, -1f)
        animator.duration = mToolbarHideDuration.toLong()
        animator.setInterpolator(fastOutSlowInInterpolator)
        val listener = AnimatorUpdateListener { updateTranslation(it.animatedValue as Float) }
        animator.addUpdateListener(listener)
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                val attachedView = AttachedViewMgr.getInstance().getAttachedView()
                // The indicator moves with its hide flag true as the exit starts, whereas the
                // enter animator moves it on its first frame with false.
                attachedView?.animateIndicator(-getSecondaryBarView().height, true)
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                updateLayoutRect(0, binding!!.root.rootView)
                getMainBarView().visibility = View.GONE
                getSecondaryBarView().visibility = View.GONE
            }
        })
        return animator
    }

    final override fun onVisibilityChange(visible: Boolean) {
        // Changes that arrive while the fragment is detached or not resuming are dropped, so
        // neither the full-screen flag nor the bars change.
        if (!this.isAdded || !this.isResuming) {
            return
        }

        // Hidden system UI means full screen; each animator starts only when some bar is not
        // already in the target state, so repeated callbacks do not restart it.
        DataStates.getInstance().enterFullScreen(!visible)
        if (visible) {
            SystemUiManager.getInstance().getSystemUiHelper()?.show()
            if (getMainBarView().visibility != View.VISIBLE || getSecondaryBarView().visibility != View.VISIBLE) {
                val enterAnimator = createEnterAnimator()
                enterAnimator.start()
            }
        } else {
            if (getSecondaryBarView().visibility != View.GONE || getMainBarView().visibility != View.GONE) {
                val exitAnimator = createExitAnimator()
                exitAnimator.start()
            }
        }

        val frameLayout: ViewGroup =
            requireActivity().window.decorView as ViewGroup
        // The decor view may have no navigation bar background, so a null view can be passed to
        // updateNavigationBarHeight.
        val navigationBackground = frameLayout.findViewById<View?>(android.R.id.navigationBarBackground)
        val orientation = getResources().configuration.orientation
        updateNavigationBarHeight(navigationBackground, visible, orientation)
    }

    /**
     * The callbacks pass their offsetY into offsetX, which reaches setPageInitializeOffsetX only
     * on the show path; the hide path sets the X offset to 0.
     */
    fun animateToolBars(offsetX: Int, autoShow: Boolean, show: Boolean) {
        val attachedView = AttachedViewMgr.getInstance().getAttachedView()
        if (show) {
            // Showing snaps the bottom bar back to translation 0 at once, with zero duration.
            getSecondaryBarView().animate().translationY(0f).setDuration(0).start()
            if (attachedView != null) {
                attachedView.setPageInitializeOffsetY(navigationOffsetY)
                attachedView.setPageInitializeOffsetX(offsetX)
                // The indicator moves by minus the bottom bar's height, and its hide flag is the
                // inverse of the current system UI visibility.
                val visible = SystemUiManager.getInstance().isVisible()
                val barHeight = getSecondaryBarView().height
                attachedView.animateIndicator(-barHeight, !visible)
            }
        } else {
            if (autoShow) {
                // On hide with autoShow, the bottom bar slides up by navigationOffsetY over the
                // medium animation time; without autoShow it keeps its current translation.
                getSecondaryBarView().animate().translationY(-navigationOffsetY.toFloat())
                    .setDuration(this.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong())
                    .start()
            }
            if (attachedView != null) {
                attachedView.setPageInitializeOffsetY(navigationOffsetY)
                attachedView.setPageInitializeOffsetX(0)
                val visible = SystemUiManager.getInstance().isVisible()
                val barHeight = getSecondaryBarView().height
                attachedView.animateIndicator(-barHeight, !visible)
                if (!showEnterAnimator) {
                    resetToolBarState()
                }
            }
        }
    }

    companion object {
        @JvmField
        val DEFAULT_OFFSET: Int = 0
    }
}
