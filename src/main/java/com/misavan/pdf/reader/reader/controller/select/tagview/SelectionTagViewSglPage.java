/*
 * Places the selection handles in single-page mode, and draws them only when the page currently
 * shown is the page that holds the selection range. The selection rects are scaled by that page's
 * scale and then shifted to the top-left of the rendered bitmap before the tags are drawn and the
 * listener is notified.
 */
package com.misavan.pdf.reader.reader.controller.select.tagview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionBase;

public final class SelectionTagViewSglPage extends SelectionTagViewBase {

  private final Matrix matrix = new Matrix();

  public SelectionTagViewSglPage(PDFRenderViewLogic readView,
      LocateListener locateListener) {
    super(readView, locateListener);
  }

  @Override
  public final void draw(Canvas can) {
    PDFRenderViewLogic readView = mReadView;
    if (readView == null) { return; }

    SelectionBase selection = readView.getSelection();
    if (selection == null || !selection.hasRange()) { return; }

    SglPagesMgr pagesMgr = (SglPagesMgr) readView.getBaseLogic();
    SglPageCache tarPage = pagesMgr.getCurrentPageCache();
    if (tarPage == null || tarPage.pageNum != selection.getRangePageNum()) { return; }

    Matrix matrix = this.matrix;
    RectF locateStart, locateEnd;
    matrix.reset();
    // Scale comes before translate: with scale 2 and a bitmap at (5, 7), a point at (10, 20) maps
    // to (25, 47), whereas the reverse order would scale the offset too.
    matrix.postScale(tarPage.scale, tarPage.scale);
    matrix.postTranslate(tarPage.bitmapRect.left, tarPage.bitmapRect.top);

    locateStart = locateRectStart;
    matrix.mapRect(locateStart, selection.getRangeStartRect());
    locateEnd = locateRectEnd;
    matrix.mapRect(locateEnd, selection.getRangeEndRect());

    if (locateStart != null) {
      drawTag(can, locateStart, true);
    }
    if (locateEnd != null) {
      drawTag(can, locateEnd, false);
    }
    notifyLocateListener();
  }
}
