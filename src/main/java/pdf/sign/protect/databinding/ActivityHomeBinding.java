/*
 * Holds typed references for a drawer-based home layout: the DrawerLayout root plus twenty-two
 * public fields, one of them the nested HomeTopLayoutBinding. It has no inflate or bind, so every
 * reference comes straight from whoever calls the constructor.
 */
package pdf.sign.protect.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

public final class ActivityHomeBinding {
  /**
   * Kept private and exposed through getRoot; the public drawerLayout field is set from its own
   * argument, so the two are the same object only if the caller passes the same view twice.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final MaterialCardView addPdfView;

  @NonNull
  public final TextView apps;

  @NonNull
  public final LottieAnimationView btnPremium;

  @NonNull
  public final ImageView btnSearch;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final FrameLayout openAll;

  @NonNull
  public final ImageView openDrawer;

  @NonNull
  public final FrameLayout pinnedHead;

  @NonNull
  public final TextView rate;

  @NonNull
  public final TextView shareThis;

  @NonNull
  public final LinearLayout sideSaleBtn;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout toolbar;

  /**
   * A nested binding object, not a View; its members are defined by HomeTopLayoutBinding.
   */
  @NonNull
  public final HomeTopLayoutBinding topLayout;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView versionTextView;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityHomeBinding(@NonNull DrawerLayout rootView, @NonNull TextView about,
      @NonNull FrameLayout adContainer, @NonNull MaterialCardView addPdfView, @NonNull TextView apps,
      @NonNull LottieAnimationView btnPremium, @NonNull ImageView btnSearch,
      @NonNull FrameLayout contentLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView feedback, @NonNull FrameLayout openAll, @NonNull ImageView openDrawer,
      @NonNull FrameLayout pinnedHead, @NonNull TextView rate, @NonNull TextView shareThis,
      @NonNull LinearLayout sideSaleBtn, @NonNull TabLayout tabLayout, @NonNull FrameLayout toolbar,
      @NonNull HomeTopLayoutBinding topLayout, @NonNull View topLine, @NonNull TextView update,
      @NonNull TextView versionTextView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.about = about;
    this.adContainer = adContainer;
    this.addPdfView = addPdfView;
    this.apps = apps;
    this.btnPremium = btnPremium;
    this.btnSearch = btnSearch;
    this.contentLayout = contentLayout;
    this.drawerLayout = drawerLayout;
    this.feedback = feedback;
    this.openAll = openAll;
    this.openDrawer = openDrawer;
    this.pinnedHead = pinnedHead;
    this.rate = rate;
    this.shareThis = shareThis;
    this.sideSaleBtn = sideSaleBtn;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.topLayout = topLayout;
    this.topLine = topLine;
    this.update = update;
    this.versionTextView = versionTextView;
    this.viewPager = viewPager;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }
}
