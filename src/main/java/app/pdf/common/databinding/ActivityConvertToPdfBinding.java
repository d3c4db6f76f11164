/*
 * View holder for activity_convert_to_pdf. inflate builds a fresh layout, looks up each view by id
 * through FileMoreBottomSheetBinding.need and passes them to the constructor, and screen code then
 * reads the public fields. Every field is final and set once; getRoot gives the LinearLayout root
 * to install as content.
 */
package app.pdf.common.databinding;

import static app.pdf.common.databinding.FileMoreBottomSheetBinding.need;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.pdf.common.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the views of the convert-to-PDF screen (layout activity_convert_to_pdf).
 */
public final class ActivityConvertToPdfBinding {

    /**
     * Private, so callers reach it only through getRoot.
     */
    private final LinearLayout rootView;
    public final MaterialButton btnCancelConversion;
    public final MaterialButton btnExcelToPdf;
    public final MaterialButton btnOpenFile;
    public final MaterialButton btnPptToPdf;
    public final MaterialButton btnSelectFile;
    public final MaterialButton btnSignFile;
    public final MaterialButton btnWordToPdf;
    public final MaterialCardView cardConversionTypes;
    public final MaterialCardView cardProgress;
    public final ImageView imgBack;
    public final ProgressBar progressBar;
    public final TextView progressText;
    public final TextView tvFileName;
    public final TextView tvFileSize;
    public final TextView tvResultPdfFileName;
    public final LinearLayout successLayout;

    /**
     * successLayout comes before tvFileName here; each argument lands in its own field, so only
     * call sites must follow this order.
     */
    public ActivityConvertToPdfBinding(LinearLayout rootView,
                                       MaterialButton btnCancelConversion,
                                       MaterialButton btnExcelToPdf,
                                       MaterialButton btnOpenFile,
                                       MaterialButton btnPptToPdf,
                                       MaterialButton btnSelectFile,
                                       MaterialButton btnSignFile,
                                       MaterialButton btnWordToPdf,
                                       MaterialCardView cardConversionTypes,
                                       MaterialCardView cardProgress,
                                       ImageView imgBack,
                                       ProgressBar progressBar,
                                       TextView progressText,
                                       LinearLayout successLayout,
                                       TextView tvFileName,
                                       TextView tvFileSize,
                                       TextView tvResultPdfFileName){

        // No argument is checked for null; each is stored exactly as passed.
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
        this.successLayout = successLayout;
        this.tvFileName = tvFileName;
        this.tvFileSize = tvFileSize;
        this.tvResultPdfFileName = tvResultPdfFileName;
    }

    /**
     * Inflates with a null parent and attachToRoot false, so the returned root is detached and the
     * caller must attach it, for example through setContentView.
     */
    public static ActivityConvertToPdfBinding inflate(LayoutInflater layoutInflater) {
        // The layout's top view must be a LinearLayout, or the cast on the next line throws
        // ClassCastException.
        View root = layoutInflater.inflate(R.layout.activity_convert_to_pdf, null, false);
        // need throws NullPointerException naming the id when it finds no view, so a layout
        // lacking any of the sixteen views fails here and not on first use. Its return type is
        // inferred from each parameter, so a view of another class throws ClassCastException at
        // this call. Arguments follow the constructor order, with successLayout before tvFileName.
        return new ActivityConvertToPdfBinding((LinearLayout) root, need(root, R.id.btnCancelConversion),
                need(root, R.id.btnExcelToPdf), need(root, R.id.btnOpenFile), need(root, R.id.btnPptToPdf),
                need(root, R.id.btnSelectFile), need(root, R.id.btnSignFile), need(root, R.id.btnWordToPdf),
                need(root, R.id.cardConversionTypes), need(root, R.id.cardProgress), need(root, R.id.imgBack),
                need(root, R.id.progressBar), need(root, R.id.progressText), need(root, R.id.successLayout),
                need(root, R.id.tvFileName), need(root, R.id.tvFileSize), need(root, R.id.tvResultPdfFileName));
    }

    /**
     * Returns the same root on every call.
     */
    public final LinearLayout getRoot() {
        return this.rootView;
    }
}
