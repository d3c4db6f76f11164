/*
 * Holds the views of layout tab_recent_fragment under a FrameLayout root. There are eighteen
 * children: eleven FrameLayouts, three ImageViews, a Lottie premium button, a TabLayout, a
 * top-line View and a ViewPager2. inflate creates the tree without a parent and hands it to bind.
 * bind looks up each child by the snake_case form of its field name and passes the results in
 * constructor order.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import pdf.sign.protect.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

/** @noinspection SuspiciousNameCombination*/
public final class TabRecentFragmentBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final ImageView allTool;

  @NonNull public final LottieAnimationView btnPremium;

  @NonNull public final ImageView btnSearch;

  @NonNull public final FrameLayout compress;

  @NonNull public final FrameLayout contentLayout;

  @NonNull public final FrameLayout convert;

  @NonNull public final FrameLayout editPdf;

  @NonNull public final FrameLayout imageToPdf;

  @NonNull public final FrameLayout openAll;

  @NonNull public final ImageView openDrawer;

  @NonNull public final FrameLayout password;

  @NonNull public final FrameLayout pinnedHead;

  @NonNull public final FrameLayout sign;

  @NonNull public final FrameLayout stamp;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final FrameLayout toolbar;

  @NonNull public final View topLine;

  /**
   * Named viewPager, unlike viewPager2 in TabFilesFragmentBinding, and looked up by
   * R.id.view_pager.
   */
  @NonNull public final ViewPager2 viewPager;

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * After rootView, the eighteen parameters follow the alphabetical order of the field names.
   * Eleven are FrameLayouts, so a FrameLayout argument passed in the wrong place compiles and
   * binds the field to the wrong view.
   */
  public TabRecentFragmentBinding(
      @NonNull FrameLayout rootView,
      @NonNull ImageView allTool,
      @NonNull LottieAnimationView btnPremium,
      @NonNull ImageView btnSearch,
      @NonNull FrameLayout compress,
      @NonNull FrameLayout contentLayout,
      @NonNull FrameLayout convert,
      @NonNull FrameLayout editPdf,
      @NonNull FrameLayout imageToPdf,
      @NonNull FrameLayout openAll,
      @NonNull ImageView openDrawer,
      @NonNull FrameLayout password,
      @NonNull FrameLayout pinnedHead,
      @NonNull FrameLayout sign,
      @NonNull FrameLayout stamp,
      @NonNull TabLayout tabLayout,
      @NonNull FrameLayout toolbar,
      @NonNull View topLine,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.allTool = allTool;
    this.btnPremium = btnPremium;
    this.btnSearch = btnSearch;
    this.compress = compress;
    this.contentLayout = contentLayout;
    this.convert = convert;
    this.editPdf = editPdf;
    this.imageToPdf = imageToPdf;
    this.openAll = openAll;
    this.openDrawer = openDrawer;
    this.password = password;
    this.pinnedHead = pinnedHead;
    this.sign = sign;
    this.stamp = stamp;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.topLine = topLine;
    this.viewPager = viewPager;
  }

  @NonNull
  public static TabRecentFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params on the XML root take effect only once the caller adds
    // getRoot() to a container.
    return bind(inflater.inflate(R.layout.tab_recent_fragment, null, false));
  }

  @NonNull
  public static TabRecentFragmentBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right, so a rootView that is not a FrameLayout fails the
    // cast with ClassCastException before any of the eighteen lookups runs. For example,
    // R.id.all_tool is looked up first and feeds allTool.
    return new TabRecentFragmentBinding((FrameLayout) rootView,
        need(rootView, R.id.all_tool),
        need(rootView, R.id.btn_premium),
        need(rootView, R.id.btn_search),
        need(rootView, R.id.compress),
        need(rootView, R.id.content_layout),
        need(rootView, R.id.convert),
        need(rootView, R.id.edit_pdf),
        need(rootView, R.id.image_to_pdf),
        need(rootView, R.id.open_all),
        need(rootView, R.id.open_drawer),
        need(rootView, R.id.password),
        need(rootView, R.id.pinned_head),
        need(rootView, R.id.sign),
        need(rootView, R.id.stamp),
        need(rootView, R.id.tab_layout),
        need(rootView, R.id.toolbar),
        need(rootView, R.id.top_line),
        need(rootView, R.id.view_pager));
  }
}
