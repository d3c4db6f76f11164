/*
 * Process-wide singleton that owns one SystemUiHelper for the current activity and passes its
 * visibility changes on to registered listeners. The helper is created lazily by
 * getSystemUiHelper, and only once AbsInstance's mActivity is set; until then getSystemUiHelper
 * returns null and isVisible reports false. disposeInternal drops the listeners, the helper and
 * the singleton itself, so the next getInstance builds a fresh manager.
 */
package com.misavan.pdf.reader.shell;

import app.pdf.common.system.SystemUiHelper;

import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;

import java.util.ArrayList;

public final class SystemUiManager extends AbsInstance
    implements SystemUiHelper.OnVisibilityChangeListener {

  private static SystemUiManager sInstance;

  private SystemUiHelper mSystemUiHelper;

  // Listeners notified when the system ui visibility changes.
  private ArrayList<SystemUiHelper.OnVisibilityChangeListener> mSystemUiListeners;

  public static SystemUiManager getInstance() {
    if (sInstance == null) {
      synchronized (SystemUiManager.class) {
        if (sInstance == null) {
          sInstance = new SystemUiManager();
        }
      }
    }
    return sInstance;
  }

  @Override public final void disposeInternal() {
    if (mSystemUiListeners != null) {
      mSystemUiListeners.clear();
    }
    mSystemUiListeners = null;
    mSystemUiHelper = null;
    sInstance = null;
  }

  @Override public final void onVisibilityChange(final boolean visible) {
    if (mSystemUiListeners == null) {
      return;
    }
    // Listeners run in the order they were added, and a listener added twice is called twice.
    for (SystemUiHelper.OnVisibilityChangeListener listener : mSystemUiListeners) {
      listener.onVisibilityChange(visible);
    }
  }

  public final void addOnVisibilityChangeListener(
      SystemUiHelper.OnVisibilityChangeListener systemUiVisibilityChangeListener) {
    if (mSystemUiListeners == null) {
      mSystemUiListeners = new ArrayList<>();
    }
    mSystemUiListeners.add(systemUiVisibilityChangeListener);
  }

  public final SystemUiHelper getSystemUiHelper() {
    if (mSystemUiHelper == null) {
      initSystemUiHelper();
    }
    return mSystemUiHelper;
  }

  public final void initSystemUiHelper() {
    if (mActivity == null) {
      return;
    }
    mSystemUiHelper = new SystemUiHelper(mActivity, this);
  }

  public final boolean isVisible() {
    return mSystemUiHelper != null && mSystemUiHelper.isShowing();
  }

  public final void removeOnVisibilityChangeListener(
      SystemUiHelper.OnVisibilityChangeListener systemUiVisibilityChangeListener) {
    if (mSystemUiListeners == null) {
      return;
    }
    // ArrayList.remove drops only the first occurrence, so a listener added twice must be removed
    // twice.
    mSystemUiListeners.remove(systemUiVisibilityChangeListener);
  }
}
