package pdf.sign.protect.databinding;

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

  @NonNull public final LottieAnimationView btnPremium;

  @NonNull public final ImageView btnSearch;

  @NonNull public final ImageView openDrawer;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final View topLine;

  /**
   * Pairing viewPager2 with tabLayout is left to the caller; this class only holds both
   * references.
   */
  @NonNull public final ViewPager2 viewPager2;

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Views are passed by position. btnSearch and openDrawer are both ImageViews, so swapping them
   * compiles but binds the wrong icon.
   */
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
}
