/*
 * A two-slot container whose slots hold different things depending on the constructor. Each method
 * casts the slots to the type it needs, so only methods that match the construction may be called;
 * any other method throws ClassCastException. Built with an int other than 2, it holds an inner
 * and an outer Quadrangle for a focus area: setPoints and setInner derive the outer from the
 * inner, while scale and rotate change the outer and derive the inner from it. Built with 2 it is
 * a cache from class triples to lists, and built with strategies it trims stack traces.
 */
package com.misavan.pdf.reader.editor;

import androidx.collection.ArrayMap;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.bumptech.glide.util.MultiClassKey;
import com.google.firebase.crashlytics.internal.stacktrace.MiddleOutStrategy;
import com.google.firebase.crashlytics.internal.stacktrace.StackTraceTrimmingStrategy;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.commonmark.node.LinkReferenceDefinition;

/**
 * 管理文本焦点的四边形区域的容器类。
 */
public final class FocusQuadrangle implements StackTraceTrimmingStrategy {

    // 内部四边形，或按构造方式存放的其他对象
    private final Object mInnerQuadrangle;

    // 外部四边形，或按构造方式存放的其他对象
    private final Object mOuterQuadrangle;

    /**
     * Stores both objects as given; which methods then work depends on their runtime types. For
     * example, getOuterScale needs a PagesMgr in the outer slot, and getList needs a List in the
     * inner slot.
     */
    public FocusQuadrangle(Object inner, Object outer) {
        mInnerQuadrangle = inner;
        mOuterQuadrangle = outer;
    }

    public float getOuterScale(float scaleFactor) {
        return ((PagesMgr) mOuterQuadrangle).clampScale(scaleFactor);
    }

    public float[] getOuterPoints(float dx, float dy, boolean applyZoom) {
        return ((PagesMgr) mOuterQuadrangle).computeScrollCorrection(dx, dy, applyZoom);
    }

    /**
     * 获取内部四边形。
     *
     * @return 内部四边形
     */
    public Quadrangle getQuadrangle() {
        return (Quadrangle) mInnerQuadrangle;
    }

    /**
     * 判断指定的屏幕扩散坐标点是否在外部四边形的边界内。
     *
     * @param x 屏幕坐标系的 x 坐标
     * @param y 屏幕坐标系的 y 坐标
     * @return 如果坐标点在外部四边形内，返回 true；否则返回 false
     */
    public boolean containsPoint(float x, float y) {
        // Both quadrangles must exist and be non-empty, and the edge test is called with zero
        // tolerance.
        if (!isValid()) {
            return false;
        }

        // 调用 Quadrangle 类的方法判断点是否接近边缘
        return ((Quadrangle) mOuterQuadrangle).isNearEdge(x, y, 0);
    }

    /**
     * 判断该对象是否有效，即内部四边形 mInnerQuadrangle 和外部四边形 mOuterQuadrangle 都不为 null 且不为空。
     *
     * @return 若内部四边形和外部四边形都存在且不为空，则返回 true；否则返回 false
     */
    public boolean isValid() {
        return mInnerQuadrangle != null && !getQuadrangle().isEmpty()
                && mOuterQuadrangle != null && !((Quadrangle) mOuterQuadrangle).isEmpty();
    }

    /**
     * 对内部四边形和外部四边形进行平移操作。
     *
     * @param dx x 方向的平移距离
     * @param dy y 方向的平移距离
     */
    public void translate(float dx, float dy) {
        ((Quadrangle) mOuterQuadrangle).offset(dx, dy);
        getQuadrangle().offset(dx, dy);
    }

    public void zoomAt(float newScale, float pivotX, float pivotY) {
        // The inner slot must hold a PDFRenderView. With no attached view, the zoom is dropped
        // silently, and scrollBy below behaves the same way.
        PDFRenderViewLogic viewLogic = (PDFRenderView) mInnerQuadrangle;
        if (viewLogic.getAttachedView() != null) {
            viewLogic.getAttachedView().zoomAt(newScale, pivotX, pivotY);
        }
    }

    public void scrollBy(float distanceX, float distanceY) {
        PDFRenderViewLogic viewLogic = (PDFRenderView) mInnerQuadrangle;
        if (viewLogic.getAttachedView() != null) {
            viewLogic.getAttachedView().scrollBy(distanceX, distanceY);
        }
    }

    public Quadrangle getInnerQuadrangle() {
        return (Quadrangle) mInnerQuadrangle;
    }

