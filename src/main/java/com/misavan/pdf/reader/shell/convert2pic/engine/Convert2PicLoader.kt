/*
 * Decodes the image loader's "pdf_thumbnail" requests by reading the page index after the last '#'
 * in the URI and asking Convert2PicManager to render it, using the long-picture render when the
 * view's tag under key -1 is -4.
 */
package com.misavan.pdf.reader.shell.convert2pic.engine

import android.graphics.Bitmap
import com.pelveno.core.common.imageloader.loader.AbsLoader
import com.pelveno.core.common.imageloader.request.BitmapRequest

class Convert2PicLoader : AbsLoader() {

    override fun decode(request: BitmapRequest): Bitmap? {
        val uriSplit = request.imageUri.split("#".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        // For ".../x#5" the last piece gives 5; without a '#' there is only one piece, so the
        // index is -1 and decode returns null.
        val focusIndex = if (uriSplit.size > 1) uriSplit[uriSplit.size - 1].toInt() else -1
        return if (focusIndex >= 0) {
            // 请求类型
            val objType = request.imageView.getTag(-1)
            if (objType != null && objType is Int) {
                if (objType == -2) {
                    Convert2PicManager.getInstance().renderPage(focusIndex, request.width, request.height)
                } else if (objType == -4) {
                    Convert2PicManager.getInstance().renderLongPic(focusIndex, request.width, request.height)
                } else {
                    Convert2PicManager.getInstance().renderPage(focusIndex, request.width, request.height)
                }
            } else {
                Convert2PicManager.getInstance().renderPage(focusIndex, request.width, request.height)
            }
        } else {
            null
        }
    }

}
