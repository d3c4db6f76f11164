package pdf.sign.protect.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** @noinspection SuspiciousNameCombination*/
public final class FragmentHomeMainBinding {

  @NonNull private final FrameLayout rootView;

  @NonNull public final FrameLayout emptyLayout;

  @NonNull public final RecyclerView recyclerView;

  @NonNull public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * emptyLayout and recyclerView are kept as separate views; the caller decides which one shows.
   * All four references are final and set once here.
   */
  public FragmentHomeMainBinding(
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
