/*
 * Reads the editable areas of PDF pages from the document editor, either text blocks or images, as
 * RotateRectPoints in page units. It turns each area into a Quadrangle against the current render
 * view. The public getters all fill the same shared buffer, mSingleQuadrangles, and clear it
 * first. A returned list is therefore emptied and refilled by the next getter call, and callers
 * must copy it if they need to keep it. Every getter returns an empty list when there is no render
 * view.
 */
package com.misavan.pdf.reader.shell.edit.common;

import android.graphics.RectF;
import android.util.SparseArray;

import com.misavan.pdf.reader.editor.Quadrangle;
import com.misavan.pdf.reader.editor.RotateRectPoints;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.editor.EditorUtils;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.core.std.PDFEditor;
import com.pelveno.core.std.PDFPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


public final class RotateRectPointsManager {  // 此manager类非业务管理类，只是用于处理RotateRectPoints信息换算
    /**
     * Shared result buffer for the four single and net getters; it is synchronized per operation,
     * not across a clear-and-fill sequence.
     */
    private final List<Quadrangle> mSingleQuadrangles = Collections.synchronizedList(new ArrayList<Quadrangle>());
    /**
     * Separate buffer for getMutableQuadrangles, so its merged result survives the clearing of the
     * shared buffer.
     */
    private final List<Quadrangle> mMutQuadrangles = Collections.synchronizedList(new ArrayList<Quadrangle>());
    private final List<Quadrangle> mSelQuadrangles = Collections.synchronizedList(new ArrayList<Quadrangle>());

    public final List<Quadrangle> getSingleRectangles(int type) {
        // 下面缓存编辑时的四边形数组 
        List<Quadrangle> qdList = mSingleQuadrangles;
        // Clearing here empties any list a caller kept from an earlier getter call.
        qdList.clear();
        PDFRenderView currView = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        if(currView == null) {
            return qdList;
        }
        // 下面获取编辑数据
        List<RotateRectPoints> mRecs = areas(false, type);
        int count = mRecs.size();
        for(int i = 0; i < count; ++i) {
            RotateRectPoints rrp = mRecs.get(i);
            qdList.add(rrp.computeQuadrangle(currView));
        }

        return qdList;
    }

    public final List<Quadrangle> getAllSingleRectangles() {
        List<Quadrangle> qdList = mSingleQuadrangles;
        qdList.clear();
        PDFRenderView currView = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        if(currView == null) {
            return qdList;
        }
        // Image areas of every cached page, keyed by page number.
        SparseArray mRecs = areas(false);

        int dgCount = mRecs.size();
        for(int a = 0; a < dgCount; ++a) {
            // SparseArray keeps its keys sorted, so quadrangles come out ordered by page and then
            // by area index.
            List<RotateRectPoints> rtList = (List<RotateRectPoints>) mRecs.valueAt(a);
            int sgCount = rtList.size();
            for(int i = 0; i < sgCount; ++i) {
                RotateRectPoints rrp = rtList.get(i);
                qdList.add(rrp.computeQuadrangle(currView));
            }
        }

        return qdList;
    }

    public final List<Quadrangle> getNetRectangles(){
        List<Quadrangle> qdList = mSingleQuadrangles;
        qdList.clear();
        PDFRenderView currView = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        if(currView == null) {
            return qdList;
        }
        // Same walk as getAllSingleRectangles, but over text blocks instead of images.
        SparseArray mRecs = areas(true);

        int dgCount = mRecs.size();
        for(int a = 0; a < dgCount; ++a) {
            List<RotateRectPoints> rtList = (List<RotateRectPoints>) mRecs.valueAt(a);
            int sgCount = rtList.size();
            for(int i = 0; i < sgCount; ++i) {
                RotateRectPoints rrp = rtList.get(i);   
                qdList.add(rrp.computeQuadrangle(currView));
            }
        }

        return qdList;
    }

    public final List<Quadrangle> getNetRectanglesByType(int type) {
        List<Quadrangle> qdList = mSingleQuadrangles;
        qdList.clear();
        PDFRenderView currView = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        if(currView == null) {
            return qdList;
        }
        // Text blocks of the page numbered type.
        List<RotateRectPoints> mRecs = areas(true, type);
        int sgCount = mRecs.size();
        for(int i = 0; i < sgCount; ++i) {
            RotateRectPoints rrp = mRecs.get(i);
            qdList.add(rrp.computeQuadrangle(currView));
        }

        return qdList;
    }

    public final List<Quadrangle> getMutableQuadrangles(int type) {
        List<Quadrangle> qdList = mMutQuadrangles;
        qdList.clear();
        if(ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView() == null) {
            return qdList;
        }
        // Order matters: the text quadrangles are copied out before getSingleRectangles clears the
        // shared buffer and refills it with images. The result is text areas first, then image
        // areas.
        qdList.addAll(getNetRectanglesByType(type));
        qdList.addAll(getSingleRectangles(type));

        return qdList;
    }

    /** The areas of one kind on a page, in page units: its text blocks, or its pictures. */
    private static List<RotateRectPoints> areas(boolean text, int pageNum) {
        List<RotateRectPoints> list = new ArrayList<>();
        PDFDocument document = DocumentMgr.getInstance().getPdfDocument();
        PDFPage page = PDFPageService.getInstance().getPage(pageNum);
        // A missing document or page gives an empty list rather than null.
        if (document == null || page == null) {
            return list;
        }
        PDFEditor editor = document.getEditor();
        // The count comes from the editor by the page handle, while the rect lookups below take
        // the page object.
        int count = text ? editor.getTextEditorCount(page.getHandle()) : editor.getImageCount(page.getHandle());
        for (int i = 0; i < count; i++) {
            float[] points;
            if (text) {
                points = editor.getTextEditorRect(page, i);
            } else {
                RectF r = editor.getImageRect(page, i);
                // Spreads the image rect into four corners clockwise from top-left; for example
                // (10,20,110,70) becomes [10,20,110,20,110,70,10,70].
                points = new float[]{r.left, r.top, r.right, r.top, r.right, r.bottom, r.left, r.bottom};
            }
            list.add(new RotateRectPoints(points, pageNum));
        }
        return list;
    }

    /** The areas of one kind on each page laid out in the view, by page number. */
    private static SparseArray<List<RotateRectPoints>> areas(boolean text) {
        SparseArray<List<RotateRectPoints>> all = new SparseArray<>();
        PDFRenderView view = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        PDFDocument document = DocumentMgr.getInstance().getPdfDocument();
        if (view == null || document == null) {
            return all;
        }
        // Pages are one-based up to the page count inclusive.
        for (int i = 1; i <= document.getPageCount(); i++) {
            // Only pages with a page cache in the view get an entry, so uncached pages are absent
            // rather than mapped to an empty list.
            if (EditorUtils.getPageCache(view, i) != null) {
                all.put(i, areas(text, i));
            }
        }
        return all;
    }
}
