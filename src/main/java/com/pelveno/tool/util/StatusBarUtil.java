/*
 * Holds StatusBarView, a View subclass that adds nothing to View: each constructor only forwards
 * its arguments to the matching super constructor.
 */
package com.pelveno.tool.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class StatusBarUtil {
    /**
     * 状态栏占位View
     */
    public static final class StatusBarView extends View {

        public StatusBarView(Context context) {
            super(context);
        }

        /**
         * XML inflation uses this constructor.
         */
        public StatusBarView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }
    }
}
