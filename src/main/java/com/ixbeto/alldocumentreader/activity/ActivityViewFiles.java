package com.ixbeto.alldocumentreader.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.ixbeto.alldocumentreader.R;
import com.ixbeto.alldocumentreader.databinding.ActivityViewFilesBinding;
import com.ixbeto.alldocumentreader.databinding.LayoutViewerToolbarBinding;
import com.pelveno.pay.GlobalPay;
import com.pelveno.pay.PmUtil;
import com.pelveno.tool.util.NameUtil;
import com.pelveno.tool.util.ToastUtils;

import org.apache.poi.extractor.ExtractorFactory;
import org.apache.poi.extractor.POITextExtractor;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Shows a document that is not a PDF as text: a Word file's paragraphs, each sheet's cells row by row, each
 * slide's text (read with Apache POI), or the file's own text (txt, html, xml, json, java, kt, ...). Started by
 * AllFileOpenCompat with the extras "path" and "name"; the file is read off the main thread behind a loading
 * indicator.
 */
public class ActivityViewFiles extends AppCompatActivity {
    public static final int DEFAULT_INDEX = 0;
    private static final List<String> OFFICE_TYPES = Arrays.asList("doc", "docx", "xls", "xlsx", "ppt", "pptx");

    ActivityViewFilesBinding binding;
    /** The document's text once read; null when it could not be read. */
    CharSequence text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityViewFilesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setUpToolbar(this, binding.toolbar);
        binding.toolbar.btnPremium.setOnClickListener(v ->
                PmUtil.doPay(this, "view_files_toolbar", hasVip -> handleBooleanResult(this, hasVip)));
        String path = getIntent().getStringExtra("path");
        new Thread(() -> {
            try {
                text = readText(new File(path));
            } catch (Exception e) {
                Log.e("ActivityViewFiles", "Cannot read " + path, e);
                text = null;
            }
            runOnUiThread(() -> hideLoading(this));
        }).start();
    }

    /** A viewer's toolbar: the document's name, back, and the premium button for a user who has not paid. */
    static void setUpToolbar(AppCompatActivity activity, LayoutViewerToolbarBinding toolbar) {
        toolbar.tvTitle.setText(activity.getIntent().getStringExtra("name"));
        toolbar.btnBack.setOnClickListener(v -> activity.onBackPressed());
        if (GlobalPay.purchase.isPurchased()) {
            toolbar.btnPremium.setVisibility(View.GONE);
        }
    }

    /** The text to show: an office file's text through POI, any other file as it stands (UTF-8). */
    CharSequence readText(File file) throws IOException {
        if (OFFICE_TYPES.contains(NameUtil.getExtension(file.getName()))) {
            try (POITextExtractor extractor = ExtractorFactory.createExtractor(file)) {
                return extractor.getText();
            }
        }
        return FilesKt.readText(file, Charsets.UTF_8);
    }

    /** Reading is over: the text, or the program's message when the file could not be read. */
    public static void hideLoading(ActivityViewFiles activity) {
        activity.binding.progressLoading.setVisibility(View.GONE);
        if (activity.text == null) {
            activity.binding.tvContent.setText(R.string.file_open_fail_tips);
            ToastUtils.showShort(activity, R.string.file_open_fail_tips);
        } else {
            activity.binding.tvContent.setText(activity.text);
        }
    }

    /** The purchase page's answer: a paid user no longer sees the premium button. */
    public static Unit handleBooleanResult(ActivityViewFiles activity, Boolean hasVip) {
        if (hasVip) {
            activity.binding.toolbar.btnPremium.setVisibility(View.GONE);
        }
        return Unit.INSTANCE;
    }
}
