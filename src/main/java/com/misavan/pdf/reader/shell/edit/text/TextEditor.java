/*
 * Drives one text box on one PDF page: it turns screen touches into calls on the native PDFEditor,
 * keeps view-space quadrangles for the box border and the cursor, and records each change as an
 * undo command through GlobalEditUndoRedoAPI. startEditAt builds an instance from a tap, and
 * startFocusEdit must succeed before the border quadrangle exists; delete and dispose end its use.
 * The style getters and setters share one pattern keyed on mCurState: in state 1 they select the
 * whole box with setSelection(0, -1), act, then clear with (-1, 0); otherwise they act on the
 * selection controller's range or at the cursor. A shared dirty rectangle collects the old and new
 * box bounds so notifyChanged can repaint both. Context menus come from run(), which is posted on
 * the handler and retried while the view scrolls.
 */
package com.misavan.pdf.reader.shell.edit.text;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.menu.edit.AbsTextEditorMenu;
import com.misavan.pdf.reader.controller.menu.edit.TextEditorActiveMenu;
import com.misavan.pdf.reader.controller.menu.edit.TextEditorEditMenu;
import com.misavan.pdf.reader.controller.menu.edit.TextEditorSelectMenu;
import com.misavan.pdf.reader.editor.EditorUtils;
import com.misavan.pdf.reader.editor.FocusQuadrangle;
import com.misavan.pdf.reader.editor.FocusTextPosition;
import com.misavan.pdf.reader.editor.IGestureController;
import com.misavan.pdf.reader.editor.IPDFEditor;
import com.misavan.pdf.reader.editor.ISelectionController;
import com.misavan.pdf.reader.editor.PointData;
import com.misavan.pdf.reader.editor.Quadrangle;
import com.misavan.pdf.reader.editor.RotateRectPoints;
import com.misavan.pdf.reader.editor.TextPostionBase;
import com.misavan.pdf.reader.reader.PDFRenderView;
import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.reader.PDFRenderViewSurface;
import com.misavan.pdf.reader.reader.ViewRectService;
import com.misavan.pdf.reader.reader.controller.drawwindow.DrawWindow;
import com.misavan.pdf.reader.reader.controller.scroll.IScrollManager;
import com.misavan.pdf.reader.reader.controller.scroll.page.PageScrollMgr;
import com.misavan.pdf.reader.reader.decorators.DecorName;
import com.misavan.pdf.reader.reader.decorators.DecorsFactory;
import com.misavan.pdf.reader.shell.edit.common.controller.DrawController;
import com.misavan.pdf.reader.shell.edit.common.controller.GestureController;
import com.misavan.pdf.reader.shell.edit.common.controller.MagnifierController;
import com.misavan.pdf.reader.shell.edit.common.controller.SelectionController;
import com.misavan.pdf.reader.shell.edit.text.command.TextDeleteCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextEditorDeleteCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextFontColorCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextFontSizeCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextInsertCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextMoveCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextReplaceCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextResizeCommand;
import com.misavan.pdf.reader.shell.edit.text.command.TextTextPropertyCommand;
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI;
import com.misavan.pdf.reader.shell.edit.undo.IUndoRefreshable;
import com.misavan.pdf.reader.shell.edit.undo.UndoRefreshManager;
import com.misavan.pdf.reader.utils.MathUtil;
import com.misavan.pdf.reader.viewmanager.ViewMgrFac;
import com.pelveno.core.common.BasePageCache;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.core.shared.pagecache.PDFPageService;
import com.pelveno.core.std.PDFDocument;
import com.pelveno.core.std.PDFEditor;
import com.pelveno.core.std.PDFPage;
import com.pelveno.tool.util.PDFENV;
import com.pelveno.tool.util.PrefsUtils;
import com.pelveno.tool.util.SoftKeyboardUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Implements Runnable so that the instance itself can be posted and removed as the delayed menu
 * task; the static showMenu flag that gates that task is shared by every TextEditor instance.
 */
public final class TextEditor implements Runnable, IPDFEditor, IGestureController.GestureListener, ISelectionController.OnSelectionChangeListener, IUndoRefreshable {

    // 主渲染视图引用
    private final PDFRenderView mPDFRenderView;
    // PDF编辑器实例，提供编辑相关操作
    private final PDFEditor mPDFEditor;
    // PDF文档实例，管理页面和文档级操作
    private final PDFDocument mPDFDocument;
    // 当前页面号，标识当前编辑页面
    private int mPageNum;

    // 边界四边形，当前焦点框的区域
    private FocusTextPosition mBorderQua;
    // 光标四边形，当前光标的区域
    private final Quadrangle mCursorQua;
    // 上一个光标四边形，记录上一个光标位置
    private final Quadrangle mPreCursorQua;

    // 当前脏矩形，用于标记需要刷新的编辑区域
    private final RectF mDirtyRectF;

    // 当前状态，标识编辑器的当前模式
    private int mCurState;
    // 是否启用对齐
    private final boolean mAlignEnable = true;
    // 是否显示光标句柄，控制光标句柄的显示
    private boolean mCursorHandle;
    // 是否显示编辑菜单，标识滚动时是否显示菜单
    private boolean isShowMenu;

    // 编辑器菜单，提供文本编辑的上下文菜单
    private AbsTextEditorMenu mEditorMenu;

    // 选择控制器，管理文本选择操作
    private final SelectionController mSelectionController;
    // 手势控制器，处理编辑器的触摸事件
    private final GestureController mGestureController;
    // 绘制控制器，负责文本编辑区域的绘制操作
    private final DrawController mDrawController;
    // 放大镜控制器，提供文本选择时的放大效果
    private final MagnifierController mMagnifierController;
    // 文本编辑时的手势监听器，通知编辑器状态的变化
    private GestureObserver mGestureObserver;
    // 是否有文本，标识当前编辑器是否包含文本内容
    private boolean hasText;

    // 是否显示菜单
    private static final AtomicBoolean showMenu = new AtomicBoolean(false);


    public TextEditor() {
        // The view, editor and document are taken from global managers at construction, so an
        // instance stays bound to the document open at that moment; mPageNum stays 0 until
        // startEditAt sets it.
        mPDFRenderView = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        mPDFEditor  = DocumentMgr.getInstance().getPdfDocument().getEditor();

        mPDFDocument = DocumentMgr.getInstance().getPdfDocument();
        mCursorQua = new Quadrangle();
        mPreCursorQua = new Quadrangle();
        mDirtyRectF = new RectF();

        // Each controller receives this editor, and selection changes and gestures come back
        // through the listeners registered here, so both registrations must stay in the
        // constructor.
        mSelectionController = new SelectionController(this);
        mSelectionController.setOnSelectionChangeListener(this);

        mDrawController =  new DrawController(this);
        mGestureController = new GestureController(this);
        mGestureController.setGestureListener(this);
        // 初始化放大镜控制器，传入渲染视图和当前对象引用，支持文本选择时的放大功能
        mMagnifierController = new MagnifierController(mPDFRenderView, this);

    }

    /*
     * 根据给定四边形的位置，在编辑器的选择控制器中进行选择。
     *
     * @param quad 用于定位选择的四边形
     */
    public static void updateSelection(TextEditor textEditor, Quadrangle quad) {

        // 在选择控制器中按四边形的位置进行选择
        textEditor.mSelectionController.selectAt(quad.getCenterX(), quad.getCenterY());
    }

    /**
     * 此方法用于滚动视图到焦点区域。
     *
     * @param textEditor 编辑器实例
     */
    public static void scrollToFocus(TextEditor textEditor) {

        // 获取当前的滚动管理器，管理页面的滚动行为
        IScrollManager scrollManager = textEditor.mPDFRenderView.getScrollManager();

        // 获取当前选择的焦点框区域
        RectF focusRect = textEditor.getSelectionQuadrangle().getQuadrangle().getBounds();

        // 获取当前绘制窗口的边界矩形
        RectF windowRect = DrawWindow.getInstance().getDrawWindowRect();

        // 计算焦点区域的中心点与绘制窗口中心点之间的x轴偏移量
        float translateX = windowRect.centerX() - focusRect.centerX();
        
        // 计算屏幕200dp与焦点区域中心点之间的y轴偏移量
        float translateY = PDFENV.getDip() * 200 - focusRect.centerY();

        // 通过滚动管理器平移滚动视图，使焦点区域居中
        scrollManager.smoothScrollBy(translateX, translateY, 300);
    }

