package com.pelveno.tool.home.ai

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView

class ChatItemAnimator : DefaultItemAnimator() {
    override fun o(): Boolean {
        return false
    }

    override fun w(
        oldHolder: RecyclerView.ViewHolder?,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int,
    ): Boolean {
        // Either holder may be null, and both are passed to g.
        g(oldHolder)
        g(newHolder)
        return false
    }

    override fun v(holder: RecyclerView.ViewHolder): Boolean {
        g(holder)
        return false
    }

    override fun y(holder: RecyclerView.ViewHolder): Boolean {
        g(holder)
        return false
    }

    override fun x(holder: RecyclerView.ViewHolder, left: Int, top: Int, right: Int, bottom: Int): Boolean {
        g(holder)
        return false
    }
}
