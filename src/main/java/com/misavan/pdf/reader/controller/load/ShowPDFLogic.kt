/*
 * Restores the reading position when a document is first shown. It applies the saved background
 * mode and reads the stored read memory. It sets a read mode from the stored mode and device type,
 * then passes jump parameters or the memory itself to the main render view's readManager. Each
 * lookup through ViewMgrFac is null-safe, so when there is no phone view manager, render view or
 * readManager, the jump is skipped without error.
 */
package com.misavan.pdf.reader.controller.load

import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.datacenter.DataStates
import com.misavan.pdf.reader.reader.controller.IReadManager
import com.misavan.pdf.reader.reader.controller.readparams.JumpParams
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams
import com.misavan.pdf.reader.reader.controller.readparams.ReflowJumpParams
import com.misavan.pdf.reader.reader.controller.readparams.SinglePageJumpParams
import com.misavan.pdf.reader.reader.readoptions.ReadOptions
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.tool.util.PDFENV

class ShowPDFLogic {

    //首次加载时，跳转到上次阅读位置
    fun restoreReadPosition() {
        ViewMgrFac.getInstance().phoneViewMgr?.getPDFMainRenderView()?.let {
            it.setReadBGMode(ReadOptions.instance.readBGMode)
        }
        val memory = DataStates.getInstance().readMemory
        if (memory != null) {
            // Stored mode 1 is honored only on phones. Elsewhere it falls through to the last
            // branch: stored mode 1 on a non-phone sets read mode 1 and uses the normal memory
            // data.
            if (memory.mReadMode == 1 && PDFENV.isPhone()) {
                ReadModeStateMgr.getInstance().setReadMode(2)
                val ref = memory.mReflowMemoryData
                //转成跳转参数模型
                val p = ReflowJumpParams.Builder().apply {
                    // Missing reflow data falls back to page 1 with CP 0.
                    setPageNum(ref?.pagenum ?: 1)
                    setCP(ref?.CP ?: 0)
                }
                ViewMgrFac.getInstance().phoneViewMgr?.getPDFMainRenderView()?.readManager?.startJump(
                    p.build(), firstPageLoadedListener
                )


            } else if (memory.mReadMode == 2) {
                ReadModeStateMgr.getInstance().setReadMode(4)
                // Without normal memory data, the jump starts at page 1 with page direction 2.
                // Otherwise the saved position is converted into jump parameters.
                val jumpParams: JumpParams = if (memory.mNormalMemoryData == null) {
                    SinglePageJumpParams.Builder().apply {
                        setPageDirection(2)
                        setPageNum(1)
                    }.build()!!
                } else {
                    memory.convert2JumpParams()!!
                }
                ViewMgrFac.getInstance().phoneViewMgr?.getPDFMainRenderView()?.readManager?.startJump(
                    jumpParams, firstPageLoadedListener
                )


            } else {
                ReadModeStateMgr.getInstance().setReadMode(1)
                if (memory.mNormalMemoryData == null) {
                    val p = PageJumpParams.Builder().apply {
                        setScrollDirection(0)
                        setPageNum(1)
                    }
                    ViewMgrFac.getInstance().phoneViewMgr?.getPDFMainRenderView()?.readManager?.startJump(
                        p.build(), firstPageLoadedListener
                    )
                } else {
                    // Here the whole memory object is handed over instead of jump parameters.
                    ViewMgrFac.getInstance().phoneViewMgr?.getPDFMainRenderView()?.readManager?.restoreReadMemory(
                        memory, firstPageLoadedListener
                    )
                }

            }
        } else {
            // With no saved memory at all, the document opens in read mode 1 at page 1, direction
            // 0.
            ReadModeStateMgr.getInstance().setReadMode(1)
            val p = PageJumpParams.Builder()
            p.setPageNum(1).setDirection(0)
            ViewMgrFac.getInstance().phoneViewMgr?.getPDFMainRenderView()?.readManager?.startJump(
                p.build(), firstPageLoadedListener
            )
        }
    }


    private val firstPageLoadedListener: IReadManager.IJumpListener = object : IReadManager.IJumpListener {
        // The final page index is ignored, and nothing runs after the first jump completes.
        override fun onJump(finalPageIndex: Int) {
        }
    }


}