    /**
     * 创建并初始化文本编辑器实例。
     * <p>
     * 此方法接受屏幕上的坐标，在对应页面上进行点击；若点击到文本或可编辑区域，则返回新的编辑器，否则返回null。
     * 如果坐标位于已有编辑器的焦点区域内，新编辑器沿用其状态。
     *
     * @param x 屏幕上的x坐标
     * @param y 屏幕上的y坐标
     * @return 创建的TextEditor实例，失败时为null
     */
    public static TextEditor startEditAt(float x, float y) {

        // 获取文本编辑器装饰器
        TextEditorRender decor = (TextEditorRender) DecorsFactory.getInstance().createDecor(DecorName.TEXT_EDITOR);

        // Holds the state of an already active editor; it stays -1 unless the tap lands inside
        // that editor's focus box, and only then is it copied onto the new instance at the end.
        IPDFEditor iPDFEditor;
        // 初始化状态为-1，未定义
        int old_state = -1;

        // 如果decor对象存在，则进一步检查并可能更新状态
        if (decor != null && (iPDFEditor = decor.getEditor()) != null) {

            // Reading the old editor's selection quadrangle re-queries the native focus rectangle,
            // so this containment test uses the box's current position in view coordinates.
            Quadrangle focusQuad = iPDFEditor.getSelectionQuadrangle().getQuadrangle();
            // 检查给定坐标是否落在焦点四边形内
            if (focusQuad.containsPoint(x, y)) {

                // 更新状态为焦点四边形内的状态
                old_state = iPDFEditor.getState();
            }
        }

        // 创建新的文本编辑器实例
        TextEditor textEditor = new TextEditor();

        // 将屏幕坐标转换为页面的PDF坐标
        PointData pdfPoint = EditorUtils.hitTestPoint(textEditor.mPDFRenderView,x ,y);
        // 结果：-1 失败，0 新建文本框，1 编辑已有文本
        int end = -1;

        // 检查缓存是否有效
        if (pdfPoint.cache != null) {

            // 设置当前页面号
            textEditor.mPageNum = pdfPoint.cache.pageNum;
            // 获取当前指点的文本块页面
            PDFPage currentPage = textEditor.getCurrentPDFPage();
            // hasText is evaluated before onClick, so it describes what lay under the tap point
            // before the click changed the native focus.
            PDFEditor pdfEditor = textEditor.mPDFEditor;

            // 检查指定坐标是否在文本块上
            textEditor.hasText = pdfEditor.hasText(currentPage.getHandle(), pdfPoint.pdfX, pdfPoint.pdfY);

            // 在点击位置进行点击
            if( pdfEditor.onClick(currentPage, pdfPoint.pdfX, pdfPoint.pdfY, 0)) {
                // 如果当前有文本，开始焦点编辑
                if (textEditor.hasText) {
                    // startFocusEdit fails when the native editor reports no focus rectangle; end
                    // then stays -1 and null is returned even though the click itself succeeded.
                    if (textEditor.startFocusEdit()) {
                        // 状态更新
                        end = 1;
                    }
                } else if (pdfEditor.getTypeByFocus(currentPage) == PDFEditor.FocusType.KSPPDF_Focus_Widget.ordinal()) {
                    // A tap on a form widget repaints the page's screen rectangle and drops form
                    // focus; end stays -1, so widget taps never yield a text editor.
                    EditorUtils.refreshPageRect(ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView(), textEditor.mPageNum, ViewRectService.getInstance().getScreenRect(), false);
                    // 取消表单焦点
                    pdfEditor.killFormFocus();
                } else if (textEditor.startFocusEdit()) {

                    // 没有文本但焦点有效，新建文本框
                    end = 0;
                }
            }
        }

        // Trace: a tap on empty page space that creates a focus box gives end 0 and the stored
        // preferences are applied below; a tap on existing text gives end 1 and skips that block;
        // a null page cache, a failed click or a widget tap gives -1 and the result is null.
        switch (end) {
            case -1:
                textEditor = null;
                break;
            case 0:

                // 获取存储的字体颜色和字体大小 偏好设置
                int fontColor = PrefsUtils.getInstance().getInt(Color.BLACK, "key_text_editor_font_color");
                // The color and size are the values last written by setTextColor and setZoom; the
                // font name is read from preferences as well.
                float textEditorFontSize = PrefsUtils.getInstance().getTextEditorFontSize();
                String textEditorFontName = PrefsUtils.getInstance().getTextEditorFontName();

                // 应用到文本编辑器
                textEditor.mDirtyRectF.set(textEditor.getSelectionQuadrangle().getQuadrangle().getBounds());
                PDFPage currentPage = textEditor.getCurrentPDFPage();
                if (currentPage != null) {
                    long handle = currentPage.getHandle();
                    PDFEditor pdfEditor = textEditor.mPDFEditor;
                    // The whole box is selected so the three setters below cover all of its text;
                    // the clearing call setSelection(-1, 0) further down must stay after the last
                    // setter.
                    pdfEditor.setSelection(handle, 0, -1);
                    // getCursorPosition returns the current font color, so the stored color is
                    // only written when it differs; each such write is followed by undo() whenever
                    // canUndo() reports true, and the same pairing is repeated for size and font
                    // name.
                    if ( textEditor.getCursorPosition() != fontColor) {
                        pdfEditor.setWriterTextColor(currentPage.getHandle(), fontColor);
                        if (pdfEditor.canUndo()) {
                            pdfEditor.undo();
                        }
                    }
                    // getZoom returns the current font size; with a current size of 12 and a
                    // stored 16, setFocusFontSize is called with 16.
                    if ( textEditor.getZoom() != textEditorFontSize) {
                        pdfEditor.setFocusFontSize(currentPage.getHandle(), textEditorFontSize);
                        if (pdfEditor.canUndo()) {
                            pdfEditor.undo();
                        }
                    }
                    // A null style always triggers the write; a style differing only in letter
                    // case, such as one in upper and one in lower case, counts as equal and is
                    // left alone.
                    if (textEditor.getFocusFontStyle() == null ||
                            !textEditor.getFocusFontStyle().equalsIgnoreCase(textEditorFontName)) {

                        pdfEditor.setFocusFontStyle(currentPage.getHandle(), textEditorFontName);
                        if (pdfEditor.canUndo()) {
                            pdfEditor.undo();
                        }
                    }

                    pdfEditor.setSelection(currentPage.getHandle(), -1, 0);
                    // notifyChanged repaints the union of the bounds stored above and the box's
                    // bounds after the style changes.
                    textEditor.notifyChanged();
                    // 标记页面已编辑
                    textEditor.syncLogicManager();
                }
                // After 500 ms setMode is called with whatever state the editor holds then,
                // including an old_state applied below; setMode schedules the menu only when that
                // state is 1.
                long startTime = 500;
                final TextEditor newEditor = textEditor;
                HandlerUtil.getInstance().postDelayed(() -> newEditor.setMode(newEditor.getState()), startTime);
                break;
            default:


                break;
        }

        // 设置状态
        if (end >= 0&& old_state >= 0) {
            // end is -1 exactly when textEditor was set to null, so the end >= 0 test also keeps
            // setMode from running on null; a tap inside an existing box in state 2 gives a new
            // editor that starts in state 2.
            textEditor.setMode(old_state);
        }

        return textEditor;
    }

    /*
      初始化当前的 TextEditorLogicManager 实例，如果它尚未初始化的话。
     * 它使用双重检查锁定机制以避免在多线程环境中的竞争条件。
     */
    public static void ensureLogicManager() {

        // 检查当前的 TextEditorLogicManager 实例是否存在
        if (TextEditorLogicManager.getInstance() == null) {

            // 确保 TextEditorLogicManager 类的实例化过程是线程安全的
            synchronized(TextEditorLogicManager.class) {

                // 进行二次检查，以确保在进入同步块后实例仍未被创建
                if (TextEditorLogicManager.getInstance() == null) {

                    // 如果实例仍为空，则创建一个新的 TextEditorLogicManager 实例并赋值
                    TextEditorLogicManager.setInstance(new TextEditorLogicManager());
                }
            }
        }
    }

    /**
     * Re-reads the native rotated focus rectangle on every call, stores it as the border's
     * original points and returns the border converted to view coordinates; mBorderQua only exists
     * after startFocusEdit succeeded, so this must not run before that.
     */
    @Override
    public final FocusQuadrangle getSelectionQuadrangle() {
        PDFPage currentPage = getCurrentPDFPage();

        float[] rotateRect = mPDFEditor.getFocusRotateRect(currentPage);
        // 更新焦点位置的原始点集合
        mBorderQua.setOriginalPoints(rotateRect);
        return mBorderQua.updateFocusQuadrangle(mPDFRenderView);
    }

    /**
     * Converts the native rotated cursor rectangle from page to view points through the page
     * cache; when the page or cache is missing, the previous points of mCursorQua are kept. The
     * same Quadrangle instance is returned on every call, so holders of it see later updates.
     */
    @Override
    public final Quadrangle getBoundingQuadrangle() {
        int mPageNum = this.mPageNum;
        PDFRenderView mPDFRenderView = this.mPDFRenderView;
        BasePageCache pageCache = EditorUtils.getPageCache(mPDFRenderView,mPageNum);
        PDFPage currentPage = getCurrentPDFPage();
        Quadrangle cursorQua = this.mCursorQua;

        if (currentPage != null && pageCache != null) {
            float[] rect1 = this.mPDFEditor.getRotateCursorRect(currentPage);
            float[] pointsView = EditorUtils.toViewPoints(mPDFRenderView, pageCache, rect1);
            cursorQua.setPoints(pointsView);
        }
        return cursorQua;
    }

    /**
     * 获取编辑器的当前页面
     * 此方法负责从页面服务中检索当前编辑的文档页面
     *
     * @return PDFPage 当前编辑的文档页面
     */
    public final PDFPage getCurrentPDFPage() {
         // The page is looked up by number on each call and may be null; setSelection,
         // getSelectionRange, getZoom and setSelectionRange check for that.
         return PDFPageService.getInstance().getPage(mPageNum);

    }

    /**
     * 获取手势控制器记录的光标点
     *
     * @return 光标点
     */
    @Override
    public final PointF getCursorPoint() {
        return mGestureController.getCursorPoint();
    }

    @Override
    public final boolean isDirty() {
        // 调用手势控制器的接口方法，以检查当前状态是否脏
        return mGestureController.isDirty();
    }

    @Override
    public final boolean isEmpty() {
        // Empty means the focused box reports zero or fewer characters.
        PDFPage currentPage = getCurrentPDFPage();
        // 检查指定页面的编辑框是否没有字符
        return mPDFEditor.getFocusCharCount(currentPage.getHandle()) <= 0;
    }

    @Override
    public final int getState() {
        return mCurState;
    }

    /**
     * updateEditState runs even when the state is unchanged, so setMode with the current value
     * still refreshes the draw mode; its menu argument is true only for state 1.
     */
    @Override
    public final void setMode(int state) {
    
        // 检查新状态是否与当前状态不同，如果不同则更新
        if (mCurState != state) {
            mCurState = state;
        }

        updateEditState(mCurState == 1);
    }

