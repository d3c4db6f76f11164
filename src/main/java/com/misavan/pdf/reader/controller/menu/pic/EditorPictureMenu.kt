/*
 * Shows the floating icon menu for a picture in the editor and routes its buttons to the shared
 * PictureEditorLogicManager. setImageInfo must be called first, because it stores the picture's
 * rectangle, page cache and ImageInfo, and computeMenuPosition and the -957 action read them.
 * buildOneAreaPhone turns each entry of areaOne into a 30dp-wide, tinted ImageView in the
 * binding's icon row, each wired to handleAction with its own menu id. Most actions call one
 * manager method and then refresh the open document through DocumentMgr, and only -958 also hides
 * the menu.
 */
package com.misavan.pdf.reader.controller.menu.pic

import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.widget.ImageView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat

import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.adapter.IconTextItem
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.databinding.ItemIconTextBinding
import com.misavan.pdf.reader.menu.AbsContextMenu
import com.misavan.pdf.reader.menu.MenuPanel
import com.misavan.pdf.reader.reader.PDFRenderView
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow
import com.misavan.pdf.reader.reader.controller.select.ImageInfo
import com.misavan.pdf.reader.shell.edit.picture.PictureEditorLogicManager
import com.misavan.pdf.reader.shell.toolbar.ToolBarFragment
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.core.common.BasePageCache
import com.pelveno.tool.util.DisplayUtil
import com.pelveno.tool.util.PDFENV

import com.pelveno.tool.util.DisplayUtil.dp2px

class EditorPictureMenu(private val parent: PDFRenderView) : AbsContextMenu(parent) {
    private var binding: ItemIconTextBinding? = null

    /**
     * The picture's rectangle from ImageInfo.originalRectF. computeMenuPosition dereferences it
     * with !!, so setImageInfo must set it before the menu is positioned.
     */
    private var mRectF: RectF? = null

    private var mCache: BasePageCache? = null

    /**
     * The full ImageInfo, kept for the -957 action. While it is null, that action returns without
     * doing anything.
     */
    private var imageParams: ImageInfo? = null

    private val areaOne = ArrayList<IconTextItem>()
    override fun buildOneAreaPhone(builder: MenuPanel.MenuBuilder?) {
        binding = ItemIconTextBinding.inflate(LayoutInflater.from(parent.context))
        areaOne.clear()
        // Seven icon items. The loop below reads only each item's icon and menu id, so the label
        // resource and the boolean flag play no part in this row.
        areaOne.add(
            IconTextItem(
                R.string.menu_picture_replace,
                R.drawable.baseline_replace_black_24dp,
                -959,
                true
            )
        )
        areaOne.add(
            IconTextItem(
                R.string.menu_picture_cut,
                R.drawable.baseline_editor_crop_black_24,
                -956,
                false
            )
        )
        areaOne.add(
            IconTextItem(
                R.string.menu_picture_editor,
                R.drawable.baseline_format_align_center_24,
                -953,
                true
            )
        )
        areaOne.add(
            IconTextItem(
                R.string.menu_picture_editor,
                R.drawable.baseline_save_24,
                -957,
                true
            )
        )
        areaOne.add(
            IconTextItem(
                R.string.menu_picture_editor,
                R.drawable.baseline_reset_24,
                -954,
                false
            )
        )
        areaOne.add(
            IconTextItem(
                R.string.menu_picture_editor,
                R.drawable.baseline_reset_img_24,
                -955,
                false
            )
        )
        areaOne.add(
            IconTextItem(
                R.string.menu_picture_editor,
                R.drawable.baseline_rotate_right_24,
                -958,
                true
            )
        )
        // Reset the icon row before filling it
        binding?.iconImageView?.removeAllViews()
        // The row wraps its content, so its width grows with the number of icons: seven 30dp icons
        // plus their margins.
        binding?.iconImageView?.layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT
        )
        // Each icon gets 4dp of padding above and below and 8dp margins top and bottom, converted
        // to pixels for the current screen density.
        val paddingTop = dp2px(
            renderView.context, 4f
        ).toInt()
        val paddingBottom = dp2px(
            renderView.context, 4f
        ).toInt()
        val marginTopAndBottom = dp2px(
            renderView.context, 8f
        ).toInt()
        areaOne.forEach {
            val icon = it.icon
            val menuId = it.menuId

            val imageView = ImageView(renderView.context)
            val layoutParams = LinearLayoutCompat.LayoutParams(
                DisplayUtil.dpToPx(imageView.context, 30).toInt(), LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            // The horizontal margins of 5 are raw pixels, unlike the vertical margins, which are
            // converted from dp.
            layoutParams.setMargins(5, marginTopAndBottom, 5, marginTopAndBottom)
            imageView.layoutParams = layoutParams
            imageView.setPadding(0, paddingTop, 0, paddingBottom)

            icon?.let { it1 ->
                imageView.setImageResource(it1)
            }
            // menuId is captured separately for each item, so each view sends its own id to
            // handleAction.
            imageView.setOnClickListener {
                handleAction(
                    menuId
                )
            }

            imageView.setColorFilter(
                ContextCompat.getColor(
                    imageView.context, R.color.color_272727
                )
            )

            binding?.iconImageView?.addView(imageView)
        }
        builder?.apply {
            setContentView(binding?.root ?: return)
        }
    }

