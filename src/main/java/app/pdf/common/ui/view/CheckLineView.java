/*
 * Draws the check mark of a BaseCheckView as a single horizontal line, centred across the view at
 * 67.5% of its height. init reads the colours, the needCheck flag and the two widths from styled
 * attributes, then hands off to the base init. drawCheck and the getters supply what the base
 * class asks for.
 */
package app.pdf.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;

import app.pdf.common.R;

public class CheckLineView extends BaseCheckView {
    private int checkColor;
    private float totalWidth, lineStroke = 4;
    private int mainColor;
    float lineWidth;

    public CheckLineView(Context context) {
        this(context, null);
    }

    public CheckLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }


    public void setLineStroke(float lineStroke) {
        this.lineStroke = lineStroke;
    }

    public int getMainColor() {
        return mainColor;
    }

    public float getLineStroke() {
        return lineStroke;
    }

    @Override
    public int getTotalWidth() {
        return (int) totalWidth;
    }

    @Override
    public final void init(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CheckLineView, 0, 0);
        mainColor = a.getColor(3, Color.parseColor("#7A7A7A"));
        checkColor = a.getColor(0, getResources().getColor(2131099744));
        needCheck = a.getBoolean(2, false);
        totalWidth = a.getDimensionPixelSize(1, 0);
        lineWidth = a.getDimensionPixelSize(4, 0);
        a.recycle();
        super.init(attrs);
    }

    @Override
    public final void drawCheck(Canvas canvas) {
        paint.setColor(mainColor);
        // Despite the Y names, these are x positions that centre the line horizontally: a measured
        // width of 100 and a lineWidth of 40 give a line from x 30 to x 70.
        int startY = (int) (getMeasuredWidth() - lineWidth) / 2;
        float measureHeight = getMeasuredHeight() * 0.675f;
        int stopY = (int) (startY + lineWidth);
        paint.setStrokeWidth(lineStroke);
        canvas.drawLine(startY, measureHeight, stopY, measureHeight, paint);
    }

    @Override
    public boolean getNeedCheck() {
        return needCheck;
    }

    @Override
    public int getCheckColor() {
        return checkColor;
    }
}
