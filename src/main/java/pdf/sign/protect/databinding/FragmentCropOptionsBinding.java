/*
 * Binds a crop options panel: a LinearLayout root holding a header, a scroll view and twelve
 * included option views. Each included view has its own small binding class. inflate builds the
 * view tree and hands its root to bind. bind looks up each included view by id and passes that
 * view, not the panel, to the matching binding's bind method. The nested bindings therefore each
 * receive only their own child view.
 */
package pdf.sign.protect.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pdf.sign.protect.R;

/** @noinspection SuspiciousNameCombination*/
public final class FragmentCropOptionsBinding {

  @NonNull private final LinearLayout rootView;

  @NonNull public final SwitchAutoZoomBinding autoZoom;

  @NonNull public final SwitchCenterMoveBinding centerMoveEnabled;

  @NonNull public final SwitchCropOverlayBinding cropOverlay;

  @NonNull public final ChipCropShapeBinding cropShape;

  @NonNull public final SwitchFlipHorizontalBinding flipHorizontal;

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

  public FragmentCropOptionsBinding(
      @NonNull LinearLayout rootView,
      @NonNull SwitchAutoZoomBinding autoZoom,
      @NonNull SwitchCenterMoveBinding centerMoveEnabled,
      @NonNull SwitchCropOverlayBinding cropOverlay,
      @NonNull ChipCropShapeBinding cropShape,
      @NonNull SwitchFlipHorizontalBinding flipHorizontal,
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

  @NonNull
  public static FragmentCropOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params generated by that parent.
    // attachToRoot stays false and attaching is done by hand below. With attachToRoot true,
    // inflate would return the parent instead of the layout's root, and bind's LinearLayout cast
    // would then be applied to the wrong view.
    View root = inflater.inflate(R.layout.fragment_crop_options, parent, false);
    // parent is @Nullable, but attachToParent = true with a null parent throws
    // NullPointerException at addView. With false and a null parent, the root has no layout params
    // until the caller adds it somewhere.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCropOptionsBinding bind(@NonNull View rootView) {
    // The root must be the layout's LinearLayout or the cast throws ClassCastException. The ids
    // match the field names, and the arguments follow constructor order, so optionsHeader and
    // optionsItemsScroll come tenth and eleventh, between multiTouch and progressBar.
    return new FragmentCropOptionsBinding((LinearLayout) rootView,
        SwitchAutoZoomBinding.bind(need(rootView, R.id.autoZoom)),
        SwitchCenterMoveBinding.bind(need(rootView, R.id.centerMoveEnabled)),
        SwitchCropOverlayBinding.bind(need(rootView, R.id.cropOverlay)),
        ChipCropShapeBinding.bind(need(rootView, R.id.cropShape)),
        SwitchFlipHorizontalBinding.bind(need(rootView, R.id.flipHorizontal)),
        SwitchFlipVerticalBinding.bind(need(rootView, R.id.flipVertical)),
        ChipGuidelinesBinding.bind(need(rootView, R.id.guidelines)),
        ChipMaxZoomBinding.bind(need(rootView, R.id.maxZoom)),
        SwitchMultiTouchBinding.bind(need(rootView, R.id.multiTouch)),
        need(rootView, R.id.optionsHeader), need(rootView, R.id.optionsItemsScroll),
        SwitchProgressBarBinding.bind(need(rootView, R.id.progressBar)),
        ChipRatioBinding.bind(need(rootView, R.id.ratio)),
        ChipScaleTypeBinding.bind(need(rootView, R.id.scaleType)));
  }
}
