/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.std.AtomPause, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import com.pelveno.core.std.AtomPause;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = AtomPause.class, isInAndroidSdk = false)
public class ShadowAtomPause {

    @Implementation
    protected long native_create() {
        return Engine.put(new Engine.Pause());
    }

    @Implementation
    protected void native_signal(long handle) {
        Engine.Pause pause = Engine.get(handle, Engine.Pause.class);
        if (pause != null) pause.signalled = true;
    }

    @Implementation
    protected void native_release(long handle) {
        Engine.remove(handle);
    }
}
