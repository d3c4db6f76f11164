package com.pelveno.pay.common

import android.app.Dialog
import android.view.View

/** A dialog button's click; kind 11 (the feedback sheet's cancel) closes the dialog. */
class ActionClickListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            else -> dialog.dismiss()
        }
    }
}
