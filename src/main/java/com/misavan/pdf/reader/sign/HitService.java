/*
 * Hit-tests a query segment, given as two points, against stroke traces. For each trace the query
 * points are multiplied by the trace's scale, and the trace points by factorX and factorY. Brushes
 * with equal width and height use a circular radius test; other brushes use a box around each
 * point. hit returns the first matching index or -1, and hitEx collects every matching index. The
 * private helpers rely on Geometry for projection, distance and segment crossing.
 */
package com.misavan.pdf.reader.sign;

import android.graphics.PointF;

import com.misavan.pdf.reader.sign.adapter.TraceAdapter;
import com.misavan.pdf.reader.sign.braush.Brush;
import com.misavan.pdf.reader.sign.data.Geometry;
import com.misavan.pdf.reader.sign.data.RectF;
import com.misavan.pdf.reader.sign.trace.TraceDataList;

import java.util.ArrayList;
import java.util.Iterator;

public class HitService {
    /**
     * Same value as the -1 that hit returns when no trace matches.
     */
    public static final int DEFAULT_NO_COLLISION_SIGN = -1;

    public static int hit(ArrayList<TraceAdapter> pdfTraceList, float x1, float y1, float x2, float y2, float factorX, float factorY, float tolerance) {
        // Stays -1 unless a trace matches; the loop exits on the first match, so the lowest
        // matching index wins.
        int i = -1;
        int size = pdfTraceList.size();
        int index = 0;
        while (true) {
            if (index >= size) {
                break;
            }
            TraceAdapter pDFTrace = pdfTraceList.get(index);
            // Query points are scaled per trace, so traces with different scales are tested
            // against the same input.
            float scaleX = pDFTrace.getScaleX() * x1;
            float scaleY = pDFTrace.getScaleY() * y1;
            float scaleX2 = pDFTrace.getScaleX() * x2;
            float scaleY2 = pDFTrace.getScaleY() * y2;
            TraceDataList traceData = pDFTrace.getTraceData();
            Brush brush = pDFTrace.getBrush();
            // At a scale of exactly 1 the brush size is divided by a fixed factor; any other scale
            // uses it unchanged.
            float width = pDFTrace.getScaleX() != 1.0f ? brush.getWidth() : brush.getWidth() / 26.458334f;
            float height = pDFTrace.getScaleY() != 1.0f ? brush.getHeight() : brush.getHeight() / 26.458334f;
            // A round brush uses half its width plus the scaled tolerance as its radius: width and
            // height 4, scale 2 and tolerance 3 give 8/4 + 2*3 = 8. One point goes to hitPoint and
            // more points go to hitLine, so a round-brush trace with no points never matches.
            // Other brushes go to hitRect with only the scaled tolerance.
            if (width == height) {
                if ((traceData.size() == 1 && hitPoint(traceData, scaleX, scaleY, scaleX2, scaleY2, factorX, factorY, ((height + width) / 4.0f) + (Math.max(pDFTrace.getScaleX(), pDFTrace.getScaleY()) * tolerance))) || (traceData.size() > 1 && hitLine(traceData, scaleX, scaleY, scaleX2, scaleY2, factorX, factorY, ((height + width) / 4.0f) + (Math.max(pDFTrace.getScaleX(), pDFTrace.getScaleY()) * tolerance)))) {
                    i = index;
                }
            } else if (hitRect(traceData, scaleX, scaleY, scaleX2, scaleY2, width, height, factorX, factorY, Math.max(pDFTrace.getScaleX(), pDFTrace.getScaleY()) * tolerance)) {
                i = index;
            }
            if (i >= 0) {
                break;
            }
            index++;
        }
        return i;
    }

