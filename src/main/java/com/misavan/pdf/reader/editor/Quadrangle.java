/*
 * Models a four-cornered shape, usually a rotated rectangle, and supplies the geometry needed to
 * draw, hit-test, drag, snap and clamp it. The four public corners are the shared state, and
 * updateAngle caches the top edge's direction and a shallow/steep flag from them. setPoints and
 * copyFrom refresh that cache; clampPoint, insetCorners, snapToEdge and the edge-adjust methods
 * read it, so direct corner edits should be followed by updateAngle. Rotated cases map the corners
 * into an unrotated frame around the vertex average with a reused Matrix, work there on
 * axis-aligned values, then map back.
 */
package com.misavan.pdf.reader.editor;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.misavan.pdf.reader.utils.MathUtil;
import com.pelveno.tool.util.PDFENV;

public final class Quadrangle {
    /**
     * Direction of the vector from lt to rt in degrees, written only by updateAngle; with
     * Android's downward y axis a positive angle turns clockwise on screen.
     */
    private float angle;
    /**
     * True when the top edge's rise is smaller than its run (|dy| < |dx|); it picks whether
     * dragging and snapping work along x or along y.
     */
    private boolean isSmallThan45;

    /**
     * Minimum hit distance for isNearEdge, two density-independent pixels until clearBorderMargin
     * sets it to zero.
     */
    private float borderMargin = PDFENV.getDip() * 2f;
    /**
     * Corners are public and mutable, so writing them directly skips the angle refresh done by
     * setPoints.
     */
    public final PointF lt = new PointF();
    public final PointF rt = new PointF();
    public final PointF rb = new PointF();
    public final PointF lb = new PointF();

    private final RectF borderRectF = new RectF();
    /**
     * Scratch matrix reused by every rotated-frame calculation, so those calls must not overlap.
     */
    private final Matrix matrix = new Matrix();

    /**
     * Clamps each axis separately into [lt + margin, rb - margin], checking the lower bound first;
     * e.g. ltX 0, rbX 10, margin 2 moves pointX 11 to 8 and pointX 1 to 2, and y is handled the
     * same way.
     */
    public static float[] clampPointInRect(float ltX, float ltY, float rbX, float rbY, float pointX, float pointY, float borderMargin) {
        float newPointX = pointX;
        float newPointY = pointY;
        if (pointX < ltX + borderMargin) {
            newPointX = ltX + borderMargin;
        } else if (pointX > rbX - borderMargin) {
            newPointX = rbX - borderMargin;
        }
        if (pointY < ltY + borderMargin) {
            newPointY = ltY + borderMargin;
        } else if (pointY > rbY - borderMargin) {
            newPointY = rbY - borderMargin;
        }
        return new float[]{newPointX, newPointY};
    }

    public final void clearPoints() {
        lt.set(0, 0);
        rt.set(0, 0);
        rb.set(0, 0);
        lb.set(0, 0);
    }

    /**
     * Slides the left edge to the touch while keeping lt and lb on the lines of the top and bottom
     * edges, and ignores a touch that would come within interval of rt or cross it. In shallow
     * mode, with lt.x 10, rt.x 100 and interval 20, touchX 70 moves the edge (70 + 20 < 100) but
     * touchX 85 does not (105 is not below 100).
     */
    public final void adjustLeftEdge(float transformedTouchX, float transformedTouchY, float interval) {
        float newLtX = lt.x,  newLbX = lb.x, newLtY = lt.y, newLbY = lb.y;
        if (isSmallThan45) {
            // Keeps the edge's x extent, centered on the touch, so the edge keeps its tilt while
            // moving.
            final float edgeHalfLength = (lt.x - lb.x) / 2f;
            if ((lt.x < rt.x && (transformedTouchX + interval) < rt.x)
                    || (lt.x > rt.x && (transformedTouchX - interval) > rt.x)) {
                newLtX = (transformedTouchX + edgeHalfLength);
                newLbX = (transformedTouchX - edgeHalfLength);
                // Both edge lines are still solved through the old corners, which suits this step
                // because they lie on the same lines.
                newLtY = getTopEdgeYForX(newLtX);
                newLbY = getBottomEdgeYForX(newLbX);
            }
        } else {
            // Steep mode repeats the same step along y, solving x from the edge lines.
            final float edgeHalfLength = (lt.y - lb.y) / 2f;
            if ((lt.y < rt.y && (transformedTouchY + interval) < rt.y)
                    || (lt.y > rt.y && (transformedTouchY - interval) > rt.y)) {
                newLtY = (transformedTouchY + edgeHalfLength);
                newLbY = (transformedTouchY - edgeHalfLength);
                newLtX = getTopEdgeXForY(newLtY);
                newLbX = getBottomEdgeXForY(newLbY);
            }
        }
        lt.x = newLtX;
        lt.y = newLtY;
        lb.x = newLbX;
        lb.y = newLbY;
    }

