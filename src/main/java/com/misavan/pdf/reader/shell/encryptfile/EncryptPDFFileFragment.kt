/*
 * Screen that lets the user add, change or remove the password of the open PDF. When DocumentMgr
 * reports the file as encrypted, an old-password row is shown, and confirm checks it against the
 * open document's password before anything is saved. The new password and its repeat must match,
 * though two empty fields also pass and save an empty password. Saving runs DocumentMgr.saveAs on
 * the IO pool, then posts back to record the password, hide the keyboard and leave. Focus
 * listeners and icon clicks share the oldPassword and showPassword flags, and each eye icon acts
 * as a clear button while its field is focused.
 */
package com.misavan.pdf.reader.shell.encryptfile

import android.app.Application
import android.content.Context
import android.text.Selection
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.ui.encrypt.EncryptFileFocusListener
import app.ui.encrypt.EncryptFileFocusListenerThree
import app.ui.encrypt.EncryptFileFocusListenerTwo
import app.ui.encrypt.ScrollToFocusedView
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.databinding.PdfEncryptFileFragmentLayoutBinding
import com.misavan.pdf.reader.shell.ShellFragment
import com.misavan.pdf.reader.utils.AnimatorUtils
import com.gyf.immersionbar.ImmersionBar
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.core.common.imageloader.utils.HandlerUtil
import com.pelveno.tool.util.SoftKeyboardUtil
import com.pelveno.core.common.thread.SignExecutors
import com.pelveno.core.common.thread.ThreadPoolExecutor
import com.pelveno.tool.PdfApplication.Companion.application

class EncryptPDFFileFragment : ShellFragment<PdfEncryptFileFragmentLayoutBinding>() {
    /**
     * Whether the old-password field shows plain text; flipped by toggleOldPasswordVisibility and
     * read again when that field loses focus.
     */
    private var oldPassword = false
    /**
     * Single visibility flag shared by both new-password fields, so they are always masked or
     * shown together.
     */
    private var showPassword = false

    override fun getMainBarView(): View = binding!!.toolbar
    override fun getLayoutId(): Int = R.layout.pdf_encrypt_file_fragment_layout

    override fun initViews(view: View) {
        binding?.run {
            llEncrypt.viewTreeObserver.addOnGlobalLayoutListener(
                ScrollToFocusedView(
                    llEncrypt
                )
            )
            title.text =
                if (DocumentMgr.getInstance().isEncryptFile) application.getString(R.string.pdf_defend_label) else
                    application.getString(
                        R.string.pdf_add_defend_label
                    )
            // The same DocumentMgr flag that picked the title decides whether the old-password row
            // exists at all; for an unencrypted file it stays GONE and is never checked.
            val hasPgp = DocumentMgr.getInstance().isEncryptFile
            oldPasswordLayout.visibility = if (hasPgp) View.VISIBLE else View.GONE
            if (hasPgp) {
                val hint = getString(R.string.pdf_original_label)
                inputOldPassword.hint = hint
                oldPasswordTitle.text = getString(R.string.pdf_original_label)
                // The old field starts masked, which matches oldPassword starting false.
                applySinglePasswordVisibility(oldStatus, inputOldPassword, false)
            }
            // Both new fields start masked, in step with showPassword starting false.
            applyPasswordVisibility(seeReaderIcon, inputReaderPassword, inputReaderPasswordTwo, false)
            setPasswordTitle.text =
                if (DocumentMgr.getInstance().isEncryptFile) application.getString(2132017950) else
                    application.getString(
                        2132017932
                    )
        }
        binding!!.seeReaderIcon.setOnClickListener {
            toggleReaderPasswordVisibility(this)
        }
        binding!!.oldStatus.setOnClickListener {
            toggleOldPasswordVisibility(this)
        }
        binding!!.inputOldPassword.onFocusChangeListener = EncryptFileFocusListener(this)
        binding!!.inputReaderPassword.onFocusChangeListener = EncryptFileFocusListenerTwo(this)
        binding!!.inputReaderPasswordTwo.onFocusChangeListener = EncryptFileFocusListenerThree(this)
        binding!!.back.setOnClickListener {
            requireActivity().onBackPressed()
        }
        binding!!.tvConfirm.setOnClickListener {
            EncryptPDFFileFragment.onConfirmClick(this)
        }
    }

    override fun configureImmersionBar(bar: ImmersionBar) {
        bar.statusBarColor(R.color.bg_color)
        bar.statusBarDarkFont(true)
        bar.fitsSystemWindows(true)
    }