    override fun handleAction(action: Int) {
        when (action) {
            -959 -> {
                // If the current activity has no ToolBarFragment, the replace action stops here
                // and nothing else happens.
                val pdfToolBarFragment = ViewMgrFac.getInstance().getActivity()?.findFragment(
                    ToolBarFragment::class.java
                ) ?: return
                // Registers a callback on the fragment that hands its argument to replacePicture
                // on the manager, if a manager exists, and then the single-image picker is
                // started.
                pdfToolBarFragment.setReplacePic { PictureEditorLogicManager.getInstance()?.replacePicture(it) }
                // The launcher may be null, and then nothing is launched.
                pdfToolBarFragment.launcherPickSingleImg?.launch(null)
            }

            -956 -> {
                // Applies the pending edit, then refreshes the document so the page shows the
                // result. The menu stays open.
                PictureEditorLogicManager.getInstance()?.applyEdit()
                DocumentMgr.getInstance().pdfDocument?.refresh()
            }

            -958 -> {
                // -958 clears the editor state and is the only action that also closes the menu.
                PictureEditorLogicManager.getInstance()?.clearEditorState()
                DocumentMgr.getInstance().pdfDocument?.refresh()
                hideMenu()
            }
            -953 -> {
                PictureEditorLogicManager.getInstance()?.rotatePicture()
                DocumentMgr.getInstance().pdfDocument?.refresh()
            }
            -957 -> {
                // Opens the image menu for the stored ImageInfo. If setImageInfo has not run, the
                // return skips the refresh as well.
                renderView.menuUtil?.showImageMenu(imageParams ?: return)
                DocumentMgr.getInstance().pdfDocument?.refresh()
            }
            -955 -> {
                PictureEditorLogicManager.getInstance()?.removeSelection()
                DocumentMgr.getInstance().pdfDocument?.refresh()
            }
            -954 -> {
                PictureEditorLogicManager.getInstance()?.resetEditor()
                DocumentMgr.getInstance().pdfDocument?.refresh()
            }
        }
    }

    /**
     * Places the menu above the picture. rect receives the picture's page rectangle from
     * getPageRect, and point receives its horizontal centre, lifted by distance plus 50 and kept
     * inside the draw window. With top 40 and distance 25, y is 40 - 25 - 50 = -35, which is
     * clamped to 0. Returns false when there is no read manager or no page rectangle, and rect and
     * point must be non-null.
     */
    override fun computeMenuPosition(rect: Rect?, point: Point?): Boolean {
        val manager = renderView.readManagerExpand ?: return false
        val pageRect = manager.getPageRect(
            mRectF!!, mCache!!.pageNum
        )
        if (pageRect != null) {
            // The indexed assignment is Kotlin's operator form of rect.set(left, top, right,
            // bottom). Likewise, the point assignment below calls point.set(x, y).
            rect!![pageRect.left.toInt(), pageRect.top.toInt(), pageRect.right.toInt()] =
                pageRect.bottom.toInt()
            val binding = DrawWindow.getInstance().drawWindowRect
            val distance = PDFENV.getDip() * 17 / 2
            val bw = binding.width()
            val bh = binding.height()
            val px = Math.max(0, rect.centerX()).toFloat()
            val py = Math.max(0f, (rect.top - distance - 50).toFloat())
            point!![Math.min(bw.toFloat(), px).toInt()] = Math.min(bh.toFloat(), py).toInt()
            return true
        }
        return false
    }

    /**
     * Must be called before the menu is positioned, because it fills the three fields that
     * computeMenuPosition and the -957 action read.
     */
    fun setImageInfo(imageInfo: ImageInfo) {
        mRectF = imageInfo.originalRectF
        mCache = imageInfo.getCache()
        imageParams = imageInfo
    }

    override fun onDestroy() {}
}
