/*
 * Drives highlight, underline and strike-out creation: while the tool is active, touch events are
 * split between the render view, which scrolls and zooms, and an AnnotationInsertController that
 * builds a text selection. onEnter takes the starting colour and creates that controller, onExit
 * disposes it, and onSlide keeps the colour current. onTouchMove decides for each gesture who owns
 * the events, and handleTouch forwards taps, moves and lifts to the controller; when a swipe
 * selection finishes, the controller calls addTextMarkup, which creates the annotation over the
 * selection and pushes an undo command.
 */
package com.misavan.pdf.reader.shell.annotation.creator.textmarkup;

import android.graphics.Point;
import android.view.MotionEvent;

import com.misavan.pdf.reader.reader.PDFRenderViewLogic;
import com.misavan.pdf.reader.shell.annotation.AnnotationUtil;
import com.misavan.pdf.reader.shell.annotation.bean.SlideBean;
import com.misavan.pdf.reader.shell.annotation.bean.SlideParam;
import com.misavan.pdf.reader.shell.annotation.command.AnnotationAddCommand;
import com.misavan.pdf.reader.shell.annotation.creator.BaseAnnotationLogic;
import com.misavan.pdf.reader.shell.edit.undo.GlobalEditUndoRedoAPI;
import com.misavan.pdf.reader.shell.edit.undo.OperationType;
import com.pelveno.core.annot.PDFAnnotation;
import com.pelveno.core.annot.TextMarkupAnnotation;
import com.pelveno.core.std.PDFPage;

import com.misavan.pdf.reader.reader.controller.select.SelectionUtil;

public abstract class AbstractTextMarkupAnnotation extends BaseAnnotationLogic<TextMarkupInfo> {
    /**
     * Colour for new markups, set in onEnter and updated by onSlide.
     */
    private int mColor = 0;
    private AnnotationInsertController mDecorView = null;
    private boolean mIsMoving = false;//是否移动过
    private final Point mLastActionDownPoint = new Point();//记录touchDown的点
    private boolean mIsAnnotationHitted = false;//touchDown时是否点中了同类型的标注，点中时不再向decorView分发事件
    /**
     * True once the current gesture has been handed to the render view; cleared on lift or cancel.
     */
    private boolean mCanDispatchEvent2Render = false;
    /**
     * True while a handoff still has to replay the gesture start: the controller gets an UP and
     * the render view a synthetic DOWN.
     */
    private boolean mShouldDispatchDownEvent2Render = false;

    public AbstractTextMarkupAnnotation(int forWhatSlide) {
        super(forWhatSlide);
    }

    /**
     * 需要监听颜色改变，修改颜色
     *
     * @param bean 颜色pickerbean
     */
    @Override
    public final void onSlide(SlideBean bean) {
        // Only slide events of type 4 change the colour; all others are ignored.
        if (bean.type == 4) {
            mColor = bean.color;
        }
    }

    @Override
    public final void onEnter(SlideParam param) {
        super.onEnter(param);
        mColor = param.color;

        //初始化decorView，用于接收触屏事件
        mDecorView = new AnnotationInsertController(3,
                getRenderView());
    }

    @Override
    public final void onExit() {
        super.onExit();
        // 结束动作选择
        if (mDecorView != null) {
            mDecorView.dispose();
            mDecorView = null;
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // Only the current event e2 is handled; the first event e1 and the scroll distances are
        // unused.
        return handleTouch(e2);
    }

    @Override
    public final boolean onTouchUp(MotionEvent event) {
        return handleTouch(event);
    }

    @Override
    public final boolean onSingleTap(MotionEvent event) {
        return handleTouch(event);
    }

    /**
     * 决定触摸事件交给render还是decorView处理，返回true表示交给render
     */
    @Override
    public final boolean onTouchMove(MotionEvent event) {
        // Once the controller has recognised a first character position, returning false keeps
        // every event away from the render view, so the selection is not interrupted.
        if (mDecorView.getHasRecognizedCharPos()) {// 识别到了第一个字符
            return false;
        } else {
            boolean ret = mCanDispatchEvent2Render;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mCanDispatchEvent2Render = false;
                    mShouldDispatchDownEvent2Render = true;
                    // A touch landing while the render view is still scrolling hands the whole
                    // gesture to it at once, with no start to replay.
                    if (getRenderView().getScrollManager().isScrolling()) {
                        mCanDispatchEvent2Render = true;
                        mShouldDispatchDownEvent2Render = false;
                    }
                    ret = mCanDispatchEvent2Render;
                    break;

                case MotionEvent.ACTION_MOVE:
                    // A second finger, or a gesture already handed over, moves ownership to the
                    // render view.
                    if (mCanDispatchEvent2Render || event.getPointerCount() > 1) {
                        //render需要滑动或多指操作时，后续事件交给render处理
                        mCanDispatchEvent2Render = true;
                        // The handoff runs once per gesture: the controller first gets an UP built
                        // from this event to end its selection, then the render view gets a DOWN
                        // so its own gesture starts at the current position.
                        if (mShouldDispatchDownEvent2Render) {
                            mShouldDispatchDownEvent2Render = false;
                            //先向decorView发送抬起事件
                            MotionEvent obtain = MotionEvent.obtain(event);
                            obtain.setAction(MotionEvent.ACTION_UP);
                            dispatchToDecorView(obtain);
                            obtain.recycle();

                            //把down事件发给render处理
                            obtain = MotionEvent.obtain(event);
                            obtain.setAction(MotionEvent.ACTION_DOWN);
                            getRenderView().dispatchTouchEvent(obtain);
                            obtain.recycle();
                        }
                    }
                    // After a handoff only multi-pointer moves report true: two fingers give true,
                    // while a single finger gives false.
                    ret = event.getPointerCount() != 1 && mCanDispatchEvent2Render;
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    //事件结束，重置分发状态
                    ret = mCanDispatchEvent2Render;
                    mCanDispatchEvent2Render = false;
                    mShouldDispatchDownEvent2Render = true;
            }
            return ret;
        }
    }

