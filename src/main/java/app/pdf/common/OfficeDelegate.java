/*
 * Declares the host operations that the common PDF code calls through, most taking a referrer
 * string or an Activity; the dialog and permission requests report back through Kotlin function
 * callbacks, the permission one with a Boolean result.
 */
package app.pdf.common;

import android.app.Activity;

import app.pdf.common.db.DataModel;

import com.misavan.pdf.reader.BaseReader;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public interface OfficeDelegate {
    boolean isOfficeInstalled();

    void openWebLink(String url, String referrer);

    void openFile(File file, String referrer);

    void openPageAt(BaseReader reader, String referrer, int pageIndex);

    void showOfficeDialog(Activity activity, Function0<Unit> callback);

    void requestPermission(Activity activity, String permission, Function1<? super Boolean, Unit> callback);

    void saveDocumentRecord(DataModel dataModel, String document);
}
