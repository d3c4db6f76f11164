/*
 * Builds draw decorators for the reader view. For a decor name it returns the search or selection
 * variant that matches the current read mode (1, 2 or 4), or the battery-and-time decor, each
 * bound to the render view given earlier through setRenderView. When no built-in decor applies, it
 * passes the request to an optional extension factory. One shared instance is kept, and
 * disposeInternal drops it, so the next getInstance call starts from a factory with neither a view
 * nor an extension set.
 */
package com.misavan.pdf.reader.reader.decorators;

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.controller.render.DecorsRenderFactoryEx;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.decorators.batterytimetips.BatteryAndTimeDecor;
import com.misavan.pdf.reader.reader.decorators.search.SearchDecorPage;
import com.misavan.pdf.reader.reader.decorators.search.SearchDecorReflow;
import com.misavan.pdf.reader.reader.decorators.search.SearchDecorSglPage;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionPage;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionReflow;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionSglPage;

/**
 * 初始化渲染装饰器工厂类
 */
public final class DecorsFactory extends AbsInstance{

    private PDFRenderViewLogic mRenderView;

    /**
     * Consulted only after the switch has produced no decor, which covers unknown names and
     * unmatched read modes.
     */
    private DecorsRenderFactoryEx mFactoryEx;


    private static DecorsFactory sInstance;

    /**
     * Creates the instance lazily, and synchronized makes concurrent first calls receive the same
     * object.
     */
    public static synchronized DecorsFactory getInstance() {
        if (sInstance == null) {
            sInstance = new DecorsFactory();
        }
        return sInstance;
    }

    @Override
    public void disposeInternal() {
        // Nulling the static reference makes the next getInstance build a new factory, and that
        // factory has no render view or extension factory until they are set again.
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
        switch (decorName) {
            case SEARCH:
                // The mode is read afresh from ReadModeStateMgr, so a mode outside 1, 2 and 4
                // leaves decor null; for example, mode 3 falls through to the extension factory or
                // returns null.
                if (ReadModeStateMgr.getInstance().getCurMode() == 1) {
                    decor = new SearchDecorPage(mRenderView);
                } else if (ReadModeStateMgr.getInstance().getCurMode() == 2) {
                    decor = new SearchDecorReflow(mRenderView);
                } else if (ReadModeStateMgr.getInstance().getCurMode() == 4) {
                    decor = new SearchDecorSglPage(mRenderView);
                }
                break;
            case SELECTION:
                if (ReadModeStateMgr.getInstance().getCurMode() == 1) {
                    decor = new SelectionPage(mRenderView);
                } else if (ReadModeStateMgr.getInstance().getCurMode() == 2) {
                    decor = new SelectionReflow(mRenderView);
                } else if (ReadModeStateMgr.getInstance().getCurMode() == 4) {
                    decor = new SelectionSglPage(mRenderView);
                }
                break;
            case BATTERYANDTIMETIPS :
                decor = new BatteryAndTimeDecor(mRenderView);
                break;
        }
        // Any name the switch did not handle, or a mode with no match, ends here, and without an
        // extension factory the caller gets null.
        if (null == decor && mFactoryEx != null) {
            decor = mFactoryEx.createDecorRender(decorName);
        }
        return decor;
    }

    public void setRenderView(PDFRenderViewLogic renderView) {
        mRenderView = renderView;
    }

    public void setFactoryEx(DecorsRenderFactoryEx factoryEx) {
        mFactoryEx = factoryEx;
    }

}