    companion object {
        // 获得焦点时图标显示为清除按钮，失去焦点时恢复为可见性切换图标
        fun onReaderPasswordFocusChanged(fragment: EncryptPDFFileFragment, hasFocus: Boolean) {
            // On losing focus the icon and masking are rebuilt from showPassword, so the clear
            // icon never outlives focus.
            if (!hasFocus) {
                applyPasswordVisibility(
                    fragment.binding!!.seeReaderIcon,
                    fragment.binding!!.inputReaderPassword,
                    fragment.binding!!.inputReaderPasswordTwo,
                    fragment.showPassword
                )
            } else {
                val context: Application = application
                // Only the icon changes; toggleReaderPasswordVisibility sees this clear icon and
                // empties the field instead of toggling visibility.
                fragment.binding!!.seeReaderIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.pdf_icon_pwd_state_yes)
                )
            }
        }

        /**
         * The confirm icon is visible only while the repeat field has focus and is hidden
         * otherwise.
         */
        fun onConfirmPasswordFocusChanged(fragment: EncryptPDFFileFragment, hasFocus: Boolean) {
            if (hasFocus) {
                val context: Application = application
                fragment.binding!!.run {
                    confirmReadingIcon.visibility = View.VISIBLE
                    confirmReadingIcon.setImageDrawable(
                        ContextCompat.getDrawable(context, R.drawable.pdf_icon_pwd_state_yes)
                    )
                }
            } else {
                fragment.binding!!.confirmReadingIcon.visibility = View.GONE
            }
        }

        fun onOldPasswordFocusChanged(fragment: EncryptPDFFileFragment, hasFocus: Boolean) {
            val context: Context = application
            if (!hasFocus) {
                // The icon follows the flag: oldPassword true (plain text) shows the unseen icon,
                // the same choice applySinglePasswordVisibility makes.
                val drawableRes = if (fragment.oldPassword) {
                    R.drawable.pdf_password_login_unseen_icon
                } else {
                    R.drawable.pdf_password_login_seen_icon
                }
                val drawable = ContextCompat.getDrawable(context, drawableRes)
                fragment.binding!!.oldStatus.setImageDrawable(drawable)
            } else {
                // Focusing the old field clears an earlier error by restoring the normal
                // background and hiding its error text.
                fragment.updateOldPasswordState(true)
                val drawable = ContextCompat.getDrawable(context, R.drawable.pdf_icon_pwd_state_yes)
                fragment.binding!!.oldStatus.setImageDrawable(drawable)
            }
        }

        /**
         * One flag drives the icon and both fields, so the two inputs cannot end up with different
         * masking.
         */
        fun applyPasswordVisibility(view: AppCompatImageView, password: AppCompatEditText, passwordTwo: AppCompatEditText, visible: Boolean) {
            val context: Application = application
            val imageRes =
                if (visible) R.drawable.pdf_password_login_unseen_icon else R.drawable.pdf_password_login_seen_icon
            view.setImageDrawable(ContextCompat.getDrawable(context, imageRes))
            password.transformationMethod =
                if (visible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            passwordTwo.transformationMethod =
                if (visible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            // After the transformation change, each field's selection is set to the end of its
            // text, keeping the caret after the last character.
            val text = password.text
            text?.apply { Selection.setSelection(this, length) }
            val text2 = passwordTwo.text
            text2?.apply { Selection.setSelection(this, length) }
        }

        fun applySinglePasswordVisibility(view: AppCompatImageView, password: AppCompatEditText, visible: Boolean) {
            val context: Application = application
            val imageRes =
                if (visible) R.drawable.pdf_password_login_unseen_icon else R.drawable.pdf_password_login_seen_icon
            view.setImageDrawable(ContextCompat.getDrawable(context, imageRes))
            password.transformationMethod =
                if (visible) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
            val text = password.text
            text?.apply { Selection.setSelection(this, length) }
        }

        /**
         * Only an encrypted document needs the old password; any other goes straight to
         * savePassword.
         */
        fun onConfirmClick(fragment: EncryptPDFFileFragment) {
            if (DocumentMgr.getInstance().isEncryptFile) {
                val oldPassword = fragment.binding!!.inputOldPassword.text.toString()
                // Empty and wrong old passwords are handled alike: the field is marked red and
                // shaken, and nothing is saved.
                if (TextUtils.isEmpty(oldPassword)) {
                    fragment.updateOldPasswordState(false)
                } else if (oldPassword != DocumentMgr.getInstance().pdfDocument!!.password()) {
                    fragment.updateOldPasswordState(false)
                } else {
                    fragment.savePassword()
                }
            } else {
                fragment.savePassword()
            }
        }

        fun toggleOldPasswordVisibility(fragment: EncryptPDFFileFragment) {
            val binding: PdfEncryptFileFragmentLayoutBinding? = fragment.binding
            val clearIcon = ContextCompat.getDrawable(
                application, R.drawable.pdf_icon_pwd_state_yes
            )
            // The icon is identified by comparing constantState with a freshly loaded clear
            // drawable: while focused (clear icon) a tap empties the field, otherwise it flips
            // oldPassword and reapplies masking.
            if (binding!!.oldStatus.drawable.constantState == clearIcon!!.constantState) {
                fragment.binding!!.inputOldPassword.setText("")
            } else {
                fragment.oldPassword = !fragment.oldPassword
                applySinglePasswordVisibility(
                    fragment.binding!!.oldStatus,
                    fragment.binding!!.inputOldPassword,
                    fragment.oldPassword
                )
            }
        }

        /**
         * 切换阅读密码可见性：点击清除按钮清空输入，点击眼睛图标切换状态并同步两个输入框。
         */
        fun toggleReaderPasswordVisibility(fragment: EncryptPDFFileFragment) {
            val binding: PdfEncryptFileFragmentLayoutBinding? = fragment.binding
            val clearIcon = ContextCompat.getDrawable(
                application, R.drawable.pdf_icon_pwd_state_yes
            )
            if (binding!!.seeReaderIcon.drawable.constantState == clearIcon!!.constantState) {
                // Only the first new-password field is emptied; the repeat field keeps its text.
                fragment.binding!!.inputReaderPassword.setText("")
            } else {
                fragment.showPassword = !fragment.showPassword
                applyPasswordVisibility(
                    fragment.binding!!.seeReaderIcon,
                    fragment.binding!!.inputReaderPassword,
                    fragment.binding!!.inputReaderPasswordTwo,
                    fragment.showPassword
                )
            }
        }

        const val DEFAULT_INDEX = 0
    }

    /**
     * With false, the old field shows its error and the new-password fields are reset to normal,
     * so only one error is shown at a time; true just clears the old-field error.
     */
    fun updateOldPasswordState(valid: Boolean) {
        val context: Application = application
        val resId = if (valid) R.drawable.pdf_password_input_no_error_bg else R.drawable.pdf_password_input_error_bg
        binding!!.oldPassword.background = ContextCompat.getDrawable(context, resId)
        binding!!.oldPasswordErrorInfo.visibility = if (valid) View.GONE else View.VISIBLE
        if (!valid) {
            AnimatorUtils.playShakeAnimation(binding!!.inputOldPassword)
            binding!!.readerProtectionOne.background = ContextCompat.getDrawable(
                context,
                R.drawable.pdf_password_input_no_error_bg
            )
            binding!!.readerProtectionTwo.background = ContextCompat.getDrawable(
                context,
                R.drawable.pdf_password_input_no_error_bg
            )
            binding!!.readerPasswordErrorInfo.visibility = View.GONE
        }
    }

    fun savePassword() {
        val password = binding!!.inputReaderPassword.text.toString()
        val confirm = binding!!.inputReaderPasswordTwo.text.toString()
        // Both fields empty means saving with an empty password; this path skips the match check
        // and leaves any earlier mismatch highlight in place.
        if (TextUtils.isEmpty(password) && TextUtils.isEmpty(confirm)) {
            val executor = SignExecutors.getIOPool() as ThreadPoolExecutor
            executor.execute { writePassword(password) }
            return
        }
        // For example "abc" against "abd": both fields turn red, the error text shows, both shake
        // and no save is started.
        if (!TextUtils.equals(password, confirm)) {
            val context: Application = application
            binding!!.readerProtectionOne.background = ContextCompat.getDrawable(
                context, R.drawable.pdf_password_input_error_bg
            )
            binding!!.readerProtectionTwo.background = ContextCompat.getDrawable(
                context, R.drawable.pdf_password_input_error_bg
            )
            binding!!.readerPasswordErrorInfo.visibility = View.VISIBLE
            AnimatorUtils.playShakeAnimation(binding!!.inputReaderPassword)
            AnimatorUtils.playShakeAnimation(binding!!.inputReaderPasswordTwo)
        } else {
            val context: Application = application
            binding!!.readerProtectionOne.background = ContextCompat.getDrawable(
                context, R.drawable.pdf_password_input_no_error_bg
            )
            binding!!.readerProtectionTwo.background = ContextCompat.getDrawable(
                context, R.drawable.pdf_password_input_no_error_bg
            )
            binding!!.readerPasswordErrorInfo.visibility = View.GONE
            // The cast throws ClassCastException if the IO pool is not this ThreadPoolExecutor
            // type.
            val executor = SignExecutors.getIOPool() as ThreadPoolExecutor
            executor.execute { writePassword(password) }
        }
    }

    /** Writes the source file over itself with the new password (none when empty), off the main thread. */
    private fun writePassword(password: String) {
        // Runs on an IO thread; getSourceFilePath()!! throws when no source path is set, and the
        // UI work below is deferred until saveAs returns.
        DocumentMgr.getInstance().saveAs(DocumentMgr.getInstance().getSourceFilePath()!!, password, true)
        // Posting through HandlerUtil moves the follow-up to the handler thread so views are
        // touched only after the save has finished.
        HandlerUtil.getInstance().post { onPasswordWritten(password) }
    }

    /** Keeps the new password, hides the keyboard, leaves the screen and marks the document changed. */
    private fun onPasswordWritten(password: String) {
        DocumentMgr.getInstance().changeEncryptPwd(password)
        SoftKeyboardUtil.hideKeyboard(ViewMgrFac.getInstance().phoneViewMgr?.renderView)
        // The save can finish after the fragment is detached; isAdded keeps requireActivity from
        // throwing then.
        if (isAdded) requireActivity().onBackPressed()
        // Marked modified only after the new password has been recorded in DocumentMgr.
        DocumentMgr.getInstance().pdfDocument?.setModified()
    }
}
