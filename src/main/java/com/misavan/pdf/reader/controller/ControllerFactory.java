/*
 * Extends the base controller factory so that each gesture dispatcher it returns is tied to the
 * phone view manager's annotation view. When that view can handle annotation hits it becomes the
 * hit listener; otherwise the dispatcher's hit listener is set to null.
 */
package com.misavan.pdf.reader.controller;

import com.misavan.pdf.reader.controller.gestrue.BaseGestureDispatch;
import com.misavan.pdf.reader.reader.BaseControllerFactory;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.controller.gestrue.IAnnotationHitListener;
import com.misavan.pdf.reader.viewmanager.KViewMgrBase;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;

/**
 * 控制器工厂类
 */
public final class ControllerFactory extends BaseControllerFactory
{

    @Override
    public final BaseGestureDispatch getGestureDispatch(int readerMode)
    {
        BaseGestureDispatch gestureDispatch = super.getGestureDispatch(readerMode);
        // The instanceof test also screens out a null result from the base factory, which is
        // returned unchanged.
        if (gestureDispatch instanceof BaseGestureDispatch)
        {
            KViewMgrBase viewMgr = ViewMgrFac.Companion.getInstance().getPhoneViewMgr();
            Object annotationView = viewMgr != null ? viewMgr.getAnnotationView() : null;
            gestureDispatch.setAnnotationHitListener(annotationView instanceof IAnnotationHitListener ? (IAnnotationHitListener) annotationView : null);
        }
        return gestureDispatch;
    }

    public ControllerFactory(PDFRenderView readerView)
    {
        super(readerView);
    }
}
