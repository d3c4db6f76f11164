/*
 * Process-wide lazy singleton that holds at most one DateSign. Each saveDateSign call fills that
 * same object with the text, the time, a fresh random id and a fixed bounding rect.
 */
package com.misavan.pdf.reader.shell.sign.type;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import com.misavan.pdf.reader.sign.data.DateSign;

import java.util.UUID;

public class DateSignManager {

    private static DateSignManager instance;
    private DateSign item;

    private DateSignManager() {

    }

    public static DateSignManager getInstance() {
        if (instance == null) {
            instance = new DateSignManager();
        }
        return instance;
    }

    /**
     * Returns null until saveDateSign has run once.
     */
    public DateSign getDateSign() {
        if (item != null) {
            return item;
        }
        return null;
    }

    /**
     * Measures the text bounds, but the rect it returns is always 0,0,230,30 whatever the text.
     */
    public RectF getTextRect(String text) {
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        RectF rect = new RectF();
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        rect.left = 0;
        rect.top = 0;
        rect.right = 230;
        rect.bottom = 30;
        return rect;
    }

    public void saveDateSign(String text, long time) {

        // After the first call the same DateSign instance is reused, so earlier holders of it see
        // the new values.
        if (this.item == null)
            this.item = new DateSign();
        String id = UUID.randomUUID().toString();
        RectF rectF = getTextRect(text);
        item.text = text;
        item.time = time;
        item.id = id;
        item.rect_left = rectF.left;
        item.rect_top = rectF.top;
        item.rect_right = rectF.right;
        item.rect_bottom = rectF.bottom;
    }
}
