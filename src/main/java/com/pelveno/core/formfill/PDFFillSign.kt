/*
 * Wraps a native fill-and-sign engine for one PDFPage, backed by an undo/redo stack. Shapes such
 * as checks, crosses, rectangles, dots and lines are added, located, moved, scaled and deleted by
 * page index and shape index. Screen positions go through the page's deviceToPageMatrix before
 * native calls, and shape bounds come back through that matrix's inverse. Types go in as int
 * constants and come out as short name strings, which getShapeType maps back.
 */
package com.pelveno.core.formfill

import android.graphics.Matrix
import android.graphics.RectF
import android.util.Log

import androidx.annotation.Keep

import com.pelveno.core.std.PDFPage

@Keep
class PDFFillSign(private val parent: PDFPage, private val nativeFormFill: Long) {
    companion object {
        private const val TAG = "PDFFillSign"
        // 签名形状类型常量
        const val SHAPE_NONE = -1

        const val SHAPE_CHECK = 1
        private const val SHAPE_CHECK_NAME = "check"

        const val SHAPE_CROSS = 2
        private const val SHAPE_CROSS_NAME = "x"

        const val SHAPE_RECT = 3
        private const val SHAPE_RECT_NAME = "rect"

        const val SHAPE_DOT = 4
        private const val SHAPE_DOT_NAME = "dot"

        const val SHAPE_LINE = 5
        private const val SHAPE_LINE_NAME = "line"
    }

    private external fun native_canRedo(): Boolean
    private external fun native_canUndo(): Boolean

    private external fun native_checkShapeExist(nativeHandle: Long, type: Int, x: Float, y: Float): Boolean
    private external fun native_clearStacks(): Boolean
    private external fun native_deleteFillSignShape(nativeHandle: Long, pageIndex: Int, shapeIndex: Int)
    private external fun native_dispose(): Boolean

    private external fun native_getFillSignShapeIndexFromPos(nativeHandle: Long, type: Int, x: Float, y: Float): Int

    private external fun native_getFillSignShapeRect(nativeHandle: Long, pageIndex: Int, shapeIndex: Int, rf: RectF)

    private external fun native_scaleFillSignShapeLine(nativeHandle: Long, shapeIndex: Int, scale: Float, pageIndex: Int)

    private external fun native_getScaleFillSignShape(nativeHandle: Long, shapeIndex: Int, pageIndex: Int): Float

    private external fun native_getShapeType(nativeHandle: Long, pageIndex: Int, shapeIndex: Int): String

    private external fun native_moveFillSignShape(nativeHandle: Long, pageX: Float, pageY: Float, shapeIndex: Int, index: Int)

    private external fun native_redo(): Boolean
    private external fun native_register(nativeHandle: Long): Boolean
    private external fun native_scaleFillSignShape(nativeHandle: Long, shapeIndex: Int, up: Boolean, index: Int)
    private external fun native_unregister(nativeHandle: Long): Boolean
    private external fun native_undo(): Boolean

    // 添加签名形状的native方法
    private external fun native_addFillSignShape(
        nativeHandle: Long,
        pageX: Float,
        pageY: Float,
        size: Float,
        shapeType: Int,
        pageIndex: Int
    ): Int

    /**
     * 添加填充签名形状
     * @param deviceX 设备屏幕X坐标
     * @param deviceY 设备屏幕Y坐标
     * @param size 形状大小
     * @param shapeType 形状类型
     * @param pageIndex 页面索引
     * @return 新增形状的索引，-1表示失败
     */
    fun addFillSignShape(deviceX: Float, deviceY: Float, size: Float, shapeType: Int, pageIndex: Int): Int {
        // A page index of -1 is rejected before any native call and reported with the same -1
        // failure value.
        if(pageIndex == -1){
            return -1
        }
        val (pageX, pageY) = mapToPageCoordinates(deviceX, deviceY)
        // Only the position is transformed; size reaches native code unchanged.
        return native_addFillSignShape(nativeFormFill, pageX, pageY, size, shapeType, pageIndex)
    }

    /**
     * 将设备坐标转换为页面坐标
     * @param deviceX 设备屏幕X坐标
     * @param deviceY 设备屏幕Y坐标
     * @return 页面坐标对 (X, Y)
     */
    private fun mapToPageCoordinates(deviceX: Float, deviceY: Float): Pair<Float, Float> {
        val deviceCoords = floatArrayOf(deviceX, deviceY)
        val pageCoords = FloatArray(2)
        // With no matrix, the safe call skips mapping and the zero-filled array yields (0, 0).
        parent.deviceToPageMatrix?.mapPoints(pageCoords, deviceCoords)
        return Pair(pageCoords[0], pageCoords[1])
    }

    /**
     * 将形状类型名称转换为类型常量
     * @param name 形状名称
     * @return 形状类型常量
     */
    private fun getShapeType(name: String): Int {
        // The match is exact and case-sensitive: "x" becomes SHAPE_CROSS (2), while "X" becomes
        // SHAPE_NONE (-1).
        return when (name) {
            SHAPE_CHECK_NAME -> SHAPE_CHECK
            SHAPE_CROSS_NAME -> SHAPE_CROSS
            SHAPE_RECT_NAME -> SHAPE_RECT
            SHAPE_DOT_NAME -> SHAPE_DOT
            SHAPE_LINE_NAME -> SHAPE_LINE
            else -> SHAPE_NONE
        }
    }

