/*
 * Keeps a text selection inside the focused text of the current page as a pair of character
 * indices, and mirrors it into the native PDF editor. Whenever the range changes,
 * setSelectionRange pushes it to the native side and rebuilds a list of per-character rectangles.
 * That list is handed to the listener, which must be a TextEditor because every callback casts to
 * it. draw paints those rectangles and two teardrop handles. Dragging a handle follows the
 * sequence tryHold, then repeated dragHandle calls, then endHold, all sharing mIsHold,
 * mHoldLocation and mOffset.
 */
package com.misavan.pdf.reader.shell.edit.common.controller;


import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.editor.EditorUtils;
import com.misavan.pdf.reader.editor.IPDFEditor;
import com.misavan.pdf.reader.editor.ISelectionController;
import com.misavan.pdf.reader.editor.PointData;
import com.misavan.pdf.reader.editor.Quadrangle;
import com.misavan.pdf.reader.editor.RotateRectPoints;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.shell.edit.text.TextEditor;
import com.misavan.pdf.reader.utils.MathUtil;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.shared.pagecache.PDFPageServiceLoad;
import com.pelveno.core.std.PDFEditor;
import com.pelveno.core.std.PDFPage;

import java.util.ArrayList;

public final class SelectionController {
    /**
     * Handle size in view pixels, not scaled by zoom: the length of the teardrop's straight edge,
     * and the distance below the selection at which isTouchNearHandle centres the handle's touch
     * target.
     */
    private static final float HANDLE_HEIGHT = 27;

    /**
     * Radius of the teardrop's round part; the arc is drawn inside a 54 x 54 box.
     */
    private static final float HANDLE_RADIUS = 27;

    private final IPDFEditor mEditor;

    /**
     * Native editor taken from the open document; every selection, text and geometry query below
     * goes through it with the current page.
     */
    private final PDFEditor mJNIEditor;

    private final PDFRenderView mPDFRenderView;

    /**
     * Holds RotateRectPoints, one per character index in the range for which the native side
     * returned a rectangle. The same instance is cleared and refilled in place, and is the object
     * passed to the listener.
     */
    private final ArrayList mWordsAreaList;

    /**
     * Last selected character index, inclusive; -1 together with mFromIndex = -1 means no
     * selection.
     */
    private int mToIndex;

    /**
     * First selected character index as stored here; the native selection is given mFromIndex - 1
     * whenever this is above 0.
     */
    private int mFromIndex;

    /**
     * Reused by every draw call for the thin bar at the start edge; rebuilt from the first
     * rectangle each time.
     */
    private final Quadrangle mSelStartQua = new Quadrangle();

    private final Quadrangle mSelEndQua = new Quadrangle();

    private final Path mHandlePath = new Path();

    private final Paint mPaint = new Paint();

    private final Path mPath = new Path();

    private boolean mShowHandle;

    private boolean mIsHold;

    /** 保存用户当前握住的滑块为开始滑块还是结束滑块, 1 表示 开始滑块,2 表示结束滑块,0 表示用户没有握住滑块 */
    private int mHoldLocation;

    /** 记录用户握住游标控制点时,滑块初始的偏移量 */
    private float mOffset;

    /**
     * Must be a TextEditor instance, since every notification casts it.
     */
    private ISelectionController.OnSelectionChangeListener mChangeListener;

