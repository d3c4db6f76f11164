package com.misavan.pdf.reader.shell.annotation.creator.ink

import android.graphics.PointF

/**
 * One cubic Bézier span of a stroke: its start, two control points and end.
 */
class Bezier {
    var start: PointF? = null
    var control1: PointF? = null
    var control2: PointF? = null
    var end: PointF? = null

    companion object {
        /** The coordinate at t (0..1) of the cubic curve through p0..p3 on one axis. */
        @JvmStatic
        fun cubicBezier(t: Float, p0: Float, p1: Float, p2: Float, p3: Float): Float {
            val u = 1 - t
            return u * u * u * p0 + 3 * u * u * t * p1 + 3 * u * t * t * p2 + t * t * t * p3
        }
    }
}
