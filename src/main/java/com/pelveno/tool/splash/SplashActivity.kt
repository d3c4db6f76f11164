package com.pelveno.tool.splash

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.pelrevex.admob.SysOpenAdMgr
import com.pelveno.pay.GlobalPay
import com.pelveno.tool.HomeRootActivity
import com.pelveno.tool.common.AllFileOpenCompat
import com.pelveno.tool.util.ShareUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pdf.sign.protect.databinding.ActivityOpenBinding

/**
 * The launcher. Shows the open screen, hands a file shared or "opened with" from another app to
 * [AllFileOpenCompat.handleShareFileOpen], and otherwise opens [HomeRootActivity] with the launch intent's extras
 * (shortcuts, AI functions, file radar).
 */
class SplashActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_INDEX: Int = 0

        /** How long the open screen stays before home. */
        const val SHOW_MILLIS = 800L
    }

    private lateinit var binding: ActivityOpenBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOpenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.title.text = "Version 4.9.6"
        initView()
    }

    private fun initView() {
        val callback = SplashStartCallback(this)
        callback.invoke(true)
        recordInstall()
        callback.invoke(false)
    }

    /** Light system bars over the white open screen. */
    fun initImmersionBar() {
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
    }

    /** The rest of [initView], on the main thread: a shared file goes to its handler, else home. */
    fun continueInitView() {
        lifecycleScope.launch(Dispatchers.Main) {
            if (isSharedFile(intent) && AllFileOpenCompat.handleShareFileOpen(this@SplashActivity)) {
                finish()
                return@launch
            }
            delay(SHOW_MILLIS)
            // An unpaid user sees the app-open ad first, when one loads.
            if (GlobalPay.purchase.isPurchased()) openHome() else SysOpenAdMgr(this@SplashActivity).showAd { openHome() }
        }
    }

    private fun openHome() {
        val home = Intent(this, HomeRootActivity::class.java)
        intent?.extras?.let { home.putExtras(it) }
        // A launcher shortcut's action (AppActions.isPagePicsShortcut / isImg2PdfShortcut) is
        // passed on as well.
        intent?.action?.takeIf { it != Intent.ACTION_MAIN }?.let { home.action = it }
        startActivity(home)
        finish()
    }

    private fun isSharedFile(intent: Intent?): Boolean {
        val action = intent?.action ?: return false
        return intent.type != null &&
            (action == Intent.ACTION_VIEW || action == Intent.ACTION_SEND || action == Intent.ACTION_SEND_MULTIPLE)
    }

    /** First-run marks: the install time is written once. */
    private fun recordInstall() {
        if (ShareUtil.get(0L, "key_time_install") as Long == 0L) {
            ShareUtil.put(System.currentTimeMillis(), "key_time_install")
        }
    }
}
