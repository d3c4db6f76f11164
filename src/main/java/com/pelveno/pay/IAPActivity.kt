/*
 * Shows the purchase page: plan rows with prices, an upgrade button, policy links and a dialog
 * that can appear before the page closes. onCreate styles the window, picks the normal or guide
 * layout from the launch source and calls initSkuView, which fills in prices and schedules itself
 * again while the prices read as zero. Clicking a plan row stores its product id in typeSub, and
 * the upgrade buttons pass typeSub to x. Back presses and the close button both go through
 * showRetainDialogOrFinish, and every close ends in the overridden finish, which sets the activity
 * result.
 */
package com.pelveno.pay

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.pelveno.pay.databinding.ActivityPayBinding
import com.pelveno.res.R
import com.pelveno.tool.util.DisplayUtil
import com.brinedor.purchase.ProxPurchase
import com.brinedor.purchase.function.PurchaseListioner
import java.text.DecimalFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.pelveno.tool.PdfApplication.Companion.appContext
import pdf.pro.firebase.FirebaseEvent
import pdf.pro.firebase.RemoteConfigUtils

/**
 * 订阅页面
 */
class IAPActivity : AppCompatActivity() {

    /**
     * Inflated on first use, which is setContentView in onCreate, so layoutInflater is only
     * touched once the activity is attached.
     */
    private val binding by lazy {
        ActivityPayBinding.inflate(layoutInflater)
    }
    /**
     * Counts the delayed initSkuView calls. It is checked before each new call is scheduled, so at
     * most six are made.
     */
    private var retryCount: Int = 0

    /**
     * Held in a field so the same instance given to i in onCreate can be given to t in onDestroy.
     */
    private val queryProductDetailsListener = ProductQueryListener(this)

    /**
     * Product id passed to x when an upgrade button is clicked. It starts as the yearly id, to
     * match the yearly row selected in onCreate, and the plan row click handlers overwrite it.
     */
    private var typeSub: String = getDefaultSku()

    /**
     * Filled from the launch intent in onCreate. It chooses the layout, controls how often the
     * retain dialog appears and forms part of the purchase event name.
     */
    private var paySource: String = ""

    /**
     * Enabled from the start, so every back press goes to the retain dialog check instead of
     * closing the page directly.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            showRetainDialogOrFinish()
        }
    }

    private fun getLocalizedString(resId: Int): String {
        return resources.getString(resId)
    }

    /**
     * Zero or negative prices, which is what the price fields read when no price has been loaded,
     * show as "-". Other values are shown with at most two decimals, for example 2.0 gives "2" and
     * 12.0/365 gives "0.03".
     */
    private fun formatPrice(price: Float): String {
        if (price <= 0) {
            return "-"
        }
        return priceFormat.format(price)
    }

    /**
     * Stays null unless initSkuView's conditions hold. In that case showRetainDialogOrFinish
     * closes the page without a dialog.
     */
    private var retainDialog: RetainUserDialog? = null

