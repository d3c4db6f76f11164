/*
 * When rendering reports a stop, this posts a ReleaseBitmapRunnable through HandlerUtil, carrying
 * the manager and the page bitmap, so the release runs on that handler instead of the calling
 * thread.
 */
package com.misavan.pdf.reader.reader.render.page.pv;

import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.core.std.IRenderStop;

public final class RenderStopHandler implements IRenderStop {
    public final PVBitmapMgr pvBitmapMgr;
    public final UIPVBitmap uiBitmap;

    public RenderStopHandler(final PVBitmapMgr pvBitmapMgr,final UIPVBitmap bitmap) {
        this.pvBitmapMgr = pvBitmapMgr;
        this.uiBitmap = bitmap;
    }

    @Override
    public final void onStop() {
        // 通过HandlerUtil投递渲染停止的处理
        HandlerUtil.getInstance().post(new ReleaseBitmapRunnable(pvBitmapMgr, uiBitmap));
    }
}
