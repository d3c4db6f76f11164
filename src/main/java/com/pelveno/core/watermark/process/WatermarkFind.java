/*
 * Implements the single-method watermark step contract under the find name.
 */
package com.pelveno.core.watermark.process;

public class WatermarkFind implements IWatermarkProcess {

    @Override
    public final void execute() {
    }

}