    public static ArrayList<Integer> hitEx(ArrayList<TraceAdapter> pdfTraceList, float x1, float y1, float x2, float y2, float factorX, float factorY, float tolerance) {
        ArrayList<Integer> hits = new ArrayList<>();
        int i = -1;
        int size = pdfTraceList.size();
        for (int index = 0; index < size; index++) {
            TraceAdapter pDFTrace = pdfTraceList.get(index);
            float scaleX = pDFTrace.getScaleX() * x1;
            float scaleY = pDFTrace.getScaleY() * y1;
            float scaleX2 = pDFTrace.getScaleX() * x2;
            float scaleY2 = pDFTrace.getScaleY() * y2;
            TraceDataList traceData = pDFTrace.getTraceData();
            Brush brush = pDFTrace.getBrush();
            float width = pDFTrace.getScaleX() != 1.0f ? brush.getWidth() : brush.getWidth() / 26.458334f;
            float height = pDFTrace.getScaleY() != 1.0f ? brush.getHeight() : brush.getHeight() / 26.458334f;
            if (width == height) {
                if ((traceData.size() == 1 && hitPoint(traceData, scaleX, scaleY, scaleX2, scaleY2, factorX, factorY, ((height + width) / 4.0f) + (Math.max(pDFTrace.getScaleX(), pDFTrace.getScaleY()) * tolerance))) || (traceData.size() > 1 && hitLine(traceData, scaleX, scaleY, scaleX2, scaleY2, factorX, factorY, ((height + width) / 4.0f) + (Math.max(pDFTrace.getScaleX(), pDFTrace.getScaleY()) * tolerance)))) {
                    i = index;
                }
            } else if (hitRect(traceData, scaleX, scaleY, scaleX2, scaleY2, width, height, factorX, factorY, Math.max(pDFTrace.getScaleX(), pDFTrace.getScaleY()) * tolerance)) {
                i = index;
            }
            // i is not reset between traces, so after a match it still holds that index on later
            // non-matching traces. The contains check keeps each index once, in ascending order.
            if (i >= 0) {
                if (hits.isEmpty()) {
                    hits.add(Integer.valueOf(i));
                } else if (!hits.contains(i)) {
                    hits.add(Integer.valueOf(i));
                }
            }
        }
        return hits;
    }

    private static boolean hitLine(TraceDataList traceDataList, float x1, float y1, float x2, float y2, float factorX, float factorY, float radius) {
        boolean hit;
        traceDataList.getXYChannleType();
        int xIndex = traceDataList.getXIndex();
        int yIndex = traceDataList.getYIndex();
        Iterator it = traceDataList.iterator();
        // The first point is read without a hasNext check; hit calls this only for traces with
        // more than one point.
        Object[] first = (Object[]) it.next();
        float prevX = ((Float) first[xIndex]).floatValue() * factorX;
        float prevY = ((Float) first[yIndex]).floatValue() * factorY;
        while (true) {
            if (!it.hasNext()) {
                hit = false;
                break;
            }
            Object[] next = (Object[]) it.next();
            float curX = ((Float) next[xIndex]).floatValue() * factorX;
            float curY = ((Float) next[yIndex]).floatValue() * factorY;
            // A segment matches when the first query point lies within radius of it or when it
            // crosses the query segment; the second query point counts only through the crossing
            // test.
            if (isIntersectLine(prevX, prevY, curX, curY, x1, y1, radius) || Geometry.isIntersectLine(prevX, prevY, curX, curY, x1, y1, x2, y2)) {
                hit = true;
                break;
            }
            // The current point becomes the start of the next segment.
            prevX = curX;
            prevY = curY;
        }
        return hit;
    }

