/*
 * Holds an error row's FrameLayout container and its feedback and retry TextViews under a
 * ConstraintLayout root; it is filled only through the constructor.
 */
package pdf.sign.protect.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/** @noinspection SuspiciousNameCombination*/
public final class ItemChatAiErrorBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final FrameLayout errorCardContainer;

  @NonNull public final TextView feedbackButton;

  @NonNull public final TextView retryButton;

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * feedbackButton and retryButton are both TextViews, so passing them in the wrong order compiles
   * and swaps the two fields.
   */
  public ItemChatAiErrorBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FrameLayout errorCardContainer,
      @NonNull TextView feedbackButton,
      @NonNull TextView retryButton) {
    this.rootView = rootView;
    this.errorCardContainer = errorCardContainer;
    this.feedbackButton = feedbackButton;
    this.retryButton = retryButton;
  }
}
