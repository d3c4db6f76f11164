/*
 * Function0 that opens a stored file. On invoke it reads the file path from the StreamFileModel,
 * passes it with the activity and the display name to AppActions.openPdf, and returns Unit.
 */
package com.pelveno.tool;

import android.net.Uri;

import app.pdf.common.db.StreamFileModel;

import com.pelveno.tool.util.AppActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SharedFileOpenAction implements Function0 {
    public final HomeRootActivity activity;
    public final StreamFileModel streamFileModel;
    /**
     * Forwarded unchanged as the third argument of AppActions.openPdf.
     */
    public final String name;

    public SharedFileOpenAction(HomeRootActivity activity, StreamFileModel streamFileModel, String name) {
        this.activity = activity;
        this.streamFileModel = streamFileModel;
        this.name = name;
    }

    @Override
    public final Object invoke() {
        StreamFileModel streamFileModel = this.streamFileModel;
        Uri.parse(streamFileModel.getUri());
        String filePath = streamFileModel.getFilePath();
        AppActions.openPdf(this.activity, filePath, this.name);
        return Unit.INSTANCE;
    }
}
