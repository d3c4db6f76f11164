/*
 * Dialog click handler that, for any button it is attached to, logs the file's name and passes
 * that same file to the activity's setSelectedFile, so the screen carries on with it.
 */
package app.pdf.common.convert;

import android.content.DialogInterface;
import android.util.Log;

import java.io.File;

public final class ContinueZeroKbConvertListener implements android.content.DialogInterface.OnClickListener {
    public final File file;
    public final ConvertToPdfActivity activity;

    public ContinueZeroKbConvertListener(ConvertToPdfActivity activity, File file) {
        this.file = file;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Log.d("ConvertToPdf", "用户选择继续转换 0KB 文件：" + this.file.getName());
        // The dialog and which arguments are ignored, so every button wired to this listener has
        // this one effect.
        this.activity.setSelectedFile(this.file);
    }
}
