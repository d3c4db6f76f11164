/*
 * Keeps the geometry of three cached pages (slot 0 previous, 1 current, 2 next) as a pair of
 * rectangles each: pageViewRect, the zoomable view area, and bitmapRect, the page drawn inside it,
 * plus the page's scale. computeBitmapRect derives the bitmap rectangle from the view rectangle,
 * and computeViewRect and fitPageToLayout go the other way. zoom and scrollBy transform every
 * cached view rectangle, rebuild the bitmap rectangles and then notify. The relative zoom
 * mCurScaleRelative is kept between 1 and 6. The single matrix field is reset and reused by every
 * method, so these calls must not run at the same time.
 */
package com.misavan.pdf.reader.reader.baseframe.singlepagenew;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.misavan.pdf.reader.reader.controller.readparams.SinglePageJumpParams;
import com.misavan.pdf.reader.utils.MathUtil;

/**
 * 几何化参数页面管理类
 */
public abstract class SglPagesMgrGeometric extends SglPagesMgrBase {
    // 页面填充模式
    protected int mFitMode;
    // 跳转参数
    protected SinglePageJumpParams mJumpParam;

    /***************************************************************************
     * 内部操作
     **************************************************************************/
    /**
     * 将当前页面居中
     */
    public final void centerPage() {
        // Only the current page is measured, but scrollBy moves every cached page and may clamp
        // the shift further. Example: with layout 0..1000 and the page at 50..1250 (wider than the
        // layout), dx = -50, which brings the left edge flush.
        SglPageCache cache = mPagesCache[1];
        RectF currRect = cache.pageViewRect;
        float dx = 0, dy = 0;

        // 居中水平滚动偏移量
        if (currRect.width() < layoutRect.width()) {
            // A page narrower than the layout is centred. A wider page only has an exposed gap
            // closed. When both edges overflow, dx stays 0.
            dx = layoutRect.centerX() - currRect.centerX();
        } else if (currRect.left > layoutRect.left) {
            dx = layoutRect.left - currRect.left;
        } else if (currRect.right < layoutRect.right) {
            dx = layoutRect.right - currRect.right;
        }

        // 居中垂直滚动偏移量
        if (currRect.height() < layoutRect.height()) {
            dy = layoutRect.centerY() - currRect.centerY();
        } else if (currRect.top > layoutRect.top) {
            dy = layoutRect.top - currRect.top;
        } else if (currRect.bottom < layoutRect.bottom) {
            dy = layoutRect.bottom - currRect.bottom;
        }

        // 已经居中
        if (Math.abs(dx) < 0.1f && Math.abs(dy) < 0.1f) {
            // A 0.1 tolerance skips sub-pixel corrections, so no needless scroll or notification
            // happens.
            return;
        }

        scrollBy(dx, dy);
    }

    /***************************************************************************
     * 生成平移矩阵，及提供平移矩阵的接口函数
     **************************************************************************/

    /**
     * 将页面适配布局矩形
     */
    public final void fitPageToLayout(SglPageCache pageCache) {
        // 计算缩放系数
        float curScale = pageCache.pageViewRect.width() / layoutRect.width();
        // curScale is the view width relative to the layout width, and newScale brings it back
        // into [1, 6]. Example: view 500 on layout 1000 gives 0.5, so newScale is 2. View 8000
        // gives 8, so newScale is 0.75.
        float newScale = 1f;
        if (curScale < 1) {
            newScale = 1 / curScale;
        } else if (curScale > 6) {
            newScale = 6 / curScale;
        }

        // 缩放处理
        if (!MathUtil.isNearlyEqual(newScale, 1)) {
            final Matrix matrix = this.matrix;
            matrix.reset();
            // Scaling about the bitmap centre with no translate back leaves both rectangles
            // centred on the origin. The shift computed below then places them against the layout.
            matrix.postTranslate(-pageCache.bitmapRect.centerX(), -pageCache.bitmapRect.centerY());
            matrix.postScale(newScale, newScale);
            matrix.mapRect(pageCache.bitmapRect);
            matrix.mapRect(pageCache.pageViewRect);
        }

        // The bitmap rectangle, not the view rectangle, is what gets centred or made flush here.
        RectF bitmapRect = pageCache.bitmapRect;
        // 位移计算
        float dx = 0, dy = 0;
        // 水平方向 -- 是否超出View可见范围
        if (bitmapRect.width() < layoutRect.width()) {
            dx = layoutRect.centerX() - bitmapRect.centerX();
        } else if (bitmapRect.left > layoutRect.left) {
            dx = layoutRect.left - bitmapRect.left;
        } else if (bitmapRect.right < layoutRect.right) {
            dx = layoutRect.right - bitmapRect.right;
        }
        // 垂直方向 -- 是否超出View可见范围
        if (bitmapRect.height() < layoutRect.height()) {
            dy = layoutRect.centerY() - bitmapRect.centerY();
        } else if (bitmapRect.top > layoutRect.top) {
            dy = layoutRect.top - bitmapRect.top;
        } else if (bitmapRect.bottom < layoutRect.bottom) {
            dy = layoutRect.bottom - bitmapRect.bottom;
        }

        // 有偏移，平移处理
        if (!MathUtil.isNearlyEqual(dx, 0) || !MathUtil.isNearlyEqual(dy, 0)) {
            final Matrix matrix = this.matrix;
            matrix.reset();
            matrix.postTranslate(dx, dy);
            matrix.mapRect(bitmapRect);
            matrix.mapRect(pageCache.pageViewRect);
        }

        // The smaller ratio keeps the whole page inside the view rectangle at its own aspect
        // ratio.
        pageCache.scale = Math.min(pageCache.pageViewRect.width() / pageCache.pageWidth,
                pageCache.pageViewRect.height() / pageCache.pageHeight);
    }

