/*
 * Concrete reader activity that opens the PDF named by the launch intent and adds editor,
 * annotation, sign, form and theme managers to the base setup. onCreate picks the path from the
 * intent extras, registers the back handler, shows the toolbar and starts opening the document. On
 * a successful open, the callback attaches controller, decoration and menu helpers to the render
 * view, restores the read position, logs a show event, opens any requested tool and records the
 * file on an IO coroutine. disposeAll removes the listeners that initManagers added and releases
 * editor state before the base teardown. As a theme callback it also restyles the system bars.
 */
package com.misavan.pdf.reader

import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import com.misavan.pdf.reader.controller.ControllerFactory
import com.misavan.pdf.reader.controller.docmanager.DocumentMgr
import com.misavan.pdf.reader.controller.load.ShowPDFLogic
import com.misavan.pdf.reader.controller.menu.PDFMenuUtil
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.save.SaveController
import com.misavan.pdf.reader.editor.viewmanager.PhoneEditorViewMgr
import com.misavan.pdf.reader.reader.attached.AttachedViewMgr
import com.misavan.pdf.reader.reader.attached.components.scrollbar.PositionUtil
import com.misavan.pdf.reader.controller.render.DecorsRenderFactoryEx
import com.misavan.pdf.reader.reader.decorators.DecorsFactory
import com.misavan.pdf.reader.shell.ShellManagerFactory
import com.misavan.pdf.reader.shell.annotation.AnnotationController
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI
import com.misavan.pdf.reader.shell.edit.undo.GlobalUndoRedoManager
import com.misavan.pdf.reader.shell.edit.undo.UndoRefreshManager
import com.misavan.pdf.reader.shell.SystemUiManager
import com.misavan.pdf.reader.shell.edit.picture.PictureEditorLogicManager
import com.misavan.pdf.reader.shell.convert2pic.engine.Convert2PicManager
import com.misavan.pdf.reader.menu.MenuHelper
import com.misavan.pdf.reader.shell.edit.text.TextEditorLogicManager
import com.misavan.pdf.reader.shell.edit.fill.FillFormController
import com.misavan.pdf.reader.shell.outline.DrawerNodeMgr
import com.misavan.pdf.reader.shell.sign.controller.SignController
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.gyf.immersionbar.ImmersionBar
import com.pelveno.core.common.imageloader.config.ImageLoaderConfig
import com.pelveno.core.common.imageloader.core.KImageLoader
import com.pelveno.core.std.PDFDocument
import com.pelveno.pay.GlobalPay
import com.pelveno.res.R
import com.pelveno.tool.util.HandlerUtil
import com.pelveno.tool.util.PDFENV
import com.pelveno.tool.util.ToastUtils
import app.pdf.common.repositories.DataRepository
import app.util.DataModels
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import pdf.pro.firebase.FirebaseEvent
import java.io.File

class NewPDFReader : BaseReader(), ThemeViewsMgr.ThemeCallback {

    /**
     * Path taken from the intent extras, or empty when neither extra is present; saveRecord reads
     * it after a successful open.
     */
    private var filePath: String = ""

    /**
     * Undo/redo history is cleared first. A purchased user who arrived from a shortcut is sent to
     * the home action with NEW_TASK and CLEAR_TOP before finishing; every other case just
     * finishes.
     */
    fun handleBackPress() {
        GlobalUndoRedoManager.getInstance().clear()
        if (!GlobalPay.purchase.isPurchased) {
            finish()
        } else {
            val fromShortcut = intent.getBooleanExtra("FROM_SHORTCUT", false)
            if (fromShortcut) {
                val homeIntent = Intent("com.misavan.pdf.reader.ACTION_OPEN_HOME").apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                startActivity(homeIntent)
                finish()
            } else {
                finish()
            }
        }

    }

    /**
     * Subclass state is released first, then the base clears caches, instances and pools.
     */
    override fun disposeAll() {
        MenuHelper.destroyMenu()
        Convert2PicManager.getInstance().release()
        // Undoes the mode listener and theme callback registrations made in initManagers.
        ReadModeStateMgr.getInstance().removeModeListener(AttachedViewMgr.getInstance())
        ThemeViewsMgr.getInstance().removeThemeCallback(this)
        AnnotationUtil.release()
        GlobalEditUndoRedoAPI.release()
        super.disposeAll()
    }

