package com.ixbeto.alldocumentreader.manageui;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A title whose letters are painted with a colour gradient. */
public class CustomTextGradient extends AppCompatTextView {
    public CustomTextGradient(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Paints the text from blue to purple, across one line of the text's size (orientation 1) or down it (0). */
    public void applyGradient(Context context, int orientation) {
        float size = getTextSize();
        float x1 = orientation == 1 ? size * 8 : 0;
        float y1 = orientation == 1 ? 0 : size;
        getPaint().setShader(new LinearGradient(0, 0, x1, y1, 0xFF1E63D0, 0xFF7B1FA2, Shader.TileMode.CLAMP));
        invalidate();
    }
}
