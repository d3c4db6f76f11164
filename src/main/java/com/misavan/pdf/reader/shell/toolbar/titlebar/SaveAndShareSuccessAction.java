/*
 * Callback run when a save-and-share flow succeeds. It finds the lifecycle coroutine scope for the
 * stored context and starts a coroutine on the main dispatcher that clears undo history and shares
 * the document.
 */
package com.misavan.pdf.reader.shell.toolbar.titlebar;

import android.content.Context;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.pelveno.core.std.PDFDocument;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;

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
        // When no scope is found nothing is launched, and the callback still returns Unit.
        LifecycleCoroutineScope lifecycleScope = TitleBarVM.findLifecycleScope(context);
        if (lifecycleScope != null) {
            // Launching in the lifecycle scope ties the work to that lifecycle, so it is cancelled
            // if the lifecycle ends first.
            BuildersKt.launch(lifecycleScope, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (scope, continuation) -> { ClearUndoAndShareDocumentKt.clearUndoAndShareDocument(this.$document, context); return Unit.INSTANCE; });
        }
        return Unit.INSTANCE;
    }
}
