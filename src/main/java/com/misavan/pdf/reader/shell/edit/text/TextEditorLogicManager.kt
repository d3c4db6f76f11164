/*
 * Runs the PDF reader's text-editing mode as one shared manager. enterEditMode attaches the
 * TEXT_EDITOR decorator to the phone view manager's render view, resets the undo stacks and
 * installs a TextEditorGestureListener. exitLogic reverses those steps. While the mode is active,
 * font size changes, style changes and editor lookups all go through that decorator's current
 * IPDFEditor. Pages passed to markPageModified are collected in a set and written back by
 * saveModifiedPages. The font size list is filled on entry and emptied on exit, so the font size
 * methods only work between those two calls.
 */
package com.misavan.pdf.reader.shell.edit.text

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance
import com.misavan.pdf.reader.R
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.editor.EditorUtils
import com.misavan.pdf.reader.editor.IPDFEditor
import com.misavan.pdf.reader.reader.PDFRenderViewSurface
import com.misavan.pdf.reader.reader.controller.scroll.ScrollMgrBase
import com.misavan.pdf.reader.reader.decorators.DecorName
import com.misavan.pdf.reader.reader.decorators.IDecorRender
import com.misavan.pdf.reader.shell.edit.common.RotateRectPointsManager
import com.misavan.pdf.reader.shell.edit.undo.GlobalUndoRedoManager
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.core.shared.pagecache.PDFPageService
import com.pelveno.tool.util.SoftKeyboardUtil
import com.pelveno.tool.util.ToastUtils
import com.pelveno.tool.PdfApplication.Companion.application
import java.text.DecimalFormat

class TextEditorLogicManager : AbsInstance(){

    companion object {

        /**
         * Volatile so the unlocked null check in instance sees a manager that another thread has
         * published.
         */
        @Volatile

        private var mInstance: TextEditorLogicManager? = null

        /** The manager while one is made, else null (instance makes it). */
        @JvmStatic
        fun getInstance(): TextEditorLogicManager? = mInstance

        /**
         * Replaces the stored manager directly, without the lock that instance uses; passing null
         * makes the next instance access create a fresh manager.
         */
        @JvmStatic
        fun setInstance(manager: TextEditorLogicManager?) {
            mInstance = manager
        }

        /**
         * Double-checked locking: the outer check skips the lock once a manager exists, and the
         * inner check stops two threads that both saw null from each creating one.
         */
        val instance: TextEditorLogicManager
            @JvmName("obtain") get() {
                if (mInstance == null) {
                    synchronized(TextEditorLogicManager::class.java) {
                        if (mInstance == null) {
                            mInstance = TextEditorLogicManager()
                        }
                    }
                }
                return mInstance!!
            }

        /**
         * Looked up on every access, so it is null whenever the phone view manager, its render
         * view or the TEXT_EDITOR decor is missing, or when that decor is not a TextEditorRender.
         */
        val textEditorRender: TextEditorRender?
            get() {
                val base = ViewMgrFac.getInstance().getPhoneViewMgr()
                val logic = base?.renderView
                val render = logic?.renderBase?.getDecor(DecorName.TEXT_EDITOR)
                return render as? TextEditorRender
            }
    }

    /**
     * Page indexes with unsaved text edits; because it is a set, a page marked twice is saved
     * once.
     */
    private val mModifyPages = HashSet<Int>()
    /**
     * Assigned only by enterEditMode when a render view exists; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var textEditorGestureListener: TextEditorGestureListener

    /**
     * Dropping the static reference makes the next instance access build a new manager with empty
     * state.
     */
    override fun disposeInternal() {
        mInstance = null
        mModifyPages.clear()
    }

    fun exitLogic() {
        // Emptied here and refilled by enterEditMode, so each session starts with a single copy of
        // the 8 to 72 range.
        mFontSizes.clear()
        DataStates.getInstance().setEnableEnterFullScreen(true)
        ViewMgrFac.getInstance().getPhoneViewMgr()?.renderView?.let { view ->
            // 拆除渲染装饰器
            view.renderBase?.detachDecor(DecorName.TEXT_EDITOR, IDecorRender.DecorType.decor_view)
            // 去除以前的监听
            view.gestureDispatch?.getGestureDetector()?.setIsLongpressEnabled(true)
            view.scrollManager?.let { (it as? ScrollMgrBase)?.stopScroll() }
            view.gestureDispatch?.setGestureListener(null)
            // 释放视图
            PDFRenderViewSurface.requestRender(view)
            SoftKeyboardUtil.hideKeyboard(view)
        }
    }

    fun markPageModified(pageIndex: Int) {
        this.mModifyPages.add(pageIndex)
    }

