/*
 * Renders the chosen PDF pages one below another into a single RGB_565 bitmap 900 pixels wide and
 * saves it as a PNG in the temp directory. The constructor turns the sorted 0-based indices into
 * 1-based page numbers. generate() first measures every page scaled to 876 pixels wide to size the
 * bitmap, capped by a heap-dependent maximum, then renders each page through PDFPageService with a
 * scale-and-translate matrix and outlines it on the canvas. cancel() may be called from another
 * thread and makes generate() throw InterruptedException at its next check.
 */
package com.misavan.pdf.reader.shell.convert2pic.engine.converttool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.pdf.common.path.PathStorage;

import com.misavan.pdf.reader.shell.convert2pic.beans.ConvertPicInfo;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFPrinterRender;
import com.pelveno.core.std.PDFRenderIntent;
import com.pelveno.tool.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Convert2LongPicTool.java
 *
 * @description: 将所有的页纵向拼合成为一张长图，超过最大长度的部分会被舍弃
 */
public final class Convert2LongPicTool implements IConvert <List <File>>{

    /**
     * 长图宽度
     */
    private static final int sPageWidth = 900;

    /**
     * 长图水平间距
     */
    private static final int sHorizontalGap = 12;
    /**
     * 每一张的宽度
     */
    private static final int sSingPageWidth = sPageWidth - 2 * sHorizontalGap;//876

    /**
     * 长图垂直间距
     */
    private static final int sVerticalGap = 12;

    /**
     * Shared by all instances and filled once by getMaximumBitmapSize(); zero means not yet
     * computed.
     */
    private static int mMaxmimumBitmapSize = 0;  //最大支持的bitmap的大小

    /**
     * 是否暂停当前的生成新的
     */
    private volatile boolean mIsInterrupt = false;
    
    /**
     * Raw list of Integer page numbers, each the stored index plus one, e.g. index 0 becomes page
     * 1.
     */
    private ArrayList mGeneratePageNumList = null;  //页码从1开始计算
    private Bitmap mHeaderBitmap = null;
    private Bitmap mFooterBitmap = null;
    private final int mHeaderHeight = 0;
    private final int mFooterHeight = 0;
    private final int mBgColor = 0xFFD3D4D5;
    private int mTotalPagesHeight = 0;
    private int mCurDrawHeight = 0;
    private Paint mPaint = null;
    private Matrix mMatrix = null;

    public Convert2LongPicTool(ConvertPicInfo convertInfo) {
        List<Integer> pageList = convertInfo.getPageIndexList();
        if (null == pageList || pageList.isEmpty()) {
            // Rejects a missing or empty selection up front, so generate() always has at least one
            // page.
            throw new IllegalArgumentException(" the pageIndex list is null or empty ");
        }
        mMaxmimumBitmapSize = getMaximumBitmapSize();
        mGeneratePageNumList = new ArrayList(convertInfo.getPageIndexList().size());
        for (Integer pageIndex : convertInfo.getPageIndexList()) {
            mGeneratePageNumList.add(pageIndex + 1);
        }
        mHeaderBitmap = null;
        mFooterBitmap = null;
        mPaint = new Paint();
        mMatrix = new Matrix();
    }