    @Override
    public final String getText() {
        PDFPage currentPage = getCurrentPDFPage();
        // 获取指定页面编辑框的字符数量
        long handle = currentPage.getHandle();
        PDFEditor mPDFEditor = this.mPDFEditor;
        // The whole text is read from offset 0 for the box's character count, so a box of 5
        // characters gives getText(handle, 0, 5); the third argument is a length, as
        // setSelectionRange passes end minus start.
        int charCount = mPDFEditor.getFocusCharCount(handle);
        // 获取指定页面的文本内容。
        return mPDFEditor.getText(currentPage.getHandle(), 0, charCount);
    }

    @Override
    public final String getSelectText() {
        return this.mSelectionController.getSelectedText();
    }

    /**
     * 延迟将焦点区域滚动到视图中
     */
    @Override
    public final void startEditing() {

        // Scrolling is posted 100 ms later instead of run here; scrollToFocus then animates over
        // 300 ms, and with a density factor of 3 and a box centered at y 900 it scrolls vertically
        // by 600 - 900 = -300.
        HandlerUtil.getInstance().postDelayed(new Runnable() {
            @Override
            public final void run() {
                TextEditor.scrollToFocus(TextEditor.this);
            }
        },100);
    }

    /**
     * 取消编辑和选择状态
     */
    @Override
    public final void cancelEdit() {

        // 取消编辑和选择状态
        showMenu.set(false);

        // Because showMenu is static, clearing it also stops a queued run() of any other instance
        // from showing a menu; removeCallbacks then drops this instance's pending menu or retry
        // post.
        HandlerUtil.getInstance().removeCallbacks(this);

        if (mEditorMenu != null && mEditorMenu.isShowing()) {
            mEditorMenu.dismiss();
        }

    }

    /**
     * 提交编辑内容
     */
    @Override
    public final void commitEdit() {

        // The cursor quadrangle is taken now but the selection at its center happens 150 ms later;
        // since getBoundingQuadrangle returns the shared mCursorQua, the delayed call uses that
        // object's points as they are when it runs, while the render request happens at once.
        Quadrangle boundingQuad = getBoundingQuadrangle();
   
        // 延迟处理光标四边形
        Runnable runnable = () -> TextEditor.updateSelection(this, boundingQuad);
        HandlerUtil.getInstance().postDelayed(runnable, 150);
        // 刷新视图
        finishSelection();
    }

    /**
     * 视图移动时更新放大镜
     */
    @Override
    public final void onViewportMoved(float focusX, float focusY, float dispX, float dispY) {
        // Viewport moves, magnifier moves and magnifier updates all redraw the zoomed current page
        // at the given focus point and displacement in the same way.
        mMagnifierController.drawZoomedPage(getCurrentPDFPage(), focusX, focusY, dispX, dispY);
    }

    /**
     * 移动放大镜
     */
    public final void moveMagnifier(float focusX, float focusY, float dispX, float dispY) {
        mMagnifierController.drawZoomedPage(getCurrentPDFPage(), focusX, focusY, dispX, dispY);
    }

    /**
     * 更新放大镜
     */
    @Override
    public final void updateMagnifier(float focusX, float focusY, float dispX, float dispY) {
        mMagnifierController.drawZoomedPage(getCurrentPDFPage(), focusX, focusY, dispX, dispY);
    }

    /**
     * 检查文本内容是否被修改
     * 此方法通过手势控制器来判断文本是否被修改
     *
     * @return 如果文本被修改，则返回true；否则返回false
     */
    @Override
    public final boolean isModified() {
        // 检查手势控制器，判断文本是否被修改
        return mGestureController.isModified();
    }

    /**
     * 检查切换到编辑状态
     *
     * @return 如果是编辑状态，则返回true；否则返回false
     */
    @Override
    public final boolean isEditable() {
        // 检查手势控制器，判断切换到编辑状态
        return mGestureController.isEditable();
    }

    /**
     * 检查光标句柄是否显示
     *
     * @return 如果光标句柄显示，则返回true；否则返回false
     */
    @Override
    public final boolean isEditing() {
        // Returns the cursor-handle flag, which clearSelection sets and each text edit, flush and
        // undo refresh clears.
        return mCursorHandle;
    }

    /**
     * 是否启用对齐
     *
     * @return 启用对齐时返回true
     */
    @Override
    public final boolean hasSelectionRange() {
        // Returns the constant mAlignEnable, so the result is always true.
        return mAlignEnable;
    }

    /**
     * 检查当前内容是否被聚焦
     * <p>
     * 此方法通过调用选择控制器的方法来判断当前内容是否被聚焦
     *
     * @return 如果内容被聚焦，则返回true；否则返回false
     */
    @Override
    public final boolean isFocused() {
        // 检查选择控制器，判断当前内容是否被聚焦
        return mSelectionController.isHolding();
    }

    /**
     * 检查给定的坐标点是否落在当前焦点区域内
     * 此方法通过调用焦点区域的containsPoint方法来实现坐标点的检查
     *
     * @param x 坐标点的X轴坐标
     * @param y 坐标点的Y轴坐标
     * @return 如果坐标点落在焦点区域内，则返回true；否则返回false
     */
    @Override
    public final boolean isOnSelection(float x, float y) {
        // Each call re-reads the native focus rectangle through getSelectionQuadrangle before
        // testing the point.
        return getSelectionQuadrangle().getQuadrangle().containsPoint(x, y);
    }

    /**
     * 检查给定的坐标点是否落在光标区域内
     * 光标区域过窄时，会在水平方向上扩大检测区域
     *
     * @param x 坐标点的X轴坐标
     * @param y 坐标点的Y轴坐标
     * @return 如果坐标点落在光标区域内，则返回true；否则返回false
     */
    @Override
    public final boolean isOnHandle(float x, float y) {

        // 获取缩放比例，用于调整检测区域大小
        float scale = mPDFRenderView.getScrollManager().getScale();
        // 获取当前光标区域
        Quadrangle selection = getBoundingQuadrangle();

        // A thin cursor is widened for touch: with scale 2, a cursor 10 px wide is at most 80, so
        // it grows by 40 on each side to 90 px; cursors wider than 40 * scale are tested as they
        // are.
        RectF rectF = selection.getBounds();
        if (rectF.width() <= 40 * scale) {
            rectF.inset(-20 * scale, 0f);
        }
        return rectF.contains(x, y);
    }

    /**
     * 检查给定的坐标点是否触碰到光标下方的句柄
     *
     * @param x 坐标点的X轴坐标
     * @param y 坐标点的Y轴坐标
     * @return 如果坐标点触碰到句柄，则返回true；否则返回false
     */
    @Override
    public final boolean hitsFocus(float x, float y) {

        // Only counts while the cursor handle is shown; the handle is a circle of radius 40
        // centered 27 px below the cursor's bottom, so with centerX 50 and bottom 100 a touch at
        // (50, 150) lies 23 away and hits.
        if (!mCursorHandle) return false;

        Quadrangle selection = getBoundingQuadrangle();
        RectF rectF = selection.getBounds();
        double distance = MathUtil.distance(rectF.centerX(), rectF.bottom + 27, x, y);
        return distance < 40;
    }

    /**
     * Only sets the handle flag; the selection itself is left to the selection controller.
     */
    @Override
    public final void clearSelection() {
        // 显示光标句柄
        mCursorHandle = true;
    }

    /**
     * 获取所有的选择框
     *
     * @return 一个包含所有选择框的列表
     */
    @Override
    public final List<RotateRectPoints> getRotatedRects() {
        // 从选择控制器中获取所有的选择框
        return mSelectionController.getWordsAreaList();
    }

    /**
     * 选择框变化时，若存在选择框则切换绘制模式
     *
     * @param list 当前的选择框
     */
    public final void onSelectionChanged(List<RotateRectPoints> list) {
        // A non-empty list switches drawing to mode 1; an empty list keeps the current mode, which
        // the edit paths reset to 0.
        if (!list.isEmpty()) {
            mDrawController.setMode(1);
        }
    }

    /**
     * Replaces [newStart, newEnd) in the focused box and always returns true. For example (3, 4,
     * "") selects one character and sends key 8 as the delete step, while (5, 5, "ab") sets no
     * range and types "ab" at the native cursor. updateDirtyRect runs first so the repaint covers
     * the box before the edit.
     */
    @Override
    public final boolean replaceText(int newStart, int newEnd, String replacementText) {
        // 更新脏页面
        updateDirtyRect();

        // 获取当前页面
        PDFPage currentPage = getCurrentPDFPage();

        // setSelectionRange puts the native selection back as it found it, so the range for the
        // edit is set again below.
        setSelectionRange(newStart, newEnd);
        PDFEditor mPDFEditor = this.mPDFEditor;
        // 检查选中的文本是否只有一个字符，且新文本为空
        if (newEnd - newStart == 1 && TextUtils.isEmpty(replacementText)) {
            // 设置选择范围
            mPDFEditor.setSelection(currentPage.getHandle(), newStart, newEnd);
            // 删除字符
            mPDFEditor.onKeyDown(currentPage.getHandle(), 8, 0);
        } else {
            // 先设置选择范围，再删除
            if (newStart != newEnd) {
                // A collapsed range sets no selection, so text goes in wherever the native cursor
                // already is.
                mPDFEditor.setSelection(currentPage.getHandle(), newStart, newEnd);
            }

            // 判断替换文本内容是否为空
            if (!TextUtils.isEmpty(replacementText)) {
                // 字符输入
                mPDFEditor.onChars(currentPage.getHandle(), replacementText);
            } else {
                // 删除
                mPDFEditor.onKeyDown(currentPage.getHandle(), 8, 0);
            }
        }

        // After an edit the handle is hidden, the highlight cleared and drawing returns to cursor
        // mode 0, the same state onUndoRefresh and flushChanges restore.
        mCursorHandle = false;

        // 清除所有选择
        mSelectionController.clearSelectionState();

        // 标记页面已编辑
        syncLogicManager();
        // 绘制游标
        mDrawController.setMode(0);

        // 记录撤销命令
        if (newEnd > newStart) {
            // A non-empty range is recorded as a replace and a collapsed range as an insert; both
            // commands carry only the page number.
            TextReplaceCommand command = new TextReplaceCommand(mPageNum);
            GlobalEditUndoRedoAPI.addCommand(command);
        } else {
            // 更新编辑器的光标位置
            mPDFEditor.getRotateCursorRect(getCurrentPDFPage());
            TextInsertCommand insertCommand = new TextInsertCommand(mPageNum);
            GlobalEditUndoRedoAPI.addCommand(insertCommand);
        }

        ensureLogicManager();

        return true;
    }

