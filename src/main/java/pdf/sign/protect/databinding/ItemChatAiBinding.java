/*
 * Holds the views of a chat row: a message TextView, a divider, and an action ConstraintLayout
 * with six TextView fields named for actions, all under a ConstraintLayout root. Only a
 * constructor is provided, so whoever builds it must find each view and pass it in the declared
 * order.
 */
package pdf.sign.protect.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

/** @noinspection SuspiciousNameCombination*/
public final class ItemChatAiBinding {

  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout actionLayout;

  @NonNull public final TextView copyButton;

  @NonNull public final TextView dislikeButton;

  @NonNull public final View divider;

  @NonNull public final TextView likeButton;

  @NonNull public final TextView messageText;

  @NonNull public final TextView retryButton;

  @NonNull public final TextView shareButton;

  @NonNull public final TextView speakButton;

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * After the two ConstraintLayouts, the parameters follow the alphabetical order of the field
   * names. Seven of them are TextViews, so passing likeButton where dislikeButton is expected
   * compiles and silently swaps the two views.
   */
  public ItemChatAiBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionLayout,
      @NonNull TextView copyButton,
      @NonNull TextView dislikeButton,
      @NonNull View divider,
      @NonNull TextView likeButton,
      @NonNull TextView messageText,
      @NonNull TextView retryButton,
      @NonNull TextView shareButton,
      @NonNull TextView speakButton) {
    this.rootView = rootView;
    this.actionLayout = actionLayout;
    this.copyButton = copyButton;
    this.dislikeButton = dislikeButton;
    this.divider = divider;
    this.likeButton = likeButton;
    this.messageText = messageText;
    this.retryButton = retryButton;
    this.shareButton = shareButton;
    this.speakButton = speakButton;
  }
}
