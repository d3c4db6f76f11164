package com.misavan.pdf.reader.shell.toolbar.bottombar.settings

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.view.View
import android.view.WindowManager
import androidx.databinding.Observable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.reader.readoptions.ReadOptions
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.core.common.RenderColorMode

/**
 * The read options sheet's state: the page background (white, gray, yellow, green or night),
 * continuous or single-page reading, the orientation lock, keep-screen-on, volume-key paging and
 * the window brightness. Each change takes effect at once and is saved with the read options.
 */
class SettingVM(private val activity: Activity) {

    private val options = ReadOptions.getInstance()

    @JvmField val whiteThemeCheck = ObservableBoolean()
    @JvmField val grayThemeCheck = ObservableBoolean()
    @JvmField val yellowThemeCheck = ObservableBoolean()
    @JvmField val greenThemeCheck = ObservableBoolean()
    @JvmField val brownThemeCheck = ObservableBoolean()

    /** Each rotation button is enabled while the other choice is the current one. */
    @JvmField val autoEnableRotation = ObservableBoolean(options.isScreenLock)
    @JvmField val lockEnableRotation = ObservableBoolean(!options.isScreenLock)

    /** Window brightness 0..255; a window that follows the system starts at the middle. */
    @JvmField val brightnessProgress = ObservableInt(
        activity.window.attributes.screenBrightness.let { if (it < 0) 128 else (it * 255).toInt() }
    )

    private val screenOn = ObservableBoolean(options.isKeepScreenOn)
    private val volumeOn = ObservableBoolean(options.isKeepVolumeKey)

    init {
        showTheme(options.bgMode)
        screenOn.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                options.setKeepScreenOn(screenOn.get())
                applyScreenOn(activity, screenOn.get())
                options.save()
            }
        })
        volumeOn.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                options.setKeepVolumeKey(volumeOn.get())
                options.save()
            }
        })
    }

    fun screenOnState(): ObservableBoolean = screenOn

    fun volumeOnState(): ObservableBoolean = volumeOn

    fun onScreenOnSwitchClick() = screenOn.set(!screenOn.get())

    fun onVolumeSwitchClick() = volumeOn.set(!volumeOn.get())

    /** A checked theme button sets its background on the pages and the reader's bars. */
    fun onThemeChanged(button: View, checked: Boolean) {
        if (!checked) return
        val mode = when (button.id) {
            R.id.grayTheme -> RenderColorMode.BG_MODE_GRAY
            R.id.yellowTheme -> RenderColorMode.BG_MODE_YELLOW
            R.id.greenTheme -> RenderColorMode.BG_MODE_GREEN
            R.id.brownTheme -> RenderColorMode.BG_MODE_NIGHT
            else -> RenderColorMode.BG_MODE_WHITE
        }
        if (mode == options.bgMode) return
        options.setBGMode(mode)
        options.save()
        ViewMgrFac.getInstance().phoneViewMgr?.renderView?.setReadBGMode(mode)
        ThemeViewsMgr.getInstance().notifyThemeChanged()
        showTheme(mode)
    }

    private fun showTheme(mode: Int) {
        whiteThemeCheck.set(mode == RenderColorMode.BG_MODE_WHITE)
        grayThemeCheck.set(mode == RenderColorMode.BG_MODE_GRAY)
        yellowThemeCheck.set(mode == RenderColorMode.BG_MODE_YELLOW)
        greenThemeCheck.set(mode == RenderColorMode.BG_MODE_GREEN)
        brownThemeCheck.set(mode == RenderColorMode.BG_MODE_NIGHT)
    }

    fun onSingleModeChanged(checked: Boolean) {
        if (checked) ReadModeStateMgr.getInstance().setReadMode(4)
    }

    fun onContinueModeChanged(checked: Boolean) {
        if (checked) ReadModeStateMgr.getInstance().setReadMode(1)
    }

    /** Locks the screen in its current orientation, or lets it follow the device again. */
    fun setRotationLock(lock: Boolean, fromUser: Boolean) {
        val orientation = when {
            !lock -> -1
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ->
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        options.setOrientationAndScreenLock(orientation, lock)
        options.save()
        activity.requestedOrientation = if (lock) orientation else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        autoEnableRotation.set(lock)
        lockEnableRotation.set(!lock)
    }

    /** The brightness bar: a move by the user sets the window's brightness. */
    fun onSettingToggled(progress: Int, fromUser: Boolean) {
        if (!fromUser) return
        brightnessProgress.set(progress)
        val attributes = activity.window.attributes
        attributes.screenBrightness = progress / 255f
        activity.window.attributes = attributes
    }

    companion object {
        @JvmStatic
        fun applyScreenOn(activity: Activity, on: Boolean) {
            if (on) {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            } else {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