    /**
     * Returns false, with nothing typed or recorded, when the document or page is no longer valid
     * or the text is null or empty, although the dirty rectangle has already been widened by then;
     * otherwise it types at the native cursor and records one TextInsertCommand.
     */
    @Override
    public final boolean insertText(String txt) {

        // 更新脏页面
        updateDirtyRect();

        PDFPage currentPage = getCurrentPDFPage();

        // 检查文档是否有效
        if (!mPDFDocument.isValid() || !currentPage.isNativeValid() ) {
            return false;
        }

        // 检查文本是否为空
        if (TextUtils.isEmpty(txt)) {
            return false;
        }

        mCursorHandle = false;

        syncLogicManager();


        // 绘制游标
        mDrawController.setMode(0);

        // 清除所有选择
        mSelectionController.clearSelectionState();

        PDFEditor mPDFEditor = this.mPDFEditor;
        // 字符输入
        mPDFEditor.onChars(currentPage.getHandle(), txt);

        // 更新编辑器的光标位置
        mPDFEditor.getRotateCursorRect(getCurrentPDFPage());

        TextInsertCommand command = new TextInsertCommand(mPageNum);

        GlobalEditUndoRedoAPI.addCommand(command);

        ensureLogicManager();

        return true;
    }

    /**
     * Returns the bold, italic, underline or DEL_LINE state chosen by the TextProperty.Name
     * ordinal in removeCount; no text is changed. In state 1 the query covers the whole box, which
     * is selected just for the read and then deselected.
     */
    @Override
    public final boolean removeCharAt(int removeCount) {

        boolean selectTextServiceImpl = false;

        PDFPage currentPage = getCurrentPDFPage();

        if (mCurState == 1) { // 全部选择模式
            PDFEditor mPDFEditor = this.mPDFEditor;
            mPDFEditor.setSelection(currentPage.getHandle(), 0, -1);
            selectTextServiceImpl = getTextPropertyValue(currentPage, removeCount);
            // 全部不选择模式
            mPDFEditor.setSelection(currentPage.getHandle(), -1, 0);
        } else {
            // 获取当前行的文本属性值
            selectTextServiceImpl = getTextPropertyValue(currentPage, removeCount);
        }
        return selectTextServiceImpl;
    }

    /**
     * 获取文本属性值
     *
     * @param removeCount 文本属性的序号
     * @return 文本属性值
     */
    public final boolean getTextPropertyValue(PDFPage currentPage, int removeCount) {

        // An ordinal that matches none of the four names gives false.
        boolean propertyValue = false;

        if (removeCount == TextProperty.Name.BOLD.ordinal()) {

            propertyValue = mPDFEditor.isTextBold(currentPage.getHandle());
        } else if (removeCount == TextProperty.Name.ITALIC.ordinal()) {
            propertyValue = mPDFEditor.isTextItalic(currentPage.getHandle());
        } else if (removeCount == TextProperty.Name.UNDERLINE.ordinal()) {
            propertyValue = mPDFEditor.isTextUnderLine(currentPage.getHandle());

        } else if (removeCount == TextProperty.Name.DEL_LINE.ordinal()) {
            propertyValue = mPDFEditor.isTextDelLine(currentPage.getHandle());
        }

        return propertyValue;
    }

    /**
     * Sets or clears one TextProperty on the whole box in state 1, on the selection controller's
     * range when it is non-empty, or at the cursor otherwise; it records one
     * TextTextPropertyCommand, repaints old and new bounds, and always returns true.
     */
    @Override
    public final boolean applyStyle(int removeCount, Boolean textPropertyValue) {

        // 获取键盘选中的区域
        mDirtyRectF.set(getSelectionQuadrangle().getQuadrangle().getBounds());

        // 获取当前页面
        PDFPage currentPage = getCurrentPDFPage();

        int selectMode = mCurState;
        PDFEditor mPDFEditor = this.mPDFEditor;
        SelectionController selectionController = this.mSelectionController;

        if (selectMode == 1) { // 全部选择模式
            // The controller's range is reset to (-1, -1) before the native editor selects the
            // whole box.
            selectionController.setSelectionRange(-1, -1);

            mPDFEditor.setSelection(currentPage.getHandle(), 0, -1);

            applyTextProperty(currentPage, removeCount, textPropertyValue);

            // 全部不选择模式
            mPDFEditor.setSelection(currentPage.getHandle(), -1, 0);

        } else {
            // 存在选择时，只对选择范围应用
            if(!selectionController.isSelectionEmpty()) {

                // 获取选择的范围
                int[] selectionRange = selectionController.getSelectionIndices();
                // The controller's start and end indices are handed to the native editor; after
                // the style is applied, the highlight rectangles are rebuilt if the selection is
                // still non-empty.
                mPDFEditor.setSelection(currentPage.getHandle(),selectionRange[0], selectionRange[1]);

                applyTextProperty(currentPage, removeCount, textPropertyValue);

                if(!selectionController.isSelectionEmpty()) {
                    // 刷新选择
                    selectionController.refreshSelectionRects();
                }

            } else {
                // With no state 1 and no selection, the style applies to whatever the native
                // editor currently has selected or at its cursor.
                applyTextProperty(currentPage, removeCount, textPropertyValue);
            }
        }

        // 标记页面已编辑
        syncLogicManager();

        TextTextPropertyCommand propertyCommand = new TextTextPropertyCommand(mPageNum);
        GlobalEditUndoRedoAPI.addCommand(propertyCommand);

        ensureLogicManager();

        // 刷新
        notifyChanged();

        return true;
    }


    /**
     * Writes the chosen value to the property's preference key, then enables or disables the style
     * on what the native editor currently has selected, so callers set that selection first; an
     * index outside the four names does nothing, and penWrite is unboxed, so it must not be null.
     */
    public final void applyTextProperty( PDFPage currentPage, int propertyIndex,
                                  Boolean penWrite) {

        // 获取偏好设置
        PrefsUtils prefs = PrefsUtils.getInstance();

        PDFEditor mPDFEditor = this.mPDFEditor;

        if (propertyIndex == TextProperty.Name.BOLD.ordinal()) {
            prefs.putBoolean("key_text_editor_text_bold", penWrite);
            if (penWrite) {
                mPDFEditor.enableTextBold(currentPage.getHandle());
            } else {
                mPDFEditor.disEnableTextBold(currentPage.getHandle());
            }

        } else if (propertyIndex == TextProperty.Name.ITALIC.ordinal()) {
            prefs.putBoolean("key_text_editor_text_italic", penWrite);
            if (penWrite) {
                mPDFEditor.enableTextItalic(currentPage.getHandle());
            } else {
                mPDFEditor.disEnableTextItalic(currentPage.getHandle());
            }
        } else if (propertyIndex == TextProperty.Name.UNDERLINE.ordinal()) {

            prefs.putBoolean("key_text_editor_text_underline", penWrite);
            if (penWrite) {
                mPDFEditor.enableTextUnderLine(currentPage.getHandle());
            } else {
                mPDFEditor.disEnableTextUnderLine(currentPage.getHandle());
            }
        } else if (propertyIndex == TextProperty.Name.DEL_LINE.ordinal()) {

            prefs.putBoolean("key_text_editor_text_del_line", penWrite);

            if (penWrite) {
                mPDFEditor.enableTextDelLine(currentPage.getHandle());

            } else {
                mPDFEditor.disEnableTextDelLine(currentPage.getHandle());
            }
        }
    }

    /**
     * 在撤销或重做操作发生时，刷新编辑器的状态
     * 主要处理文本边框位置的更新、选择控制器的清除以及绘图控制器的更新
     */
    @Override
    public final void onUndoRefresh() {

        // 检查绘图控制器是否已被释放，若已被释放则抛出异常
        DrawController drawController = this.mDrawController;
        // Runs when the page registered in startFocusEdit gets an undo or redo refresh. It throws
        // IllegalStateException when the draw controller or border is missing or
        // isOriginalPointsZero() reports true, and wraps any failure during the refresh in a
        // RuntimeException.
        if (drawController != null) {


            // 检查文本边框是否已被释放，若已被释放则抛出异常，否则进行重建
            TextPostionBase borderQua = mBorderQua;
            if (borderQua == null || borderQua.isOriginalPointsZero()) {
                throw new IllegalStateException("TextEditor has been disposed, cannot refresh");
            }

            try {


                if(borderQua != null && !borderQua.isOriginalPointsZero()) {

                    // 获取当前页面
                    PDFPage currentPage = getCurrentPDFPage();

                    // The focus rectangle is re-read only for a valid native page and applied only
                    // when non-null; otherwise the border keeps its previous points.
                    if (currentPage != null && currentPage.isNativeValid()) {
                        float[] rotateRect = mPDFEditor.getFocusRotateRect(currentPage);

                        if (rotateRect != null) {
                            // 刷新边框信息

                            mBorderQua.setOriginalPoints(rotateRect);
                        }
                    }
                }

                // 清除选择并重置绘图模式
                SelectionController selectionController = mSelectionController;
                if (selectionController != null) {
                    selectionController.clearSelectionState();
                }

                // The refresh then restores the state after an edit: no selection, cursor mode 0,
                // handle hidden, page marked modified, dirty rectangle widened, repaint and
                // render.
                drawController.setMode(0);

                mCursorHandle = false;

                // 标记页面已编辑
                syncLogicManager();
                updateDirtyRect();
                notifyChanged();
                finishSelection();
            } catch (Exception e) {
                // 捕获异常并抛出运行时异常，提供更详细的错误信息
                throw new RuntimeException("Failed to refresh TextEditor after undo", e);
            }
        } else {
            // 若文本编辑器已被释放，则抛出非法状态异常
            throw new IllegalStateException("TextEditor has been disposed, cannot refresh");
        }
    }

