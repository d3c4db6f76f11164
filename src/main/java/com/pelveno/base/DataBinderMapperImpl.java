/*
 * Maps layout resource ids to generated binding classes so the data binding runtime can create a
 * binding for an inflated view. A static table turns each of 24 layout resource ids into a private
 * number from 1 to 24. That number picks a case in the single-view bind method, which checks the
 * root view's tag before building the binding. A second lookup maps tag strings back to layout
 * ids. The mapper also names three other mappers as dependencies, covering layouts this table does
 * not hold.
 */
package com.pelveno.base;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import bindings.CircleProgressLayoutBinding;
import bindings.DecryptDialogLayoutBinding;
import bindings.PdfAnnotationColorItemBinding;
import bindings.PdfAnnotationDivideItemBinding;
import bindings.PdfAnnotationFontItemBinding;
import bindings.PdfAnnotationInfoDialogBinding;
import bindings.PdfAnnotationInfoEditDialogBinding;
import bindings.PdfAnnotationLineItemBinding;
import bindings.PdfAnnotationListFilterBinding;
import bindings.PdfAnnotationListFragmentBinding;
import bindings.PdfAnnotationListItemBinding;
import bindings.PdfAnnotationListReplyEditBinding;
import bindings.PdfAnnotationListReplyItemBinding;
import bindings.PdfAnnotationListTextEditBinding;
import bindings.PdfAnnotationMenuColorChoiceBinding;
import bindings.PdfAnnotationMenuInkStrokeWidthChoiceBinding;
import bindings.PdfEditorMainLayoutBinding;
import bindings.PdfOutlineFragmentBinding;
import bindings.PdfPopMenuColorChoiceBinding;
import bindings.PdfReaderFloatingDialogListLayoutBinding;
import bindings.PdfReaderOutlineBookmarkItemLayoutBinding;
import bindings.PdfSaveAsLayoutFragmentBinding;
import bindings.PdfSaveAsProgressLayoutDialogBinding;
import bindings.PdfToolbarRecoveryLayoutBinding;

import layouts.LayoutIdLookup;

import pdf.sign.protect.R;

