package pdf.sign.protect.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/** @noinspection SuspiciousNameCombination*/
public final class TabFileCategroyFragmentBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final MaterialButton btnGrant;

  @NonNull public final LinearLayout emptyView;

  @NonNull public final CircularProgressIndicator loadingView;

  @NonNull public final LinearLayout permissionView;

  @NonNull public final RecyclerView recyclerView;

  /**
   * Refresh gestures belong to swipeRefreshLayout, which is held separately from recyclerView.
   */
  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * emptyView, loadingView, permissionView and the list are all held at once. The binding does not
   * pick which one is visible, so callers must toggle them so that only one state shows.
   */
  public TabFileCategroyFragmentBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnGrant,
      @NonNull LinearLayout emptyView,
      @NonNull CircularProgressIndicator loadingView,
      @NonNull LinearLayout permissionView,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.btnGrant = btnGrant;
    this.emptyView = emptyView;
    this.loadingView = loadingView;
    this.permissionView = permissionView;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}