    private static boolean hitPoint(TraceDataList traceDataList, float x1, float y1, float x2, float y2, float factorX, float factorY, float radius) {
        int xIndex = traceDataList.getXIndex();
        int yIndex = traceDataList.getYIndex();
        traceDataList.getXYChannleType();
        // Only the first point is used; hit calls this only for single-point traces.
        Object[] point = traceDataList.get(0);
        float pointX = ((Float) point[xIndex]).floatValue() * factorX;
        float pointY = ((Float) point[yIndex]).floatValue() * factorY;
        // Matches when either query end lies within radius of the point, or when the query segment
        // passes within radius of it.
        if (!Geometry.isInCircle(x1, y1, pointX, pointY, radius)) {
            if (!Geometry.isInCircle(x2, y2, pointX, pointY, radius)) {
                if (!Geometry.isIntersectCircle(x1, y1, x2, y2, pointX, pointY, radius)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A trace with no points matches nothing. If the first point's brush box holds either query
     * end, it matches without walking the segments.
     */
    private static boolean hitRect(TraceDataList traceDataList, float x1, float y1, float x2, float y2, float width, float height, float factorX, float factorY, float tolerance) {
        boolean hit;
        traceDataList.getXYChannleType();
        int xIndex = traceDataList.getXIndex();
        int yIndex = traceDataList.getYIndex();
        Iterator it = traceDataList.iterator();
        if (!it.hasNext()) {
            return false;
        }
        Object[] first = (Object[]) it.next();
        RectF rect = RectF.obtain();
        float halfWidth = width / 2.0f;
        float halfHeight = height / 2.0f;
        float pointX = ((Float) first[xIndex]).floatValue() * factorX;
        float pointY = ((Float) first[yIndex]).floatValue() * factorY;
        rect.set(pointX - halfWidth, pointY - halfHeight, pointX + halfWidth, pointY + halfHeight);
        if (!rect.contains(x1, y1) && !rect.contains(x2, y2)) {
            hit = false;
            float prevY = pointY;
            float prevX = pointX;
            while (it.hasNext()) {
                Object[] next = (Object[]) it.next();
                pointX = ((Float) next[xIndex]).floatValue() * factorX;
                pointY = ((Float) next[yIndex]).floatValue() * factorY;
                // Each segment is tested against the first query point, with tolerance and the
                // brush-box fallback, and against the whole query segment by crossing.
                if (isIntersectLine(prevX, prevY, pointX, pointY, x1, y1, halfWidth, halfHeight, tolerance) || Geometry.isIntersectLine(prevX, prevY, pointX, pointY, x1, y1, x2, y2)) {
                    hit = true;
                    break;
                }
                prevY = pointY;
                prevX = pointX;
            }
        } else {
            hit = true;
        }
        rect.recycle();
        return hit;
    }

    /**
     * A zero-length segment never matches. Otherwise the point from Geometry.getDot must be within
     * radius of p and lie on AB according to isInLineAB.
     */
    private static boolean isIntersectLine(float ax, float ay, float bx, float by, float px, float py, float radius) {
        if (ax == bx) {
            if (ay == by) {
                return false;
            }
        }
        float[] dot = Geometry.getDot(ax, ay, bx, by, px, py);
        float dotX = dot[0];
        float dotY = dot[1];
        if (Geometry.getPointDistance(px, py, dotX, dotY) > radius || !Geometry.isInLineAB(ax, ay, bx, by, dotX, dotY)) {
            return false;
        }
        return true;
    }

    private static boolean isIntersectLine(float ax, float ay, float bx, float by, float px, float py, float halfWidth, float halfHeight, float tolerance) {
        if (ax == bx) {
            if (ay == by) {
                return false;
            }
        }
        float[] dot = Geometry.getDot(ax, ay, bx, by, px, py);
        float dotX = dot[0];
        float dotY = dot[1];
        // Beyond tolerance the result is false, even if a brush box would contain p.
        if (Geometry.getPointDistance(px, py, dotX, dotY) > tolerance) {
            return false;
        }
        boolean isInLineAB = Geometry.isInLineAB(ax, ay, bx, by, dotX, dotY);
        if (!isInLineAB) {
            // the foot of the perpendicular lies outside the segment: test the brush boxes around both ends
            float halfTolerance = tolerance / 2.0f;
            // Each end gets a box reaching half the brush size plus half the tolerance on each
            // side: halfWidth 3 and tolerance 2 give a box 8 wide.
            float extentX = halfWidth + halfTolerance;
            float extentY = halfTolerance + halfHeight;
            RectF rect = RectF.obtain();
            rect.set(ax - extentX, ay - extentY, ax + extentX, ay + extentY);
            isInLineAB = rect.contains(px, py);
            if (!isInLineAB) {
                rect.set(bx - extentX, by - extentY, bx + extentX, by + extentY);
                isInLineAB = rect.contains(px, py);
            }
            rect.recycle();
        }
        return isInLineAB;
    }

    /**
     * Factors of 1 leave trace coordinates unscaled, so only each trace's own scale is applied to
     * the query points.
     */
    public int hit(ArrayList<TraceAdapter> pdfTraceList, PointF pointF, PointF pointF2, float tolerance) {
        return hit(pdfTraceList, pointF.x, pointF.y, pointF2.x, pointF2.y, 1.0f, 1.0f, tolerance);
    }

    public ArrayList<Integer> hitEx(ArrayList<TraceAdapter> pdfTraceList, PointF pointF, PointF pointF2, float tolerance) {
        return hitEx(pdfTraceList, pointF.x, pointF.y, pointF2.x, pointF2.y, 1.0f, 1.0f, tolerance);
    }
}