    /**
     * 根据设定和内存，获取生成bitmap的最大长度
     */
    public static int getMaximumBitmapSize() {
        // Picks the cap on bitmap height from the maximum heap in megabytes using strict
        // comparisons: a 512 MB heap gives 31800, exactly 256 MB gives 25000, and 128 MB or less
        // gives 11500. The first value computed stays cached in the static field.
        if (mMaxmimumBitmapSize <= 0) {
            int maxHeapSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 1024);
            // 256M ram
            if (maxHeapSize > 256) {
                mMaxmimumBitmapSize = 31800;
            } else if (maxHeapSize > 128) {
                // 128M ram
                mMaxmimumBitmapSize = 25000;
            } else {
                mMaxmimumBitmapSize = 11500;
            }
        }
        return mMaxmimumBitmapSize;
    }

    /**
     * 生成长图
     */
    @Override
    public ArrayList generate() throws InterruptedException{
        mCurDrawHeight = 0;
        final String SAVE_FILE_PATH = PathStorage.Companion.getInstance().getTempDirectory() + "longPic.png";
        Bitmap bitmap = null;
        //计算总体高度
        int totalImageHeight = 0;
        if (null != mGeneratePageNumList && !mGeneratePageNumList.isEmpty()) {
            // Each page is scaled so its width becomes 876; e.g. a 612 by 792 page has scale
            // 612/876, height 792*876/612 = 1133.65, rounded to 1134, plus the 12-pixel gap gives
            // 1146.
            for (Integer pageIndex : (ArrayList <Integer>)mGeneratePageNumList) {
                float pageWidth = PDFPageService.getInstance().getPageWidth(pageIndex);
                float scale = pageWidth / sSingPageWidth;
                final int imageHeight = (int) ( (PDFPageService.getInstance().getPageHeight(pageIndex)) / scale + 0.5f) + sVerticalGap;
                totalImageHeight += imageHeight;
            }
            mTotalPagesHeight = totalImageHeight;
            totalImageHeight += mHeaderHeight + mFooterHeight;
        }
        //页面超出最大支持长度的部分先忽略掉
        totalImageHeight = Math.min(mMaxmimumBitmapSize, totalImageHeight);

        //内存控制
        PDFPrinterRender.BitmapCache.getInstance().clearPool();
        // Content below the cap lies outside this bitmap and is not kept; at the cap a 900 by
        // 31800 RGB_565 bitmap at 2 bytes per pixel takes about 57 MB, hence the cache clearing
        // just before.
        bitmap = Bitmap.createBitmap(sPageWidth, totalImageHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.save();
        canvas.drawColor(mBgColor);

        //绘制每页的页眉
        if (mHeaderHeight > 0 && null != mHeaderBitmap) {
            mPaint.reset();
            RectF rectSrc = new RectF(0,0, sPageWidth, mHeaderHeight);
            canvas.drawBitmap(mHeaderBitmap, null, rectSrc, mPaint);
            if (null != mHeaderBitmap && !mHeaderBitmap.isRecycled()) {
                mHeaderBitmap.recycle();
            }
            mHeaderBitmap = null;
            mCurDrawHeight += mHeaderHeight;
        }
        // Page rendering uses its own matrix with this y offset, while the canvas translation in
        // the loop tracks the same positions for the outlines.
        float offsetY = mHeaderHeight;
        //按页绘制画面
        canvas.save();
        mMatrix.reset();
        mMatrix.postTranslate(0, mCurDrawHeight);
        canvas.setMatrix(mMatrix);
        PDFRenderIntent renderIntent = null;
        mPaint.reset();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1);
        mPaint.setColor(mBgColor);
        // Outline spans x 12 to 888, the page's drawn width, stroked 1 pixel wide in the
        // background colour.
        Rect rectSrc = new Rect();
        rectSrc.top = 0;
        rectSrc.left = sHorizontalGap;
        rectSrc.right = sPageWidth - sHorizontalGap;
        for (Integer pageIndex : (ArrayList <Integer>)mGeneratePageNumList) {
            // Checked before each page, so after cancel() at most the page already rendering
            // finishes.
            if (mIsInterrupt) {
                throw new InterruptedException("cancel the task");
            }
            float pageWidth = PDFPageService.getInstance().getPageWidth(pageIndex);
            // Inverse of the measuring scale; the render matrix scales first, then shifts right by
            // the 12-pixel margin and down to offsetY.
            float ratioScale = sSingPageWidth / pageWidth;
            mMatrix.reset();
            mMatrix.postScale(ratioScale, ratioScale);
            mMatrix.postTranslate(sHorizontalGap, offsetY);
            renderIntent = PDFRenderIntent.createForRender(bitmap,mMatrix,null,false);
            PDFPageService.getInstance().render(pageIndex, renderIntent); //按页进行绘制
            float drawImageHeight = PDFPageService.getInstance().getPageHeight(pageIndex)*ratioScale;
            offsetY += (drawImageHeight + sVerticalGap);
            rectSrc.bottom = (int) drawImageHeight + 1;

            //绘制每页的分割线
            canvas.drawRect(rectSrc, mPaint);
            //下页的开始坐标，留出sVerticalGap大小的距离，来区分每页的间距
            canvas.translate(0, drawImageHeight + sVerticalGap);
        }
        canvas.restore();
        mCurDrawHeight += mTotalPagesHeight;

        //在长图底部绘制尾巴
        if (mFooterHeight > 0 && null != mFooterBitmap) {
            canvas.save();
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mMatrix.reset();
            mMatrix.postTranslate(0, mCurDrawHeight);
            canvas.setMatrix(mMatrix);
            RectF rectSrcFooter = new RectF(0, 0, sPageWidth, mFooterHeight);
            canvas.drawBitmap(mFooterBitmap,null, rectSrcFooter,mPaint);
            canvas.restore();
            if (null != mFooterBitmap && !mFooterBitmap.isRecycled()) {
                mFooterBitmap.recycle();
            }
            mFooterBitmap = null;
            mCurDrawHeight += mFooterHeight;
        }
        canvas.restore();

        // A cancel arriving while the last pages render is still honoured here, before any file is
        // written.
        if (mIsInterrupt) {
            throw new InterruptedException("cancel the task");
        }

        File file = new File(SAVE_FILE_PATH);
        if(file.exists()) {
            file.delete();
        }
        boolean isSaveSuccess = BitmapUtils.saveBitmap(SAVE_FILE_PATH, bitmap);
        // Returns an empty list when saving fails, otherwise a list holding only the saved file;
        // the fixed name means each run replaces the last long image.
        ArrayList retList = new ArrayList();
        if (isSaveSuccess) {
            retList.add(file);
        }
        PDFPrinterRender.BitmapCache.getInstance().clearPool();
        return retList;
    }

    @Override
    public void cancel() {
        // Only raises the volatile flag; generate() notices it at its next check rather than
        // stopping at once.
        mIsInterrupt = true;
    }


}
