/*
 * Holds typed references to the chat layout's root and fourteen child views, which inflate looks
 * up by id once and passes to the constructor in a fixed order.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import pdf.sign.protect.R;

public final class ActivityAiChatBinding {
  /**
   * Private; callers reach it through getRoot, which returns the same ConstraintLayout that
   * inflate cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LottieAnimationView btnPremium;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final CardView inputContainer;

  @NonNull
  public final LinearLayout layMode;

  @NonNull
  public final LinearLayout layoutUpgrade;

  @NonNull
  public final EditText messageInput;

  @NonNull
  public final AppCompatTextView modeText;

  @NonNull
  public final ImageView scrollToBottomFab;

  @NonNull
  public final ImageButton sendButton;

  @NonNull
  public final LinearLayout stopGeneratingBtn;

  @NonNull
  public final CardView stopGeneratingCard;

  @NonNull
  public final AppCompatTextView tipsSub;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are positional and several neighbours share a type (three LinearLayouts, two
   * CardViews, two AppCompatTextViews, two ImageViews), so swapping two of them still compiles;
   * keep the order in inflate identical to this parameter list.
   */
  public ActivityAiChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull LottieAnimationView btnPremium,
      @NonNull RecyclerView chatRecyclerView, @NonNull CardView inputContainer,
      @NonNull LinearLayout layMode, @NonNull LinearLayout layoutUpgrade,
      @NonNull EditText messageInput, @NonNull AppCompatTextView modeText,
      @NonNull ImageView scrollToBottomFab, @NonNull ImageButton sendButton,
      @NonNull LinearLayout stopGeneratingBtn, @NonNull CardView stopGeneratingCard,
      @NonNull AppCompatTextView tipsSub, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.btnPremium = btnPremium;
    this.chatRecyclerView = chatRecyclerView;
    this.inputContainer = inputContainer;
    this.layMode = layMode;
    this.layoutUpgrade = layoutUpgrade;
    this.messageInput = messageInput;
    this.modeText = modeText;
    this.scrollToBottomFab = scrollToBottomFab;
    this.sendButton = sendButton;
    this.stopGeneratingBtn = stopGeneratingBtn;
    this.stopGeneratingCard = stopGeneratingCard;
    this.tipsSub = tipsSub;
    this.titleText = titleText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAiChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the returned tree is detached and its root's layout_
    // attributes are not applied here.
    View root = inflater.inflate(R.layout.activity_ai_chat, null, false);
    // The cast throws ClassCastException if activity_ai_chat's root is not a ConstraintLayout; ids
    // are looked up in the same order as the constructor's parameters.
    return new ActivityAiChatBinding((ConstraintLayout) root, need(root, R.id.back_button), need(root, R.id.btn_premium),
        need(root, R.id.chat_recycler_view), need(root, R.id.input_container), need(root, R.id.lay_mode),
        need(root, R.id.layout_upgrade), need(root, R.id.message_input), need(root, R.id.mode_text),
        need(root, R.id.scroll_to_bottom_fab), need(root, R.id.send_button), need(root, R.id.stop_generating_btn),
        need(root, R.id.stop_generating_card), need(root, R.id.tips_sub), need(root, R.id.title_text));
  }
}
