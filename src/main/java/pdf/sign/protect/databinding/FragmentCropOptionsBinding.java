package pdf.sign.protect.databinding;

import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.android.billingclient.api.zzcv;
import com.pelveno.pay.databinding.LayoutSubscribedTipsBinding;

import kotlinx.coroutines.internal.Symbol;

/** @noinspection SuspiciousNameCombination*/
public final class FragmentCropOptionsBinding {

  @NonNull private final LinearLayout rootView;

  /**
   * autoZoom and flipHorizontal are typed zzcv and Symbol rather than a binding from this package,
   * so no toggle field can be assumed on them.
   */
  @NonNull public final zzcv autoZoom;

  /**
   * Reuses LayoutSubscribedTipsBinding from com.pelveno.pay rather than a switch binding from this
   * package.
   */
  @NonNull public final LayoutSubscribedTipsBinding centerMoveEnabled;

  @NonNull public final SwitchCropOverlayBinding cropOverlay;

  @NonNull public final ChipCropShapeBinding cropShape;

  @NonNull public final Symbol flipHorizontal;

  @NonNull public final SwitchFlipVerticalBinding flipVertical;

  @NonNull public final ChipGuidelinesBinding guidelines;

  @NonNull public final ChipMaxZoomBinding maxZoom;

  @NonNull public final SwitchMultiTouchBinding multiTouch;

  @NonNull public final LinearLayout optionsHeader;

  @NonNull public final ScrollView optionsItemsScroll;

  @NonNull public final SwitchProgressBarBinding progressBar;

  @NonNull public final ChipRatioBinding ratio;

  @NonNull public final ChipScaleTypeBinding scaleType;

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Most options are held as nested binding objects rather than views, so a control is reached
   * through the nested binding, for example cropOverlay.toggle. Only optionsHeader and
   * optionsItemsScroll are plain views besides the root.
   */
  public FragmentCropOptionsBinding(
      @NonNull LinearLayout rootView,
      @NonNull zzcv autoZoom,
      @NonNull LayoutSubscribedTipsBinding centerMoveEnabled,
      @NonNull SwitchCropOverlayBinding cropOverlay,
      @NonNull ChipCropShapeBinding cropShape,
      @NonNull Symbol flipHorizontal,
      @NonNull SwitchFlipVerticalBinding flipVertical,
      @NonNull ChipGuidelinesBinding guidelines,
      @NonNull ChipMaxZoomBinding maxZoom,
      @NonNull SwitchMultiTouchBinding multiTouch,
      @NonNull LinearLayout optionsHeader,
      @NonNull ScrollView optionsItemsScroll,
      @NonNull SwitchProgressBarBinding progressBar,
      @NonNull ChipRatioBinding ratio,
      @NonNull ChipScaleTypeBinding scaleType) {
    this.rootView = rootView;
    this.autoZoom = autoZoom;
    this.centerMoveEnabled = centerMoveEnabled;
    this.cropOverlay = cropOverlay;
    this.cropShape = cropShape;
    this.flipHorizontal = flipHorizontal;
    this.flipVertical = flipVertical;
    this.guidelines = guidelines;
    this.maxZoom = maxZoom;
    this.multiTouch = multiTouch;
    this.optionsHeader = optionsHeader;
    this.optionsItemsScroll = optionsItemsScroll;
    this.progressBar = progressBar;
    this.ratio = ratio;
    this.scaleType = scaleType;
  }
}
