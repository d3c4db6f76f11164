/*
 * Builds a themed, scrollable drop-down popup around a given content view. The view gets a rounded
 * background, is wrapped in a ScrollView and has its text recoloured, and the window is then sized
 * from the measured content. applyThemeToViews walks the view tree recursively and recolours each
 * TextView it finds.
 */
package com.misavan.pdf.reader.shell.annotation.list;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.pdf.common.ui.floatmenu.RelativePopupWindow;

import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;
import com.pelveno.tool.util.DisplayUtil;

public final class MenuPopup extends RelativePopupWindow {

    public MenuPopup(Context context, View view) {
        super(context);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setBackgroundResource(R.drawable.pdf_annotation_menu_bg);
        int radius = DisplayUtil.dp2px(context, 4);
        // A 4 dp radius for each of the four corners, given as two values per corner.
        float[] outerR = {radius, radius, radius, radius,
                radius, radius, radius, radius};
        DisplayUtil.setRoundBackground(view, ThemeViewsMgr.getMappedColor(0),
                outerR);
        setContentView(scrollView);
        setFocusable(true);
        setOutsideTouchable(true);
        scrollView.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        applyThemeToViews(view);
        // Gives the window a non-null, empty background, which PopupWindow needs on older platform
        // versions for touches outside the popup to dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        // The content is measured without constraints so that its natural size is known before the
        // window is shown.
        scrollView.measure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(ViewGroup.LayoutParams.WRAP_CONTENT),
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(ViewGroup.LayoutParams.WRAP_CONTENT),
                View.MeasureSpec.UNSPECIFIED));
        // The height is capped at the screen height minus twice the status-bar height. For
        // example, a 2000 px screen with a 60 px bar gives 1880, and taller content scrolls inside
        // the ScrollView.
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels
                - DisplayUtil.getStatusBarHeight(context) * 2;
        if (scrollView.getMeasuredHeight() > maxHeight) {
            setHeight(maxHeight);
        } else {
            setHeight(scrollView.getMeasuredHeight());
        }
        setWidth(scrollView.getMeasuredWidth());
    }

    public static void applyThemeToViews(View view) {
        // TextView is tested first, so subclasses such as Button are themed rather than recursed
        // into; views that are neither are left unchanged.
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            tv.setTextColor(ThemeViewsMgr
                    .getMappedColor(4));
            tv.setBackground(ContextCompat.getDrawable(view.getContext(), ThemeViewsMgr.getThemeDrawableRes()));
        } else if (view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) view;
            int count = vg.getChildCount();
            for (int i = 0; i < count; i++) {
                applyThemeToViews(vg.getChildAt(i));
            }
        }
    }
}
