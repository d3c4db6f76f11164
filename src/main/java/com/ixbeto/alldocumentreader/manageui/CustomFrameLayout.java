/*
 * A toolbar frame that builds its own centred title view in the constructor. setToolbarTitle
 * changes that title's text, and Builder.setup colours the frame and title and adds a back view at
 * the start edge. The back view exists only after setup, so a toolbar used without its Builder has
 * a title but no back button.
 */
package com.ixbeto.alldocumentreader.manageui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixbeto.alldocumentreader.R;

/** A screen's toolbar: a back button at the start and the title in the middle. */
public class CustomFrameLayout extends FrameLayout {
    private final TextView title;

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        title = new TextView(context);
        // 18 scaled pixels, since sp is the default unit of setTextSize.
        title.setTextSize(18);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setToolbarTitle(String text) {
        title.setText(text);
    }

    /** Dresses a toolbar for its activity. */
    public static class Builder {
        private final CustomFrameLayout toolbar;
        private final Activity activity;

        public Builder(CustomFrameLayout toolbar, Activity activity) {
            this.toolbar = toolbar;
            this.activity = activity;
        }

        /** The toolbar's colours, and the back button with what it does. */
        public void setup(int backgroundColor, int textColor, OnClickListener onBack) {
            toolbar.setBackgroundColor(backgroundColor);
            // Reaches the private title field directly, which a nested class may do.
            toolbar.title.setTextColor(textColor);
            TextView back = new TextView(activity);
            back.setText(R.string.viewer_back);
            back.setTextColor(textColor);
            // The pixel padding widens the back view's touch area.
            back.setPadding(24, 24, 24, 24);
            back.setOnClickListener(onBack);
            toolbar.addView(back, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.START | Gravity.CENTER_VERTICAL));
        }
    }
}
