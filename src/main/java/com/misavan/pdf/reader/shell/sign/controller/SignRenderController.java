/*
 * Turns a drag on a placed signature into a move, proportional resize or turn of that signature,
 * in the page units of the page it was picked on. A down event chooses the page, the hit position
 * and the signature, and stores the touch point. The move events then use those fields, so each
 * move adds only the change since the last event. Up or cancel clears the render's move and scale
 * flags and ends the drag.
 */
package com.misavan.pdf.reader.shell.sign.controller;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.controller.select.Controller;
import com.misavan.pdf.reader.shell.sign.render.SignRender;
import com.pelveno.core.HitPos;
import com.pelveno.core.sign.PDFSign;

/**
 * The touches on the placed signatures: the body moves a signature, its right-bottom handle
 * resizes it (in proportion), the right-top one turns it and the left-bottom one takes it off the
 * page. A touch on the page off every signature ends the sign mode, which writes them into the
 * pages.
 */
public final class SignRenderController extends Controller {

    /** A signature is never made narrower than this, in page units. */
    private static final float MIN_WIDTH = 20f;

    /**
     * What the down touch hit; it stays None until a signature part is hit, and moves read it to
     * pick the edit.
     */
    private HitPos mHitPos = HitPos.None;
    private PageCache mPage;
    private PDFSign mSign;
    /**
     * The previous touch in page coordinates; each move measures its change from it.
     */
    private float[] mLast;

    public SignRenderController(int kind, PDFRenderViewLogic viewLogic) {
        super(kind, viewLogic);
    }

    /** Signing does not hang on the document's copy permission, as selecting text does. */
    @Override
    public boolean checkCanActivate() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        SignRender render = SignController.getInstance().getSignRender();
        // With no sign render, or pages not laid out by a PagesMgr, touches are left to other
        // handlers.
        if (render == null || !(mReadView.getBaseLogic() instanceof PagesMgr)) {
            return false;
        }
        PagesMgr pagesMgr = (PagesMgr) mReadView.getBaseLogic();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mSign = null;
                PageCache under = pagesMgr.getPageAt(event.getX(), event.getY());
                mPage = under;
                mHitPos = render.getSignHitPos(pagesMgr, under, event.getX(), event.getY());
                // The handles stand out of the signature, so they may lie beside its page.
                for (PageCache page : pagesMgr.getPageList()) {
                    // Only pages other than the one under the finger that have a selected
                    // signature are tried, and only until one is hit.
                    if (mHitPos == HitPos.None && page != under && render.getSelectedSign(page.pageNum) != null) {
                        mPage = page;
                        mHitPos = render.getSignHitPos(pagesMgr, page, event.getX(), event.getY());
                    }
                }
                if (mHitPos == HitPos.None) {
                    // Returning false leaves this touch unconsumed.
                    SignController.getInstance().exitLogic();
                    return false;
                }
                mSign = render.getSelectedSign(mPage.pageNum);
                // A tap on this handle removes the signature at once, so mSign is cleared and
                // moves of this drag do nothing.
                if (mHitPos == HitPos.LeftBottom) {
                    mSign.setToBeRemoved(true);
                    render.clearSelectedPdfSign();
                    mSign = null;
                    return true;
                }
                // A turn sets neither flag.
                render.setIsMove(mHitPos == HitPos.Region);
                render.setIsScale(mHitPos == HitPos.RightBottom);
                mLast = pagesMgr.toPageCoords(mPage, event.getX(), event.getY());
                PDFRenderViewSurface.invalidate(mReadView);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mSign == null) {
                    return false;
                }
                float[] point = pagesMgr.toPageCoords(mPage, event.getX(), event.getY());
                android.graphics.RectF rect = mSign.getRect();
                if (mHitPos == HitPos.Region) {
                    rect.offset(point[0] - mLast[0], point[1] - mLast[1]);
                } else if (mHitPos == HitPos.RightBottom) {
                    float width = Math.max(MIN_WIDTH, rect.width() + point[0] - mLast[0]);
                    // The height is scaled before right changes, so rect.width() is still the old
                    // width: a 100x50 rect dragged 20 units right becomes 120 wide and 60 high.
                    rect.bottom = rect.top + rect.height() * width / rect.width();
                    rect.right = rect.left + width;
                } else if (mHitPos == HitPos.RightTop) {
                    // The turn is the angle swept around the rect's centre from the last point to
                    // this one; a point moved from straight right of the centre to straight below
                    // adds 90 degrees.
                    double from = Math.atan2(mLast[1] - rect.centerY(), mLast[0] - rect.centerX());
                    double to = Math.atan2(point[1] - rect.centerY(), point[0] - rect.centerX());
                    // Java's % keeps the sign of the sum, so the angle stays above -360 and below
                    // 360.
                    mSign.setRotation((float) ((mSign.getRotation() + Math.toDegrees(to - from)) % 360));
                }
                // Updated after every edit so the next move adds only its own change.
                mLast = point;
                PDFRenderViewSurface.invalidate(mReadView);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                render.setIsMove(false);
                render.setIsScale(false);
                boolean had = mSign != null;
                mSign = null;
                PDFRenderViewSurface.invalidate(mReadView);
                // The touch counts as handled only if a drag was on.
                return had;
            default:
                // Other actions are consumed only while a drag is on.
                return mSign != null;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return false;
    }

    @Override
    public void update() {
    }

    @Override
    public void adjustTouchPoint() {
    }

    @Override
    public void destroySelect() {
    }
}