    public abstract PDFAnnotation.Type getAnnotationType();

    /**
     * 根据当前选区添加文本标注，并记录到撤销栈
     */
    public final void addTextMarkup() {
        addTextMarkup(mController.getRenderView(), getAnnotationType(), mColor);
    }

    /**
     * Adds a text markup of the type and colour over the render view's selection, recorded for
     * undo; the text menu's highlight, underline and strike-out add theirs here too.
     */
    public static void addTextMarkup(PDFRenderViewLogic render, PDFAnnotation.Type type, int color) {
        // An empty selection adds nothing and records nothing for undo.
        if (!render.getSelection().getRangePositions().isEmpty()) {
            int pageIndex = render.getSelection().getRangePageNum();
            TextMarkupAnnotation annotation = (TextMarkupAnnotation) PDFAnnotation.create(pageIndex, type);
            annotation.addQuadRects(render.getSelection().getRangePositions());
            annotation.setColor(color);
            annotation.updateAppearance();
            AnnotationUtil.refreshPages(pageIndex);
            TextMarkupInfo info = new TextMarkupInfo();
            info.annotation = annotation;
            info.color = annotation.getColor();
            info.quadPoints = annotation.getQuadRects();
            annotation.getRectInto(info.dirRectF);

            OperationType operationType;
            // Highlight, underline and strike-out get their own operation types; any other type is
            // recorded as a plain ANNOTATION_ADD.
            if (type == PDFAnnotation.Type.Highlight) {
                operationType = OperationType.ANNOTATION_HIGHLIGHT;
            } else if (type == PDFAnnotation.Type.Underline) {
                operationType = OperationType.ANNOTATION_UNDERLINE;
            } else if (type == PDFAnnotation.Type.StrikeOut) {
                operationType = OperationType.ANNOTATION_STRIKEOUT;
            } else {
                operationType = OperationType.ANNOTATION_ADD;
            }
            GlobalEditUndoRedoAPI.addCommand(new AnnotationAddCommand<>(info, operationType, "添加文本标注"));
        }
    }

    public final void dispatchToDecorView(MotionEvent event) {
        // Events are dropped when the controller is gone or when the touch began on an existing
        // annotation of this type.
        if (mDecorView != null && !mIsAnnotationHitted) {
            mDecorView.dispatchTouchEvent(event);
        }
    }

    // 处理tap和touchup事件
    public final boolean handleTouch(MotionEvent event) {
        // Coordinates are clamped to zero or more before hit testing and the move check, e.g. x =
        // -3 is treated as 0.
        float eventX = event.getX();
        float eventY = event.getY();
        eventX = Math.max(0, eventX);
        eventY = Math.max(0, eventY);
        int eventAction = event.getActionMasked();
        Point lastDownPoint = mLastActionDownPoint;
        if (eventAction == MotionEvent.ACTION_DOWN) {
            // 记录 ACTION_DOWN 状态点
            lastDownPoint.set((int) eventX, (int) eventY);
            mIsMoving = false;
            // 记录down时是否点中了同类型的标注
            boolean isTouchAnnot = false;
            // A hit on an existing annotation of this tool's type sets mIsAnnotationHitted, which
            // blocks forwarding for the rest of the gesture, including this DOWN.
            PDFPage.HitResult result = getRenderView().getReadManager().hitTest(eventX, eventY);
            if (result != null) {
                Object hitResultObject = result.obj;
                if (hitResultObject != null) {
                    if (hitResultObject instanceof PDFAnnotation) {
                        PDFAnnotation annotation = (PDFAnnotation) hitResultObject;
                        if (annotation.getType() == getAnnotationType()) {
                            isTouchAnnot = true;
                        }
                    }
                }
            }
            if (isTouchAnnot) {
                mIsAnnotationHitted = true;
            }
            dispatchToDecorView(event);
        } else if (eventAction == MotionEvent.ACTION_MOVE) {
            // Moves in a gesture owned by the render view are consumed here without reaching the
            // controller.
            if (mCanDispatchEvent2Render) {
                return true;
            }

            // 尚未移动时，根据与ACTION_DOWN点的位置判断是否开始移动
            if (!mIsMoving && SelectionUtil.isMoved(lastDownPoint, eventX, eventY)) {
                // mIsMoving stays set, so later moves skip the SelectionUtil.isMoved check.
                mIsMoving = true;
            }
            if (mIsMoving) {
                dispatchToDecorView(event);
            }
        } else if (eventAction == MotionEvent.ACTION_UP
                || eventAction == MotionEvent.ACTION_CANCEL) {
            // Lifts reach the controller only if it still owns the gesture; both per-gesture flags
            // are cleared either way.
            if (!mCanDispatchEvent2Render) {
                dispatchToDecorView(event);
            }
            mIsAnnotationHitted = false;
            mIsMoving = false;
        }
        return true;
    }

}