import util.MessageBuilder;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These codes run densely from 1 to 24 and must stay above zero, because a missing key in the
   * lookup table reads as 0 and the bind methods treat 0 as "not this mapper's layout".
   */
  private static final int LAYOUT_CIRCLEPROGRESSLAYOUT = 1;

  private static final int LAYOUT_DECRYPTDIALOGLAYOUT = 2;

  private static final int LAYOUT_PDFANNOTATIONCOLORITEM = 3;

  private static final int LAYOUT_PDFANNOTATIONDIVIDEITEM = 4;

  private static final int LAYOUT_PDFANNOTATIONFONTITEM = 5;

  private static final int LAYOUT_PDFANNOTATIONINFODIALOG = 6;

  private static final int LAYOUT_PDFANNOTATIONINFOEDITDIALOG = 7;

  private static final int LAYOUT_PDFANNOTATIONLINEITEM = 8;

  private static final int LAYOUT_PDFANNOTATIONLISTFILTER = 9;

  private static final int LAYOUT_PDFANNOTATIONLISTFRAGMENT = 10;

  private static final int LAYOUT_PDFANNOTATIONLISTITEM = 11;

  private static final int LAYOUT_PDFANNOTATIONLISTREPLYEDIT = 12;

  private static final int LAYOUT_PDFANNOTATIONLISTREPLYITEM = 13;

  private static final int LAYOUT_PDFANNOTATIONLISTTEXTEDIT = 14;

  private static final int LAYOUT_PDFANNOTATIONMENUCOLORCHOICE = 15;

  private static final int LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE = 16;

  private static final int LAYOUT_PDFEDITORMAINLAYOUT = 17;

  private static final int LAYOUT_PDFOUTLINEFRAGMENT = 18;

  private static final int LAYOUT_PDFPOPMENUCOLORCHOICE = 19;

  private static final int LAYOUT_PDFREADERFLOATINGDIALOGLISTLAYOUT = 20;

  private static final int LAYOUT_PDFREADEROUTLINEBOOKMARKITEMLAYOUT = 21;

  private static final int LAYOUT_PDFSAVEASLAYOUTFRAGMENT = 22;

  private static final int LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG = 23;

  private static final int LAYOUT_PDFTOOLBARRECOVERYLAYOUT = 24;

  /**
   * Sized at 24, matching the 24 entries put in the static block below, so filling it never has to
   * grow the backing arrays. Keys are resource ids, values are the private codes above.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(24);

  static {
    // Each layout handled in the switch below needs both a constant and an entry here. A layout
    // added to the switch but not to this table reads as 0 and is never reached.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.circle_progress_layout, LAYOUT_CIRCLEPROGRESSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.decrypt_dialog_layout, LAYOUT_DECRYPTDIALOGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_color_item, LAYOUT_PDFANNOTATIONCOLORITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_divide_item, LAYOUT_PDFANNOTATIONDIVIDEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_font_item, LAYOUT_PDFANNOTATIONFONTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_info_dialog, LAYOUT_PDFANNOTATIONINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_info_edit_dialog, LAYOUT_PDFANNOTATIONINFOEDITDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_line_item, LAYOUT_PDFANNOTATIONLINEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_filter, LAYOUT_PDFANNOTATIONLISTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_fragment, LAYOUT_PDFANNOTATIONLISTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_item, LAYOUT_PDFANNOTATIONLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_reply_edit, LAYOUT_PDFANNOTATIONLISTREPLYEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_reply_item, LAYOUT_PDFANNOTATIONLISTREPLYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_text_edit, LAYOUT_PDFANNOTATIONLISTTEXTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_menu_color_choice, LAYOUT_PDFANNOTATIONMENUCOLORCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_menu_ink_stroke_width_choice, LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_editor_main_layout, LAYOUT_PDFEDITORMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_outline_fragment, LAYOUT_PDFOUTLINEFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_pop_menu_color_choice, LAYOUT_PDFPOPMENUCOLORCHOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_reader_floating_dialog_list_layout, LAYOUT_PDFREADERFLOATINGDIALOGLISTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_reader_outline_bookmark_item_layout, LAYOUT_PDFREADEROUTLINEBOOKMARKITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_save_as_layout_fragment, LAYOUT_PDFSAVEASLAYOUTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_save_as_progress_layout_dialog, LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_toolbar_recovery_layout, LAYOUT_PDFTOOLBARRECOVERYLAYOUT);
  }

  /**
   * Lists the other mappers this one relies on: the base-adapters mapper plus the mappers of two
   * other packages. Layouts those modules own are resolved through them, not through this class.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.pdf.common.DataBinderMapperImpl());
    result.add(new com.pelveno.core.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds a binding from a single root view. The result depends on both the layout id and the tag
   * the view carries.
   */
  @Override
  public final ViewDataBinding b(View view, int layoutId) {
    // A layout id that is not a key yields 0, the default for a missing key. For example, a layout
    // owned by a dependency mapper gives 0, skips the whole block and reaches the null return at
    // the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong here, so views from other layouts
      // are never checked for tags by this mapper.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag fails at once, before any case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts exactly one tag string, the layout name wrapped as "layout/<name>_0". A
      // matching tag returns a new binding. Any other tag throws IllegalArgumentException, and the
      // message includes the tag received.
      switch(localizedLayoutId) {
        case  LAYOUT_CIRCLEPROGRESSLAYOUT: {
          // The string literal is the receiver of equals, so the comparison works on any tag
          // object, including non-String tags, which simply fail to match.
          if("layout/circle_progress_layout_0".equals(tag)) {
            return new CircleProgressLayoutBinding(view);
          }
          // Reached only when the layout id matched but the tag did not. The thrown message joins
          // the fixed text with the received tag.
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for circle_progress_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_DECRYPTDIALOGLAYOUT: {
          if("layout/decrypt_dialog_layout_0".equals(tag)) {
            return new DecryptDialogLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for decrypt_dialog_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONCOLORITEM: {
          if("layout/pdf_annotation_color_item_0".equals(tag)) {
            return new PdfAnnotationColorItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_color_item is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONDIVIDEITEM: {
          if("layout/pdf_annotation_divide_item_0".equals(tag)) {
            return new PdfAnnotationDivideItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_divide_item is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONFONTITEM: {
          if("layout/pdf_annotation_font_item_0".equals(tag)) {
            return new PdfAnnotationFontItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_font_item is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONINFODIALOG: {
          if("layout/pdf_annotation_info_dialog_0".equals(tag)) {
            return new PdfAnnotationInfoDialogBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_info_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONINFOEDITDIALOG: {
          if("layout/pdf_annotation_info_edit_dialog_0".equals(tag)) {
            return new PdfAnnotationInfoEditDialogBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_info_edit_dialog is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONLINEITEM: {
          if("layout/pdf_annotation_line_item_0".equals(tag)) {
            return new PdfAnnotationLineItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_line_item is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONLISTFILTER: {
          if("layout/pdf_annotation_list_filter_0".equals(tag)) {
            return new PdfAnnotationListFilterBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_list_filter is invalid. Received: ", tag));
        }
        // Cases follow the same order as the constants. Reordering them changes nothing, since
        // each case is selected by its value.
        case  LAYOUT_PDFANNOTATIONLISTFRAGMENT: {
          if("layout/pdf_annotation_list_fragment_0".equals(tag)) {
            return new PdfAnnotationListFragmentBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_list_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONLISTITEM: {
          if("layout/pdf_annotation_list_item_0".equals(tag)) {
            return new PdfAnnotationListItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_list_item is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONLISTREPLYEDIT: {
          if("layout/pdf_annotation_list_reply_edit_0".equals(tag)) {
            return new PdfAnnotationListReplyEditBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_list_reply_edit is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONLISTREPLYITEM: {
          if("layout/pdf_annotation_list_reply_item_0".equals(tag)) {
            return new PdfAnnotationListReplyItemBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_list_reply_item is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONLISTTEXTEDIT: {
          if("layout/pdf_annotation_list_text_edit_0".equals(tag)) {
            return new PdfAnnotationListTextEditBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_list_text_edit is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONMENUCOLORCHOICE: {
          if("layout/pdf_annotation_menu_color_choice_0".equals(tag)) {
            return new PdfAnnotationMenuColorChoiceBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_menu_color_choice is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE: {
          if("layout/pdf_annotation_menu_ink_stroke_width_choice_0".equals(tag)) {
            return new PdfAnnotationMenuInkStrokeWidthChoiceBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_annotation_menu_ink_stroke_width_choice is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFEDITORMAINLAYOUT: {
          if("layout/pdf_editor_main_layout_0".equals(tag)) {
            return new PdfEditorMainLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_editor_main_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFOUTLINEFRAGMENT: {
          if("layout/pdf_outline_fragment_0".equals(tag)) {
            return new PdfOutlineFragmentBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_outline_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFPOPMENUCOLORCHOICE: {
          if("layout/pdf_pop_menu_color_choice_0".equals(tag)) {
            return new PdfPopMenuColorChoiceBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_pop_menu_color_choice is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFREADERFLOATINGDIALOGLISTLAYOUT: {
          if("layout/pdf_reader_floating_dialog_list_layout_0".equals(tag)) {
            return new PdfReaderFloatingDialogListLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_reader_floating_dialog_list_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFREADEROUTLINEBOOKMARKITEMLAYOUT: {
          if("layout/pdf_reader_outline_bookmark_item_layout_0".equals(tag)) {
            return new PdfReaderOutlineBookmarkItemLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_reader_outline_bookmark_item_layout is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFSAVEASLAYOUTFRAGMENT: {
          if("layout/pdf_save_as_layout_fragment_0".equals(tag)) {
            return new PdfSaveAsLayoutFragmentBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_save_as_layout_fragment is invalid. Received: ", tag));
        }
        case  LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG: {
          if("layout/pdf_save_as_progress_layout_dialog_0".equals(tag)) {
            return new PdfSaveAsProgressLayoutDialogBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_save_as_progress_layout_dialog is invalid. Received: ", tag));
        }
        // The last code, 24. A new layout needs a constant after it, a lookup entry and a case
        // here.
        case  LAYOUT_PDFTOOLBARRECOVERYLAYOUT: {
          if("layout/pdf_toolbar_recovery_layout_0".equals(tag)) {
            return new PdfToolbarRecoveryLayoutBinding(view);
          }
          throw new IllegalArgumentException(MessageBuilder.concat("The tag for pdf_toolbar_recovery_layout is invalid. Received: ", tag));
        }
      }
    }
    // Layout ids outside the table return null here; no exception is raised for them.
    return null;
  }

  /**
   * Binding for a layout whose content is several root views, passed as an array.
   */
  @Override
  public final ViewDataBinding c(View[] views, int layoutId) {
    // An empty array returns null before views[0] is read, which would otherwise throw an
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    // Uses the same membership test as the single-view method. Only the first view's tag is
    // inspected.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a view tag string to its layout resource id. A result of 0 means the tag
   * is not known here.
   */
  @Override
  public final int getLayoutId(String tag) {
    // A null tag is answered with 0 directly rather than passed to the map lookup.
    if (tag == null) {
      return 0;
    }
    // The map value is cast to Integer. An entry holding any other type would throw
    // ClassCastException here.
    Integer tmpVal = (Integer) LayoutIdLookup.LAYOUT_IDS_BY_TAG.get(tag);
    // Unboxing happens only after the null check, so an unknown tag gives 0 instead of a
    // NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }
}
