/*
 * Declares typed handles for the reader toolbar layout, thirty-two views in all, plus one
 * view-model slot for the title bar. A subclass resolves every view from the inflated tree and
 * passes them to the constructor in alphabetical order of field name. The constructor stores each
 * view in a final field. The title-bar model enters through the abstract setTitleBar, and unlike
 * the other bindings here, no getter for it is declared. Callers reach the views directly through
 * the public fields, so parameter order and field order must stay in step when a view is added.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

import app.pdf.common.ui.view.CheckMarkView;

import com.airbnb.lottie.LottieAnimationView;
import com.misavan.pdf.reader.shell.edit.text.EditPanel;
import com.misavan.pdf.reader.shell.annotation.SketchPadView;
import com.misavan.pdf.reader.shell.toolbar.EditBarScrollView;
import com.misavan.pdf.reader.shell.toolbar.titlebar.TitleBarVM;
import com.google.android.material.card.MaterialCardView;

public abstract class PdfToolbarLayoutBinding extends ViewDataBinding {

  /**
   * A Lottie animation view, so it is driven through that library's playback methods rather than a
   * plain image setter.
   */
  @NonNull
  public final LottieAnimationView btnPremium;

  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final AppCompatImageView btnUpgradeBannerClose;

  /**
   * editArea and layoutUpgrade are both Material card views, so corner radius and elevation come
   * from the card and not from a background drawable.
   */
  @NonNull
  public final MaterialCardView editArea;

  @NonNull
  public final EditPanel editPanel;

  @NonNull
  public final MaterialCardView layoutUpgrade;

  @NonNull
  public final CheckMarkView markCurrent;

  /**
   * The pdf-prefixed icon fields are AppCompatImageView, which brings image tinting support to
   * older platform versions.
   */
  @NonNull
  public final AppCompatImageView pdfBookmark;

  @NonNull
  public final LinearLayout pdfBottomBar;

  @NonNull
  public final FrameLayout pdfBottomBarItems;

  @NonNull
  public final AppCompatImageView pdfClose;

  @NonNull
  public final LinearLayout pdfEditToolContainer;

  @NonNull
  public final AppCompatImageView pdfMobile;

  @NonNull
  public final AppCompatImageView pdfMore;

  @NonNull
  public final AppCompatImageView pdfOutline;

  @NonNull
  public final AppCompatImageView pdfRedo;

  /**
   * Unlike its neighbours, pdfSave is a LinearLayoutCompat container, not an image view, so image
   * setters do not apply to it.
   */
  @NonNull
  public final LinearLayoutCompat pdfSave;

  @NonNull
  public final AppCompatImageView pdfSearch;

  @NonNull
  public final AppCompatImageView pdfShare;

  @NonNull
  public final FrameLayout pdfTitleBar;

  @NonNull
  public final AppCompatImageView pdfUndo;

  @NonNull
  public final EditBarScrollView scrollView;

  @NonNull
  public final SketchPadView sketchpad;

  @NonNull
  public final LinearLayout styleSelect;

  /**
   * tabAll is a FrameLayout while the other tab fields are TextViews. Code that treats every tab
   * alike must not cast tabAll to TextView.
   */
  @NonNull
  public final FrameLayout tabAll;

  @NonNull
  public final TextView tabAnnot;

  @NonNull
  public final TextView tabConverter;

  @NonNull
  public final TextView tabEdit;

  @NonNull
  public final TextView tabForm;

  @NonNull
  public final TextView tabReader;

  /**
   * Typed only as View, so only generic View methods apply to it.
   */
  @NonNull
  public final View titlebarDivider;

  @NonNull
  public final ImageView vipAd;

  /**
   * Written by subclasses through setTitleBar. With no getter declared, it can be read only from a
   * subclass or from this package.
   */
  protected TitleBarVM mTitleBar;

  public PdfToolbarLayoutBinding(Object _bindingComponent, View _root,
      LottieAnimationView btnPremium, TextView btnUpgrade, AppCompatImageView btnUpgradeBannerClose,
      MaterialCardView editArea, EditPanel editPanel, MaterialCardView layoutUpgrade,
      CheckMarkView markCurrent, AppCompatImageView pdfBookmark, LinearLayout pdfBottomBar,
      FrameLayout pdfBottomBarItems, AppCompatImageView pdfClose, LinearLayout pdfEditToolContainer,
      AppCompatImageView pdfMobile, AppCompatImageView pdfMore, AppCompatImageView pdfOutline,
      AppCompatImageView pdfRedo, LinearLayoutCompat pdfSave, AppCompatImageView pdfSearch,
      AppCompatImageView pdfShare, FrameLayout pdfTitleBar, AppCompatImageView pdfUndo,
      EditBarScrollView scrollView, SketchPadView sketchpad, LinearLayout styleSelect,
      FrameLayout tabAll, TextView tabAnnot, TextView tabConverter, TextView tabEdit, TextView tabForm,
      TextView tabReader, View titlebarDivider, ImageView vipAd) {
    // Reserves two observable local fields in ViewDataBinding for an implementation to watch.
    super(_bindingComponent, _root, 2);
    this.btnPremium = btnPremium;
    this.btnUpgrade = btnUpgrade;
    this.btnUpgradeBannerClose = btnUpgradeBannerClose;
    this.editArea = editArea;
    this.editPanel = editPanel;
    this.layoutUpgrade = layoutUpgrade;
    this.markCurrent = markCurrent;
    this.pdfBookmark = pdfBookmark;
    this.pdfBottomBar = pdfBottomBar;
    this.pdfBottomBarItems = pdfBottomBarItems;
    this.pdfClose = pdfClose;
    this.pdfEditToolContainer = pdfEditToolContainer;
    this.pdfMobile = pdfMobile;
    this.pdfMore = pdfMore;
    this.pdfOutline = pdfOutline;
    this.pdfRedo = pdfRedo;
    this.pdfSave = pdfSave;
    this.pdfSearch = pdfSearch;
    this.pdfShare = pdfShare;
    this.pdfTitleBar = pdfTitleBar;
    this.pdfUndo = pdfUndo;
    this.scrollView = scrollView;
    this.sketchpad = sketchpad;
    this.styleSelect = styleSelect;
    this.tabAll = tabAll;
    this.tabAnnot = tabAnnot;
    this.tabConverter = tabConverter;
    this.tabEdit = tabEdit;
    this.tabForm = tabForm;
    this.tabReader = tabReader;
    this.titlebarDivider = titlebarDivider;
    this.vipAd = vipAd;
  }

  /**
   * Abstract, so each implementation decides how a new title-bar model is stored and applied.
   */
  public abstract void setTitleBar(@Nullable TitleBarVM titleBar);
}
