/*
 * Builds the phone menu shown while text is selected in the PDF editor and carries out its actions
 * on an IPDFEditor. buildOneAreaPhone fills areaOne with copy, cut, an optional OCR paste and a
 * flush item, and binds them through IconTextMenuAdapter. A click passes the clicked item's id to
 * the inherited one-argument handleAction, while the two-argument handleAction here runs each id
 * against the editor. Copying always goes through copySelectText, which puts the editor's
 * selection on the system clipboard and shows a toast.
 */
package com.misavan.pdf.reader.controller.menu.edit

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater

import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.controller.adapter.IconTextItem
import com.misavan.pdf.reader.controller.adapter.IconTextMenuAdapter
import com.misavan.pdf.reader.databinding.ItemIconTextBinding
import com.misavan.pdf.reader.editor.IPDFEditor
import com.misavan.pdf.reader.menu.MenuPanel
import com.misavan.pdf.reader.reader.PDFRenderView
import com.pelveno.tool.util.ToastUtils

/**
 * 编辑器，文本选中时的菜单
 *
 */
class TextEditorSelectMenu(
    view: PDFRenderView
) : AbsTextEditorMenu(view) {
    private val areaOne = ArrayList<IconTextItem>()
    private var mBinding: ItemIconTextBinding? = null

    override fun buildOneAreaPhone(builder: MenuPanel.MenuBuilder?) {
        mBinding = ItemIconTextBinding.inflate(LayoutInflater.from(renderView.context))

        areaOne.apply {
            clear()
            add(IconTextItem(R.string.menu_picture_cut, null, -970, false))
            add(IconTextItem(R.string.menu_cut, null, -971, false))
            // The OCR paste item is added only when OCR content is non-empty, so positions shift:
            // with it the ids are -970, -971, -968, -969, and without it -969 sits at position 2.
            // Clicks look ids up in areaOne by position, so the ids still match.
            if (!TextUtils.isEmpty(getOcrContent())) {
                add(IconTextItem(R.string.text_ocr_paste, null, -968, false))
            }
            add(IconTextItem(R.string.text_flush_change, null, -969, false))
        }

        val textMenuAdapter = IconTextMenuAdapter(areaOne)
        mBinding?.ivVip?.adapter = textMenuAdapter
        textMenuAdapter.setItemClickListener(object : IconTextMenuAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                handleAction(areaOne[position].menuId)
            }
        })

        builder?.apply {
            // If the binding is null, the return leaves buildOneAreaPhone without setting any
            // content view.
            setContentView(mBinding?.root ?: return)
        }
    }
    fun copySelectText(editor: IPDFEditor) {
        val text = editor.selectText
        val context = renderView.context
        val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        manager.setPrimaryClip(
            ClipData.newPlainText(
                "PDF EDITOR", text
            )
        )
        ToastUtils.showShort(context, R.string.success_copy)
    }

    override fun handleAction(action: Int, editor: IPDFEditor) {
        when (action) {
            -970 -> {
                copySelectText(editor)
                hideMenu()
            }

            -971 -> {
                // The selection is copied before flushChanges runs, so the clipboard gets the text
                // that is selected when the item is picked; -970 only copies.
                copySelectText(editor)
                editor.flushChanges()
                hideMenu()
            }

            -969 -> {
                editor.flushChanges()
                hideMenu()
            }

            -968 -> {
                // The OCR text is inserted first, the menu is hidden, and only then is the editor
                // told it changed.
                editor.insertText(getOcrContent())
                hideMenu()
                editor.notifyChanged()
            }
        }

    }
}
