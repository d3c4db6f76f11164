/*
 * Builds a PDF with one page per image that loads, then writes it to the file that
 * Image2PdfCreator.createOutputFile returns. Each image is fetched through Glide, optionally
 * re-encoded at the configured quality, scaled against the page width less margins, and drawn on a
 * white page whose height follows the scaled image. Images that fail are skipped. If none gives a
 * page, a toast is shown and null is returned.
 */
package com.pelveno.tool.convert.image2pdf

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//创建pdf文件 并且压缩
//图片为同步加载，需在后台线程调用
@Suppress("DEPRECATION")
internal suspend fun createPdfFile(
    configure: Image2PdfCreator.PdfConfig,
    dataSource: List<Image>,
    activity: AppCompatActivity
): File? {
    val pdfWidth = configure.pageSize.width
    val pdfHeight = configure.pageSize.height
    val pdfDocument = PdfDocument()
    // Set once any page is finished; it chooses between writing the file and showing the error
    // toast.
    var hasPage = false

    // The page number is index + 1, so a skipped image leaves a gap in the numbering.
    dataSource.forEachIndexed { index, image ->
        val imageUri = image.uri
        if (imageUri != null) {
            // Both Glide caches are bypassed, so each image is decoded afresh. Any Throwable falls
            // through to the file-path lookup below.
            var bitmap: Bitmap? = try {
                Glide.with(activity)
                    .asBitmap()
                    .load(imageUri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .submit()
                    .get()
            } catch (e: Throwable) {
                try {
                    // Fallback: reads the MediaStore DATA column for the URI and loads that path
                    // instead. Any failure here yields null, and the image is skipped.
                    val projection = arrayOf(MediaStore.Images.Media.DATA)
                    val cursor = activity.contentResolver.query(
                        imageUri, projection, null, null, null
                    )

                    val imagePath = cursor?.use { c ->
                        if (c.moveToFirst()) {
                            val path: String?
                            val columnIndex = c.getColumnIndex(projection[0])
                            if (columnIndex != -1) {
                                path = c.getString(columnIndex)
                            }
                            else {
                                path = null
                            }
                            path
                        }
                        else {
                            null
                        }
                    }

                    if (!imagePath.isNullOrEmpty()) {
                        Glide.with(activity)
                            .asBitmap()
                            .load(imagePath)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .submit()
                            .get()
                    }
                    else {
                        null
                    }
                } catch (e: Throwable) {
                    null
                }
            }

            if (bitmap != null && !bitmap.isRecycled) {
                // 1. 压缩bitmap
                if (configure.compressionLevel != Image2PdfCreator.CompressionLevel.NONE) {
                    val compressedBitmap = try {
                        val outputStream = ByteArrayOutputStream()
                        val quality = configure.compressionLevel.quality

                        // PNG keeps the alpha channel; opaque bitmaps go through JPEG, where the
                        // quality value takes effect.
                        val format = if (bitmap.hasAlpha()) {
                            @Suppress("DEPRECATION")
                            Bitmap.CompressFormat.PNG
                        }
                        else {
                            @Suppress("DEPRECATION")
                            Bitmap.CompressFormat.JPEG
                        }

                        bitmap.compress(format, quality, outputStream)
                        val byteArray = outputStream.toByteArray()
                        // The decoded copy is what gets drawn, so JPEG loss shows in the PDF.
                        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        null
                    }

                    if (compressedBitmap != null) {
                        // The replaced source bitmap is recycled before the next image loads. If
                        // the round trip fails, the original is kept.
                        if (compressedBitmap != bitmap && !bitmap.isRecycled) {
                            bitmap.recycle()
                        }

                        bitmap = compressedBitmap
                    }
                }
                if (!bitmap.isRecycled) {
                    // With margins on, 30 units are kept on every side, so pw and ph are the page
                    // size less 60.
                    val padding = if (configure.hasMargin) 30 else 0
                    val pw = pdfWidth - padding * 2f
                    val ph = pdfHeight - padding * 2f

                    // 计算适合的缩放比例，保持比例
                    val bitmapWidth = bitmap.width.toFloat()
                    val bitmapHeight = bitmap.height.toFloat()

                    // 初始计算：基于宽度缩放到容器宽度
                    var scale = pw / bitmapWidth
                    // Example with pw 500, ph 700 and a 250x400 bitmap: scale starts at 2.0, and
                    // height 800 exceeds 700. It steps through 1.9 and 1.8 to 1.7, where height
                    // 680 fits, giving a 425x680 target. The steps never go below 0.1.
                    if (scale >= 1f) {
                        // 按0.1逐步缩小，直到高度不超过容器高度
                        while (bitmapHeight * scale > ph && scale > 0.1f) {
                            scale -= 0.1f
                        }
                    }
                    else {
                        // 按0.1逐步放大，直到宽或高达到容器大小，超出则回退一步
                        var adjustedScale = scale
                        // Here the bitmap is wider than pw, so width already meets pw and the loop
                        // rarely runs. Example: 1000x2000 with pw 500 and ph 700 gives 0.5. Height
                        // 1000 exceeds 700, so the check below drops the scale to 0.4, giving a
                        // 400x800 target.
                        while (bitmapHeight * adjustedScale < ph && adjustedScale * bitmapWidth < pw) {
                            adjustedScale += 0.1f
                        }

                        if (bitmapHeight * adjustedScale > ph || adjustedScale * bitmapWidth > pw) {
                            adjustedScale -= 0.1f
                        }

                        // A step that would reach zero or below is dropped, and scale keeps its
                        // width-fitting value.
                        if (adjustedScale > 0f) {
                            scale = adjustedScale
                        }
                    }

                    // 计算缩放后的尺寸
                    val targetWidth = (bitmapWidth * scale).toInt()
                    val targetHeight = (bitmapHeight * scale).toInt()

                    Log.d("createPdfPage", "final scale: $scale, tWidth: $targetWidth, tHeight: $targetHeight")

                    // 创建新页面，页面高度随缩放后的图片高度调整
                    val pageInfo = PdfDocument.PageInfo
                        .Builder(
                            pdfWidth, padding * 2 + targetHeight,
                            index + 1
                        )
                        .create()
                    // Page height is targetHeight plus both paddings, so ph only guides scaling.
                    // The 400x800 case above gives a page 860 high with margins.
                    val page = pdfDocument.startPage(pageInfo)

                    val canvas = page.canvas
                    // 绘制背景色
                    val paint = Paint()
                    paint.color = Color.parseColor("#ffffff")
                    // White fills the whole canvas, including the margins and behind any
                    // transparent pixels.
                    canvas.drawPaint(paint)

                    // 定义缩放后的目标尺寸
                    val targetRect = RectF()
                    // A target as wide as the box or wider starts at the padding. A narrower one
                    // is centred: 425 in 500 starts at padding plus 37.5.
                    if (pw <= targetWidth) {
                        targetRect.left = padding.toFloat()
                    }
                    else {
                        targetRect.left = padding + (pw - targetWidth) / 2f
                    }
                    targetRect.top = padding.toFloat()
                    targetRect.right = targetRect.left + targetWidth
                    targetRect.bottom = targetRect.top + targetHeight

                    // 绘制缩放后的图片
                    canvas.drawBitmap(bitmap, null, targetRect, null)

                    // 结束当前页面
                    pdfDocument.finishPage(page)
                    hasPage = true
                }
            }
        }
    }

    // A write failure also returns null, but without the toast.
    if (hasPage) {
        try {
            val pdfFile = Image2PdfCreator.createOutputFile(activity)
            // 使用指定路径创建 FileOutputStream
            val fos = FileOutputStream(pdfFile)
            // 将PDF写入文件
            fos.use { pdfDocument.writeTo(it) }
            // 关闭PdfDocument和FileOutputStream
            pdfDocument.close()
            fos.close()
            return pdfFile
        }
        catch (e: Exception) {
            e.printStackTrace()
            pdfDocument.close()
            return null
        }
    }

    pdfDocument.close()

    // The toast is posted on the main thread while the rest of the function runs off it.
    withContext(Dispatchers.Main) {
        Toast.makeText(
            activity, "Image error!",
            Toast.LENGTH_SHORT
        ).show()
    }

    return null
}
