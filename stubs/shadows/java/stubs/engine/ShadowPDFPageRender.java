/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.std.PDFPageRender, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelveno.core.std.PDFPageRender;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A render draws the page, placed at the page rect in bitmap pixels, only inside the clip rect
 * (both as left, top, right, bottom). The pass is done in one go on the first continue, unless a
 * pauser or stopper was signalled before it.
 */
@Implements(value = PDFPageRender.class, isInAndroidSdk = false)
public class ShadowPDFPageRender {

    private static Engine.Render render(long handle) {
        return Engine.get(handle, Engine.Render.class);
    }

    @Implementation
    protected long native_create(long page) {
        Engine.Page p = Engine.get(page, Engine.Page.class);
        return p == null ? 0 : Engine.put(new Engine.Render(p));
    }

    @Implementation
    protected int native_startRendering(long handle, Bitmap bmp, float pageLeft, float pageTop, float pageRight, float pageBottom,
                                        float clipLeft, float clipTop, float clipRight, float clipBottom, int flag, boolean nightMode) {
        Engine.Render r = render(handle);
        if (r == null || bmp == null) return -1;
        r.pageRect = new RectF(pageLeft, pageTop, pageRight, pageBottom);
        r.clip = new RectF(clipLeft, clipTop, clipRight, clipBottom);
        r.nightMode = nightMode;
        r.state = 1;
        return 1;
    }

    @Implementation
    protected int native_continueRendering(long handle, long time, long pauser, Bitmap bmp) {
        Engine.Render r = render(handle);
        if (r == null || r.state != 1) return r == null ? -1 : r.state;
        return Engine.signalled(pauser) ? 1 : r.run(bmp);
    }

    @Implementation
    protected int native_continueRenderingUsePauser(long handle, long pauser, long stoper, Bitmap bmp) {
        if (Engine.signalled(stoper)) return 2;
        return native_continueRendering(handle, 0, pauser, bmp);
    }

    @Implementation
    protected int native_closeRendering(long handle) {
        Engine.remove(handle);
        return 3;
    }

    @Implementation
    protected int native_getState(long handle) {
        Engine.Render r = render(handle);
        return r == null ? -1 : r.state;
    }
}
