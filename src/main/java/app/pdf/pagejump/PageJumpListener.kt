/*
 * Turns text entered as a page target into a jump on the reader view. The text is parsed to a page
 * number and checked against 1 to maxPage, with a toast and early return when it is out of range.
 * It is then wrapped in jump params chosen by the current read mode and passed with the attached
 * view to the render view's read manager.
 */
package app.pdf.pagejump

import android.text.TextUtils
import com.misavan.pdf.reader.controller.mode.ReadModeStateMgr
import com.misavan.pdf.reader.reader.attached.AttachedViewBase
import com.misavan.pdf.reader.reader.controller.readparams.JumpParams
import com.misavan.pdf.reader.reader.controller.readparams.PageJumpParams
import com.misavan.pdf.reader.reader.controller.readparams.ReflowJumpParams
import com.misavan.pdf.reader.reader.controller.readparams.SinglePageJumpParams
import com.misavan.pdf.reader.viewmanager.ViewMgrFac
import com.pelveno.tool.util.ToastUtils

class PageJumpListener(val maxPage: Int, val view: AttachedViewBase) : (String) -> Unit {

    override fun invoke(pageTarget: String) {
        if (TextUtils.isEmpty(pageTarget)) return
        // Stays 1 when parsing throws, so text like "abc" jumps to page 1 instead of being
        // rejected.
        var pageNum = 1
        try {
            pageNum = pageTarget.toInt()
        } catch (e: Exception) {
            // 输入解析错误，那么默认设置为1
        }
        // With maxPage 10, "12" shows a toast and returns, "0" or "-3" take the else branch and
        // return, and "7" goes on to the jump.
        if (pageNum > 0) {
            if (pageNum > maxPage) {
                ToastUtils.showLong(view.getContext(), 2132017874)
                return
            }
        } else {
            ToastUtils.showLong(view.getContext(), 2132017875)
            return
        }
        // create params
        val jp: JumpParams = when (ReadModeStateMgr.getInstance().getCurMode()) {
            2 -> {
                val builder = ReflowJumpParams.Builder()
                builder.setPageNum(pageNum)
                builder.build()
            }

            4 -> {
                val builder = SinglePageJumpParams.Builder()
                builder.setPageNum(pageNum)
                builder.setJumpMode(0)
                builder.build()
            }

            else -> {
                val builder = PageJumpParams.Builder()
                builder.setPageNum(pageNum).setJumpMode(2)
                builder.build()
            }
        }
        // start jump
        val renderView = ViewMgrFac.getInstance().getPhoneViewMgr()!!.renderView
        // A null render view drops the jump without a message, while the !! calls throw if the
        // view manager or read manager is null.
        if (renderView != null) {
            var readManager = renderView.readManager!!
            readManager.startJump(jp, view)
        }
    }

}