    fun canRedo(): Boolean {
        // Any Throwable from native code, including a missing library, is logged and reported as
        // false, the same answer as having nothing to redo.
        return try {
            native_canRedo()
        } catch (e: Throwable) {
            Log.e(TAG, "❌ Error in canRedo", e)
            false
        }
    }

    fun canUndo(): Boolean {
        return try {
            // Same fallback as canRedo: any failure reads as false.
            native_canUndo()
        } catch (t: Throwable) {
            Log.e(TAG, "❌ Error in canUndo", t)
            false
        }
    }

    fun checkShapeExist(pageX: Float, pageY: Float, type: Int): Boolean {
        // The incoming values are treated as device coordinates and shadowed by their page-space
        // mapping.
        val (pageX, pageY) = mapToPageCoordinates(pageX, pageY)
        Log.e("jdoe", type.toString())
        return native_checkShapeExist(nativeFormFill, type, pageX, pageY)
    }

    fun clearUndoRedoStacks(): Boolean {
        // Unlike the undo and redo methods, this, dispose, register and unregister catch nothing,
        // so native errors reach the caller.
        return native_clearStacks()
    }

    fun deleteFillSignShape(index: Int, pageIndex: Int) {
        // The native call takes the page index before the shape index, the reverse of this
        // method's parameter order.
        native_deleteFillSignShape(nativeFormFill, pageIndex, index)
    }

    fun dispose(): Boolean {
        return native_dispose()
    }

    fun getFillSignShapeIndexFromPos(pageX: Float, pageY: Float, pageIndex: Int): Int {
        val (pageX, pageY) = mapToPageCoordinates(pageX, pageY)
        return native_getFillSignShapeIndexFromPos(nativeFormFill, pageIndex, pageX, pageY)
    }

    fun getFillSignShapeRect(index: Int, pageIndex: Int): RectF? {
        val rect = RectF()
        // Native code writes the shape's bounds into rect, which is then mapped back to screen
        // space.
        native_getFillSignShapeRect(nativeFormFill, pageIndex, index, rect)

        // Returns null when the page has no deviceToPageMatrix.
        return parent.deviceToPageMatrix?.let { matrix ->
            val screenRect = RectF()
            // invert leaves the fresh identity Matrix untouched if the matrix is singular, so the
            // bounds then come back unmapped.
            Matrix().also { matrix.invert(it) }.mapRect(screenRect, rect)
            screenRect
        }
    }

    fun getFillSignType(shapeIndex: Int, pageIndex: Int): Int {
        // Any unrecognised name from native code maps to SHAPE_NONE.
        return getShapeType(native_getShapeType(nativeFormFill, pageIndex, shapeIndex))
    }

    fun getScaleFillSignShape(shapeIndex: Int, pageIndex: Int): Float {
        return native_getScaleFillSignShape(nativeFormFill, shapeIndex, pageIndex)
    }

    fun moveFillSignShape(pageX: Float, pageY: Float, shapeIndex: Int, index: Int) {
        val (pageX, pageY) = mapToPageCoordinates(pageX, pageY)
        native_moveFillSignShape(nativeFormFill, pageX, pageY, shapeIndex, index)
    }

    fun redo(): Boolean {
        // Catches are tried in order: link errors, then other Errors, then Exceptions, each with
        // its own log line. The final Throwable branch catches anything left. Every failure path
        // returns false.
        return try {
            native_redo()
        } catch (e: UnsatisfiedLinkError) {
            Log.e(TAG, "❌ Native link error in redo", e)
            false
        } catch (e: Error) {
            Log.e(TAG, "❌ Native error in redo", e)
            false
        } catch (e: Exception) {
            Log.e(TAG, "❌ Exception in redo", e)
            false
        } catch (t: Throwable) {
            Log.e(TAG, "❌ Fatal error in redo - USER DATA PROTECTED", t)
            false
        }
    }

    fun registerUndoRedo(nMuPDFDocHandle: Long): Boolean {
        return native_register(nMuPDFDocHandle)
    }

    fun scaleFillSignLineShape(shapeIndex: Int, index: Int, scaleFactor: Float) {
        // Arguments are reordered for the native signature: shape index, factor, then page index.
        native_scaleFillSignShapeLine(nativeFormFill, shapeIndex, scaleFactor, index)
    }

    fun scaleFillSignShape(up: Boolean, shapeIndex: Int, index : Int) {
        // The native call receives the shape index first, then the direction, then the page index.
        native_scaleFillSignShape(nativeFormFill, shapeIndex, up, index)
    }

    fun undo(): Boolean {
        return try {
            // Uses the same layered fallback as redo, so every failure returns false.
            native_undo()
        } catch (e: UnsatisfiedLinkError) {
            Log.e(TAG, "❌ Native link error in undo", e)
            false
        } catch (e: Error) {
            Log.e(TAG, "❌ Native error in undo", e)
            false
        } catch (e: Exception) {
            Log.e(TAG, "❌ Exception in undo", e)
            false
        } catch (t: Throwable) {
            Log.e(TAG, "❌ Fatal error in undo - USER DATA PROTECTED", t)
            false
        }
    }

    fun unregisterUndoRedo(nMuPDFDocHandle: Long): Boolean {
        // The handle passed here is the document handle, not the nativeFormFill handle used by the
        // shape calls.
        return native_unregister(nMuPDFDocHandle)
    }
}
