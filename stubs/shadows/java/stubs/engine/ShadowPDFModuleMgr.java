/*
 * Stand-in for the PDF engine's native library (there is none here): Robolectric shadow of the
 * natives of com.pelveno.core.shared.PDFModuleMgr, kept by handle in Engine, with Apache PDFBox doing the work. Test class path only.
 */
package stubs.engine;

import com.pelveno.core.shared.PDFModuleMgr;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = PDFModuleMgr.class, isInAndroidSdk = false)
public class ShadowPDFModuleMgr {

    @Implementation
    protected int native_initialize() {
        // PDFBox needs no set-up beyond AWT running headless.
        System.setProperty("java.awt.headless", "true");
        return 0;
    }
}
