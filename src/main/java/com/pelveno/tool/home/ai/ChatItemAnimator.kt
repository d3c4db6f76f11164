/*
 * Turns off item animations for a RecyclerView: each add, remove, move and change reports its
 * holders finished at once and returns false, so no animation is scheduled and items jump straight
 * to their final state.
 */
package com.pelveno.tool.home.ai

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ChatItemAnimator : DefaultItemAnimator() {
    override fun getSupportsChangeAnimations(): Boolean {
        return false
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder?,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int,
    ): Boolean {
        // Either holder may be null; each one given is finished at once.
        oldHolder?.let { dispatchAnimationFinished(it) }
        newHolder?.let { dispatchAnimationFinished(it) }
        return false
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        // The holder must still be reported finished so that RecyclerView can release or recycle
        // it; returning false means there is no pending animation to run.
        dispatchAnimationFinished(holder)
        return false
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        dispatchAnimationFinished(holder)
        return false
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, left: Int, top: Int, right: Int, bottom: Int): Boolean {
        dispatchAnimationFinished(holder)
        return false
    }
}
