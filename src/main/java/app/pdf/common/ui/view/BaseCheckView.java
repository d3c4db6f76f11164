/*
 * Base for views that draw a check mark of two strokes, either at once or grown a few pixels per
 * frame. Subclasses supply the colour, the initial checked state and the total width through
 * abstract getters read in init, and draw their own content in drawCheck, which onDraw calls
 * first. onMeasure derives the mark's geometry from the measured centre and the total width, so a
 * measure pass must precede drawing. startCheck begins the animation, onDraw advances it and
 * reschedules itself every 16 ms until it completes, and reset clears the checked state and
 * progress.
 */
package app.pdf.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带有画线动画的对号的View的基类
 */
public abstract class BaseCheckView extends View {

    protected Paint paint;

    private int checkColor;

    protected int centerX;
    protected int centerY;

    /**
     * Left end of the mark, where the short stroke starts.
     */
    private int checkStartX;
    private int checkStartY;

    /**
     * Offset from the start to the mark's corner; after an animation ends it holds the values the
     * animation reached.
     */
    private int pivotFistX;
    private int pivotFistY;

    /**
     * Offset from the start to the far end of the long stroke.
     */
    private int pivotSecondX;
    private int pivotSecondY;

    private final int lineThick = 4;
    /**
     * Current animated end offsets of the two strokes; set back to 0 whenever an animation ends or
     * reset runs.
     */
    private int lineFirstX = 0;
    private int lineFirstY = 0;
    private int lineSecondX = 0;
    private int lineSecondY = 0;

    // 第二条直线是否已经初始化起点
    private boolean secLineInit = false;

    // default value 0
    protected int radius = 0;
    protected boolean needCheck;
    private boolean needAnimation = false;
    private float totalWidth;

    public BaseCheckView(Context context) {
        this(context, null);
    }

    public BaseCheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseCheckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Does nothing while already checked or animating, so repeated calls do not restart the mark.
     */
    public final void startCheck() {
        if (!needCheck && !needAnimation) {
            needCheck = true;
            needAnimation = true;
            invalidate();
        }
    }

    /**
     * Runs from the constructor, so subclass getters are called here; a subclass can override this
     * to read its attributes before calling it.
     */
    public void init(AttributeSet attrs){
        this.checkColor = getCheckColor();
        this.needCheck = getNeedCheck();
        this.totalWidth = getTotalWidth();

        paint = new Paint();
        paint.setStrokeWidth(lineThick);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }
    public abstract void drawCheck(Canvas canvas);

    public abstract boolean getNeedCheck();

    public abstract int getCheckColor();

    public abstract int getTotalWidth();

    @Override
    public void onDraw(Canvas canvas) {

        drawCheck(canvas);
        if (!needCheck) {
            return;
        }
        paint.setColor(checkColor);
        paint.setStrokeWidth(4);
        if (!needAnimation) {
            canvas.drawLine(checkStartX, checkStartY, checkStartX + pivotFistX,
                    checkStartY + pivotFistY, paint);
            // The long stroke starts lineThick/2 px left of the corner so the two strokes overlap
            // and the joint shows no gap.
            canvas.drawLine(checkStartX + pivotFistX - lineThick / 2, checkStartY + pivotFistY,
                    checkStartX + pivotSecondX, checkStartY + pivotSecondY, paint);
        } else {

            // Each frame grows the short stroke by 4 px on both axes; once it passes radius/3 it
            // snaps to the exact corner offset.
            if (lineFirstX < radius / 3) {
                lineFirstX += 4;
                lineFirstY += 4;
            }
            canvas.drawLine(checkStartX, checkStartY, checkStartX + lineFirstX, checkStartY + lineFirstY,
                    paint);
            if (lineFirstX >= radius / 3) {
                lineFirstX = pivotFistX;
                lineFirstY = pivotFistY;

                // On its first frame the long stroke's end is only placed at the corner; later
                // frames move it 4 px right and 4 px up until it is clamped at the far end.
                if (!secLineInit) {
                    lineSecondX = pivotFistX;
                    lineSecondY = pivotFistY;
                    secLineInit = true;
                } else {
                    lineSecondX += 4;
                    lineSecondY -= 4;
                }
                if (lineSecondX >= pivotSecondX) {
                    lineSecondX = pivotSecondX;
                    lineSecondY = pivotSecondY;
                }
                canvas.drawLine(checkStartX + pivotFistX - lineThick / 2, checkStartY + pivotFistY,
                        checkStartX + lineSecondX, checkStartY + lineSecondY, paint);
            }
            // With totalWidth 60 (radius 30) the short stroke takes three frames (4, 8, 12, then
            // snapped to 10) and the long stroke six more (10 to 30); progress is then copied into
            // the pivots and cleared.
            if (lineSecondX < radius) {
                postInvalidateDelayed(16);
            } else {
                pivotFistX = lineFirstX;
                pivotFistY = lineFirstY;
                pivotSecondX = lineSecondX;
                pivotSecondY = lineSecondY;
                lineFirstX = 0;
                lineFirstY = 0;
                lineSecondX = 0;
                lineSecondY = 0;
                secLineInit = false;
                needAnimation = false;
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        this.centerX = width / 2;
        this.centerY = height / 2;
        // Example: totalWidth 60 and centreX 50 give radius 30 and start x (int)36.5 = 36. The
        // corner is at (+10, +10) and the far end at (+30, −10), so the short stroke runs
        // down-right and the long one up-right.
        radius = (int) (totalWidth / 2.0f);
        checkStartX = (int) (centerX - totalWidth * 0.225);
        checkStartY = centerY;
        pivotFistX = radius / 3;
        pivotFistY = radius / 3;
        pivotSecondX = radius;
        pivotSecondY = -radius / 3;
    }

    /**
     * Also stops a running animation, since onDraw returns before rescheduling once needCheck is
     * false.
     */
    public final void reset() {
        this.needCheck = false;
        needAnimation = false;
        lineFirstX = 0;
        lineFirstY = 0;
        lineSecondX = 0;
        lineSecondY = 0;
        secLineInit = false;
        invalidate();
    }
}
