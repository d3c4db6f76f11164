/*
 * Inflates the colour and stroke picker layout and collects its required child views into one
 * binding object. The inflate method is the only code shown that builds this binding. It looks up
 * each child by id in a fixed order inside nested null checks, and before each lookup it records
 * the id it is about to try. It then either passes every found view to the constructor or throws,
 * naming the first view that was missing. The fields are set once in the constructor and never
 * reassigned. The root is reached through getRootView.
 */
package app.pdf.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.gridlayout.widget.GridLayout;

import app.pdf.common.ui.view.CheckLineImgView;
import app.pdf.common.ui.view.CheckMarkView;


import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the colour and stroke picker sheet (layout dialog_color_picker), under the
 * field names the shrunk build gave it when it merged this binding with the convert screen's
 * (ActivityConvertToPdfBinding). The fields are typed View, so callers cast them.
 */
public final class DialogColorPickerBinding {

    /**
     * This is the root of the inflated tree, cast from what the inflater returned. It is private
     * and is exposed only through getRootView, while the child views are public fields.
     */
    private final LinearLayout rootView;
    /**
     * These five fields hold the CheckMarkView found by the first five stored lookups in inflate.
     * They are typed View, so callers must cast them back to CheckMarkView before using any method
     * that CheckMarkView adds.
     */
    public final View btnCancelConversion;
    public final View btnExcelToPdf;
    public final View btnOpenFile;
    public final View btnPptToPdf;
    public final View btnSelectFile;
    /**
     * This is the only LinearLayoutCompat kept. Its concrete type is lost once it is stored in
     * this View field.
     */
    public final View btnSignFile;
    /**
     * These five fields take the constructor's CheckLineImgView parameters, in the order inflate
     * finds them.
     */
    public final View btnWordToPdf;
    public final View cardConversionTypes;
    public final View cardProgress;
    public final View imgBack;
    public final View progressBar;
    /**
     * These last five fields hold CheckMarkView instances again, filled by the final five lookups.
     */
    public final View progressText;
    public final View tvFileName;
    public final View tvFileSize;
    public final View tvResultPdfFileName;
    public final View successLayout;

    /**
     * This is the constructor inflate uses. Arguments bind by position and many share a type, so
     * swapping two CheckMarkView arguments still compiles but wires the wrong view to a field.
     */
    public DialogColorPickerBinding(LinearLayout rootView,
                                       CheckMarkView btnCancelConversion,
                                       CheckMarkView btnExcelToPdf,
                                       CheckMarkView btnOpenFile,
                                       CheckMarkView btnPptToPdf,
                                       CheckMarkView btnSelectFile,
                                       LinearLayoutCompat btnSignFile,
                                       CheckLineImgView btnWordToPdf,
                                       CheckLineImgView cardConversionTypes,
                                       CheckLineImgView cardProgress,
                                       CheckLineImgView imgBack,
                                       CheckLineImgView progressBar,
                                       CheckMarkView progressText,
                                       CheckMarkView tvFileName,
                                       CheckMarkView tvFileSize,
                                       CheckMarkView tvResultPdfFileName,
                                       CheckMarkView successLayout){

        // The constructor performs no null checks. Fields are non-null only when the binding comes
        // from inflate, which rejects any missing view before calling this constructor.
        this.rootView = rootView;
        this.btnCancelConversion = btnCancelConversion;
        this.btnExcelToPdf = btnExcelToPdf;
        this.btnOpenFile = btnOpenFile;
        this.btnPptToPdf = btnPptToPdf;
        this.btnSelectFile = btnSelectFile;
        this.btnSignFile = btnSignFile;
        this.btnWordToPdf = btnWordToPdf;
        this.cardConversionTypes = cardConversionTypes;
        this.cardProgress = cardProgress;
        this.imgBack = imgBack;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
        this.tvResultPdfFileName = tvResultPdfFileName;
        this.successLayout = successLayout;
    }

