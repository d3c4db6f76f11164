/*
 * Base binding that holds twenty public final view references for a password form layout. These
 * include three AppCompatEditText inputs, the LinearLayout groups and error rows around them,
 * status and visibility icons, titles, a toolbar and a confirm TextView. All are assigned once in
 * the constructor with no observed fields, so the class does no lookups or binding work of its
 * own.
 */
package com.misavan.pdf.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class PdfEncryptFileFragmentLayoutBinding extends ViewDataBinding {


    public final ImageView back;

    public final AppCompatImageView confirmReadingIcon;

    /**
     * One of three AppCompatEditText fields; since they share a type, the compiler cannot catch
     * them being mixed up.
     */
    public final AppCompatEditText inputOldPassword;

    public final AppCompatEditText inputReaderPassword;

    public final AppCompatEditText inputReaderPasswordTwo;

    /**
     * Eight LinearLayout fields exist in this class, so their constructor order needs care.
     */
    public final LinearLayout llEncrypt;

    public final LinearLayout llMainContent;

    public final LinearLayout oldPassword;

    public final LinearLayout oldPasswordErrorInfo;

    public final LinearLayout oldPasswordLayout;

    public final AppCompatTextView oldPasswordTitle;

    public final AppCompatImageView oldStatus;

    public final LinearLayout readerPasswordErrorInfo;

    public final LinearLayout readerProtectionOne;

    public final LinearLayout readerProtectionTwo;

    public final AppCompatImageView seeReaderIcon;

    public final AppCompatTextView setPasswordTitle;

    public final TextView title;

    public final LinearLayout toolbar;

    public final TextView tvConfirm;

    /**
     * Parameters are in alphabetical order and assigned one to one, with zero observable fields.
     * Runs of the same type, such as the three edit texts and several LinearLayouts, mean a wrong
     * argument order still compiles but wires the wrong view.
     */
    public PdfEncryptFileFragmentLayoutBinding(Object obj, View view, ImageView back, AppCompatImageView confirmReadingIcon, AppCompatEditText inputOldPassword, AppCompatEditText inputReaderPassword, AppCompatEditText inputReaderPasswordTwo, LinearLayout llEncrypt, LinearLayout llMainContent, LinearLayout oldPassword, LinearLayout oldPasswordErrorInfo, LinearLayout oldPasswordLayout, AppCompatTextView oldPasswordTitle, AppCompatImageView oldStatus, LinearLayout readerPasswordErrorInfo, LinearLayout readerProtectionOne, LinearLayout readerProtectionTwo, AppCompatImageView seeReaderIcon, AppCompatTextView setPasswordTitle, TextView title, LinearLayout toolbar, TextView tvConfirm) {
        super(obj, view, 0);
        this.back = back;
        this.confirmReadingIcon = confirmReadingIcon;
        this.inputOldPassword = inputOldPassword;
        this.inputReaderPassword = inputReaderPassword;
        this.inputReaderPasswordTwo = inputReaderPasswordTwo;
        this.llEncrypt = llEncrypt;
        this.llMainContent = llMainContent;
        this.oldPassword = oldPassword;
        this.oldPasswordErrorInfo = oldPasswordErrorInfo;
        this.oldPasswordLayout = oldPasswordLayout;
        this.oldPasswordTitle = oldPasswordTitle;
        this.oldStatus = oldStatus;
        this.readerPasswordErrorInfo = readerPasswordErrorInfo;
        this.readerProtectionOne = readerProtectionOne;
        this.readerProtectionTwo = readerProtectionTwo;
        this.seeReaderIcon = seeReaderIcon;
        this.setPasswordTitle = setPasswordTitle;
        this.title = title;
        this.toolbar = toolbar;
        this.tvConfirm = tvConfirm;
    }

}