    /**
     * 根据位图矩形计算页面视图矩形
     */
    public final void computeViewRect(SglPageCache pageCache) {
        // Without a bitmap rectangle or a positive page size there is nothing to derive, so
        // pageViewRect is left unchanged.
        if (pageCache.bitmapRect.isEmpty() || pageCache.pageWidth <= 0 || pageCache.pageHeight <= 0) {
            return;
        }

        float bmpNativeRatio = layoutRect.width() / pageCache.pageWidth;
        float screenRatio = layoutRect.height() / pageCache.pageHeight;
        float viewWidth;
        float viewHeight;

        // The view rectangle takes the layout's aspect ratio. The bitmap's height or width is
        // matched depending on which page dimension limits the fit. Example: layout 1000x2000 and
        // page 500x500 give ratios 2 and 4, so the else branch keeps the bitmap width and doubles
        // it for the height.
        if (bmpNativeRatio > screenRatio) {
            viewHeight = pageCache.bitmapRect.height();
            viewWidth = viewHeight * layoutRect.width() / layoutRect.height();
        } else {
            viewWidth = pageCache.bitmapRect.width();
            viewHeight = viewWidth * layoutRect.height() / layoutRect.width();
        }

        float left = pageCache.bitmapRect.centerX() - viewWidth / 2;
        float top = pageCache.bitmapRect.centerY() - viewHeight / 2;

        // The view rectangle is centred on the bitmap centre.
        pageCache.pageViewRect.set(left, top, left + viewWidth, top + viewHeight);
    }

    /**
     * 计算pageRect，根据缩放比和显示区域定位位图矩形
     */
    public final void computeBitmapRect(SglPageCache pageCache) {
        if (pageCache.pageViewRect.isEmpty() || pageCache.pageWidth <= 0 || pageCache.pageHeight <= 0) {
            return;
        }

        final RectF viewRect = pageCache.pageViewRect;

        // 保持页面比例不变
        pageCache.scale = Math.min(viewRect.width() / pageCache.pageWidth, viewRect.height() / pageCache.pageHeight);

        // The page, in its own units, is centred on the origin, scaled, then moved to the view
        // centre. Example: view 1000x2000 and page 500x500 give scale min(2, 4) = 2, so the bitmap
        // is 1000x1000, centred vertically.
        RectF pageRect = new RectF(0, 0, pageCache.pageWidth, pageCache.pageHeight);
        Matrix matrix = this.matrix;
        matrix.reset();
        matrix.postTranslate(-pageRect.centerX(), -pageRect.centerY());
        matrix.postScale(pageCache.scale, pageCache.scale);
        matrix.postTranslate(viewRect.centerX(), viewRect.centerY());

        matrix.mapRect(pageCache.bitmapRect, pageRect);
    }

    public final boolean zoom(float factor, float centerX, float centerY) {
        prepareScale();

        // 缩放控制
        if (!((factor <= 1 && mCurScaleRelative <= 1) || (factor >= 1 && mCurScaleRelative >= 6))) {
            float totalFactor = mCurScaleRelative * factor;
            if (mCurScaleRelative >= 1 && totalFactor < 1) {
                factor = factor * 1 / totalFactor;
            } else if (mCurScaleRelative <= 6 && totalFactor > 6) {
                factor = factor * 6 / totalFactor;
            }
        } else {
            factor = 1;
        }

        if (MathUtil.isNearlyEqual(factor, 1)) {
            return false;
        }

        // Every cached page is scaled about the same point, so neighbours keep their placement
        // relative to the current page.
        for (SglPageCache pageCache : mPagesCache) {
            if (pageCache == null) {
                continue;
            }
            //缩放当前视图矩形
            final Matrix matrix = this.matrix;
            matrix.reset();
            matrix.postScale(factor, factor, centerX, centerY);
            matrix.mapRect(pageCache.pageViewRect);
            // 缩放位图矩形
            computeBitmapRect(pageCache);
        }

        notifyScaled(factor, factor, centerX, centerY);
        // The stored relative scale follows the factor actually applied after clamping, not the
        // requested one.
        mCurScaleRelative *= factor;
        return true;
    }

