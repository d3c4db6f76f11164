/*
 * Exposes ISO-8859-1 as a shared Charset, looked up once when the class loads.
 */
package com.tom_roush.pdfbox;

import java.nio.charset.Charset;

public final class Charsets {
    public static final Charset ISO_8859_1;

    static {
        // The other lookups are discarded, but an unsupported name would still fail class loading.
        Charset.forName("US-ASCII");
        Charset.forName("UTF-16BE");
        Charset.forName("UTF-16LE");
        ISO_8859_1 = Charset.forName("ISO-8859-1");
        Charset.forName("Windows-1252");
        Charset.forName("UTF-8");
    }
}
