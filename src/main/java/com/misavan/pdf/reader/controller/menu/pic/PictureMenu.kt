/*
 * Shows the save, share and edit menu for a selected picture and draws a PICTURE decoration around
 * the picture while the menu is open. setImageInfo stores the picture's rectangle and page cache
 * and hands the ImageInfo to a PictureMenuController. onShow attaches the decoration with that
 * rectangle, and onDismiss resets it and detaches it. A picked item shows a progress bar and runs
 * the controller's handleMenuAction on the IO pool. The mActionInMenu flag, set by
 * onMenuItemPicked, decides whether dismissing requests its own redraw.
 */
package com.misavan.pdf.reader.controller.menu.pic

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater

import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.common.CircleProgressBar
import com.misavan.pdf.reader.common.WindowsMgr
import com.misavan.pdf.reader.controller.adapter.IconTextItem
import com.misavan.pdf.reader.controller.adapter.IconTextMenuAdapter
import com.misavan.pdf.reader.controller.render.PictureRect
import com.misavan.pdf.reader.databinding.ItemIconTextBinding
import com.misavan.pdf.reader.menu.AbsContextMenu
import com.misavan.pdf.reader.menu.MenuPanel
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.PDFRenderViewSurface
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow
import com.misavan.pdf.reader.reader.controller.select.ImageInfo
import com.misavan.pdf.reader.reader.decorators.DecorName
import com.misavan.pdf.reader.reader.decorators.IDecorRender
import com.misavan.pdf.reader.shell.imgpreview.picturemenu.PictureMenuController
import com.pelveno.core.common.BasePageCache
import com.pelveno.core.common.thread.SignExecutors
import com.pelveno.tool.util.PDFENV

class PictureMenu(private val parent: PDFRenderView) : AbsContextMenu(parent) {
    private var binding: ItemIconTextBinding? = null

    private var mRectF: RectF? = null
    private var mCache: BasePageCache? = null
    private val areaOne = ArrayList<IconTextItem>()
    /**
     * Created once in init and released in onDestroy. The menu forwards the ImageInfo and every
     * handled action to it.
     */
    private val mPicMenuController: PictureMenuController?

    init {
        mPicMenuController = PictureMenuController(parent)
    }

    /**
     * Clears mActionInMenu so that a dismiss without a pick redraws. It then attaches the
     * decoration, gives it the current rectangle and cache, and requests a render so it appears.
     */
    override fun onShow(panel: MenuPanel) {
        mActionInMenu = false
        renderView.renderBase?.attachDecor(DecorName.PICTURE, IDecorRender.DecorType.decor_view)
        getPictureRect().setRectAndCache(mRectF, mCache)
        PDFRenderViewSurface.requestRender(renderView)
    }

    override fun buildOneAreaPhone(builder: MenuPanel.MenuBuilder?) {
        binding = ItemIconTextBinding.inflate(LayoutInflater.from(parent.context))

        areaOne.apply {
            clear()
            // Three items: save -977, share -975 and edit -974. A click passes the id at the
            // clicked position to handleAction.
            add(IconTextItem(R.string.adobe_save, null, -977, false))
            add(IconTextItem(R.string.adobe_share, null, -975, false))
            add(IconTextItem(R.string.menu_picture_edit, null, -974, false))
        }
        val adapter = IconTextMenuAdapter(areaOne)
        binding?.ivVip?.adapter = adapter
        adapter.setItemClickListener(object : IconTextMenuAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                handleAction(areaOne[position].menuId)
            }
        })

        builder?.apply {
            setContentView(binding?.root ?: return)
        }
    }

    private var mActionInMenu = false

    override fun onMenuItemPicked() {
        mActionInMenu = true
    }

    override fun handleAction(action: Int) {
        when (action) {
            -977, -948, -975, -974 -> {
                mPicMenuController?.let {
                    (WindowsMgr.getInstance().getOrCreateProgressBar() as? CircleProgressBar)?.show()
                    // handleMenuAction runs on an IO pool thread, so this method returns before
                    // the action finishes.
                    SignExecutors.getIOPool().execute {
                        it.handleMenuAction(action)
                    }
                }
            }

        }

    }


    /**
     * Uses the same placement as EditorPictureMenu but without the extra 50 offset. y is rect.top
     * minus distance, kept between 0 and the draw window's height, and x is the centre, kept
     * between 0 and the window's width. setImageInfo must have run first, or the !! on mRectF or
     * mCache throws.
     */
    override fun computeMenuPosition(rect: Rect?, point: Point?): Boolean {
        val manager = renderView.readManagerExpand ?: return false
        val pageRect = manager.getPageRect(
            mRectF!!, mCache!!.pageNum
        )
        if (pageRect != null) {
            rect!![pageRect.left.toInt(), pageRect.top.toInt(), pageRect.right.toInt()] =
                pageRect.bottom.toInt()
            val binding = DrawWindow.getInstance().drawWindowRect
            val distance = PDFENV.getDip() * 17 / 2
            val bw = binding.width()
            val bh = binding.height()
            val px = Math.max(0, rect.centerX()).toFloat()
            val py = Math.max(0f, (rect.top - distance).toFloat())
            point!![Math.min(bw.toFloat(), px).toInt()] = Math.min(bh.toFloat(), py).toInt()
            return true
        }
        return false
    }

    /**
     * The cast assumes renderBase is present and holds a PictureRect under DecorName.PICTURE. A
     * null renderBase makes the cast throw.
     */
    fun getPictureRect(): PictureRect {
        return renderView.renderBase?.getDecor(DecorName.PICTURE) as PictureRect
    }

    override fun onDestroy() {
        mPicMenuController?.release()
    }

    override fun onDismiss() {
        // The renderBase check keeps getPictureRect's cast from failing on null.
        if (renderView != null && renderView.renderBase != null) {
            getPictureRect()
            getPictureRect().reset()
            renderView.renderBase?.detachDecor(DecorName.PICTURE, IDecorRender.DecorType.decor_view)
            // When an item was picked, the flag is only cleared and no render is requested here.
            // Otherwise the page is redrawn without the decoration.
            if (mActionInMenu) {
                mActionInMenu = false
            } else {
                PDFRenderViewSurface.requestRender(renderView)
            }
        }
    }

    /**
     * Keeps the rectangle and cache for positioning and for the decoration, and passes the whole
     * ImageInfo to the controller.
     */
    fun setImageInfo(imageInfo: ImageInfo) {
        mRectF = imageInfo.originalRectF
        mCache = imageInfo.getCache()
        mPicMenuController?.setImageInfo(imageInfo)
    }
}
