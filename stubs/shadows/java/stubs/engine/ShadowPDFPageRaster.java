/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.std.PDFPageRaster, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.pelveno.core.std.PDFPageRaster;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A raster draws the whole page, placed at (left, top, right, bottom) in bitmap pixels. The pass
 * is done in one go on the first continue, unless the pauser was signalled before it.
 */
@Implements(value = PDFPageRaster.class, isInAndroidSdk = false)
public class ShadowPDFPageRaster {

    private static Engine.Render raster(long handle) {
        return Engine.get(handle, Engine.Render.class);
    }

    @Implementation
    protected long native_create(long page) {
        Engine.Page p = Engine.get(page, Engine.Page.class);
        return p == null ? 0 : Engine.put(new Engine.Render(p));
    }

    @Implementation
    protected int native_start(long handle, Bitmap bmp, float left, float top, float right, float bottom, int flag, boolean nightMode) {
        Engine.Render r = raster(handle);
        if (r == null || bmp == null) return -1;
        r.pageRect = new RectF(left, top, right, bottom);
        r.clip = null;
        r.nightMode = nightMode;
        r.state = 1;
        return 1;
    }

    @Implementation
    protected int native_continue(long handle, int time, long pauserHandle, Bitmap bmp) {
        Engine.Render r = raster(handle);
        if (r == null || r.state != 1) return r == null ? -1 : r.state;
        return Engine.signalled(pauserHandle) ? 1 : r.run(bmp);
    }

    @Implementation
    protected int native_continueWithPauser(long handle, long pauserHandle, long stoperHandle, Bitmap bmp) {
        if (Engine.signalled(stoperHandle)) return 2;
        return native_continue(handle, 0, pauserHandle, bmp);
    }

    @Implementation
    protected int native_close(long handle) {
        Engine.remove(handle);
        return 0;
    }

    @Implementation
    protected int native_getState(long handle) {
        Engine.Render r = raster(handle);
        return r == null ? -1 : r.state;
    }

    @Implementation
    protected boolean native_isValid(long handle) {
        return raster(handle) != null;
    }
}
