/*
 * Renders a chat as a RecyclerView list built on ListAdapter. getItemViewType sorts each
 * ChatMessage by its flags into one of five view types, onCreateViewHolder inflates a layout for
 * that type, and onBindViewHolder hands the message to that holder's bind. Row clicks reach the
 * host through the optional MessageActionListener, and AI rows read the speaking state from the
 * optional TtsStatusProvider. Both are set after construction and may be null; then clicks do
 * nothing and the speak button is shown unselected. updateMessageContent lets a streaming reply
 * change a visible row's text without submitting a new list.
 */
package com.pelveno.tool.home.ai

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pelveno.tool.R

/**
 * The chat list: the user's messages, the AI's replies with their actions (copy, like, dislike,
 * read aloud, feedback), error rows with a retry, the waiting row, the notice and the
 * subscription card. Actions go to the [MessageActionListener].
 */
class ChatAdapter(context: Context, stateManager: ChatStateManager) :
    ListAdapter<ChatMessage, RecyclerView.ViewHolder>(DIFF) {

    /**
     * Callbacks for row actions, called from the click handlers with the row's message id or text.
     */
    interface MessageActionListener {
        fun onLike(messageId: String)
        fun onDislike(messageId: String)
        fun onShare(messageId: String)
        /** Sends [feedback] (the question of a failed reply) again in place of the row [messageId]. */
        fun onFeedback(messageId: String, feedback: String)
        fun onSubscribe()
        fun onUpgrade()
        fun onRetry()
        fun onSpeak(content: String)
    }

    /**
     * Asked on each bind of an AI row; only a true result marks that row's speak button selected.
     */
    interface TtsStatusProvider {
        fun isSpeaking(): Boolean
    }

    interface GlobalUserMessageCountProvider {
        suspend fun getUserMessageCount(): Int
    }

    /**
     * Null until setMessageActionListener runs; every click handler calls through ?., so clicks
     * before then are ignored.
     */
    private var messageActionListener: MessageActionListener? = null
    private var ttsStatusProvider: TtsStatusProvider? = null
    private var globalUserMessageCountProvider: GlobalUserMessageCountProvider? = null

    fun setMessageActionListener(listener: MessageActionListener) {
        messageActionListener = listener
    }

    fun setTtsStatusProvider(provider: TtsStatusProvider) {
        ttsStatusProvider = provider
    }

    fun setGlobalUserMessageCountProvider(provider: GlobalUserMessageCountProvider) {
        globalUserMessageCountProvider = provider
    }

    /**
     * Flags are checked in this order and the first true one wins, so a message that is both
     * isUser and isError gets TYPE_USER. Welcome and notice messages share TYPE_NOTE, and a
     * message with none of these flags is an AI reply.
     */
    override fun getItemViewType(position: Int): Int {
        val message = getItem(position)
        return when {
            message.isUser -> TYPE_USER
            message.isError -> TYPE_ERROR
            message.isSubscription -> TYPE_SUBSCRIPTION
            message.isWelcomeMessage || message.isNotice -> TYPE_NOTE
            else -> TYPE_AI
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // TYPE_USER and TYPE_NOTE both fall to the else branch and share item_chat_text;
        // TextViewHolder.bind tells them apart by isUser.
        return when (viewType) {
            TYPE_AI -> AiMessageViewHolder(inflater.inflate(R.layout.item_chat_ai, parent, false))
            TYPE_ERROR -> AiErrorViewHolder(inflater.inflate(R.layout.item_chat_error, parent, false))
            TYPE_SUBSCRIPTION -> SubscriptionViewHolder(inflater.inflate(R.layout.item_chat_subscription, parent, false))
            else -> TextViewHolder(inflater.inflate(R.layout.item_chat_text, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val message = getItem(position)
        // Each holder class comes from exactly one layout in onCreateViewHolder, so only one
        // branch matches. The error holder also gets the adapter because it is a nested class, not
        // an inner one.
        when (holder) {
            is AiMessageViewHolder -> holder.bind(message)
            is AiErrorViewHolder -> holder.bind(message, this)
            is SubscriptionViewHolder -> holder.bind(message)
            is TextViewHolder -> holder.bind(message)
        }
    }

    /** Shows [content] in the row at [index] while its reply streams in, without a rebind. */
    fun updateMessageContent(index: Int, content: String, recyclerView: RecyclerView) {
        // Returns without effect when the row is off screen or is not an AI row. The list item
        // itself is not changed, so a later rebind shows message.content again until a list with
        // the new text is submitted.
        val holder = recyclerView.findViewHolderForAdapterPosition(index) as? AiMessageViewHolder ?: return
        holder.text.text = content
    }

    inner class TextViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val text: TextView = view.findViewById<TextView>(R.id.message_text)!!

        fun bind(message: ChatMessage) {
            text.text = message.content
            // isSelected is true only for user messages, which gives the layout a state to style
            // on. The gravity below takes effect only when the text sits in a FrameLayout, and it
            // puts user messages at the end and notes at the start.
            text.isSelected = message.isUser
            (text.layoutParams as? android.widget.FrameLayout.LayoutParams)?.gravity =
                if (message.isUser) Gravity.END else Gravity.START
        }
    }

    inner class AiMessageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Public so that updateMessageContent can write streamed text into it.
         */
        val text: TextView = view.findViewById<TextView>(R.id.message_text)!!
        private val copy: View = view.findViewById<View>(R.id.btn_copy)!!
        private val like: View = view.findViewById<View>(R.id.btn_like)!!
        private val dislike: View = view.findViewById<View>(R.id.btn_dislike)!!
        private val speak: View = view.findViewById<View>(R.id.btn_speak)!!
        private val share: View = view.findViewById<View>(R.id.btn_share)!!

        /**
         * Listeners are replaced on every bind, so a recycled holder always acts on the message it
         * shows now. Like and dislike selection follow message.rating. The speak selection holds
         * the engine state at bind time and changes only when the row is bound again.
         */
        fun bind(message: ChatMessage) {
            text.text = message.content
            like.isSelected = message.rating == MessageRating.LIKED
            dislike.isSelected = message.rating == MessageRating.DISLIKED
            speak.isSelected = ttsStatusProvider?.isSpeaking() == true
            copy.setOnClickListener { copyToClipboard(this@ChatAdapter, it.context, message.content) }
            like.setOnClickListener { messageActionListener?.onLike(message.id) }
            // Dislike and share use named listener classes that receive the adapter and the
            // message, not lambdas.
            dislike.setOnClickListener(MessageClickListener(this@ChatAdapter, message))
            speak.setOnClickListener { messageActionListener?.onSpeak(message.content) }
            share.setOnClickListener(MessageActionClickListener(this@ChatAdapter, message))
        }
    }

    /**
     * Nested rather than inner, so it reaches the adapter's listener only through the adapter
     * passed to bind.
     */
    class AiErrorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById<TextView>(R.id.message_text)!!
        private val retry: View = view.findViewById<View>(R.id.btn_retry)!!

        fun bind(message: ChatMessage, adapter: ChatAdapter) {
            text.text = message.content
            // Retry shows only when the error row still has the question that failed, in
            // originalUserMessage.
            retry.visibility = if (message.originalUserMessage != null) View.VISIBLE else View.GONE
            retry.setOnClickListener(MessageClickListener(message, adapter))
            // onCopyClick reads holder.text when it is called, so it copies whatever the row shows
            // at that moment.
            itemView.setOnLongClickListener(AiErrorLongClickListener(this, adapter))
        }

        companion object {
            /** A long press on an error row copies its text. */
            @JvmStatic
            fun onCopyClick(holder: AiErrorViewHolder, adapter: ChatAdapter, view: View) {
                copyToClipboard(adapter, view.context, holder.text.text.toString())
            }
        }
    }

    inner class SubscriptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val text: TextView = view.findViewById<TextView>(R.id.message_text)!!
        private val upgrade: View = view.findViewById<View>(R.id.btn_upgrade)!!
        private val restore: View = view.findViewById<View>(R.id.btn_restore)!!

        fun bind(message: ChatMessage) {
            text.text = message.content
            upgrade.setOnClickListener { messageActionListener?.onRetry() }
            restore.setOnClickListener { messageActionListener?.onUpgrade() }
        }
    }

    companion object {
        private const val TYPE_USER = 0
        private const val TYPE_AI = 1
        private const val TYPE_ERROR = 2
        private const val TYPE_SUBSCRIPTION = 3
        private const val TYPE_NOTE = 4

        /**
         * Rows are matched by id, and a matched row is redrawn only when oldItem == newItem is
         * false. For example, a rating change from NONE to LIKED on the same id rebinds just that
         * row.
         */
        private val DIFF = object : DiffUtil.ItemCallback<ChatMessage>() {
            override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem.id == newItem.id
            override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem == newItem
        }

        /**
         * Lets listener classes outside the adapter reach the private messageActionListener.
         */
        @JvmStatic
        fun getMessageActionListener(adapter: ChatAdapter): MessageActionListener? = adapter.messageActionListener

        @JvmStatic
        fun copyToClipboard(adapter: ChatAdapter, context: Context, text: String) {
            val clipboard = context.getSystemService(ClipboardManager::class.java)
            clipboard?.setPrimaryClip(ClipData.newPlainText("chat", text))
            Toast.makeText(context, context.getString(R.string.toast_chat_copied), Toast.LENGTH_SHORT).show()
        }
    }
}
