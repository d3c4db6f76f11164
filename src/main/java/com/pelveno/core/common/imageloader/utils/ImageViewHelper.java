/*
 * Estimates an ImageView's target size. It tries the laid-out size first, then the layout
 * parameter, then the view's private maximum read by reflection. A null view gives 200.
 */
package com.pelveno.core.common.imageloader.utils;

import android.view.ViewGroup;
import android.widget.ImageView;

import java.lang.reflect.Field;

public class ImageViewHelper {
    private static final int MAX_IMAGE_SIZE = 200;

    /**
     * Reads a declared int field of ImageView. Any reflection failure, any value that is not
     * positive, and Integer.MAX_VALUE all give 0, so callers can treat 0 as unknown.
     */
    public static int getIntField(Object obj, String property) {
        try {
            Field field = ImageView.class.getDeclaredField(property);
            field.setAccessible(true);
            int value = (Integer) field.get(obj);
            if (value <= 0 || value >= Integer.MAX_VALUE) {
                return 0;
            }
            return value;
        } catch (Exception e) {
        }
        return 0;
    }


    /**
     * Gets the image height.
     *
     * @param imageView the image view
     * @return the image height
     */
    public static int getImageHeight(ImageView imageView) {
        if (imageView != null) {
            int value = 0;
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The current height is skipped under WRAP_CONTENT. MATCH_PARENT and WRAP_CONTENT are
            // negative, so the params step also skips them. Example: before layout getHeight is 0
            // and params.height is 300, so 300 is returned; with WRAP_CONTENT and no max height
            // the result is 0.
            if (params != null && params.height != ViewGroup.LayoutParams.WRAP_CONTENT) {
                value = imageView.getHeight();
            }
            if (value <= 0 && params != null) {
                value = params.height;
            }
            if (value <= 0) {
                value = getIntField(imageView, "mMaxHeight");
            }
            return value;
        } else {
            return MAX_IMAGE_SIZE;
        }
    }

    /**
     * Gets the image width.
     *
     * @param imageView the image view
     * @return the image width
     */
    public static int getImageWidth(ImageView imageView) {
        if (imageView != null) {
            int value = 0;
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            if (params != null && params.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
                value = imageView.getWidth();
            }
            if (value <= 0 && params != null) {
                value = params.width;
            }
            if (value <= 0) {
                value = getIntField(imageView, "mMaxWidth");
            }
            return value;
        } else {
            return MAX_IMAGE_SIZE;
        }
    }
}
