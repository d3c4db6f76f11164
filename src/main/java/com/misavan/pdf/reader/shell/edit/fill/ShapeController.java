/*
 * Drives on-page editing of fill-and-sign marks. A touch on empty page space adds a mark through
 * an undoable add command, and a drag inside the selection box moves it. A drag on the right-edge
 * handle resizes it, but only when the fill mode is 5. ShapeBox holds the selection rectangle in
 * page coordinates, and ShapeScale computes the resized rectangle during a handle drag. Each
 * finished change is pushed to GlobalEditUndoRedoAPI as a command and marks the document modified.
 * dispatchTouchEvent needs ACTION_DOWN before MOVE and UP, because DOWN records the hit page,
 * start point and hit position that later actions read.
 */
package com.misavan.pdf.reader.shell.edit.fill;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.editor.EditorUtils;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.controller.ReadManagerExpand;
import com.misavan.pdf.reader.reader.readoptions.ReadOptions;
import com.misavan.pdf.reader.shell.edit.fill.command.FillSignAddCommand;
import com.misavan.pdf.reader.shell.edit.fill.command.FillSignDeleteCommand;
import com.misavan.pdf.reader.shell.edit.fill.command.FillSignMoveCommand;
import com.misavan.pdf.reader.shell.edit.fill.command.FillSignScaleCommand;
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI;
import com.misavan.pdf.reader.shell.edit.undo.IUndoRefreshable;
import com.misavan.pdf.reader.shell.edit.undo.UndoRefreshManager;
import com.misavan.pdf.reader.viewmanager.KViewMgrBase;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.HitPos;
import com.pelveno.core.formfill.PDFFillSign;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPage;
import com.pelveno.tool.util.PDFENV;

import java.util.Objects;

public final class ShapeController extends WidgetController implements IUndoRefreshable {

    /**
     * Touch tolerance in view pixels around the box, set once in the static block; hitTest caps it
     * at a third of the padded box's shorter side.
     */
    private static final float HIT_FUZZY;

    static {
        // 手机与平板使用不同的点选容差
        float fuzzy = PDFENV.isPhone() ? 20 : 25;
        // The base of 20 or 25 is multiplied by PDFENV.getDip(); e.g. a factor of 2 on a phone
        // gives 20 × 2 = 40.
        HIT_FUZZY = PDFENV.getDip() * fuzzy;
    }

    /**
     * Selection box drawn over the page; its rectangle, in page coordinates, is what move and
     * resize edit.
     */
    private final ShapeBox shapeBox;
    /**
     * Copy of the mark's rectangle taken when it is selected or added, and set again after each
     * handle resize.
     */
    private final RectF initShapeRect;
    private final PDFRenderView renderView;
    /**
     * Last touch point in page coordinates. ACTION_MOVE offsets the box by the difference from it
     * and then updates it, so each move adds only the step since the previous event.
     */
    private float mDownX;
    private float mDownY;
    /**
     * Page number of the last ACTION_DOWN that landed on a page, -1 until then; it picks the page
     * for undo-refresh registration, hit testing, menu placement and the committed move.
     */
    private int mHitPageNum;
    /**
     * Index of the selected mark in the page's fill-sign list, -1 when none; set on touch down or
     * after an add, cleared by reset and deleteShape.
     */
    private int selectObject;
    /**
     * hitTest only produces None, Region or Right; the value is kept from DOWN through MOVE and
     * set back to None on UP, reset, dispose and delete.
     */
    private HitPos hitPos;// 点击的位置是选区的边框还是内容
    /**
     * Created on first use by getShapeScale.
     */
    private ShapeScale mFillShapeScale;

    /**
     * The render view comes from the phone view manager, which requireNonNull makes mandatory at
     * construction; the fill controller supplies the current fill mode.
     */
    public ShapeController(FillGestureController fillGestureController) {
        mFormFillController = fillGestureController;
        mHitPageNum = -1;
        hitPos = HitPos.None;
        initShapeRect = new RectF();
        KViewMgrBase phoneViewMgr = ViewMgrFac.getInstance().getPhoneViewMgr();
        Objects.requireNonNull(phoneViewMgr);
        renderView = phoneViewMgr.getRenderView();
        shapeBox = new ShapeBox();
    }

