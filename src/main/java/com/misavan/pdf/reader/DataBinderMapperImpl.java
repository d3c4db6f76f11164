/*
 * Maps Android layout resource ids and view tags to the data binding classes of this module, for
 * androidx data binding to use when it binds an inflated layout. A binding request takes two
 * steps. First, INTERNAL_LAYOUT_ID_LOOKUP turns the R.layout id into a local index from 1 to 58.
 * Then a switch on that index checks the root view's tag against one exact string and constructs
 * the matching BindingImpl with the caller's component and view. getLayoutId goes the other way,
 * from a tag string to an R.layout id, through the HashMap in InnerLayoutIdLookup. Both tables are
 * filled in static initializers and only read afterwards, so no call order is needed, and
 * collectDependencies hands back five further mappers for other packages.
 */
package com.misavan.pdf.reader;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.misavan.pdf.reader.databinding.ActivitySignMainBindingImpl;
import com.misavan.pdf.reader.databinding.BottomSheetSignContentViewBindingImpl;
import com.misavan.pdf.reader.databinding.CircleProgressLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.CompressDialogBindingImpl;
import com.misavan.pdf.reader.databinding.ConvertDialogBindingImpl;
import com.misavan.pdf.reader.databinding.ConvertMiddDialogBindingImpl;
import com.misavan.pdf.reader.databinding.DecryptDialogLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.EditSignBottomBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationColorItemBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationDivideItemBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationFontItemBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationInfoDialogBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationInfoEditDialogBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationLineItemBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationListFilterBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationListFragmentBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationListItemBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationListReplyEditBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationListReplyItemBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationListTextEditBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationMenuColorChoiceBindingImpl;
import com.misavan.pdf.reader.databinding.PdfAnnotationMenuInkStrokeWidthChoiceBindingImpl;
import com.misavan.pdf.reader.databinding.PdfCompressLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfConvertEndFragmentBindingImpl;
import com.misavan.pdf.reader.databinding.PdfConvertFragmentBindingImpl;
import com.misavan.pdf.reader.databinding.PdfConvertPageSelectFragmentBindingImpl;
import com.misavan.pdf.reader.databinding.PdfConvertPageSelectRecyclerItemBindingImpl;
import com.misavan.pdf.reader.databinding.PdfConvertPicOutputPopWindowBindingImpl;
import com.misavan.pdf.reader.databinding.PdfConvertPicPreviewFragmentBindingImpl;
import com.misavan.pdf.reader.databinding.PdfConvertPicPreviewRecyclerItemBindingImpl;
import com.misavan.pdf.reader.databinding.PdfConvertPicRecyclerHeaderBindingImpl;
import com.misavan.pdf.reader.databinding.PdfDocInfoBindingImpl;
import com.misavan.pdf.reader.databinding.PdfEditorMainLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfEncryptFileDialogLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfEncryptFileFragmentLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfFontMainLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfImgPreviewDialogBindingImpl;
import com.misavan.pdf.reader.databinding.PdfImgPreviewFragmentBindingImpl;
import com.misavan.pdf.reader.databinding.PdfOutlineFragmentBindingImpl;
import com.misavan.pdf.reader.databinding.PdfPopMenuColorChoiceBindingImpl;
import com.misavan.pdf.reader.databinding.PdfReaderBottomSettingsLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfReaderFloatingDialogListLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfReaderOutlineBookmarkItemLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfSaveAsLayoutFragmentBindingImpl;
import com.misavan.pdf.reader.databinding.PdfSaveAsProgressLayoutDialogBindingImpl;
import com.misavan.pdf.reader.databinding.PdfSearchLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfTextShareDefaultLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfTextShareLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfThumbnailPreviewFragmentBindingImpl;
import com.misavan.pdf.reader.databinding.PdfThumbnailRecyclerItemBindingImpl;
import com.misavan.pdf.reader.databinding.PdfThumbnailSelectFragmentBindingImpl;
import com.misavan.pdf.reader.databinding.PdfThumbnailSelectRecyclerItemBindingImpl;
import com.misavan.pdf.reader.databinding.PdfToolbarDecryptLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfToolbarLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfToolbarRecoveryLayoutBindingImpl;
import com.misavan.pdf.reader.databinding.PdfToolsItemBindingImpl;
import com.misavan.pdf.reader.databinding.SaveDialogBBindingImpl;
import com.misavan.pdf.reader.databinding.SaveDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Handles exactly the layouts listed in the two lookup tables; for a resource id not in
 * INTERNAL_LAYOUT_ID_LOOKUP both getDataBinder overloads return null instead of throwing. Adding a
 * layout means changing four places in step: a LAYOUT_ constant, a put in the first static block,
 * a case in the single-view getDataBinder, and a tag entry in InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Local indices of the layouts handled by this mapper.
  private static final int LAYOUT_ACTIVITYSIGNMAIN = 1;
  /**
   * The values form the unbroken range 1 to 58, one per layout, and 0 is kept free because
   * SparseIntArray.get returns 0 for a missing key, which getDataBinder reads as not handled here.
   * For example compress_dialog is index 4 both here and in the static block, and 4 selects the
   * CompressDialogBindingImpl case.
   */
  private static final int LAYOUT_BOTTOMSHEETSIGNCONTENTVIEW = 2;
  private static final int LAYOUT_CIRCLEPROGRESSLAYOUT = 3;
  private static final int LAYOUT_COMPRESSDIALOG = 4;
  private static final int LAYOUT_CONVERTDIALOG = 5;
  private static final int LAYOUT_CONVERTMIDDDIALOG = 6;
  private static final int LAYOUT_DECRYPTDIALOGLAYOUT = 7;
  private static final int LAYOUT_EDITSIGNBOTTOM = 8;
  private static final int LAYOUT_PDFANNOTATIONCOLORITEM = 9;
  private static final int LAYOUT_PDFANNOTATIONDIVIDEITEM = 10;
  private static final int LAYOUT_PDFANNOTATIONFONTITEM = 11;
  private static final int LAYOUT_PDFANNOTATIONINFODIALOG = 12;
  private static final int LAYOUT_PDFANNOTATIONINFOEDITDIALOG = 13;
  private static final int LAYOUT_PDFANNOTATIONLINEITEM = 14;
  private static final int LAYOUT_PDFANNOTATIONLISTFILTER = 15;
  private static final int LAYOUT_PDFANNOTATIONLISTFRAGMENT = 16;
  private static final int LAYOUT_PDFANNOTATIONLISTITEM = 17;
  private static final int LAYOUT_PDFANNOTATIONLISTREPLYEDIT = 18;
  private static final int LAYOUT_PDFANNOTATIONLISTREPLYITEM = 19;
  private static final int LAYOUT_PDFANNOTATIONLISTTEXTEDIT = 20;
  private static final int LAYOUT_PDFANNOTATIONMENUCOLORCHOICE = 21;
  private static final int LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE = 22;
  private static final int LAYOUT_PDFCOMPRESSLAYOUT = 23;
  private static final int LAYOUT_PDFCONVERTENDFRAGMENT = 24;
  private static final int LAYOUT_PDFCONVERTFRAGMENT = 25;
  private static final int LAYOUT_PDFCONVERTPAGESELECTFRAGMENT = 26;
  private static final int LAYOUT_PDFCONVERTPAGESELECTRECYCLERITEM = 27;
  private static final int LAYOUT_PDFCONVERTPICOUTPUTPOPWINDOW = 28;
  private static final int LAYOUT_PDFCONVERTPICPREVIEWFRAGMENT = 29;
  private static final int LAYOUT_PDFCONVERTPICPREVIEWRECYCLERITEM = 30;
  private static final int LAYOUT_PDFCONVERTPICRECYCLERHEADER = 31;
  private static final int LAYOUT_PDFDOCINFO = 32;
  private static final int LAYOUT_PDFEDITORMAINLAYOUT = 33;
  private static final int LAYOUT_PDFENCRYPTFILEDIALOGLAYOUT = 34;
  private static final int LAYOUT_PDFENCRYPTFILEFRAGMENTLAYOUT = 35;
  private static final int LAYOUT_PDFFONTMAINLAYOUT = 36;
  private static final int LAYOUT_PDFIMGPREVIEWDIALOG = 37;
  private static final int LAYOUT_PDFIMGPREVIEWFRAGMENT = 38;
  private static final int LAYOUT_PDFOUTLINEFRAGMENT = 39;
  private static final int LAYOUT_PDFPOPMENUCOLORCHOICE = 40;
  private static final int LAYOUT_PDFREADERBOTTOMSETTINGSLAYOUT = 41;
  private static final int LAYOUT_PDFREADERFLOATINGDIALOGLISTLAYOUT = 42;
  private static final int LAYOUT_PDFREADEROUTLINEBOOKMARKITEMLAYOUT = 43;
  private static final int LAYOUT_PDFSAVEASLAYOUTFRAGMENT = 44;
  private static final int LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG = 45;
  private static final int LAYOUT_PDFSEARCHLAYOUT = 46;
  private static final int LAYOUT_PDFTEXTSHAREDEFAULTLAYOUT = 47;
  private static final int LAYOUT_PDFTEXTSHARELAYOUT = 48;
  private static final int LAYOUT_PDFTHUMBNAILPREVIEWFRAGMENT = 49;
  private static final int LAYOUT_PDFTHUMBNAILRECYCLERITEM = 50;
  private static final int LAYOUT_PDFTHUMBNAILSELECTFRAGMENT = 51;
  private static final int LAYOUT_PDFTHUMBNAILSELECTRECYCLERITEM = 52;
  private static final int LAYOUT_PDFTOOLBARDECRYPTLAYOUT = 53;
  private static final int LAYOUT_PDFTOOLBARLAYOUT = 54;
  private static final int LAYOUT_PDFTOOLBARRECOVERYLAYOUT = 55;
  private static final int LAYOUT_PDFTOOLSITEM = 56;
  private static final int LAYOUT_SAVEDIALOG = 57;
  /**
   * 58 is both the highest index and the number of layouts, which is why both tables are created
   * with 58 as their starting size.
   */
  private static final int LAYOUT_SAVEDIALOGB = 58;

  /**
   * Keyed by R.layout id and holding the local index above. SparseIntArray stores int keys without
   * boxing and finds them by binary search over its sorted keys, and the 58 is only an initial
   * capacity, so more entries still fit.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(58);

  static {
    // The indices here are written as literals rather than the LAYOUT_ constants, so each literal
    // must be kept equal by hand to the constant of the same layout. A mismatch would send a view
    // to another layout's case, where its tag would fail the check and the call would throw
    // IllegalArgumentException.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_main, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_sign_content_view, 2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.circle_progress_layout, 3);
    // Example entry: R.layout.compress_dialog maps to 4, so getDataBinder with that id lands in
    // case LAYOUT_COMPRESSDIALOG and expects the tag "layout/compress_dialog_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.compress_dialog, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.convert_dialog, 5);
    // convert_midd_dialog gets its own index, 6, separate from convert_dialog at 5, and each has
    // its own binding class and tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.convert_midd_dialog, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.decrypt_dialog_layout, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.edit_sign_bottom, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_color_item, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_divide_item, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_font_item, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_info_dialog, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_info_edit_dialog, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_line_item, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_filter, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_fragment, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_item, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_reply_edit, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_reply_item, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_list_text_edit, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_menu_color_choice, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_annotation_menu_ink_stroke_width_choice, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_compress_layout, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_convert_end_fragment, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_convert_fragment, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_convert_page_select_fragment, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_convert_page_select_recycler_item, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_convert_pic_output_pop_window, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_convert_pic_preview_fragment, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_convert_pic_preview_recycler_item, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_convert_pic_recycler_header, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_doc_info, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_editor_main_layout, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_encrypt_file_dialog_layout, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_encrypt_file_fragment_layout, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_font_main_layout, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_img_preview_dialog, 37);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_img_preview_fragment, 38);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_outline_fragment, 39);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_pop_menu_color_choice, 40);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_reader_bottom_settings_layout, 41);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_reader_floating_dialog_list_layout, 42);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_reader_outline_bookmark_item_layout, 43);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_save_as_layout_fragment, 44);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_save_as_progress_layout_dialog, 45);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_search_layout, 46);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_text_share_default_layout, 47);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_text_share_layout, 48);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_thumbnail_preview_fragment, 49);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_thumbnail_recycler_item, 50);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_thumbnail_select_fragment, 51);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_thumbnail_select_recycler_item, 52);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_toolbar_decrypt_layout, 53);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_toolbar_layout, 54);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_toolbar_recovery_layout, 55);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pdf_tools_item, 56);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_dialog, 57);
    // Last entry. The block runs once, when the class is initialised and before getDataBinder can
    // read the table, and nothing in this class writes to the table afterwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_dialog_b, 58);
  }

  /**
   * Builds the binding for one inflated root view. A handled layoutId requires the view's tag to
   * be present and equal to that layout's tag string, or the method throws; an unhandled id
   * returns null. Each successful call constructs a new BindingImpl object, and nothing is cached
   * between calls.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was never put into the table yields 0, so the whole switch is skipped for
    // it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Indices start at 1, so this test separates handled layouts from the 0 returned on a miss.
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to be handled, so an unhandled layout is never
      // required to have a tagged view.
      final Object tag = view.getTag();
      if(tag == null) {
        // A handled layout whose root has no tag fails here with a plain RuntimeException, before
        // any case is tried, rather than with the IllegalArgumentException used for a wrong tag.
        throw new RuntimeException("view must have a tag");
      }
      // There is no default branch. The table holds only the indices 1 to 58, and each of them has
      // a case that either returns or throws, so control leaves this switch only in one of those
      // two ways.
      switch(localizedLayoutId) {
        // Worked path: R.layout.activity_sign_main maps to 1 in the table, 1 selects this case,
        // and a root tagged exactly "layout/activity_sign_main_0" gets a new
        // ActivitySignMainBindingImpl.
        case  LAYOUT_ACTIVITYSIGNMAIN: {
          // The literal is the receiver of equals, so a tag that is not a String, or a String that
          // differs in any character, simply fails the test and falls through to the throw.
          if ("layout/activity_sign_main_0".equals(tag)) {
            // The component and view passed in go straight to the constructor; this mapper adds no
            // state of its own to the binding.
            return new ActivitySignMainBindingImpl(component, view);
          }
          // The message includes the received tag, which shows which layout's tag the view
          // actually carried when it reached this case.
          throw new IllegalArgumentException("The tag for activity_sign_main is invalid. Received: " + tag);
        }
        // Every case from here on follows the same three steps: compare the tag with the one
        // string for that layout, construct the matching BindingImpl, or otherwise throw
        // IllegalArgumentException naming the layout and the received tag.
        case  LAYOUT_BOTTOMSHEETSIGNCONTENTVIEW: {
          if ("layout/bottom_sheet_sign_content_view_0".equals(tag)) {
            return new BottomSheetSignContentViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_sign_content_view is invalid. Received: " + tag);
        }
        case  LAYOUT_CIRCLEPROGRESSLAYOUT: {
          if ("layout/circle_progress_layout_0".equals(tag)) {
            return new CircleProgressLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for circle_progress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COMPRESSDIALOG: {
          if ("layout/compress_dialog_0".equals(tag)) {
            return new CompressDialogBindingImpl(component, view);
          }
          // Thrown only when the id mapped to 4 but the tag differs, for instance a view inflated
          // from another layout but passed with the compress_dialog id.
          throw new IllegalArgumentException("The tag for compress_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CONVERTDIALOG: {
          if ("layout/convert_dialog_0".equals(tag)) {
            return new ConvertDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for convert_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_CONVERTMIDDDIALOG: {
          if ("layout/convert_midd_dialog_0".equals(tag)) {
            return new ConvertMiddDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for convert_midd_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DECRYPTDIALOGLAYOUT: {
          if ("layout/decrypt_dialog_layout_0".equals(tag)) {
            return new DecryptDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for decrypt_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_EDITSIGNBOTTOM: {
          if ("layout/edit_sign_bottom_0".equals(tag)) {
            return new EditSignBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for edit_sign_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONCOLORITEM: {
          if ("layout/pdf_annotation_color_item_0".equals(tag)) {
            return new PdfAnnotationColorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_color_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONDIVIDEITEM: {
          if ("layout/pdf_annotation_divide_item_0".equals(tag)) {
            return new PdfAnnotationDivideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_divide_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONFONTITEM: {
          if ("layout/pdf_annotation_font_item_0".equals(tag)) {
            return new PdfAnnotationFontItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_font_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONINFODIALOG: {
          if ("layout/pdf_annotation_info_dialog_0".equals(tag)) {
            return new PdfAnnotationInfoDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_info_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONINFOEDITDIALOG: {
          if ("layout/pdf_annotation_info_edit_dialog_0".equals(tag)) {
            return new PdfAnnotationInfoEditDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_info_edit_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLINEITEM: {
          if ("layout/pdf_annotation_line_item_0".equals(tag)) {
            return new PdfAnnotationLineItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_line_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLISTFILTER: {
          if ("layout/pdf_annotation_list_filter_0".equals(tag)) {
            return new PdfAnnotationListFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_filter is invalid. Received: " + tag);
        }
        // pdf_annotation_list_fragment and pdf_annotation_list_item share a long prefix, but
        // whole-string equality means a view tagged for one never passes the other's check.
        case  LAYOUT_PDFANNOTATIONLISTFRAGMENT: {
          if ("layout/pdf_annotation_list_fragment_0".equals(tag)) {
            return new PdfAnnotationListFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLISTITEM: {
          if ("layout/pdf_annotation_list_item_0".equals(tag)) {
            return new PdfAnnotationListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLISTREPLYEDIT: {
          if ("layout/pdf_annotation_list_reply_edit_0".equals(tag)) {
            return new PdfAnnotationListReplyEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_reply_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLISTREPLYITEM: {
          if ("layout/pdf_annotation_list_reply_item_0".equals(tag)) {
            return new PdfAnnotationListReplyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_reply_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONLISTTEXTEDIT: {
          if ("layout/pdf_annotation_list_text_edit_0".equals(tag)) {
            return new PdfAnnotationListTextEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_list_text_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONMENUCOLORCHOICE: {
          if ("layout/pdf_annotation_menu_color_choice_0".equals(tag)) {
            return new PdfAnnotationMenuColorChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_menu_color_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFANNOTATIONMENUINKSTROKEWIDTHCHOICE: {
          if ("layout/pdf_annotation_menu_ink_stroke_width_choice_0".equals(tag)) {
            return new PdfAnnotationMenuInkStrokeWidthChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_annotation_menu_ink_stroke_width_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCOMPRESSLAYOUT: {
          if ("layout/pdf_compress_layout_0".equals(tag)) {
            return new PdfCompressLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_compress_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTENDFRAGMENT: {
          if ("layout/pdf_convert_end_fragment_0".equals(tag)) {
            return new PdfConvertEndFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_end_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTFRAGMENT: {
          if ("layout/pdf_convert_fragment_0".equals(tag)) {
            return new PdfConvertFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPAGESELECTFRAGMENT: {
          if ("layout/pdf_convert_page_select_fragment_0".equals(tag)) {
            return new PdfConvertPageSelectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_page_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPAGESELECTRECYCLERITEM: {
          if ("layout/pdf_convert_page_select_recycler_item_0".equals(tag)) {
            return new PdfConvertPageSelectRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_page_select_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICOUTPUTPOPWINDOW: {
          if ("layout/pdf_convert_pic_output_pop_window_0".equals(tag)) {
            return new PdfConvertPicOutputPopWindowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_output_pop_window is invalid. Received: " + tag);
        }
        // pdf_convert_pic_preview_fragment and pdf_convert_pic_preview_recycler_item have separate
        // indices, 29 and 30, and separate classes, and each accepts only its own tag.
        case  LAYOUT_PDFCONVERTPICPREVIEWFRAGMENT: {
          if ("layout/pdf_convert_pic_preview_fragment_0".equals(tag)) {
            return new PdfConvertPicPreviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICPREVIEWRECYCLERITEM: {
          if ("layout/pdf_convert_pic_preview_recycler_item_0".equals(tag)) {
            return new PdfConvertPicPreviewRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_preview_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFCONVERTPICRECYCLERHEADER: {
          if ("layout/pdf_convert_pic_recycler_header_0".equals(tag)) {
            return new PdfConvertPicRecyclerHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_convert_pic_recycler_header is invalid. Received: " + tag);
        }
        // Index 32; like every case, its tag string must stay identical to the matching key in
        // InnerLayoutIdLookup, since getLayoutId on that key returns the id that leads back here.
        case  LAYOUT_PDFDOCINFO: {
          if ("layout/pdf_doc_info_0".equals(tag)) {
            return new PdfDocInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_doc_info is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFEDITORMAINLAYOUT: {
          if ("layout/pdf_editor_main_layout_0".equals(tag)) {
            return new PdfEditorMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_editor_main_layout is invalid. Received: " + tag);
        }
        // The encrypt dialog and encrypt fragment layouts, at 34 and 35, are told apart only by
        // their ids and tags, so swapping either literal would route a view to the wrong binding
        // class.
        case  LAYOUT_PDFENCRYPTFILEDIALOGLAYOUT: {
          if ("layout/pdf_encrypt_file_dialog_layout_0".equals(tag)) {
            return new PdfEncryptFileDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_encrypt_file_dialog_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFENCRYPTFILEFRAGMENTLAYOUT: {
          if ("layout/pdf_encrypt_file_fragment_layout_0".equals(tag)) {
            return new PdfEncryptFileFragmentLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_encrypt_file_fragment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFFONTMAINLAYOUT: {
          if ("layout/pdf_font_main_layout_0".equals(tag)) {
            return new PdfFontMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_font_main_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFIMGPREVIEWDIALOG: {
          if ("layout/pdf_img_preview_dialog_0".equals(tag)) {
            return new PdfImgPreviewDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_img_preview_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFIMGPREVIEWFRAGMENT: {
          if ("layout/pdf_img_preview_fragment_0".equals(tag)) {
            return new PdfImgPreviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_img_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFOUTLINEFRAGMENT: {
          if ("layout/pdf_outline_fragment_0".equals(tag)) {
            return new PdfOutlineFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_outline_fragment is invalid. Received: " + tag);
        }
        // pdf_pop_menu_color_choice at 40 is a different layout from
        // pdf_annotation_menu_color_choice at 21, with its own binding class and tag.
        case  LAYOUT_PDFPOPMENUCOLORCHOICE: {
          if ("layout/pdf_pop_menu_color_choice_0".equals(tag)) {
            return new PdfPopMenuColorChoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_pop_menu_color_choice is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFREADERBOTTOMSETTINGSLAYOUT: {
          if ("layout/pdf_reader_bottom_settings_layout_0".equals(tag)) {
            return new PdfReaderBottomSettingsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_reader_bottom_settings_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFREADERFLOATINGDIALOGLISTLAYOUT: {
          if ("layout/pdf_reader_floating_dialog_list_layout_0".equals(tag)) {
            return new PdfReaderFloatingDialogListLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_reader_floating_dialog_list_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFREADEROUTLINEBOOKMARKITEMLAYOUT: {
          if ("layout/pdf_reader_outline_bookmark_item_layout_0".equals(tag)) {
            return new PdfReaderOutlineBookmarkItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_reader_outline_bookmark_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFSAVEASLAYOUTFRAGMENT: {
          if ("layout/pdf_save_as_layout_fragment_0".equals(tag)) {
            return new PdfSaveAsLayoutFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_save_as_layout_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFSAVEASPROGRESSLAYOUTDIALOG: {
          if ("layout/pdf_save_as_progress_layout_dialog_0".equals(tag)) {
            return new PdfSaveAsProgressLayoutDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_save_as_progress_layout_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFSEARCHLAYOUT: {
          if ("layout/pdf_search_layout_0".equals(tag)) {
            return new PdfSearchLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_search_layout is invalid. Received: " + tag);
        }
        // pdf_text_share_default_layout at 47 and pdf_text_share_layout at 48 differ only by one
        // word, and exact equality keeps each tag matching just its own case.
        case  LAYOUT_PDFTEXTSHAREDEFAULTLAYOUT: {
          if ("layout/pdf_text_share_default_layout_0".equals(tag)) {
            return new PdfTextShareDefaultLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_text_share_default_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTEXTSHARELAYOUT: {
          if ("layout/pdf_text_share_layout_0".equals(tag)) {
            return new PdfTextShareLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_text_share_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTHUMBNAILPREVIEWFRAGMENT: {
          if ("layout/pdf_thumbnail_preview_fragment_0".equals(tag)) {
            return new PdfThumbnailPreviewFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_preview_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTHUMBNAILRECYCLERITEM: {
          if ("layout/pdf_thumbnail_recycler_item_0".equals(tag)) {
            return new PdfThumbnailRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_recycler_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTHUMBNAILSELECTFRAGMENT: {
          if ("layout/pdf_thumbnail_select_fragment_0".equals(tag)) {
            return new PdfThumbnailSelectFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_select_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTHUMBNAILSELECTRECYCLERITEM: {
          if ("layout/pdf_thumbnail_select_recycler_item_0".equals(tag)) {
            return new PdfThumbnailSelectRecyclerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_thumbnail_select_recycler_item is invalid. Received: " + tag);
        }
        // The three toolbar layouts take 53, 54 and 55, and each builds a distinct binding class.
        case  LAYOUT_PDFTOOLBARDECRYPTLAYOUT: {
          if ("layout/pdf_toolbar_decrypt_layout_0".equals(tag)) {
            return new PdfToolbarDecryptLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_toolbar_decrypt_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTOOLBARLAYOUT: {
          if ("layout/pdf_toolbar_layout_0".equals(tag)) {
            return new PdfToolbarLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_toolbar_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTOOLBARRECOVERYLAYOUT: {
          if ("layout/pdf_toolbar_recovery_layout_0".equals(tag)) {
            return new PdfToolbarRecoveryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_toolbar_recovery_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFTOOLSITEM: {
          if ("layout/pdf_tools_item_0".equals(tag)) {
            return new PdfToolsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pdf_tools_item is invalid. Received: " + tag);
        }
        // save_dialog and save_dialog_b, at 57 and 58, are distinct layouts. Because the
        // comparison is exact, "layout/save_dialog_b_0" does not satisfy this case.
        case  LAYOUT_SAVEDIALOG: {
          if ("layout/save_dialog_0".equals(tag)) {
            return new SaveDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for save_dialog is invalid. Received: " + tag);
        }
        // Highest index in use. A new layout needs a positive index not used above, the same value
        // in the table, its constant and its case.
        case  LAYOUT_SAVEDIALOGB: {
          if ("layout/save_dialog_b_0".equals(tag)) {
            return new SaveDialogBBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for save_dialog_b is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in the table, because every case returns or throws;
    // null tells the caller this mapper has no binding for that id.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. For a handled id it only checks that
   * the first view has a tag, then returns null as it does for an unhandled id, so no path in this
   * overload constructs a binding.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Checked before views[0] is read, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views.length == 0) {
      return null;
    }
    // Same lookup as the single-view overload, where 0 means the id is not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // The same failure as in the single-view overload, raised when a handled layout's first
        // root lacks a tag.
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Turns a tag string such as "layout/compress_dialog_0" into its R.layout id, the reverse of the
   * tag checks in getDataBinder. It returns 0 for a null tag or for a tag that is not in the map.
   */
  @Override
  public final int getLayoutId(String tag) {
    // Checked up front, so a null tag returns 0 without touching the map or initialising
    // InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first access to sKeys initialises InnerLayoutIdLookup and runs its static block, so the
    // map is built on the first call here and not when this outer class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing key gives null, which is turned into 0 before unboxing; unboxing null directly
    // would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null for every id, so this mapper supplies no name for any binding-variable id.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Lists the mappers of other packages whose layouts this module relies on. Each call returns a
   * new ArrayList holding five newly constructed mappers, in the order they are added.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Capacity 5 equals the number of adds below, so the list does not grow while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The androidx base adapters mapper is added first; the four that follow are the mappers of
    // other packages in this program.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new app.pdf.common.DataBinderMapperImpl());
    result.add(new com.pelveno.core.DataBinderMapperImpl());
    result.add(new com.pelveno.res.DataBinderMapperImpl());
    result.add(new com.pririmex.network.DataBinderMapperImpl());
    // The caller receives a fresh list on every call, so changing it does not affect later calls.
    return result;
  }

  /**
   * Keeps the tag-to-id map in its own nested class so that, under Java class initialisation
   * rules, the map is filled only when getLayoutId first reads it.
   */
  public static final class InnerLayoutIdLookup {
    /**
     * Keys are the same exact tag strings compared in getDataBinder, and values are R.layout ids,
     * which INTERNAL_LAYOUT_ID_LOOKUP then turns into local indices. 58 is only an initial
     * capacity, and HashMap grows as needed, so more entries still fit.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(58);

    static {
      // Round trip: getLayoutId on this tag returns R.layout.activity_sign_main, the outer table
      // turns that into 1, and case 1 accepts this same tag.
      sKeys.put("layout/activity_sign_main_0", R.layout.activity_sign_main);
      sKeys.put("layout/bottom_sheet_sign_content_view_0", R.layout.bottom_sheet_sign_content_view);
      sKeys.put("layout/circle_progress_layout_0", R.layout.circle_progress_layout);
      sKeys.put("layout/compress_dialog_0", R.layout.compress_dialog);
      sKeys.put("layout/convert_dialog_0", R.layout.convert_dialog);
      sKeys.put("layout/convert_midd_dialog_0", R.layout.convert_midd_dialog);
      sKeys.put("layout/decrypt_dialog_layout_0", R.layout.decrypt_dialog_layout);
      sKeys.put("layout/edit_sign_bottom_0", R.layout.edit_sign_bottom);
      sKeys.put("layout/pdf_annotation_color_item_0", R.layout.pdf_annotation_color_item);
      sKeys.put("layout/pdf_annotation_divide_item_0", R.layout.pdf_annotation_divide_item);
      sKeys.put("layout/pdf_annotation_font_item_0", R.layout.pdf_annotation_font_item);
      sKeys.put("layout/pdf_annotation_info_dialog_0", R.layout.pdf_annotation_info_dialog);
      sKeys.put("layout/pdf_annotation_info_edit_dialog_0", R.layout.pdf_annotation_info_edit_dialog);
      sKeys.put("layout/pdf_annotation_line_item_0", R.layout.pdf_annotation_line_item);
      sKeys.put("layout/pdf_annotation_list_filter_0", R.layout.pdf_annotation_list_filter);
      sKeys.put("layout/pdf_annotation_list_fragment_0", R.layout.pdf_annotation_list_fragment);
      sKeys.put("layout/pdf_annotation_list_item_0", R.layout.pdf_annotation_list_item);
      sKeys.put("layout/pdf_annotation_list_reply_edit_0", R.layout.pdf_annotation_list_reply_edit);
      sKeys.put("layout/pdf_annotation_list_reply_item_0", R.layout.pdf_annotation_list_reply_item);
      sKeys.put("layout/pdf_annotation_list_text_edit_0", R.layout.pdf_annotation_list_text_edit);
      sKeys.put("layout/pdf_annotation_menu_color_choice_0", R.layout.pdf_annotation_menu_color_choice);
      sKeys.put("layout/pdf_annotation_menu_ink_stroke_width_choice_0", R.layout.pdf_annotation_menu_ink_stroke_width_choice);
      sKeys.put("layout/pdf_compress_layout_0", R.layout.pdf_compress_layout);
      sKeys.put("layout/pdf_convert_end_fragment_0", R.layout.pdf_convert_end_fragment);
      sKeys.put("layout/pdf_convert_fragment_0", R.layout.pdf_convert_fragment);
      sKeys.put("layout/pdf_convert_page_select_fragment_0", R.layout.pdf_convert_page_select_fragment);
      sKeys.put("layout/pdf_convert_page_select_recycler_item_0", R.layout.pdf_convert_page_select_recycler_item);
      sKeys.put("layout/pdf_convert_pic_output_pop_window_0", R.layout.pdf_convert_pic_output_pop_window);
      sKeys.put("layout/pdf_convert_pic_preview_fragment_0", R.layout.pdf_convert_pic_preview_fragment);
      sKeys.put("layout/pdf_convert_pic_preview_recycler_item_0", R.layout.pdf_convert_pic_preview_recycler_item);
      sKeys.put("layout/pdf_convert_pic_recycler_header_0", R.layout.pdf_convert_pic_recycler_header);
      // pdf_doc_info's tag leads to index 32 by the same round trip, so renaming the layout means
      // updating this key, the string in its case and the error message together.
      sKeys.put("layout/pdf_doc_info_0", R.layout.pdf_doc_info);
      sKeys.put("layout/pdf_editor_main_layout_0", R.layout.pdf_editor_main_layout);
      sKeys.put("layout/pdf_encrypt_file_dialog_layout_0", R.layout.pdf_encrypt_file_dialog_layout);
      sKeys.put("layout/pdf_encrypt_file_fragment_layout_0", R.layout.pdf_encrypt_file_fragment_layout);
      sKeys.put("layout/pdf_font_main_layout_0", R.layout.pdf_font_main_layout);
      sKeys.put("layout/pdf_img_preview_dialog_0", R.layout.pdf_img_preview_dialog);
      sKeys.put("layout/pdf_img_preview_fragment_0", R.layout.pdf_img_preview_fragment);
      sKeys.put("layout/pdf_outline_fragment_0", R.layout.pdf_outline_fragment);
      sKeys.put("layout/pdf_pop_menu_color_choice_0", R.layout.pdf_pop_menu_color_choice);
      sKeys.put("layout/pdf_reader_bottom_settings_layout_0", R.layout.pdf_reader_bottom_settings_layout);
      sKeys.put("layout/pdf_reader_floating_dialog_list_layout_0", R.layout.pdf_reader_floating_dialog_list_layout);
      sKeys.put("layout/pdf_reader_outline_bookmark_item_layout_0", R.layout.pdf_reader_outline_bookmark_item_layout);
      sKeys.put("layout/pdf_save_as_layout_fragment_0", R.layout.pdf_save_as_layout_fragment);
      sKeys.put("layout/pdf_save_as_progress_layout_dialog_0", R.layout.pdf_save_as_progress_layout_dialog);
      sKeys.put("layout/pdf_search_layout_0", R.layout.pdf_search_layout);
      sKeys.put("layout/pdf_text_share_default_layout_0", R.layout.pdf_text_share_default_layout);
      sKeys.put("layout/pdf_text_share_layout_0", R.layout.pdf_text_share_layout);
      sKeys.put("layout/pdf_thumbnail_preview_fragment_0", R.layout.pdf_thumbnail_preview_fragment);
      sKeys.put("layout/pdf_thumbnail_recycler_item_0", R.layout.pdf_thumbnail_recycler_item);
      sKeys.put("layout/pdf_thumbnail_select_fragment_0", R.layout.pdf_thumbnail_select_fragment);
      sKeys.put("layout/pdf_thumbnail_select_recycler_item_0", R.layout.pdf_thumbnail_select_recycler_item);
      sKeys.put("layout/pdf_toolbar_decrypt_layout_0", R.layout.pdf_toolbar_decrypt_layout);
      sKeys.put("layout/pdf_toolbar_layout_0", R.layout.pdf_toolbar_layout);
      sKeys.put("layout/pdf_toolbar_recovery_layout_0", R.layout.pdf_toolbar_recovery_layout);
      sKeys.put("layout/pdf_tools_item_0", R.layout.pdf_tools_item);
      sKeys.put("layout/save_dialog_0", R.layout.save_dialog);
      // Last entry. put on an existing key would replace its value, so each tag must appear once,
      // and the 58 keys here are all distinct.
      sKeys.put("layout/save_dialog_b_0", R.layout.save_dialog_b);
    }
  }
}
