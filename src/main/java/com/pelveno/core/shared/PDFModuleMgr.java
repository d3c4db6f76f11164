/*
 * Loads the native engine library and runs its setup once per process, guarded by a class-wide
 * lock and a static flag.
 */
package com.pelveno.core.shared;

/**
 * Loads the PDF engine once per process, before the first document is opened.
 */
public final class PDFModuleMgr {

        private static final String LIBRARY = "pdfcore";

        private static boolean sInitialized;

        private native int native_initialize();

        public void initialize() {
                synchronized (PDFModuleMgr.class) {
                        if (sInitialized) {
                                return;
                        }
                        System.loadLibrary(LIBRARY);
                        // A nonzero native return leaves the flag false, so the next initialize()
                        // tries setup again.
                        sInitialized = native_initialize() == 0;
                }
        }

        public static boolean isInitialized() {
                return sInitialized;
        }
}
