/*
 * Read-only view of a native destination handle owned by a PDFDocument. The page index and zoom
 * mode come straight from native calls, while getZoomParams converts the native coordinates
 * through the device-to-page matrix of the destination's page, taken from PDFPageService. toString
 * joins the page number, a mode name and the converted parameters.
 */
package com.pelveno.core.outline;

import android.graphics.Matrix;

import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFDocument;

import java.util.Arrays;

/**
 * 从 PDF 中获取目标地址
 * <p>
 * 只读数据。如需编辑请参考 {@link PDFOutline}
 */
public class PDFDestination {
    /**
     * Native handle passed to every native call here; this class never frees it.
     */
    final protected long mNativePDFDestination;
    final protected PDFDocument mDoc;

    /**
     * 初始化 PDFDestination
     *
     * @param docImpl             所属文档 {@link PDFDocument}
     * @param nativePDFDestination so中的地址值。PDFDestination的 Native
     */
    public PDFDestination(PDFDocument docImpl,
                          long nativePDFDestination) {
        mNativePDFDestination = nativePDFDestination;//native层的地址PDFDestination
        mDoc = docImpl;
    }

    /**
     * 根据页面编号返回页码
     *
     * @param doc
     * @param nativePDFDestination So中的地址值 PDFDestination。
     * @return 如果目标不指向明确的页面，则为 -1
     */
    private native int native_getPageIndex(long nativePDFDestination,
                                           long doc);

    /**
     * 以映射方式返回到页面的 zoom_mode
     *
     * @return zoom_mode
     */
    private native int native_getZoomMode(long nativePDFDestination);

    /**
     * 以浮点数组形式返回缩放参数
     *
     * @param nativePDFDestination SO 中的地址值。PDFDestination的 Native
     * @return 浮点数组
     * @see #getZoomParams
     */
    private native float[] native_getZoomParams(long nativePDFDestination);

    /**
     * 返回页码
     *
     * @return 目标页码
     */
    final public int getPageNumber() {
        // Locks the document because its native handle is passed along; the zoom calls take no
        // lock.
        synchronized (mDoc) {
            int nativeFlg = native_getPageIndex(mNativePDFDestination, mDoc.getNative());
            // The native index is zero-based: 0 becomes page 1, and -1 (no explicit page) stays
            // -1.
            return nativeFlg != -1 ? nativeFlg + 1 : -1;
        }
    }

    /**
     * 返回缩放模式
     *
     * @return 缩放模式
     */
    final public int getZoomMode() {
        return native_getZoomMode(mNativePDFDestination);
    }

    /**
     * 返回缩放参数，坐标按目标页面的设备到页面矩阵换算
     *
     * @return 缩放参数
     */
    public final float[] getZoomParams() {
        long pdfDestination = mNativePDFDestination;
        float[] zoomParams = native_getZoomParams(pdfDestination);
        // Only modes 0, 4, 2 and 6 are converted; any other mode returns the native values
        // unchanged.
        int mode = native_getZoomMode(pdfDestination);
        switch (mode) {
            case 0: // XYZ
                // mapPoints maps the array in place as x,y pairs; an odd trailing value is left as
                // it is.
                PDFPageService.getInstance().getPage(getPageNumber())
                        .getDeviceToPageMatrix().mapPoints(zoomParams);
                break;
            case 4: // FitR
                PDFPageService.getInstance().getPage(getPageNumber())
                        .getDeviceToPageMatrix().mapPoints(zoomParams);
                // The mapping can flip the vertical axis, so the second and fourth values are
                // swapped to keep index 1 ≤ index 3; for example, [10, 90, 200, 20] becomes [10,
                // 20, 200, 90].
                if (zoomParams[3] < zoomParams[1]) {
                    float temp = zoomParams[1];
                    zoomParams[1] = zoomParams[3];
                    zoomParams[3] = temp;
                }
                break;
            case 2: // FitH
            case 6: // FitBH
                Matrix matrix = PDFPageService.getInstance().getPage(getPageNumber())
                        .getDeviceToPageMatrix();
                // The single value is mapped as the point (0, value), and only the second
                // coordinate of the result is kept.
                float[] temp = new float[]{0, zoomParams[0]};
                matrix.mapPoints(temp);
                zoomParams[0] = temp[1];
                break;
        }
        // Returns the same array the native call produced, modified in place.
        return zoomParams;
    }

    /**
     * 返回目标对象的描述字符串
     *
     * @return 描述字符串
     */
    @Override
    final public String toString() {
        // getPageNumber and getZoomParams both run here, so this takes the document lock and looks
        // the page up in PDFPageService.
        final StringBuilder buffer = new StringBuilder().append("[")
                .append(getPageNumber()).append(", ");

        // Names follow the same mode codes that getZoomParams switches on; unlisted codes print as
        // Unknown.
        switch (native_getZoomMode(mNativePDFDestination)) {
            case 0:
                buffer.append("XYZ");
                break;

            case 1:
                buffer.append("Fit");
                break;

            case 2:
                buffer.append("FitH");
                break;

            case 3:
                buffer.append("FitV");
                break;

            case 4:
                buffer.append("FitR");
                break;

            case 5:
                buffer.append("FitB");
                break;

            case 6:
                buffer.append("FitBH");
                break;

            case 7:
                buffer.append("FitBV");
                break;

            default:
                buffer.append("Unknown");
                break;
        }

        // 追加缩放参数
        buffer.append(' ').append(Arrays.toString(getZoomParams()));
        return buffer.append(']')
                .toString();
    }
}
