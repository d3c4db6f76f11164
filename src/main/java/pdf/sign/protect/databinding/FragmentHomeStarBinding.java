/*
 * Holds the views of layout fragment_home_star, using the same three ids and field types as
 * FragmentHomeMainBinding: an empty FrameLayout, a RecyclerView and a SwipeRefreshLayout under a
 * FrameLayout root. inflate creates the tree without a parent and passes it to bind.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import android.view.View;
import pdf.sign.protect.R;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** @noinspection SuspiciousNameCombination*/
public final class FragmentHomeStarBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout emptyLayout;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  public FragmentHomeStarBinding(
      @NonNull FrameLayout rootView,
      @NonNull FrameLayout emptyLayout,
      @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @NonNull
  public static FragmentHomeStarBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_home_star, null, false));
  }

  @NonNull
  public static FragmentHomeStarBinding bind(@NonNull View rootView) {
    // The argument must be the layout's FrameLayout root or the cast throws ClassCastException.
    // The three lookups go through RequiredViews.need in constructor order.
    return new FragmentHomeStarBinding((FrameLayout) rootView,
        need(rootView, R.id.empty_layout),
        need(rootView, R.id.recycler_view),
        need(rootView, R.id.swipe_refresh_layout));
  }
}
