/*
 * Keeps reader UI state in one lazily created instance: full-screen and search flags, the current
 * function, sign rectangles keyed by string, first-page render status and the saved reading
 * position of the open document. Other code registers Runnables under an integer type, and
 * full-screen and search changes call notifyObservers, which posts them to the main thread instead
 * of running them inline. Observer lists are synchronized, while the plain flags are not.
 * disposeInternal drops the posts pending on its main-thread handler and the instance, so the next
 * getInstance builds new state.
 */
package com.misavan.pdf.reader.datacenter;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.misavan.pdf.reader.controller.docmanager.DocumentMgr;
import com.misavan.pdf.reader.controller.docmanager.PermissionMgr;
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.controller.readmemory.ReadMemoryUtil;
import com.misavan.pdf.reader.controller.readmemory.model.ReadMemory;
import com.misavan.pdf.reader.reader.readoptions.ReadOptions;
import com.pelveno.core.common.imageloader.utils.HandlerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class DataStates extends AbsInstance {
  /**
   * Set by getInstance on first use and reset to null by disposeInternal, so the next getInstance
   * starts with fresh state.
   */
  private static DataStates _instance = null;
  
  /**
   * Holds observer lists keyed by notification type and is guarded by synchronizing on this array;
   * type 0 is used for full-screen changes and type 3 for search changes.
   */
  private final SparseArray<List<Runnable>> allObserved;
  
  private int mCurFunction = 0;
  
  private final Handler mHandler;
  
  private final HashMap<String, RectF> mSignStateRectFs;
  
  private ReadMemory mReadMemory = null;
  
  private final AtomicBoolean isEnterFullScreen;
  
  private boolean enableEnterFullScreen;
  
  private boolean isEnterSearch;
  
  private boolean isFirstPageRenderFinish;
  
  private boolean isFullScreen;
  
  private boolean mReflowLogicLoadMemory;
  
  public DataStates() {
    this.mHandler = new Handler(Looper.getMainLooper());
    this.isEnterFullScreen = new AtomicBoolean(false);
    this.allObserved = new SparseArray<List<Runnable>>();
    this.isFullScreen = false;
    this.enableEnterFullScreen = true;
    this.isEnterSearch = false;
    this.mReflowLogicLoadMemory = true;
    this.mSignStateRectFs = new HashMap<String, RectF>();
  }
  
  public static AtomicBoolean getEnterFullScreenFlag(DataStates states) {
    return states.isEnterFullScreen;
  }
  
  public static synchronized DataStates getInstance() {
    if (_instance == null)
      _instance = new DataStates(); 
    return _instance;
  }
  
  public static boolean isReflowMode() {
    boolean bool;
    if (ReadOptions.getInstance().getReadMode() == 16) {
      bool = true;
    } else {
      bool = false;
    } 
    return bool;
  }
  
  public final void addObserver(int type, Runnable runnable) {
    synchronized (this.allObserved) {
      List<Runnable> existing = this.allObserved.get(type);
      List<Runnable> list = existing;
      if (existing == null) {
        list = new ArrayList<Runnable>();
        this.allObserved.put(type, list);
      } 
      list.add(runnable);
      return;
    } 
  }
  
  public final void addSignStateRectF(String key) {
    // Registers the key with a null rectangle, so getSignStateRectF returns null both for such
    // keys and for unknown ones; an existing entry is kept.
    if (!this.mSignStateRectFs.containsKey(key))
      this.mSignStateRectFs.put(key, null); 
  }
  
  public final void clearObservers(int type) {
    synchronized (this.allObserved) {
      List<Runnable> list = this.allObserved.get(type);
      if (list == null || list.isEmpty())
        return; 
      list.clear();
      return;
    } 
  }
  
  public final void disableReflowLoadMemory() {
    this.mReflowLogicLoadMemory = false;
  }
  
  @Override
  public final void disposeInternal() {
    this.mHandler.removeCallbacksAndMessages(null);
    _instance = null;
  }
  
  public final void enterFullScreen(final boolean isFullScreen) {
    if (!this.enableEnterFullScreen)
      return; 
    if (this.isEnterFullScreen.get())
      return; 
    // Asking for the current state neither notifies observers nor starts the lockout.
    if (this.isFullScreen == isFullScreen)
      return; 
    // Example: enterFullScreen(true) followed by enterFullScreen(false) 200 ms later leaves
    // isFullScreen true, since the flag is still set; a call made after the reset takes effect.
    this.isEnterFullScreen.set(true);
    this.isFullScreen = isFullScreen;
    notifyObservers(0);
    // Further toggles are ignored until this delayed reset runs.
    HandlerUtil.getInstance().postDelayed(new Runnable() {
          @Override
          public final void run() {
            DataStates.getEnterFullScreenFlag(DataStates.this).set(false);
          }
        },  1000L);
  }
  
  public final RectF getSignStateRectF(String key) {
    return this.mSignStateRectFs.get(key);
  }
  
  public final boolean isCurFunctionPrimary() {
    boolean bool;
    if (this.mCurFunction == 1) {
      bool = true;
    } else {
      bool = false;
    } 
    return bool;
  }
  
  public final boolean isEnableEnterFullScreen() {
    return this.enableEnterFullScreen;
  }
  
  public final boolean isEnterSearch() {
    return this.isEnterSearch;
  }
  
  public final boolean isFirstPageRenderFinished() {
    return this.isFirstPageRenderFinish;
  }
  
  public final ReadOptions getReadOptions() {
    return ReadOptions.getInstance();
  }

  public final boolean isFullScreen() {
    return this.isFullScreen;
  }
  
  public final ReadMemory getReadMemory() {
    // Loaded once from the current document path and cached; a null result is not cached, so the
    // load is retried on the next call.
    if (this.mReadMemory == null)
      this.mReadMemory = ReadMemoryUtil.loadMemory(DocumentMgr.getInstance().getSourceFilePath()); 
    return this.mReadMemory;
  }
  
  /** Whether the reflow logic still has a saved reading position to start from. */
  public final boolean hasReadMemory() {
    // The flag is tested first, so after disableReflowLoadMemory no load is attempted.
    return this.mReflowLogicLoadMemory && getReadMemory() != null;
  }

  public final void clearReadMemory() {
    // Only turns the flag off; the cached ReadMemory stays and getReadMemory still returns it.
    disableReflowLoadMemory();
  }

  /** The background of the read options is a night one. */
  public static boolean isNightMode() {
    return ReadOptions.getInstance().getReadBG().isNightMode();
  }

  /** Text can't be selected when the document forbids copying its text (permission 16). */
  public final boolean isSelectDisabled() {
    PermissionMgr permissionMgr = DocumentMgr.getInstance().getPermissionMgr();
    // A missing permission manager also counts as disabled.
    return permissionMgr == null || !permissionMgr.hasPermission(16);
  }

  /** Images are picked out of the page under the same copy permission as text. */
  public final boolean isImageSelectDisabled() {
    return isSelectDisabled();
  }

  public final boolean isReflowLogicLoadMemory() {
    return this.mReflowLogicLoadMemory;
  }
  
  public final void notifyObservers(int type) {
    synchronized (this.allObserved) {
      List<Runnable> list = this.allObserved.get(type);
      if (list != null && !list.isEmpty())
        for (Runnable runnable : list) {
          // Removing before posting keeps at most one pending run per Runnable, so a Runnable
          // added twice or notified twice before the main thread runs it still runs once.
          this.mHandler.removeCallbacks(runnable);
          this.mHandler.post(runnable);
        }  
      return;
    } 
  }
  
  public final void removeObserver(int type, Runnable runnable) {
    synchronized (this.allObserved) {
      List<Runnable> list = this.allObserved.get(type);
      if (list == null || list.isEmpty())
        return; 
      if (!list.contains(runnable))
        return; 
      // Also cancels a pending post of the Runnable; clearObservers, by contrast, leaves already
      // posted runs in the queue.
      if (list.remove(runnable))
        this.mHandler.removeCallbacks(runnable); 
      return;
    } 
  }
  
  public final void setEnableEnterFullScreen(boolean enableEnterFullScreen) {
    this.enableEnterFullScreen = enableEnterFullScreen;
  }
  
  public final void setEnterSearch(boolean isEnterSearch) {
    // Observers of type 3 hear only real changes.
    if (this.isEnterSearch != isEnterSearch) {
      this.isEnterSearch = isEnterSearch;
      notifyObservers(3);
    } 
    // Any call made while search is on sets the current function to 4, so isCurFunctionPrimary is
    // false; leaving search does not change it.
    if (this.isEnterSearch)
      this.mCurFunction = 4; 
  }
  
  public final void setFirstPageRenderFinish() {
    this.isFirstPageRenderFinish = true;
  }
}
