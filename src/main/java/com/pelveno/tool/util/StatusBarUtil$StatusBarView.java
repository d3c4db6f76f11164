package com.pelveno.tool.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 状态栏占位View
 */
public final class StatusBarUtil$StatusBarView extends View {

    /**
     * All constructors only defer to View, so the placeholder can be created in code or inflated
     * from XML.
     */
    public StatusBarUtil$StatusBarView(Context context) {
        super(context);
    }

    public StatusBarUtil$StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarUtil$StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
