/*
 * Draws every signature on the visible pages, and gives the one selected signature a padded border
 * with corner icons; it also reports which part of a signature a touch lands on. onAttachedToView
 * must run before doDraw or getSignHitPos, since it creates the cache and paints they use and
 * looks up the page manager. doDraw draws unselected signatures first through drawPageSign, then
 * the selected one on top through drawSign and drawSelectBorder. drawSelectBorder loads the corner
 * icons into fields that hit later measures, so corner hits only work once a border has been
 * drawn. Selection is a page number plus a sign object, set by getSignHitPos or setSelectedPdfSign
 * and cleared by clearSelectedPdfSign.
 */
package com.misavan.pdf.reader.shell.sign.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.baseframe.page.PageCache;
import com.misavan.pdf.reader.reader.baseframe.page.PagesMgr;
import com.misavan.pdf.reader.reader.decorators.IDecorRender;
import com.misavan.pdf.reader.reader.render.RenderBase;
import com.misavan.pdf.reader.shell.sign.save.SignPicCache;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.HitPos;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.sign.PDFPageTemporaryManager;
import com.pelveno.core.sign.PDFSign;
import com.pelveno.core.sign.PDFSignManager;
import com.pelveno.core.std.PDFPage;

public class SignRender implements IDecorRender {

    private final static int BORDER_COLOR = 0xFF5E5E5E;

    private SignPicCache mSignDataCache;
    private Paint mSignPaint;
    private Paint mInnerPaint;
    /**
     * Only stored and read through the accessors here; clearSelectedPdfSign resets both flags.
     */
    private boolean mIsScale;
    private boolean mIsMove;
    //当前选中的Sign所在的页码，-1表示未选中
    private int mSelectedPdfSignPageNum = -1;
    //当前选中的Sign
    private PDFSign mSelectedPdfSign;


    private PDFRenderView mPdfRenderView;

    private PagesMgr mPagesMgr;

    /**
     * Corner icons loaded by drawSelectBorder and read by hit; they stay null until a selection
     * border is drawn.
     */
    private Drawable rightTopIcon;
    private Drawable leftBottomIcon;
    private Drawable rightBottomIcon;

    public SignRender() {

    }

    /**
     * 判定点是否落在旋转后签名框指定角的图标内
     */
    private boolean checkRectContain(RectF rectF, @DrawableIcon.Gravity int gravity, Drawable drawable, float x, float y){
        // A null icon means no corner can be hit.
        if(drawable == null) return false;
        Matrix matrix = new Matrix();
        // Rotates about the rectangle center by the selected sign's angle, the same rotation
        // drawSelectBorder applies to the canvas, so the corner found here matches the drawn icon.
        // The selected sign must be set before this is called.
        matrix.setRotate(this.mSelectedPdfSign.getRotation(), rectF.centerX(), rectF.centerY());
        float[] point = new float[2];
        // Any other gravity leaves the point at (0, 0).
        switch (gravity){
            case DrawableIcon.LEFT_TOP:
                point[0] = rectF.left;
                point[1] = rectF.top;
                break;
            case DrawableIcon.LEFT_BOTTOM:
                point[0] = rectF.left;
                point[1] = rectF.bottom;
                break;
            case DrawableIcon.RIGHT_TOP:
                point[0] = rectF.right;
                point[1] = rectF.top;
                break;
            case DrawableIcon.RIGHT_BOTTOM:
                point[0] = rectF.right;
                point[1] = rectF.bottom;
                break;
        }
        // Example: rect (0,0,100,50) rotated 90 about (50,25) moves the right-bottom corner
        // (100,50) to (25,75), and a 40x40 icon then covers (5,55) to (45,95).
        matrix.mapPoints(point);

        float width = drawable.getIntrinsicWidth();
        float height = drawable.getIntrinsicHeight();

        float left = point[0] - width / 2;
        float top = point[1] - height / 2;
        float right = point[0] + width / 2;
        float bottom = point[1] + height / 2;

        // Half-open test; an icon with zero or negative intrinsic size gives an empty box and
        // never matches.
        return  left < right && top < bottom &&
                x >= left && x < right &&
                y >= top && y < bottom;
    }

