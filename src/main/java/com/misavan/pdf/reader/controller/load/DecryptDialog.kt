/*
 * Shows a non-cancelable password prompt and hands the user's choice to a DecryptDialogInterface
 * callback instead of closing itself. initViews wires an eye icon that flips masking, cancel and
 * confirm buttons, and a text watcher that enables confirm only while the field has text. Back
 * presses also go to onCancel. show() opens the soft keyboard after a short delay, and dismiss()
 * hides it again.
 */
package com.misavan.pdf.reader.controller.load

import android.content.Context
import android.view.View
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.core.content.ContextCompat
import app.pdf.common.ui.BaseDialog
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.databinding.DecryptDialogLayoutBinding
import com.pelveno.core.common.imageloader.utils.HandlerUtil
import com.pelveno.tool.util.SoftKeyboardUtil
import com.pelveno.tool.PdfApplication.Companion.application

class DecryptDialog(context: Context, private val decryptDialogInterface: DecryptHandler.DecryptDialogInterface) :
    BaseDialog<DecryptDialogLayoutBinding>(context, R.style.AlphaDialog) {

    /**
     * Tracks whether the password is shown as plain text. It starts false, matching the masked
     * state set in initViews.
     */
    private var clickSeePassword = false


    override fun getLayoutResId(): Int {
        return R.layout.decrypt_dialog_layout
    }

    override fun initViews() {

        // The system cannot cancel the dialog, so closing it is left to whoever handles onCancel
        // or onConfirm.
        setCancelable(false)
        setPasswordVisible(false)

        dataBinding.readerIcon.setOnClickListener {
            // Each tap flips the state, so taps alternate between showing and masking the text.
            clickSeePassword = !clickSeePassword
            setPasswordVisible(clickSeePassword)

        }
        dataBinding.cancel.setOnClickListener {
            decryptDialogInterface.onCancel()
        }
        dataBinding.confirm.setOnClickListener {
            decryptDialogInterface.onConfirm(dataBinding.inputPassword.text!!.toString())
        }
        dataBinding.inputPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Confirm is enabled and takes the first color only while at least one character
                // is present. Deleting the last character disables it and switches to the second
                // color.
                if (s.isNotEmpty()) {
                    dataBinding.confirm.isEnabled = true
                    dataBinding.confirm.isClickable = true
                    dataBinding.confirm.setTextColor(context.resources.getColor(R.color.color_B484FE))
                } else {
                    dataBinding.confirm.isEnabled = false
                    dataBinding.confirm.isClickable = false
                    dataBinding.confirm.setTextColor(context.resources.getColor(R.color.color_67605E))
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    override fun dismiss() {
        super.dismiss()
        // The keyboard is hidden after the window is dismissed, using the input field as its
        // anchor.
        SoftKeyboardUtil.hideKeyboard(dataBinding.inputPassword)
    }

    fun setPasswordVisible(view: Boolean) {

        dataBinding.inputPassword.transformationMethod = if (view) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        dataBinding.readerIcon.setImageDrawable(
            ContextCompat.getDrawable(
                application,
                if (view) {
                    R.mipmap.cb_open
                } else {
                    R.mipmap.cb_close
                }
            )
        )

        // Changing the transformation method can move the caret, so it is put back at the end and
        // typing continues after the existing characters.
        val text: Editable? = dataBinding.inputPassword.text
        if (text != null) {
            Selection.setSelection(text, text.length)
        }
    }

    /**
     * super is not called, so back never dismisses the dialog by itself. It only notifies
     * onCancel.
     */
    override fun onBackPressed() {
        decryptDialogInterface.onCancel()
    }

    override fun show() {
        super.show()
        dataBinding.inputPassword.isFocusable = true
        // The keyboard request runs 500 ms after show() on a shared handler, not inside show()
        // itself.
        HandlerUtil.getInstance().postDelayed({
            SoftKeyboardUtil.showKeyboard(dataBinding.inputPassword)
        }, 500)
    }
}