    override fun initManagers() {
        // Base singletons are initialised first so the managers below can rely on them.
        super.initManagers()
        KImageLoader.getInstance().init(ImageLoaderConfig())
        ThemeViewsMgr.getInstance().init(this)
        ThemeViewsMgr.getInstance().addThemeCallback(this)
        SaveController.getInstance()?.init(this)
        // ViewMgrFac must be initialised before its phoneViewMgr is read; that value, when
        // non-null, is cast to PhoneEditorViewMgr to set up editor views.
        ViewMgrFac.getInstance().init(this)
        (ViewMgrFac.getInstance().phoneViewMgr as PhoneEditorViewMgr?)?.initEditorViews()
        ShellManagerFactory.getInstance()?.init(this)
        AttachedViewMgr.getInstance().init(this)
        PositionUtil.getInstance().init(this)
        TextEditorLogicManager.instance.init(this)
        PictureEditorLogicManager.instance.init(this)
        AnnotationController.getInstance().init(this)
        ReadModeStateMgr.getInstance().addModeListener(AttachedViewMgr.getInstance())
        DrawerNodeMgr.getInstance().init(this)
        SignController.getInstance().init(this)
        FillFormController.instance.init(this)
    }

    override fun openDocument(filePath: String?, password: String?) {
        // A null path returns without opening anything; a null password becomes an empty string.
        val pathToOpen = filePath ?: return
        val helper = HandlerUtil()
        helper.openDocument(this, pathToOpen, password ?: "", object : ReLoadFileCallback() {
            // Cancelling the load closes the reader.
            override fun onCancel() {
                finish()
            }

            override fun onDocumentResult(code: Boolean, document: PDFDocument?) {
                // Success requires a non-null document and code false; any other combination only
                // shows the open-failure toast.
                if (document != null && !code) {
                    // Undo state is reset and the document registered before the render view gets
                    // its factory. Open listeners run only after the factory is in place, and
                    // the read position is restored last.
                    GlobalEditUndoRedoAPI.reset()
                    UndoRefreshManager.reset()
                    document.prepare()
                    DocumentMgr.getInstance().openDocument(document)
                    BaseReader.getViewMgr()?.renderView?.setControllerFactory(ControllerFactory(BaseReader.getViewMgr()!!.renderView!!))
                    DecorsFactory.getInstance().setFactoryEx(
                        BaseReader.getViewMgr()?.renderView?.let { DecorsRenderFactoryEx(it, defaultIndex) }
                    )
                    DocumentMgr.getInstance().runOpenListeners()
                    SystemUiManager.getInstance().initSystemUiHelper()
                    BaseReader.getViewMgr()?.renderView?.menuUtil = PDFMenuUtil(BaseReader.getViewMgr()!!.renderView!!)
                    ShowPDFLogic().restoreReadPosition()

                    // Analytics event for the shown page; mode is "1" in scroll mode and "0"
                    // otherwise.
                    val builder = FirebaseEvent.EventBuilder()
                    builder.putParam("button_name", "page_pdf")
                    builder.putParam("comp", "pdf")
                    builder.putParam("page_show", "1")
                    with(ReadModeStateMgr.getInstance()) {
                        builder.putParam("mode", if (isScrollMode()) "1" else "0")
                    }

                    FirebaseEvent.logEventWithParams("event_show", builder)

                    // The "key_func" extra, possibly null, is passed on so a tool named by the
                    // launcher opens once the document is ready.
                    val funcStr = this@NewPDFReader.intent.getStringExtra("key_func")
                    ShellManagerFactory.getInstance()?.openTool(funcStr)
                    // The file is recorded only after a successful open.
                    NewPDFReader.saveRecord(this@NewPDFReader)
                } else {
                    ToastUtils.showShort(this@NewPDFReader, R.string.file_open_fail_tips)
                }
            }
        })
    }