    /**
     * 绘制Icon
     */
    private void drawBitmap(Canvas canvas, RectF rectF, Drawable drawable, @DrawableIcon.Gravity int gravity){
        // Builds a throwaway DrawableIcon per call; nothing is kept between frames.
        new DrawableIcon.IconBuilder()
                .setDrawableProxy(drawable)
                .setPosition(gravity)
                .setRect(rectF).build().draw(canvas);
    }

    /**
     * 画page上的sign
     */
    private void drawPageSign(Canvas canvas, PageCache pageCache, PDFPage pdfPage) {

        PDFPageTemporaryManager manager = pdfPage.peekPageSignManager();

        if (manager != null && manager.getSigns() != null) {
            for (int i = 0, size = manager.getSigns().size(); i < size; ++i) {

                PDFSign sign = manager.getSigns().get(i);
                // The selected sign is skipped because doDraw draws it afterwards, on top, with
                // its border. Signs marked for removal are not drawn.
                if (sign != null &&
                        sign != mSelectedPdfSign && !sign.isToBeRemoved()) {

                    final RectF rectF = sign.getRect();
                    //转成pageCache坐标系
                    RectF rectF1 = ((PagesMgr) mPdfRenderView.getBaseLogic()).mapRectOnPage(rectF, pageCache.pageNum);
                    if (rectF1 != null) {
                        // Save and restore also undo the rotation that drawSign leaves on the
                        // canvas, and the clip keeps the sign inside its page.
                        canvas.save();
                        canvas.clipRect(pageCache.rect);
                        drawSign(canvas, sign, rectF1);
                        canvas.restore();
                    }
                }

            }
        }
    }

    private void drawSign(Canvas canvas, PDFSign sign, RectF rect) {
        //sign矩阵转换，旋转，位移
        final String key = mSignDataCache.getKey(sign.getDocID(), (int)sign.getRect().width(), (int)sign.getRect().height());
        Bitmap bitmap = mSignDataCache.get(key);
        if (bitmap == null) {
            // On a cache miss the bitmap comes from the sign and is cached only when non-null, so
            // a null result is fetched again on the next draw.
            bitmap = sign.getBitmap();
            if (bitmap != null) mSignDataCache.put(key, bitmap);
        }

        if (bitmap != null) {
            // Rotates without restoring; callers wrap this call in save and restore.
            canvas.rotate(sign.getRotation(), rect.centerX(), rect.centerY());
            // A null source rect stretches the whole bitmap into the mapped rect.
            canvas.drawBitmap(bitmap, null, rect, mSignPaint);
        }

    }

    /**
     * Grows the caller's rect in place by SIGN_PADDING times scale on every side, so padding 10 at
     * zoom 2 adds 20 on each side. It then strokes the rect and draws three corner icons.
     */
    private void drawSelectBorder(PDFSign pdfSign, Canvas c, RectF rect, float scale) {

        c.save();

        //使rect和sign一起变化
        c.rotate(pdfSign.getRotation(), rect.centerX(), rect.centerY());

        //根据旋转角度选择边框颜色
        mSignPaint.setColor(getBorderColor(pdfSign.getRotation()));

        //扩展边框，绘制边框和角标
        rect.left -= SignRenderConstants.SIGN_PADDING * scale;
        rect.top -= SignRenderConstants.SIGN_PADDING * scale;
        rect.right += SignRenderConstants.SIGN_PADDING * scale;
        rect.bottom += SignRenderConstants.SIGN_PADDING * scale;

        c.drawRect(rect, mSignPaint);
        // Icons are reloaded on each border draw and kept in fields so hit can measure them; the
        // left-top corner gets no icon.
        rightBottomIcon = ContextCompat.getDrawable(mPdfRenderView.getContext(), R.drawable.bottom_right);
        drawBitmap(c, rect, rightBottomIcon, DrawableIcon.RIGHT_BOTTOM);
        leftBottomIcon = ContextCompat.getDrawable(mPdfRenderView.getContext(), R.drawable.bottom_left);
        drawBitmap(c, rect, leftBottomIcon, DrawableIcon.LEFT_BOTTOM);
        rightTopIcon = ContextCompat.getDrawable(mPdfRenderView.getContext(), R.drawable.top_right);
        drawBitmap(c, rect, rightTopIcon, DrawableIcon.RIGHT_TOP);
        // Restoring here removes the rotation applied at the start.
        c.restore();
    }