    // Every required child view is looked up in turn; the id of the first missing one is reported.
    public static DialogColorPickerBinding inflate( LayoutInflater layoutInflater){
        // The layout is inflated with no parent and not attached, so the root's XML layout params
        // are not applied. The root is later cast to LinearLayout, so the layout's top element
        // must be one, or a ClassCastException follows.
        View root = layoutInflater.inflate(2131558690, null, false);
        // id always holds the id of the lookup about to run, so when a check fails the throw below
        // names exactly that view.
        int id = 2131362141;
        // findChildViewById searches the descendants of root. The result is cast to CheckMarkView,
        // so a view of another class under this id throws ClassCastException and never reaches the
        // missing-view path.
        CheckMarkView btnCancelConversion = (CheckMarkView) ViewBindings.findChildViewById(root, 2131362141);
        // A null result here drops through every enclosing brace straight to the throw at the end,
        // so all later lookups are skipped.
        if (btnCancelConversion != null) {
            // Suppose btnCancelConversion is found but btnExcelToPdf is missing. Then id is
            // 2131362142 when control reaches getResourceName, so that resource's name appears in
            // the message.
            id = 2131362142;
            CheckMarkView btnExcelToPdf = (CheckMarkView) ViewBindings.findChildViewById(root, 2131362142);
            if (btnExcelToPdf != null) {
                id = 2131362143;
                CheckMarkView btnOpenFile = (CheckMarkView) ViewBindings.findChildViewById(root, 2131362143);
                if (btnOpenFile != null) {
                    id = 2131362144;
                    CheckMarkView btnPptToPdf = (CheckMarkView) ViewBindings.findChildViewById(root, 2131362144);
                    if (btnPptToPdf != null) {
                        id = 2131362148;
                        // The order of the lookups decides which view gets reported when several
                        // are missing. Only the first absent view in this sequence is named.
                        CheckMarkView btnSelectFile = (CheckMarkView) ViewBindings.findChildViewById(root, 2131362148);
                        if (btnSelectFile != null) {
                            id = 2131362323;
                            // These two TextViews and the three GridLayouts below are only checked
                            // for presence and not kept. Removing one from the layout still makes
                            // inflate throw.
                            if ((TextView) ViewBindings.findChildViewById(root, 2131362323) != null) {
                                id = 2131362354;
                                if ((TextView) ViewBindings.findChildViewById(root, 2131362354) != null) {
                                    id = 2131362355;
                                    // btnSignFile is looked up after the two presence-only
                                    // TextViews. If either TextView is missing, that TextView is
                                    // reported and btnSignFile is never looked up.
                                    LinearLayoutCompat btnSignFile = (LinearLayoutCompat) ViewBindings.findChildViewById(root, 2131362355);
                                    if (btnSignFile != null) {
                                        id = 2131362374;
                                        // This cast exists only so the result can be compared with
                                        // null. It still throws ClassCastException if the view
                                        // under this id is not a GridLayout.
                                        if ((GridLayout) ViewBindings.findChildViewById(root, 2131362374) != null) {
                                            id = 2131362375;
                                            if ((GridLayout) ViewBindings.findChildViewById(root, 2131362375) != null) {
                                                id = 2131362376;
                                                if ((GridLayout) ViewBindings.findChildViewById(root, 2131362376) != null) {
                                                    id = 2131362511;
                                                    // Five CheckLineImgView lookups start here. They
                                                    // fill btnWordToPdf through progressBar, in the same
                                                    // order as the constructor's CheckLineImgView
                                                    // parameters.
                                                    CheckLineImgView btnWordToPdf = (CheckLineImgView) ViewBindings.findChildViewById(root, 2131362511);
                                                    if (btnWordToPdf != null) {
                                                        id = 2131362512;
                                                        CheckLineImgView cardConversionTypes = (CheckLineImgView) ViewBindings.findChildViewById(root, 2131362512);
                                                        if (cardConversionTypes != null) {
                                                            id = 2131362513;
                                                            CheckLineImgView cardProgress = (CheckLineImgView) ViewBindings.findChildViewById(root, 2131362513);
                                                            if (cardProgress != null) {
                                                                id = 2131362514;
                                                                CheckLineImgView imgBack = (CheckLineImgView) ViewBindings.findChildViewById(root, 2131362514);
                                                                if (imgBack != null) {
                                                                    id = 2131362515;
                                                                    CheckLineImgView progressBar = (CheckLineImgView) ViewBindings.findChildViewById(root, 2131362515);
                                                                    if (progressBar != null) {
                                                                        id = 2131362596;
                                                                        // The last five lookups are CheckMarkView again and
                                                                        // fill progressText through successLayout.
                                                                        CheckMarkView progressText = (CheckMarkView) ViewBindings.findChildViewById(root, 2131362596);
                                                                        if (progressText != null) {
                                                                            id = 2131362597;
                                                                            CheckMarkView tvFileName = (CheckMarkView) ViewBindings.findChildViewById(root, 2131362597);
                                                                            if (tvFileName != null) {
                                                                                id = 2131362601;
                                                                                CheckMarkView tvFileSize = (CheckMarkView) ViewBindings.findChildViewById(root, 2131362601);
                                                                                if (tvFileSize != null) {
                                                                                    id = 2131362603;
                                                                                    CheckMarkView tvResultPdfFileName = (CheckMarkView) ViewBindings.findChildViewById(root, 2131362603);
                                                                                    if (tvResultPdfFileName != null) {
                                                                                        id = 2131362605;
                                                                                        CheckMarkView successLayout = (CheckMarkView) ViewBindings.findChildViewById(root, 2131362605);
                                                                                        // successLayout is the final required view. Once it
                                                                                        // is found, every local passed below is known to be
                                                                                        // non-null.
                                                                                        if (successLayout != null) {
                                                                                            // This is reached only when every lookup returned
                                                                                            // non-null. The argument order must follow the
                                                                                            // CheckMarkView constructor.
                                                                                            return new DialogColorPickerBinding((LinearLayout)root,
                                                                                                    btnCancelConversion,
                                                                                                    btnExcelToPdf,
                                                                                                    btnOpenFile,
                                                                                                    btnPptToPdf,
                                                                                                    btnSelectFile,
                                                                                                    btnSignFile,
                                                                                                    btnWordToPdf,
                                                                                                    cardConversionTypes,
                                                                                                    cardProgress,
                                                                                                    imgBack,
                                                                                                    progressBar,
                                                                                                    progressText,
                                                                                                    tvFileName,
                                                                                                    tvFileSize,
                                                                                                    tvResultPdfFileName,
                                                                                                    successLayout);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName throws Resources.NotFoundException for an id it cannot resolve, and that
        // exception would surface instead of the NullPointerException.
        String resourceName = root.getResources().getResourceName(id);
        // A missing view fails here at once, so no binding is ever built with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Returns the root field itself, the same LinearLayout instance on every call. Its type
     * matches the cast inflate applies to the inflated root.
     */
    public final LinearLayout getRootView() {
        return this.rootView;
    }
}
