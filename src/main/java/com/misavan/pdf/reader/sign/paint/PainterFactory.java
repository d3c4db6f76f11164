package com.misavan.pdf.reader.sign.paint;

import com.misavan.pdf.reader.sign.braush.Brush;
import com.misavan.pdf.reader.sign.braush.WritingBrush;
import com.misavan.pdf.reader.sign.data.CurvePainter;

/**
 * The painter of a brush: a brush with a force channel writes like a pen (WritingBrush, the
 * width follows the force); any other draws smoothed curves.
 */
public final class PainterFactory {

    private PainterFactory() {
    }

    public static boolean isWritingBrush(Brush brush) {
        return brush != null && brush.hasMaxFChannel();
    }

    public static IPainter create(Brush brush) {
        return isWritingBrush(brush) ? new WritingBrush() : new CurvePainter();
    }
}