    public final boolean scrollBy(float dx, float dy) {
        final RectF layoutRect = this.layoutRect;
        SglPageCache[] pages = this.mPagesCache;

        // 偏移量检查 - 水平方向
        if (dx != 0) {
            // A rightward drag is limited so the previous page's left edge stops at the layout's
            // left. With no previous page, the current page's left edge, once at or past the
            // layout left, moves at 0.4 of the drag and never beyond the layout right. Slot 1 must
            // be non-null.
            if (dx > 0) {
                SglPageCache pageCache = pages[0];
                if (pageCache != null) {
                    float left = pageCache.pageViewRect.left + dx;
                    if (left > layoutRect.left) {
                        dx = layoutRect.left - pageCache.pageViewRect.left;
                    }
                } else {
                    float left = pages[1].pageViewRect.left;
                    if (left >= layoutRect.left) {
                        dx *= 0.4f;
                        if ((left + dx) > layoutRect.right) {
                            dx = layoutRect.right - left;
                        }
                    }
                }
            } else {
                // Mirror of the rightward case, using the next page's right edge.
                SglPageCache pageCache = pages[2];
                if (pageCache != null) {
                    float right = pageCache.pageViewRect.right + dx;
                    if (right < layoutRect.right) {
                        dx = layoutRect.right - pageCache.pageViewRect.right;
                    }
                } else {
                    float right = pages[1].pageViewRect.right;
                    if (right <= layoutRect.right) {
                        dx *= 0.4f;
                        if ((right + dx) < layoutRect.left) {
                            dx = layoutRect.left - right;
                        }
                    }
                }
            }
        }

        // 偏移量检查 - 垂直方向
        final SglPageCache cache = pages[1];
        if (dy != 0) {
            RectF viewRect = cache.pageViewRect;
            // If the shift would open a gap above or below, a page that fits vertically is
            // centred. A taller page is made flush at the exposed edge. Example: top -100, layout
            // top 0, dy 300 gives dy = 100.
            if ((viewRect.top + dy) > layoutRect.top || (viewRect.bottom + dy) < layoutRect.bottom) {
                if (viewRect.height() <= layoutRect.height()) {
                    dy = layoutRect.centerY() - viewRect.centerY();
                } else {
                    if ((viewRect.top + dy) > layoutRect.top) {
                        dy = -viewRect.top + layoutRect.top;
                    } else {
                        dy = layoutRect.bottom - viewRect.bottom;
                    }
                }
            }
        }

        if (Math.abs(dx) < 0.1f && Math.abs(dy) < 0.1f) {
            return false;
        }

        // The same shift moves every cached page, and each bitmap rectangle is rebuilt from its
        // moved view rectangle.
        for (SglPageCache pageCache : pages) {
            if (pageCache != null) {
                // 移动当前视图矩形区域
                final Matrix matrix = this.matrix;
                matrix.reset();
                matrix.postTranslate(dx, dy);
                matrix.mapRect(pageCache.pageViewRect);
                // 重新计算位图矩形
                computeBitmapRect(pageCache);
            }
        }

        notifyScrolled(dx, dy);
        return true;
    }

    public final void showNextPage() {
        // Only acts when a next page exists. The old previous page is marked not showing before it
        // is dropped from the cache.
        final SglPageCache nextCache = mPagesCache[2];
        if (nextCache != null) {
            onBeforeShowNext();
            // 回收第前一页位图内存
            setPageShowing(mPagesCache[0], false);
            // 交换页面顺序
            synchronized (this) {
                // The rotation runs under the object lock: current becomes previous, next becomes
                // current, and slot 2 is reloaded from pageNum + 1. Each pageIndex is kept equal
                // to its slot.
                int pageNum = nextCache.pageNum;
                mCurPageNum = pageNum;
                mPagesCache[0] = mPagesCache[1];
                mPagesCache[0].pageIndex = 0;
                mPagesCache[1] = nextCache;
                mPagesCache[1].pageIndex = 1;
                mPagesCache[2] = loadPage(pageNum + 1);
            }
            onAfterShowNext();
        }
    }

    public final void showPrevPage() {
        final SglPageCache prevCache = mPagesCache[0];
        if (prevCache != null) {
            // 回收最后一页位图内存
            setPageShowing(mPagesCache[2], false);
            onBeforeShowPrev();
            synchronized (this) {
                int pageNum = prevCache.pageNum;
                mCurPageNum = pageNum;
                mPagesCache[2] = mPagesCache[1];
                mPagesCache[2].pageIndex = 2;
                mPagesCache[1] = prevCache;
                mPagesCache[1].pageIndex = 1;
                mPagesCache[0] = loadPage(pageNum - 1);
            }
            onAfterShowPrev();
        }
    }

