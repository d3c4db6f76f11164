/*
 * A PopupWindow whose settings are gathered in a Builder and applied only when show is called, not
 * when the window is built. show copies every builder value onto the window on each call, so later
 * builder changes take effect on the next show. The drop-down is posted to the anchor's message
 * queue, and errors from it are swallowed. The static accessors read builder fields, and
 * getBuilder hands back the builder a window was made from.
 */
package com.misavan.pdf.reader.shell.sign.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class ChooserPopWindow extends PopupWindow {

    private Builder builder;

    /**
     * Defaults are: touchable inside and outside, not focusable, wrap-content size, a transparent
     * background and zero offsets.
     */
    public static class Builder {

        /**
         * The view set as the popup's content in show; it is null until setLayoutId is called.
         */
        private View layoutId;
        private boolean outsideTouchable = true;
        private boolean touchable = true;
        private boolean focusable = false;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * A fully transparent background; PopupWindow needs a background drawable for outside
         * touches to be handled on some platform versions.
         */
        private Drawable drawable = new ColorDrawable(0x00000000);
        private int xoff = 0;
        private int yoff = 0;

        /**
         * Each setter returns the builder so calls can be chained before create.
         */
        public ChooserPopWindow create() {

            return new ChooserPopWindow(this);
        }

        public Builder setDrawable(Drawable drawable) {
            this.drawable = drawable;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setLayoutId(View layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setTouchable(boolean touchable) {
            this.touchable = touchable;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setXoff(int xoff) {
            this.xoff = xoff;
            return this;
        }

        public Builder setYoff(int yoff) {
            this.yoff = yoff;
            return this;
        }

        public static View getLayoutId(Builder builder) {
            return builder.layoutId;
        }

        public static boolean getOutsideTouchable(Builder builder) {
            return builder.outsideTouchable;
        }

        public static boolean getTouchable(Builder builder) {
            return builder.touchable;
        }

        public static boolean getFocusable(Builder builder) {
            return builder.focusable;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static Drawable getDrawable(Builder builder) {
            return builder.drawable;
        }

        public static int getXoff(Builder builder) {
            return builder.xoff;
        }

        public static int getYoff(Builder builder) {
            return builder.yoff;
        }
    }

    /**
     * Only stores the builder; content, size and flags stay unset until show.
     */
    public ChooserPopWindow(Builder builder) {

        this.builder = builder;
    }

    public static Builder getBuilder(ChooserPopWindow popupWindow) {
        return popupWindow.builder;
    }

    public void show(final View anchor) {

        setContentView(Builder.getLayoutId(builder));
        setOutsideTouchable(Builder.getOutsideTouchable(builder));
        setTouchable(Builder.getTouchable(builder));
        setFocusable(Builder.getFocusable(builder));//设置焦点
        setWidth(Builder.getWidth(builder));
        setHeight(Builder.getHeight(builder));
        setBackgroundDrawable(Builder.getDrawable(builder));
        // update applies the new flags and size to the window if it is already showing.
        update();
        // A window that is already showing is not shown again, only updated.
        if (!isShowing()) {
            // Posting waits until the anchor's queue runs, for example after its layout pass,
            // before anchoring the popup to it.
            anchor.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        showAsDropDown(anchor, Builder.getXoff(builder), Builder.getYoff(builder));
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

}
