package com.misavan.pdf.reader.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Holds direct references to the views of the document "more" dialog. It has no data variables and
 * no rebinding, so every field is fixed once the constructor runs.
 */
public final class PdfBottomDocumentMoreDlgBinding {

  private final LinearLayout rootView;

  public final AppCompatImageView btnStar;

  public final FrameLayout moreAnnotationList;

  public final FrameLayout moreCompress;

  public final FrameLayout moreEncrypt;

  public final FrameLayout moreInfo;

  public final FrameLayout moreMark;

  public final FrameLayout moreOutline;

  public final FrameLayout morePdfToPic;

  public final FrameLayout morePrint;

  public final FrameLayout moreQuickly;

  public final FrameLayout moreShare;

  public final FrameLayout moreShareAsImage;

  public final FrameLayout removePassword;

  public PdfBottomDocumentMoreDlgBinding(LinearLayout rootView,
      AppCompatImageView btnStar, ImageView flotIcon, FrameLayout moreAnnotationList,
      FrameLayout moreCompress, FrameLayout moreEncrypt, FrameLayout moreInfo,
      FrameLayout moreMark, FrameLayout moreOutline, FrameLayout morePdfToPic,
      FrameLayout morePrint, FrameLayout moreQuickly, FrameLayout moreShare,
      FrameLayout moreShareAsImage, TextView moreTitle, FrameLayout removePassword) {
    this.rootView = rootView;
    this.btnStar = btnStar;
    this.moreAnnotationList = moreAnnotationList;
    this.moreCompress = moreCompress;
    this.moreEncrypt = moreEncrypt;
    this.moreInfo = moreInfo;
    this.moreMark = moreMark;
    this.moreOutline = moreOutline;
    this.morePdfToPic = morePdfToPic;
    this.morePrint = morePrint;
    this.moreQuickly = moreQuickly;
    this.moreShare = moreShare;
    this.moreShareAsImage = moreShareAsImage;
    this.removePassword = removePassword;
  }

  /**
   * Returns the LinearLayout passed in as rootView. This is the view to attach or show, not any of
   * the individual fields.
   */
  public final LinearLayout getRoot() {
    return rootView;
  }
}
