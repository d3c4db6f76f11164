/*
 * Binds the drawer home layout. bind casts the root to DrawerLayout, makes twenty-one lookups
 * through the local need helper, one of them for the drawer header, and wraps that header in
 * HomeDrawerHeaderBinding. inflate only inflates activity_home_root and delegates to bind, so an
 * already inflated tree can be bound directly. A missing id stops binding with a
 * NullPointerException naming the resource.
 */
package pdf.sign.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

import pdf.sign.protect.R;

public final class ActivityHomeRootBinding {
  /**
   * bind stores this same DrawerLayout object in the public drawerLayout field as well.
   */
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

  @NonNull
  public static ActivityHomeRootBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached; bind then works on that detached tree.
    return bind(inflater.inflate(R.layout.activity_home_root, null, false));
  }

  @NonNull
  public static ActivityHomeRootBinding bind(@NonNull View rootView) {
    DrawerLayout drawerLayout = (DrawerLayout) rootView;
    // The header is fetched once and reused: it goes to HomeDrawerHeaderBinding.bind and is also
    // searched for top_line further down.
    View header = need(rootView, R.id.home_drawer_header);
    // Arguments are evaluated left to right, so when several ids are missing the first one in this
    // list is the one reported; drawerLayout appears twice, as root and as the drawerLayout field.
    return new ActivityHomeRootBinding(drawerLayout, need(rootView, R.id.about), need(rootView, R.id.ad_container),
        need(rootView, R.id.apps), need(rootView, R.id.btn_upgrade), need(rootView, R.id.btn_upgrade_banner_close),
        need(rootView, R.id.container), drawerLayout, need(rootView, R.id.feedback), need(rootView, R.id.home_create),
        HomeDrawerHeaderBinding.bind(header), need(rootView, R.id.layout_upgrade), need(rootView, R.id.manage_shortcuts),
        need(rootView, R.id.nav_view), need(rootView, R.id.notification_switch), need(rootView, R.id.rate),
        need(rootView, R.id.set_line), need(rootView, R.id.share_this), need(rootView, R.id.side_sale_btn),
        need(header, R.id.top_line), need(rootView, R.id.tv_upgrade), need(rootView, R.id.update),
        need(rootView, R.id.version_text_view));
  }

  /**
   * T is inferred from the constructor parameter each result is passed to, so a view of the wrong
   * class surfaces as ClassCastException at that call in bind, not inside this method.
   */
  @SuppressWarnings("unchecked")
  static <T extends View> T need(View root, int id) {
    // ViewBindings.findChildViewById searches the children of root and their descendants, not root
    // itself, and returns null when root is not a ViewGroup.
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName gives the id's full package:type/entry name; an id unknown to the
      // resources makes it throw Resources.NotFoundException instead.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return (T) view;
  }
}
