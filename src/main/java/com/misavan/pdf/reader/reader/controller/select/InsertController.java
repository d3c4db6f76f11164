/*
 * Handles long presses in reading mode by trying two targets in turn before deferring to the base
 * insert controller. First, outside reflow mode, a hit on a strike-out, underline or highlight
 * annotation turns its quad rectangles into a text selection and opens the annotation menu.
 * Otherwise, unless image selection is disabled, it looks for an image under the point in page,
 * scroll or reflow mode. On a hit it wraps the page, point and image rectangle in an ImageInfo for
 * the image menu. Swipe selection only makes sure the menu is shown.
 */
package com.misavan.pdf.reader.reader.controller.select;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr;
import com.misavan.pdf.reader.shell.annotation.AnnotationController;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgrBase;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.annot.TextMarkupAnnotation;
import com.pelveno.core.exception.PDFReflowException;
import com.pelveno.core.reflow.PDFPageReflow;
import com.pelveno.core.reflow.PDFReflowContext;
import com.pelveno.core.reflow.PDFReflowViewLogic;
import com.pelveno.core.reflow.PDFSubPageIndex;
import com.pelveno.core.select.CharPosition;
import com.pelveno.core.std.PDFPage;

import java.util.List;

public final class InsertController extends BaseInsertController {

    @Override
    public final boolean checkCanActivate() {
        // Needs annotation mode 1 (reading, no annotation tool) as well as the base rule that
        // selection is not disabled.
        return AnnotationController.getInstance().getAnnotationMode() == 1 && super.checkCanActivate();
    }

    public InsertController(int kind, PDFRenderViewLogic ViewLogic) {
        super(kind, ViewLogic);
    }

    @Override
    public final void onSwipeSelect(MotionEvent event){
        // Shows the menu only if it is not already showing, so repeated swipe events do not reopen
        // it.
        if(!mReadView.getMenuUtil().isMenuShowing())
            mReadView.getMenuUtil().show(event);
    }

