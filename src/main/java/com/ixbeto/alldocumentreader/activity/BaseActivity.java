package com.ixbeto.alldocumentreader.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/** The document reader's screens. */
public class BaseActivity extends AppCompatActivity {
    /** With the window laid out full screen, keeps the content clear of the system bars. */
    public void adaptFitsSystemWindows(View decorView) {
        ViewGroup content = decorView.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(true);
            content.getChildAt(0).requestApplyInsets();
        }
    }
}
