/*
 * Implements the single-method watermark step contract under the remove name.
 */
package com.pelveno.core.watermark.process;

public class WatermarkRemove implements IWatermarkProcess {

    @Override
    public final void execute() {
        throw null;
    }

}
