package com.misavan.pdf.reader.editor.viewmanager

import android.graphics.RectF
import android.view.KeyEvent
import android.widget.FrameLayout
import com.misavan.pdf.reader.BaseReader
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.common.PDFFrameLayout
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.editor.view.PDFRenderEditorView
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow
import com.misavan.pdf.reader.reader.readoptions.ReadOptions
import com.misavan.pdf.reader.viewmanager.KViewMgrBase

/**
 * The phone reader's views: pdf_editor_main_layout set as the activity's content, with the render
 * view, the attached-view container and the shell content frame.
 */
class PhoneEditorViewMgr(activity: BaseReader) : KViewMgrBase(activity) {

    /** Sets the layout and picks up its views; the render view gets its controller factory. */
    fun initEditorViews() {
        val activity = getActivity()
        activity.setContentView(R.layout.pdf_editor_main_layout)
        mContentView = activity.findViewById<PDFFrameLayout>(R.id.pdf_framelayout)
        mAnnotationView = activity.findViewById(R.id.pdf_annotation_view)
        attachedViewContainer = activity.findViewById<FrameLayout>(R.id.pdf_render_attached_view)
        shellRootLayout = activity.findViewById<FrameLayout>(R.id.pdfShellContent)
        val view = activity.findViewById<PDFRenderEditorView>(R.id.pdf_render_view)
        renderView = view
        // The pages are drawn in the content frame; the toolbar shell (ShellFragment) narrows the
        // draw window by its bars when it is shown.
        mContentView!!.addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
            DrawWindow.getInstance().setDrawWindowRect(RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat()), 0)
        }
    }

    /** With the volume-key option on, volume keys page through the open document. */
    fun handleKeyDown(keyCode: Int): Boolean {
        if (!isPagingKey(keyCode)) return false
        val scrollManager = renderView?.scrollManager ?: return false
        return scrollManager.scrollByPage(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
    }

    fun handleKeyUp(keyCode: Int): Boolean = isPagingKey(keyCode)

    private fun isPagingKey(keyCode: Int): Boolean =
        (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) &&
            ReadOptions.getInstance().isKeepVolumeKey && DocumentMgr.getInstance().isLoadSuccess
}
