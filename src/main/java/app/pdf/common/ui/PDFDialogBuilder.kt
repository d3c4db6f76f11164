/*
 * Builds the app's alert dialogs with one optional text input. The standard AlertDialog setters
 * are overridden to throw, so callers go through this class's methods: setInputView first, then
 * setPositiveEditButton or setInputFilters, which throw NullPointerException without it, and
 * finally showWithInputHandling. That last call creates and shows the dialog, styles each button's
 * text size, color and margins, and keeps the input-bound button disabled while the field is
 * empty. Click listeners live in a SparseArray keyed by button constant. Dismissing or cancelling
 * nulls the input views, drops the listeners and hides the keyboard after a delay.
 */
package app.pdf.common.ui

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.util.SparseArray
import android.util.SparseIntArray
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ListAdapter
import androidx.appcompat.app.AlertDialog
import app.pdf.common.OnEditClickListener
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pelveno.res.R
import com.pelveno.tool.util.DisplayUtil
import com.pelveno.tool.util.HandlerUtil
import com.pelveno.tool.util.SoftKeyboardUtil
import app.dialog2.DialogClickListener
import java.lang.ref.WeakReference
import com.pelveno.tool.PdfApplication.Companion.application

class PDFDialogBuilder(context: Context) : AlertDialog.Builder(context, R.style.PDFAlertDialog) {
    /**
     * Click listeners keyed by DialogInterface button constant. The array is cleared at the end of
     * showWithInputHandling and again on dismiss or cancel.
     */
    private val clickListenerSparseArray = SparseArray<DialogInterface.OnClickListener>(3)
    /**
     * Int.MIN_VALUE means no button is bound to the input yet. showWithInputHandling checks for
     * this and binds a default OK button.
     */
    private var inputButtonIndex = Int.MIN_VALUE
    private var mInputLayout: TextInputLayout? = null
    private var mInputEditText: TextInputEditText? = null
    private val dismissAfterOnClick = true
    /**
     * Color resource id and text size per button constant. An absent key reads as 0, which makes
     * showWithInputHandling use its defaults.
     */
    private val buttonColors = SparseIntArray(3)
    private val buttonTextSize = SparseIntArray(3)

    init {
        // Dismiss and cancel both route to clearInputState, so either way of closing resets the
        // input views and stored listeners.
        setOnDismissListener {
            clearInputState(this@PDFDialogBuilder)
        }
        setOnCancelListener {
            clearInputState(this@PDFDialogBuilder)
        }
    }

    /** Sets the dialog up to be closed only through its buttons. */
    fun showDialog() {
        super.setCancelable(false)
    }

    /**
     * Binds the listener to the current layout and edit text and records the positive button as
     * the input button. showWithInputHandling then enables that button only while the field has
     * text.
     */
    fun setPositiveEditButton(text: String, clickListener: OnEditClickListener) {
        mInputEditText = mInputEditText
            ?: throw NullPointerException("Please call setInputEditText method to set input view, or call setNegativeButton(), setPositiveButton(), setNeutralButton() to set button")
        clickListener.bindEditText(mInputLayout!!, mInputEditText!!)
        inputButtonIndex = DialogInterface.BUTTON_POSITIVE
        clickListenerSparseArray.put(DialogInterface.BUTTON_POSITIVE, clickListener)
        // Calls the parent directly because this class's own setPositiveButton throws.
        super.setPositiveButton(text, clickListener)
    }

