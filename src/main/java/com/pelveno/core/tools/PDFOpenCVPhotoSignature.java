/*
 * Declares native calls that put a signature into PDF content from several sources: a Bitmap,
 * points read from a file or taken from a bitmap, recorded brush strokes, or a path file. The
 * placement calls take a long offset handle plus x, y, width and height. The stroke and scan
 * variants also take a brush color, a brush width and an insert color.
 */
package com.pelveno.core.tools;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.pelveno.core.sign.data.StrokePoint;

import java.util.ArrayList;

public class PDFOpenCVPhotoSignature {

    private native void native_testOpenCV(String[] path);

    private native void native_getBitmap(Bitmap bitmap, long offset);
    
    private native void native_dicernAndSaveBitmap(Bitmap bitmap,String path,String savePath);
    
    private native void native_insert(String path, long offset);

    private native void native_addBitmapToPdf(Bitmap bitmap, long offset, long page, float x, float y, float width, float height);

    /**
     * Returns its points as an array, whereas native_readFilePoints writes into a nested list that
     * the caller supplies.
     */
    private native PointF[] native_getPointsFromBitmap(Bitmap bitmap, long offset);

    private native void native_readFilePoints(String path, ArrayList<ArrayList<PointF>> points);

    private native void native_addPointsToPdf(PointF[] points, long offset, float x, float y, float width, float height);

    private native void native_addBrushPathToPdf(ArrayList<ArrayList<StrokePoint>> progress, long offset, float x, float y, float width, float height, int brushColor, float brushWidth, int insertColor);

    private native void native_addPathToPdf(String path, long offset, float x, float y, float width, float height);

    private native void native_addScanPathToPdf(String path, long offset, float x, float y, float width, float height, int brushColor, float brushWidth, int insertColor);
}
