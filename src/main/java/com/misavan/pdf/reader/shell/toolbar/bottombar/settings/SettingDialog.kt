package com.misavan.pdf.reader.shell.toolbar.bottombar.settings

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import app.dialog.DialogShowListener
import app.dialog.SettingDismissListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.databinding.PdfReaderBottomSettingsLayoutBinding
import com.misavan.pdf.reader.databinding.PdfReaderBottomSettingsLayoutBindingImpl
import com.misavan.pdf.reader.reader.readoptions.ReadOptions
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr

/**
 * The read options sheet of the reader's toolbar. While it is shown it takes the reader's theme
 * colours, and takes them again when the theme changes.
 */
class SettingDialog(context: Context) : BottomSheetDialog(context), ThemeViewsMgr.ThemeCallback {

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
        setOnShowListener(DialogShowListener(this, 0))
        setOnDismissListener(SettingDismissListener(this))
    }

    override fun onThemeChanged() {
        ThemeViewsMgr.setViewsBackgroundColor(ThemeViewsMgr.getMappedColor(0), binding.root)
        ThemeViewsMgr.setViewsBackgroundColor(ThemeViewsMgr.getMappedColor(3), binding.contentTopLine, binding.contentMidLine)
        ThemeViewsMgr.tintImageViews(ThemeViewsMgr.getMappedColor(1), binding.lightDown, binding.lightUp)
        ThemeViewsMgr.setTextViewsColor(
            ThemeViewsMgr.getMappedColor(4), binding.root.findViewById(R.id.themeTitle), binding.singleMode,
            binding.continueMode, binding.screenAtuo, binding.screenLock,
            binding.switchScreenOn.findViewById(R.id.set_title), binding.switchVolumeOn.findViewById(R.id.set_title)
        )
    }

    companion object {
        /** As a shell fragment does once its views are up: follows the theme from now on. */
        @JvmStatic
        fun onDialogShown(dialog: SettingDialog) {
            ThemeViewsMgr.getInstance().addThemeCallback(dialog)
            dialog.onThemeChanged()
        }

        /** A closed sheet is no longer told of theme changes. */
        @JvmStatic
        fun onDialogDismissed(dialog: SettingDialog) {
            ThemeViewsMgr.getInstance().removeThemeCallback(dialog)
        }

        private fun activityOf(context: Context): Activity =
            context as? Activity ?: activityOf((context as ContextWrapper).baseContext)
    }
}
