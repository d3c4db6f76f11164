package pdf.sign.protect.databinding;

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

  /**
   * Same shape as FragmentHomeMainBinding: the root, an empty placeholder, the list and its
   * refresh wrapper, all final and assigned only here.
   */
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
}