    @Override
    public final boolean dispatchLongPress(MotionEvent event) {
        float lastlpx = event.getX();
        float lastlpy = event.getY();
        // long press on a text markup annotation selects its text
        if(!ReadModeStateMgr.getInstance().isReflowMode()) {
            // Annotation hits are ignored when annotations are locked or selection is disabled, so
            // the press falls through to the image check.
            PDFPage.HitResult hr = mReadView.getReadManager().hitTest(lastlpx, lastlpy);
            if (hr != null && !ReadModeStateMgr.getInstance().isAnnotationLocked() && !DataStates.getInstance().isSelectDisabled()) {
                if (hr.type == PDFAnnotation.Type.StrikeOut
                        || hr.type == PDFAnnotation.Type.Underline
                        || hr.type == PDFAnnotation.Type.Highlight) {
                    // Mode 1 takes the page under the press and mode 4 the current page; any other
                    // mode keeps page 0.
                    int pageIndex = 0;
                    if (ReadModeStateMgr.getInstance().getCurMode() == 1) {
                        pageIndex = mReadView.getReadManagerExpand().getPageExpand().getPageCacheAt(lastlpx, lastlpy).pageNum;
                    } else if (ReadModeStateMgr.getInstance().getCurMode() == 4) {
                        pageIndex = mReadView.getReadManager().getCurrentPageNum();
                    }
                    TextMarkupAnnotation text = ((TextMarkupAnnotation) hr.obj);
                    List<RectF> list = text.getQuadRects();
                    // The annotation's quad rectangles are mapped back to character positions on
                    // that page; a null result skips the annotation menu and goes on to the image
                    // check.
                    CharPosition[] poses = mReadView.getSelection().getPageSelector().getCharPositionsForRects(pageIndex, list);
                    if(poses != null) {
                        applySelection(event, poses);

                        mReadView.getMenuUtil().showAnnotationMenu(text);
                        return true;
                    }
                }
            }
        }

        // long press on an image
        if(!DataStates.getInstance().isImageSelectDisabled()){
            float lastptx = event.getX();
            float lastpty = event.getY();
            ImageInfo imageInfo = null;
            RectF detectRF = new RectF();
            // In page and scroll modes the press point is converted to page coordinates before it
            // is stored; in scroll mode the current page is used whatever the point.
            if(ReadModeStateMgr.getInstance().isPageMode()){
                PageCache cache = mReadView.getReadManagerExpand().getPageExpand().getPageCacheAt(lastptx, lastpty);
                if (cache != null) {
                    if (mReadView.getReadManagerExpand().getPageExpand().getPageImage(lastptx, lastpty, detectRF)) {
                        float[] origin = mReadView.getReadManagerExpand().getPageExpand().getPagePoint(cache, lastptx, lastpty);
                        imageInfo = new ImageInfo(cache, origin, detectRF);
                    }
                }
            }else if(ReadModeStateMgr.getInstance().isScrollMode()){
                SglPageCache cache = ((SglPagesMgr) mReadView.getBaseLogic()).getCurrentPageCache();
                if(cache != null){
                    if(((SglPagesMgr)mReadView.getBaseLogic()).getCurrentImage(lastptx, lastpty, detectRF)){
                        float[] vp = SglPagesMgrBase.toPageCoords(cache, lastptx, lastpty);
                        imageInfo = new ImageInfo(cache, vp, detectRF);
                    }
                }
            }else if(ReadModeStateMgr.getInstance().isReflowMode()) {
                PDFReflowViewLogic viewLogic = mReadView.getReadManagerExpand().getReflowExpand().getViewLogic();
                final int pageOffset = viewLogic.getOffset();
                PDFSubPageIndex spi = viewLogic.getCurrentIndex();
                final int start = spi.getPageNum();
                final int end = spi.getEndPageNum();
                // With no indents the reflow search is skipped, and the press falls to the base
                // handler at the end.
                if (spi.mIndents.size() != 0) {
                    PDFReflowContext ctx = viewLogic.getReflowContext();
                    // A negative offset is read as right-to-left, which moves the page indent from
                    // the first indent argument to the second.
                    boolean rightToLeft = pageOffset < 0;
                    findImage:
                    {

                        // Checks each page of the current sub-page range, start to end inclusive,
                        // using the indent stored at position i - start.
                        for (int i = start; i <= end; ++i) {
                            // A page that fails to reflow is skipped, and the search moves on to
                            // the next one.
                            try {
                                float indent1 = spi.getIndent(i - start).indent;
                                float indent2 = 0.0F;
                                if (rightToLeft) {
                                    indent2 = indent1;
                                    indent1 = 0.0F;
                                }

                                PDFPageReflow nextPage = ctx.getPageReflow(rightToLeft, indent1, indent2, i);
                                // Only the first page, when split into several sub-pages, is
                                // shifted past the sub-pages above the visible one: sub-page 2
                                // with an 800 px content height gives a shift of 1600.
                                float shiftY = nextPage.getSubPageCount() <= 1 || i != start ? 0.0F : spi.getSubPageNum() * nextPage.getContentRect().height();
                                if (nextPage.detectImage(lastptx, lastpty, (int) shiftY, detectRF)) {
                                    float[] point = new float[]{lastptx, lastpty};
                                    // Unlike the other modes, the reflow point stays in screen
                                    // coordinates, and the reflowed page itself is stored as the
                                    // cache.
                                    imageInfo = new ImageInfo(nextPage, point, detectRF);
                                    break findImage;
                                }
                            } catch (PDFReflowException ignored) {
                            }
                        }

                        // Reached only when no page in the range held an image, so the base
                        // handler takes the press.
                        return super.dispatchLongPress(event);
                    }

                }
            }

            if(imageInfo != null){
                mReadView.prepareMenu();
                mReadView.getMenuUtil().showImageMenu(imageInfo);
                return true;
            }
        }

        // Reached when no annotation or image claimed the press, or when image selection is
        // disabled.
        return super.dispatchLongPress(event);
    }

}
