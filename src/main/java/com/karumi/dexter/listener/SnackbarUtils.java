package com.karumi.dexter.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.karumi.dexter.R;

import snackbar.ManagerCallback;
import snackbar.Snackbar;
import snackbar.SnackbarCallback;
import snackbar.SnackbarManager;
import snackbar.SnackbarRecord;

public class SnackbarUtils {

  /**
   * Walks up from the given view to find a host: the first CoordinatorLayout wins, then the
   * FrameLayout with id android.R.id.content, else the outermost FrameLayout passed on the way up.
   * A null view, or a chain with neither kind of layout, ends with an IllegalArgumentException.
   */
  public static void show(View view, String text, int duration, String actionText, final View.OnClickListener clickListener,
                          SnackbarCallback callback) {
    ViewGroup parent = null;
    View currentView = view;
    while (true) {
      if (currentView instanceof CoordinatorLayout) {
        // We've found a CoordinatorLayout, use it
        parent = (ViewGroup) currentView;
        break;
      } else if (currentView instanceof FrameLayout) {
        if (currentView.getId() == android.R.id.content) {
          // If we've hit the decor content view, then we didn't find a CoL in the
          // hierarchy, so use it.
          parent = (ViewGroup) currentView;
          break;
        }
        // It's not the content view but we'll use it as our fallback
        parent = (ViewGroup) currentView;
      }
      if (currentView != null) {
        // Else, we will loop and crawl up the view hierarchy and try to find a parent
        ViewParent p = currentView.getParent();
        // A parent that is not a View ends the walk here.
        currentView = p instanceof View ? (View) p : null;
      }
      if (currentView == null) {
        // If we reach here when currentView == null, then we didn't find a CoordinatorLayout
        break;
      }
    }
    if (parent == null) {
      throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
    }
    final Context context = parent.getContext();
    final LayoutInflater inflater = LayoutInflater.from(context);
    // Both theme attributes at index 0 and 1 must resolve to pick the newer layout; if either is
    // missing the design layout is used. The array is recycled before inflating.
    final TypedArray a = context.obtainStyledAttributes(Snackbar.THEME_ATTRS);
    final int snackbarTextId = a.getResourceId(0, -1);
    final int actionTextId = a.getResourceId(1, -1);
    boolean hasThemeSnackbar = snackbarTextId != -1 && actionTextId != -1;
    a.recycle();
    // attachToRoot is false, so the parent only supplies layout params and the Snackbar does the
    // attaching.
    final SnackbarContentLayout inner =
            (SnackbarContentLayout) inflater.inflate(hasThemeSnackbar ? R.layout.mtrl_layout_snackbar_include :
                            R.layout.design_layout_snackbar_include,
                    parent,
                    false);
    final Snackbar snackbar = new Snackbar(context, parent, inner, inner);
    final TextView tv = ((SnackbarContentLayout) snackbar.snackbarLayout.getChildAt(0)).getMessageView();
    tv.setText(text);
    snackbar.duration = duration;
    // If either argument is null the action button is left as inflated and hasAction is not
    // touched. An empty actionText hides the button and clears its listener.
    if (actionText != null && clickListener != null) {
      final Button actionButton = ((SnackbarContentLayout) snackbar.snackbarLayout.getChildAt(0)).getActionView();
      if (!TextUtils.isEmpty(actionText)) {
        snackbar.hasAction = true;
        actionButton.setVisibility(View.VISIBLE);
        actionButton.setText(actionText);
        actionButton.setOnClickListener(
                new callbacks.ActionClickListener(5, snackbar, clickListener));
      } else {
        actionButton.setVisibility(View.GONE);
        actionButton.setOnClickListener(null);
        snackbar.hasAction = false;
      }
    }
    final SnackbarManager manager = SnackbarManager.getInstance();
    final int duration1;
    int recommendedDuration;
    // -2 is kept as is. Otherwise API 29+ asks the AccessibilityManager, adding the controls flag
    // when there is an action. Older APIs switch to -2 when an action is shown and touch
    // exploration is on.
    if (snackbar.duration == -2) {
      recommendedDuration = -2;
    } else {
      final AccessibilityManager accessibilityManager;
      if (Build.VERSION.SDK_INT >= 29) {
        duration1 = snackbar.duration;
        accessibilityManager = snackbar.accessibilityManager;
        int flags;
        if (snackbar.hasAction) {
          flags = AccessibilityManager.FLAG_CONTENT_CONTROLS;
        } else {
          flags = AccessibilityManager.FLAG_CONTENT_ICONS;
        }
        recommendedDuration = accessibilityManager.getRecommendedTimeoutMillis(
                duration1,
                (AccessibilityManager.FLAG_CONTENT_ICONS
                        | AccessibilityManager.FLAG_CONTENT_TEXT
                        | flags));
      } else {
        duration1 = snackbar.duration;
        accessibilityManager = snackbar.accessibilityManager;
        if (snackbar.hasAction && accessibilityManager.isTouchExplorationEnabled()) {
          recommendedDuration = -2;
        } else {
          recommendedDuration = duration1;
        }
      }
    }
    final ManagerCallback content = snackbar.managerCallback;
    // Record state is only changed under the manager lock.
    synchronized (manager.lock) {
      if (manager.isCurrent(content)) {
        // The callback is already the current one. We'll just update the duration
        final SnackbarRecord currentSnackbarRecord = manager.currentRecord;
        currentSnackbarRecord.duration = recommendedDuration;

        // If this is the SnackbarRecord that is currently being shown, we'll just cancel and reschedule it
        manager.handler.removeCallbacksAndMessages(currentSnackbarRecord);
        manager.scheduleTimeout(manager.currentRecord);
      } else {
        // Else, we update or create the next record and queue it
        if (manager.nextRecord != null && content != null && manager.nextRecord.callback.get() == content) {
          manager.nextRecord.duration = recommendedDuration;
        } else {
          manager.nextRecord = new SnackbarRecord(recommendedDuration, content);
        }
        final SnackbarRecord currentSnackbarRecord = manager.currentRecord;
        // When cancelRecord returns true, the next record stays queued and this call does not show
        // it.
        if (currentSnackbarRecord == null || !manager.cancelRecord(currentSnackbarRecord, 4)) {
          // Otherwise drop the current record and show the next one
          manager.currentRecord = null;
          manager.showNextRecord();
        }
      }
    }
  }
}
