/*
 * Screen that reads a file path from the launching intent's "path" extra and, when its print
 * button is tapped, sends that file to the system print service through an AdapterPrintPdfDocument
 * with default print attributes.
 */
package com.ixbeto.alldocumentreader.activity;

import android.content.Context;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixbeto.alldocumentreader.adapters_All.AdapterPrintPdfDocument;

import java.io.File;

public class ActivityPDFReader extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    TextView btnPrint;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558443);
        this.btnPrint = findViewById(2131362022);
        // Null when the intent carries no "path" extra; the click listener below captures this
        // value as it is here.
        String extras = getIntent().getStringExtra("path");
        new File(extras);
        this.btnPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                PrintManager printManager = (PrintManager) ActivityPDFReader.this.getSystemService(Context.PRINT_SERVICE);
                AdapterPrintPdfDocument adapterPrintPdfDocument = null;
                try {
                    // If building the adapter throws, the stack trace is printed and the click
                    // ends without starting a print job.
                    adapterPrintPdfDocument = new AdapterPrintPdfDocument(extras);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                printManager.print("Document", adapterPrintPdfDocument, new PrintAttributes.Builder().build());
            }
        });
    }
}
