/*
 * Hit-test result that pairs PDF-space coordinates with the page cache that was hit.
 */
package com.misavan.pdf.reader.editor;

import com.pelveno.core.common.BasePageCache;

public final class PointData {

    public float pdfX;
    public float pdfY;

    public BasePageCache cache;

}
