/*
 * Draws a round check mark whose main color, check color, check flag and width come from
 * CheckMarkView XML attributes. init reads these before calling the base init, drawCheck fills a
 * circle in the main color, and the overridden getters hand the check color, flag and width to
 * BaseCheckView.
 */
package app.pdf.common.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import app.pdf.common.R
import app.pdf.common.dpToPx

class CheckMarkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseCheckView(context, attrs, defStyleAttr) {
    private var mainColor = 0
    private var checkColor = 0
    private var totalWidth = 0

    init {
        init(attrs)
    }

    override fun init(set: AttributeSet?) {
        // Values are read by styleable index, falling back to resource colors, false and 0.
        val typedArray = context.obtainStyledAttributes(set, R.styleable.CheckMarkView, 0, 0)

        setMainColor(
            typedArray.getColor(
                3,
                resources.getColor(2131099744)
            )
        )

        checkColor = typedArray.getColor(
            0,
            resources.getColor(2131100599)
        )

        needCheck = typedArray.getBoolean(2, false)

        // Width is given as an integer dp count and stored in pixels; 0 defers to onMeasure.
        totalWidth = context.dpToPx(typedArray.getInt(1, 0).toFloat())

        typedArray.recycle()

        super.init(set)
    }

    override fun drawCheck(canvas: Canvas) {
        paint.color = mainColor
        canvas.drawCircle(centerX.toFloat(), centerY.toFloat(), radius.toFloat(), paint)
    }

    override fun getCheckColor(): Int = checkColor

    override fun getNeedCheck(): Boolean = needCheck

    override fun getTotalWidth(): Int = totalWidth

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Without a configured width, fall back to the measured one
        if (totalWidth == 0) {
            // Filled only once: after a non-zero measured width is stored, later measures keep it.
            totalWidth = measuredWidth
        }
    }

    fun setMainColor(mainColor: Int) {
        this.mainColor = mainColor
        // Redraws so that drawCheck picks up the new color.
        invalidate()
    }

    fun getMainColor(): Int = mainColor
}
