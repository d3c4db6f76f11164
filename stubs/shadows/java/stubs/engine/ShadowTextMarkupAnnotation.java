/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.annot.TextMarkupAnnotation, kept by handle in Engine, with Apache
 * PDFBox doing the work: each rectangle (PDF space) is one quadrilateral of /QuadPoints, and the
 * appearance follows them. Test class path only.
 */
package stubs.engine;

import android.graphics.RectF;

import com.pelveno.core.annot.TextMarkupAnnotation;

import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationTextMarkup;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

@Implements(value = TextMarkupAnnotation.class, isInAndroidSdk = false)
public class ShadowTextMarkupAnnotation extends ShadowMarkupAnnotation {

    private static PDAnnotationTextMarkup markup(long handle) {
        Engine.Annot a = Engine.annot(handle);
        return a != null && a.annot instanceof PDAnnotationTextMarkup ? (PDAnnotationTextMarkup) a.annot : null;
    }

    @Implementation
    protected RectF[] native_getQuadPoints(long handle) {
        PDAnnotationTextMarkup m = markup(handle);
        float[] q = m == null ? null : m.getQuadPoints();
        if (q == null) return new RectF[0];
        RectF[] rects = new RectF[q.length / 8];
        for (int i = 0; i < rects.length; i++) {
            RectF r = new RectF(q[8 * i], q[8 * i + 1], q[8 * i], q[8 * i + 1]);
            for (int k = 1; k < 4; k++) r.union(q[8 * i + 2 * k], q[8 * i + 2 * k + 1]);
            rects[i] = r;
        }
        return rects;
    }

    /** Appends the rectangle as a quadrilateral: upper left, upper right, lower left, lower right. */
    @Implementation
    protected void native_addQuadPoints(long handle, RectF rect) {
        PDAnnotationTextMarkup m = markup(handle);
        if (m == null) return;
        float lower = Math.min(rect.top, rect.bottom), upper = Math.max(rect.top, rect.bottom);
        synchronized (Engine.annot(handle).page.doc) {
            float[] q = m.getQuadPoints() == null ? new float[0] : m.getQuadPoints();
            float[] more = Arrays.copyOf(q, q.length + 8);
            System.arraycopy(new float[]{rect.left, upper, rect.right, upper, rect.left, lower, rect.right, lower},
                    0, more, q.length, 8);
            m.setQuadPoints(more);
        }
        Engine.appearance(Engine.annot(handle));
    }

    @Implementation
    protected void native_removeAllQuadPoints(long handle) {
        PDAnnotationTextMarkup m = markup(handle);
        if (m == null) return;
        synchronized (Engine.annot(handle).page.doc) {
            m.setQuadPoints(new float[0]);
        }
    }
}
