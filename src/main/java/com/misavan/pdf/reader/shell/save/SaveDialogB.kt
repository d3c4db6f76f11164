/*
 * Shows a second save, share or convert prompt that shows the open document's name and offers a
 * paid route and an optional rating route. The choice depends on GlobalPay.purchase.k(), the
 * stored "has_rated" flag and a stored boolean under "current_doc_path", kept as hasSd.
 * finalPermium selects the left tip text and which handler toPremium gets. Remote flags decide
 * whether the rating button and its tip show. Every success route ends in notifySaveSuccess, which
 * ensures a SaveController exists and calls onSaveSuccess from its save callback.
 */
package com.misavan.pdf.reader.shell.save

import android.app.Activity
import android.view.View
import app.pdf.common.ui.BaseDialog
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.databinding.SaveDialogBBinding
import com.misavan.pdf.reader.save.SaveController
import com.pelveno.pay.GlobalPay
import com.pelveno.tool.util.PrefsUtils
import com.pelveno.pay.PmUtil
import com.pelveno.tool.PdfApplication.Companion.officeDelegate
import pdf.pro.firebase.RemoteConfigUtils

class SaveDialogB(
    private val activity: Activity,
    private val onSaveSuccess: () -> Unit,
    private val onSaveCancel: () -> Unit,
    private val shareFunc: Boolean,
    private val closePage: Boolean,
    private val convertFun: Boolean
) : BaseDialog<SaveDialogBBinding>(activity, R.style.DialogTheme) {

    override fun getLayoutResId() = R.layout.save_dialog_b

    override fun initViews() {
        val hasRated = PrefsUtils.instance!!.getBoolean("has_rated", false)
        // Defaults to true when the key is absent.
        val hasSd =
            PrefsUtils.instance!!.getBoolean("current_doc_path", true)
        // Requires DocumentMgr to hold an open file; the !! throws otherwise. A null name shows as
        // an empty string.
        val openFile = DocumentMgr.getInstance().openFile!!
        dataBinding?.bigFileShow?.text = openFile.name ?: ""
        dataBinding?.titleBar?.text =
            if (shareFunc) context.getString(R.string.watch_and_share)
            else if (convertFun) context.getString(R.string.watch_and_convert)
            else context.getString(R.string.watch_and_save)

        val closePage = closePage

        // 根据分享功能调整文案
        if (shareFunc) {
            // The closePage and plain save branches set identical texts here.
            dataBinding?.tvLeftTip?.text = context.getString(R.string.share_left_tip_file)
            dataBinding?.tvRightTip?.text = context.getString(R.string.share_right_tip_live)
            dataBinding?.rateLabel?.text = context.getString(R.string.share_and_recommend)
        } else if (convertFun) {
            dataBinding?.tvLeftTip?.text = context.getString(R.string.convert_left_tip_file)
            dataBinding?.tvRightTip?.text = context.getString(R.string.convert_right_tip_live)
            dataBinding?.rateLabel?.text = context.getString(R.string.watch_and_rate)
        } else if (closePage) {
            dataBinding?.tvLeftTip?.text = context.getString(R.string.save_left_tip)
            dataBinding?.tvRightTip?.text = context.getString(R.string.save_right_tip_live)
            dataBinding?.rateLabel?.text = context.getString(R.string.save_watch_and_rate)
        } else {
            dataBinding?.tvLeftTip?.text = context.getString(R.string.save_left_tip)
            dataBinding?.tvRightTip?.text = context.getString(R.string.save_right_tip_live)
            dataBinding?.rateLabel?.text = context.getString(R.string.save_watch_and_rate)
        }
        val canPremium = GlobalPay.purchase.k()
        // && binds before ||, so this is true when k() is true or when the user has rated and
        // hasSd holds. For example, k() false, rated true and hasSd false give false.
        val finalPermium = canPremium || hasRated && hasSd
        dataBinding?.let { binding ->
            binding.tvRightTip.setOnClickListener { cancelSave() }

            val toPremium = binding.toPremium
            val price = binding.tvTrialTips
            // 根据付费与评分状态调整文案
            if (finalPermium) {
                if (shareFunc) {
                    binding.tvLeftTip.text =
                        context.getString(R.string.rate_share_left_no_ad)
                } else if (convertFun) {
                    binding.tvLeftTip.text =
                        context.getString(R.string.rate_convert_left)
                } else {
                    binding.tvLeftTip.text =
                        context.getString(R.string.rate_and_save_left)
                }

                price.visibility = View.GONE
                // When k() is false, finalPermium can only come from rated plus hasSd, so a click
                // goes to payment. When k() is true, a click saves at once.
                if (hasRated && !GlobalPay.purchase.k() && hasSd) {
                    toPremium.setOnClickListener { openPremiumFromRated() }
                } else {
                    toPremium.setOnClickListener { notifySaveSuccess() }
                }
            } else {
                price.visibility = View.VISIBLE
                price.text = context.getString(R.string.one_week_free)
                // Shows the trial price text, and a click opens payment.
                toPremium.setOnClickListener { openPremiumFromSaveB() }
            }

            // 更新评分按钮
            val toRate = binding.toRate
            // Both rating views start hidden and are shown below only under the matching
            // conditions.
            toRate.visibility = View.GONE
            val rateTips = binding.rateTips
            rateTips.visibility = View.GONE

            // The rating route needs the remote flag on, k() false, the user not yet rated, and
            // hasSd true.
            if (RemoteConfigUtils.getInstance()
                    .getBoolean("show_rate_save_button") && !GlobalPay.purchase.k() && !hasRated && hasSd
            ) {
                binding.toRate.visibility = View.VISIBLE
                toRate.setOnClickListener {
                    dismissAndOpenOffice()
                }

                rateTips.text =
                    if (shareFunc) context.getString(R.string.watch_share_and_free_app)
                    else if (convertFun) context.getString(R.string.watch_convert_and_free)
                    else context.getString(R.string.watch_save_and_free)
                rateTips.visibility = View.VISIBLE
            } else if (hasRated && !GlobalPay.purchase.k() && !hasSd) {
                rateTips.text = context.getString(R.string.save_more)
                rateTips.visibility = View.VISIBLE
            }

            // When both year flags are on, the rating views are hidden again and the price text
            // changes. If finalPermium already hid the price view, the new text stays invisible.
            if (RemoteConfigUtils.getInstance()
                    .getBoolean("use_trial_year_sku") && RemoteConfigUtils.getInstance()
                    .getBoolean("year_to_month_price")
            ) {
                rateTips.visibility = View.GONE
                toRate.visibility = View.GONE
                price.setText(R.string.year_text)
            }
        }
    }

    /**
     * The null check runs twice, once outside and once inside the lock, so only one SaveController
     * is created. onSaveSuccess runs from its save callback.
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
        SaveController.getInstance()?.save { onSaveSuccess() }
    }

    /**
     * The save starts from the office dialog's callback, after that dialog finishes.
     */
    private fun dismissAndOpenOffice() {
        dismiss()
        officeDelegate.showOfficeDialog(activity) { notifySaveSuccess() }
    }

    private fun cancelSave() {
        onSaveCancel()
        dismiss()
    }

    /**
     * Passes the same "pdf_save_b" tag and callback as openPremiumFromSaveB. The only difference
     * is which case in initViews wires it.
     */
    private fun openPremiumFromRated() {
        PmUtil.doPay(activity, "pdf_save_b") {
            notifySaveSuccess()
        }
    }

    private fun openPremiumFromSaveB() {
        PmUtil.doPay(activity, "pdf_save_b") {
            notifySaveSuccess()
        }
    }

}
