/*
 * Routes the shared OfficeDelegate calls to this app's own features: a rating dialog, the purchase
 * state, document opening, a payment flow and the AI chat screen. Paths and links whose lowercased
 * text after the last dot is "pdf" go to the PDF reader, and the rest go to AllFileOpenCompat,
 * both using the application context.
 */
package com.pelveno.tool.delegate

import android.app.Activity

import app.pdf.common.OfficeDelegate
import app.pdf.common.db.DataModel
import app.pdf.common.file.PdfFileOpener

import com.misavan.pdf.reader.BaseReader
import com.pelveno.pay.GlobalPay
import com.pelveno.tool.common.AllFileOpenCompat
import com.pelveno.tool.gpRate.RateHelper
import com.pelveno.tool.home.ai.AiChatActivity

import java.io.File

import com.pelveno.pay.PmUtil
import com.pelveno.tool.PdfApplication.Companion.appContext

object OfficeDelegateImpl : OfficeDelegate {

    override fun showOfficeDialog(activity: Activity, callback: () -> Unit) {
         RateHelper(activity).showRateDialog(activity) {
             callback()
         }
    }

    /**
     * Reports the purchase state from GlobalPay, not whether any package is installed.
     */
    override fun isOfficeInstalled(): Boolean {
        return GlobalPay.purchase.isPurchased()
    }

    override fun openFile(file: File?, funcType: String) {
        if (file !=null && file.exists()){
            val path = file.absolutePath
            // With no dot, substringAfterLast returns the whole path, so "/docs/report" is not
            // "pdf" and goes to AllFileOpenCompat, while "/docs/A.PDF" yields "pdf".
            val extension = path.substringAfterLast('.', path).lowercase()
            if ("pdf" == extension){
                PdfFileOpener.openPdfInReader(appContext,path,funcType)
            }else{
                AllFileOpenCompat.openDocument(appContext,path)
            }
        }
    }

    /**
     * Opens the record's file the same way openFile does, and ignores a file that does not exist.
     */
    override fun saveDocumentRecord(model: DataModel, funcType: String) {
        val file = File(model.path)
        if (!file.exists()) return
        val path = file.absolutePath
        val extension = path.substringAfterLast('.', path).lowercase()
        if ("pdf" == extension){
            PdfFileOpener.openPdfInReader(appContext,path,funcType)
        }else{
            AllFileOpenCompat.openDocument(appContext,path)
        }
    }

    override fun openWebLink(url: String?, funcType: String) {
        if (url == null) return
        val extension = url.substringAfterLast('.', url).lowercase()
        if ("pdf" == extension){
            PdfFileOpener.openPdfInReader(appContext,url,funcType)
        }else{
            AllFileOpenCompat.openDocument(appContext,url)
        }
    }

    override fun requestPermission(
        activity: Activity,
        permission: String?,
        callback: (Boolean) -> Unit
    ) {
        // A null permission is passed on as an empty string, and the callback receives PmUtil's
        // result.
        PmUtil.doPay(activity,permission.orEmpty(),callback)
    }


    override fun openPageAt(activity: BaseReader, model: String?, pageIndex: Int) {
        // Index 101 starts the chat in translate mode and 102 in explain mode; any other index, or
        // a null model, does nothing.
        when(pageIndex){
            101 ->{
                if (model == null) return
                AiChatActivity.startAiChat(activity,"translate",model,"")
            }
            102 ->{
                if (model == null) return
                AiChatActivity.startAiChat(activity,"explain",model,null)
            }
        }

    }

}
