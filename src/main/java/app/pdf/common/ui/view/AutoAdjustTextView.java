/*
 * Shrinks a TextView's font so its text fits within a set number of lines, and can draw a small
 * red dot beside the first line. Each measure pass restores the size last set through setTextSize
 * and measures. When the text wraps past mMaxLine, it binary-searches a smaller pixel size using
 * repeated superclass measures. That size is applied only through the superclass setter, so it
 * never replaces the stored default. The limit comes from the unprefixed "MaxLine" XML attribute
 * or setMaxLine. The dot is drawn after the normal text once setHasRedPoint(true) has been called.
 */
package app.pdf.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 自动调整字体大小的TextView：当文字行数超出最大行数限制时，
 * 会自动缩小字体以适配当前TextView，
 * 最大行数可通过xml中的自定义参数"MaxLine"设置。
 * 同时支持在第一行文字末尾显示一个小红点。
 */
public class AutoAdjustTextView extends AppCompatTextView {
    /**
     * Shared by every instance; only its opaque red colour and anti-aliasing are set, and it is
     * used solely for the dot.
     */
    private static final Paint paint = new Paint();

    static {
        paint.setColor(0xffff0000);
        paint.setAntiAlias(true);
    }
    private final Rect mTmpTextBounds = new Rect();
    private int mMaxLine = 1;
    // 不要修改textView的text的内容，因此标为hasRedDot就会在第一行的末尾显示红点
    private boolean mHasRedPoint;
    /**
     * Pixel size each measure starts from; 0 means none was captured, and the current size is
     * kept.
     */
    private float mDefaultTextSize;

    public AutoAdjustTextView(Context context) {
        this(context, null);
    }

    public AutoAdjustTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            mDefaultTextSize = getTextSize();
            mMaxLine = attrs.getAttributeIntValue(null, "MaxLine", mMaxLine);
        }
    }

    public AutoAdjustTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            mDefaultTextSize = getTextSize();
            mMaxLine = attrs.getAttributeIntValue(null, "MaxLine", mMaxLine);
        }
    }

    /**
     * Rounds to the nearest pixel: with density 2, 0.8dp gives (int)(1.6 + 0.5) = 2.
     */
    public final int dpToPx(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mHasRedPoint) {
            return;
        }
        Layout layout = getLayout();
        String text = layout.getText().toString();
        if (text == null || text.length() == 0) {
            return;
        }
        int lineCount = getLayout().getLineCount();
        if (lineCount <= 0) {
            return;
        }
        int lineEnd = layout.getLineEnd(0);
        String subStr = text.substring(layout.getLineStart(0), lineEnd);

        // Measures the first line's text with the view's own paint so the dot can sit just past
        // its right edge.
        getPaint().getTextBounds(subStr, 0, subStr.length(), mTmpTextBounds);

        canvas.save();
        canvas.translate(getScrollX(), getScrollY()); // for scrollable textview.
        // Assumes the line is centred horizontally: for view width 200 and text width 100 the text
        // ends at x 150, and the dot's centre goes 8 px plus 0.8dp further right, with a 2.5dp
        // radius.
        int centerX = (getWidth() + mTmpTextBounds.width()) / 2;
        canvas.drawCircle(centerX + 8 + dpToPx(0.8f), (getHeight() - mTmpTextBounds.height() * lineCount) / 2,
                dpToPx(2.5f), paint);
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Restores the default first, through the superclass setter so mDefaultTextSize is not
        // overwritten; otherwise a size shrunk in an earlier pass would carry over and the text
        // could never grow back.
        if (mDefaultTextSize > 0) {
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, mDefaultTextSize);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Stops when no limit is set, the text already fits, or there is no width to wrap in.
        if (mMaxLine <= 0 || getLineCount() <= mMaxLine || getMeasuredWidth() <= 0) {
            return;
        }

        // high starts at the overflowing size and low at 0; each trial measures at the midpoint
        // and moves whichever bound it fails or passes, ending when they are within 2 px.
        float textSize = getTextSize();
        float high = textSize;
        float low = 0;
        float lastTextSize = 0;

        // binary search for the largest size that fits within mMaxLine lines
        while (high - low > 2) {
            // Example from 40 px: 20 fits, 30 overflows, 25 fits, 27.5 overflows, 26.25 fits, and
            // the remaining gap of 1.25 ends the loop with low at 26.25.
            lastTextSize = (high + low) / 2;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, lastTextSize);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // check lines
            if (getLineCount() > mMaxLine) {
                // more lines, so we must decrease size
                high = lastTextSize;
            } else {
                low = lastTextSize;
            }
        }

        // If every trial overflowed, low stays below 1 and the original size is restored instead.
        float finalFontSize = textSize;
        // 字体不小于1的时候
        if (low >= 1) {
            finalFontSize = low;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalFontSize);

        // The view was last measured at lastTextSize, so it is measured again only when the
        // applied size differs; in the 26.25 example no extra pass runs.
        if (lastTextSize != finalFontSize) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHasRedPoint(boolean hasRedPoint) {
        this.mHasRedPoint = hasRedPoint;
    }

    /**
     * 设置右侧内边距，单位为dp
     */
    public void setPaddingRight(float paddingRight) {
        setPadding(getPaddingLeft(), getPaddingTop(), dpToPx(paddingRight), getPaddingBottom());
    }

    /**
     * Takes effect on the next measure; 0 or less disables shrinking.
     */
    public void setMaxLine(int maxLine) {
        this.mMaxLine = maxLine;
    }

    @Override
    public final void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // Reads the size back in pixels, so whatever unit was given becomes the new starting size
        // for every measure.
        mDefaultTextSize = getTextSize();
    }
}
