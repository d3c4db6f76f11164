/*
 * Places the selection handles in reflow mode. The selection's start and end rects are copied as
 * they are, with no matrix, into the locate rects; a tag is then drawn at each and the listener is
 * notified.
 */
package com.misavan.pdf.reader.reader.controller.select.tagview;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.decorators.selection.SelectionBase;

public final class SelectionTagViewReflow extends SelectionTagViewBase {

  public SelectionTagViewReflow(PDFRenderViewLogic readView,
      LocateListener locateListener) {
    super(readView, locateListener);
  }

  @Override
  public void draw(Canvas can) {
    PDFRenderViewLogic readView = mReadView;
    if (readView == null) { return; }

    SelectionBase selection = readView.getSelection();
    if (selection == null || !selection.hasRange()) { return; }

    RectF locateStart, locateEnd;
    locateStart = locateRectStart;
    // The returned rects are copied rather than kept, so the locate rects hold their own values
    // between draws.
    locateStart.set(selection.getRangeStartRect());
    locateEnd = locateRectEnd;
    locateEnd.set(selection.getRangeEndRect());

    drawTag(can, locateStart, true);
    drawTag(can, locateEnd, false);
    notifyLocateListener();
  }
}
