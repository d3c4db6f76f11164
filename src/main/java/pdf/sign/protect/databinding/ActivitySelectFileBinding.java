/*
 * Binds the select-file screen. inflate inflates activity_select_file and passes it to bind, which
 * first runs lookups for three extra ids and then looks up the nine views the binding keeps under
 * a RelativeLayout root.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import android.view.View;
import pdf.sign.protect.R;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

public final class ActivitySelectFileBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final FrameLayout back;

  @NonNull
  public final AppCompatTextView loading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlNoFiles;

  @NonNull
  public final FrameLayout search;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView txtNoFiles;

  /**
   * Four FrameLayouts (adContainer, back, search, toolbar) are positional neighbours here, so bind
   * must pass them in exactly this order.
   */
  public ActivitySelectFileBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull FrameLayout back,
      @NonNull AppCompatTextView loading, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlNoFiles, @NonNull FrameLayout search,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout toolbar, @NonNull TextView txtNoFiles) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.back = back;
    this.loading = loading;
    this.recyclerView = recyclerView;
    this.rlNoFiles = rlNoFiles;
    this.search = search;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.txtNoFiles = txtNoFiles;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectFileBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.activity_select_file, null, false));
  }

  @NonNull
  public static ActivitySelectFileBinding bind(@NonNull View rootView) {
    // These three results are discarded: the calls only run the lookup for imgSearch, search_view
    // and selectToolbar before the kept views, and no field holds those views.
    need(rootView, R.id.imgSearch);
    need(rootView, R.id.search_view);
    need(rootView, R.id.selectToolbar);
    // The root cast throws ClassCastException if activity_select_file's root is not a
    // RelativeLayout.
    return new ActivitySelectFileBinding((RelativeLayout) rootView,
        need(rootView, R.id.ad_container),
        need(rootView, R.id.back),
        need(rootView, R.id.loading),
        need(rootView, R.id.recyclerView),
        need(rootView, R.id.rlNoFiles),
        need(rootView, R.id.search),
        need(rootView, R.id.tabLayout),
        need(rootView, R.id.toolbar),
        need(rootView, R.id.txtNoFiles));
  }
}
