/*
 * CoordinatorLayout used as the reader's root container. It zeroes the top padding after system
 * window fitting, and runs one-shot attach callbacks on attach while removing them from their
 * owner's list. On each size change it records in inSplitScreen whether the layout appears to be
 * in split screen. After a draw pass it runs a single pending task, if one has been set.
 */
package com.zensatec.pdf.base.common;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.mlkit_vision_document_scanner.cc_2;
import com.pelveno.tool.util.DisplayUtil;

import java.util.concurrent.CopyOnWriteArrayList;

import pending.PendingAction;

import thread.MainThreadExecutor;

import window.AttachCallback;
import window.InsetsListener;

public class PDFFrameLayout extends CoordinatorLayout {

    /**
     * Holds AttachCallback entries whose PendingAction runnables are posted once the view
     * attaches. The copy-on-write list lets entries be removed while the attach loop iterates over
     * it.
     */
    public CopyOnWriteArrayList attachListeners;

    public void setCustomOnApplyWindowInsetsListener(InsetsListener listener) {
    }

    public PDFFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean fitSystemWindows(Rect insets) {
        // The superclass call may set padding from the insets; the top value is then forced to 0
        // while left, right and bottom are kept.
        boolean consumed = super.fitSystemWindows(insets);
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = 0;
        final int paddingRight = getPaddingRight();
        final int paddingBottom = getPaddingBottom();

        //调整顶部paddingTop 为0，即内容从statusbar下面开始展示
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        return consumed;
    }

    @Override
    public final boolean isAttachedToWindow() {
        // Attachment is reported from the presence of a handler, which a view has only while it is
        // attached to a window.
        return getHandler() != null;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        final CopyOnWriteArrayList listeners = this.attachListeners;
        if (listeners != null && listeners.size() > 0) {
            for (Object listener : listeners) {
                PendingAction action = ((AttachCallback) listener).action;
                // Each runnable is posted to the main thread rather than run inline, so it runs
                // after onAttachedToWindow returns.
                if ((Runnable) action.runnable != null) {
                    MainThreadExecutor.getInstance().post((Runnable) action.runnable);
                }
                // 执行后将回调从其所属布局的列表中移除
                PDFFrameLayout layout = (PDFFrameLayout) action.layout;
                AttachCallback callback = (AttachCallback) action.callback;
                // The callback is removed from the list of the layout its action names, which need
                // not be this one; a layout without a list is skipped.
                CopyOnWriteArrayList ownerListeners = layout.attachListeners;
                if (ownerListeners == null) {
                    continue;
                }
                ownerListeners.remove(callback);
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        final CopyOnWriteArrayList listeners = this.attachListeners;
        if (listeners != null && listeners.size() > 0) {
            for (Object listener : listeners) {
            }
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {

        Context context = getContext();
        DisplayMetrics display = DisplayUtil.metrics;

        boolean vivoSplit = false;
        // When the model string starts with the checked prefix, split mode is read from a content
        // provider; a splitmode column equal to the string "1" means split.
        if (Build.MODEL.startsWith("vivo")) {
            int vivoSplitMode = 0;
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    // The query URI is parsed once and cached in cc_2.a.
                    if (cc_2.a == null) {
                        cc_2.a = Uri.parse("content://com.vivo.smartmultiwindow/publicmode");
                    }
                    Cursor cursor = null;
                    try {
                        cursor = contentResolver.query(cc_2.a, null, null, null, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            String splitModeValue = cursor.getString(cursor.getColumnIndex("splitmode"));
                            vivoSplitMode = ((splitModeValue != null) && (splitModeValue.equals("1"))) ? 1 : 0;
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                    } catch (Throwable ignored) {
                        // Any failure while querying is printed and leaves split mode at 0; the
                        // cursor is closed either way.
                        try {
                            ignored.printStackTrace();
                        } finally {
                            if (cursor != null) {
                                cursor.close();
                            }
                        }
                    }
                }
            }

            vivoSplit = vivoSplitMode != 0;
        }

        boolean isSplitScreen = false;
        // vivo 分屏模式下不按高度差判断
        if (!vivoSplit) {
            int[] location = new int[2];
            getLocationInWindow(location);
            // Split screen is assumed when the space below this view's bottom edge exceeds 75 dp.
            // Example: with screen height 2000 px, view top at 0, height 1000 px and density 3,
            // the gap is 1000 > 225, so the result is true.
            isSplitScreen = DisplayUtil.getScreenHeight(context) - (getHeight() + location[1])
                    > DisplayUtil.getDensity(context) * 75.0F;
        }
        if (isSplitScreen != this.inSplitScreen) {
            this.inSplitScreen = isSplitScreen;
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * information used for a11y
     */
    @Override
    public final void onInitializeAccessibilityEvent(AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(event);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
    }

    public boolean inSplitScreen = false;

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // hasDrawn turns true on the first pass and stays true afterwards.
        if (!hasDrawn) {
            hasDrawn = true;
        }
        super.dispatchDraw(canvas);

        // After the children are drawn, a task set through setRunnableWhenDraw runs once on this
        // pass and is then cleared.
        final Runnable task = this.pendingDrawTask;
        if (task != null) {
            task.run();
            this.pendingDrawTask = null;
        }
    }

    /**
     * Cleared after it runs, so it must be set again for any further draw to run a task.
     */
    public Runnable pendingDrawTask = null;
    public boolean hasDrawn = false;

    /**
     * A later call before the next draw replaces an earlier task, which then never runs.
     */
    public void setRunnableWhenDraw(Runnable task) {
        pendingDrawTask = task;
    }

}