    /**
     * Mirror of adjustLeftEdge for rt and rb, with lt as the limit the touch must stay interval
     * away from.
     */
    public final void adjustRightEdge(float transformedTouchX, float transformedTouchY, float interval) {
        float newRtX = rt.x, newRbX = rb.x, newRtY = rt.y, newRbY = rb.y;
        if (isSmallThan45) {
            final float edgeHalfLength = (lt.x - lb.x) / 2f;
            if ((rt.x < lt.x && (transformedTouchX + interval) < lt.x)
                    || (rt.x > lt.x && (transformedTouchX - interval) > lt.x)) {
                newRtX = (transformedTouchX + edgeHalfLength);
                newRbX = (transformedTouchX - edgeHalfLength);
                newRtY = getTopEdgeYForX(newRtX);
                newRbY = getBottomEdgeYForX(newRbX);
            }
        } else {
            final float edgeHalfLength = (lt.y - lb.y) / 2f;
            if ((rt.y < lt.y && (transformedTouchY + interval) < lt.y)
                    || (rt.y > lt.y && (transformedTouchY - interval) > lt.y)) {
                newRtY = (transformedTouchY + edgeHalfLength);
                newRbY = (transformedTouchY - edgeHalfLength);
                newRtX = getTopEdgeXForY(newRtY);
                newRbX = getBottomEdgeXForY(newRbY);
            }
        }
        rt.x = newRtX;
        rt.y = newRtY;
        rb.x = newRbX;
        rb.y = newRbY;
    }

    /**
     * 上边长度
     */
   public final float getTopEdgeLength() {
        return (float) Math.sqrt(Math.pow((rt.x - lt.x), 2) + Math.pow((rt.y - lt.y), 2));
    }

    /**
     * Appends a closed contour lt, rt, rb, lb to the caller's path without resetting it, so
     * several shapes can share one path.
     */
    public final void addToPath(Path path) {
        path.moveTo(lt.x, lt.y);
        path.lineTo(rt.x, rt.y);
        path.lineTo(rb.x, rb.y);
        path.lineTo(lb.x, lb.y);
        path.close();
    }

    /**
     * Must run after the corners change so that angle and isSmallThan45 match them; setPoints and
     * copyFrom call it.
     */
    public final void updateAngle() {
        if (rt.x == lt.x && rt.y == lt.y) {
            angle = 0f;
        } else if (rt.x == lt.x) {
            if (rt.y > lt.y) {
                angle = 90f;
            } else {
                angle = 270f;
            }
        } else if (rt.y == lt.y) {
            if (rt.x > lt.x) {
                angle = 0f;
            } else {
                angle = 180f;
            }
        } else {
            // Math.atan only covers -90 to 90 degrees, so a top edge pointing left is turned by
            // 180; e.g. lt (0,0) and rt (-1,1) give slope -1, atan -45, and an angle of 135.
            float slope = (rt.y - lt.y) / (rt.x - lt.x);
            float atan = (float) Math.atan(slope);
            float radian;
            if (rt.x < lt.x) {
                radian = (float) (atan + Math.PI);
            } else {
                radian = atan;
            }
            angle = (radian * 180f) / (float) Math.PI;
        }
        if (rt.x - rb.x == 0) {
            isSmallThan45 = true;
        }
        if (rt.y - rb.y == 0) {
            isSmallThan45 = false;
        }
        // With equal lt and rt the ratio is NaN, and with a vertical top edge it is infinite; both
        // compare false, so steep mode is used.
        isSmallThan45 = Math.abs(rt.y - lt.y) / Math.abs(rt.x - lt.x) < 1;
    }

   /**
    * Vertex average, which is the true center for a parallelogram and is the pivot for every
    * rotation in this class.
    */
   public final float getCenterX() {
        return (lt.x + rt.x + rb.x + lb.x) / 4f;
    }

