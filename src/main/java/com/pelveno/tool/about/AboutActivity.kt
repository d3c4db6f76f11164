package com.pelveno.tool.about

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.pelveno.pay.PmUtil
import pdf.sign.protect.databinding.ActivityAboutBinding

/** The drawer's About page: the version, and the upgrade button behind the premium gate (`about_page_top`). */
class AboutActivity : AppCompatActivity() {
    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    private val binding: ActivityAboutBinding by lazy { ActivityAboutBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.versionTextView.text = "Version 4.9.6"
        // The lambda groups' branches for this page (ActionClickListener's last, ViewClickListener's last).
        binding.backButton.setOnClickListener { finish() }
        binding.btnPremium.setOnClickListener { PmUtil.doPay(this, "about_page_top") { } }
    }
}
