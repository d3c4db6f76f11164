/*
 * A plain FrameLayout with only the XML constructor, used as the print screen's root; it adds no
 * drawing or layout of its own.
 */
package com.ixbeto.alldocumentreader.manageui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The print screen's root frame. */
public class RoundCornerFrameLay extends FrameLayout {
    public RoundCornerFrameLay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