    /**
     * 更新脏矩形区域动态扩展的矩形区域以涵盖所有修改过的区域
     * 这对于图形编辑和渲染操作非常重要，因为它允许应用程序只重绘需要更新的区域
     */
    public final void updateDirtyRect() {

         // Grows the dirty rectangle to cover the current box: dirty (0, 0, 100, 50) with box (80,
         // 10, 150, 40) becomes (0, 0, 150, 50); a box already inside leaves it unchanged, and an
         // empty dirty rectangle is replaced outright. Nothing here shrinks it; callers reset it
         // with set().
         RectF newBounds = getSelectionQuadrangle().getQuadrangle().getBounds();
        if (mDirtyRectF.isEmpty()) {
            mDirtyRectF.set(newBounds);
        } else {
            if (mDirtyRectF.contains(newBounds)) {
                return;
            }
            mDirtyRectF.union(newBounds);
        }
    }

    /**
     * 处理点击事件
     * 有选择时交给选择控制器处理，否则交给手势控制器处理
     *
     * @param event 触摸事件对象，包含触摸的位置信息
     * @return 事件是否被处理
     */
    @Override
    public final boolean isTouchOnFocus(MotionEvent event) {

        // 移除与当前对象相关的所有待处理回调
        HandlerUtil.getInstance().removeCallbacks(this);

        // Pending menu posts are removed first, so a tap cancels a delayed menu.
        SelectionController selectionController = this.mSelectionController;

        // While selection handles are shown, the tap goes only to tryHold and the gesture
        // controller never sees it.
        if (selectionController.isShowHandle()) {
            return selectionController.tryHold(event.getX(), event.getY());
        }

        // Otherwise the gesture controller's onTap decides, and a handled tap requests a render.
        boolean touchInCursorArea = this.mGestureController.onTap(event);
        if (touchInCursorArea) {
            finishSelection();
        }
        return touchInCursorArea;
    }


    /**
     * 设置手势观察者
     *
     * @param observer 手势观察者
     */
    @Override
    public final void setGestureObserver(GestureObserver observer) {
        mGestureObserver = observer;
    }

    /**
     * 四边形被拖动时通知手势观察者
     *
     * @param startAnchor 被拖动的四边形
     * @param event       触摸事件对象
     */
    @Override
    public final void onQuadrangleDragged(Quadrangle startAnchor, MotionEvent event) {
        // Both drag and point callbacks are forwarded unchanged to the observer and dropped when
        // none is set.
        GestureObserver gestureObserver = this.mGestureObserver;
        if (gestureObserver != null) {

            // 通知 GestureObserver 有四边形区域变更
            gestureObserver.onQuadrangleDragged(startAnchor, event);
        }
    }

    @Override
    public final void onPointSelected(Quadrangle startAnchor, int startX, MotionEvent event) {
        GestureObserver gestureObserver = this.mGestureObserver;
        if (gestureObserver != null) {

            // 通知 选择区域变更
            gestureObserver.onPointSelected(startAnchor, startX, event);
        }
    }

    /**
     * 将文本框移动到给定四边形的位置，并记录撤销命令
     *
     * @param quadrangle 目标四边形
     */
    @Override
    public final void onFocusChanged(Quadrangle quadrangle) {
        new RectF(getSelectionQuadrangle().getQuadrangle().getBounds());
        // The dirty rectangle starts at the box's bounds before the move, so notifyChanged later
        // repaints both the old and new positions.
        mDirtyRectF.set(getSelectionQuadrangle().getQuadrangle().getBounds());
        // Only a changed quadrangle is written to the native box; the view bounds of its inner
        // quadrangle are first converted to page coordinates.
        if (!quadrangle.equals(getSelectionQuadrangle().getQuadrangle())) {
            FocusQuadrangle focusQuadrangle = new FocusQuadrangle(0);
            focusQuadrangle.setInner(quadrangle);
            int mPageNum = this.mPageNum;
            RectF viewRect = focusQuadrangle.getInnerQuadrangle().getBounds();
            RectF pdfRect = EditorUtils.toPageRect(mPDFRenderView, mPageNum, viewRect);
            if (pdfRect != null) {
                // 左边界不大于0时稍微右移
                if (pdfRect.left <= 0.0F) {
                    // A left edge at or below 0 is shifted right by 1 page unit with the width
                    // kept, so left 0 becomes 1.
                    pdfRect.offset(1.0F, 0.0F);
                }
                mPDFEditor.setFocusRect(getCurrentPDFPage(), pdfRect);
            }
        }
        new RectF(quadrangle.getBounds());
        // The move command is recorded even when the quadrangle was unchanged and nothing was
        // written; the observer is told the gesture ended last.
        GlobalEditUndoRedoAPI.addCommand(new TextMoveCommand(this.mPageNum));
        ensureLogicManager();
        notifyChanged();
        syncLogicManager();
        GestureObserver gestureObserver = this.mGestureObserver;
        if (gestureObserver != null) {
            gestureObserver.onGestureEnd();
        }
    }

    /**
     * 将文本框调整为给定四边形的大小，并记录撤销命令
     *
     * @param quadrangle 目标四边形
     */
    @Override
    public final void onQuadrangleConfirmed(Quadrangle quadrangle) {
        new RectF(getSelectionQuadrangle().getQuadrangle().getBounds());
        // Same flow as onFocusChanged but for a resize: the converted rectangle is written without
        // the left-edge adjustment, and a TextResizeCommand is recorded.
        mDirtyRectF.set(getSelectionQuadrangle().getQuadrangle().getBounds());
        if (!quadrangle.equals(getSelectionQuadrangle().getQuadrangle())) {
            FocusQuadrangle focusQuadrangle = new FocusQuadrangle(0);
            focusQuadrangle.setInner(quadrangle);
            PDFPage currentPage = PDFPageService.getInstance().getPage(this.mPageNum);
            int mPageNum = this.mPageNum;
            RectF viewRect = focusQuadrangle.getInnerQuadrangle().getBounds();
            RectF pdfRect = EditorUtils.toPageRect(mPDFRenderView, mPageNum, viewRect);
            mPDFEditor.setFocusRect(currentPage, pdfRect);
        }
        new RectF(quadrangle.getBounds());
        GlobalEditUndoRedoAPI.addCommand(new TextResizeCommand(this.mPageNum));
        ensureLogicManager();
        notifyChanged();
        syncLogicManager();
        GestureObserver gestureObserver = this.mGestureObserver;
        if (gestureObserver != null) {
            gestureObserver.onGestureEnd();
        }
    }

    /**
     * 设置当前页面编辑框的选择范围
     *
     * @param startOffset 选择起始点的字符索引
     * @param endOffset   选择结束点的字符索引
     */
    @Override
    public final boolean setSelection(int startOffset, int endOffset) {

        // 获取当前页面
        PDFPage currentPage = getCurrentPDFPage();
        if (currentPage != null) {
            // Returns the native result, or false when there is no page.
            return mPDFEditor.setSelection(currentPage.getHandle(), startOffset, endOffset);
        }
        return  false;
    }


    /**
     * 获取编辑器中的选择范围
     *
     * @return 选择范围的起始和结束点的索引，页面不存在时为null
     */
    @Override
    public final int[] getSelectionRange() {
        // 获取当前编辑的页面
        PDFPage currentPage = getCurrentPDFPage();
        // A null result means there is no page; setSelectionRange and flushChanges treat null as
        // having no range to restore or delete.
        if (currentPage != null) {
            // 返回选择范围
            return mPDFEditor.getSelection(currentPage);
        }
        // 返回null表示未处于可选择状态
        return null;
    }

    /**
     * 临时设置选择范围，在没有选中文本时读取该范围的文本，然后恢复原来的选择范围
     *
     * @param startOffset 选择插入点的索引
     * @param endOffset   选择结束点的索引
     */
    public final void setSelectionRange(int startOffset, int endOffset) {

        // The given range replaces the native selection only during this call; afterwards the
        // saved pair is restored, or the selection is cleared with (-1, 0) when none was read, so
        // the net native selection is left as it was.
        PDFPage currentPage = getCurrentPDFPage();
        if (currentPage == null) {
            return;
        }

        // 保存原来的选择范围
        int[] select = getSelectionRange();

        // 设置编辑器中的选择锚点
        PDFEditor mPDFEditor = this.mPDFEditor;
        mPDFEditor.setSelection(currentPage.getHandle(), startOffset, endOffset);

        if (mSelectionController.getSelectedText() == null) {
            // 获取选中的文本
            String txt = mPDFEditor.getText(currentPage.getHandle(),
                    startOffset, endOffset - startOffset);
        }

        if (select != null) {
            // 恢复原来的选择范围
            mPDFEditor.setSelection(currentPage.getHandle(), select[0], select[1]);
        } else {
            // 无选择
            mPDFEditor.setSelection(currentPage.getHandle(), -1, 0);
        }
    }


