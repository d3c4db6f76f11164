/*
 * Waits for the first frame drawn by any tracked activity, then calls HardwareConfigState.a().d()
 * from a runnable posted through Util.f(). It also sets isFirstFrameSet so later calls to a return
 * at once, and it clears the pending set. Activities are weak keys, so tracking them does not keep
 * them alive.
 */
package com.bumptech.glide.manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

final class FirstFrameWaiter implements FrameWaiter {
  /**
   * Weak-keyed set. add returns false for an activity already present, so each activity gets at
   * most one draw listener.
   */
  final Set<Activity> pendingActivities = Collections.newSetFromMap(new WeakHashMap<>());
  /**
   * volatile so that the write from the posted runnable is seen by any thread that later calls a.
   */
  volatile boolean isFirstFrameSet;

  public FirstFrameWaiter() {}

  /**
   * Calls {@link HardwareConfigState#d()} the first time a {@link android.view.View} in
   * the given activity draws a frame.
   */
  @Override
  public void a(Activity activity) {
    if (isFirstFrameSet) {
      return;
    }

    if (pendingActivities.add(activity)) {
      final View view = activity.getWindow().getDecorView();
      final ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
      final ViewTreeObserver.OnDrawListener drawListener = new ViewTreeObserver.OnDrawListener() {
        @Override
        public void onDraw() {
          // Keeps a reference to this listener so the runnable can unregister it from the same
          // view.
          final ViewTreeObserver.OnDrawListener listener = this;
          Runnable markAsDrawn =
              new Runnable() {
                @Override
                public void run() {
                  HardwareConfigState.a().d();
                  isFirstFrameSet = true;
                  view.getViewTreeObserver().removeOnDrawListener(listener);
                  // Only this view's listener was removed. Clearing the set drops the weak
                  // references to every other pending activity.
                  pendingActivities.clear();
                }
              };
          // Runs on the main thread handler instead of inside the draw pass.
          Util.f().post(markAsDrawn);
        }
      };
      viewTreeObserver.addOnDrawListener(drawListener);
    }
  }
}