    fun setInputView(inputText: String) {
        // Inflates a fresh input layout, replacing any earlier one. The field is single-line,
        // capped at 255 characters, prefilled with inputText and has its cursor at the end; for
        // example "report" puts the cursor at 6.
        val inputViewLayout = View.inflate(context, R.layout.layout_input_password, null) as TextInputLayout
        mInputLayout = inputViewLayout
        mInputEditText = inputViewLayout.findViewById(R.id.input_password_editText)
        mInputEditText!!.setSingleLine(true)
        mInputEditText!!.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(255))
        mInputEditText!!.hint = if (TextUtils.isEmpty("")) "" else ""
        mInputEditText!!.setText(if (!TextUtils.isEmpty(inputText)) inputText else "")
        mInputEditText!!.setSelection(if (!TextUtils.isEmpty(inputText)) inputText.length else 0)
        mInputEditText!!.requestFocus()
        // Showing the keyboard is delayed by 100 ms and reads the field through getInputEditText
        // at run time, so it acts on whatever field the builder holds then.
        mInputEditText!!.postDelayed({ SoftKeyboardUtil.showKeyboard(getInputEditText(this@PDFDialogBuilder)) }, 100)
        inputViewLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            private val isPassword = false
            override fun onGlobalLayout() {
                // The listener removes itself before doing anything else, so the sizing below runs
                // on the first layout pass only.
                getInputLayout(this@PDFDialogBuilder)!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val fixedSize = context.resources.getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_horizontal_right)
                if (isPassword) {
                    val passwordView = getPasswordToggleView(this@PDFDialogBuilder)
                    if (passwordView != null) {
                        passwordView.minimumHeight = fixedSize
                        passwordView.minimumWidth = fixedSize
                    }
                }
                // Gives the edit text a minimum height from a dimension resource, then asks the
                // layout to measure again with it.
                getInputEditText(this@PDFDialogBuilder)!!.minimumHeight = fixedSize
                getInputLayout(this@PDFDialogBuilder)!!.requestLayout()
            }
        })
        // Parent call, since this class's own setView throws.
        super.setView(inputViewLayout)
    }

    fun setInputFilters(filters: Array<InputFilter>) {
        mInputEditText = mInputEditText
            ?: throw NullPointerException("Please call setInputEditText method to set input view, or call setNegativeButton(), setPositiveButton(), setNeutralButton() to set button")
        // An empty array leaves the existing 255-character filter in place. A non-empty one
        // replaces every filter, including that cap.
        if (filters.isNotEmpty()) mInputEditText!!.filters = filters
    }

    fun setMessageText(message: CharSequence) {
        super.setMessage(message)
    }

    /** An OK button running listener. */
    fun setOkButton(listener: DialogClickListener) {
        // Passes the dialog and button index through unchanged. It replaces whatever the positive
        // slot held, such as a listener from setPositiveEditButton.
        val clickListener = DialogInterface.OnClickListener { dialog, which -> listener.onClick(dialog, which) }
        clickListenerSparseArray.put(DialogInterface.BUTTON_POSITIVE, clickListener)
        super.setPositiveButton(android.R.string.ok, clickListener)
    }

    fun setTitleText(title: CharSequence) {
        super.setTitle(title)
    }

    // The plain builder setters are not supported; use the methods above instead.
    override fun setAdapter(adapter: ListAdapter?, listener: DialogInterface.OnClickListener?): AlertDialog.Builder = throw NullPointerException()
    override fun setCustomTitle(view: View?): AlertDialog.Builder = throw NullPointerException()
    override fun setIcon(icon: Drawable?): AlertDialog.Builder = throw NullPointerException()
    override fun setItems(items: Array<CharSequence>?, listener: DialogInterface.OnClickListener?): AlertDialog.Builder = throw NullPointerException()
    override fun setMessage(resId: Int): AlertDialog.Builder = throw NullPointerException()
    override fun setMessage(text: CharSequence?): AlertDialog.Builder = throw NullPointerException()
    override fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder = throw NullPointerException()
    override fun setOnKeyListener(onKeyListener: DialogInterface.OnKeyListener?): AlertDialog.Builder = throw NullPointerException()
    override fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder = throw NullPointerException()
    override fun setPositiveButton(text: CharSequence?, listener: DialogInterface.OnClickListener?): AlertDialog.Builder = throw NullPointerException()
    override fun setSingleChoiceItems(adapter: ListAdapter?, position: Int, listener: DialogInterface.OnClickListener?): AlertDialog.Builder = throw NullPointerException()
    override fun setTitle(resId: Int): AlertDialog.Builder = throw NullPointerException()
    override fun setTitle(text: CharSequence?): AlertDialog.Builder = throw NullPointerException()
    override fun setView(view: View?): AlertDialog.Builder = throw NullPointerException()

    /** Builds and shows the dialog, then styles its buttons and ties the input to its button. */
    fun showWithInputHandling() {
        // With an input view but no bound button, an OK button with an empty handler is bound, so
        // the input still has a button to enable.
        if (mInputEditText != null && inputButtonIndex == Int.MIN_VALUE) {
            setPositiveEditButton(application.resources.getString(android.R.string.ok), object : OnEditClickListener() {
                override fun onTextEntered(editable: Editable) {}
            })
        }

        // The dialog's buttons exist only after show(), so all the styling below must come after
        // this call.
        val alertDialog = super.create()
        alertDialog.setOnShowListener(null)
        alertDialog.show()

        val buttons = intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
        var bottomButtonParentView: ViewGroup? = null
        val colors = buttonColors
        val textSize = buttonTextSize
        // Each button that exists gets 16 sp text unless a positive size is stored, and gray text
        // unless a color resource is stored.
        for (which in buttons) {
            val button = alertDialog.getButton(which)
            if (button != null) {
                val i = textSize.get(which)
                if (i > 0) button.textSize = i.toFloat()
                else button.textSize = 16.0f
                val j = colors.get(which)
                if (j > 0) button.setTextColor(alertDialog.context.resources.getColor(j))
                else button.setTextColor(alertDialog.context.resources.getColor(R.color.textColor_gray_6d768b))
                // The two margin checks overlap. Positive fails the first and passes the second,
                // so it gets margin_right_11. Negative gets margin_right_10 only. Neutral passes
                // both, so margin_right_11 overwrites margin_right_10.
                if (which != DialogInterface.BUTTON_POSITIVE) setButtonRightMargin(button, context.resources.getDimensionPixelOffset(R.dimen.margin_right_10))
                if (which != DialogInterface.BUTTON_NEGATIVE) setButtonRightMargin(button, context.resources.getDimensionPixelOffset(R.dimen.margin_right_11))
                // The first button found supplies the shared button bar, whose bottom margin is
                // set to 3 dp below.
                if (bottomButtonParentView == null) {
                    val buttonParentView = button.parent
                    if (buttonParentView != null && buttonParentView is ViewGroup) {
                        bottomButtonParentView = buttonParentView
                    }
                }
            }
        }

        if (bottomButtonParentView != null) {
            val marginLayoutParams = bottomButtonParentView.layoutParams as ViewGroup.MarginLayoutParams?
            if (marginLayoutParams != null) {
                marginLayoutParams.bottomMargin = DisplayUtil.dipToPx(context, 3f).toInt()
                bottomButtonParentView.layoutParams = marginLayoutParams
            }
        }

        // The button bound to the input field stays disabled while the input is empty.
        if (mInputEditText != null) {
            val clickedButtonIndex = inputButtonIndex
            for (which in buttons) {
                val button = alertDialog.getButton(which)
                val clickedButton = clickedButtonIndex == which
                // Only the button matching inputButtonIndex is handled. It starts enabled only if
                // text is already present, such as text prefilled by setInputView. Its fallback
                // color is a color state list resource rather than the fixed gray.
                if (button != null && mInputEditText != null && clickedButton) {
                    WeakReference(button)
                    button.isEnabled = !TextUtils.isEmpty(mInputEditText!!.text)
                    val i = textSize.get(which)
                    if (i > 0) button.textSize = i.toFloat()
                    else button.textSize = 16.0f
                    val j = colors.get(which)
                    if (j > 0) button.setTextColor(alertDialog.context.resources.getColor(j))
                    else button.setTextColor(context.resources.getColorStateList(R.color.alert_button_text_color))
                    mInputEditText!!.addTextChangedListener(object : TextWatcherWrap() {
                        override fun afterTextChanged(editable: Editable) {
                            // Runs after every edit. Deleting the last character disables the
                            // button, and typing one enables it again.
                            val enabled = !TextUtils.isEmpty(editable)
                            button.isEnabled = enabled
                        }
                    })
                }
            }
        }

        // Replace the default click handling so the dialog stays open after a click.
        if (!dismissAfterOnClick) {
            val clickBtnList =
                intArrayOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL)
            for (which in clickBtnList) {
                val button = alertDialog.getButton(which)
                val listener = clickListenerSparseArray.get(which)
                if (button != null && listener != null) {
                    button.setOnClickListener { listener.onClick(alertDialog, which) }
                }
            }
        }

        // A listener stored under key 4 runs for key code 4 and consumes that key by returning
        // true. Every other key returns false and gets the dialog's default handling.
        if (clickListenerSparseArray.get(4) != null) {
            val listener = clickListenerSparseArray.get(4)
            alertDialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialog: DialogInterface, code: Int, event: KeyEvent): Boolean {
                    if (code == 4) {
                        listener.onClick(dialog, code)
                        return true
                    }
                    return false
                }
            })
        }

        // The stored listeners are dropped once the dialog is shown. A second
        // showWithInputHandling call on this builder finds none in the array.
        clickListenerSparseArray.clear()
    }

    companion object {
        @JvmStatic
        fun getInputEditText(builder: PDFDialogBuilder): TextInputEditText? {
            return builder.mInputEditText
        }

        @JvmStatic
        fun getInputLayout(builder: PDFDialogBuilder): TextInputLayout? {
            return builder.mInputLayout
        }

        @JvmStatic
        fun setButtonRightMargin(button: Button, rightMargin: Int) {
            // The margin changes only when the button already has MarginLayoutParams; any other
            // kind of params is left untouched.
            if (button.layoutParams != null && button.layoutParams is ViewGroup.MarginLayoutParams) {
                val layoutParams = button.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.rightMargin = rightMargin
                button.layoutParams = layoutParams
            }
        }

        // Reads the layout's private password toggle view by reflection.
        @JvmStatic
        fun getPasswordToggleView(builder: PDFDialogBuilder): CheckableImageButton? {
            // Returns null when no layout is set, or when the field lookup or cast fails. Any
            // exception is printed, not thrown.
            if (builder.mInputLayout != null) {
                try {
                    val field = builder.mInputLayout!!.javaClass.getDeclaredField("mPasswordToggleView")
                    field.isAccessible = true
                    return field[getInputLayout(builder)] as CheckableImageButton?
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return null
        }

        @JvmStatic
        fun clearInputState(builder: PDFDialogBuilder) {
            if (builder.mInputEditText != null) {
                // The edit text is captured before the fields are nulled below, so hiding the
                // keyboard 500 ms later still targets the right view.
                val editText = getInputEditText(builder)
                HandlerUtil.getInstance()!!.postDelayed({
                    SoftKeyboardUtil.hideKeyboard(editText)
                }, 500)
            }
            builder.clickListenerSparseArray.clear()
            builder.mInputLayout = null
            builder.mInputEditText = null
        }
    }

    /**
     * Makes the two other TextWatcher callbacks final no-ops, so subclasses implement only
     * afterTextChanged.
     */
    abstract class TextWatcherWrap : TextWatcher {
        final override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        final override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }
}