    /**
     * The inner slot holds the strategies, tried in order; the outer slot is the middle-out
     * fallback, built with a limit of 1024 frames.
     */
    public FocusQuadrangle(StackTraceTrimmingStrategy... mDefaultStrategies) {
        this.mInnerQuadrangle = mDefaultStrategies;
        mOuterQuadrangle = new MiddleOutStrategy(1024);
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] allFrames) {
        // Don't modify stack traces that are already short enough.
        if (allFrames.length <= 1024) {
            return allFrames;
        }

        // Each strategy is tried on the original frames until one is short enough.
        StackTraceElement[] trimmedFrames = allFrames;
        // Each strategy receives the untrimmed allFrames, not the previous result, and the loop
        // stops once a result fits. For example, with 3000 frames, a first strategy giving 2000
        // and a second giving 900, a third strategy is never run and 900 frames are returned.
        for (StackTraceTrimmingStrategy strategy : (StackTraceTrimmingStrategy[]) mInnerQuadrangle) {
            if (trimmedFrames.length <= 1024) {
                break; // We successfully reduced the size enough.
            }
            trimmedFrames = strategy.getTrimmedStackTrace(allFrames);
        }

        // If no strategy got under 1024 frames, or no strategies were given, middle-out trimming
        // is applied to the last result.
        if (trimmedFrames.length > 1024) {
            return ((MiddleOutStrategy) mOuterQuadrangle).getTrimmedStackTrace(trimmedFrames);
        } else {
            return trimmedFrames;
        }
    }

    public FocusQuadrangle(int type) {
        switch (type) {
            case 2:
                // Type 2 sets up a key holder and a map for takeListForClasses and putList; any
                // other type sets up two quadrangles.
                this.mInnerQuadrangle = new AtomicReference();
                this.mOuterQuadrangle = new ArrayMap();
                break;
            default:
                this.mInnerQuadrangle = new Quadrangle();
                this.mOuterQuadrangle = new Quadrangle();
                break;
        }
    }

    public List takeListForClasses(Class clazz, Class resourceClass, Class transcodeClass) {
        // Takes the cached key out so that a concurrent caller cannot use the same key at the same
        // time. If another call already holds it, a fresh key is built, and the key is put back
        // after the lookup for reuse.
        MultiClassKey key = ((AtomicReference<MultiClassKey>) mInnerQuadrangle).getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(clazz, resourceClass, transcodeClass);
        } else {
            key.set(clazz, resourceClass, transcodeClass);
        }
        List pathForKey;
        // Lookups and puts lock on the same map; a class triple that is not present gives null.
        synchronized (mOuterQuadrangle) {
            pathForKey = (List) ((ArrayMap) mOuterQuadrangle).getOrDefault(key, null);
        }
        ((AtomicReference) mInnerQuadrangle).set(key);
        return pathForKey;
    }

    public List getList() {
        return (List) mInnerQuadrangle;
    }

    public void putList(Class clazz, Class resourceClass, Class transcodeClass, List path) {
        synchronized (mOuterQuadrangle) {
            ((ArrayMap) mOuterQuadrangle).put(new MultiClassKey(clazz, resourceClass, transcodeClass), path);
        }
    }

    public LinkReferenceDefinition getLinkReference(String label) {
        // The outer slot must be a Map keyed by label; an absent label gives null.
        return ((Map<String, LinkReferenceDefinition>) mOuterQuadrangle).get(label);
    }

    public void copyFrom(FocusQuadrangle other) {
        ((Quadrangle) mInnerQuadrangle).copyFrom((Quadrangle) other.mInnerQuadrangle);
        ((Quadrangle) mOuterQuadrangle).copyFrom((Quadrangle) other.mOuterQuadrangle);
    }

    public void setPoints(float[] points) {
        // The outer is rebuilt from the new inner each time, and then its corners are normalized
        // and its border margin cleared.
        getQuadrangle().setPoints(points);
        ((Quadrangle) mOuterQuadrangle).copyFrom(getQuadrangle());
        ((Quadrangle) mOuterQuadrangle).normalizeCorners();
        ((Quadrangle) mOuterQuadrangle).clearBorderMargin();
    }

    public void reset() {
        ((Quadrangle) mOuterQuadrangle).clearPoints();
        ((Quadrangle) mInnerQuadrangle).clearPoints();
    }

    public void setInner(Quadrangle quadrangle) {
        ((Quadrangle) mInnerQuadrangle).copyFrom(quadrangle);
        ((Quadrangle) mOuterQuadrangle).copyFrom((Quadrangle) mInnerQuadrangle);
        ((Quadrangle) mOuterQuadrangle).normalizeCorners();
        ((Quadrangle) mOuterQuadrangle).clearBorderMargin();
    }

    /**
     * Only the outer is adjusted; the inner is then copied from it and its corners inset, the
     * reverse direction of setPoints. rotate follows the same order.
     */
    public void scale(float factor, float centerX, float centerY) {
        ((Quadrangle) mOuterQuadrangle).adjustLeftEdge(factor, centerX, centerY);
        ((Quadrangle) mInnerQuadrangle).copyFrom((Quadrangle) mOuterQuadrangle);
        ((Quadrangle) mInnerQuadrangle).insetCorners();
    }

    public void syncInner(Quadrangle quadrangle) {
        ((Quadrangle) mOuterQuadrangle).copyFrom(quadrangle);
        // Corners are read in the order lt, rt, rb, lb as x, y pairs; with zero offsets, the inner
        // ends up equal to the given corners.
        float[] rectF = {
                quadrangle.lt.x + 0f, quadrangle.lt.y + 0f,
                quadrangle.rt.x - 0f, quadrangle.rt.y + 0f,
                quadrangle.rb.x - 0f, quadrangle.rb.y - 0f,
                quadrangle.lb.x + 0f, quadrangle.lb.y - 0f
        };
        ((Quadrangle) mInnerQuadrangle).setPoints(rectF);
    }

    public void rotate(float referenceHeight, float referenceWidth, float offsetY) {
        ((Quadrangle) mOuterQuadrangle).adjustRightEdge(referenceHeight, referenceWidth, offsetY);
        ((Quadrangle) mInnerQuadrangle).copyFrom((Quadrangle) mOuterQuadrangle);
        ((Quadrangle) mInnerQuadrangle).insetCorners();
    }
}
