package com.misavan.pdf.reader.sign.braush;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * Maps a Brush onto an Android Paint for rendering.
 */
public class Converters {

	public static void convertPaint(Paint cacheP, Brush brush, float scaleWidth) {
		convertPaint(cacheP, brush, scaleWidth, false, false);
	}

	public static void convertPaint(Paint cacheP, Brush brush, float scaleWidth, boolean multiplyPen, boolean noMin) {
		// Anti-aliasing is forced on whatever the brush's own flag says.
		cacheP.setAntiAlias(true);
		cacheP.setColor(brush.getColor());
		cacheP.setStrokeCap(getCap(brush));
		cacheP.setStrokeJoin(Paint.Join.ROUND);
		// Rectangle tips and brushes with an F channel are filled, others are stroked
		if (brush.getShape() != Brush.Shape.rectangle && !(brush.getMaxFChannel() > 0)) {
			cacheP.setStyle(Paint.Style.STROKE);
			if (noMin) {
				cacheP.setStrokeWidth(scaleWidth);
			} else {
				// The stroke is never thinner than the brush width: scaleWidth 2 with width 3
				// gives 3.
				cacheP.setStrokeWidth(Math.max(scaleWidth, brush.getWidth()));
			}
		} else {
			cacheP.setStyle(Paint.Style.FILL);
		}
		// Copy pen draws plainly; mask pen darkens unless multiplyPen is set; anything else darkens
		Brush.RasterOp rasterOp = brush.getRasterOp();
		if (rasterOp == Brush.RasterOp.copyPen) {
			cacheP.setXfermode(null);
		} else if (rasterOp == Brush.RasterOp.maskPen) {
			if (multiplyPen) {
				cacheP.setXfermode(null);
			} else {
				cacheP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
			}
		} else {
			cacheP.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
		}
	}

	/**
	 * 获取端头
	 * <ul>
	 * <li>ellipse、drop 端头为 ROUND
	 * <li>rectangle 端头为 SQUARE
	 * <li>其他 端头为 BUTT
	 * </ul>
	 * 
	 * @param brush
	 */
	public static Paint.Cap getCap(Brush brush) {
		if (brush.getShape() == Brush.Shape.ellipse || brush.getShape() == Brush.Shape.drop) {
			return Paint.Cap.ROUND;
		} else if (brush.getShape() == Brush.Shape.rectangle) {
			return Paint.Cap.SQUARE;
		} else {
			return Paint.Cap.BUTT;
		}
	}

}