   public final float getCenterY() {
        return (lt.y + rt.y + rb.y + lb.y) / 4f;
    }

    /**
     * Takes the cross product of each edge direction, in the loop lb, lt, rt, rb, with the vector
     * to the point; the point is inside when all four share a sign, so either winding order works.
     * Points exactly on an edge give zero and count as outside, and the test assumes a convex
     * loop.
     */
    public final boolean containsPoint(float x, float y) {
        final float t = lt.y;
        final float b = lb.y;

        float a = (y - b) * (lt.x - lb.x) - (x - lb.x) * (lt.y - b);
        float b2 = (y - t) * (rt.x - lt.x) - (x - lt.x) * (rt.y - t);
        float c = (y - rt.y) * (rb.x - rt.x) - (x - rt.x) * (rb.y - rt.y);
        float d =  (y - rb.y) * (lb.x - rb.x) - (x - rb.x) * (lb.y - rb.y);
        return (a > 0 && b2 > 0 && c > 0 && d > 0) || (a < 0 && b2 < 0 && c < 0 && d < 0);
    }

    /**
     * Compares the four corners by value only; angle, flag and margin are ignored.
     */
    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        if (!(object instanceof Quadrangle)) {
            return false;
        }

        final Quadrangle quadrangle = (Quadrangle) object;

