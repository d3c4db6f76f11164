/*
 * Base holder for a page number and an array of eight corner coordinates in the order x,y pairs.
 * Subclasses read both fields directly, and equality and hashing depend on the page number and the
 * array's contents.
 */
package com.misavan.pdf.reader.editor;

import java.util.Arrays;

public abstract class TextPostionBase {
    protected final int pageNum;
    protected float[] originalPoints;

    /**
     * A null array is replaced by eight zeros, so originalPoints is never null and
     * isOriginalPointsZero reports the empty case.
     */
    public TextPostionBase(float[] originalPoints, int pageNum) {
        if (originalPoints == null) {
            originalPoints = new float[8];
        }
        this.originalPoints = originalPoints;
        this.pageNum = pageNum;
    }

    public final float[] getOriginalPoints() {
        return originalPoints;
    }

    public final int getPageNum() {
        return pageNum;
    }

    /**
     * True only when all eight entries are zero; because -0f == 0f, negative zeros also count.
     */
    public final boolean isOriginalPointsZero() {
        if (originalPoints == null) {
            return true;
        }
        if (originalPoints[0] == 0f && originalPoints[0] == originalPoints[1]
                && originalPoints[0] == originalPoints[2] && originalPoints[0] == originalPoints[3]
                && originalPoints[0] == originalPoints[4] && originalPoints[0] == originalPoints[5]
                && originalPoints[0] == originalPoints[6] && originalPoints[0] == originalPoints[7]) {
            return true;
        }
        return false;
    }

    /**
     * A null argument is ignored, keeping the existing array; a non-null one is stored by
     * reference, so the caller's later writes show through.
     */
    public final void setOriginalPoints(float[] originalPoints) {
        if (originalPoints == null) {
            return;
        }
        this.originalPoints = originalPoints;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only a RotateRectPoints can be equal. An 8-entry array matches entry by entry using
        // Float.compare, so NaN matches NaN while 0f and -0f differ; two empty arrays match, and
        // any other length never matches.
        if (obj instanceof RotateRectPoints == false) return false;
        final RotateRectPoints other = (RotateRectPoints) obj;
        if (pageNum != other.pageNum) return false;
        if (originalPoints.length != other.originalPoints.length) return false;
        if (originalPoints.length == 8) {
            return Float.compare(originalPoints[0], other.originalPoints[0]) == 0
                    && Float.compare(originalPoints[1], other.originalPoints[1]) == 0
                    && Float.compare(originalPoints[2], other.originalPoints[2]) == 0
                    && Float.compare(originalPoints[3], other.originalPoints[3]) == 0
                    && Float.compare(originalPoints[4], other.originalPoints[4]) == 0
                    && Float.compare(originalPoints[5], other.originalPoints[5]) == 0
                    && Float.compare(originalPoints[6], other.originalPoints[6]) == 0
                    && Float.compare(originalPoints[7], other.originalPoints[7]) == 0;
        } else if (originalPoints.length == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Combines page and array contents with the usual 31 multiplier, hashing the same values
        // that equals compares.
        int hash = Integer.valueOf(pageNum).hashCode();
        return hash * 31 + Arrays.hashCode(originalPoints);
    }
}