    @SuppressLint("SetTextI18n")
    fun initSkuView() {
        // The raw value from n is divided by 1,000,000 to give the shown price, so 1990000 becomes
        // 1.99.
        val monthPrice = (ProxPurchase.m().n(2, "subs_month_1.99")/1000000.0).toFloat()
        // The struck-through comparison price is three times the real price. For example, 2.00 is
        // shown against 6.00.
        val monthFullPrice = monthPrice * 3
        val monthCurrencyCode = GlobalPay.purchase.l(2, "subs_month_1.99")
        val defaultSubsCode = GlobalPay.purchase.l(2, getDefaultSku())
        val yearPrice = (ProxPurchase.m().n(2, getDefaultSku())/1000000.0).toFloat()

        val oneTimePrice = ((ProxPurchase.m().n(1, "one_time_fee_pdf_sign_editor"))/1000000.0).toFloat()
        val oneTimeFullPrice = oneTimePrice * 3
        val oneTimeCurrencyCode = GlobalPay.purchase.l(1, "one_time_fee_pdf_sign_editor")


        // With this remote flag on, the yearly plan is shown as a monthly equivalent (year/12) and
        // the trial texts may apply. With it off, both subscriptions are also shown as a per-day
        // price.
        if (RemoteConfigUtils.getInstance().getBoolean("year_to_month_price")) {
            binding.tvUpgrade.setText(if (isTrialYearEnabled()) R.string.upgrade_3_day_trial else R.string.txt_upgrade)
            binding.btnPriceYear.run {
                txtPrice1.text = if (isTrialYearEnabled()) getLocalizedString(R.string.free_trial_yearly) else getLocalizedString(R.string.week_month)
                val monthPriceText = formatPrice(yearPrice) + defaultSubsCode + " " + getLocalizedString(R.string.yearly_prefix)
                txtPrice3.text = monthPriceText

                val oncePriceText = formatPrice(yearPrice/12) + defaultSubsCode + " " + getLocalizedString(R.string.left_per_month)
                txtPrice4.text = oncePriceText
            }
            binding.btnPriceMonth.run {
                txtPrice1.text = getLocalizedString(R.string.monthly)
                val oncePriceText = formatPrice(monthPrice) + monthCurrencyCode + " " + getLocalizedString(R.string.left_per_month)
                txtPrice4.text = oncePriceText
                val montyFullPriceText = formatPrice(monthFullPrice) + monthCurrencyCode + " " + getLocalizedString(R.string.left_per_month)
                txtPrice3.text = montyFullPriceText
                // Adds the strike-through bit to the existing paint flags so the row's other text
                // flags are kept.
                txtPrice3.paintFlags = txtPrice3.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }



            binding.includeLayoutPayGuide.run {
                tvUpgradeGuide.text = if (isTrialYearEnabled()) getLocalizedString(R.string.payment_wall_title) else getLocalizedString(R.string.txt_upgrade)
                val skuDescGuide = formatPrice(yearPrice) + " " + defaultSubsCode + resources.getString(
                    R.string.yearly_prefix
                ) + ",  " +getLocalizedString(R.string.pay_guide_year_sku_desc)

                tvSkuPriceGuide.visibility = View.VISIBLE
                val priceText = String.format(
                    getLocalizedString(R.string.title_price_year),
                    formatPrice(yearPrice/12) + " " + defaultSubsCode
                )
                tvSkuPriceGuide.text = priceText
                tvSkuDescGuide.text = skuDescGuide
            }
        } else {
            binding.btnPriceYear.run {
                txtPrice1.text = getLocalizedString(R.string.week_month)
                // Per-day figures divide by 365 for the year and by 30 for the month. A yearly
                // price of 36.50 shows as "0.1" per day.
                txtPrice3.text = formatPrice(yearPrice / 365) + defaultSubsCode + " " + getLocalizedString(R.string.per_day)
                txtPrice4.text = formatPrice(yearPrice) + defaultSubsCode + " " + getLocalizedString(R.string.yearly_prefix)
            }
            binding.btnPriceMonth.run {
                txtPrice1.text = getLocalizedString(R.string.monthly)
                txtPrice4.text = formatPrice(monthPrice) + monthCurrencyCode + " " + getLocalizedString(R.string.left_per_month)
                txtPrice3.text = formatPrice(monthPrice/30) + monthCurrencyCode + " " + getLocalizedString(R.string.per_day)
            }

            binding.includeLayoutPayGuide.run {
                tvSkuPriceGuide.visibility = View.VISIBLE
                val priceText = String.format(
                    getLocalizedString(R.string.desc_price_year),
                    formatPrice(yearPrice) + " " + defaultSubsCode
                )
                tvSkuPriceGuide.text = priceText

                val skuDescGuide = formatPrice(yearPrice) + " " + defaultSubsCode + resources.getString(
                    R.string.yearly_prefix
                ) + ",  " +getLocalizedString(R.string.pay_guide_year_sku_desc)
                tvSkuDescGuide.text = skuDescGuide
            }
        }

        // The one-time row is the same in both branches: the real price, and three times that
        // price struck through.
        binding.btnPriceOneTime.run {
            txtPrice1.text = getLocalizedString(R.string.perpetual)
            txtPrice4.text = formatPrice(oneTimePrice) + oneTimeCurrencyCode
            val oneTimeFullPriceText = formatPrice(oneTimeFullPrice) + oneTimeCurrencyCode
            txtPrice3.text = oneTimeFullPriceText
            txtPrice3.paintFlags = txtPrice3.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }

        // The saving compares the monthly price with the yearly price spread over 12 months. With
        // month 2.00 and year 12.00 the difference is 1.00, so the label shows 50. When prices are
        // unloaded the difference is 0, and the fixed "40" in the else branch is shown instead.
        val monthlyToYearlyDiff = monthPrice - yearPrice/12
        if (monthlyToYearlyDiff > 0 ) {
            val savePercent = monthlyToYearlyDiff/monthPrice
            binding.saveText.text = resources.getString(R.string.feature_lable_save, (savePercent*100).toInt().toString())

            val runSavePercentText = resources.getString(R.string.feature_lable_save, (savePercent*100).toInt().toString())
            // A dialog is only built when k() is false and either no show time has been stored yet
            // or the source is new_user or new_version. Because retries call this method again,
            // each passing call builds a fresh dialog and replaces the field.
            if (!GlobalPay.purchase.k() &&
                (getSharedPreferences("retain_dialog_prefs", 0).getLong("retain_dialog_shown", 0L) <= 0L || "new_user".equals(
                    paySource
                ) || "new_version".equals(paySource))) {
                // The first callback starts x with the default yearly id. The second closes the
                // page through the overridden finish.
                retainDialog = RetainUserDialog(
                    this,
                    { Log.d(TAG, " retain launch billingResult:" + GlobalPay.purchase.x(this, getDefaultSku())) },
                    { finish() }
                )

                retainDialog?.binding?.discountPercent?.text = runSavePercentText
                // The dialog's price title follows the same remote flag as the page: a per-month
                // equivalent when the flag is on, the full yearly price when it is off.
                if (RemoteConfigUtils.getInstance().getBoolean("year_to_month_price")) {
                    retainDialog?.binding?.skuTitle?.text = String.format(
                        getLocalizedString(R.string.title_price_year),
                        formatPrice(yearPrice/12) + " " + defaultSubsCode
                    )
                    retainDialog?.binding?.tvUpgrade?.text = if (isTrialYearEnabled()) getLocalizedString(R.string.payment_wall_title) else getLocalizedString(R.string.txt_upgrade)
                } else {
                    retainDialog?.binding?.skuTitle?.text = String.format(
                        getLocalizedString(R.string.desc_price_year),
                        formatPrice(yearPrice) + " " + defaultSubsCode
                    )
                }
                val runSkuDesc = formatPrice(yearPrice) + " " + defaultSubsCode + resources.getString(
                    R.string.yearly_prefix
                )
                retainDialog?.binding?.skuDesc?.text = runSkuDesc
            }
        } else {
            binding.saveText.text = resources.getString(R.string.feature_lable_save, "40")
        }
        // Runs again while either subscription price is still zero or negative. The check happens
        // before the increment, so counts 0 through 5 each schedule one more pass.
        if ((yearPrice <= 0 || monthPrice <= 0) && retryCount <= 5 ) {
            lifecycleScope.launch(Dispatchers.Main) {
                runCatching {
                    retryCount++
                    val delayMillis = retryCount * 1200L
                    val maxDelay = 10000L // 10秒
                    // The delay grows by 1200 ms per attempt: the first retry waits 1200 ms and
                    // the sixth waits 7200 ms. It is capped at 10 s. runCatching keeps an
                    // exception in the repeated call from reaching the coroutine, and
                    // lifecycleScope drops pending retries when the activity is destroyed.
                    delay(if (delayMillis > maxDelay) maxDelay else delayMillis)
                    initSkuView()
                    Log.d(TAG, "initSkuView retryCount:$retryCount")
                }
            }
        }

    }



    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Lets content draw behind a transparent status bar. The header padding and close-button
        // margin added later make room for it.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val decorContent: View? = this.findViewById(R.id.content)
        if (decorContent != null) {
            decorContent.setBackgroundColor(resources.getColor(android.R.color.transparent))
        }

