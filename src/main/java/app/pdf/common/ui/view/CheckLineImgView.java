/*
 * Draws a horizontal line across the view and, when checked, a bitmap tinted white above it. init
 * reads the colours, the checked flag and two widths from the CheckLineView styleable and loads
 * the bitmap, then hands over to the base init, whose getters return these values. onDraw replaces
 * the base drawing without calling it: it draws the line in mainColor with width lineStroke, then
 * calls drawCheck, so the base class's check strokes are not drawn by this view.
 */
package app.pdf.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;

import app.pdf.common.R;

/*
 * 一条横线，勾选时在其上方绘制一张图片
 */

public class CheckLineImgView extends BaseCheckView {
    private int mainColor;
    private int checkColor;
    private float totalWidth;
    /**
     * Length in pixels of the drawn line, which is centred horizontally.
     */
    float lineWidth;
    private float lineStroke = 4f;
    private Bitmap mCenterImage;


    public CheckLineImgView(Context context) {
        this(context, null);
    }

    public CheckLineImgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckLineImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public final void init(AttributeSet attrs){
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CheckLineView, 0,
                0);
        this.mainColor = a.getColor(R.styleable.CheckLineView_mainColor, Color.parseColor("#7A7A7A"));
        this.checkColor = a.getColor(R.styleable.CheckLineView_checkColor,
                getResources().getColor(R.color.color_007AFF));
        // Sets the inherited flag that drawCheck and startCheck both test.
        this.needCheck = a.getBoolean(R.styleable.CheckLineView_needCheck, false);
        this.totalWidth = a.getDimensionPixelSize(R.styleable.CheckLineView_totalWidth, 0);
        this.lineWidth = a.getDimensionPixelSize(R.styleable.CheckLineView_lineWidth, 0);
        a.recycle();
        mCenterImage = BitmapFactory.decodeResource(getResources(), R.drawable.image4check);
        super.init(attrs);
    }

    @Override
    public boolean getNeedCheck(){
        return this.needCheck;
    }

    @Override
    public int getTotalWidth(){
        return (int) this.totalWidth;
    }
    @Override
    public int getCheckColor() {
        return this.checkColor;
    }



    @Override
    public final void drawCheck(Canvas canvas){
        if (!needCheck) {
            return;
        }
        // Centres the image horizontally; its top sits 1/1.2 of its height above the centre,
        // leaving about a sixth of it below the centre line.
        float startX = centerX - mCenterImage.getWidth() / 2.0f;
        float startY = centerY - mCenterImage.getHeight() / 1.2f;
        // SRC_IN keeps the bitmap's shape but paints it white; the filter is cleared afterwards
        // because the same paint draws the line.
        paint.setColorFilter(new PorterDuffColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mCenterImage, startX, startY, paint);
        paint.setColorFilter(null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        paint.setColor(mainColor);
        // The local named lineWidth holds the line's start x: for measured width 100 and lineWidth
        // 60 the line runs from x 20 to x 80, at 67.5% of the height.
        int lineWidth = (int) (getMeasuredWidth() - this.lineWidth) / 2;
        float lineY = getMeasuredHeight() * 0.675f;
        int endX = (int) (lineWidth + this.lineWidth);
        paint.setStrokeWidth(this.lineStroke);
        canvas.drawLine(lineWidth, lineY, endX, lineY, paint);
        drawCheck(canvas);
    }


    /**
     * Used on the next draw; this setter does not request a redraw.
     */
    public void setLineStroke(float lineStroke) {
        this.lineStroke = lineStroke;
    }

    public int getMainColor() {
        return mainColor;
    }

    public float getLineStroke() {
        return this.lineStroke;
    }


}
