/*
 * Shows a save, share or convert prompt with three exits: cancel, a paid route through
 * PmUtil.doPay, and an ad or rating route. initViews picks texts from shareFunc, convertFun and
 * closePage in that priority, then overrides them from GlobalPay.purchase.k(), the stored
 * "has_rated" flag and the remote "show_rate_save_button" flag. remainingAdSaves is remote
 * "max_ad_saves" minus stored "save_count"; it drives the ad button's visibility and the count
 * text, and useAdSave lowers it and writes the count back. The ad, rating and paid routes all end
 * in notifySaveSuccess, which makes sure a SaveController exists and runs its save.
 */
package com.misavan.pdf.reader.shell.save

import android.app.Activity
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.pdf.common.ui.BaseDialog
import com.misavan.pdf.reader.NewPDFReader
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.SaveDialogBinding
import com.misavan.pdf.reader.save.SaveController
import com.pelveno.pay.GlobalPay
import com.pelveno.tool.util.PrefsUtils
import app.pdf.common.ui.playAssetAnimation
import com.pelveno.pay.PmUtil
import com.pelveno.tool.PdfApplication.Companion.officeDelegate
import pdf.pro.firebase.RemoteConfigUtils

class SaveDialog(
    activity: FragmentActivity,
    private val onSaveSuccess: () -> Unit,
    private val onSaveCancel: () -> Unit,
    private val shareFunc: Boolean,
    private val closePage: Boolean,
    private val convertFun: Boolean
) : BaseDialog<SaveDialogBinding>(activity, R.style.DialogTheme) {
    /**
     * Can go negative when the stored count is above the remote maximum; initViews sets it and
     * useAdSave lowers it.
     */
    private var remainingAdSaves = 0
    /**
     * Kept as Activity for the office dialog, PmUtil.doPay and the NewPDFReader check in
     * openReaderSave.
     */
    private val activity = activity as Activity

    override fun getLayoutResId() = R.layout.save_dialog

    override fun initViews() {
        // True once "has_rated" has been stored, and passed on as the hasRated or iseRate argument
        // to the click handlers.
        val showRate = PrefsUtils.instance!!.getBoolean(
            "has_rated",
            false
        )
        val maxSaveAd =
            RemoteConfigUtils.getInstance().getLong("max_ad_saves").toInt()
        val currentCount = PrefsUtils.instance!!.getInt(0, "save_count")
        // For example, max 5 and count 2 give 3, while max 5 and count 7 give -2.
        remainingAdSaves = maxSaveAd - currentCount

        // 根据分享功能调整文案
        if (shareFunc) {
            // shareFunc wins over convertFun, and convertFun wins over closePage. The closePage
            // and plain save branches differ only in the right tip.
            dataBinding?.tvLeftTip?.text = context.getString(R.string.share_left_tip)
            dataBinding?.tvRightTip?.text = context.getString(R.string.share_right_tip)
            dataBinding?.adLabel?.text = context.getString(R.string.watch_share)
        } else if (convertFun) {
            dataBinding?.tvLeftTip?.text = context.getString(R.string.convert_left_tip)
            dataBinding?.tvRightTip?.text = context.getString(R.string.convert_right_tip)
            dataBinding?.adLabel?.text = context.getString(R.string.ad_rate_convert)
        } else if (closePage) {
            dataBinding?.tvLeftTip?.text = context.getString(R.string.save_left_tip)
            dataBinding?.tvRightTip?.text = context.getString(R.string.save_right_tip)
            dataBinding?.adLabel?.text = context.getString(R.string.ad_rate)
        } else {
            dataBinding?.tvLeftTip?.text = context.getString(R.string.save_left_tip)
            dataBinding?.tvRightTip?.text = context.getString(R.string.save_right_tip_not_need_exit)
            dataBinding?.adLabel?.text = context.getString(R.string.ad_rate)
        }
        // Plays the bundled Lottie-style asset in loadingView.
        playAssetAnimation(dataBinding?.loadingView, "save/save_file.json")

        val canPremium = GlobalPay.purchase.k()
        dataBinding?.let { binding ->
            binding.toExit.setOnClickListener { cancelSave() }

            // 根据付费状态调整文案
            if (canPremium) {
                // Overrides the left tip set above. The closePage and plain save cases share
                // save_left_tip_vip.
                if (shareFunc) {
                    binding.tvLeftTip.text = context.getString(R.string.share_left_tip_vip)
                } else if (convertFun) {
                    binding.tvLeftTip.text = context.getString(R.string.convert_left_tip_vip)
                } else {
                    binding.tvLeftTip.text = context.getString(R.string.save_left_tip_vip)
                }
            }

            // 更新试用提示
            binding.tvTrialTips.visibility =
                if (!GlobalPay.purchase.k()) View.VISIBLE else View.GONE

            binding.toPremium.setOnClickListener { openPremiumFromSave() }

            // 广告按钮点击事件
            if (RemoteConfigUtils.getInstance()
                    .getBoolean("show_rate_save_button") && !showRate && !GlobalPay.purchase.k()
            ) {
                // In the rating route the ad label becomes ad_free, except when closePage is set,
                // which keeps the label chosen earlier.
                if (!closePage) {
                    val tag = context.getString(R.string.ad_free)
                    binding.adLabel.text = tag
                }
                // This click calls finishAfterSave directly and shows no ad.
                binding.toAd.setOnClickListener {
                    finishAfterSave(showRate)
                }
            } else {
                // In the other case a click shows an ad first, through the reader activity.
                binding.toAd.setOnClickListener { openReaderSave(showRate) }
            }

            // 更新广告按钮
            binding.toAd.visibility =
                if (!GlobalPay.purchase.k() && (remainingAdSaves > 0 || RemoteConfigUtils.getInstance()
                        .getBoolean("show_rate_save_button") && !showRate)
                ) View.VISIBLE else View.GONE

            // 更新文案
            binding.free.visibility = if (!GlobalPay.purchase.k()) View.VISIBLE else View.GONE
            // The ad button above shows only when k() is false and either saves remain or the rate
            // flag is on and the user has not rated, because && binds tighter than ||. Here the
            // count text falls back to save_more only when no ad saves remain and the rate flag is
            // off.
            if (remainingAdSaves <= 0 && !RemoteConfigUtils.getInstance()
                    .getBoolean("show_rate_save_button")
            ) {
                binding.free.text = context.getString(R.string.save_more)
            } else {
                updateFreeText(showRate)
            }
        }
    }

    /**
     * For example, max 5 and remaining 3 give remaining 2, and 5 - 2 = 3 is stored. The maximum is
     * read again from remote config, not taken from initViews.
     */
    fun useAdSave(hasRated: Boolean) {
        remainingAdSaves--
        val maxSaveAd = RemoteConfigUtils.getInstance()
            .getLong("max_ad_saves").toInt()
        PrefsUtils.instance!!.putInt(maxSaveAd - remainingAdSaves, "save_count")
        updateFreeText(hasRated)
    }

    /**
     * With closePage set, one ad save is used up. Otherwise the office dialog opens with an empty
     * callback and "has_rated" is stored as true, so later dialogs take the non-rating route. Both
     * cases then save.
     */
    fun finishAfterSave(hasRated: Boolean) {
        dismiss()
        if (closePage) {
            useAdSave(hasRated)
        } else {
            officeDelegate.showOfficeDialog(activity) {}
            PrefsUtils.instance!!.putBoolean("has_rated", true)
        }
        // 调用保存成功回调
        notifySaveSuccess()
    }

    /**
     * The null check runs twice, once outside and once inside the lock, so concurrent callers
     * create only one SaveController.
     */
    fun notifySaveSuccess() {
        dismiss()
        // 确保保存控制器已创建
        if (SaveController.getInstance() == null) {
            synchronized(SaveController::class.java) {
                if (SaveController.getInstance() == null) {
                    SaveController.setInstance(SaveController())
                }
            }
        }
        // onSaveSuccess runs from SaveController's save callback, not right here.
        SaveController.getInstance()?.save { onSaveSuccess() }
    }

    /**
     * If the host is not a NewPDFReader, this returns and nothing happens, so the dialog stays
     * open.
     */
    fun openReaderSave(iseRate: Boolean) {
        val reader = activity as? NewPDFReader ?: return
        reader.showAdThen({ finishAfterSave(iseRate) }, false)
    }

    /**
     * The caller is told before the dialog closes.
     */
    private fun cancelSave() {
        onSaveCancel()
        dismiss()
    }

    /**
     * "pdf_save" is passed to PmUtil.doPay, and its callback starts the save.
     */
    private fun openPremiumFromSave() {
        PmUtil.doPay(activity, "pdf_save") {
            notifySaveSuccess()
        }
    }

    /**
     * The rating text wins only when the remote flag is on, the user has not rated and closePage
     * is false. Otherwise the count is formatted into free_create_text and highlighted.
     */
    fun updateFreeText(showRate: Boolean) {
        dataBinding?.let { binding ->
            if (RemoteConfigUtils.getInstance()
                    .getBoolean("show_rate_save_button") && !showRate && !closePage
            ) {
                binding.free.text = context.getString(R.string.rate_free_text)
            } else {
                val text = context.getString(R.string.free_create_text, remainingAdSaves)
                val spannableString = SpannableString(text)

                val countString = remainingAdSaves.toString()
                // For example, remaining 3 in "3 saves left" gives the span 0 to 1. If the digits
                // are not found, startIndex is -1, setSpan throws, runCatching drops the error and
                // the text shows unstyled.
                val startIndex = text.indexOf(countString)
                val endIndex = startIndex + countString.length

                runCatching {
                    val foregroundColorSpan =
                        ForegroundColorSpan(ContextCompat.getColor(context, R.color.app_color))
                    spannableString.setSpan(
                        foregroundColorSpan,
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                runCatching {
                    spannableString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        startIndex,
                        endIndex,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                binding.free.text = spannableString
            }
        }
    }

    companion object
}