        // Records which status bar approach worked: 3 when the window exists, 1 for the MIUI path,
        // 2 for the Meizu path. It stays 0 only when no window was found, and only then is the
        // placeholder status bar view added.
        var result = 0
        val fullScreenWindow = this.window
        if (fullScreenWindow != null) {
            fullScreenWindow.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            result = 3
        }

        // MIUI: set the status bar dark mode flag through its hidden window API
        var miuiResult = 0
        val miuiWindow = this.window
        if (miuiWindow != null) {
            // These reflective lookups only succeed where the vendor class and method exist.
            // Anywhere else an exception is thrown and caught below, and the Meizu path is tried
            // instead.
            try {
                val clazz = miuiWindow.javaClass
                @SuppressLint("PrivateApi") val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val darkModeFlag = field.getInt(layoutParams)
                val extraFlagField = clazz.getMethod("setExtraFlags", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                extraFlagField.invoke(miuiWindow, 0, darkModeFlag)
                // 改回默认的状态栏字体颜色
                val oldVis = miuiWindow.decorView.systemUiVisibility
                val newVis = oldVis
                miuiWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // Clearing SYSTEM_UI_FLAG_LIGHT_STATUS_BAR makes the status bar icons light, and
                // the other bits are left as they were.
                miuiWindow.decorView.systemUiVisibility = newVis and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                miuiWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                miuiWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                miuiWindow.statusBarColor = Color.TRANSPARENT
                miuiResult = 1
            } catch (ignored: Exception) {
                miuiResult = 0
            }

        }

        // The Meizu attempt runs only when the MIUI attempt failed, so at most one vendor path
        // changes the window.
        if (miuiResult != 0) {
            result = 1
        } else {
            val window = this.window
            if (window != null) {
                try {
                    val params = window.attributes
                    // 该字段是隐藏的，为了能够使用到该字段，设置成公开的
                    val meizuFlags = WindowManager.LayoutParams::class.java.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON")
                    meizuFlags.isAccessible = true
                    val clazz = WindowManager.LayoutParams::class.java.getDeclaredField("meizuFlags")
                    clazz.isAccessible = true
                    val origin_flags = clazz.getInt(params)
                    clazz.setInt(params, origin_flags and meizuFlags.getInt(null).inv())
                    // The edited params object has to be assigned back to window.attributes before
                    // the window applies the change.
                    window.attributes = params
                    result = 2
                } catch (ignored: Exception) {
                }
            }
        }

        // The placeholder view is found by id first, so it is only added once to the decor view.
        // Its height comes from DisplayUtil.getStatusBarHeight.
        if (result == 0) {
            // 创建假的 "状态栏"
            val decorView = this.window.decorView as ViewGroup
            var statusBarView = decorView.findViewById<View?>(R.id.actional_status_bar_id)
            if (statusBarView == null) {
                statusBarView = View(this)
                val lp = FrameLayout.LayoutParams(-1, DisplayUtil.getStatusBarHeight(this))
                lp.gravity = Gravity.TOP
                statusBarView.layoutParams = lp
                statusBarView.visibility = View.VISIBLE
                statusBarView.id = R.id.actional_status_bar_id
                decorView.addView(statusBarView)
            }
            // Blending two zero colors gives 0, which leaves the placeholder fully transparent.
            statusBarView.setBackgroundColor(ColorUtils.blendARGB(0, 0, 0f))
        }

        DisplayUtil.setupWindowDisplay(this);
        // A missing extra becomes the literal text "null". It matches none of the sources checked
        // below and still forms an event name.
        this.paySource = intent.getStringExtra("key_pay_source") ?: "null"
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // These two sources show the guide layout and hide the normal one. Every other source gets
        // the normal layout. Each layout animates its own arrow.
        if ("upgrade_guide_new_atc".equals(paySource) || "new_user_guide_b".equals(paySource))  {
            binding.layoutPayNormal.visibility = View.GONE
            binding.includeLayoutPayGuide.root.visibility = View.VISIBLE

            binding.includeLayoutPayGuide.run {
                val targetView = this.btnArrowGuide
                // Both arrows move 9 dp right and back, repeating forever. The guide arrow takes
                // 1000 ms per cycle and the normal arrow 900 ms.
                if (targetView != null) {
                    // 创建 ObjectAnimator，操作 X 轴属性
                    val animator = ObjectAnimator.ofFloat(
                        targetView, // 目标 View
                        "translationX", // 要动画的属性
                        0f, // 起始值（X 轴起始位置）
                        DisplayUtil.dp2px(targetView.context,9f).toFloat(), // 水平移动的目标位置（右移 9dp）
                        0f // 最后回到起始值（无限循环时有效）
                    )
                    animator.duration = 1000 // 动画时长（毫秒）
                    animator.repeatCount = ObjectAnimator.INFINITE // 无限循环
                    animator.start() // 启动动画
                }
            }



        } else {
            binding.layoutPayNormal.visibility = View.VISIBLE
            binding.includeLayoutPayGuide.root.visibility = View.GONE


            binding.btnArrow?.run {
                val targetView = this

                    // 创建 ObjectAnimator，操作 X 轴属性
                    val animator = ObjectAnimator.ofFloat(
                        targetView, // 目标 View
                        "translationX", // 要动画的属性
                        0f, // 起始值（X 轴起始位置）
                        DisplayUtil.dp2px(targetView.context,9f).toFloat(), // 水平移动的目标位置（右移 9dp）
                        0f // 最后回到起始值（无限循环时有效）
                    )
                    animator.duration = 900 // 动画时长（毫秒）
                    animator.repeatCount = ObjectAnimator.INFINITE // 无限循环
                    animator.start() // 启动动画

            }

        }



        // The window has no layout limits, so the header's top padding and the close button's top
        // margin are each raised by the status bar height to keep them below the status bar.
        val statusBarHeight = DisplayUtil.getStatusBarHeight(this)
        binding.layoutHeader.setPaddingRelative(0,
            statusBarHeight + binding.layoutHeader.paddingTop, 0,binding.layoutHeader.paddingBottom)
        val btnCloseParam = binding.btnClose.layoutParams
        (btnCloseParam as? ViewGroup.MarginLayoutParams)?.let { params ->
            params.topMargin += statusBarHeight
        }


        binding.privacyPolicy.paintFlags = binding.privacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        binding.termsOfUse.paintFlags = binding.privacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // The yearly row starts selected, to match typeSub's default yearly id.
        binding.btnPriceYear.select.isSelected = true
        binding.btnPriceMonth.select.isSelected = false

        initSkuView()


        GlobalPay.purchase.apply {
            j()
            y()

            // When k() returns true, the prices, pay area and best-offer badge are hidden and the
            // subscribed tips are shown instead.
            if (GlobalPay.purchase.k()) {
                binding.run {
                    title.visibility = View.GONE
                    subTitle.visibility = View.GONE
                    bottomPayLay.visibility = View.GONE
                    btnPriceYear.itemPrice.visibility = View.GONE
                    btnPriceMonth.itemPrice.visibility = View.GONE
                    txtBestOffer.visibility = View.GONE
                    binding.layoutSubscribedTips.layout.visibility = View.VISIBLE
                }
            }
        }


        // Registered here and released in onDestroy with the same listener instance.
        ProxPurchase.m().i(queryProductDetailsListener)

        // Each plan row click updates the selection and texts, stores its product id in typeSub
        // and also calls x right away with that id.
        binding.btnPriceYear.root.setOnClickListener { selectYearPlan(binding, this) }
        binding.btnPriceMonth.root.setOnClickListener {
            binding.btnPriceYear.select.isSelected = false
            binding.btnPriceMonth.select.isSelected = true
            binding.btnPriceOneTime.select.isSelected = false

            binding.tvUpgrade.setText(R.string.txt_upgrade)
            binding.tvSkuDesc.setText(R.string.monthly_sku_desc)
            typeSub = "subs_month_1.99"
            Log.d(TAG, " 2 launch billingResult:" + GlobalPay.purchase.x(this@IAPActivity, typeSub))
        }

        binding.btnPriceOneTime.root.setOnClickListener {
            binding.btnPriceYear.select.isSelected = false
            binding.btnPriceMonth.select.isSelected = false
            binding.btnPriceOneTime.select.isSelected = true

            binding.tvUpgrade.setText(R.string.txt_upgrade)
            binding.tvSkuDesc.setText(R.string.one_time_fee)
            typeSub = "one_time_fee_pdf_sign_editor"
            Log.d(TAG, " 3 launch billingResult:" + GlobalPay.purchase.x(this@IAPActivity, typeSub))
        }

        // Both upgrade buttons, in the normal and guide layouts, call x with whichever id typeSub
        // holds at that moment.
        binding.btnUpgrade.setOnClickListener {
            logBillingResult()
        }

        binding.includeLayoutPayGuide.btnUpgradeGuide.setOnClickListener {
            logBillingResult()
        }

        binding.btnClose.setOnClickListener {
            showRetainDialogOrFinish()
        }

        //隐私政策
        binding.privacyPolicy.setOnClickListener {
            startActivity(Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(KEY_POLICY)
            })
        }

