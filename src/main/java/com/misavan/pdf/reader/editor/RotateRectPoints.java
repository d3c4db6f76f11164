/*
 * Holds a page's stored corner points and on demand converts them to view coordinates in one
 * Quadrangle that is reused on every call.
 */
package com.misavan.pdf.reader.editor;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.pelveno.core.common.BasePageCache;

public final class RotateRectPoints extends TextPostionBase {
    protected final Quadrangle quadrangle = new Quadrangle();

    public RotateRectPoints(float[] originalPoints, int pageNum) {
        super(originalPoints, pageNum);
    }

    public final Quadrangle computeQuadrangle(PDFRenderView reader) {
        final BasePageCache pageCache = EditorUtils.getPageCache(reader, pageNum);
        Quadrangle rotateRect = quadrangle;
        // With no page cache or all-zero points, the previously computed quadrangle is returned
        // unchanged.
        if (pageCache == null || isOriginalPointsZero()) {
            return rotateRect;
        }
        final float[] dstPoints = EditorUtils.toViewPoints(reader, pageCache, originalPoints);
        rotateRect.setPoints(dstPoints);
        return rotateRect;
    }
}
