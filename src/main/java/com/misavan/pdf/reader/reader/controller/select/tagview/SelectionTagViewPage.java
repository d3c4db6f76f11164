/*
 * Places the selection handles in the continuous page layout. It looks up the cached page that
 * holds the selection range, maps the start and end rects with a matrix built from the page
 * manager's values, and draws a tag at each. If that page is not in the manager's page list,
 * nothing is drawn and the listener is not notified.
 */
package com.misavan.pdf.reader.reader.controller.select.tagview;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgrBase;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionBase;

public final class SelectionTagViewPage extends SelectionTagViewBase {

  /**
   * This matrix is reused on every draw so that no matrix is allocated per frame.
   */
  private final Matrix matrix = new Matrix();

  public SelectionTagViewPage(PDFRenderViewLogic readView,
      LocateListener locateListener) {
    super(readView, locateListener);
  }

  @Override
  public void draw(Canvas can) {
    PDFRenderViewLogic readView = mReadView;
    if (readView == null) { return; }

    SelectionBase selection = readView.getSelection();
    if (selection == null || !selection.hasRange()) { return; }

    PagesMgrBase pagesMgr = (PagesMgr) readView.getBaseLogic();
    PageCache tarPage = null;
    for (PageCache page : pagesMgr.getPageList()) {
      if (page.pageNum == selection.getRangePageNum()) {
        tarPage = page;
        break;
      }
    }
    if (tarPage == null) { return; }

    Matrix matrix = this.matrix;
    RectF locateStart, locateEnd;
    matrix.reset();
    float[] matValues = pagesMgr.getMatrixValues();
    // The manager's scale is kept, but its translation is replaced by this page's offset, so the
    // rects land where this page sits.
    matValues[Matrix.MTRANS_X] = tarPage.offsetX;
    matValues[Matrix.MTRANS_Y] = tarPage.offsetY;
    matrix.setValues(matValues);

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
