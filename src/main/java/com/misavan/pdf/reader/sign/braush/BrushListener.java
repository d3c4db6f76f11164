package com.misavan.pdf.reader.sign.braush;

/**
 * Brush.setShape calls brushShapeChanged after the new shape is stored.
 */
public interface BrushListener {
	/**
	 * Knows that brush shape changed.
	 * 
	 * @param brush
	 *            Updated brush.
	 */
	public void brushShapeChanged(Brush brush);

	/**
	 * Called when switching away from the pointer.
	 */
	public void switchFromPointer();
}
