package com.misavan.pdf.reader.reader.decorators;

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;

/**
 * 初始化渲染装饰器工厂类
 */
public final class DecorsFactory extends AbsInstance{

    private PDFRenderViewLogic mRenderView;


    private static DecorsFactory sInstance;

    /**
     * Lazily creates the shared instance. After disposeInternal clears it, the next call builds a
     * fresh instance with no render view and no extra factory set.
     */
    public static synchronized DecorsFactory getInstance() {
        if (sInstance == null) {
            sInstance = new DecorsFactory();
        }
        return sInstance;
    }

    @Override
    public void disposeInternal() {
        sInstance = null;
        mRenderView = null;
    }

    // 阅读模式: 1 页显, 2 流式, 4 单页
    public IDecorRender createDecor(DecorName decorName) {
        IDecorRender decor = null;
        // setRenderView must run before any decor is requested. Until then every name yields null.
        if (mRenderView == null) {
            return null;
        }
        // Search, selection, the reflow battery/time tips and the editors' decors
        // (DecorsRenderFactoryEx) are not in the build yet, so no name makes a decor.
        return decor;
    }

    public void setRenderView(PDFRenderViewLogic renderView) {
        mRenderView = renderView;
    }

}
