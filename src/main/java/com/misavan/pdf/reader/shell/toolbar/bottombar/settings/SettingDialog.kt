package com.misavan.pdf.reader.shell.toolbar.bottombar.settings

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.databinding.PdfReaderBottomSettingsLayoutBinding
import com.misavan.pdf.reader.databinding.PdfReaderBottomSettingsLayoutBindingImpl
import com.misavan.pdf.reader.reader.readoptions.ReadOptions

/** The read options sheet of the reader's toolbar. */
class SettingDialog(context: Context) : BottomSheetDialog(context) {

    val binding: PdfReaderBottomSettingsLayoutBinding = PdfReaderBottomSettingsLayoutBindingImpl(
        null, LayoutInflater.from(context).inflate(R.layout.pdf_reader_bottom_settings_layout, null, false)
    )

    init {
        binding.settingVM = SettingVM(activityOf(context))
        // The read mode and the rotation choice show as they are now.
        binding.singleMode.isChecked = ReadModeStateMgr.getInstance().isScrollMode
        binding.continueMode.isChecked = ReadModeStateMgr.getInstance().isPageMode
        binding.screenLock.isChecked = ReadOptions.getInstance().isScreenLock
        binding.screenAtuo.isChecked = !ReadOptions.getInstance().isScreenLock
        binding.executePendingBindings()
        setContentView(binding.root)
    }

    private companion object {
        fun activityOf(context: Context): Activity =
            context as? Activity ?: activityOf((context as ContextWrapper).baseContext)
    }
}