    /**
     * Walks every cached page rather than using invalidRect.
     */
    @Override
    public void doDraw(Canvas canvas, Rect invalidRect) {
        //遍历当前绘制的所有page的pageCache
        for (PageCache pageCache : mPagesMgr.getPageList()) {

            //去除未绘制的page
            final PageCache drawingPage = mPagesMgr.getPageCache(pageCache.pageNum);
            // Pages missing from the cache or not visible are skipped.
            if (drawingPage == null || !mPagesMgr.isVisible(drawingPage.rect)) continue;

            //从管理器里获取page
            PDFPage pdfPage = PDFPageService.getInstance().getPage(pageCache.pageNum);
            if (pdfPage == null) continue;

            //画pdf上所有的签名
            drawPageSign(canvas, pageCache, pdfPage);

            if (mSelectedPdfSignPageNum == pageCache.pageNum) {
                if (mSelectedPdfSign != null) {

                    RectF rectF = mSelectedPdfSign.getRect();
                    // Mapped into the same page-cache coordinates that drawPageSign uses.
                    rectF = ((PagesMgr) mPdfRenderView.getBaseLogic()).mapRectOnPage(rectF, pageCache.pageNum);
                    if (rectF != null) {
                        canvas.save();
                        //在page的范围内绘制，避免悬空绘制
                        canvas.clipRect(pageCache.rect);
                        drawSign(canvas, mSelectedPdfSign, rectF);
                        canvas.restore();

                        // Border and icons are drawn after the clip is restored, so they may
                        // extend past the page edge.
                        float mZoom = mPdfRenderView.getScrollManager().getZoom();

                        drawSelectBorder(mSelectedPdfSign, canvas, rectF, mZoom);
                    }
                }
            }
        }

    }

    /**
     * 获取选中的Sign
     */
    public PDFSign getSelectedSign(int pageNum) {
        // Returns null for any other page, so callers can ask page by page.
        return pageNum == mSelectedPdfSignPageNum ? mSelectedPdfSign : null;
    }

    /**
     * 获取点击位置在签名上的命中区域，命中签名时将其设为选中
     */
    public HitPos getSignHitPos(PagesMgr pagesMgr, PageCache pageCache, float x, float y) {
        if (pageCache != null) {

            PDFPage pdfPage = PDFPageService.getInstance().getPage(pageCache.pageNum);
            if (pdfPage == null) return HitPos.None;
            PDFSignManager pdfSignManager = pdfPage.peekPageSignManager();

            if (pdfSignManager != null && pdfSignManager.getSigns() != null &&
                    pdfSignManager.getSigns().size() > 0 ) {

                //如果已选中的签名出现在pdf上，优先执行hit判定
                if (mSelectedPdfSignPageNum == pageCache.pageNum &&
                        mSelectedPdfSign != null && !mSelectedPdfSign.isToBeRemoved()) {
                    //将PDF坐标转换为相对view坐标
                    final RectF rectF = pagesMgr.mapRectToView(mSelectedPdfSign.getRect(), pageCache.pageNum);
                    if (rectF != null) {
                        // Expands by the same zoom-scaled padding that drawSelectBorder uses, so
                        // hit boxes line up with the drawn icons; a corner hit wins over a body
                        // hit.
                        HitPos hit = hit(rectF, x, y, mPdfRenderView.getScrollManager().getZoom() * SignRenderConstants.SIGN_PADDING);
                        if (hit != HitPos.None) return hit;
                    }
                }

                //将屏幕坐标转像素坐标
                float[] point = pagesMgr.toPageCoords(pageCache, x, y);
                //根据像素坐标判定选中的PDFSign
                PDFSign sign = pdfSignManager.findSign(point[0], point[1]);
                if (sign != null && !sign.isToBeRemoved()) {
                    // Selecting here does not trigger a redraw, and hitting the body of the
                    // already selected sign also returns Region.
                    setSelectedPdfSign(pageCache.pageNum, sign);
                    return HitPos.Region;
                }
            }
        }
        // A null page cache, a missing page, a page with no signs or a miss all give None.
        return HitPos.None;
    }

