package com.misavan.pdf.reader.shell.all

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

/** The view's bounds with corners rounded to [radius] pixels, for clipping to the outline. */
class RoundCornerOutline(private val radius: Int) : ViewOutlineProvider() {
    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius.toFloat())
    }
}