        return quadrangle.lt.equals(this.lt)
                && quadrangle.rt.equals(this.rt)
                && quadrangle.lb.equals(this.lb)
                && quadrangle.rb.equals(this.rb);
    }

    /**
     * Inverts the bottom edge's line y = kx + b; e.g. lb (0,10) and rb (10,20) give k 1 and b 10,
     * so y 15 gives x 5. A vertical edge returns lb.x.
     */
    public final float getBottomEdgeXForY(float y) {
        if (rb.x - lb.x == 0) {
            return lb.x;
        }
        final float k = (rb.y - lb.y) / (rb.x - lb.x);
        final float b = (rb.x * lb.y - lb.x * rb.y) / (rb.x - lb.x);
        return (y - b) / k;
    }

    /**
     * Evaluates the bottom edge's line at x; with lb (0,10) and rb (10,20), x 4 gives 14.
     */
    public final float getBottomEdgeYForX(float x) {
        final float k = (rb.y - lb.y) / (rb.x - lb.x);
        final float b = (rb.x * lb.y - lb.x * rb.y) / (rb.x - lb.x);
        return k * x + b;
    }

    /**
     * Same inversion as getBottomEdgeXForY for the line through lt and rt, with a vertical top
     * edge returning lt.x.
     */
    public final float getTopEdgeXForY(float y) {
        if (rt.x - lt.x == 0) {
            return lt.x;
        }
        final float k = (rt.y - lt.y) / (rt.x - lt.x);
        final float b = (rt.x * lt.y - lt.x * rt.y) / (rt.x - lt.x);

        return (y - b) / k;
    }

    public final float getTopEdgeYForX(float x) {
        final float k = (rt.y - lt.y) / (rt.x - lt.x);
        final float b = (rt.x * lt.y - lt.x * rt.y) / (rt.x - lt.x);
        return k * x + b;
    }

    /**
     * Fills and returns the shared borderRectF rather than a new rectangle, so a caller that keeps
     * it sees later calls overwrite it.
     */
    public final RectF getBounds() {
        final RectF rect = borderRectF;
        rect.left = Math.min(Math.min(Math.min(lt.x, lb.x), rt.x), rb.x);
        rect.top = Math.min(Math.min(Math.min(lt.y, lb.y), rt.y), rb.y);
        rect.right = Math.max(Math.max(Math.max(lt.x, lb.x), rt.x), rb.x);
        rect.bottom = Math.max(Math.max(Math.max(lt.y, lb.y), rt.y), rb.y);
        return rect;
    }

    /**
     * A point inside and clear of the edges is returned as is. Any other point is moved onto the
     * nearer of the top and bottom lines (shallow) or of the two side lines (steep), then pushed
     * inward toward the center. With inset 1 and a density of 2 the push is 8 pixels.
     */
    public final float[] snapToEdge(float x, float y, float inset) {
        float[] result = new float[]{x, y};
        if (!isNearEdge(x, y, inset)) {
            if (containsPoint(x, y))
                return result;
        }
        inset = PDFENV.getDip() * 4f * inset;
        if (isSmallThan45) {
            final float newY1 = getTopEdgeYForX(x);
            final float newY2 = getBottomEdgeYForX(x);
            float newY;
            if (Math.abs(newY1 - y) < Math.abs(newY2 - y)) {
                newY = newY1;
            } else {
                newY = newY2;
            }
            result[1] = newY;
            if (newY < getCenterY()) {
                result[1] += inset;
            } else {
                result[1] += -1f * (inset);
            }
        } else {
            final float newX1 = getBottomEdgeXForY(y);
            final float newX2 = getTopEdgeXForY(y);
            float newX;
            if (Math.abs(newX2 - x) < Math.abs(newX1 - x)) {
                newX = newX2;
            } else {
                newX = newX1;
            }
            result[0] = newX;
            if (newX < getCenterX()) {
                result[0] += inset;
            } else {
                result[0] += -1f * (inset);
            }
        }
        return result;
    }

    /**
     * Clamps a point inside the quadrangle, working in its unrotated frame.
     */
    public final float[] clampPoint(float x, float y, float margin) {
        // When the shape is not rotated, lt and rb are already the rectangle's corners.
        final boolean axisAligned = isAxisAligned();
        if (axisAligned) {
            return clampPointInRect(lt.x, lt.y, rb.x, rb.y, x, y, margin);
        }
        // Rotating by the negative angle about the center makes the top edge horizontal, so lt and
        // rb become the corners of an axis-aligned rectangle; the clamped point is then rotated
        // back.
        final float[] points = {lt.x, lt.y, rb.x, rb.y, x, y};
        matrix.reset();
        matrix.postTranslate(-getCenterX(), -getCenterY());
        matrix.postRotate(-angle);
        matrix.mapPoints(points);
        final float[] result = clampPointInRect(points[0], points[1], points[2], points[3], points[4], points[5], margin);
        matrix.reset();
        matrix.postRotate(angle);
        matrix.postTranslate(getCenterX(), getCenterY());
        matrix.mapPoints(result);
        return result;
    }

    public final float getRightEdgeLength() {
        return (float) Math.sqrt(Math.pow((rt.x - rb.x), 2) + Math.pow((rt.y - rb.y), 2));
    }

    public final void normalizeCorners() {
        if (isAxisAligned()) {
            lt.x -= 0;
            lt.y -= 0;
            rt.x += 0;
            rt.y -= 0;
            rb.x += 0;
            rb.y += 0;
            lb.x -= 0;
            lb.y += 0;
        } else {
            // Rotates into the unrotated frame and back, then stores the result through setPoints,
            // which also refreshes angle and the flag.
            final float[] points = {lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y};
            matrix.reset();
            matrix.postTranslate(-getCenterX(), -getCenterY());
            matrix.postRotate(-angle);
            matrix.mapPoints(points);
            points[0] -= 0;
            points[1] -= 0;
            points[2] += 0;
            points[3] -= 0;
            points[4] += 0;
            points[5] += 0;
            points[6] -= 0;
            points[7] += 0;
            matrix.reset();
            matrix.postRotate(angle);
            matrix.postTranslate(getCenterX(), getCenterY());
            matrix.mapPoints(points);
            setPoints(points);
        }
    }

    /**
     * True for the state clearPoints leaves, with every coordinate zero.
     */
    public final boolean isEmpty() {
        return lt.x == 0f && lt.y == 0f && rt.x == 0f && rt.y == 0f && lb.x == 0f && lb.y == 0f
                && rb.x == 0f && rb.y == 0f;
    }

    /**
     * Only an angle close to 0 counts; a shape turned 180 degrees takes the rotated path.
     */
    public final boolean isAxisAligned() {
        return MathUtil.isNearlyEqual(angle, 0f);
    }

    public final boolean isDegenerate() {
        return getTopEdgeLength() <= 0f || getRightEdgeLength() <= 0f;
    }

    /**
     * Tests all four sides with a threshold of the larger of interval and borderMargin, so
     * clearing the margin leaves interval alone in charge.
     */
    public final boolean isNearEdge(float touchX, float touchY, float interval) {
        final float inset = Math.max(interval, borderMargin);
        if (MathUtil.pointToSegmentDistance(lb.x, lb.y, rb.x, rb.y, touchX, touchY) < inset)
            return true;
        if (MathUtil.pointToSegmentDistance(rt.x, rt.y, rb.x, rb.y, touchX, touchY) < inset)
            return true;
        if (MathUtil.pointToSegmentDistance(lt.x, lt.y, lb.x, lb.y, touchX, touchY) < inset)
            return true;
        if (MathUtil.pointToSegmentDistance(lt.x, lt.y, rt.x, rt.y, touchX, touchY) < inset)
            return true;
        return false;
    }

    /**
     * Measures to the left edge's midpoint only, and borderMargin plays no part.
     */
    public final boolean isNearLeftEdge(float touchX, float touchY, float interval) {
        return MathUtil.distance((lt.x + lb.x) / 2f, (lt.y + lb.y) / 2f, touchX, touchY) < interval;
    }

    @Override
    public final String toString() {
        return "LeftTop = (" + lt.x + "," + lt.y + ") RightTop = (" + rt.x + "," + rt.y
                + ") RightBottom = (" + rb.x + "," + rb.y + ") LeftBottom = (" + lb.x + "," + lb.y + ")";
    }

    public final boolean isNearRightEdge(float touchX, float touchY, float interval) {
        return MathUtil.distance((rt.x + rb.x) / 2f, (rt.y + rb.y) / 2f, touchX, touchY) < interval;
    }

    /**
     * Translation keeps the direction of the top edge, so angle stays valid without updateAngle.
     */
    public final void offset(float dx, float dy) {
        lt.offset(dx, dy);
        rt.offset(dx, dy);
        rb.offset(dx, dy);
        lb.offset(dx, dy);
    }

    /**
     * Grows any side shorter than 1 pixel to 1 and leaves longer sides alone. A top edge of 0.4
     * gives an inset of -0.3, so the left corners move out by 0.3 and the right ones by 0.3,
     * making the width 1.0.
     */
    public final void insetCorners() {
        final float horizontalInset, verticalInset;
        final float rectWidth = getTopEdgeLength();
        final float rectHeight = getRightEdgeLength();
        if (0 > rectWidth - 1f) {
            horizontalInset = (rectWidth - 1f) / 2;
        } else {
            horizontalInset = 0;
        }
        if (0 > rectHeight - 1f) {
            verticalInset = (rectHeight - 1f) / 2;
        } else {
            verticalInset = 0;
        }
        if (isAxisAligned()) {
            lt.x += horizontalInset;
            lt.y += verticalInset;
            rt.x -= horizontalInset;
            rt.y += verticalInset;
            rb.x -= horizontalInset;
            rb.y -= verticalInset;
            lb.x += horizontalInset;
            lb.y -= verticalInset;
        } else {
            matrix.reset();
            matrix.postTranslate(-getCenterX(), -getCenterY());
            matrix.postRotate(-angle);
            final float[] qua = {lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y};
            matrix.mapPoints(qua);
            qua[0] += horizontalInset;
            qua[1] += verticalInset;
            qua[2] -= horizontalInset;
            qua[3] += verticalInset;
            qua[4] -= horizontalInset;
            qua[5] -= verticalInset;
            qua[6] += horizontalInset;
            qua[7] -= verticalInset;
            matrix.reset();
            matrix.postRotate(angle);
            matrix.postTranslate(getCenterX(), getCenterY());
            matrix.mapPoints(qua);
            setPoints(qua);
        }
    }

    /**
     * Copies coordinates into this object's own points and recomputes angle; borderMargin is not
     * copied.
     */
    public final void copyFrom(Quadrangle quadrangle) {
        this.lt.set(quadrangle.lt.x, quadrangle.lt.y);
        this.rt.set(quadrangle.rt.x, quadrangle.rt.y);
        this.rb.set(quadrangle.rb.x, quadrangle.rb.y);
        this.lb.set(quadrangle.lb.x, quadrangle.lb.y);
        updateAngle();
    }

    /**
     * Reads x,y pairs in the order lt, rt, rb, lb; an array shorter than 8 leaves everything
     * unchanged, and extra entries are ignored.
     */
    public final void setPoints(float[] pointsData) {
        if (pointsData.length < 8) {
            return;
        }
        lt.set(pointsData[0], pointsData[1]);
        rt.set(pointsData[2], pointsData[3]);
        rb.set(pointsData[4], pointsData[5]);
        lb.set(pointsData[6], pointsData[7]);
        updateAngle();
    }

    public final void clearBorderMargin() {
        borderMargin = 0;
    }
}