    /**
     * 对指定的页面进行layout
     *
     * @param pageCache 需要layout的页面
     * @param layoutCmd 布局命令：3 跳转，2 缩放，4 重新布局
     */
    public final void layoutPage(SglPageCache pageCache, int layoutCmd) {
        if (pageCache == null) {
            return;
        }

        int pageNum = pageCache.pageNum;

        // The current page is laid out by command; neighbours are placed beside it. Here viewRect
        // holds bitmapRect and pageRect holds pageViewRect.
        if (pageNum == mCurPageNum) {
            final RectF viewRect = pageCache.bitmapRect;
            final RectF pageRect = pageCache.pageViewRect;

            if (layoutCmd == 3 && mJumpParam != null) {
                // The bitmap is set from the jump position and scale, then the view rectangle is
                // derived and fitted into [1, 6].
                float newWidth = pageCache.pageWidth * mJumpParam.getScale();
                float newHeight = pageCache.pageHeight * mJumpParam.getScale();
                pageCache.scale = mJumpParam.getScale();
                viewRect.set(mJumpParam.getLeft(), mJumpParam.getTop(), mJumpParam.getLeft() + newWidth,
                        mJumpParam.getTop() + newHeight);
                // 重新计算pageViewRect
                computeViewRect(pageCache);
                // 重新适应布局
                fitPageToLayout(pageCache);
            } else if (layoutCmd == 2) {
                // A scale that is not positive (including NaN) or an empty bitmap means there is
                // nothing to keep, so the page fills the layout.
                if (!(pageCache.scale > 0) || viewRect.isEmpty()) {
                    pageRect.set(layoutRect);
                    computeBitmapRect(pageCache);
                } else {
                    // 重新计算pageViewRect
                    computeViewRect(pageCache);
                    // 重新适应布局
                    fitPageToLayout(pageCache);
                }
            } else if (layoutCmd == 4 && mCurScaleRelative > 1) {
                // The view rectangle is the layout scaled about the origin by the relative zoom.
                // The bitmap is then centred in each direction where it fits, or aligned top-left
                // where it overflows.
                Matrix matrix = this.matrix;
                matrix.reset();
                matrix.postScale(mCurScaleRelative, mCurScaleRelative);
                RectF newViewRect = new RectF();
                matrix.mapRect(newViewRect, layoutRect);
                pageRect.set(newViewRect);
                // 重新计算位图矩形
                computeBitmapRect(pageCache);

                // 进入矩形位于View中间
                float dx = 0, dy = 0;
                if (viewRect.width() <= layoutRect.width()) {
                    // Example: layout width 1000 and bitmap width 600 at left 100 give dx = 500 -
                    // 300 - 100 = 100, which centres the bitmap at 200..800.
                    dx = layoutRect.centerX() - viewRect.width() / 2 - viewRect.left;
                } else {
                    dx = layoutRect.left - viewRect.left;
                }

                if (viewRect.height() <= layoutRect.height()) {
                    dy = layoutRect.centerY() - viewRect.height() / 2 - viewRect.top;
                } else {
                    dy = layoutRect.top - viewRect.top;
                }
                if (dx != 0 || dy != 0) {
                    matrix.reset();
                    matrix.postTranslate(dx, dy);
                    matrix.mapRect(pageRect);
                    matrix.mapRect(viewRect);
                }
            } else {
                pageCache.pageViewRect.set(layoutRect);
                computeBitmapRect(pageCache);
            }

            // The relative zoom is re-read from the result, so filling the layout resets it to 1.
            mCurScaleRelative = pageRect.width() / layoutRect.width();
        } else {
            SglPageCache pageCacheCurr = mPagesCache[1];
            if (pageCacheCurr != null) {
                float offsetX = 0;
                RectF currRect = pageCacheCurr.pageViewRect;
                if (pageNum == mCurPageNum - 1) {
                    // Neighbours copy the current page's size and vertical span, separated by a
                    // gap of 5 times the relative zoom. Example: current 0..1000 at zoom 2 puts
                    // the next page at 1010..2010 and the previous page at -1010..-10. Other page
                    // numbers keep offsetX 0.
                    offsetX = currRect.left - currRect.width() - mCurScaleRelative * 5;
                } else if (pageNum == mCurPageNum + 1) {
                    offsetX = currRect.right + mCurScaleRelative * 5;
                }

                pageCache.pageViewRect.set(offsetX, currRect.top, offsetX + currRect.width(), currRect.bottom);
                computeBitmapRect(pageCache);
            }
        }
    }
}
