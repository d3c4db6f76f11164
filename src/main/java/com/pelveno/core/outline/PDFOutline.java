package com.pelveno.core.outline;

import com.pelveno.core.NativeHandle;
import com.pelveno.core.std.PDFDocument;

/**
 * 文档大纲目录项
 * <p/>
 * 每一项可包含子项。修改成功后会通知所属文档已被修改。
 */
public class PDFOutline {
    /**
     * Only wraps the native item and never frees it. Each getter creates a new wrapper even for
     * the same item.
     */
    final private long mNativePDFOutline;
    final private PDFDocument mDoc;
    /**
     * 实例化大纲目录
     *
     * @param docInst    所属文档
     * @param outlineHdl SO 中的地址值:PDFOutline 的 Native
     */
    public PDFOutline(PDFDocument docInst, long outlineHdl) {
        mNativePDFOutline = outlineHdl;
        mDoc = docInst;
    }

    /**
     * 添加子级大纲
     *
     * @param doc 文档原生句柄
     * @param parent 父级大纲原生句柄
     * @param pos 插入位置
     * @param posOutline 新建的大纲目录
     * @return 错误代码: 0 - success
     */
    private native int native_addChild(long doc, long parent, int pos, NativeHandle posOutline);

    /**
     * 返回大纲的颜色
     *
     * @param doc 文档原生句柄
     * @param outline 大纲原生句柄
     */
    private native int native_getColor(long doc, long outline);

    /**
     * @param doc         文档原生句柄
     * @param outline     大纲原生句柄
     * @param dest 获取大纲中该项的 Destination
     * @return 错误代码: 0 - success
     */
    private native int native_getDestination(long doc, long outline ,NativeHandle dest);

    /**
     * @param doc 文档原生句柄
     * @param outline 大纲原生句柄
     * @param firstChild 获取第一个子项
     * @see #hasChildren()
     */
    private native int native_getFirstChild(long doc, long outline,NativeHandle firstChild);

    private native int native_getFontStyles(long doc, long outline);

    /**
     * 获取最后一个子项
     *
     * @param doc         文档原生句柄
     * @param outline     大纲原生句柄
     * @param lastChild 获取最后一个子项
     * @see #hasChildren()
     */
    private native int native_getLastChild(long doc, long outline,NativeHandle lastChild);

    /**
     * 获取下一个同级项
     *
     * @param outline     大纲原生句柄
     * @param next 下一个同级项
     * @see #getPrevSibling()
     * @return 错误代码: 0 - success
     */
    private native int native_getNextSibling(long doc, long outline, NativeHandle next);
    /**
     * 获取父级
     */
    private native int native_getParent(long doc, long outline,NativeHandle parent);
    /**
     * 获取上一个同级项
     *
     * @see #getNextSibling()
     * @return 错误代码: 0 - success
     */
    private native int native_getPrevSibling(long doc, long outline,NativeHandle prev);
    /**
     * 返回与此项相关的标题
     *
     * @param doc 文档原生句柄
     * @param outline     大纲原生句柄
     * @return 标题
     */
    private native String native_getTitle(long doc, long outline);
    /**
     * @param doc 文档原生句柄
     * @param outline     大纲原生句柄
     * @return 如果有子选项,则为 TRUE
     */
    private native boolean native_hasChildren(long doc, long outline);
    private native boolean native_isOpen(long doc, long outline);
    /**
     * 从大纲树中移除该项
     *
     * @param doc 文档原生句柄
     * @param outline     大纲原生句柄
     * @return 如果成功,则为 TRUE
     */
    private native boolean native_removeFromParent(long doc, long outline);
    /**
     * 设置该项的目标
     *
     * @param pageNumber  页面索引
     * @param displayMode 显示模式
     * @param zoomParams  缩放参数
     * @return 如果修改则为True
     */
    private native boolean native_setDestination(long doc, long outline,
                                                 int pageNumber, int displayMode, float[] zoomParams);
    /**
     * 设置新标题。
     *
     * @param title 新标题
     * @return 如果修改则为True
     */
    private native boolean native_setTitle(long doc, long outline, String title);

    /**
     * 添加子级大纲
     *
     * @return 返回已初始化的大纲，失败返回 null
     */
    final public PDFOutline addChild() {
        NativeHandle handle = new NativeHandle();
        PDFDocument docInst = mDoc;
        // A return of 0 means success and fills handle. Any other code gives null.
        if(native_addChild(docInst.getNative(), mNativePDFOutline, -1, handle) == 0){
            return new PDFOutline(docInst, handle.value());
        }
        return null;
    }

