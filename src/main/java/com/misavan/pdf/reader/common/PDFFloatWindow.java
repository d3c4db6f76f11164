/*
 * Displays a content view as an attached dialog window over the reader activity's window, using
 * the frame layout's window token. show adds the view at once when the frame layout has a handler.
 * Otherwise show stores a pending runnable and registers an attach listener; on attach, the
 * listener posts that runnable and unregisters itself. hide cancels a pending show, unregisters
 * the listener while still unattached, and removes the view if it was added. setContentView must
 * run before show, since it supplies both the view and the WindowManager.
 */
package com.misavan.pdf.reader.common;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.misavan.pdf.reader.BaseReader;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;
import com.pelveno.tool.util.MiuiUtil;

public final class PDFFloatWindow {
   private final Window anchorWindow;
   @Nullable
   private Runnable mWillShowRun;
   private View mContentView;
   private WindowManager mWindowManager;
   /**
    * Kept apart from mIsShowing because showing can be true while the add is still deferred; hide
    * uses it so it removes only a view that was really added.
    */
   private boolean isAddedToWM;
   @NonNull
   private final PDFFrameLayout.OnAttachStateChangeListener attachedListener;
   private boolean mIsShowing;
   @NonNull
   private final PDFFrameLayout pdfFrameLayout;

   /**
    * Throws when no content view is set; a call while already showing changes nothing.
    */
   public final void show() {
      if (this.mContentView != null) {
         if (!this.mIsShowing) {
            // A non-null handler is the attachment test, the same one
            // PDFFrameLayout.isAttachedToWindow uses.
            if (this.pdfFrameLayout.getHandler() != null) {
               this.mWillShowRun = null;
               this.addWindowView();
            } else {
               // the layout is not attached yet, add the view once it is
               this.mWillShowRun = new Runnable() {
                  @Override
                  public final void run() {
                     PDFFloatWindow.this.addWindowView();
                  }
               };
               this.pdfFrameLayout.addOnAttachStateChangeListener(this.attachedListener);
            }

            // Set even when the add is deferred, so a second show does not register the listener
            // again.
            this.mIsShowing = true;
         }

      } else {
         throw new RuntimeException("ContentView is NULL, please set contentView before show it.");
      }
   }

   public final boolean isShowing() {
      return this.mIsShowing;
   }

   public final void hide() {
      boolean isShowing = this.mIsShowing;
      if (isShowing) {
         Runnable willShowRun = this.mWillShowRun;
         if (willShowRun != null) {
            // Cancels the runnable in case onAttached already posted it but it has not run yet.
            HandlerUtil.getInstance().removeCallbacks(willShowRun);
            this.mWillShowRun = null;
         }

         // Still unattached means the attach listener is still registered and must be removed, or
         // a later attach would re-add the window.
         if (this.pdfFrameLayout.getHandler() == null) {
            this.mWillShowRun = null;
            this.pdfFrameLayout.removeOnAttachStateChangeListener(this.attachedListener);
         }

         if (this.isAddedToWM) {
            this.mWindowManager.removeViewImmediate(this.mContentView);
            this.isAddedToWM = false;
         }

         this.mIsShowing = false;
      }

   }

   public final void addWindowView() {
      // The frame layout's token ties this dialog-type window to the activity window it sits on.
      IBinder windowToken = this.pdfFrameLayout.getWindowToken();
      @NonNull
      WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
      lp.gravity = Gravity.CENTER;
      lp.width = WindowManager.LayoutParams.MATCH_PARENT;
      lp.height = WindowManager.LayoutParams.MATCH_PARENT;
      lp.format = PixelFormat.TRANSLUCENT;
      @NonNull
      Window anchorWindow = this.anchorWindow;
      // One flag set is used when the anchor window has FLAG_FULLSCREEN, the other otherwise.
      boolean isFullscreen = (anchorWindow.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;

      int flags;
      if (isFullscreen) {
         flags = 66824;
      } else {
         flags = 65800;
      }

      lp.flags = flags;
      lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
      lp.token = windowToken;
      MiuiUtil.applyExtraFlags(lp, anchorWindow);
      MiuiUtil.setDarkStatusBar(this.mContentView);
      // There is no check against adding twice here; show's mIsShowing guard is what prevents it.
      this.mWindowManager.addView(this.mContentView, lp);
      this.isAddedToWM = true;
   }

   /**
    * The WindowManager comes from the view's context; a null view leaves the earlier WindowManager
    * in place.
    */
   public final void setContentView(@Nullable View view) {
      this.mContentView = view;
      if (view != null) {
         this.mWindowManager = (WindowManager)view.getContext().getSystemService(Context.WINDOW_SERVICE);
      }

   }

   public PDFFloatWindow(@NonNull BaseReader reader) {
      this.anchorWindow = reader.getWindow();
      @NonNull
      PDFFrameLayout frameLayout = BaseReader.getViewMgr().getFrameLayout();
      this.pdfFrameLayout = frameLayout;
      // Posting instead of running inline defers the add until after the attach pass. Removing
      // itself during dispatch works because the frame layout iterates over a CopyOnWriteArrayList
      // snapshot.
      this.attachedListener = new PDFFrameLayout.OnAttachStateChangeListener() {
         @Override
         public final void onAttached() {
            PDFFloatWindow window = PDFFloatWindow.this;
            if (getWillShowRun(window) != null) {
               HandlerUtil.getInstance().post(getWillShowRun(window));
            }
            getFrameLayout(window).removeOnAttachStateChangeListener(getAttachedListener(window));
         }
      };
   }

   /**
    * Static accessors let the anonymous listener reach this window's private state.
    */
   public static Runnable getWillShowRun(PDFFloatWindow obj) {
      return obj.mWillShowRun;
   }

   public static PDFFrameLayout getFrameLayout(PDFFloatWindow obj) {
      return obj.pdfFrameLayout;
   }

   public static PDFFrameLayout.OnAttachStateChangeListener getAttachedListener(PDFFloatWindow obj) {
      return obj.attachedListener;
   }
}
