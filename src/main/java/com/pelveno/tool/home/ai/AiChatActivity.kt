/*
 * Runs an AI chat screen that builds a ChatStateManager, AiChatManager, PopupManager, TtsManager
 * and ChatHistoryManager in onCreate and implements their callback and provider interfaces, so
 * each reports back into this activity. Text from the input box or the launch intent goes through
 * sendMessage. sendMessage checks the send allowance, adds the user message, then hands the
 * message list to AiChatManager.generateResponse. Streaming callbacks push partial text into
 * ChatAdapter and auto-scroll unless isUserScrolling is set. The final callback clears the
 * generating flag and saves history. The adapter's list is replaced from
 * stateManager.getMessagesCopy() on every message change, and whole-list rebinds are done with
 * notifyChatChanged.
 */
package com.pelveno.tool.home.ai

import com.pelveno.pay.PmUtil
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.VibratorHelper
import com.pelveno.pay.GlobalPay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdf.pro.firebase.FirebaseEvent
import pdf.sign.protect.R
import pdf.sign.protect.databinding.ActivityAiChatBinding

/**
 * The activity is its own listener for the adapter, state manager, AI manager, popups and TTS, and
 * it also supplies the counts and speaking status those collaborators ask for.
 */
class AiChatActivity : AppCompatActivity(),
    ChatAdapter.MessageActionListener,
    ChatStateManager.StateChangeListener,
    AiChatManager.AiChatCallback,
    PopupManager.PopupCallback,
    TtsManager.TtsCallback,
    ChatAdapter.TtsStatusProvider,
    ChatStateManager.VipMonthlyCountProvider,
    ChatAdapter.GlobalUserMessageCountProvider {

	// 常量定义
	companion object {
		private const val TAG = "AiChatActivity"
		const val DEFAULT_FLAG = 0
		
		/**
		 * 启动AI对话Activity的通用方法
		 * @param context Context
		 * @param mode 模式类型
		 * @param content 要处理的内容
		 * @param targetLanguage 目标语言（可选）
		 */
		fun startAiChat(context: Context, mode: String, content: String, targetLanguage: String? = null) {
			// The extra keys written here are the ones onCreate reads back; targetLanguage is only
			// written when given, so a null reaches onCreate as a missing extra.
			val intent = Intent(context, AiChatActivity::class.java)
			intent.putExtra("extra_mode", mode)
			intent.putExtra("extra_content", content)
			if (targetLanguage != null) {
				intent.putExtra("extra_target_language", targetLanguage)
			}
			// NEW_TASK allows the call from a non-activity context. CLEAR_TOP removes any
			// activities stacked above an existing instance of this screen.
			intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
			context.startActivity(intent)
		}
	}

	/**
	 * Set in onCreate before anything else touches views; every UI method below assumes it is
	 * initialised.
	 */
	internal lateinit var binding: ActivityAiChatBinding
	internal lateinit var stateManager: ChatStateManager
	internal lateinit var aiChatManager: AiChatManager
	private lateinit var popupManager: PopupManager
	internal lateinit var ttsManager: TtsManager
	internal lateinit var chatHistoryManager: ChatHistoryManager // 聊天记录管理器
	internal lateinit var chatAdapter: ChatAdapter

		/**
		 * Held so onDestroy can detach the same listener object from the content view's
		 * ViewTreeObserver.
		 */
		private var keyboardLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

		/**
		 * Keypad height from the previous layout pass, so a scroll fires only on the
		 * closed-to-open transition and not on every layout while the keyboard stays up.
		 */
		private var lastKeypadHeight = 0
		
		/**
		 * Passed as histId to generateResponse. While it is null, onResume clears any leftover
		 * generating state.
		 */
		internal var currentSessionId: String? = null // 当前会话ID
		
		/**
		 * Set when the user starts dragging and cleared shortly after scrolling goes idle; while
		 * true, onMessageUpdate does not jump to the newest row.
		 */
		var isUserScrolling = false // 标记是否正在主动滑动


	/**
	 * The pending runnable that clears isUserScrolling, kept so a new drag or onDestroy can cancel
	 * it before it runs.
	 */
	internal var userScrollTimer: Runnable? = null



	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		// 启用边到边显示，让Activity和键盘都使用全屏空间
		enableEdgeToEdge()
		
		// 使用ViewBinding
		binding = ActivityAiChatBinding.inflate(layoutInflater)
		setContentView(binding.root)
		// 设置系统栏图标颜色为深色
		val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
		windowInsetsController.isAppearanceLightStatusBars = true // 状态栏图标为深色
		windowInsetsController.isAppearanceLightNavigationBars = true // 导航栏图标为深色
		// 初始化各个管理器
		stateManager = ChatStateManager(this)
		stateManager.setStateChangeListener(this)
		stateManager.setGlobalUserMessageCountProvider(this)

		// 同步VIP状态（应用启动时查询）
		stateManager.setVipUser(GlobalPay.purchase.k())

		aiChatManager = AiChatManager()
		popupManager = PopupManager(this)
		ttsManager = TtsManager(this)
		ttsManager.setCallback(this)
		chatHistoryManager = ChatHistoryManager(this) // 初始化聊天记录管理器
		
		// 初始化适配器
		chatAdapter = ChatAdapter(this, stateManager).apply {
			setTtsStatusProvider(this@AiChatActivity)
			setGlobalUserMessageCountProvider(this@AiChatActivity) // 设置全局用户消息计数提供者
		}
		
		// 设置RecyclerView
		binding.chatRecyclerView.apply {
			adapter = chatAdapter
			layoutManager = LinearLayoutManager(this@AiChatActivity)

			// 添加聊天动画效果
			val chatAnimator = ChatItemAnimator()
			// All durations are zero and change animations are off, so streamed text updates and
			// inserted rows appear at once rather than cross-fading on every partial update.
			chatAnimator.addDuration = 0
			chatAnimator.removeDuration = 0
			chatAnimator.moveDuration = 0
			chatAnimator.changeDuration = 0
			chatAnimator.supportsChangeAnimations = false
			itemAnimator = chatAnimator
		}
		
		// 设置消息操作监听器
		chatAdapter.setMessageActionListener(this)
		
		// 设置事件监听器 - 使用ViewBinding
		binding.sendButton.setOnClickListener(AiChatCloseListener(this, 0))

		// 返回按钮点击事件
		binding.backButton.setOnClickListener(AiChatCloseListener(this, 1))

		// Premium按钮点击事件
		binding.btnPremium.setOnClickListener {
			com.common.VibratorHelper.vibrate()
			pdf.pro.firebase.StatsEventsManager.trackPremiumWebPay()
			// ViewModelProvider(this) scopes the view model to this activity, so repeated taps
			// reuse one instance.
			val simpleActProVM = androidx.lifecycle.ViewModelProvider(this)[app.vm.SimpleActProVM::class.java]
			// 仅升级弹窗：隐藏恢复按钮
			simpleActProVM.setUpgrade(this, hidePurchaseButton = true) { isPay, _ ->
				if (isPay) {
					// 购物成功
					stateManager.setVipUser(true)
					// setVipUser(true) is applied on any successful purchase, but
					// refreshPremiumState only hides the banners and shows its toast when
					// GlobalPay.purchase.k() returns true.
					refreshPremiumState()
				}

			}
			simpleActProVM.show(this)
		}
		
		// 停止生成按钮点击事件
        binding.stopGeneratingBtn.setOnClickListener {
            // 添加震动反馈
            com.common.VibratorHelper.vibrate()

            // 添加点击动画效果
            binding.stopGeneratingCard.animate()
                .scaleX(0.95f)
                .scaleY(0.95f)
                .setDuration(100)
                .withEndAction {
                    // Second half of the press effect: after shrinking to 95% over 100 ms, the
                    // card returns to full size over another 100 ms.
                    binding.stopGeneratingCard.animate()
                        .scaleX(1.0f)
                        .scaleY(1.0f)
                        .setDuration(100)
                        .start()
                }
                .start()

            // 停止AI生成
            aiChatManager.stopResponse()

            // 重置状态
            stateManager.setGeneratingResponse(false)
            // Clearing the flag and the loading placeholders together leaves no spinner row once
            // the response is cut off.
            stateManager.removeLoadingMessages()

            // 显示提示
			Toast.makeText(this, getString(R.string.toast_stopped_response), Toast.LENGTH_SHORT)
                .show()
        }
		
		// 设置FAB事件监听器
		binding.scrollToBottomFab.setOnClickListener {
			// Stops any fling first so the smooth scroll to the bottom is not fought by residual
			// momentum.
			binding.chatRecyclerView.stopScroll()
			scrollToBottomIfNeeded()
			hideScrollToBottomFabAnimated()
		}
		
		// 设置RecyclerView滚动事件监听器
		binding.chatRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				
				
				// Called on every scroll delta so the button tracks whether content remains below.
				updateScrollToBottomFab()
			}
			
			override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
				super.onScrollStateChanged(recyclerView, newState)
				
				when (newState) {
					RecyclerView.SCROLL_STATE_IDLE -> {
						// 滚动停止，检查是否需要显示/隐藏FAB
						updateScrollToBottomFab()
						// 滚动停止后恢复自动滚动
						userScrollTimer?.let { timer ->
							binding.chatRecyclerView.removeCallbacks(timer)
						}
						// The reset is posted instead of done inline, so it runs on a later
						// message-loop turn; a drag that starts before then cancels it through
						// removeCallbacks.
						val timer = Runnable { isUserScrolling = false }
						userScrollTimer = timer
						binding.chatRecyclerView.post(timer)
					}
					// Marks a user drag; any pending reset from an earlier idle is cancelled so
					// the flag stays true for this gesture.
					RecyclerView.SCROLL_STATE_DRAGGING -> {
						// 用户开始主动滑动
						isUserScrolling = true
						userScrollTimer?.let { timer ->
							binding.chatRecyclerView.removeCallbacks(timer)
						}
					}
					// The flag is left untouched, so a fling that follows a drag keeps auto-scroll
					// off until the list is idle.
					RecyclerView.SCROLL_STATE_SETTLING -> {
						// 惯性滚动中
					}
				}
			}
		})
		
		// 初始化键盘监听器，键盘弹出时滚动到最新消息
		val contentView = findViewById<android.view.View>(android.R.id.content)!!
		// The listener is stored in the field so the exact instance can be removed in onDestroy.
		keyboardLayoutListener = AiChatLayoutListener(contentView, this)
		contentView.viewTreeObserver
			.addOnGlobalLayoutListener(keyboardLayoutListener)

		// 设置Mode选择按钮点击事件
		binding.layMode.setOnClickListener {
			// This activity is the popup callback; cancelling the mode popup leads to
			// onModeCancelled, which opens the language popup.
			popupManager.showModePopup(binding.inputContainer, this)
		}
		
		// 设置输入框键盘事件监听：回车（未按Shift）时发送消息
		binding.messageInput.setOnKeyListener(AiChatKeyListener(this))
		
		// 初始化界面
		// 处理传递的参数
		val sessionId = intent.getStringExtra("TAG_SESSION_ID")
		// TAG_SESSION_ID is not written by startAiChat; the other three keys match the ones it
		// sets.
		val mode = intent.getStringExtra("extra_mode")
		val content = intent.getStringExtra("extra_content")
		val targetLanguage = intent.getStringExtra("extra_target_language")
		
		// A session id takes precedence. The mode branch needs both mode and content to be
		// non-empty; otherwise the screen starts with only the notice message.
		if (!sessionId.isNullOrEmpty()) {
			// 如果传递了会话ID，加载特定历史聊天记录
			lifecycleScope.launch {
				// Runs in lifecycleScope, so the load is cancelled if the activity is destroyed.
				loadSpecificChatSession(sessionId)
			}
		} else if (!mode.isNullOrEmpty() && !content.isNullOrEmpty()) {
			// 显示功能提示消息
			stateManager.addNoticeMessage()
			
			// explain and summarize set a mode label before sending; translate defers the mode to
			// the language choice; any other mode string sends the content under the current mode.
			when (mode) {
				"explain" -> {
					stateManager.setCurrentMode(getString(R.string.ai_chat_mode_explain))
						updateTitle("")
					// The send is posted on the list with a 500 ms delay, so it runs after
					// onCreate has returned and the screen has been laid out.
					binding.chatRecyclerView.postDelayed({ sendMessage(content) }, 500)
				}
				"summarize" -> {
					stateManager.setCurrentMode(getString(R.string.ai_chat_mode_summarize))
					updateTitle("")
					binding.chatRecyclerView.postDelayed({ sendMessage(content) }, 500)
				}
				"translate" -> {
					updateTitle("")
					// Falls back to English when no target language extra was given; the mode is
					// set only once a language is picked in translateContent.
					binding.chatRecyclerView.postDelayed({ translateContent(content, targetLanguage ?: "English") }, 300)
				}
				else -> {
					updateTitle("")
					binding.chatRecyclerView.postDelayed({ sendMessage(content) }, 500)
				}
			}
		} else {
			// 显示功能提示消息
			stateManager.addNoticeMessage()
			// With no launch content, the title comes from stateManager.findFirstFlaggedMessage,
			// or is blank when that returns null.
			updateTitleFromLastMessage()
		}
		
		// 更新Premium按钮状态
		binding.btnPremium.visibility = if (GlobalPay.purchase.k()) {
			android.view.View.GONE
		} else {
			android.view.View.VISIBLE
		}
		
	}

	/** The keyboard counts as open when the window's visible frame loses more than 15% at the bottom. */
	fun onKeyboardVisibilityChanged(contentView: View) {
			val visibleRect = Rect()
			contentView.getWindowVisibleDisplayFrame(visibleRect)
			val screenHeight = contentView.rootView.height
			// Example: root height 2000 px and visible bottom 1200 give keypad 800, above the
			// threshold of 300; if the previous height was 0 the list scrolls, and a later pass
			// still at 800 does not scroll again.
			val keypadHeight = screenHeight - visibleRect.bottom
			val keyboardThreshold = (screenHeight * 0.15).toInt()
			if (keypadHeight > keyboardThreshold) {
				if (lastKeypadHeight <= keyboardThreshold) {
					scrollToLastMessage()
				}
			}
			lastKeypadHeight = keypadHeight
	}

	/** Enter without Shift sends the typed message. */
	fun handleEnterKey(keyCode: Int, event: KeyEvent): Boolean {
			// Only ACTION_DOWN is consumed, so the newline is not inserted. Shift+Enter and the
			// key-up event return false and fall through to the text field's default handling.
			return if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN && !event.isShiftPressed) {
				sendInputMessage()
				true
			} else {
				false
			}
	}

	/**
	 * When no session is open, this drops loading rows, clears the generating flag, hides the stop
	 * and scroll buttons, and re-shows the input box.
	 */
	override fun onResume() {
		super.onResume()
		// 没有会话时重置生成状态和界面
		if (currentSessionId == null) {
			stateManager.removeLoadingMessages()
			stateManager.setGeneratingResponse(false)
			aiChatManager.resumeResponse()
			binding.stopGeneratingBtn.visibility = android.view.View.GONE
			binding.scrollToBottomFab.visibility = android.view.View.GONE
			showInputContainer()
		}
		// The upgrade strip follows GlobalPay.purchase.k() on every resume, so a change made on
		// another screen shows here when the user returns.
		val isVip = GlobalPay.purchase.k()
		binding.layoutUpgrade.visibility = if (isVip) {
			android.view.View.GONE
		} else {
			android.view.View.VISIBLE
		}
		if (!isVip) {
			// The listener is set again on each resume, replacing the previous one.
			binding.layoutUpgrade.setOnClickListener {
				onSubscribe()
			}
			// setupUpgradeView is a suspend function, so it runs in lifecycleScope.
			lifecycleScope.launch {
				setupUpgradeView()
			}
		}
	}

	/**
	 * Does nothing unless GlobalPay.purchase.k() returns true; then it hides both upgrade entry
	 * points, marks the state manager VIP and shows a success toast.
	 */
	fun refreshPremiumState() {
		if (GlobalPay.purchase.k()) {
			binding.layoutUpgrade.visibility = android.view.View.GONE
			stateManager.setVipUser(true)

			binding.btnPremium.visibility = android.view.View.GONE
			Toast.makeText(this, getString(R.string.success_purchase_success), Toast.LENGTH_SHORT).show()
		}
	}

	/**
	 * 设置升级视图，显示剩余免费消息次数
	 */
	private suspend fun setupUpgradeView() {
		// Formats the free-limit tip with the current value from getRemainingMessages.
		binding.tipsSub.text = getString(R.string.tips_sub_free_limit2, stateManager.getRemainingMessages())
	}

	/**
	 * Any change in the state manager's list is pushed to the adapter as a fresh copy through
	 * onMessageAdded.
	 */
	override fun onMessagesChanged() {
		// 状态变化时更新UI
		onMessageAdded()
	}
	
	/**
	 * runOnUiThread runs the block at once when already on the main thread and posts it otherwise.
	 */
	override fun onRequestFinished() {
		// 在主线程更新UI
		runOnUiThread {
			// 滚动到底部
			scrollToBottomIfNeeded()
		}
	}

	/**
	 * A full rebind after the stream ends lets every row redraw with its final content and
	 * controls.
	 */
	override fun onStreamComplete() {
		// 在主线程刷新列表
		runOnUiThread {
			notifyChatChanged()
		}
	}

	/**
	 * Rows are rebound so they can re-read speaking status through isSpeaking.
	 */
	override fun onTtsStart() {
		// 在主线程刷新列表
		runOnUiThread {
			notifyChatChanged()
		}
	}
	
	/**
	 * This String overload only rebinds the list; the AiErrorInfo overload further down is the one
	 * that resets generation and adds an error row.
	 */
	override fun onError(error: String) {
		// 在主线程刷新列表
		runOnUiThread {
			notifyChatChanged()
		}
	}

	/**
	 * The generating check happens before the coroutine starts, so a tap made while a reply is in
	 * progress gets only a toast.
	 */
	fun sendMessage(messageText: String) {
		if (stateManager.isGeneratingResponse()) {
			Toast.makeText(this, getString(R.string.generating_response_please_wait), Toast.LENGTH_SHORT).show()
			return
		}
		lifecycleScope.launch {
			stateManager.countFlaggedMessages()

			// 检查是否可以发送消息
			val canSend = stateManager.canSendMessage()
			// remaining is read after canSendMessage, so it reflects the allowance before this
			// message is added.
			val remaining = stateManager.getRemainingMessages()
			if (canSend) {
				// 如果剩余1次，显示提示
				if (remaining == 1) {
					val message = if (stateManager.isVipUser()) {
						getString(R.string.tips_subbuzz_limit1, remaining)
					} else {
						getString(R.string.tips_sub_free_limit2, remaining)
					}
					Toast.makeText(this@AiChatActivity, message, Toast.LENGTH_SHORT).show()
				}

				// 非购买VIP用户更新剩余次数提示
				val isPurchaseVip = GlobalPay.purchase.k()
				// The tip text is refreshed for non-purchase users with the remaining count read
				// again at this point.
				if (!isPurchaseVip) {
					binding.tipsSub.setText(getString(R.string.tips_sub_free_limit2, stateManager.getRemainingMessages()))
				}
			} else {
				// 检查是否显示VIP月度限制弹窗
				if (stateManager.shouldShowVipMonthlyLimitDialog()) {
					// 显示VIP月度限制弹窗
					val builder = AlertDialog.Builder(this@AiChatActivity)
					// This dialog replaces the long toast for the VIP monthly case, and its early
					// return also skips the subscription card.
					builder.setTitle(getString(R.string.ai_chat_vip_monthly_limit_title))
					builder.setMessage(getString(R.string.ai_chat_vip_monthly_limit_message))
					builder.setPositiveButton(getString(R.string.ai_chat_vip_monthly_limit_ok)) { dialog, _ ->
						dialog.dismiss()
					}
					val dialog = builder.create()
					dialog.show()
					// return@launch leaves only this coroutine; sendMessage itself has already
					// returned.
					return@launch // 直接返回，不显示Toast
				} else {
					// 显示普通Toast
					Toast.makeText(this@AiChatActivity, getString(R.string.tips_sub_free_limit), Toast.LENGTH_LONG).show()
				}

				// The 200 ms delay gives the subscription card row time to be laid out before the
				// list scrolls to it.
				stateManager.checkAndShowSubscriptionCard()
				// 延迟滚动，确保订阅卡片显示出来
				binding.chatRecyclerView.postDelayed({ scrollToBottomIfNeeded() }, 200)
				return@launch
			}

			// 收起键盘
			val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
			currentFocus?.let { view ->
				inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
			}

			// 确保生成标志被设置
			stateManager.setGeneratingResponse(true)

			// The returned message object is what generateResponse receives as userMessage.
			val userMessage = stateManager.addUserMessage(messageText)

			// When countFlaggedMessages returns 1 after the add, the title is taken from this
			// text.
			if (stateManager.countFlaggedMessages() == 1) {
				updateTitle(messageText)
			}

			stateManager.addWelcomeMessage()
			// The 100 ms delay lets the submitted rows bind before the list measures its scroll
			// range.
			binding.chatRecyclerView.postDelayed({ scrollToBottomIfNeeded() }, 100)

			// Generation gets the full list from getMessages along with the current mode, language
			// and session id; results come back through the AiChatCallback methods on this
			// activity.
			aiChatManager.generateResponse(
				context = this@AiChatActivity,
				userMessage = userMessage,
				mode = stateManager.getCurrentMode(),
				language = stateManager.getSelectedLanguage(),
				chatMessages = stateManager.getMessages(),
				lifecycleScope = lifecycleScope,
				callback = this@AiChatActivity,
				histId = currentSessionId
			)
		}
	}
	
	/**
	 * 处理消息生成完成
	 * @param messageIndex 消息索引
	 * @param fullContent 完整内容
	 */
	override fun onMessagePartial(messageIndex: Int, fullContent: String) {
		// 更新消息列表
		onMessageAdded()

		// 更新消息内容
		chatAdapter.updateMessageContent(messageIndex, fullContent, binding.chatRecyclerView)

		// 重新绑定该AI消息的显示
		val currentList = chatAdapter.currentList
		// The index is bounds-checked against the adapter's current list, because the list may
		// have changed since the callback was queued.
		if (messageIndex >= 0 && messageIndex < currentList.size) {
			val message = currentList[messageIndex]
			if (!message.isUser && !message.isWelcomeMessage) {
				// findViewHolderForAdapterPosition returns null for an off-screen row; the bind is
				// then skipped and the row picks up the content when it scrolls into view.
				val holder = binding.chatRecyclerView.findViewHolderForAdapterPosition(messageIndex) as? ChatAdapter.AiMessageViewHolder
				holder?.bind(message)
			}
		}

		// 重置生成状态
		stateManager.setGeneratingResponse(false)

		// 延迟确保动作消息显示在最下方
		binding.chatRecyclerView.postDelayed({ scrollToBottomIfNeeded() }, 300)

		// 自动保存聊天历史
		lifecycleScope.launch {
			// History is saved after each completed reply in lifecycleScope, so the save is
			// cancelled if the activity goes away.
			autoSaveChatHistory()
		}
	}



	// 监听器：反馈邮件
	override fun onShare(messageId: String) {
		// ACTION_SENDTO with a mailto: URI lets only mail apps handle it. runCatching absorbs the
		// exception thrown when no such app exists, and the analytics event is logged either way.
		val intent = Intent(Intent.ACTION_SENDTO)
		intent.setData(Uri.parse("mailto:")) // 确保只有电子邮件应用响应
		intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@app.example")) // 收件人
		intent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack: Version 4.9.6") // 邮件主题
		runCatching {
			startActivity(intent)
		}
		val eventBuilder = FirebaseEvent.EventBuilder()
		eventBuilder.put("view_item", "home_ai")
		FirebaseEvent.logEvent("click_event_home", eventBuilder)
	}

	/**
	 * 更新Title
	 * @param titleText 标题文本
	 */
	internal fun updateTitle(titleText: String) {
		// Example: a 45-character text becomes its first 30 characters plus "...", 33 in all; a
		// text of exactly 30 stays unchanged.
		val updatedTitle = if (titleText.length > 30) {
			titleText.take(30) + "..."
		} else {
			titleText
		}
		binding.titleText.text = updatedTitle
		Log.d(TAG, "标题已更新为: $updatedTitle")
	}

	internal fun updateTitleFromLastMessage() {
		// Despite the variable name, the title comes from the first flagged message the state
		// manager finds.
		val lastMessage = stateManager.findFirstFlaggedMessage()
		if (lastMessage != null) {
			updateTitle(lastMessage.content)
		} else {
			// 如果没有消息，设置默认值
			binding.titleText.text = ""
			Log.d(TAG, "标题已重置为默认值")
		}
	}

	override fun onModeChanged(mode: String) {
		// 更新UI显示新的模式
		binding.modeText.text = mode
		// 根据模式更新输入框提示
		binding.messageInput.hint = stateManager.getModeLabel()
		// 显示模式切换的Toast
		Toast.makeText(this, getString(R.string.toast_chat_mode_switch, mode), Toast.LENGTH_SHORT).show()
	}
	
	override fun onLanguageChanged(language: String) {
		// 语言变化时无需处理
	}

	/**
	 * The stop button and the input box are shown one at a time: generating shows the stop card,
	 * and not generating shows the input again.
	 */
	override fun onGeneratingStateChanged(isGenerating: Boolean) {
		Log.d(TAG, "onGeneratingStateChanged: isGenerating = $isGenerating")
		binding.stopGeneratingBtn.visibility = if (isGenerating) {
			android.view.View.VISIBLE
		} else {
			android.view.View.GONE
		}
		if (isGenerating) {
			showStopGeneratingCard()
		} else {
			showInputContainer()
		}
	}

	/**
	 * The card starts invisible at 80% scale and grows to full over 200 ms, while the input row is
	 * removed from layout.
	 */
	fun showStopGeneratingCard() {
			// 生成中隐藏输入框，动画显示停止按钮
			binding.inputContainer.visibility = android.view.View.GONE
			binding.stopGeneratingCard.alpha = 0f
			binding.stopGeneratingCard.scaleX = 0.8f
			binding.stopGeneratingCard.scaleY = 0.8f
			binding.stopGeneratingCard.animate()
				.alpha(1f)
				.scaleX(1f)
				.scaleY(1f)
				.setDuration(200)
				.start()
	}

	/**
	 * super.onDestroy runs first; binding and the managers stay usable for the cleanup below.
	 */
	override fun onDestroy() {
		super.onDestroy()
		// 清理键盘监听器，防止内存泄漏
		keyboardLayoutListener?.let {
			// The same listener instance saved in onCreate is removed, so the observer no longer
			// holds this activity.
			findViewById<android.view.View>(android.R.id.content)?.viewTreeObserver
				?.removeOnGlobalLayoutListener(it)
		}
		keyboardLayoutListener = null

		// 清理计时器资源
		userScrollTimer?.let { timer ->
			binding.chatRecyclerView.removeCallbacks(timer)
		}
		// Nulling the field lets a later check see that no reset is pending.
		userScrollTimer = null
		
		// 清理弹窗资源，防止窗口泄漏
		popupManager.dismissPopups()
		
		// 清理TTS资源
		ttsManager.release()

	}

	/**
	 * A touch-down outside the focused input box hides the keyboard and clears focus. Taps on the
	 * visible mode selector or send button are exempt, so their clicks act with the keyboard still
	 * open.
	 */
	override fun dispatchTouchEvent(ev: android.view.MotionEvent): Boolean {
		if (ev.action == android.view.MotionEvent.ACTION_DOWN) {
			val focusedView = currentFocus
			if (focusedView != null) {
				// 检查是否在输入框区域外点击
				if (focusedView == binding.messageInput) {
					val inputRect = android.graphics.Rect()
					focusedView.getGlobalVisibleRect(inputRect)
					if (!inputRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
						// 在其他输入控件上点击时不清除焦点
						val ignoreViews = listOf(binding.layMode, binding.sendButton)
						val clickedOnIgnoredView = ignoreViews.any { view ->
							if (view.visibility == android.view.View.VISIBLE) {
								val viewRect = android.graphics.Rect()
								view.getGlobalVisibleRect(viewRect)
								viewRect.contains(ev.rawX.toInt(), ev.rawY.toInt())
							} else {
								false
							}
						}
						
						if (!clickedOnIgnoredView) {
							// 清除输入框焦点
							val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
							currentFocus?.let { view ->
								inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
							}
							focusedView.clearFocus()
						}
					}
				}
			}
		}
		// The event is always passed on, so the tapped view still gets its click after focus is
		// cleared.
		return super.dispatchTouchEvent(ev)
	}

	override fun onModeSelected(mode: String) {
		stateManager.setCurrentMode(mode)
	}

	/**
	 * The mode label is built as the translation label with the language in parentheses, for
	 * example label(French), and replaces the current mode.
	 */
	override fun onLanguageSelected(language: String) {
		stateManager.setSelectedLanguage(language)
		val modeText = "${getString(R.string.mode_translation)}($language)"
		stateManager.setCurrentMode(modeText)
		Toast.makeText(this, getString(R.string.ai_chat_translate_to, language), Toast.LENGTH_SHORT).show()
	}

	/**
	 * Cancelling the mode popup opens the language popup instead of simply closing.
	 */
	override fun onModeCancelled() {
		popupManager.showLanguagePopup(binding.inputContainer, this)
	}
	
	override fun onStreamStart() {
		// 移除所有Loading状态消息，避免与实际回答消息重复显示
		stateManager.removeLoadingMessages()
	}

	/**
	 * Toggles the like state: LIKED becomes NONE, and NONE or DISLIKED becomes LIKED. A toast
	 * appears only when updateMessageRating returns true.
	 */
	override fun onLike(messageId: String) {
		val currentRating = stateManager.getMessageRating(messageId)
		val newRating = if (currentRating == MessageRating.LIKED) MessageRating.NONE else MessageRating.LIKED
		
		// 更新状态并显示反馈
		val updated = stateManager.updateMessageRating(messageId, newRating)
		if (updated) {
			val message = if (newRating == MessageRating.LIKED) {
				getString(R.string.toast_chat_feedback_positive)
			} else {
				getString(R.string.toast_chat_feedback_like_removed)
			}
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
		}
	}
	
	/**
	 * Loading rows and the generating flag are cleared first, so the error row is not shown next
	 * to a spinner.
	 */
	override fun onError(errorInfo: AiErrorInfo) {
		// 移除加载状态消息
		stateManager.removeLoadingMessages()
		// 重置生成状态
		stateManager.setGeneratingResponse(false)

		// 找到最后一条用户消息，用于重试
		val lastUserMessage = stateManager.findLastFlaggedMessage()
		// The retry text is the last flagged message's content, or an empty string when there is
		// none.
		val userContent = lastUserMessage?.content ?: ""

		// 显示结构化错误消息
		stateManager.addErrorMessage(errorInfo, userContent)
	}
	override fun onResponseStart() {
		Log.d(TAG, "onResponseStart: AI开始响应")
	}
	
	/**
	 * 处理流式消息更新
	 * @param messageIndex 消息索引
	 * @param partialContent 部分内容
	 */
	override fun onMessageUpdate(messageIndex: Int, partialContent: String) {
		// 更新聊天记录 - 使用updateMessageContent方法更新UI
		chatAdapter.updateMessageContent(messageIndex, partialContent, binding.chatRecyclerView)
		
		// 如果用户没有手动滚动，自动滚动到底部
		if (!isUserScrolling) {
			// Partial content is written into the existing row through the adapter; the list
			// itself is not resubmitted.
			val recyclerView = binding.chatRecyclerView
			val adapter = chatAdapter
			// 检查消息列表是否为空（避免发送第一条消息时出现问题）
			if (adapter.currentList.isNotEmpty()) {
				// Posting lets the content update settle before jumping to the last adapter
				// position, itemCount - 1.
				recyclerView.post {
					recyclerView.scrollToPosition(adapter.itemCount - 1)
				}
			}
		}
	}
	
	/**
	 * The message is removed first; non-empty feedback is then sent through sendMessage, so it
	 * faces the same generating check and send limits as typed text.
	 */
	override fun onFeedback(messageId: String, feedback: String) {
		// 移除此消息
		stateManager.removeMessage(messageId)
		
		// 如果用户提供了反馈内容，自动发送为新消息
		if (feedback.isNotEmpty()) {
			sendMessage(feedback)
		}
	}

	/**
	 * Opens a fixed web address with ACTION_VIEW in an external app.
	 */
	override fun onSubscribe() {
		// 打开订阅页面
		val uri = Uri.parse("https://docs.app.example/privacy")
		startActivity(Intent(Intent.ACTION_VIEW, uri))
	}

	/**
	 * Only logs and shows a toast; no purchase state is changed here.
	 */
	override fun onUpgrade() {
		// 处理恢复购买逻辑
		Log.d(TAG, "用户点击恢复购买")
		// 显示提示信息
		Toast.makeText(this, getString(R.string.toast_chat_restoring_purchase), Toast.LENGTH_SHORT).show()
	}

	/**
	 * Shows the retry toast, then starts PmUtil.doPay with the key ai_chat_msg unless
	 * GlobalPay.purchase.k() returns true. A successful payment sets VIP; the failed message is
	 * not sent again here.
	 */
	override fun onRetry() {
		// 显示重试提示
		Toast.makeText(this, getString(R.string.toast_chat_retrying_request), Toast.LENGTH_SHORT).show()
		if (!GlobalPay.purchase.k()) {
			PmUtil.doPay(this, "ai_chat_msg") { isPay: Boolean ->
				if (isPay) {
					stateManager.setVipUser(true)
					Toast.makeText(this, getString(R.string.success_purchase_success), Toast.LENGTH_SHORT).show()
				}
			}
		}
	}
	
	/**
	 * Acts as a toggle: while speech is playing, any call stops it, whatever content is passed in.
	 * Blank content is rejected only when starting.
	 */
	override fun onSpeak(content: String) {
		// 检查语音功能是否可用
		if (!ttsManager.isAvailable()) {
			Toast.makeText(this, getString(R.string.toast_tts_unavailable), Toast.LENGTH_SHORT).show()
			return
		}
		
		// 如果正在播放，则停止
		if (ttsManager.isSpeaking()) {
			ttsManager.stop()
			Toast.makeText(this, getString(R.string.toast_tts_stopped), Toast.LENGTH_SHORT).show()
		} else {
			// 内容为空时提示
			if (content.isNullOrBlank()) {
				Toast.makeText(this, getString(R.string.toast_tts_no_content), Toast.LENGTH_SHORT).show()
				return
			}
			
			// 开始朗读
			ttsManager.speak(content)
		}
	}
	
	/**
	 * Mirror of onLike: DISLIKED becomes NONE, and NONE or LIKED becomes DISLIKED.
	 */
	override fun onDislike(messageId: String) {
		val currentRating = stateManager.getMessageRating(messageId)
		val newRating = if (currentRating == MessageRating.DISLIKED) MessageRating.NONE else MessageRating.DISLIKED
		
		val updated = stateManager.updateMessageRating(messageId, newRating)
		if (updated) {
			val message = if (newRating == MessageRating.DISLIKED) {
				getString(R.string.toast_chat_feedback_negative)
			} else {
				getString(R.string.toast_chat_feedback_dislike_removed)
			}
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
		}
	}

	internal fun updateScrollToBottomFab() {
		// canScrollVertically(1) is true while content lies below the viewport, meaning the user
		// is not at the bottom.
		val canScrollDown = binding.chatRecyclerView.canScrollVertically(1)
		
		if (canScrollDown) {
			// The fade-in starts only from GONE, so repeated scroll events do not restart it.
			if (binding.scrollToBottomFab.visibility == android.view.View.GONE) {
				binding.scrollToBottomFab.visibility = android.view.View.VISIBLE
				binding.scrollToBottomFab.alpha = 0f
				binding.scrollToBottomFab.scaleX = 0.8f
				binding.scrollToBottomFab.scaleY = 0.8f
				
				binding.scrollToBottomFab.animate()
					.alpha(1f)
					.scaleX(1f)
					.scaleY(1f)
					.setDuration(200)
					.start()
			}
		} else {
			if (binding.scrollToBottomFab.visibility == android.view.View.VISIBLE) {
				hideScrollToBottomFabAnimated()
			}
		}
	}
	
	/**
	 * 带动画效果隐藏"滚动到底部"FAB按钮
	 */
	fun hideScrollToBottomFabAnimated() {
		// The button stays VISIBLE until the fade ends; only then is it set to GONE, which the
		// checks in updateScrollToBottomFab rely on.
		binding.scrollToBottomFab.animate()
			.alpha(0f)
			.scaleX(0.8f)
			.scaleY(0.8f)
			.setDuration(200)
			.withEndAction {
				binding.scrollToBottomFab.visibility = android.view.View.GONE
			}
			.start()
	}

	/**
	 * 滚动到最后一条消息
	 */
	fun scrollToLastMessage() {
		// The item count, not the last index, is passed on; scrollToMessage subtracts one.
		// Example: 20 items give position 20 and target index 19.
		val adapter = binding.chatRecyclerView.adapter ?: return
		val itemCount = adapter.itemCount
		if (itemCount > 0) {
			hideScrollToBottomFabAnimated()
			binding.chatRecyclerView.post {
				scrollToMessage(itemCount)
			}
		}
	}
	
	/**
	 * 跳转到指定消息（带智能滚动控制）
	 */
	fun scrollToMessage(position: Int) {
		// 停止当前滚动
		binding.chatRecyclerView.stopScroll()
		
		// 检查当前滚动位置和消息位置
		val layoutManager = binding.chatRecyclerView.layoutManager as? LinearLayoutManager ?: return
		// Returns the NO_POSITION value, -1, when nothing is laid out; that sends the call down
		// the jump branch.
		val currentTopVisiblePosition = layoutManager.findFirstVisibleItemPosition()
		
		// 智能判断滚动策略
		val messageIndex = position - 1
		// Compares the top visible row with the target. Example: top row 12 and target 19 jump to
		// 19 first and then smooth-scroll 300 ms later; a top row of 19 or more smooth-scrolls at
		// once.
		if (currentTopVisiblePosition >= messageIndex) {
			// 目标消息已经可见，直接滚动到底部
			scrollToBottomIfNeeded()
		} else {
			// 目标消息在下方不可见区域，先跳转到目标位置
			binding.chatRecyclerView.scrollToPosition(messageIndex)
			// 延迟滚动到底部，确保跳转完成后再滚动
			binding.chatRecyclerView.postDelayed({ scrollToBottomIfNeeded() }, 300)
		}
	}
	
	/**
	 * 滚动到RecyclerView底部
	 */
	private fun scrollToBottomIfNeeded() {
		val verticalScrollRange = binding.chatRecyclerView.computeVerticalScrollRange()
		val verticalScrollExtent = binding.chatRecyclerView.computeVerticalScrollExtent()
		val verticalScrollOffset = binding.chatRecyclerView.computeVerticalScrollOffset()
		
		// Example: range 5000 and extent 1500 give a maximum offset of 3500; at offset 3000 the
		// list smooth-scrolls 500 px, and at 3500 it does nothing.
		val maxScroll = verticalScrollRange - verticalScrollExtent
		
		if (verticalScrollOffset < maxScroll) {
			val distanceToBottom = maxScroll - verticalScrollOffset
			
			binding.chatRecyclerView.smoothScrollBy(0, distanceToBottom)
		}
	}
	
	/**
	 * 处理新消息添加后的UI更新
	 */
	override fun onMessageAdded() {
		// 立即更新适配器数据
		chatAdapter.submitList(stateManager.getMessagesCopy())
	}

	/**
	     * 通知聊天适配器数据已更新
	     */
		fun notifyChatChanged() {
			// Rebinds every row, with no diffing, for cases where item content changed but the
			// list itself did not.
			chatAdapter.notifyDataSetChanged()
		}

	    fun sendInputMessage() {
			// The text is trimmed, so a whitespace-only entry sends nothing and leaves the box
			// untouched.
			val messageText = binding.messageInput.text.toString().trim()
			if (messageText.isNotEmpty()) {
				sendMessage(messageText)
				binding.messageInput.text?.clear()
				com.common.VibratorHelper.vibrate()
			}
		}

		// 显示输入框区域
		internal fun showInputContainer() {
			// Only restores visibility; the stop card is handled by onGeneratingStateChanged.
			binding.inputContainer.visibility = android.view.View.VISIBLE
		}

		/**
		 * 翻译指定内容
		 * @param content 要翻译的内容
		 * @param defaultLanguage 默认目标语言
		 */
		fun translateContent(content: String, defaultLanguage: String) {
			// 显示语言选择弹窗
			popupManager.showLanguagePopup(binding.inputContainer, object: PopupManager.PopupCallback {
				// A separate callback object is used so this flow sends the content once a
				// language is chosen, unlike the activity's own onLanguageSelected, which only
				// switches mode.
				override fun onModeSelected(mode: String) {
					// 不需要实现，因为语言选择弹窗只处理语言选择
				}
				
				override fun onLanguageSelected(language: String) {
					// 用户选择了语言，设置模式和语言
					stateManager.setSelectedLanguage(language)
					// Builds the same translation mode label as onLanguageSelected before the
					// content is sent.
					val modeText = "${getString(R.string.mode_translation)}($language)"
					stateManager.setCurrentMode(modeText)
					// 发送内容进行翻译
					sendMessage(content)
				}

				// Cancelling reopens the same popup with the same arguments.
				override fun onModeCancelled() {
					// 用户取消选择，重新显示弹窗
					translateContent(content, defaultLanguage)
				}
			})
		}

		/**
		 * Answers the adapter's TtsStatusProvider query straight from the TTS manager.
		 */
		override fun isSpeaking(): Boolean {
			return ttsManager.isSpeaking()
		}

		override suspend fun fetchVipMonthlyCount(): Int {
			// The history count runs on the IO dispatcher, and the result returns to the caller's
			// context.
			return withContext(Dispatchers.IO) {
				chatHistoryManager.getCurrentMonthUserMessageCount()
			}
		}

		override suspend fun getUserMessageCount(): Int {
			// Total user-message count across all history, read on the IO dispatcher; the monthly
			// count above is the one supplied for the VIP limit.
			return withContext(Dispatchers.IO) {
				chatHistoryManager.getTotalUserMessageCount()
			}
		}
}
