/*
 * Copies a Brush's look onto an Android Paint: anti-aliasing, color, a cap chosen from the tip
 * shape, round joins, fill or stroke style with a width, and a transfer mode from the raster
 * operation. The three-argument form is the non-highlighter, non-vector case.
 */
package com.zensatec.pdf.base.sign.braush;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class Converters {
    public static void convertPaint(final Paint paint, final Brush brush, final float width) {
        convertPaint(paint, brush, width, false, false);
    }

    /**
     * Ellipse and drop tips give ROUND and rectangle gives SQUARE; BUTT is reached only when the
     * shape is null.
     */
    public static Paint.Cap getCap(final Brush brush) {
        if (brush.getShape() == Brush.Shape.ellipse || brush.getShape() == Brush.Shape.drop) {
            return Paint.Cap.ROUND;
        } else if (brush.getShape() == Brush.Shape.rectangle) {
            return Paint.Cap.SQUARE;
        } else {
            return Paint.Cap.BUTT;
        }
    }

    public static void convertPaint(Paint paint, Brush brush, float width, boolean isHighlighter,
                                    boolean vectorEdition) {
        paint.setAntiAlias(true);
        paint.setColor(brush.getColor());
        paint.setStrokeCap(getCap(brush));
        paint.setStrokeJoin(Paint.Join.ROUND);
        // Rectangle tips and brushes with an F maximum are filled, so no stroke width is set.
        // Otherwise vector edition uses the given width, and the other path uses the larger of the
        // given and brush widths (2 and 3 give 3).
        if (brush.getShape() == Brush.Shape.rectangle || (brush.getMaxFChannel() > 0)) {
            paint.setStyle(Paint.Style.FILL);
        } else {

            paint.setStyle(Paint.Style.STROKE);
            if (vectorEdition) {
                paint.setStrokeWidth(width);
            } else {
                paint.setStrokeWidth(Math.max(width, brush.getWidth()));
            }

        }
        // copyPen clears the transfer mode, and maskPen darkens except for highlighters. Any other
        // op, including noOperation or null, also darkens.
        Brush.RasterOp rasterOp = brush.getRasterOp();
        if (rasterOp == Brush.RasterOp.copyPen) {
            paint.setXfermode(null);
        } else if (rasterOp == Brush.RasterOp.maskPen) {
            if (isHighlighter) {
                paint.setXfermode(null);
            } else {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
            }
        } else {
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
        }
    }
}