    /**
     * 设置编辑器当前位置的文本颜色
     *
     * @param color 要设置的文本颜色
     * @return 如果操作成功返回true，否则返回false
     */
    @Override
    public final boolean setTextColor(int color) {

        // 检查当前字体颜色是否与目标颜色相同
        if (getCursorPosition() == color) {
            // Returning here also skips the preference write, the command and the repaint; with a
            // current color equal to the argument nothing changes.
            return false; // 相同，无需更改，返回false
        }

        // 将新颜色存储到偏好设置中，便于持久化
        PrefsUtils.getInstance().putInt(color, "key_text_editor_font_color");

        // 获取键盘选中的区域
        mDirtyRectF.set(getSelectionQuadrangle().getQuadrangle().getBounds());

        // 获取当前页面
        PDFPage currentPage = getCurrentPDFPage();

        // Same three scopes as applyStyle: the whole box in state 1, the controller's range when
        // non-empty, the cursor otherwise; the preference was written above, so startEditAt uses
        // this color for the next new box.
        int selectMode = mCurState;
        PDFEditor mPDFEditor = this.mPDFEditor;
        SelectionController selectionController = this.mSelectionController;

        if (selectMode == 1) { // 全部选择模式
            selectionController.setSelectionRange(-1, -1);

            mPDFEditor.setSelection(currentPage.getHandle(), 0, -1);

            mPDFEditor.setWriterTextColor(currentPage.getHandle(), color);
            // 全部不选择模式
            mPDFEditor.setSelection(currentPage.getHandle(), -1, 0);

        } else {
            // 存在选择时，只对选择范围应用
            if(!selectionController.isSelectionEmpty()) {

                // 获取选择的范围
                int[] selectionRange = selectionController.getSelectionIndices();
                mPDFEditor.setSelection(currentPage.getHandle(),selectionRange[0], selectionRange[1]);

                mPDFEditor.setWriterTextColor(currentPage.getHandle(), color);

                if(!selectionController.isSelectionEmpty()) {
                    // 刷新选择
                    selectionController.refreshSelectionRects();
                }

            } else {
                mPDFEditor.setWriterTextColor(currentPage.getHandle(), color);
            }
        }

        // 标记页面已编辑
        syncLogicManager();

        // One TextFontColorCommand is recorded per call, whichever scope was used.
        TextFontColorCommand fontColorCommand = new TextFontColorCommand(mPageNum);
        GlobalEditUndoRedoAPI.addCommand(fontColorCommand);

        ensureLogicManager();

        // 刷新
        notifyChanged();

        // 操作成功，返回true
        return true;
    }


    /**
     * 获取当前文本光标位置的字体颜色
     *
     * @return 字体颜色，使用int表示
     */
    @Override
    public final int getCursorPosition() {

        // Reads the writer text color. In state 1 the whole box is selected for the read and
        // deselected again, and a whole-box result of 0 is replaced by a second read made with no
        // selection; other states read at the current position.
        PDFPage currentPage = getCurrentPDFPage();

        int fontColor = 0xff000000;
        int curState = mCurState;
        PDFEditor mPDFEditor = this.mPDFEditor;
        if (curState  == 1) {

            mPDFEditor.setSelection(currentPage.getHandle(), 0, -1);
            int type = mPDFEditor.getWriterTextColor(currentPage.getHandle());
            mPDFEditor.setSelection(currentPage.getHandle(), -1, 0);

            if (type == 0) {
                fontColor = mPDFEditor.getWriterTextColor(currentPage.getHandle());


            } else {
                fontColor = type;
            }
        } else {
            fontColor = mPDFEditor.getWriterTextColor(currentPage.getHandle());

        }

        return fontColor;
    }

    /**
     * Mirrors setTextColor for font size: an unchanged size returns false; otherwise the size is
     * saved with setTextEditorFontSize, applied to the whole box, the controller's range or the
     * cursor, and one TextFontSizeCommand is recorded.
     */
    @Override
    public final boolean setZoom(float zoom) {

        // 检查当前字号是否与目标字号相同
        if (getZoom() == zoom) {
            return false; // 相同，无需更改，返回false
        }

        // 将新字号存储到偏好设置中，便于持久化
        PrefsUtils.getInstance().setTextEditorFontSize(zoom);

        // 获取键盘选中的区域
        mDirtyRectF.set(getSelectionQuadrangle().getQuadrangle().getBounds());

        // 获取当前页面
        PDFPage currentPage = getCurrentPDFPage();

        int selectMode = mCurState;
        PDFEditor mPDFEditor = this.mPDFEditor;
        SelectionController selectionController = this.mSelectionController;

        if (selectMode == 1) { // 全部选择模式
            selectionController.setSelectionRange(-1, -1);

            mPDFEditor.setSelection(currentPage.getHandle(), 0, -1);

            mPDFEditor.setFocusFontSize(currentPage.getHandle(), zoom);
            // 全部不选择模式
            mPDFEditor.setSelection(currentPage.getHandle(), -1, 0);

        } else {
            // 存在选择时，只对选择范围应用
            if(!selectionController.isSelectionEmpty()) {

                // 获取选择的范围
                int[] selectionRange = selectionController.getSelectionIndices();
                mPDFEditor.setSelection(currentPage.getHandle(),selectionRange[0], selectionRange[1]);

                mPDFEditor.setFocusFontSize(currentPage.getHandle(), zoom);

                if(!selectionController.isSelectionEmpty()) {
                    // 刷新选择
                    selectionController.refreshSelectionRects();
                }

            } else {
                mPDFEditor.setFocusFontSize(currentPage.getHandle(), zoom);
            }
        }

        // 标记页面已编辑
        syncLogicManager();

        TextFontSizeCommand fontSizeCommand = new TextFontSizeCommand(mPageNum);
        GlobalEditUndoRedoAPI.addCommand(fontSizeCommand);

        ensureLogicManager();

        // 刷新
        notifyChanged();

        // 操作成功，返回true
        return true;
    }

    /**
     * 获取当前字号
     *
     * @return 当前字号，页面不存在时为18
     */
    @Override
    public final float getZoom() {

        // Without a page the fixed 18 is returned. A main read of 0 or below falls back to the
        // plain read made before any selection change, so a whole-box read of 0 with a plain read
        // of 12 returns 12.
        PDFPage currentPage = getCurrentPDFPage();
        if (currentPage == null) {
            return    18.0f;
        }
        float fontSize = 0.0F;
        long handle = currentPage.getHandle();
        PDFEditor mPDFEditor = this.mPDFEditor;
        // 获取焦点处的字号，作为备用值
        float defaultFontSize = mPDFEditor.getFocusFontSize(handle);
        if (mCurState == 1) {

            mPDFEditor.setSelection(currentPage.getHandle(), 0, -1);
            fontSize = mPDFEditor.getFocusFontSize(currentPage.getHandle());
            mPDFEditor.setSelection(currentPage.getHandle(), -1, 0);

        } else {
            fontSize = mPDFEditor.getFocusFontSize(currentPage.getHandle());
        }

        fontSize = fontSize <= 0 ? defaultFontSize: fontSize;

        return fontSize;
    }


    /**
     * 移动光标到指定位置
     * <p>
     * 将屏幕坐标转换为页面坐标并在该处点击以更新光标位置；
     * 若光标无效，则把光标移到文本末尾，并记录新的光标位置
     *
     * @param dx 屏幕x坐标
     * @param dy 屏幕y坐标
     */
    @Override
    public final void moveBy(float dx, float dy) {

        // The arguments are screen coordinates of a touch, passed to hitTestPoint; nothing happens
        // for an empty box, a point off any page, or a point outside the box.
        if (isEmpty()) {
            return;
        }

        // 将屏幕坐标转换为页面的 PDF 坐标
        PointData pdfPoint = EditorUtils.hitTestPoint(mPDFRenderView,dx ,dy);
        if ( pdfPoint.cache == null || !isOnSelection(dx,dy)) {
            return;
        }

        // 获取当前页的文档编辑器
        PDFPage currentPage = getCurrentPDFPage();
        PDFEditor pdfEditor = this.mPDFEditor;
        // 更新焦点的位置
        pdfEditor.onClick(currentPage, pdfPoint.pdfX, pdfPoint.pdfY,0);

        // 绘制游标
        mDrawController.setMode(0);
        // After the click the cursor is drawn in mode 0 and any highlight is cleared.
        mSelectionController.clearSelectionState();

        Quadrangle quad = getBoundingQuadrangle();
        // If the click leaves a degenerate cursor, the index is set to Integer.MAX_VALUE, which
        // the method's description treats as the end of the text, and the quadrangle is read
        // again.
        if(quad.isDegenerate()) {

            pdfEditor.setCursorIndex(currentPage, Integer.MAX_VALUE);
            quad = getBoundingQuadrangle();
        }

        if(!quad.isDegenerate()) {
            // mPreCursorQua keeps the last non-degenerate cursor; it is copied whenever the cursor
            // moved or the gesture controller is not editable.
            Quadrangle preCursorQua = this.mPreCursorQua;
            if(!preCursorQua.equals(quad) || !mGestureController.isEditable()) {
                preCursorQua.copyFrom(quad);
            }
        }
    }

    /**
     * 更新脏区域，并根据需要通知相关组件
     * 此方法旨在更新编辑器的内部状态，当内容发生变化时，需要重新计算脏区域并通知相关组件
     */
    @Override
    public final void notifyChanged() {

        // The dirty rectangle keeps its earlier bounds and gains the current box, then that page
        // region is refreshed; callers set it to the old bounds before changing the box, so both
        // positions are redrawn.
        RectF dirtyRect = mDirtyRectF;
        dirtyRect.union(getSelectionQuadrangle().getQuadrangle().getBounds());
        EditorUtils.refreshPageRect(ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView(), mPageNum,  dirtyRect, true);
    }