    fun enterEditMode(style: Int) {
        // Full screen is left and then blocked for the whole session; exitLogic allows it again.
        if (DataStates.getInstance().isFullScreen()) {
            DataStates.getInstance().enterFullScreen(false)
        }
        DataStates.getInstance().setEnableEnterFullScreen(false)
        if (DocumentMgr.getInstance()?.isDocumentReady() == true) {
            // The editor's stacks and the global undo/redo are cleared, so undo cannot reach
            // changes made before this session.
            DocumentMgr.getInstance().pdfDocument!!.getEditor().clearStacks()
            GlobalUndoRedoManager.getInstance().clear()
            DocumentMgr.getInstance().pdfDocument!!.getEditor().setDocStatus(2)
        }

        ViewMgrFac.getInstance().getPhoneViewMgr()?.renderView?.let { view ->
            // 添加渲染装饰器
            view.renderBase?.attachDecor(DecorName.TEXT_EDITOR, IDecorRender.DecorType.decor_view)
            view.scrollManager?.let { (it as? ScrollMgrBase)?.stopScroll() }

            // Style 1029 turns on outlines for every text box; any other style hides them and
            // shows the text-edit restriction tip as a long toast.
            if (style == 1029) {
                textEditorRender?.setDrawAllTextView(true)
            } else {
                textEditorRender?.setDrawAllTextView(false)
                ToastUtils.postToast(view.context,
                    view.context.getString(R.string.pdf_text_edit_forbid_pdf_tip),
                    Toast.LENGTH_LONG)
            }
            // 设置新的监听
            textEditorGestureListener = TextEditorGestureListener(view)
            view.gestureDispatch?.setGestureListener(this.getTextEditorGestureListener())

            EditorUtils.invalidateRender(view)
        }

        // Font sizes from 8 to 72 in steps of 2
        (0 until 33).forEach { mFontSizes.add(it * 2f + 8) }
    }

    private val mAreaManager: RotateRectPointsManager by lazy { RotateRectPointsManager() }
    /**
     * Holds the last size chosen by the step methods; because it uses setValue, those methods must
     * run on the main thread.
     */
    private val fontItemSize = MutableLiveData<Float>()
    private val mFontSizes = ArrayList<Float>()
    private val decimalFormat = DecimalFormat(".0")

    /**
     * Steps the editor's zoom, or the stored size when there is no editor, down by 2 and clamps it
     * at the smallest listed size: 9.0 gives 7.0, which is raised to 8.0. Only the toast text
     * drops the fraction, shown as e.g. "8.0". first() throws on an empty list, so this needs
     * enterEditMode to have run.
     */
    fun decreaseFontSize(): Float {
        val decorRender = getEditor()
        val currentFont = decorRender?.getZoom() ?: getCurrentFontSize()
        var fontItem = currentFont - 2
        fontItem = fontItem.coerceAtLeast(mFontSizes.first<Float>())
        fontItemSize.setValue(fontItem)
        val format = decimalFormat.format(fontItem.toInt())
        ToastUtils.postToast(application, format, Toast.LENGTH_SHORT)
        decorRender?.setZoom(fontItem)
        return fontItem
    }

    /**
     * Mirrors decreaseFontSize but clamps at the largest size, so 71.0 becomes 72.0 rather than
     * 73.0.
     */
    fun increaseFontSize(): Float {
        val decorRender = getEditor()
        val currentFont = decorRender?.getZoom() ?: getCurrentFontSize()
        var fontItem = currentFont + 2
        fontItem = fontItem.coerceAtMost(mFontSizes.last<Float>())
        fontItemSize.setValue(fontItem)
        val format = decimalFormat.format(fontItem.toInt())
        ToastUtils.postToast(application, format, Toast.LENGTH_SHORT)
        decorRender?.setZoom(fontItem)
        return fontItem
    }

    /**
     * Does nothing when no editor is active.
     */
    fun setEditorState(type: Int, isOffset: Boolean) {
        val decorRender = getEditor()
        decorRender?.applyStyle(type, isOffset)
    }

    fun getEditor(): IPDFEditor? {
        val base = ViewMgrFac.getInstance().getPhoneViewMgr()
        val logic = base?.renderView
        val render = logic?.renderBase?.getDecor(DecorName.TEXT_EDITOR)
        val textRender = render as? TextEditorRender
        return textRender?.getEditor()
    }

    /**
     * Clamps the stored size into the list's range and falls back to the smallest size, 8, when
     * none is stored; like the step methods, it throws on an empty list.
     */
    fun getCurrentFontSize(): Float {
        return fontItemSize.value?.coerceIn(mFontSizes.first(), mFontSizes.last())
            ?: mFontSizes.first()
    }

    fun getAreaManager(): RotateRectPointsManager {
        return mAreaManager
    }

    fun getTextEditorGestureListener(): TextEditorGestureListener {
        return textEditorGestureListener
    }

    /**
     * Saves text for each marked page through its page handle. The document must be loaded because
     * pdfDocument is asserted non-null. The set is emptied afterwards, so a page is saved once per
     * marking.
     */
    fun saveModifiedPages() {
        mModifyPages.forEach { pageIndex ->
            val page = PDFPageService.getInstance().getPage(pageIndex)
            DocumentMgr.getInstance().pdfDocument!!.getEditor().saveText(page.getHandle(),
                true)
        }
        mModifyPages.clear()
    }
}
