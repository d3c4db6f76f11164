/*
 * Function1 adapter that sends its argument, with the stored file name and target, to one of two
 * static handlers chosen by kind, and returns what that handler returns. Kind 0 expects a Uri and
 * a PdfConversionManager target; other kinds expect a Boolean and a BottomSheetSignContentView
 * target.
 */
package app.pdf.common.convert;

import android.net.Uri;

import com.misavan.pdf.reader.shell.sign.BottomSheetSignContentView;

import kotlin.jvm.functions.Function1;

public final class ConvertDelegate implements Function1 {

    public final String fileName;

    public final int kind;

    public final Object target;

    public ConvertDelegate(int kind,String fileName,Object target) {
        this.kind = kind;
        this.target = target;
        this.fileName = fileName;
    }

    @Override
    public final Object invoke(Object obj) {
        if(kind == 0){
            Uri uri = (Uri) obj;
            // A target of another class throws ClassCastException here, so kind and target must be
            // paired at construction.
            return PdfConversionManager.onStorageUploadSucceeded((PdfConversionManager) target, this.fileName, uri);
        }else{
            // A null argument throws NullPointerException when unboxed.
            boolean isWordFile = (Boolean) obj;
            return BottomSheetSignContentView.openSignActivity((BottomSheetSignContentView) target, this.fileName, isWordFile);
        }

    }
}