        //使用条款
        binding.termsOfUse.setOnClickListener {
            startActivity(Intent().apply {
                action = Intent.ACTION_VIEW
                data = Uri.parse(KEY_TERMS)
            })
        }

        // On success the page logs an event named after paySource and closes. Failures and cancels
        // are only logged, so the page stays open.
        GlobalPay.purchase.w(object : PurchaseListioner {
            override fun onPurchaseScucceeded(orderId: String, productId: String) {
                Log.d(TAG, "onProductPurchased: id($productId)")
                FirebaseEvent.logEvent("event_pay_success_$paySource",
                    FirebaseEvent.EventBuilder().apply { putParam("button_name", paySource); putParam("app_version", "4.9.6") })
                // Switches to the main thread before finishing, whatever thread the callback
                // arrives on.
                runOnUiThread {
                    finishPayPage()
                }
            }

            override fun onPurchaseFailed(s: String) {
                Log.d(TAG, "displayErrorMessage: $s")
            }

            override fun onPurchaseCancelled() {
                Log.d(TAG, "onUserCancelBilling")
            }

        })

        // Registered with this activity as the lifecycle owner, so the callback is only active
        // while the activity is started.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    private fun finishPayPage() {
        finish()
    }

    /**
     * When k() is true, or when no dialog was built, the page closes at once. Otherwise the dialog
     * is shown and the page stays open.
     */
    private fun showRetainDialogOrFinish() {
        if (!GlobalPay.purchase.k()) {
            if (retainDialog != null) {
                retainDialog?.show()
                // The show time is stored only for sources other than new_user and new_version.
                // Those two sources pass the check in initSkuView on every visit, while other
                // sources see the dialog only until a time has been stored.
                if (!"new_user".equals(paySource) && !"new_version".equals(paySource)) {
                    getSharedPreferences("retain_dialog_prefs", 0).edit {
                        putLong("retain_dialog_shown", System.currentTimeMillis())
                    }
                }
            } else {
                finish()
            }
        } else {
            finish()
        }
    }


    /**
     * Every close goes through here, including the dialog's close callback and a successful
     * purchase, so the caller always receives RESULT_OK.
     */
    override fun finish() {
        val intent = Intent()
        // The extra key is read from string resources, and its value is whatever k() returns at
        // the moment of closing.
        intent.putExtra(appContext.resources.getString(R.string.key_extra_is_premium), GlobalPay.purchase.k())
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }




    /**
     * Appends the billing result text only when one is given, so a null adds nothing to the
     * message.
     */
    private fun log(msg: String, billingResult: String? = null) {
        Log.w(TAG, msg + if (null != billingResult) billingResult else "")
    }

    private fun logBillingResult() {
        log(" 4 launch billingResult:", GlobalPay.purchase.x(this@IAPActivity, typeSub).toString())
    }

    /**
     * Releases the listener given to i in onCreate so the purchase object stops holding this
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProxPurchase.m().t(queryProductDetailsListener)
    }


    /**
     * An instance field, not a constant, so the companion reaches it through the activity argument
     * in selectYearPlan.
     */
    private val TAG = "IAP_PAGE"



    companion object {
        private const val KEY_POLICY = "https://pdfeditor.example/policy.html"
        private const val KEY_TERMS = "https://pdfeditor.example/terms.html"

        /**
         * Shared by all instances. The pattern "#.##" drops trailing zeros and shows at most two
         * decimals.
         */
        private val priceFormat = DecimalFormat("#.##")

        /** The yearly plan's row (`ItemClickListener` 3). */
        @JvmStatic
        fun selectYearPlan(binding: ActivityPayBinding, activity: IAPActivity) {
            // A companion member can read and write this activity's private typeSub and TAG. This
            // lets it store the default yearly id just as the month and one-time row handlers
            // store theirs.
            binding.btnPriceYear.select.isSelected = true
            binding.btnPriceMonth.select.isSelected = false
            binding.btnPriceOneTime.select.isSelected = false


            binding.tvUpgrade.setText(if (isTrialYearEnabled()) R.string.upgrade_3_day_trial else R.string.txt_upgrade)
            binding.tvSkuDesc.setText(R.string.yearly_sku_desc)
            activity.typeSub = getDefaultSku()

            Log.d(activity.TAG, " 1 launch billingResult:" + GlobalPay.purchase.x(activity, activity.typeSub))
        }

        /**
         * The trial product id is used only when both remote flags are on. Otherwise the plain
         * yearly id is used.
         */
        private fun getDefaultSku(): String {
            return if (isTrialYearEnabled()) "pdf_editor_pro_subscription" else "subs_year_9.99"
        }

        /**
         * Requires both use_trial_year_sku and year_to_month_price, so the trial texts never
         * appear while the monthly-equivalent display is off.
         */
        private fun isTrialYearEnabled(): Boolean {
            return RemoteConfigUtils.getInstance().getBoolean("use_trial_year_sku") && RemoteConfigUtils.getInstance().getBoolean("year_to_month_price")
        }

        /**
         * Opens the page for a result with request code 10011 and the source "home_toolbar". The
         * caller receives the extra set in finish.
         */
        fun start(activity: FragmentActivity) {
            val intent = Intent(activity, IAPActivity::class.java)
            intent.putExtra("key_launch_for_result", true)
            intent.putExtra("key_pay_source", "home_toolbar")
            activity.startActivityForResult(intent, 10011)
        }
    }


}
