/*
 * Static helpers that convert between view, page and PDF coordinates and trigger page redraws for
 * an editor. Each helper picks its path from the render view's current layout logic and renderer.
 * A PagesMgr logic resolves a page by number or by hit position, while an SglPagesMgr logic always
 * uses its current page cache; for any other logic the helpers return null or do nothing.
 * hitTestPoint goes from a view point through page device coordinates to PDF space, and
 * toViewPoints goes from PDF points back to view points.
 */
package com.misavan.pdf.reader.editor;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.misavan.pdf.reader.reader.render.page.PageRender;
import com.misavan.pdf.reader.reader.render.singlepagenew.SglPageRender;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.shared.pagecache.PDFPageService;

public final class EditorUtils {

    /**
     * With single-page logic, pageNum is ignored and the current page is used. Returns null when
     * the logic is neither kind.
     */
    public static float[] toPagePoints(PDFRenderView renderView, int pageNum, float viewX, float viewY) {
        IBaseLogic logic = renderView.getBaseLogic();

        if (logic instanceof PagesMgr) {
            return ((PagesMgr) logic).toPageCoords(((PagesMgr) logic).getPageCache(pageNum), viewX, viewY);
        } else if (logic instanceof SglPagesMgr) {
            return SglPagesMgrBase.toPageCoords(((SglPagesMgr) logic).getCurrentPageCache(), viewX, viewY);
        }
        return null;
    }

    public static RectF toPageRect(PDFRenderView renderView, int pageNum, RectF rectF) {
        IBaseLogic logic = renderView.getBaseLogic();

        if (logic instanceof PagesMgr) {
            return ((PagesMgr) logic).mapRectToPage(rectF, ((PagesMgr) logic).getPageCache(pageNum));
        } else if (logic instanceof SglPagesMgr) {
            return SglPagesMgrBase.toPageRect(((SglPagesMgr) logic).getCurrentPageCache(), rectF);
        }
        return null;
    }

    // 根据屏幕坐标获取pdf坐标
    public static PointData hitTestPoint(PDFRenderView renderView, float viewX, float viewY) {
        PointData data = new PointData();
        // When no page lies under the point, the result has a null cache and zero coordinates.
        BasePageCache cache = getPageCacheAt(renderView, viewX, viewY);
        if (cache == null)
            return data;

        data.cache = cache;

        IBaseLogic baseLogic = renderView.getBaseLogic();
        float[] currentPoint;
        // The cache type is assumed to match the logic type; a PageCache paired with non-PagesMgr
        // logic throws ClassCastException.
        if (cache instanceof PageCache) {
            PageCache pageCache = (PageCache) cache;
            currentPoint = ((PagesMgr) baseLogic).toPageCoords(pageCache, viewX, viewY);
        } else {
            SglPageCache pageCache = (SglPageCache) cache;
            currentPoint = ((SglPagesMgr) baseLogic).toPageCoords(pageCache, viewX, viewY);
        }

        Matrix matrix = PDFPageService.getInstance().getPage(cache.pageNum).getDeviceToPageMatrix();
        float[] pdfPoint = new float[2];
        // Without a device-to-page matrix, the PDF coordinates stay at 0, 0 even though a page was
        // hit.
        if (matrix != null) {
            matrix.mapPoints(pdfPoint, currentPoint);
        }
        data.pdfX = pdfPoint[0];
        data.pdfY = pdfPoint[1];

        return data;
    }