    /**
     * 是否缩放中
     */
    public boolean isScale() {
        return mIsScale;
    }

    /**
     * 设置缩放中
     */
    public void setIsScale(boolean isScale) {
        this.mIsScale = isScale;
    }

    /**
     * 设置移动中
     */
    public void setIsMove(boolean isMove) {
        this.mIsMove = isMove;
    }


    /**
     * 设置选中的Sign对象
     */
    public void setSelectedPdfSign(int pageNum, PDFSign selectedPdfSign) {
        this.mSelectedPdfSignPageNum = pageNum;
        this.mSelectedPdfSign = selectedPdfSign;
    }

    /**
     * 是否移动中
     */
    public boolean isMove() {
        return mIsMove;
    }

    /**
     * 取消所有选中
     */
    public boolean clearSelectedPdfSign() {
        // Page -1 means nothing selected, so any page number of 0 or more counts as a selection.
        boolean isAnySelected = mSelectedPdfSignPageNum > -1;
        mSelectedPdfSignPageNum = -1;
        mSelectedPdfSign = null;
        mIsScale = false;
        mIsMove = false;

        // Redraws only when a selection was actually removed, so clearing twice redraws once.
        if (isAnySelected) {
            //重绘整个pdf
            PDFRenderViewSurface.redrawAll(mPdfRenderView);
        }
        return isAnySelected;
    }

    /**
     * 判定点击是否命中选中签名的角标图标
     */
    private HitPos hit(RectF rectF, float x, float y, float delta) {
        // Changes the caller's rect, which getSignHitPos gets fresh from mapRectToView on each
        // call.
        rectF.set(rectF.left - delta, rectF.top - delta, rectF.right + delta, rectF.bottom + delta);
        // Order matters where icons overlap on a small sign: left-bottom is checked first, then
        // right-top, then right-bottom.
        if (checkRectContain(rectF, DrawableIcon.LEFT_BOTTOM, leftBottomIcon, x, y)){
            return HitPos.LeftBottom;
        }
        if (checkRectContain(rectF, DrawableIcon.RIGHT_TOP, rightTopIcon, x, y)){
            return HitPos.RightTop;
        }
        if (checkRectContain(rectF, DrawableIcon.RIGHT_BOTTOM, rightBottomIcon, x, y)){
            return HitPos.RightBottom;
        }

        return HitPos.None;
    }

    private int getBorderColor(float rotation){
        boolean special = false;
        // Zero uses the normal color; otherwise the whole-degree part of the magnitude decides, so
        // 90, -180 and 270.6 pick the special color while 45 does not.
        if (rotation == 0) {
            special = false;
        }else {
            special = Math.floor(Math.abs(rotation)) % 90 == 0;
        }
        return mPdfRenderView.getContext().getResources().getColor(special ? SignRenderConstants.BORDER_SPECIAL_COLOR : SignRenderConstants.BORDER_COLOR);
    }

    @Override
    public void onAttachedToView(RenderBase renderBase) {
        // A new cache is created on each attach.
        mSignDataCache = new SignPicCache();

        // The view comes from the view manager, not from the renderBase argument.
        mPdfRenderView = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        mPagesMgr = (PagesMgr) mPdfRenderView.getBaseLogic();

        //绘制签名的画笔
        mSignPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Initial stroke color only; drawSelectBorder replaces it with getBorderColor on every
        // border draw.
        mSignPaint.setColor(BORDER_COLOR);
        mSignPaint.setStyle(Paint.Style.STROKE);
        mSignPaint.setStrokeWidth(2);
        mSignPaint.setAntiAlias(true);

        //填充用的画笔
        mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setAntiAlias(true);
        mInnerPaint.setColor(mPdfRenderView.getContext().getResources().getColor(R.color.sign_border_bg_color));
    }

    @Override
    public void onDetachedFormView(RenderBase renderBase) {

    }


}
