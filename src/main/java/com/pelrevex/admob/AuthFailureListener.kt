/*
 * Dismisses the dialog given at construction when Back is released and consumes that event; the
 * Back key-down and all other keys return false.
 */
package com.pelrevex.admob

import android.content.DialogInterface
import android.view.KeyEvent

/** Back on the exit sheet closes the sheet. */
class AuthFailureListener(private val dialog: DialogInterface) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
            dialog.dismiss()
            return true
        }
        return false
    }
}
