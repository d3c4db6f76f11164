/*
 * Tracks manual scrolling in the chat list. Every scroll refreshes the scroll-to-bottom button.
 * Dragging sets isUserScrolling and cancels any pending timer, while going idle posts a fresh
 * AiChatRetryRunnable after 2000 ms. Each of these callbacks removes the previous runnable first,
 * so no more than one timer is pending at a time.
 */
package com.pelveno.tool.home.ai

import androidx.recyclerview.widget.RecyclerView

class AiChatActivityScrollListener(private val context: AiChatActivity) : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        context.updateScrollToBottomFab()
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                // 用户开始拖拽，标记为手动滚动
                context.isUserScrolling = true
                
                // 取消之前的定时器
                context.userScrollTimer?.let { 
                    // If dragging starts again within 2 seconds of going idle, the pending
                    // runnable is removed before it runs.
                    context.binding.chatRecyclerView.removeCallbacks(it) 
                }
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                // 用户停止滚动，延迟重置
                context.userScrollTimer?.let { 
                    context.binding.chatRecyclerView.removeCallbacks(it) 
                }
                
                // The previous runnable was removed just above, so replacing the reference here
                // leaves no stray timer posted.
                context.userScrollTimer = AiChatRetryRunnable(context, 1)
                context.binding.chatRecyclerView.postDelayed(context.userScrollTimer!!, 2000) // 2秒后重置
            }
        }
    }
}
