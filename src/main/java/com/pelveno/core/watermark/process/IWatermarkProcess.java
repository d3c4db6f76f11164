/*
 * One watermark step, which a handler runs by calling execute.
 */
package com.pelveno.core.watermark.process;

public interface IWatermarkProcess {

    void execute();
}