    // 将 pdf 坐标转换为屏幕坐标
    public static float[] toViewPoints(PDFRenderView renderView, BasePageCache cache, float[] pdfPoints) {
        // pdfPoints is read as x, y pairs, so its length must be even; an odd length throws
        // ArrayIndexOutOfBoundsException at the last pair.
        final float[] result = new float[pdfPoints.length];

        for (int i = 0; i < pdfPoints.length; i += 2) {
            final float pvX = pdfPoints[i];
            final float pvY = pdfPoints[i + 1];
            final float[] device = new float[2];


            if (cache instanceof PageCache) {
                TEMP_MATRIX.reset();
                float[] viewTmp = ((PagesMgr) renderView.getBaseLogic()).getMatrixValues();

                // Indices 2 and 5 are the translate-x and translate-y slots of Android's 3x3
                // matrix value array. Replacing them keeps the view's scale but moves the origin
                // to this page's offset.
                viewTmp[2] = ((PageCache) cache).offsetX;
                viewTmp[5] = ((PageCache) cache).offsetY;

                TEMP_MATRIX.setValues(viewTmp);
                TEMP_MATRIX.mapPoints(device, new float[]{pvX, pvY});
            } else {
                // Single-page mapping is view = pdf * scale + bitmap origin; for example, scale 2
                // and bitmapRect.left 10 map x 5 to 20.
                device[0] = pvX * ((SglPageCache) cache).scale + ((SglPageCache) cache).bitmapRect.left;
                device[1] = pvY * ((SglPageCache) cache).scale + ((SglPageCache) cache).bitmapRect.top;
            }

            result[i] = device[0];
            result[i + 1] = device[1];
        }

        return result;
    }

    /**
     * Scratch matrix reused by toViewPoints so that no new matrix is allocated for each point; it
     * is shared by all callers.
     */
    private static final Matrix TEMP_MATRIX = new Matrix();

    /**
     * Multi-page logic looks up the page under the point, which may be null. Single-page logic
     * returns its current page whatever the coordinates.
     */
    public static BasePageCache getPageCacheAt(PDFRenderView renderView, float viewX, float viewY) {
        BasePageCache cache = null;
        IBaseLogic baseLogic = renderView.getBaseLogic();
        if (baseLogic instanceof PagesMgr) {
            cache = ((PagesMgr) baseLogic).getPageAt(viewX, viewY);
        } else if (baseLogic instanceof SglPagesMgr) {
            cache = ((SglPagesMgr) baseLogic).getCurrentPageCache();
        }
        return cache;
    }

    public static BasePageCache getPageCache(PDFRenderView renderView, int pageNum) {
        BasePageCache cache = null;
        IBaseLogic baseLogic = renderView.getBaseLogic();
        if (baseLogic instanceof PagesMgr) {
            return ((PagesMgr) renderView.getBaseLogic()).getPageCache(pageNum);
        } else if (baseLogic instanceof SglPagesMgr) {
            return ((SglPagesMgr) renderView.getBaseLogic()).getCacheByPage(pageNum);
        }
        return cache;
    }

    /**
     * A null view, or a renderer of neither kind, does nothing. Multi-page rendering refreshes its
     * high-detail bitmaps, and single-page rendering forces a full refresh.
     */
    public static void invalidateRender(PDFRenderView view) {
        if (view == null)
            return;

        RenderBase renderBase = view.getRenderBase();

        if (renderBase instanceof PageRender) {
            ((PageRender) renderBase).refreshHdBitmaps();
        } else if (renderBase instanceof SglPageRender) {
            ((SglPageRender) renderBase).forceRefresh();
        }
    }

    public static void refreshPageRect(PDFRenderView renderView, int pageNum, RectF pdfRect, boolean forceFetchDevice) {

        // The cached bitmap is released on the render view held by AnnotationController, which
        // need not be the renderView argument.
        if (forceFetchDevice) {
            PDFRenderView renderView1 = AnnotationController.getInstance().getRenderView();
            RenderBase renderBase = renderView1.getRenderBase();
            if (renderBase instanceof PageRender)
                ((PageRender) renderBase).releasePvBitmap(pageNum);
            else if (renderBase instanceof SglPageRender) {
            }
        }

        RenderBase renderBase = renderView.getRenderBase();
        IBaseLogic baseLogic = renderView.getBaseLogic();

        BasePageCache pageCache = getPageCache(renderView, pageNum);

        if (pageCache == null)
            return;

        // Multi-page rendering maps pdfRect through the page cache and requests a high-detail
        // bitmap for just that area; single-page rendering redraws everything.
        if (renderBase instanceof PageRender) {
            RectF viewRect = ((PagesMgr) baseLogic).mapRectToPage(pdfRect, (PageCache) pageCache);
            ((PageRender) renderBase).requestHdBitmap(viewRect, pageNum);
        } else if (renderBase instanceof SglPageRender) {
            ((SglPageRender) renderBase).forceRefresh();
        }
    }
}
