package com.misavan.pdf.reader.shell.imgpreview.picturemenu;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.save.SaveController;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.io.PDFSaverCallbackWrap;

/**
 * 保存图片到文件
 */
public final class PictureMenuSaveImpl extends PDFSaverCallbackWrap {

    private final PDFRenderViewLogic mReadView;

    public PictureMenuSaveImpl(PDFRenderViewLogic readView) {
        mReadView = readView;
    }

    /**
     * 保存图片
     *
     * @param basePageCache 图片数据
     * @param rect          尺寸
     * @param filepath      路径
     * @return 保存结果，true保存成功，false保存失败
     */
    public final boolean saveImage(BasePageCache basePageCache, float[] rect, String filepath) {
        // The listener is added before the save and removed after it returns, so this object gets
        // save callbacks from the shared controller only around this call; the controller exists
        // once a save dialog has made it.
        SaveController controller = SaveController.Companion.getInstance();
        if (controller != null) controller.addListener(this);

        boolean b = mReadView.getReadManagerExpand().saveImage(basePageCache, rect, filepath);
        if (controller != null) controller.removeListener(this);
        return b;
    }

    /**
     * Start, progress and error callbacks do nothing here. The result comes only from the boolean
     * that saveImage returns.
     */
    @Override
    public final void onStart() {
        // 开始保存
    }

    @Override
    public final void onProgress(float progress) {
        // 保存中
    }

    @Override
    public final void onError(final int errorCode, String msg) {
        // 保存出错
    }
}
