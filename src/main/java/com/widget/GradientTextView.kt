/*
 * Text view that paints its text with a horizontal linear gradient between two styled colors, both
 * defaulting to the current text color. The colors are fixed at construction, while the shader is
 * rebuilt whenever layout bounds change.
 */
package com.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.pdf.common.R

class GradientTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private val mStartColor: Int
    private val mEndColor: Int

    init {
        val tta = context.obtainStyledAttributes(attrs, R.styleable.GradientTextView, 0, 0)
        // index 1 of the GradientTextView styleable holds the start color, index 0 the end color
        mStartColor = tta.getColor(1, currentTextColor)
        mEndColor = tta.getColor(0, currentTextColor)
        // The TypedArray has to be recycled only after both colors are read from it.
        tta.recycle()
    }

    @SuppressLint("DrawAllocation")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilding only on changed bounds avoids allocating a new shader on every layout pass.
        if (changed) {
            // Runs from x 0 to the view width at y 0, so the gradient spans the width. CLAMP
            // repeats the edge colors beyond those ends.
            paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, mStartColor, mEndColor, Shader.TileMode.CLAMP)
        }
    }
}