    public static int getSelectedObject(ShapeController controller) {
        return controller.selectObject;
    }

    public static ShapeBox getShapeBox(ShapeController controller) {
        return controller.shapeBox;
    }

    /**
     * 点击屏幕
     * 
     * @param event 点击事件
     */
    @Override
    public final boolean handleTouchDown(MotionEvent event) {
        // Selects the mark under the touch or, when there is none, adds a new mark of the current
        // hit type at that page point and selects it; then loads its rectangle into the box and
        // shows the menu.
        float eventX = event.getX();
        float eventY = event.getY();
        shapeBox.setEditing(true);
        // A touch already on the resize handle selects nothing here and reports the event
        // unhandled.
        if (hitPos == HitPos.Right) {
            return false;
        }
        // Inside the box the hit type comes from the mark under the finger (-1 if none); elsewhere
        // it is the fill mode that a new mark would take.
        if (hitPos == HitPos.Region) {
            shapeBox.setHitType(getFillSignAnnotType(eventX, eventY));
        } else {
            shapeBox.setHitType(mFormFillController.getFillMode());
        }
        int clickType = shapeBox.getType();
        PDFPage page = getPageAt(eventX, eventY);
        // Off every page nothing is selected, but the touch still counts as handled.
        if (page == null) {
            return true;
        }
        float[] pageXY = toPageCoords(eventX, eventY);
        PDFFillSign pdfFillSign = page.obtainPDFFillSign();
        // Without a fill-sign object for the page only the menu is shown and no mark is added.
        if (pdfFillSign == null) {
            showMenu(eventX, eventY);
            return true;
        }
        // checkShapeExist decides between selecting the existing mark at this page point and
        // adding a new one there with the scale kept in ReadOptions.
        boolean checkPointExist = pdfFillSign.checkShapeExist(pageXY[0], pageXY[1], page
                .getPageNum());
        if (checkPointExist) {
            selectObject = getFillSignAnnotIndex(eventX, eventY);
        } else {
            DataStates.getInstance();
            ReadOptions readOptions = ReadOptions.getInstance();
            FillSignAddCommand command =
                    new FillSignAddCommand(pageXY[0], pageXY[1], readOptions.getScale(),
                            page.getPageNum(), clickType);
            boolean executeStatus = command.execute();
            // A failed add leaves selectObject at -1 and records no undo step.
            selectObject = executeStatus ? command.getObjectIndex() : -1;
            if (executeStatus) {
                GlobalEditUndoRedoAPI.addCommand(command);
                DocumentMgr.getInstance().getPdfDocument().markModified();
            }
        }
        // The box and initShapeRect both take the mark's rectangle as the page reports it.
        RectF fillSignShapeRect =
                pdfFillSign.getFillSignShapeRect(page.getPageNum(), selectObject);
        shapeBox.setRect(fillSignShapeRect);
        initShapeRect.set(fillSignShapeRect);
        refreshView();
        // hitPos is worked out against the freshly set box, so a following fling sees Region when
        // the touch lies inside it.
        hitPos = hitTest(eventX, eventY, HIT_FUZZY);
        showMenu(mDownX, mDownY);
        showMenu(eventX, eventY);
        return true;
    }

    @Override
    public final void drawShape(Canvas canvas) {
        shapeBox.draw(canvas);
    }

