/*
 * Holds the views of layout tab_file_categroy_fragment under a ConstraintLayout root. These are a
 * permission LinearLayout, a MaterialButton, a CircularProgressIndicator, an empty-state
 * LinearLayout, a RecyclerView and a SwipeRefreshLayout. inflate creates the tree without a parent
 * and passes it to bind. bind also accepts a root the caller inflated elsewhere.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import android.view.View;
import pdf.sign.protect.R;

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

  /**
   * emptyView and permissionView are both LinearLayouts, so their order in the constructor and in
   * bind must be kept; swapping them compiles.
   */
  @NonNull public final LinearLayout emptyView;

  @NonNull public final CircularProgressIndicator loadingView;

  @NonNull public final LinearLayout permissionView;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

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

  @NonNull
  public static TabFileCategroyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout params on the XML root are ignored until the caller adds
    // getRoot() to a container.
    return bind(inflater.inflate(R.layout.tab_file_categroy_fragment, null, false));
  }

  @NonNull
  public static TabFileCategroyFragmentBinding bind(@NonNull View rootView) {
    // The root must be the ConstraintLayout or the cast throws ClassCastException. Ids are the
    // snake_case forms of the field names, for example R.id.btn_grant feeds btnGrant. The six
    // lookups follow constructor order.
    return new TabFileCategroyFragmentBinding((ConstraintLayout) rootView,
        need(rootView, R.id.btn_grant),
        need(rootView, R.id.empty_view),
        need(rootView, R.id.loading_view),
        need(rootView, R.id.permission_view),
        need(rootView, R.id.recycler_view),
        need(rootView, R.id.swipe_refresh_layout));
  }
}
