/*
 * Declares native calls for watermarks on a document reached through a long offset handle. Adding
 * and removing each have a start, continue and close call. The long returned by a start call
 * matches the controlPoint parameter that continue and close take. The text and image starts share
 * layout parameters for tiling, spacing, rotation, offsets, transparency, alignment and foreground
 * placement, while find and findAll search from native code.
 */
package com.pelveno.core.watermark;

import android.graphics.Bitmap;

public class PDFWatermark {
    //Start
    private native long native_addTextStart(long offset,String text, float fontSize,int color, int clientWidth, int clientHeight,
                                            boolean isTile, float intervalPercent, float rotationDegree,
                                            float xOffsetPercent, float yOffsetPercent, float transparency,
                                            int alignHorizontal, int alignVertical,
                                            boolean isForeground, boolean isTextCustomProgress);

    //Continue
    private native int native_addContinue(long offset,long controlPoint);

    private native int native_addClose(long offset,long controlPoint);

    private native long native_addImageStart(long offset, Bitmap image,int clientWidth, int clientHeight,
                                            boolean isTile, float intervalPercent, float rotationDegree,
                                            float xOffsetPercent, float yOffsetPercent, float transparency,
                                            int alignHorizontal, int alignVertical,
                                            boolean isForeground, boolean isTextCustomProgress);

    private native long native_removeStart(long offset);

    /**
     * Unlike native_addContinue, the remove continue also takes an action code.
     */
    private native int native_removeContinue(long offset,long controlPoint,int actionCode);

    private native int native_removeClose(long offset,long controlPoint);


    private native int native_findAll(long offset);

    /**
     * Takes a start page and a percent alongside the text, whereas native_findAll takes only the
     * handle.
     */
    private native int native_find(long offset,String text, float percent, int startPage);
}
