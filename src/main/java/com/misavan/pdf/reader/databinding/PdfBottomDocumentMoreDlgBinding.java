/*
 * Wraps an inflated LinearLayout and exposes two AppCompatImageViews, nine plain Views and one
 * TextView as typed fields. A caller passes the inflated root to bind, which looks up each child
 * by id once and hands the results to the constructor. Nothing is refreshed afterward, so the
 * fields keep the views found at bind time.
 */
package com.misavan.pdf.reader.databinding;

import static pdf.sign.protect.databinding.RequiredViews.need;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.misavan.pdf.reader.R;

/**
 * Holds direct references to the views of the document "more" sheet, under the names the sheet
 * code reads (TitleBarVM.onMoreClicked). It has no data variables and no rebinding, so every field
 * is fixed once the constructor runs.
 */
public final class PdfBottomDocumentMoreDlgBinding {

  /**
   * Kept private so the root is reached only through getRoot; its declared type is why bind casts
   * the passed root to LinearLayout.
   */
  private final LinearLayout rootView;

  public final AppCompatImageView btnClose;

  public final AppCompatImageView btnStar;

  public final View llCompress;

  public final View llConvert;

  public final View llDetail;

  public final View llModify;

  public final View llPrintout;

  public final View llProperty;

  public final View llShare;

  public final View llSign;

  public final View sldFileType;

  public final TextView tvEncryptDesc;

  /**
   * Stores the given references as they are, with no checks here, so the constructor can also take
   * views found by other means.
   */
  public PdfBottomDocumentMoreDlgBinding(LinearLayout rootView, AppCompatImageView btnClose,
      AppCompatImageView btnStar, View llCompress, View llConvert, View llDetail, View llModify, View llPrintout,
      View llProperty, View llShare, View llSign, View sldFileType, TextView tvEncryptDesc) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnStar = btnStar;
    this.llCompress = llCompress;
    this.llConvert = llConvert;
    this.llDetail = llDetail;
    this.llModify = llModify;
    this.llPrintout = llPrintout;
    this.llProperty = llProperty;
    this.llShare = llShare;
    this.llSign = llSign;
    this.sldFileType = sldFileType;
    this.tvEncryptDesc = tvEncryptDesc;
  }

  public final LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must itself be a LinearLayout, or the cast throws ClassCastException before any
   * lookup. Each of the twelve children is fetched through need with its R.id constant, in the
   * same order as the constructor's parameters. Reordering one argument would put a view into the
   * wrong field.
   */
  public static PdfBottomDocumentMoreDlgBinding bind(View root) {
    return new PdfBottomDocumentMoreDlgBinding((LinearLayout) root, need(root, R.id.btnClose),
        need(root, R.id.btnStar), need(root, R.id.llCompress), need(root, R.id.llConvert), need(root, R.id.llDetail),
        need(root, R.id.llModify), need(root, R.id.llPrintout), need(root, R.id.llProperty),
        need(root, R.id.llShare), need(root, R.id.llSign), need(root, R.id.sldFileType),
        need(root, R.id.tvEncryptDesc));
  }
}
