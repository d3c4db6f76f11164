/*
 * Shared constants for the signature feature: a request code, file name parts and extensions, sign
 * type codes, intent or preference keys, and three stroke widths. The two storage directories are
 * resolved once, at class load, under the app-specific external files area.
 */
package com.misavan.pdf.reader.sign.data;

import android.content.Context;

import com.pelveno.tool.PdfApplication;

import java.io.File;

public class SignConstants {
    public static final File SIGN_PIC_PARENT;

    public static final File SIGN_POINTS_PARENT;

    public static final int SIGN_REQUEST_CODE = 1001;

    public static final String SIGN_PIC = "sign_pic";

    public static final String SIGN_POINTS = "sign_points";

    public static final String SIGN_POINTS_EXTEND = ".txt";

    public static final String SIGN_PIC_EXTEND = ".png";

    public static final int SIGN_BRUSH_TYPE = 2;

    public static final int SIGN_SCAN_TYPE = 1;

    public static final int REDUCE_Y = 4;

    public static final int REDUCE_X = 6;

    public static final int REDUCE_F = 2;

    public static final String CURRENT_SIGN_TYPE = "current_sign_type";

    public static final String CREATE_SIGNATURE = "create_signature";
    public static final String CREATE_INITIALS = "create_initials";
    public static final String DATE_SIGNATURE = "date_signature";

    public static final float SIGN_STROKE_SMALL = 6;

    public static final float SIGN_STROKE_MIDDLE = 8;

    public static final float SIGN_STROKE_BIG = 10;

    static {
        // The application context must already be initialized.
        Context application = PdfApplication.getAppContext();
        // Android returns null from getExternalFilesDir when shared storage is unavailable,
        // leaving these constants null for the process lifetime.
        SIGN_PIC_PARENT = application.getExternalFilesDir("sign_pic");
        SIGN_POINTS_PARENT = application.getExternalFilesDir("sign_points");
    }
}