    /**
     * 获取该项关联的 Destination 对象
     *
     * @return Destination 对象，错误：NULL
     */
    final public PDFDestination getDestination()
    {
        NativeHandle handle = new NativeHandle();
        PDFDocument docInst = mDoc;
        // Same convention: 0 fills handle, otherwise null. The destination shares this outline's
        // document.
        if(native_getDestination(docInst.getNative(), mNativePDFOutline, handle) == 0){
            return new PDFDestination(docInst, handle.value());
        }
        return null;
    }

    /**
     *
     * 获取第一个子项
     *
     * @return 生成的大纲项, 没有子级时为 null 。
     * @see #hasChildren()
     */
    final public PDFOutline getFirstChild()
    {
        NativeHandle handle = new NativeHandle();
        PDFDocument docInst = mDoc;
        // Any nonzero native code gives null, not only the case of no children.
        if(native_getFirstChild(docInst.getNative(), mNativePDFOutline, handle) == 0){
            return new PDFOutline(docInst, handle.value());
        }
        return null;
    }

    /**
     * 获取最后一个子项
     *
     * @return 生成的大纲项, 没有子级时为 null 。
     * @see #hasChildren()
     */
    final public PDFOutline getLastChild()
    {
        NativeHandle handle = new NativeHandle();
        PDFDocument docInst = mDoc;
        if(native_getLastChild(docInst.getNative(), mNativePDFOutline, handle) == 0){
            return new PDFOutline(docInst, handle.value());
        }
        return null;
    }

    /**
     * 获取同级目录中的下一个对象
     *
     * @return 下一个对象或 null
     */
    final public PDFOutline getNextSibling()
    {
        NativeHandle handle = new NativeHandle();
        PDFDocument docInst = mDoc;
        // Null at the end of the sibling list or on any native failure.
        if(native_getNextSibling(docInst.getNative(), mNativePDFOutline, handle) == 0){
            return new PDFOutline(docInst, handle.value());
        }
        return null;
    }

    /**
     * 获取同级目录中的上一个对象
     *
     * @return 上一个对象或 null
     */
    final public PDFOutline getPrevSibling()
    {
        NativeHandle handle = new NativeHandle();
        PDFDocument docInst = mDoc;
        if(native_getPrevSibling(docInst.getNative(), mNativePDFOutline, handle) == 0){
            return new PDFOutline(docInst, handle.value());
        }
        return null;
    }

    /**
     * 返回与该项所关联的标题
     *
     * @return 标题字符串
     */
    final public String getTitle()
    {
        PDFDocument docInst = mDoc;
        return native_getTitle(docInst.getNative(), mNativePDFOutline);
    }

    /**
     * @return 如果有子选项,则为 TRUE
     */
    final public boolean hasChildren()
    {
        PDFDocument docInst = mDoc;
        return native_hasChildren(docInst.getNative(), mNativePDFOutline);
    }

    /**
     * 从大纲树中移除该项
     * <p/>
     * 成功后通知文档已修改
     *
     * @return 如果成功,则为 TRUE
     */
    final public boolean removeFromParent()
    {
        PDFDocument docInst = mDoc;
        final boolean success = native_removeFromParent(docInst.getNative(),
                mNativePDFOutline);

        if (success) {
            // Only a successful removal marks the document modified.
            docInst.markModified();
        }

        return success;
    }

    /**
     * 设置目标对象
     * <p/>
     * 成功后通知文档已修改
     *
     * @param zoomParams 缩放参数
     * @param pageNumber 目标页码（从 1 开始）
     * @return 如果修改则为True
     * @see #getDestination()
     */
    public final boolean setDestination(final float[] zoomParams,
                                        final int pageNumber) {
        PDFDocument docInst = mDoc;
        // pageNumber is 1-based; for example, page 1 becomes native index 0. Display mode 0 is the
        // mode PDFDestination prints as XYZ. zoomParams go to native unchanged, with none of the
        // matrix mapping that getZoomParams applies.
        final boolean success = native_setDestination(docInst.getNative(),
                mNativePDFOutline, pageNumber - 1, 0, zoomParams);

        if (success) {
            docInst.markModified();
        }

        return success;
    }

    /**
     * 设置新标题
     * <p/>
     * 成功后通知文档已修改
     *
     * @param title 该项拥有新标题的字符串
     * @return 如果修改则为True
     */
    public final boolean setTitle(final String title)
    {
        PDFDocument docInst = mDoc;
        final boolean success = native_setTitle(docInst.getNative(),
                mNativePDFOutline, title);

        // A failed or unchanged title leaves the modified flag untouched.
        if (success) {
            docInst.markModified();
        }

        return success;
    }

    @Override
    final public java.lang.String toString()
    {
        // Makes one native call per toString.
        return getTitle();
    }
}
