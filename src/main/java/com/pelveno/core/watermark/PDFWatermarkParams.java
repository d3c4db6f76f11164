/*
 * Groups three source-retention annotations named for watermark type and alignment; they declare
 * no values and are not kept after compilation.
 */
package com.pelveno.core.watermark;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PDFWatermarkParams {
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AlignHorizontal {
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface AlignVertical {
    }
}