    /** 构造方法,初始化各成员变量 */
    public SelectionController(IPDFEditor editor) {
        mEditor = editor;
        // Requires a document to be open before this object is built.
        mJNIEditor = DocumentMgr.getInstance().getPdfDocument().getEditor();
        mFromIndex = mToIndex = -1;
        mWordsAreaList = new ArrayList();
        mPDFRenderView = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        // Only the colour is used from here; draw overrides the alpha on each pass.
        mPaint.setColor(mPDFRenderView.getResources().getColor(R.color.selection_color));
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 清除当前选择状态
     */
    public void clearSelectionState() {
        // Leaves the native selection untouched; setSelectionRange clears that before calling
        // here.
        mHoldLocation = 0;
        mShowHandle = false;
        mFromIndex = mToIndex = -1;
        mWordsAreaList.clear();
        if (mChangeListener != null) {
            ((TextEditor) mChangeListener).onSelectionChanged(mWordsAreaList);
        }
    }

    /**
     * 选择指定位置的单词,也就是设置 mFromIndex 为该单词的第一个文字的索引值, mToIndex 为该单词的最后一个文字的索引值.
     * 
     * @param x 位置相对于 View 的 x 坐标
     * @param y 位置相对于 View 的 y 坐标
     */
    public void selectAt(float x, float y) {
        // A word is picked only when the touch lies on the editor's current selection area;
        // otherwise the handles are simply hidden.
        boolean isOnSelRange = mEditor.isOnSelection(x, y);
        if (isOnSelRange) {
            // Converts view coordinates to PDF coordinates; a null cache means the point is not on
            // a rendered page.
            PointData pd = EditorUtils.hitTestPoint(ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView(), x, y);
            int[] indices = null;
            if (pd.cache != null) {
                /* 获取到指定位置的单词索引值后,这里对其进行了选择 */
                PDFPage page = PDFPageService.getInstance().getPage(mEditor.getCurrentPage());
                int[] temp = new int[2];
                // The native call fills temp with the word's start and end indices; a negative
                // value in either slot means no word was hit.
                mJNIEditor.getWordIndex(page, pd.pdfX, pd.pdfY, temp);
                if (temp[0] >= 0 && temp[1] >= 0) {
                    indices = temp;
                }
            }
            if (indices != null) {
                // If the word equals the current range, setSelectionRange returns early, but the
                // handles are still shown.
                setSelectionRange(indices[0], indices[1]);
                mShowHandle = true;
            } else {
                mShowHandle = false;
            }
        } else {
            mShowHandle = false;
        }
    }

    /**
     * 全选当前焦点文本的文字
     */
    public void selectAll() {
        PDFPage page = PDFPageService.getInstance().getPage(mEditor.getCurrentPage());
        // Starts at 0, so the native selection also starts at 0 with no index shift.
        setSelectionRange(0, mJNIEditor.getFocusCharCount(page.getHandle()));
        mShowHandle = true;
    }

    /**
     * 从编辑器中删除选中的部分
     */
    public void deleteBeforeSelection() {
        PDFPage page = PDFPageService.getInstance().getPage(mEditor.getCurrentPage());
        // Applies the same minus-one shift as setSelectionRange, so the native range matches the
        // one already shown.
        int fromIndex = mFromIndex == 0 ? 0 : (mFromIndex - 1);
        long handle = page.getHandle();
        mJNIEditor.setSelection(handle, fromIndex, mToIndex);
        // Re-applies the range first, so that key event 8 sent to the native editor acts on
        // exactly this range.
        mJNIEditor.onKeyDown(page.getHandle(), 8, 0);
    }

    /**
     * 获取文字选择区域的外边界矩形
     */
    public RectF getSelectionBounds() {
        // Starts empty; RectF.union replaces an empty rect with the first one. If there are no
        // rectangles, the result stays all zeros.
        RectF result = new RectF();
        for (int i = 0, size = mWordsAreaList.size(); i < size; i++) {
            RotateRectPoints points = (RotateRectPoints) mWordsAreaList.get(i);
            Quadrangle qua = points.computeQuadrangle(mPDFRenderView);
            result.union(qua.getBounds());
        }
        return result;
    }

    public int[] getSelectionIndices() {
        // Returns the range in the native editor's indexing. For example, from 5 to 9 gives {4,
        // 9}, and from 0 to 9 gives {0, 9}.
        int fromIndex = mFromIndex == 0 ? 0 : (mFromIndex - 1);
        return new int[] { fromIndex, mToIndex };
    }

    public String getSelectedText() {
        PDFPage page = PDFPageService.getInstance().getPage(mEditor.getCurrentPage());
        int fromIndex = mFromIndex == 0 ? 0 : (mFromIndex - 1);
        // Reads the text through the same shifted range that was sent to setSelection.
        String result = mJNIEditor.getText(page.getHandle(), fromIndex, mToIndex);
        return result;
    }

    public ArrayList getWordsAreaList() {
        return mWordsAreaList;
    }

    public boolean isSelectionEmpty() {
        return mFromIndex == -1 && mToIndex == -1;
    }

    public boolean isHolding() {
        return mIsHold;
    }

    /**
     * The tolerance grows with zoom. At zoom 1.5 the touch radius is 60, and a selection 60 or
     * fewer wide is widened by 60 on each side.
     */
    public boolean isTouchNearHandle(Quadrangle qua, float x, float y) {
        float scale = mPDFRenderView.getScrollManager().getZoom();
        RectF bounds = qua.getBounds();
        /* 选择区域太窄时,水平扩大可以拖拽的范围 */
        if (bounds.width() <= 40 * scale) {
            bounds.inset(-40 * scale, 0);
        }
        // A touch counts if it falls near the handle's centre, HANDLE_HEIGHT below the bottom
        // edge, or anywhere inside the bounds.
        return MathUtil.distance(bounds.centerX(), bounds.bottom + HANDLE_HEIGHT, x, y) < 40 * scale
                || bounds.contains(x, y);
    }

    public void draw(Canvas canvas) {
        // With no rectangles, neither the highlight nor the handles are drawn.
        if (mWordsAreaList == null || mWordsAreaList.isEmpty()) {
            return;
        }

        Paint paint = mPaint;
        // The highlight is translucent; the alpha goes back to 255 before the handles are drawn.
        paint.setAlpha(100);
        
        Path path = mPath;
        Quadrangle selStartQua = mSelStartQua;
        Quadrangle selEndQua = mSelEndQua;

        for (int i = 0, size = mWordsAreaList.size(); i < size; i++) {
            RotateRectPoints rotateRect = (RotateRectPoints) mWordsAreaList.get(i);
            Quadrangle qua = rotateRect.computeQuadrangle(mPDFRenderView);
            //缓存一个路径,用于绘制
            path.reset();

            // Traces the four corners in order; filling closes the shape implicitly.
            PointF p = qua.lt;
            path.moveTo(p.x, p.y);
            p = qua.rt;
            path.lineTo(p.x, p.y);
            p = qua.rb;
            path.lineTo(p.x, p.y);
            p = qua.lb;
            path.lineTo(p.x, p.y);

            //绘制路径的颜色填充
            canvas.drawPath(path, paint);

            //第一个选择区域是相对于开始滑块的
            if (i == 0) {
                //如果是第一个,创建对应的开始游标图标
                selStartQua.lt.x = selStartQua.rt.x = qua.lt.x;
                // Builds a 5-pixel bar just left of the first rectangle, sloped to match its top
                // and bottom edges. With a single rectangle, both bars come from it.
                selStartQua.lt.y = selStartQua.rt.y = qua.lt.y;
                selStartQua.lt.x -= 5;
                selStartQua.lt.y = qua.getTopEdgeYForX(selStartQua.lt.x);
                selStartQua.lb.x = selStartQua.rb.x = qua.lb.x;
                selStartQua.lb.y = selStartQua.rb.y = qua.lb.y;
                selStartQua.lb.x -= 5;
                selStartQua.lb.y = qua.getBottomEdgeYForX(selStartQua.lb.x);
            }

            //最后一个选择区域是相对于结束滑块
            if (i == mWordsAreaList.size() - 1) {
                //如果是最后一个,创建对应的结束游标图标
                selEndQua.lt.x = selEndQua.rt.x = qua.rt.x;
                // Mirrors the start bar: 5 pixels to the right of the last rectangle's right edge.
                selEndQua.lt.y = selEndQua.rt.y = qua.rt.y;
                selEndQua.rt.x += 5;
                selEndQua.rt.y = qua.getTopEdgeYForX(selEndQua.rt.x);
                selEndQua.lb.x = selEndQua.rb.x = qua.rb.x;
                selEndQua.lb.y = selEndQua.rb.y = qua.rb.y;
                selEndQua.rb.x += 5;
                selEndQua.rb.y = qua.getBottomEdgeYForX(selEndQua.rb.x);
            }

        }

        //绘制滑块样式
        paint.setAlpha(255);

        Path handle = mHandlePath;
        handle.reset();
        // The teardrop starts at its pointed corner (0,0), runs to the top of the arc at (27,0),
        // and sweeps 270 degrees round to (0,27). close() then returns to the tip.
        handle.moveTo(0, 0);
        handle.lineTo(0 + HANDLE_HEIGHT, 0);
        handle.arcTo(new RectF(0, 0, HANDLE_RADIUS * 2, HANDLE_RADIUS * 2), -90f, 270f);
        handle.close();  //闭环路径

        // save and restore keep each handle's translate and rotate from piling onto the next.
        canvas.save();

        //绘制开始滑块的游标图标
        canvas.translate(selStartQua.getCenterX(), selStartQua.getBounds().bottom);
        // A 45 degree clockwise turn points the tip up at the bar's bottom centre, so the round
        // body hangs straight down.
        canvas.rotate(45);
        canvas.drawPath(handle, paint);

        canvas.restore();
        canvas.save();

        //绘制结束游标图标
        canvas.translate(selEndQua.getCenterX(), selEndQua.getBounds().bottom);
        canvas.rotate(45);
        canvas.drawPath(handle, paint);

        canvas.restore();

        //绘制开始与结束游标的四边形
        path.reset();
        selStartQua.addToPath(path);
        canvas.drawPath(path, paint);

        
        path.reset();
        selEndQua.addToPath(path);
        canvas.drawPath(path, paint);
    }

    /**
     * Moves the held handle to the character under the touch. Along the cross axis, mOffset is
     * moved by l or t on each call instead of using the finger position. Only works between a
     * successful tryHold and endHold.
     */
    public boolean dragHandle(float x, float y, float l, float t) {
        if (mWordsAreaList.isEmpty() || !mIsHold) {
            return false;
        }

        PDFRenderView view = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        if (view == null) {
            return false;
        }

        BasePageCache pageCache = EditorUtils.getPageCache(view, mEditor.getCurrentPage());
        if (pageCache == null) {
            return false;
        }

        PDFPage page = PDFPageService.getInstance().getPage(mEditor.getCurrentPage());
        // Rotated rectangle of the focused text block, in PDF space; it is converted to view
        // points below.
        float[] points = mJNIEditor.getFocusRotateRect(page);
        if (points == null) {
            return false;
        }

        Quadrangle qua = new Quadrangle();
        qua.setPoints(EditorUtils.toViewPoints(view, pageCache, points));
        float offsetX = x;
        float offsetY = y;
        // For an axis-aligned block, y comes from mOffset, which starts at the handle line's
        // centre and is reduced by t each call; for example 300 with t = -10 gives 310. The finger
        // can therefore sit below the text on the handle without jumping lines.
        if ((!qua.isAxisAligned())) {
            mOffset -= l;
            offsetX = mOffset;
        } else {
            mOffset -= t;
            offsetY = mOffset;
        }
        // Pulls the point onto the focus block's edge at the current zoom; the snapped point
        // drives both the hit test and the magnifier.
        float[] result = qua.snapToEdge(offsetX, offsetY,
                ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView().getScrollManager().getZoom());
        float bx = result[0];
        float by = result[1];
        PointData pd = EditorUtils.hitTestPoint(mPDFRenderView, bx, by);
        int cIndex = mJNIEditor.getCharIndex(page.getHandle(), pd.pdfX, pd.pdfY);
        // Location 2 moves the end index; any other value moves the start.
        int fIndex = mHoldLocation == 2 ? mFromIndex : cIndex;
        int tIndex = mHoldLocation == 2 ? cIndex : mToIndex;
        // Example: with a range from 3 to 10, dragging the start handle onto character 12 gives 12
        // > 10, so the range is left as it was.
        if (fIndex <= tIndex) { // 判断开始和结束指针是否有交叉, 只有在没交叉时才设置选择范围
            fIndex = mHoldLocation == 2 ? mFromIndex : cIndex;
            tIndex = mHoldLocation != 2 ? mToIndex : cIndex;
            setSelectionRange(fIndex, tIndex);
        }

        // The magnifier gets the snapped point and the raw touch; true is returned even when the
        // range did not change.
        if (mChangeListener != null) {
            ((TextEditor) mChangeListener).moveMagnifier(result[0], result[1], x, y);
        }
        return true;
    }

    public boolean tryHold(float x, float y) {
        // Cleared on every call, so a touch away from the handles ends any previous hold.
        mIsHold = false;
        // 如果当前编辑器的选择范围不为空的话,才判断用户是否想握住滑块
        if (!mEditor.isEmpty() && mShowHandle) {
            ArrayList wordsAreaList = mWordsAreaList;
            if (!wordsAreaList.isEmpty()) {
                Quadrangle quaStart = ((RotateRectPoints) wordsAreaList.get(0)).computeQuadrangle(mPDFRenderView);
                Quadrangle quaEnd = ((RotateRectPoints) wordsAreaList.get(wordsAreaList.size() - 1))
                        .computeQuadrangle(mPDFRenderView);
                // Anchors are the left-middle of the first rectangle and the right-middle of the
                // last. The nearer one wins, and a tie picks the end handle.
                float startX = quaStart.getBounds().left;
                float startY = quaStart.getBounds().centerY();
                float endX = quaEnd.getBounds().right;
                float endY = quaEnd.getBounds().centerY();
                //计算点击位置与开始滑块 以及 结束滑块的距离
                double startDistance = MathUtil.distance(x, y, startX, startY);
                double endDistance = MathUtil.distance(x, y, endX, endY);

                //选择离的近的滑块
                mHoldLocation = startDistance < endDistance ? 1 : 2;
                // The nearer handle must also pass isTouchNearHandle. For both handles, whether
                // mOffset stores a centre y or a centre x follows quaStart's alignment.
                if (mHoldLocation == 1 && isTouchNearHandle(quaStart, x, y)) {
                    //记录用户点击的点与游标滑块的偏移
                    mOffset = quaStart.isAxisAligned() ? quaStart.getBounds().centerY()
                            : quaStart.getBounds().centerX();
                    //设置当前状态是一个触摸状态
                    mIsHold = true;
                } else if (mHoldLocation == 2 && isTouchNearHandle(quaEnd, x, y)) {
                    //计算出偏移量
                    mOffset = quaStart.isAxisAligned() ? quaEnd.getBounds().centerY() : quaEnd.getBounds().centerX();
                    //设置当前状态是一个触摸状态
                    mIsHold = true;
                } else {
                    // A touch near neither handle leaves no handle held.
                    mIsHold = false;
                    //用户没有触摸滑块
                    mHoldLocation = 0;
                }
            }
        }
        return mIsHold;
    }

    /**
     * Returns whether a hold actually ended; mHoldLocation and mOffset keep their values until the
     * next tryHold.
     */
    public boolean endHold() {
        if (mIsHold) {
            //处于触摸状态重置状态
            mIsHold = false;
            return true;
        }
        return false;
    }

    public void refreshSelectionRects() {
        // The listener is called twice per refresh: once with the emptied list, then again with
        // the rebuilt one.
        mWordsAreaList.clear();
        if (mChangeListener != null) {
            ((TextEditor) mChangeListener).onSelectionChanged(mWordsAreaList);
        }
        PDFRenderView pv = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        PDFPageServiceLoad load = PDFPageService.getInstance();
        PDFPage page = load.getPage(mEditor.getCurrentPage());
        // If the page is not rendered, there is no cache, so the list stays empty and nothing is
        // drawn.
        BasePageCache pageCache = EditorUtils.getPageCache(pv, mEditor.getCurrentPage());
        if (pageCache != null) {
            // Rectangles are fetched per index from mFromIndex to mToIndex inclusive, while the
            // native selection starts one earlier when mFromIndex is above 0.
            for (int i = mFromIndex; i <= mToIndex; i++) {
                float[] points = mJNIEditor.getWriterWordRect(page, i);
                if (points != null) {
                    mWordsAreaList.add(new RotateRectPoints(points, mEditor.getCurrentPage()));
                }
            }
        }
        if (mChangeListener != null) {
            ((TextEditor) mChangeListener).onSelectionChanged(mWordsAreaList);
        }
    }

    public void setOnSelectionChangeListener(ISelectionController.OnSelectionChangeListener l) {
        mChangeListener = l;
    }

    public void setSelectionRange(int fromIndex, int toIndex) {
        // An unchanged range makes no native call and sends no notification.
        if (mFromIndex == fromIndex && mToIndex == toIndex) {
            return;
        }

        mFromIndex = fromIndex;
        mToIndex = toIndex;
        PDFPage page = PDFPageService.getInstance().getPage(mEditor.getCurrentPage());
        long pageHandle = page.getHandle();
        
        if (fromIndex == -1 && toIndex == -1) {
            //清空选择
            mJNIEditor.setSelection(pageHandle, -1, 0);
            clearSelectionState();
        } else {
            //设置选择状态
            mJNIEditor.setSelection(pageHandle, (fromIndex == 0 ? 0 : fromIndex - 1), toIndex);
            refreshSelectionRects();
        }
    }

    public boolean isShowHandle() {
        return mShowHandle;
    }

}
