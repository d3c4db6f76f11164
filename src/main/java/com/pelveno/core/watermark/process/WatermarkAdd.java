/*
 * Implements the single-method watermark step contract under the add name.
 */
package com.pelveno.core.watermark.process;

public class WatermarkAdd implements IWatermarkProcess {

    @Override
    public final void execute() {
        throw null;
    }

}
