/*
 * Shows a centered dialog that neither the back key nor an outside touch can close, so the user
 * leaves it only through its two buttons. Each button first runs its own callback (onSubscribe or
 * onCancel), then dismisses. A 24-hour CountDownTimer started in onCreate writes the time left
 * into the hours, minutes and seconds views once a second. The overridden dismiss cancels that
 * timer.
 */
package com.pelveno.pay

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.pelveno.pay.databinding.DialogRetainUserBinding
import java.util.concurrent.TimeUnit

class RetainUserDialog(
    private val activity: Activity,
    private val onSubscribe: () -> Unit,
    private val onCancel: () -> Unit,
) : Dialog(activity) {

    val binding by lazy { DialogRetainUserBinding.inflate(LayoutInflater.from(activity)) }

    private var countDownTimer: CountDownTimer? = null
    /**
     * Because the countdown never starts above 24 hours, the unwrapped hour field shows at most
     * "24".
     */
    private val countdownDuration = TimeUnit.HOURS.toMillis(24)
    private val countdownInterval = TimeUnit.SECONDS.toMillis(1)

    /**
     * Cancelling here covers both button paths and any outside call, so no further ticks rewrite
     * the views once the dialog is closed.
     */
    override fun dismiss() {
        countDownTimer?.cancel()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(0))
            // The width is 90% of the screen, e.g. 1080 px gives 972 px, and the height follows
            // the content.
            setLayout((context.resources.displayMetrics.widthPixels * 0.90).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        binding.btnSubscribeNow.setOnClickListener {
            onSubscribe.invoke()
            dismiss()
        }
        binding.btnCancel.setOnClickListener {
            onCancel.invoke()
            dismiss()
        }
        countDownTimer = object : CountDownTimer(countdownDuration, countdownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                updateCountdownText(millisUntilFinished)
            }

            override fun onFinish() {
                updateCountdownText(0L)
            }
        }.start()

    }

    /**
     * Hours are not wrapped, but minutes and seconds are taken modulo 60; e.g. 3,723,500 ms gives
     * toHours 1, toMinutes 62 % 60 = 2 and toSeconds 3723 % 60 = 3, shown as "01", "02", "03".
     */
    private fun updateCountdownText(millisUntilFinished: Long) {
        val hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60
        binding.hours.text = String.format("%02d", hours)
        binding.minutes.text = String.format("%02d", minutes)
        binding.seconds.text = String.format("%02d", seconds)
    }
}
