/*
 * Runs watermark steps on a Handler's thread: each message whose obj is an IWatermarkProcess is
 * executed there.
 */
package com.pelveno.core.watermark.process;

import android.os.Handler;
import android.os.Message;

public class WatermarkOperation {

    public class WorkHandler extends Handler {

        @Override
        public final void handleMessage(Message msg) {
            // An obj of another type throws ClassCastException, and a null obj is skipped.
            IWatermarkProcess obj = (IWatermarkProcess)(msg.obj);
            if (obj != null) {
                obj.execute();
            }
        }
    }

}