    /**
     * 删除当前选中的文本，刷新视图并记录撤销命令
     */
    @Override
    public final void flushChanges() {
        // 刷新脏矩形
        mDirtyRectF.set(getSelectionQuadrangle().getQuadrangle().getBounds());
        // 获取当前选择范围
        int[] select = getSelectionRange();

        // The range read here is passed through setSelectionRange, which leaves the native
        // selection in place; deleteBeforeSelection then removes the selected text.
        if (select != null) {
            // 设置选择范围
            setSelectionRange(select[0], select[1]);

        }

        // 删除选中的文本
        mSelectionController.deleteBeforeSelection();

        mCursorHandle = false;

        // 标记页面已编辑
        syncLogicManager();
        // 清除所有选择
        mSelectionController.clearSelectionState();

        // 设置绘图模式
        mDrawController.setMode(0);

        notifyChanged();

        // A null range, with no page, means no TextDeleteCommand is added, although the page has
        // still been marked modified and repainted.
        if (select != null) {

            TextDeleteCommand command = new TextDeleteCommand(mPageNum);

            GlobalEditUndoRedoAPI.addCommand(command);

            ensureLogicManager();
        } else {
            ensureLogicManager();
        }
    }


    /**
     * 获取焦点的方框数
     *
     * @return 焦点的方框数
     */
    @Override
    public final FocusQuadrangle getFocusQuadrangle() {

        // Comes from the gesture controller, not from mBorderQua, which getSelectionQuadrangle
        // uses.
        return mGestureController.getFocusQuadrangle();
    }



    /**
     * 处理触摸抬起事件，需要时延迟显示菜单
     *
     * @param event 手势事件
     */
    @Override
    public final boolean handleMotion(MotionEvent event) {

        int curState = mCurState;
        SelectionController selectionController = mSelectionController;

        if ( curState != 1
                && !(curState  == 2 && mGestureController.isEditable())) {
            selectionController.isShowHandle();
        }

        // 获取坐标
        float x = event.getX();
        float y = event.getY();

        // 选择控制器未处理时交给手势控制器
        if (!selectionController.endHold()) {
            // The gesture controller only sees the touch-up when the selection controller was not
            // holding a handle.
            mGestureController.onTouchUp(event);
        }

        // 通知分页滚动管理器手势结束
        PDFRenderViewLogic phoneRenderViewLogic = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        if (phoneRenderViewLogic != null) {
            IScrollManager iScrollManager = phoneRenderViewLogic.getScrollManager();
            // Only a page-based scroll manager is told the gesture ended; other managers are
            // skipped.
            if (iScrollManager instanceof PageScrollMgr) {
                ((PageScrollMgr) iScrollManager).onGestureEnd();
            }
        }

        // onFling and onScroll set isShowMenu, so after a scroll or fling the keyboard is shown
        // 500 ms after the finger lifts; a plain tap leaves it false. The method always returns
        // true.
        if (isShowMenu) {
            isShowMenu = false;
            Runnable action = () -> SoftKeyboardUtil.showKeyboard(mPDFRenderView);
            HandlerUtil.getInstance().postDelayed(action, 500);
        }

        return true;
    }

    /**
     * 延迟显示菜单
     */
    @Override
    public final void onGestureCancelled() {
        // Schedules the menu 50 ms later through endSelection.
        endSelection();
    }

    @Override
    public final boolean onFling(MotionEvent event, MotionEvent event1, float velocityX, float velocityY) {
        // While a selection handle is held the fling is reported handled without reaching the
        // gesture controller.
        isShowMenu = true;
        return mSelectionController.isHolding() || mGestureController.onFling(event, event1, velocityX, velocityY);
    }

    @Override
    public final boolean onScroll(MotionEvent event, MotionEvent event1, float distanceX, float distanceY) {
        boolean handled = true;
        isShowMenu = true;
        // Dragging a selection handle takes priority; the gesture controller scrolls only when no
        // handle moved, and any handled scroll requests a render.
        if (!mSelectionController.dragHandle(event1.getX(), event1.getY(), distanceX, distanceY)
                && !mGestureController.onScroll(event, event1, distanceX, distanceY)) {
            handled = false;
        }
        if (handled) {
            finishSelection();
        }
        return handled;
    }


    /**
     * 实现Runnable接口的run方法，在滚动停止后按当前状态显示编辑菜单
     */
    @Override
    public final void run() {

        // 获取当前渲染视图的状态
        PDFRenderView phoneRenderView = this.mPDFRenderView;
        // 检查是否正在滚动，如果是，则延迟100毫秒后再次检查
        if (phoneRenderView.getScrollManager().isScrolling()) {
            // While the view scrolls the same task is reposted every 100 ms, so the menu appears
            // only after scrolling stops; cancelEdit, isTouchOnFocus, updateEditState and dispose
            // remove it.
            HandlerUtil.getInstance().postDelayed(this, 100);
            return;
        }
        // 滚动停止时，移除当前处理的消息，避免重复处理
        HandlerUtil.getInstance().removeCallbacks(this);

        // 根据用户交互状态显示菜单
        if ( showMenu.get()) {
            RectF lensRect = new RectF();
            SelectionController controller = mSelectionController;

            // 获取选择区域的副本
            RectF newLensRect = new RectF(controller.getSelectionBounds());
            // The anchor is the selection's bounds; with no selection it is the box border in draw
            // mode 1 or the cursor otherwise.
            if (newLensRect.isEmpty()) {
                // 根据绘制模式选择焦点框或光标区域
                if (this.mDrawController.getMode() == 1) {
                    lensRect = getSelectionQuadrangle().getQuadrangle().getBounds();
                } else {
                    lensRect = getBoundingQuadrangle().getBounds();
                }
            } else {
                lensRect = newLensRect;
            }

            // 判断区域是否在绘制窗口内
            if (lensRect != null && !lensRect.isEmpty() && lensRect.intersect(DrawWindow.getInstance().getDrawWindowRect())) {

                // intersect() above clipped the anchor to the draw window, and no menu is shown
                // when they do not overlap. A non-empty selection gives the select menu (3), state
                // 2 with nothing selected the edit menu (2), anything else the active menu (1), so
                // state 1 with nothing selected shows TextEditorActiveMenu.
                int menuType = 1;
                // 有选择时显示选择菜单
                if (!controller.isSelectionEmpty()) {
                    menuType = 3;
                } else if (mCurState == 2) {
                    // 如果允许编辑，显示编辑菜单
                    menuType = 2;
                }

                AbsTextEditorMenu menu;
                switch (menuType) {
                    case 2:
                        menu = new TextEditorEditMenu(phoneRenderView);
                        break;
                    case 3:
                        menu = new TextEditorSelectMenu(phoneRenderView);
                        break;
                    default:
                        menu = new TextEditorActiveMenu(phoneRenderView);
                        break;
                }

                // 获取区域的中心点
                float lensCenterX = lensRect.centerX();

                // The menu is kept in mEditorMenu so cancelEdit and dispose can dismiss it.
                mEditorMenu = menu;
                menu.show();
            }
        }
    }

    /**
     * 延迟显示编辑菜单
     */
    @Override
    public final void endSelection() {

        // Sets the shared flag, drops any queued post of this task and reposts it after 50 ms, so
        // rapid repeated calls lead to a single run.
        showMenu.set(true);
        // 移除当前处理的消息，避免重复处理
        HandlerUtil.getInstance().removeCallbacks(this);

        HandlerUtil.getInstance().postDelayed(this, 50);
    }

    /**
     * 刷新渲染视图
     */
    @Override
    public final void finishSelection() {

        // Returns quietly without a phone view manager; otherwise it only requests a render and
        // changes no editor state.
        if (ViewMgrFac.getInstance().getPhoneViewMgr() == null) return;

        // 获取渲染视图
        PDFRenderView phoneRenderView = ViewMgrFac.getInstance().getPhoneViewMgr().getRenderView();
        PDFRenderViewSurface.requestRender(phoneRenderView);
    }


    /**
     * 开始正在编辑的文本内容
     *
     * @return 是否开始编辑
     */
    public final boolean startFocusEdit() {

        // 获取当前页面
        PDFPage currentPage = getCurrentPDFPage();
        // 获取焦点区域
        float[] focusRotateRect = mPDFEditor.getFocusRotateRect(currentPage);

        // Fails without a native focus rectangle, leaving mBorderQua and the undo registration as
        // they were.
        if (focusRotateRect == null) {
            return false;
        }

        // 创建FocusPosition
        if (mBorderQua == null) {
            // The border is created once per instance; later calls keep it, and
            // getSelectionQuadrangle refreshes its points from the native editor.
            mBorderQua = new FocusTextPosition(focusRotateRect, mPageNum);
        }

        String focusFontStyle = getFocusFontStyle();

        // Registers this editor as the IUndoRefreshable for mPageNum; dispose unregisters the same
        // page number.
        UndoRefreshManager.getInstance().register(mPageNum,this);

        return true;
    }


