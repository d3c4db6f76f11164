/*
 * Declares the factory that supplies the reader's controller pieces: scroll manager, renderer,
 * read manager, gesture dispatcher and base logic. Each is looked up by int arguments, and
 * ControllerViews, which takes none, is returned alongside them.
 */
package com.misavan.pdf.reader.reader;

import com.misavan.pdf.reader.controller.gestrue.BaseGestureDispatch;
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic;
import com.misavan.pdf.reader.reader.controller.ControllerViews;
import com.misavan.pdf.reader.reader.controller.ReadMgrBase;
import com.misavan.pdf.reader.reader.controller.scroll.IScrollManager;
import com.misavan.pdf.reader.reader.render.RenderBase;

public interface IControllerFactory {

    public abstract IScrollManager getScrollManager(int i);

    /**
     * The renderer is the only piece chosen by two ints.
     */
    public abstract RenderBase getRender(int i, int i2);

    public abstract ReadMgrBase getReadMgr(int i);

    public abstract ControllerViews getControllerViews();

    public abstract BaseGestureDispatch getGestureDispatch(int i);

    public abstract IBaseLogic getBaseLogic(int i);

}
