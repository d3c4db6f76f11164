/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.outline.PDFDestination, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import com.pelveno.core.outline.PDFDestination;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PDFDestination.class, isInAndroidSdk = false)
public class ShadowPDFDestination {

    @Implementation
    protected int native_getPageIndex(long handle, long doc) {
        Engine.Dest dest = Engine.get(handle, Engine.Dest.class);
        return dest == null ? -1 : dest.pageIndex;
    }

    @Implementation
    protected int native_getZoomMode(long handle) {
        Engine.Dest dest = Engine.get(handle, Engine.Dest.class);
        return dest == null ? -1 : dest.zoomMode;
    }

    @Implementation
    protected float[] native_getZoomParams(long handle) {
        Engine.Dest dest = Engine.get(handle, Engine.Dest.class);
        return dest == null ? new float[0] : dest.zoomParams.clone();
    }
}
