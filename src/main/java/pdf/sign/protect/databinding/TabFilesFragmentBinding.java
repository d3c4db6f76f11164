/*
 * Holds the views of layout tab_files_fragment under a ConstraintLayout root: a TabLayout, a
 * ViewPager2, a Lottie premium button, search and drawer ImageViews, and a top-line View. inflate
 * builds the tree without a parent and delegates to bind. bind looks up each child by the
 * snake_case form of its field name.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import pdf.sign.protect.R;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

/** @noinspection SuspiciousNameCombination*/
public final class TabFilesFragmentBinding {

  @NonNull private final ConstraintLayout rootView;

  /**
   * A LottieAnimationView from the Airbnb Lottie library, not an ImageView like btnSearch and
   * openDrawer.
   */
  @NonNull public final LottieAnimationView btnPremium;

  @NonNull public final ImageView btnSearch;

  @NonNull public final ImageView openDrawer;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final View topLine;

  @NonNull public final ViewPager2 viewPager2;

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public TabFilesFragmentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView btnPremium,
      @NonNull ImageView btnSearch,
      @NonNull ImageView openDrawer,
      @NonNull TabLayout tabLayout,
      @NonNull View topLine,
      @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.btnPremium = btnPremium;
    this.btnSearch = btnSearch;
    this.openDrawer = openDrawer;
    this.tabLayout = tabLayout;
    this.topLine = topLine;
    this.viewPager2 = viewPager2;
  }

  @NonNull
  public static TabFilesFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller attaches getRoot() and the root's XML layout params apply only
    // after that.
    return bind(inflater.inflate(R.layout.tab_files_fragment, null, false));
  }

  @NonNull
  public static TabFilesFragmentBinding bind(@NonNull View rootView) {
    // The cast requires the ConstraintLayout root. btnSearch and openDrawer are both ImageViews,
    // so swapping their two lookups would still compile; the order here matches the constructor.
    return new TabFilesFragmentBinding((ConstraintLayout) rootView,
        need(rootView, R.id.btn_premium),
        need(rootView, R.id.btn_search),
        need(rootView, R.id.open_drawer),
        need(rootView, R.id.tab_layout),
        need(rootView, R.id.top_line),
        need(rootView, R.id.view_pager2));
  }
}
