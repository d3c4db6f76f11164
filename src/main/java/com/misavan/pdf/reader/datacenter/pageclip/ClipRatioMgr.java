/*
 * A lazily created, process-wide holder of two ClipRatioData objects: one shared by all even page
 * indices and one by all odd ones. disposeInternal drops both objects and the static instance, so
 * the next getInstance starts again with default ratios.
 */
package com.misavan.pdf.reader.datacenter.pageclip;

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;

public final class ClipRatioMgr extends AbsInstance {

    private ClipRatioData oddPageRatio; // 奇数页数据
    private ClipRatioData evenPageRatio; // 偶数页数据

    private static ClipRatioMgr temRatioMgr;

    public static synchronized ClipRatioMgr getInstance() {
        if (temRatioMgr == null) {
            ClipRatioMgr mgr = new ClipRatioMgr();
            mgr.oddPageRatio = new ClipRatioData();
            mgr.evenPageRatio = new ClipRatioData();
            temRatioMgr = mgr;
        }
        return temRatioMgr;
    }

    @Override
    public void disposeInternal() {
        oddPageRatio = null;
        evenPageRatio = null;
        temRatioMgr = null;
    }

    public ClipRatioData getPageRatio(int pageIndex) {
        // Indices 0 and 2 map to the even data and 1 and 3 to the odd data. On an instance that
        // has been disposed, this returns null.
        return pageIndex % 2 == 0 ? evenPageRatio : oddPageRatio;
    }
}