    @Override
    public final void refreshView() {
        // Both the surface and the editor layer are invalidated; nothing happens without a render
        // view.
        if (renderView != null) {
            PDFRenderViewSurface.invalidate(renderView);
            EditorUtils.invalidateRender(renderView);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // The action is compared whole, so pointer actions carrying an index match no case and
        // fall to the final return true. False from a case means the event is not taken here, and
        // ACTION_UP always returns false.
        int action = event.getAction();
        float curX;
        float curY;
        float[] pageXY;
        switch (action) {

            case MotionEvent.ACTION_DOWN:

                // 关闭编辑菜单
                if (renderView.getMenuUtil().isMenuShowing()) {
                    renderView.getMenuUtil().dismiss();
                }

                curX = event.getX();
                curY = event.getY();
                pageXY = toPageCoords(curX, curY);

                PDFPage pdfPage = getPageAt(curX, curY);
                if (pdfPage != null) {
                    // Moving to another page drops the old page's undo-refresh registration before
                    // the new one is registered, so at most one page at a time has this controller
                    // registered from here.
                    if (mHitPageNum >= 0 && mHitPageNum != pdfPage.getPageNum()) {
                        UndoRefreshManager.getInstance().unregister(mHitPageNum);
                    }
                    mHitPageNum = pdfPage.getPageNum();
                    shapeBox.setPageNum(mHitPageNum);
                    UndoRefreshManager.getInstance().register(mHitPageNum, ShapeController.this);
                }
                // The start point is kept in page coordinates; off every page toPageCoords yields
                // (0, 0).
                mDownX = pageXY[0];
                mDownY = pageXY[1];

                // A handle hit starts a resize from the box's current rectangle and sets hit type
                // 5. A hit inside the box allows a move, and any other touch returns false.
                hitPos = hitTest(curX, curY, HIT_FUZZY);
                if (hitPos == HitPos.Right) {
                    getShapeScale().beginScale(hitPos, mDownX, mDownY, shapeBox.getRect());
                    shapeBox.setHitType(5);
                } else if (hitPos != HitPos.Region) {
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                curX = event.getX();
                curY = event.getY();
                pageXY = toPageCoords(curX, curY);
                float curPageX = pageXY[0];
                float curPageY = pageXY[1];

                // Without a page under the finger the move is not taken.
                PageCache pageCache = getCacheAt(curX, curY);
                if (pageCache == null) {
                    return false;
                }

                if (hitPos == HitPos.Region) {
                    // Page coordinates of another page do not apply to this box.
                    if (pageCache.pageNum != mHitPageNum) {
                        return true;
                    }
                    // The page height is the lower limit; page coordinates run from 0 at the top
                    // to height at the bottom, as the clamp on ACTION_UP also uses.
                    float pageBottom = pageCache.height;

                    RectF rect = shapeBox.getRect();
                    shapeBox.setMoving(true);
                    final float deltaX = curPageX - mDownX;
                    float deltaY = curPageY - mDownY;
                    // The box stops at the page bottom but can still move sideways and back up,
                    // and ACTION_UP commits where it is.
                    if (deltaY > 0 && rect.bottom + deltaY > pageBottom) {
                        // E.g. rect.bottom 790, pageBottom 800 and deltaY 25 give deltaY = 10, so
                        // the box lands flush with the bottom; a box already past the bottom gets
                        // deltaY 0.
                        deltaY = Math.max(0, pageBottom - rect.bottom);
                    }
                    shapeBox.offset(deltaX, deltaY);
                    // The full step is consumed even when clamped, so the next move measures from
                    // the finger and the clamped part is not carried over.
                    mDownX = curPageX;
                    mDownY = curPageY;

                    PDFRenderViewSurface.invalidate(renderView);
                } else if (hitPos == HitPos.Right) {
                    // ShapeScale rebuilds the rectangle from the start of the resize each time,
                    // and the box takes that rectangle as it is.
                    shapeBox.setScaling(true);
                    getShapeScale().updateScale(curPageX, curPageY);
                    shapeBox.setRect(getShapeScale().getScaleRect());
                    PDFRenderViewSurface.invalidate(renderView);
                } else {
                    return false;
                }
                break;

            // 抬起手指进行确定
            case MotionEvent.ACTION_UP:
                float eventX = event.getX();
                float eventY = event.getY();
                // The last touch is stored in view coordinates, unlike mDownX and mDownY.
                shapeBox.setLastX(eventX);
                shapeBox.setLastY(eventY);

                PageCache curCache = getCacheAt(event.getX(), event.getY());
                if (curCache == null) {
                    return false;
                }
                if (shapeBox.isMoving()) {
                    // A move is only committed on the page where it started; ending on another
                    // page clears the flags and redraws without writing to the mark.
                    if (mHitPageNum != curCache.pageNum) {
                        clearScaleFlags();
                        refreshView();
                        return false;
                    }
                    // Clamping keeps the box inside the page at its size when it fits. E.g. width
                    // 100 on a 600-wide page at left -30 becomes 0..100, and at right 650 becomes
                    // 500..600. A box wider or taller than the page is pinned to the left or top
                    // edge and cut to the page.
                    RectF curRect = shapeBox.getRect();
                    RectF tempRectF = new RectF(curRect);
                    float width = curRect.width();
                    float height = curRect.height();
                    float pageW = curCache.width, pageH = curCache.height;
                    float pageLeft = 0;
                    float pageRight = pageLeft + pageW;
                    float pageTop = 0;
                    float pageBottom = pageTop + pageH;
                    if (tempRectF.left < pageLeft) {
                        tempRectF.left = pageLeft;
                        tempRectF.right = pageLeft + width;
                    }
                    if (tempRectF.right > pageRight) {
                        tempRectF.right = pageRight;
                        tempRectF.left = pageRight - width;
                        if (tempRectF.left < 0) {
                            tempRectF.left = 0;
                        }
                    }
                    if (tempRectF.top < pageTop) {
                        tempRectF.top = pageTop;
                        tempRectF.bottom = pageTop + height;
                        if (tempRectF.bottom > pageBottom) {
                            tempRectF.bottom = pageBottom;
                        }
                    }
                    if (tempRectF.bottom > pageBottom) {
                        tempRectF.bottom = pageBottom;
                        tempRectF.top = pageBottom - height;
                        if (tempRectF.top < 0) {
                            tempRectF.top = 0;
                        }
                    }
                    curRect.set(tempRectF);

                    clearScaleFlags();

                    // The mark is moved by its center, taken from the clamped rectangle.
                    float toX = shapeBox.getRect().centerX();
                    float toY = shapeBox.getRect().centerY();

                    // The page comes from mPageCache through getCurrentPage, while the move itself
                    // is addressed to mHitPageNum.
                    PDFPage currentPage = getCurrentPage();
                    if (currentPage != null) {
                        PDFFillSign fillSign = currentPage.obtainPDFFillSign();
                        if (fillSign != null) {
                            RectF originalRect =
                                    fillSign.getFillSignShapeRect(currentPage.getPageNum(), selectObject);
                            // When the page reports no rectangle, (0, 0) is recorded as the old
                            // center.
                            float originalClickX = originalRect != null ? originalRect.centerX() : 0.0f;
                            float originalClickY = originalRect != null ? originalRect.centerY() : 0.0f;
                            // The move is applied directly; the command is only recorded, not
                            // executed, and keeps both the old and new centers.
                            fillSign.moveFillSignShape(toX, toY, mHitPageNum, selectObject);
                            FillSignMoveCommand moveCommand =
                                    new FillSignMoveCommand(currentPage.getPageNum(), selectObject,
                                            originalClickX, originalClickY, toX, toY);
                            GlobalEditUndoRedoAPI.addCommand(moveCommand);
                            RectF updateRect =
                                    fillSign.getFillSignShapeRect(currentPage.getPageNum(), selectObject);
                            // The box is refreshed from the rectangle the page reports after the
                            // move.
                            shapeBox.setRect(updateRect);
                            showMenu(toX, toY);
                            refreshView();
                            DocumentMgr.getInstance().getPdfDocument().markModified();
                        }
                    }
                } else if (shapeBox.isScaling()) {
                    // Scale is the width ratio against the rectangle at the start of the resize,
                    // e.g. 150 wide from 100 gives 1.5; height is not used.
                    RectF initRect = getShapeScale().mInitRect;
                    float scale = shapeBox.getRect().width() / initRect.width();
                    shapeBox.setScale(scale);
                    clearScaleFlags();
                    float scaleRatio = shapeBox.getScale();
                    // Here the page comes from mHitPageNum, where the resize started.
                    PDFPage currentPage = PDFPageService.getInstance().getPage(mHitPageNum);
                    if (currentPage != null) {
                        PDFFillSign signPageItem = currentPage.obtainPDFFillSign();
                        if (signPageItem != null) {
                            // The old scale is read before scaleFillSignLineShape applies the
                            // ratio, and both go into the command with true as its last argument;
                            // the grow and shrink buttons pass false.
                            float oldVal =
                                    signPageItem.getScaleFillSignShape(currentPage.getPageNum(),
                                            selectObject);
                            signPageItem.scaleFillSignLineShape(currentPage.getPageNum(), selectObject,
                                    scaleRatio);
                            FillSignScaleCommand fillSignScaleCommand =
                                    new FillSignScaleCommand(currentPage.getPageNum(), selectObject,
                                            oldVal, scaleRatio, true);
                            GlobalEditUndoRedoAPI.addCommand(fillSignScaleCommand);
                            showMenu(eventX, eventY);
                            refreshView();
                            DocumentMgr.getInstance().getPdfDocument().markModified();
                        }
                    }
                    // initShapeRect follows the resized box even when no page or fill-sign object
                    // was found.
                    initShapeRect.set(shapeBox.getRect());
                }
                // UP always ends the gesture: hitPos goes back to None and the event is not taken.
                hitPos = HitPos.None;
                return false;
        }

        return true;
    }

    @Override
    public final void dispose() {
        // Undoes the registration made on ACTION_DOWN; the box is released, but the menu is left
        // as it is.
        if (mHitPageNum >= 0) {
            UndoRefreshManager.getInstance().unregister(mHitPageNum);
        }
        shapeBox.release();
        hitPos = HitPos.None;
    }

    /** An undo or redo changed a mark of the page: the mark in hand is let go. */
    @Override
    public final void onUndoRefresh() {
        reset();
    }

    @Override
    public final boolean isActive() {
        return true;
    }

    /**
     * 缩小图章大小
     */
    public final void shrinkShape(float mX, float mY) {

        // Shrinks the selected mark one step and records the change. The page is the one in
        // mPageCache, and nothing happens without it or its fill-sign object.
        PDFPage currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }
        PDFFillSign signPageItem = currentPage.obtainPDFFillSign();
        if (signPageItem == null) {
            return;
        }
        // Old and new scale are both read from the page around the change, so the command holds
        // the values the page actually reports.
        float originScale =
                signPageItem.getScaleFillSignShape(currentPage.getPageNum(), selectObject);

        signPageItem.scaleFillSignShape(false, currentPage.getPageNum(), selectObject);
        // updateShapeRect may stop early at its limit, yet a command is still recorded and the box
        // is set from the page below.
        updateShapeRect(currentPage, false);
        float changedScale = signPageItem.getScaleFillSignShape(currentPage.getPageNum(), selectObject);
        FillSignScaleCommand signScaleCommand =
                new FillSignScaleCommand(currentPage.getPageNum(), selectObject, originScale,
                        changedScale, false);
        GlobalEditUndoRedoAPI.addCommand(signScaleCommand);
        RectF updateRect =
                signPageItem.getFillSignShapeRect(currentPage.getPageNum(), selectObject);
        shapeBox.setRect(updateRect);
        showMenu(mX, mY);
        refreshView();

        DocumentMgr.getInstance().getPdfDocument().markModified();
    }

    public final PDFPage getCurrentPage() {
        // Null until setPageCache has been given a page.
        if (mPageCache == null) {
            return null;
        } else {
            return PDFPageService.getInstance().getPage(mPageCache.pageNum);
        }
    }

    public final ShapeScale getShapeScale() {
        if (mFillShapeScale == null) {
            mFillShapeScale = new ShapeScale();
        }
        return mFillShapeScale;
    }

    public final PDFPage getPageAt(float x, float y) {
        PageCache pageCache = getCacheAt(x, y);
        if (pageCache == null) {
            return null;
        } else {
            return PDFPageService.getInstance().getPage(pageCache.pageNum);
        }
    }

    public final PageCache getCacheAt(float x, float y) {
        // The render view's base logic must be a PagesMgr, or the cast throws ClassCastException;
        // null when the point is off every page.
        PageCache pageAt = ((PagesMgr) renderView.getBaseLogic()).getPageAt(x, y);
        return pageAt == null ? null : pageAt;
    }

    /**
     * Converts a view point to coordinates on the page under it; off every page the result is (0,
     * 0).
     */
    public final float[] toPageCoords(float x, float y) {
        float pageCoords[] = new float[2];
        PageCache pageAt = getCacheAt(x, y);
        if (pageAt != null) {
            return ((PagesMgr) renderView.getBaseLogic()).toPageCoords(pageAt, x, y);
        }
        return pageCoords;
    }

    private int getFillSignAnnotType(float x, float y) {
        // Type of the mark under the view point, or -1 when there is no page, no fill-sign object
        // or no mark there.
        PDFPage pdfPage = getPageAt(x, y);
        if (pdfPage == null) {
            return -1;
        }
        PDFFillSign signPageItem = pdfPage.obtainPDFFillSign();
        if (signPageItem == null) {
            return -1;
        }
        int annotIndex = getFillSignAnnotIndex(x, y);
        if (annotIndex == -1) {
            return -1;
        }
        return signPageItem.getFillSignType(pdfPage.getPageNum(), annotIndex);
    }

    private int getFillSignAnnotIndex(float x, float y) {
        // Index of the mark under the view point on its page, -1 when there is no page, fill-sign
        // object or mark.
        PDFPage currentPage = getPageAt(x, y);
        int fillSignShapeIndexFromPos = -1;
        if (currentPage != null) {
            float[] pixelPagePosValue = toPageCoords(x, y);
            PDFFillSign signPageItem = currentPage.obtainPDFFillSign();
            if (signPageItem != null) {
                fillSignShapeIndexFromPos =
                        signPageItem.getFillSignShapeIndexFromPos(pixelPagePosValue[0],
                                pixelPagePosValue[1], currentPage.getPageNum());
            }
        }
        return fillSignShapeIndexFromPos;
    }

    /**
     * 重置，清除菜单和启动状态。
     */
    @Override
    public final void reset() {
        // Exceptions are only printed, so reset never throws to its callers, such as
        // onUndoRefresh.
        try {
            if (shapeBox != null) {
                shapeBox.setEditing(false);
                shapeBox.release();
            }
            if (renderView != null) {
                if (renderView.getMenuUtil().isMenuShowing()) {
                    renderView.getMenuUtil().dismiss();
                }
            }
            hitPos = HitPos.None;
            selectObject = -1;
            refreshView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param x screen X
     * @param y screen Y
     * @param fuzzy： view Coords
     * @return hit type
     */
    public final HitPos hitTest(float x, float y, float fuzzy) {
        // Maps the box from page to view coordinates on mHitPageNum and grows it by 10 on each
        // side. The handle square is checked before the body, so the handle wins where they
        // overlap.
        KViewMgrBase phoneViewMgr = ViewMgrFac.getInstance().getPhoneViewMgr();
        ReadManagerExpand readManagerExpand = phoneViewMgr.getRenderView().getReadManagerExpand();
        RectF pageRect = readManagerExpand.getPageRectInView(shapeBox.getRect(), mHitPageNum);
        if (pageRect == null) {
            return HitPos.None;
        }
        pageRect.left = pageRect.left - 10;
        pageRect.right = pageRect.right + 10;
        pageRect.top = pageRect.top - 10;
        pageRect.bottom = pageRect.bottom + 10;
        // E.g. a padded box of 60×30 caps the tolerance at 10, making the handle square 20 on a
        // side.
        float minD = Math.min(pageRect.width() / 3, pageRect.height() / 3);
        if (fuzzy > minD) {
            fuzzy = minD;
        }
        // The handle square is centered on the middle of the right edge and is 2 × fuzzy wide.
        RectF rightArea =
                new RectF(pageRect.right - fuzzy, pageRect.centerY() - fuzzy, pageRect.right
                        + fuzzy, pageRect.centerY() + fuzzy);

        int curMode = mFormFillController.getFillMode();
        // The handle only counts in fill mode 5.
        if (curMode == 5 && rightArea.contains(x, y)) {
            return HitPos.Right;
        }

        // The same RectF is reused for the body test; a body hit also refreshes the box's hit type
        // from the mark under the point.
        rightArea.set(pageRect.left, pageRect.top, pageRect.right, pageRect.bottom);
        if (rightArea.contains(x, y)) {
            shapeBox.setHitType(getFillSignAnnotType(x, y));
            return HitPos.Region;
        }
        return HitPos.None;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling is consumed only while the last hit lies inside the box.
        if (hitPos == HitPos.Region) {
            return true;
        }
        return false;
    }

    /**
     * 放大图章大小
     */
    public final void growShape(float mX, float mY) {
        // Works like shrinkShape with the grow flag set, and its limit checks the page edges
        // instead of a minimum scale.
        PDFPage currentPage = getCurrentPage();
        if (currentPage == null) {
            return;
        }
        PDFFillSign signPageItem = currentPage.obtainPDFFillSign();
        if (signPageItem == null) {
            return;
        }
        float originScale =
                signPageItem.getScaleFillSignShape(currentPage.getPageNum(), selectObject);
        signPageItem.scaleFillSignShape(true, currentPage.getPageNum(), selectObject);
        updateShapeRect(currentPage, true);
        float changedScale = signPageItem.getScaleFillSignShape(currentPage.getPageNum(), selectObject);
        FillSignScaleCommand signScaleCommand =
                new FillSignScaleCommand(currentPage.getPageNum(), selectObject, originScale,
                        changedScale, false);
        GlobalEditUndoRedoAPI.addCommand(signScaleCommand);
        RectF updateRect =
                signPageItem.getFillSignShapeRect(currentPage.getPageNum(), selectObject);
        shapeBox.setRect(updateRect);
        showMenu(mX, mY);
        refreshView();

        DocumentMgr.getInstance().getPdfDocument().markModified();
    }

    /**
     * 删除命令
     */
    public final void deleteShape(float x, float y, int objNum) {
        // The page is looked up at the point, falling back to mPageCache's page; the mark deleted
        // is objNum, not selectObject.
        PDFPage page = getPageAt(x, y);
        if (page == null) {
            page = getCurrentPage();
        }
        if (page == null) {
            return;
        }

        PDFFillSign fillSign = page.obtainPDFFillSign();
        if (fillSign != null) {
            FillSignDeleteCommand fillSignDeleteCommand = new FillSignDeleteCommand(page.getPageNum(), objNum);
            boolean deleteStatus = fillSignDeleteCommand.execute();
            if (deleteStatus) {
                GlobalEditUndoRedoAPI.addCommand(fillSignDeleteCommand);
                DocumentMgr.getInstance().getPdfDocument().markModified();
            }

            // Whatever the delete returned, the menu is closed and the selection cleared.
            renderView.getMenuUtil().dismiss();
            shapeBox.setEditing(false);
            shapeBox.release();
            selectObject = -1;
            hitPos = HitPos.None;

            EditorUtils.invalidateRender(renderView);
        }
    }

    public final void updateShapeRect(PDFPage currentPage, boolean addMode) {
        PDFFillSign signPageItem = currentPage.obtainPDFFillSign();
        if (signPageItem == null) {
            return;
        }
        // Runs after the page has already scaled the mark. When shrinking, a scale below 0.512
        // stops the update; when growing, a rectangle touching or past any page edge stops it.
        float fSize = signPageItem.getScaleFillSignShape(currentPage.getPageNum(), selectObject);
        DataStates.getInstance();
        ReadOptions ro = ReadOptions.getInstance();
        if (!addMode) {
            if (fSize < 0.512f) {
                return;
            }
        } else {
            RectF rectF =
                    signPageItem.getFillSignShapeRect(currentPage.getPageNum(), selectObject);// 获取矩形
            // Growth limits use the mPageCache size, with the page spanning 0..width and
            // 0..height.
            if (rectF.left <= 0) {
                return;
            }
            if (rectF.top <= 0) {
                return;
            }

            if (rectF.right >= mPageCache.width + 0) {
                return;
            }

            if (rectF.bottom >= 0 + mPageCache.height) {
                return;
            }
        }
        // ReadOptions keeps this scale, and handleTouchDown passes it to newly added marks.
        ro.setScale(fSize);
        RectF rectF = signPageItem.getFillSignShapeRect(currentPage.getPageNum(), selectObject);
        shapeBox.setRect(rectF);
    }

    public final void showMenu(float x, float y) {
        // The menu is placed from the box rectangle mapped to view coordinates on mHitPageNum;
        // with no mapping nothing is shown, and an open menu is closed first.
        ReadManagerExpand readManagerExpand = renderView.getReadManagerExpand();

        RectF rectF = readManagerExpand.getPageRectInView(shapeBox.getRect(), mHitPageNum);
        if (rectF == null) {
            return;
        }

        if (renderView.getMenuUtil().isMenuShowing()) {
            renderView.getMenuUtil().dismiss();
        }
        renderView.getMenuUtil().showMenu(rectF, new FillMenu(renderView, this, rectF));
    }

    public final void clearScaleFlags() {
        // ACTION_UP commits only while one of these flags is set, so clearing them keeps a later
        // UP from committing again.
        shapeBox.setMoving(false);
        shapeBox.setScaling(false);
    }
}
