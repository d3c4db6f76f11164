/*
 * Holds the context for an image or decorator lookup in one of two shapes, chosen by the
 * constructor and recorded in kind. Kind 0 keeps a page cache, a point and the detected image
 * rectangle, and its getters cast the fields back to those types. Kind 1 keeps the render view
 * logic and a SparseArray that creates and caches one controller per decorator kind on demand.
 * Each getter and getDecoratorView assumes the matching shape, because the fields are loosely
 * typed and cast on every read.
 */
package com.misavan.pdf.reader.reader.controller.select;

import android.graphics.RectF;
import android.util.SparseArray;

import com.misavan.pdf.reader.controller.render.DecoratorViewFactoryEx;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.controller.decorator.DecoratorView;
import com.misavan.pdf.reader.shell.sign.controller.SignRenderController;
import com.misavan.pdf.reader.viewmanager.KViewMgrBase;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.common.BasePageCache;

import java.util.Arrays;

public final class ImageInfo {

    /**
     * Depending on kind, either the BasePageCache or the PDFRenderViewLogic passed to the
     * constructor.
     */
    private final Object cache;
    /**
     * The image RectF for kind 0. For kind 1 it starts null and is set through setOriginalRectF,
     * which gates creation of kind 5.
     */
    private Object originalRectF;
    /**
     * A float[] point for kind 0, or the SparseArray of decorator views for kind 1.
     */
    private final Cloneable originalPoint;

    public final int kind;

    public ImageInfo(BasePageCache pageCache, float[] point, RectF rectF) {
        kind = 0;
        this.cache = pageCache;
        this.originalPoint = point;
        this.originalRectF = rectF;
    }

    public ImageInfo(PDFRenderViewLogic renderViewLogic) {
        kind = 1;
        this.cache = renderViewLogic;
        this.originalPoint = new SparseArray();
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0:

                return " Params cache = " + cache + " , originalPoint = " + Arrays.toString((float[])originalPoint) + " , originalRectF = " + originalRectF;
            default:
                return super.toString();
        }
    }

    /**
     * Builds the controller for a kind on first request: 2, 1 and 4 map to selection, insert and
     * annotation-selection controllers. Kind 5 gives a sign render controller only after
     * setOriginalRectF has stored a non-null value. Any other kind, or a null view logic, yields
     * null; that null is stored too, but because get returns null again, the next call retries.
     */
    public DecoratorView getDecoratorView(int kind){
        SparseArray array = (SparseArray) originalPoint;
        DecoratorView decoratorView = (DecoratorView) array.get(kind);
        if(decoratorView == null){
            Controller controller = null;
            if(cache != null) {
                PDFRenderViewLogic renderViewLogic = (PDFRenderViewLogic) cache;
                switch (kind) {
                    case 2:
                        controller = new SelectController(kind, renderViewLogic);
                        break;
                    case 1:
                        controller = new InsertController(kind, renderViewLogic);
                        break;
                    case 4:
                        controller = new com.misavan.pdf.reader.shell.annotation.creator.textmarkup.AnnotationSelectController(kind, renderViewLogic);
                        break;
                    default:
                        if (originalRectF != null) {
                            if (5 == kind) {
                                KViewMgrBase kViewMgr = ViewMgrFac.getInstance().getPhoneViewMgr();
                                // The sign controller uses the phone view manager's render view,
                                // or null when no manager exists, rather than the stored view
                                // logic.
                                controller = new SignRenderController(kind, kViewMgr != null ? kViewMgr.getRenderView() : null);
                            }
                        }
                        break;
                }
            }
            decoratorView = controller;
            array.put(kind, decoratorView);
        }
        return decoratorView;
    }

    public float[] getOriginalPoint() {
        return (float[]) originalPoint;
    }

    public RectF getOriginalRectF() {
        return (RectF) originalRectF;
    }

    public BasePageCache getCache() {
        return (BasePageCache) cache;
    }

    public void setOriginalRectF(DecoratorViewFactoryEx decoratorViewFactoryEx) {
        originalRectF = decoratorViewFactoryEx;
    }
}
