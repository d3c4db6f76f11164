package pdf.sign.protect.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

/**
 * The root is a DrawerLayout; drawerLayout is kept as a separate field, and homeDrawerHeader is a
 * nested binding.
 */
public final class ActivityHomeRootBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final TextView apps;

  @NonNull
  public final TextView btnUpgrade;

  @NonNull
  public final AppCompatImageView btnUpgradeBannerClose;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final MaterialCardView homeCreate;

  /**
   * A nested binding rather than a view, so its own views are reached through it.
   */
  @NonNull
  public final HomeDrawerHeaderBinding homeDrawerHeader;

  @NonNull
  public final MaterialCardView layoutUpgrade;

  @NonNull
  public final TextView manageShortcuts;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final TextView rate;

  @NonNull
  public final View setLine;

  @NonNull
  public final TextView shareThis;

  @NonNull
  public final LinearLayout sideSaleBtn;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvUpgrade;

  @NonNull
  public final TextView update;

  @NonNull
  public final TextView versionTextView;

  /**
   * The parameters include ten TextViews, two plain Views and two MaterialCardViews. A swapped
   * pair of arguments still compiles, so pass them strictly in declaration order.
   */
  public ActivityHomeRootBinding(@NonNull DrawerLayout rootView, @NonNull TextView about,
      @NonNull FrameLayout adContainer, @NonNull TextView apps, @NonNull TextView btnUpgrade,
      @NonNull AppCompatImageView btnUpgradeBannerClose, @NonNull FrameLayout container,
      @NonNull DrawerLayout drawerLayout, @NonNull TextView feedback,
      @NonNull MaterialCardView homeCreate, @NonNull HomeDrawerHeaderBinding homeDrawerHeader,
      @NonNull MaterialCardView layoutUpgrade, @NonNull TextView manageShortcuts,
      @NonNull BottomNavigationView navView, @NonNull SwitchCompat notificationSwitch,
      @NonNull TextView rate, @NonNull View setLine, @NonNull TextView shareThis,
      @NonNull LinearLayout sideSaleBtn, @NonNull View topLine, @NonNull TextView tvUpgrade,
      @NonNull TextView update, @NonNull TextView versionTextView) {
    this.rootView = rootView;
    this.about = about;
    this.adContainer = adContainer;
    this.apps = apps;
    this.btnUpgrade = btnUpgrade;
    this.btnUpgradeBannerClose = btnUpgradeBannerClose;
    this.container = container;
    this.drawerLayout = drawerLayout;
    this.feedback = feedback;
    this.homeCreate = homeCreate;
    this.homeDrawerHeader = homeDrawerHeader;
    this.layoutUpgrade = layoutUpgrade;
    this.manageShortcuts = manageShortcuts;
    this.navView = navView;
    this.notificationSwitch = notificationSwitch;
    this.rate = rate;
    this.setLine = setLine;
    this.shareThis = shareThis;
    this.sideSaleBtn = sideSaleBtn;
    this.topLine = topLine;
    this.tvUpgrade = tvUpgrade;
    this.update = update;
    this.versionTextView = versionTextView;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }
}
