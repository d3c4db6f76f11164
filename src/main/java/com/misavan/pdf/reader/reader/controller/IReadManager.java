/*
 * Contract for a reading manager. It covers page jumps with a one-shot callback per jump plus
 * lasting jump listeners, hit testing at a point, the current page, turning touch on or off, and
 * saving or restoring the reading position through ReadMemory. It also observes the render factor
 * and can be disposed.
 */
package com.misavan.pdf.reader.reader.controller;

import com.misavan.pdf.reader.common.IDisposable;
import com.misavan.pdf.reader.controller.readmemory.model.ReadMemory;
import com.misavan.pdf.reader.reader.controller.readparams.JumpParams;
import com.misavan.pdf.reader.reader.render.IRenderObserve;
import com.pelveno.core.std.PDFPage;

public interface IReadManager extends IRenderObserve.IRenderFactorObserve, IDisposable {
    
    /**
     * Jump to designated page
     */
    void startJump(JumpParams jumpParams, IJumpListener listener);
    
    int getCurrentPageNum();
    
    boolean setTouchEnabled(boolean b);
    
    PDFPage.HitResult hitTest(float x, float y);
    
    /**
     * Jump listener, called when jump is complete
     */
    interface IJumpListener {
        /**
         * ReadMgrBase calls this with the page number of the jump, and only when the jump is
         * reported finished.
         */
        void onJump(int i);
    }
    
    void addJumpListener(IJumpListener l);
    
    void removeJumpListener(IJumpListener l);
    
    /**
     * Obtain read memory
     */
    ReadMemory getReadMemory();
    
    /**
     * Restore read memory
     */
    void restoreReadMemory(ReadMemory mem, IJumpListener listener);
}
