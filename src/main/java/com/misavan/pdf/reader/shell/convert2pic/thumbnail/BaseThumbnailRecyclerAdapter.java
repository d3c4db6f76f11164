/*
 * Base adapter that sizes and fills one grid cell per page of the document held by the
 * Convert2PicManager singleton. getDataCount asks that singleton for the page count. bindItem
 * works out the image size from the screen width and the current column count, lets the subclass
 * fill in the rest through updateItemView, then asks the manager to load the page thumbnail into
 * the subclass's ImageView. The column count is 4 whenever the stored orientation is landscape;
 * otherwise it is the 2-or-3 value flipped by toggleColumns under a read-write lock.
 * setOrientation must be called on configuration changes for the count to follow the screen.
 */
package com.misavan.pdf.reader.shell.convert2pic.thumbnail;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.shell.convert2pic.adapters.BaseRecyclerViewAdapter;
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager;
import com.pelveno.tool.util.DisplayUtil;

import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 文件缩略图的子Item适配器的基类
 */
public abstract class BaseThumbnailRecyclerAdapter<B extends ViewDataBinding> extends BaseRecyclerViewAdapter<B> {

    /**
     * Portrait column count. toggleColumns only moves it between 2 and 3, and getColumnCount
     * ignores it in landscape.
     */
    protected int mColumnsType = 2; // 列数类型：2，3
    /**
     * Set from the context's orientation at construction; only setOrientation changes it
     * afterwards.
     */
    private int mOrientation = -1;
    /**
     * Guards mColumnsType, with toggleColumns writing it and getColumnCount reading it.
     */
    private final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();


    public BaseThumbnailRecyclerAdapter(Context context, int layoutId) {
        super(context, layoutId);
        mOrientation = context.getResources().getConfiguration().orientation;
    }

    @Override
    public final int getDataCount() {
        return Convert2PicManager.Companion.getInstance().getPageCount();
    }

    @Override
    public final void bindItem(B item, int position) {
        // 计算列宽
        ViewGroup.LayoutParams params = getImageLayoutParams(item);
        Context context = this.context;
        DisplayMetrics metrics = DisplayUtil.getDisplayMetrics(context);
        // Each branch subtracts a fixed dp margin, splits the rest evenly and rounds by adding 0.5
        // before truncating. For any other column count, params keeps its previous size. The
        // params object is changed in place, with no setLayoutParams call.
        if (getColumnCount() == 2) {
            // Reserves 30*2+60 = 120 dp across the row. If dp2px gives 360 px on a 1080 px wide
            // screen, width is (1080-360)/2+0.5 → 360 and height 360*1.4166666+0.5 → 510.
            final int dimension = DisplayUtil.dp2px(context.getApplicationContext(), (int) (30.0f * 2 + 60));
            params.width = (int) (((metrics.widthPixels - dimension) / 2.0f) + 0.5f);
            // 宽、高比例1.4166666f
            params.height = (int)(params.width * 1.4166666f +0.5f);
        } else if (getColumnCount() == 3) {
            // Reserves 44 dp. If that is 132 px on a 1080 px wide screen, width is
            // (1080-132)/3+0.5 → 316 and height is 316*1.419047619+0.5 → 448.
            final int dimension = DisplayUtil.dp2px(context.getApplicationContext(), (int) (20.0f + 12 * 2));
            params.width = (int)(((metrics.widthPixels - dimension) / 3.0f) + 0.5f);
            // 宽、高比例约1.42
            params.height = (int)(params.width * 1.419047619f +0.5f);
        } else if (getColumnCount() == 4) {
            // Reached only in landscape. With 160 dp as 480 px on a 2400 px wide screen, width is
            // (2400-480)/4+0.5 → 480 and height is 680.
            final int dimension = DisplayUtil.dp2px(context.getApplicationContext(),(int) (40.0f * 2 + 80 ));
            params.width = (int) (((metrics.widthPixels - dimension) / 4.0f) + 0.5f);
            // 宽、高比例1.4166666f
            params.height = (int)(params.width * 1.4166666f +0.5f);
        }
        // The subclass hook runs after the size is set and before the thumbnail load starts.
        updateItemView(item, position);
        // 设置位图
        ImageView imageView = getImageView(item);
        // Clears any background left on this recycled view by an earlier bind.
        imageView.setBackground(null);
        //设置封面
        Convert2PicManager manager = Convert2PicManager.Companion.getInstance();
        imageView.setTag(-1, -2);
        // The thumbnail request is keyed by the 0-based position, the same range that getDataCount
        // counts.
        manager.loadIntoView(imageView, Convert2PicManager.Companion.buildThumbnailUri(position, -2));
    }

    public final int getColumnCount() {
        int columnCount = 2;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            columnCount = 4;
        } else {
            final ReentrantReadWriteLock lock = mLock;
            lock.readLock().lock(); {
                columnCount = mColumnsType;
            } lock.readLock().unlock();
        }
        return columnCount;
    }

    public abstract ViewGroup.LayoutParams getImageLayoutParams(B item);

    public abstract ImageView getImageView(B item);

    /**
     * Flips 2 to 3 and 3 to 2; any other value in mColumnsType stays unchanged. Nothing here
     * refreshes the view, so callers must rebuild the layout themselves.
     */
    public final void toggleColumns() {
        final ReentrantReadWriteLock lock = mLock;
        lock.writeLock().lock(); {
            if (mColumnsType == 2) {
                mColumnsType = 3;
            } else if (mColumnsType == 3) {
                mColumnsType = 2;
            }
        } lock.writeLock().unlock();
    }

    public abstract void updateItemView(B item, int position);

    public final void setOrientation(int orientation) {
        this.mOrientation = orientation;
    }
}
