/*
 * Static helpers that measure and merge handwritten ink. Bounding boxes are built by passing
 * rectangles through unionRect, which grows its first argument in place. mergeInkCreate uses the
 * union of all creators' rectangles as a shared origin. It rewrites each ink's trace points with
 * normalizeInk so each ink fits its own rectangle relative to that origin, then collects them in
 * an InkEditor built on a clone of the first ink. Inks after the first are rewritten in place, so
 * their callers see changed traces.
 */
package com.misavan.pdf.reader.sign.utils;

import android.graphics.RectF;

import com.misavan.pdf.reader.sign.Ink;
import com.misavan.pdf.reader.sign.data.InkCreator;
import com.misavan.pdf.reader.sign.data.InkEditor;
import com.misavan.pdf.reader.sign.data.SizeF;
import com.misavan.pdf.reader.sign.exception.InkMLException;
import com.misavan.pdf.reader.sign.inkml.Trace;
import com.misavan.pdf.reader.sign.trace.TraceDataList;

import java.util.Iterator;
import java.util.List;

public final class InkTool {

    private InkTool() {
    }

    /**
     * Joins the transformed rectangle of each trace into one box. Any exception ends the scan
     * early and keeps the box built so far, and an ink with no traces yields an empty RectF rather
     * than null.
     */
    public static RectF getInkRect(Ink ink) {
        RectF result = null;
        RectF rect;
        try {
            Iterator<Trace> traceIterator = ink.getTraceIterator();
            while (traceIterator.hasNext()) {
                rect = traceIterator.next().getRectAfterTransform();
                result = InkTool.unionRect(result, rect);
            }
        } catch (Exception e) {
        }
        if (result == null) {
            result = new RectF();
        }
        return result;
    }

    /**
     * Unlike getRect, returns null for a null list or when no creator has a rectangle, and skips
     * null creators and null rectangles.
     */
    public static RectF getInksRect(List<InkCreator> destInks) {
        if (destInks == null) {
            return null;
        }

        RectF result = null;
        RectF rect;

        InkCreator inkCreator;
        for (int i = 0; i < destInks.size(); i++) {
            inkCreator = destInks.get(i);
            if (inkCreator != null) {
                rect = inkCreator.getRect();
                if (rect != null) {
                    result = InkTool.unionRect(result, rect);
                }
            }
        }

        return result;
    }

    /**
     * Returns an empty RectF for an empty list, so this method never returns null.
     */
    public static RectF getRect(List<InkCreator> destInks) {
        int size = destInks.size();
        RectF result = null;
        RectF rect;
        InkCreator inkCreator;
        for (int i = 0; i < size; i++) {
            inkCreator = destInks.get(i);
            rect = inkCreator.getRect();
            result = InkTool.unionRect(result, rect);
        }
        if (result == null) {
            result = new RectF();
        }
        return result;
    }

    public static InkCreator mergeInkCreate(List<InkCreator> destInks) {
        if (destInks == null) {
            return null;
        }
        int size = destInks.size();
        // A single creator is returned as it is, with its ink left untouched.
        if (size == 1) {
            return destInks.get(0);
        }
        size = destInks.size();
        InkCreator inkCreator = destInks.get(0);
        // The first ink is cloned, so the first creator keeps its original traces while later
        // creators are normalized in place.
        Ink ink = inkCreator.getInk().clone();
        RectF rect = InkTool.getRect(destInks);
        InkTool.normalizeInk(ink, rect, inkCreator.getRect());
        InkEditor editor = new InkEditor(ink, inkCreator.getRect());
        for (int i = 1; i < size; i++) {
            inkCreator = destInks.get(i);
            if (inkCreator != null) {
                InkTool.normalizeInk(inkCreator.getInk(), rect, inkCreator.getRect());
                editor.add(inkCreator);
            }
        }

        return editor;
    }

    /**
     * Maps the ink so its bounding box lands on rect, measured from the top-left corner of bounds.
     * Example on x: inkRect.left 10, scaleX 2, rect.left 50 and bounds.left 30 give offsetX = 50 -
     * 20 - 30 = 0. With a trace scale of 1, a point at x 10 then becomes 20 before the fixed
     * factor is applied. An InkMLException stops the loop and leaves earlier traces already
     * rewritten.
     */
    public static void normalizeInk(Ink ink, RectF bounds, RectF rect) {
        try {
            RectF inkRect = InkTool.getInkRect(ink);
            SizeF scale = Ink.calScaleXY(inkRect, rect.width(), rect.height());
            float scaleX = scale.width;
            float scaleY = scale.height;
            float offsetX = rect.left - inkRect.left * scaleX - bounds.left;
            float offsetY = rect.top - inkRect.top * scaleY - bounds.top;
            Iterator<Trace> traceIterator = ink.getTraceIterator();
            while (traceIterator.hasNext()) {
                Trace inkTrace = traceIterator.next();
                TraceDataList traceData = inkTrace.getTraceData();
                Iterator<Object[]> iterator = traceData.iterator();
                int xIndex = traceData.getXIndex();
                int yIndex = traceData.getYIndex();
                // The target scale is divided by the scale the trace already carries. After the
                // point loop, that stored scale is replaced by the fixed factor 26.458334F.
                float scaleXTmp = scaleX / inkTrace.mScaleX;
                float scaleYTmp = scaleY / inkTrace.mScaleY;
                while (iterator.hasNext()) {
                    Object[] values = iterator.next();
                    float x = (float) values[xIndex];
                    float y = (float) values[yIndex];
                    x = (x * scaleXTmp + offsetX) * 26.458334F;
                    y = (y * scaleYTmp + offsetY) * 26.458334F;
                    values[xIndex] = x;
                    values[yIndex] = y;
                }
                inkTrace.mScaleX = 26.458334F;
                inkTrace.mScaleY = 26.458334F;
                traceData.scale(scaleXTmp, scaleYTmp);
                traceData.offset(offsetX, offsetY);
                traceData.scale(inkTrace.mScaleX, inkTrace.mScaleY);
            }
        } catch (InkMLException e) {
        }
    }

    /**
     * When rect is null or has zero width and height, returns a copy of rect2; otherwise widens
     * rect itself and returns it. Example: rect (0,0,10,10) and rect2 (5,-2,20,8) give
     * (0,-2,20,10). A null rect2 returns rect unchanged, even if rect is null.
     */
    public static RectF unionRect(RectF rect, RectF rect2) {
        if (rect2 == null) {
            return rect;
        }
        if (rect == null || rect.width() == 0.0f && rect.height() == 0.0f) {
            rect = new RectF(rect2);
        } else {
            if (rect2.left < rect.left) {
                rect.left = rect2.left;
            }
            if (rect2.top < rect.top) {
                rect.top = rect2.top;
            }
            if (rect2.right > rect.right) {
                rect.right = rect2.right;
            }
            if (rect2.bottom > rect.bottom) {
                rect.bottom = rect2.bottom;
            }
        }
        return rect;
    }
}