    override fun configureImmersionBar(barConfig: ImmersionBar) {
        // ORing with -0x1000000 forces the alpha byte to full, so a mapped 0x00336699 becomes
        // 0xFF336699.
        barConfig.statusBarColorInt(ThemeViewsMgr.getMappedColor(0) or -0x1000000)
        barConfig.transparentNavigationBar()
        barConfig.fitsSystemWindows(true)
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val intent = intent
        val extraKey = "open_path"
        val filePathk = intent.getStringExtra(extraKey)
        // "open_path" takes precedence over "key_file_path", and an empty string is used when both
        // are missing.
        filePath = filePathk ?: this.intent.getStringExtra("key_file_path") ?: ""

        // The callback is tied to this activity's lifecycle, so it is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
        PDFENV.updateDisplayInfo(this)
        ShellManagerFactory.getInstance()?.showToolBar(filePath)

        // Opened with an empty password.
        openDocument(filePath, "")

    }

    /**
     * A pop of the back stack, when allowed, consumes the press; only otherwise does the reader
     * run its own back logic.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) { // enabled = true
        override fun handleOnBackPressed() {
            if (popBackStackIfAllowed()) return
            handleBackPress()
        }
    }

    override fun onKeyDown(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        // The editor view manager handles the key first; if it is null or returns false, default
        // handling runs.
        return (ViewMgrFac.getInstance().phoneViewMgr as PhoneEditorViewMgr?)?.handleKeyDown(keyCode) == true
                || super.onKeyDown(keyCode, keyEvent)
    }

    override fun onKeyUp(keyCode: Int, keyEvent: KeyEvent?): Boolean {
        return (ViewMgrFac.getInstance().phoneViewMgr as PhoneEditorViewMgr?)?.handleKeyUp(keyCode) == true
                || super.onKeyUp(keyCode, keyEvent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Applies the same load gate as the base class.
        return if (!DocumentMgr.getInstance().isLoadSuccess) false else super.dispatchTouchEvent(ev)
    }

    /**
     * The callback is immediately invoked with false.
     */
    fun showAdThen(callback: ((Boolean) -> Unit)?, showToastIfNotReady: Boolean) {
        callback?.invoke(false)
    }

    override fun onResume() {
        super.onResume()
        // The immersion bar is reapplied on every resume, after the base class has applied
        // orientation and keep-screen settings.
        initImmersionBar()
    }

    override fun onThemeChanged() {
        setupSystemBars()
    }

    fun setupSystemBars() {

        // Below API 35 the bar colours are set directly; on API 35 and above only the appearance
        // flags below are applied.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {

            val color = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    ContextCompat.getColor(this, R.color.statusBarColor)
                } catch (e: Resources.NotFoundException) {
                    android.graphics.Color.parseColor("#2B2D34") // 降级方案
                }
            } else {
                @Suppress("DEPRECATION")
                resources.getColor(R.color.statusBarColor)
            }
            window.statusBarColor = color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Clearing the single light-status-bar bit makes the status bar icons draw light
                // while keeping other visibility flags.
                window.decorView.systemUiVisibility = window.decorView.systemUiVisibility and
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            }

            window.navigationBarColor = ContextCompat.getColor(this, R.color.statusBarColor)
        }

        // On every API level, both bars are marked as having dark backgrounds, so their icons draw
        // light.
        WindowInsetsControllerCompat(window, window.decorView).apply {
            isAppearanceLightStatusBars = false
            isAppearanceLightNavigationBars = false
        }
    }

    companion object {
        /**
         * Index passed to DecorsRenderFactoryEx when the document opens.
         */
        const val defaultIndex = 0

        private fun getFilePath(reader: NewPDFReader): String {
            return reader.filePath
        }

        private fun saveRecord(reader: NewPDFReader) {
            if (reader.filePath != null) {
                // Runs on the IO dispatcher within the activity's lifecycle scope. Nothing is
                // inserted if the file no longer exists or DataModels.fromPath returns null.
                reader.lifecycleScope.launch(Dispatchers.IO) {
                    val file = File(getFilePath(reader))
                    if (!file.exists()) return@launch
                    val docModel = DataModels.fromPath(getFilePath(reader))
                    if (docModel != null) {
                        val dataRepository = DataRepository.getInstance(reader.application)

                        dataRepository.insertDocModel(docModel)
                    }
                }
            }
        }
    }
}
