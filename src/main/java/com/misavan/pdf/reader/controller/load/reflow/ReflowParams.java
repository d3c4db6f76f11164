/*
 * Holds one set of reflow settings: document, view size, margins, scale and line spacing. It is
 * built only through create and read through getters. ReflowLoadThread receives it as msg.obj and
 * hands it to ReflowLoadService.updateParams.
 */
package com.misavan.pdf.reader.controller.load.reflow;

import com.pelveno.core.std.PDFDocument;

public final class ReflowParams {

    private PDFDocument mPdfFile;

    private int mWidth;

    private int mHeight;

    private float[] mMargins;

    private float mScale;

    private float mLineSpaceLines;
    
    /**
     * The margins array is stored as passed, so later changes by the caller show through
     * getMargins.
     */
    public static ReflowParams create(PDFDocument pdfFile, int width, int height, float[] margins, float scale, float lineSapceLines) {
		ReflowParams params = new ReflowParams();
		params.mPdfFile = pdfFile;
		params.mWidth = width;
		params.mHeight = height;
		params.mMargins = margins;
		params.mScale = scale;
		params.mLineSpaceLines = lineSapceLines;

		return params;
	}

    public int getHeight() {
        return mHeight;
    }

    public float getLineSpaceLines() {
        return mLineSpaceLines;
    }

    public float[] getMargins() {
        return mMargins;
    }

    public PDFDocument getPdfFile() {
        return mPdfFile;
    }

    public float getScale() {
        return mScale;
    }

    public int getWidth() {
        return mWidth;
    }
}
