/*
 * Shows an inflated circular progress layout inside a PDFFloatWindow over the reader activity, and
 * acts as the window-control entry that WindowsMgr stores and later dismisses. show and hide call
 * through only when the float window's showing state differs, so repeated calls do nothing.
 */
package com.misavan.pdf.reader.common;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.misavan.pdf.reader.BaseReader;
import com.misavan.pdf.reader.R;

public final class CircleProgressBar implements IWindowCtrlListener {
   private final View mContentView;
   private final PDFFloatWindow pdfFloatWindow;

   public CircleProgressBar(@NonNull BaseReader reader) {
      // With a null parent, the root view's layout attributes are not applied; the float window
      // supplies full-size window params when the view is added.
      View contentView = LayoutInflater.from(reader).inflate(R.layout.layout_circle_progress_bar, null);
      PDFFloatWindow floatWindow = new PDFFloatWindow(reader);
      this.mContentView = contentView;
      this.pdfFloatWindow = floatWindow;
      floatWindow.setContentView(contentView);
   }

   @Override
   public final CircleProgressBar getBar() {
      return this;
   }

   @Override
   public final void dismiss() {
      // Dismissing only hides the float window, so the same instance can be shown again.
      this.hide();
   }

   public final void hide() {
      @NonNull
      PDFFloatWindow floatWindow = this.pdfFloatWindow;
      if (floatWindow.isShowing()) {
         floatWindow.hide();
      }

   }

   public final void show() {
      @NonNull
      PDFFloatWindow floatWindow = this.pdfFloatWindow;
      if (!floatWindow.isShowing()) {
         floatWindow.show();
      }

   }
}
