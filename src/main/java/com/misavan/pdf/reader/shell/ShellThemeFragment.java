package com.misavan.pdf.reader.shell;

import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.viewmanager.ThemeViewsMgr;
import com.gyf.immersionbar.ImmersionBar;

public abstract class ShellThemeFragment<T extends ViewDataBinding> extends ShellFragment<T> {

  @Override public final void configureImmersionBar(ImmersionBar i) {
    int mainColor = ThemeViewsMgr.getMappedColor(0);
    // Unlike ShellFragment, this passes the main bar view even when it is null. Colors derive from
    // mapped theme color 0, made opaque.
    i.titleBar(getMainBarView());
    i.statusBarColorInt(mainColor | 0xFF000000);
    i.navigationBarColorInt(mainColor | 0xFF000000);
    i.transparentNavigationBar();
    i.fitsSystemWindows(true);
  }
}
