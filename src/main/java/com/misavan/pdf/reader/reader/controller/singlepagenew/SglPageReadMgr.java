/*
 * Read manager for single-page mode that hands page placement to the SglPagesMgr it is built with.
 * A jump first announces the target page as not yet shown, records it as the page being jumped to,
 * and asks the page manager to move. When that page is refreshed, listeners are told it is shown
 * and the jump state is cleared. The reading position is saved as the current page's number, scale
 * and bitmap offset, and is restored through the same jump path.
 */
package com.misavan.pdf.reader.reader.controller.singlepagenew;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.misavan.pdf.reader.controller.readmemory.model.NormalReadMemory;
import com.misavan.pdf.reader.controller.readmemory.model.ReadMemory;
import com.misavan.pdf.reader.reader.baseframe.IBaseLogic;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPageCache;
import com.misavan.pdf.reader.reader.baseframe.singlepagenew.SglPagesMgr;
import com.misavan.pdf.reader.reader.controller.IReadManager;
import com.misavan.pdf.reader.reader.controller.ReadMgrBase;
import com.misavan.pdf.reader.reader.controller.readparams.JumpParams;
import com.misavan.pdf.reader.reader.controller.readparams.SinglePageJumpParams;
import com.pelveno.core.std.PDFPage;

public final class SglPageReadMgr extends ReadMgrBase {

  private final SglPagesMgr mPagesMgr;

  @Override
  public final boolean setTouchEnabled(boolean enable) {
    // Always reports false and changes nothing, whatever value is passed in.
    return false;
  }

  @Override
  public final int getCurrentPageNum() {
    // 0 until the first page is placed (the page indicator asks as soon as the mode starts)
    SglPageCache page = mPagesMgr.getCurrentPageCache();
    return page == null ? 0 : page.pageNum;
  }

  @Override
  public final ReadMemory getReadMemory() {
    SglPageCache readPage = mPagesMgr.getCurrentPageCache();
    if (readPage == null) { return null; }
    return new ReadMemory(new NormalReadMemory(readPage.pageNum, readPage.scale,
        readPage.bitmapRect.left, readPage.bitmapRect.top), 2);
  }

  @Override
  public final void restoreReadMemory(ReadMemory memory, IReadManager.IJumpListener listener) {
    NormalReadMemory normalMemoryData = memory.mNormalMemoryData;
    // Memory without normal-mode data is ignored, so the listener is never called.
    if (normalMemoryData == null) { return; }

    SinglePageJumpParams.Builder builder = new SinglePageJumpParams.Builder();
    builder.setPageNum(normalMemoryData.pagenum)
        .setScaleAndOffset(normalMemoryData.scale, normalMemoryData.offsetx, normalMemoryData.offsety);
    SinglePageJumpParams params = builder.build();
    // This calls the base startJump directly, so the not-yet-shown notices sent by this class's
    // startJump are skipped, and the saved scale and offset are always applied.
    super.startJump(params, listener);
    setJumpState(params.getPageNum(), true);
    mPagesMgr.jumpTo(params);
  }

  @Override
  public final PDFPage.HitResult hitTest(float x, float y) {
    return mPagesMgr.hitTest(x, y);
  }

  public final SglPagesMgr getPagesMgr() {
    return mPagesMgr;
  }

  @Override
  public final void startJump(JumpParams jumpParams, IReadManager.IJumpListener listener) {
    // Other parameter types are dropped silently, and super.startJump is not called for them.
    if (!(jumpParams instanceof SinglePageJumpParams)) {
      return;
    }
    notifyJumpListeners(jumpParams.getPageNum(), false);
    notifyTempJumpListener(jumpParams.getPageNum(), false);
    super.startJump(jumpParams, listener);

    SinglePageJumpParams tarParams = (SinglePageJumpParams) jumpParams;
    setJumpState(jumpParams.getPageNum(), true);
    // mode 0 only selects the page, others also apply scale and offset
    if (tarParams.getJumpMode() == 0) {
      mPagesMgr.jumpToPage(tarParams.getPageNum());
    } else {
      mPagesMgr.jumpTo(tarParams);
    }
  }

  @Override
  public final void onPageRendered(int pageNum, Bitmap bitmap, Rect updateRect) {
    // Every rendered page is announced as shown, whether or not a jump targets it, and the jump
    // state is not cleared here.
    notifyJumpListeners(pageNum, true);
    notifyTempJumpListener(pageNum, true);
  }

  @Override
  public final void onPageRefresh(int pageNum) {
    if (isJumpingToPage(pageNum)) {
      notifyJumpListeners(pageNum, true);
      notifyTempJumpListener(pageNum, true);
      setJumpState(0, false);
    }
  }

  public SglPageReadMgr(IBaseLogic base) {
    // Passing any other IBaseLogic fails with a ClassCastException.
    mPagesMgr = (SglPagesMgr) base;
  }
}
