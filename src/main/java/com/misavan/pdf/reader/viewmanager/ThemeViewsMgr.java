/*
 * Keeps a process-wide map of theme colors, read from the reader styleable for the current read
 * theme, with Integer.MIN_VALUE meaning a color is absent. init stores the activity and loads the
 * map. notifyThemeChanged reloads it before telling each registered callback. Static helpers apply
 * colors to views and choose a background drawable from the render view's read background mode.
 */
package com.misavan.pdf.reader.viewmanager;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.misavan.pdf.reader.BaseReader;
import com.misavan.pdf.reader.R;
import com.misavan.pdf.reader.controller.instancemanager.AbsInstance;
import com.misavan.pdf.reader.datacenter.DataStates;
import com.misavan.pdf.reader.reader.readoptions.ReadOptions;

import java.util.ArrayList;

public final class ThemeViewsMgr extends AbsInstance {

  /**
   * Static, so the colors outlive any one instance until disposeInternal clears them. Keys are
   * styleable indices 0 to 4.
   */
  private static final SparseIntArray colorMap = new SparseIntArray();
  private static ThemeViewsMgr instance = null;
  private final ArrayList<ThemeCallback> themeViews = new ArrayList<>();

  public static int getMappedColor(int index) {
    // Gives Integer.MIN_VALUE for an index that was never loaded, which setTextViewsColor treats
    // as "leave unchanged".
    return colorMap.get(index, Integer.MIN_VALUE);
  }

  /**
   * Created lazily. disposeInternal sets instance back to null, so the next call builds a fresh
   * manager.
   */
  public static ThemeViewsMgr getInstance() {
    if (instance == null) {
      synchronized (ThemeViewsMgr.class) {
        if (instance == null) {
          instance = new ThemeViewsMgr();
        }
      }
    }
    return instance;
  }

  public static int getThemeDrawableRes() {
    // Modes 2, 4, 8 and 16 each get their own drawable. Any other mode, including the fallback 1,
    // gets the default.
    switch (getReadBgMode()) {
      case 2:
        return 2131231611;
      case 4:
        return 2131231614;
      case 8:
        return 2131231612;
      case 16:
        return 2131231613;
    }
    return 2131231711;
  }

  public static int getReadBgMode() {
    // Falls back to mode 1 when the factory, its view manager or its render view is missing.
    if (ViewMgrFac.ViewMgrFacInstance.getInstance() != null
        && ViewMgrFac.ViewMgrFacInstance.getInstance().getPhoneViewMgr() != null
        && ViewMgrFac.ViewMgrFacInstance.getInstance().getPhoneViewMgr().getRenderView() != null) {
      return ViewMgrFac.ViewMgrFacInstance.getInstance().getPhoneViewMgr().getRenderView()
          .getReadBGMode();
    }
    return 1;
  }

  public static void setViewsBackgroundColor(int color, View... view) {
    for (View v : view) {
      v.setBackgroundColor(color);
    }
  }

  public static void tintImageViews(int color, ImageView... view) {
    for (ImageView v : view) {
      Drawable drawable = v.getDrawable();
      if (drawable != null) {
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // users of the same drawable.
        drawable = drawable.mutate();
        DrawableCompat.setTint(drawable, color);
        v.setImageDrawable(drawable);
      }
    }
  }

  public static void setTextViewsColor(int color, TextView... textView) {
    for (TextView v : textView) {
      // A MIN_VALUE color means the theme supplied none, so every text view keeps its current
      // color.
      if (color != Integer.MIN_VALUE) {
        v.setTextColor(color);
      }
    }
  }

  @Override
  public void disposeInternal() {
    themeViews.clear();
    colorMap.clear();
    // After this, getMappedColor returns MIN_VALUE for all indices until init loads the colors
    // again.
    instance = null;
  }

  @Override
  public void init(BaseReader activity) {
    super.init(activity);
    loadThemeColors();
  }

  public void loadThemeColors() {
    // Before init there is no activity, so the map is left as it was.
    if (mActivity == null) {
      return;
    }
    try {
      // Cleared first, so a failure partway through leaves the unread indices at MIN_VALUE rather
      // than holding old colors.
      colorMap.clear();
      DataStates.getInstance();
      int theme = ReadOptions.getInstance().getReadTheme();
      TypedArray typedArray = mActivity.obtainStyledAttributes(theme, R.styleable.reader);
      colorMap.put(0, typedArray.getColor(0, Integer.MIN_VALUE));
      colorMap.put(3, typedArray.getColor(3, Integer.MIN_VALUE));
      colorMap.put(1, typedArray.getColor(1, Integer.MIN_VALUE));
      colorMap.put(4, typedArray.getColor(4, Integer.MIN_VALUE));
      colorMap.put(2, typedArray.getColor(2, Integer.MIN_VALUE));
      typedArray.recycle();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void notifyThemeChanged() {
    // Reloads before notifying, so each callback reads the new colors through getMappedColor.
    loadThemeColors();
    for (ThemeCallback themeViewCallback : themeViews) {
      themeViewCallback.onThemeChanged();
    }
  }

  public void addThemeCallback(ThemeCallback themeViewCallback) {
    // Duplicates are ignored, so each callback runs once per theme change.
    if (!themeViews.contains(themeViewCallback)) {
      themeViews.add(themeViewCallback);
    }
  }

  public void removeThemeCallback(ThemeCallback themeViewCallback) {
    themeViews.remove(themeViewCallback);
  }

  public interface ThemeCallback {
    void onThemeChanged();
  }
}