    /**
     * 获取焦点的字体样式。
     *
     * @return 焦点的字体样式名称
     */
    public final String getFocusFontStyle() {

        PDFPage currentPage = getCurrentPDFPage();

        String focusFontStyle = "";
        int curState = mCurState;
        PDFEditor mPDFEditor = this.mPDFEditor;
        // In state 1 the style is read with the whole box selected; an empty result is replaced by
        // a read made after deselecting, and other states read at the current position.
        if (curState  == 1) {

            mPDFEditor.setSelection(currentPage.getHandle(), 0, -1);
            focusFontStyle = mPDFEditor.getFocusFontStyle(currentPage.getHandle());

            mPDFEditor.setSelection(currentPage.getHandle(), -1, 0);

            if (focusFontStyle.isEmpty()) {

                focusFontStyle = mPDFEditor.getFocusFontStyle(currentPage.getHandle());
            }

        } else {

            focusFontStyle = mPDFEditor.getFocusFontStyle(currentPage.getHandle());
        }

        // 返回焦点元素的字体样式
        return focusFontStyle;
    }

    /**
     * 设置绘制模式
     *
     * @param state 绘制模式
     */
    @Override
    public final void setCursor(int state) {
        mDrawController.setMode(state);
    }

    /**
     * Paint order is box and cursor, then selection highlight, then magnifier, so the magnifier is
     * drawn over the other two.
     */
    @Override
    public final void drawOn(Canvas canvas) {
        mDrawController.draw(canvas);
        mSelectionController.draw(canvas);
        mMagnifierController.drawMagnifier(canvas);
    }

    /**
     * 根据当前状态更新绘制模式，并决定是否显示菜单
     *
     * @param showMenu 是否显示菜单
     */
    public final void updateEditState(boolean showMenu) {
        int curState = this.mCurState;
        SelectionController selectionController = this.mSelectionController;
        DrawController drawController = this.mDrawController;
        // State 1 draws the box in mode 1, hides the cursor and drops any selection; other states
        // use mode 1 when selection handles are shown, mode 0 otherwise, and show the cursor.
        if (curState == 1) {
            setCursor(1);
            drawController.hideCursor();
            selectionController.clearSelectionState();
        } else {
            if (selectionController.isShowHandle()) {
                setCursor(1);
            } else {
                setCursor(0);
            }
            drawController.showCursor();
        }
        // true schedules the menu through endSelection; false removes any pending menu post.
        if (showMenu) {
            endSelection();
        } else {
            HandlerUtil.getInstance().removeCallbacks(this);
        }
    }

    /**
     * 处理按下事件，并在需要时更新绘制状态
     *
     * @param event 触摸事件
     */
    @Override
    public final void handleTouch(MotionEvent event) {

        SelectionController selectionController = mSelectionController;
        // A held selection handle makes the touch-down return before the gesture controller sees
        // it.
        if (selectionController.isHolding()) {
            return;
        }

        GestureController mGestureController = this.mGestureController;
        // 处理手指按下事件
        mGestureController.onTouchDown(event);

        int state = mCurState;

        DrawController mDrawController = this.mDrawController;

        // In state 2 a touch on the cursor or its handle either switches a modified box to handle
        // mode, hides the keyboard and cancels the menu, or, when unmodified, refreshes the draw
        // state without a menu.
        if (state  == 2 &&
                ( isOnHandle(event.getX(), event.getY()) || hitsFocus(event.getX(), event.getY()) )  ) {

            if (mGestureController.isModified()) {
                mDrawController.hideCursor();
                // 绘制手柄
                mDrawController.setMode(1);
                // 清除所有选择
                mSelectionController.clearSelectionState();
                // 隐藏键盘
                SoftKeyboardUtil.hideKeyboard(mPDFRenderView);
                // 取消编辑和选择状态
                cancelEdit();
            } else {
                updateEditState(false);
            }
        }

        // 并在需要时更新绘图状态。
          if (!selectionController.isSelectionEmpty()) {
              // A remaining selection forces mode 1 last, overriding a cursor mode set above.
              mDrawController.setMode(1);
          }
    }

    /**
     * 滚动光标到视图中
     */
    public final void scrollCursorIntoView() {

        // Scrolls by just enough to keep the cursor at least 20 * scale pixels inside the draw
        // window's width and height, comparing its bounds with 0 and that width and height; any
        // missing view, manager, window or cursor ends the method without scrolling.
        PDFRenderViewLogic phoneRenderView = mPDFRenderView;
        if (phoneRenderView == null) {
            return;
        }

        if (ViewMgrFac.getInstance().getPhoneViewMgr() == null) {
            return;
        }

        // 获取渲染视图的滚动管理器
        IScrollManager scrollManager = phoneRenderView.getScrollManager();
        if (scrollManager == null) {
            return;
        }

        // 获取当前绘制窗口矩形和缩放因子
        RectF drawWindowRect = DrawWindow.getInstance().getDrawWindowRect();
        if (drawWindowRect.isEmpty()) {
            return;
        }

        float scale = scrollManager.getScale();

        Quadrangle cursorQuadrangle = getBoundingQuadrangle();
        if (cursorQuadrangle == null || cursorQuadrangle.isDegenerate()) {
            return;
        }

        RectF cursorBounds = cursorQuadrangle.getBounds();
        if (cursorBounds == null || cursorBounds.isEmpty()) {
            return;
        }

        // 计算边界偏移量
        final float PADDING = 20f * scale; 
        // When both edges are too close, the right and bottom adjustments win because they are
        // assigned last. With scale 1.5 the padding is 30; in a window 1000 wide a cursor right
        // edge at 990 gives dx = 1000 - 990 - 30 = -20, and a cursor top at 10 gives dy = 30 - 10
        // = 20.
        float dx = 0f, dy = 0f;

        // 检查并调整水平偏移（右侧优先）
        if (cursorBounds.left < PADDING) {
            dx = PADDING - cursorBounds.left;
        }
        if (drawWindowRect.width() - cursorBounds.right < PADDING) {
            dx = drawWindowRect.width() - cursorBounds.right - PADDING;
        }

        // 检查并调整垂直偏移（下侧优先）
        if (cursorBounds.top < PADDING) {
            dy = PADDING - cursorBounds.top;
        }
        if (drawWindowRect.height() - cursorBounds.bottom < PADDING) {
            dy = drawWindowRect.height() - cursorBounds.bottom - PADDING;
        }

        // 应用计算出的偏移量进行视图滚动
        scrollManager.scrollBy(dx, dy);
    }

    /**
     * 标记PDF文档为已编辑状态，并通知逻辑管理器当前页已修改
     */
    public final void syncLogicManager() {
        // 获取当前活跃的逻辑管理器实例
        TextEditorLogicManager logicManager = TextEditorLogicManager.Companion.obtain();
        // 获取PDF文档实例，并标记文档为已编辑状态
        PDFDocument document = DocumentMgr.getInstance().getPdfDocument();
        // The document is marked modified only when one exists; the page is then marked in the
        // logic manager returned by Companion.obtain().
        if (document != null) {
            document.markModified();
        }
        TextEditorLogicManager.Companion.obtain().markPageModified(mPageNum);
    }

    @Override
    public final void recycle() {

        // Selects everything in the selection controller and requests a render; no resources are
        // released here.
        mSelectionController.selectAll();
        // 刷新视图
        finishSelection();
    }

    /**
     * 清除选择范围并刷新视图
     */
    @Override
    public final void refresh() {
        // Resets only the selection controller's range; the native selection is left as it is.
        mSelectionController.setSelectionRange(-1, -1);
        finishSelection();
    }

    @Override
    public final int getCurrentPage() {
        return mPageNum;
    }

    /**
     * 删除指定页面的焦点文档编辑框
     * <p>
     * 此方法用于在编辑框被删除时执行必要的清理和更新操作，并将操作记录为撤销/重做命令
     */
    @Override
    public final void delete() {

        // 标记页面已编辑
        syncLogicManager();

        // 保存矩形区域
        mDirtyRectF.set(getSelectionQuadrangle().getQuadrangle().getBounds());

        getText();
        // The bounds and modified flag are set before the native box is deleted, while the focus
        // rectangle can still be read.
        PDFPage currentPage = getCurrentPDFPage();

        PDFEditor pdfEditor = mPDFEditor;
        // 删除焦点文档编辑框
        pdfEditor.deleteFocusEditor(currentPage.getHandle());

        // The native box is deleted first, then dispose kills editor and form focus, resets the
        // border and unregisters the page, and only then is TextEditorDeleteCommand recorded.
        dispose();

        TextEditorDeleteCommand command = new TextEditorDeleteCommand(mPageNum);

        GlobalEditUndoRedoAPI.addCommand(command);

        ensureLogicManager();
    }

    /**
     * 释放资源和重置状态
     * <p>
     * 此方法用于在不再需要当前页面时释放相关资源和重置状态
     * 它包括关闭菜单、取消焦点、重置焦点边框以及释放绘制资源
     */
    @Override
    public final void dispose() {

        // The menu is dismissed first; after that the native focus and form focus are dropped,
        // posts removed, the border reset, drawing released and the undo registration removed.
        if (mEditorMenu != null && mEditorMenu.isShowing()) {
            mEditorMenu.dismiss();
        }

        // 获取当前页面对象
        PDFPage currentPage = getCurrentPDFPage();
        // With no page only the selection reset is skipped. The native focus, pending callbacks,
        // border, draw resources and undo registration are still released.
        PDFEditor mPDFEditor = this.mPDFEditor;

        // 设置页面的选择范围为无效范围
        if (currentPage != null) {
            mPDFEditor.setSelection(currentPage.getHandle(), -1, 0);
        }
        // 取消焦点
        mPDFEditor.killEditorFocus();
        // 表单设置没有焦点
        mPDFEditor.killFormFocus();

        // Removing this instance's posts keeps a queued menu task or scroll retry from running
        // after the release.
        HandlerUtil.getInstance().removeCallbacks(this);

        // 重置焦点边框区域
        mBorderQua.resetFocus();
        // 释放绘制控制器资源
        mDrawController.release();

        // 注销当前页面的撤销重做刷新
        UndoRefreshManager.getInstance().unregister(mPageNum);
    }
}
