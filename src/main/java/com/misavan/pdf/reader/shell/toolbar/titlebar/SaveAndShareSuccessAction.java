package com.misavan.pdf.reader.shell.toolbar.titlebar;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScopeImpl;

import com.pelveno.core.std.PDFDocument;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.util.MathKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.internal.MainDispatcherLoader;

/**
 * Callback for a successful save-and-share. It launches the document's follow-up work on the main
 * dispatcher inside the context's lifecycle scope.
 */
public final class SaveAndShareSuccessAction implements Function0 {
    public final Context $context;
    public final PDFDocument $document;

    public SaveAndShareSuccessAction(Context context, PDFDocument pDFDocument) {
        this.$context = context;
        this.$document = pDFDocument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Context context = this.$context;
        LifecycleCoroutineScopeImpl lifecycleScope = MathKt.N(context);
        // If the context yields no lifecycle scope, nothing is launched and Unit is still
        // returned.
        if (lifecycleScope != null) {
            int ignored = Dispatchers.a;
            BuildersKt.c(lifecycleScope, MainDispatcherLoader.dispatcher,
                    new TitleBarVM$saveAndShare$onSaveSuccess$1$1(this.$document, context, null), 2);
        }
        return Unit.INSTANCE;
    }
}
