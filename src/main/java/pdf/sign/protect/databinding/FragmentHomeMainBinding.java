package pdf.sign.protect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.viewbinding.ViewBindings;
import pdf.sign.protect.R;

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

  @NonNull
  public static FragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.fragment_home_main, null, false));
  }

  @NonNull
  public static FragmentHomeMainBinding bind(@NonNull View rootView) {
    return new FragmentHomeMainBinding((FrameLayout) rootView,
        need(rootView, R.id.empty_layout),
        need(rootView, R.id.recycler_view),
        need(rootView, R.id.swipe_refresh_layout));
  }

  @SuppressWarnings("unchecked")
  private static <T extends View> T need(View root, int id) {
    View view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return (T) view;
  }
}
